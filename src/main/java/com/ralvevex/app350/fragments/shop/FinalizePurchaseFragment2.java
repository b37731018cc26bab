/*
 * Shows the last purchase step: a choice between credit card and cash, card fields, a comment box
 * and a confirm button, and hands the chosen payment type and the comment to the host activity.
 * The host must implement BrandColorProvider and OnConfirmPurchaseClickedListener, which onAttach
 * checks. Its brand color tints the radio buttons and the button's border, fill and text. Views
 * are bound in onCreateView and released in onDestroyView, and the injected settings manager,
 * ready from onActivityCreated on, decides whether cash is offered.
 */
package com.ralvevex.app350.fragments.shop;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatRadioButton;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralvevex.app350.MainApplication;
import com.ralvevex.app350.R;
import com.ralvevex.app350.components.AppSettingsManager;
import com.ralvevex.app350.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app350.fragments.interfaces.OnConfirmPurchaseClickedListener;
import com.ralvevex.app350.fragments.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app350.fragments.interfaces.OnMenuCreatedListener;
import com.ralvevex.app350.models.shop.PurchasePayment;
import com.ralvevex.app350.utils.Logger;
import com.ralvevex.app350.utils.SoftKeyboardUtils;
import com.ralvevex.app350.utils.Utils;

import javax.inject.Inject;

