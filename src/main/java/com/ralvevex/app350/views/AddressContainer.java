/*
 * Inflates the address layout into itself as a vertical column and keeps its four inputs. Callers
 * fill them through the setters, read them back through the getters, and call areInputsValid
 * before using the values.
 */
package com.ralvevex.app350.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ralvevex.app350.R;
import com.ralvevex.app350.utils.Logger;
import com.ralvevex.app350.utils.Utils;

/**
 * Delivery address inputs: country, city, street address and zip code. Getters return the
 * trimmed text; setters accept null as empty.
 */
public class AddressContainer extends LinearLayout {

    private static final String TAG = AddressContainer.class.getSimpleName();

    private EditText mCountryEdit;
    private EditText mCityEdit;
    private EditText mAddressEdit;
    private EditText mZipCodeEdit;

    public AddressContainer(Context context) {
        super(context);
        init();
    }

    public AddressContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AddressContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Every constructor runs this, so all four fields are set before any setter or getter runs.
     */
    private void init() {
        Logger.v(TAG, "init");
        setOrientation(VERTICAL);
        // Inflating with this view as root attaches the layout's children here and returns this
        // container, so the lookups search the inflated children.
        View root = inflate(getContext(), R.layout.address_container_layout, this);
        mCountryEdit = (EditText) root.findViewById(R.id.address_country);
        mCityEdit = (EditText) root.findViewById(R.id.address_city);
        mAddressEdit = (EditText) root.findViewById(R.id.address_street);
        mZipCodeEdit = (EditText) root.findViewById(R.id.address_zip_code);
    }

    public void setCountry(String country) {
        mCountryEdit.setText(country);
    }

    public void setCity(String city) {
        mCityEdit.setText(city);
    }

    public void setAddress(String address) {
        mAddressEdit.setText(address);
    }

    public void setZipCode(String zipCode) {
        mZipCodeEdit.setText(zipCode);
    }

    public String country() {
        return trimmedText(mCountryEdit);
    }

    public String city() {
        return trimmedText(mCityEdit);
    }

    public String address() {
        return trimmedText(mAddressEdit);
    }

    public String zipCode() {
        return trimmedText(mZipCodeEdit);
    }

    /**
     * Every field is required. Each empty one gets an error, and the first of them gets the focus.
     */
    public boolean areInputsValid() {
        boolean valid = true;
        // The array order is the order in which errors are set, and it decides which empty field
        // takes the focus, country first and zip code last.
        EditText[] inputs = new EditText[]{mCountryEdit, mCityEdit, mAddressEdit, mZipCodeEdit};
        for (EditText input : inputs) {
            // The text is trimmed first, so whitespace-only input counts as empty.
            if (Utils.isEmpty(trimmedText(input))) {
                Logger.v(TAG, "areInputsValid, empty input " + input.getId());
                input.setError(getResources().getString(R.string.ADDRESS_FIELD_IS_REQUIRED));
                // valid is still true only at the first empty input, so that input gets the focus.
                // With city and zip code empty, both get errors and city is focused.
                if (valid) {
                    input.requestFocus();
                }
                // The loop keeps going after a failure so every empty field shows its error at
                // once.
                valid = false;
            }
        }
        return valid;
    }

    private String trimmedText(EditText editText) {
        return editText.getText().toString().trim();
    }
}