public class FinalizePurchaseFragment2 extends Fragment
        implements OnDrawerOptionEnabled, OnMenuCreatedListener {

    /**
     * Class name used as the tag for every log line here.
     */
    public static final String TAG = FinalizePurchaseFragment2.class.getSimpleName();
    
    /**
     * The argument Bundle stays empty and nothing in this class reads it.
     */
    public static FinalizePurchaseFragment2 newInstance() {
        FinalizePurchaseFragment2 fragment = new FinalizePurchaseFragment2();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        
        return fragment;
    }
    
    /**
     * Null until the injector call in onActivityCreated runs.
     */
    @Inject
    AppSettingsManager mAppSettingsManager;
    
    @BindView(R.id.credit_card_container)
    LinearLayout mCreditCardContainer;
    @BindView(R.id.radio_credit_card)
    AppCompatRadioButton mCreditCardRadio;
    @BindView(R.id.radio_cash)
    AppCompatRadioButton mCashRadio;
    @BindView(R.id.card_number)
    EditText mCardNumberView;
    @BindView(R.id.expire_month)
    EditText mExpireMonthView;
    @BindView(R.id.expire_year)
    EditText mExpireYearView;
    @BindView(R.id.cvv)
    EditText mCvvView;
    @BindView(R.id.purchase_comment)
    EditText mPurchaseCommentView;
    @BindView(R.id.confirm_purchase_button)
    TextView mConfirmPurchaseButton;
    /**
     * Returned by ButterKnife.bind in onCreateView and used to release the views in onDestroyView.
     */
    private Unbinder mUnbinder;

    /**
     * Both host references are the attaching activity itself, cast in onAttach.
     */
    private BrandColorProvider mBrandColorProvider;
    private OnConfirmPurchaseClickedListener mOnConfirmPurchaseClickedListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        Logger.v(TAG, "onAttach");
        
        // A failed cast is rethrown with a message naming the interface, so a wrong host fails at
        // attach time rather than at first use.
        try {
            mBrandColorProvider = (BrandColorProvider) activity;
        } catch(ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement BrandColorProvider");
        }
        
        try {
            mOnConfirmPurchaseClickedListener = (OnConfirmPurchaseClickedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnConfirmPurchaseClickedListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_finalize_purchase2, container, false);
        // Binding here means every view field is set before onActivityCreated styles the views.
        mUnbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.v(TAG, "onActivityCreated");

        ((MainApplication) getActivity().getApplication()).getInjector().inject(this);
        
        // The background and text color each read the brand color from the host, so both follow
        // whatever color the activity supplies.
        mConfirmPurchaseButton.setBackground(confirmPurchaseBackground());
        mConfirmPurchaseButton.setTextColor(confirmPurchaseTextColor());
        
        initRadioButtons();

        // When the restored settings disallow cash, its radio button is removed from the layout.
        if (!mAppSettingsManager.restore().isCashPaymentAvailable()) {
            mCashRadio.setVisibility(View.GONE);
        }
    }

    /**
     * Tints the radio circles: dark gray while unchecked and the brand color once checked.
     */
    private void initRadioButtons() {
        ColorStateList colorStateList = new ColorStateList(
                new int[][]{
                        new int[]{-android.R.attr.state_checked}, // unchecked
                        new int[]{android.R.attr.state_checked}  // checked
                },
                new int[]{
                        Color.DKGRAY,
                        mBrandColorProvider.provideBrandColor()
                }
        );
        
        mCreditCardRadio.setSupportButtonTintList(colorStateList);
        mCashRadio.setSupportButtonTintList(colorStateList);
    }

    /**
     * A StateListDrawable uses the first entry whose states match, so pressed and focused are
     * tried before the catch-all default.
     */
    private StateListDrawable confirmPurchaseBackground() {
        StateListDrawable states = new StateListDrawable();
        
        GradientDrawable normalDrawable = (GradientDrawable) getResources().getDrawable(
                R.drawable.bordered_button_normal);
        // Stroke width is 3 pixels, not density-scaled.
        normalDrawable.setStroke(3, mBrandColorProvider.provideBrandColor()); // 3px stroke border
        
        GradientDrawable pressedDrawable = (GradientDrawable) getResources().getDrawable(
                R.drawable.bordered_button_pressed);
        pressedDrawable.setStroke(3, mBrandColorProvider.provideBrandColor());
        // The pressed drawable is filled with the brand color, which is why the text turns white
        // in the pressed and focused states.
        pressedDrawable.setColor(mBrandColorProvider.provideBrandColor());
        
        states.addState(new int[] {android.R.attr.state_pressed}, pressedDrawable);
        states.addState(new int[] {android.R.attr.state_focused}, pressedDrawable);
        // An empty state set matches any state, so it has to be added last or it would hide the
        // pressed and focused entries.
        states.addState(new int[] { }, normalDrawable);
        
        return states;
    }
    
    private ColorStateList confirmPurchaseTextColor() {
        // Rows are matched in order: a disabled button shows the brand color, pressed or focused
        // shows white over the brand fill, and the enabled row gives the brand color otherwise.
        int[][] states  = new int[][] {
              new int[] {-android.R.attr.state_enabled}, // !enabled
              new int[] {android.R.attr.state_pressed},  // pressed
              new int[] {android.R.attr.state_focused},  // focused
              new int[] {android.R.attr.state_enabled}   // enabled
        };
        
        int[] colors = new int[] {
                mBrandColorProvider.provideBrandColor(), 
                Color.WHITE, 
                Color.WHITE,
                mBrandColorProvider.provideBrandColor()
        };
        
        return new ColorStateList(states, colors);
    }

    @Override
    public void onPause() {
        super.onPause();

        Logger.v(TAG, "onPause");
        
        // Closes the soft keyboard when the screen goes to the background.
        SoftKeyboardUtils.hideKeyboard(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();

        Logger.v(TAG, "onResume");

        getActivity().setTitle(R.string.FINALIZE_PURCHASE);
        // Re-enabled on every resume so the button is clickable each time the fragment comes back.
        mConfirmPurchaseButton.setEnabled(true);
        
        if(!mCreditCardRadio.isChecked()) {
            mCreditCardRadio.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.v(TAG, "onDestroyView");
        // Releases the view fields and the click listener; the unbinder throws if called a second
        // time.
        mUnbinder.unbind();
    }

    @OnClick(R.id.confirm_purchase_button)
    public void onConfirmPurchaseClicked() {
        Logger.v(TAG, "onConfirmPurchaseClicked");
        
        // Only the comment is checked; the card number, expiry and CVV fields are never read.
        if (areInputsValid()) {
            PurchasePayment payment = new PurchasePayment();
            
            // A checked credit card radio gives CREDIT_CARD; anything else, including neither
            // radio being checked, gives CASH.
            boolean isCreditCard = mCreditCardRadio.isChecked();
            payment.setType(isCreditCard ? PurchasePayment.Type.CREDIT_CARD : PurchasePayment.Type.CASH);
            SoftKeyboardUtils.hideKeyboard(getActivity());
            
            // Hands the button itself to the host together with the payment and the trimmed
            // comment.
            mOnConfirmPurchaseClickedListener.onConfirmPurchaseClicked(mConfirmPurchaseButton, payment, getTrimedText(mPurchaseCommentView));
        }
    }

    @Override
    public boolean isDrawerEnabled() {
        // Keeps the navigation drawer disabled on this screen.
        return false;
    }

    /**
     * Trimming makes a comment of only spaces, such as "   ", come back as "" and fail validation.
     */
    private String getTrimedText(EditText editText) {
        return editText.getText().toString().trim();
    }
    
    private boolean areInputsValid() {
        Logger.v(TAG, "areInputsValid");
        
        // Starts as valid and is set false by any failed check.
        boolean valid = true;
        String comment = getTrimedText(mPurchaseCommentView);
        if (Utils.isEmpty(comment)) {
            valid = false;
            Logger.v(TAG, "areInputsValid, comment[" + comment + "] is wrong");
            
            // Shows the error on the comment field and moves focus there so the user sees what to
            // fix.
            mPurchaseCommentView.setError(getResources().getString(R.string.PLEASE_TYPE_A_COMMENT));
            mPurchaseCommentView.requestFocus();
        }
        
        return valid;
    }
    
    @Override
    public void onMenuCreated(Menu menu) {
        Logger.v(TAG, "onMenuCreated");
        
        // Expects the menu to contain both items; the cart and done actions are hidden while this
        // screen is shown.
        menu.findItem(R.id.cart_action_item).setVisible(false);
        menu.findItem(R.id.done_action_item).setVisible(false); 
    }
}
