/*
 * Shows the final checkout step for a cart passed in arguments: it lists the products, shows the
 * cart sum, the shipping cost and their combined sum, and lets the user choose delivery or pick-up
 * from store. The host activity must supply currency, brand colour and the payment-step callback,
 * which are captured in onAttach. Views are bound in onCreateView and the cart and recycler are
 * set up in onViewCreated. Injection and styling happen in onActivityCreated, and the shipping
 * values loaded there feed every later price update. Radio clicks and onResume re-run initPrice
 * with or without shipping, and the add-payment click validates the inputs and hands the cart and
 * delivery choice to the activity.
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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app350.MainApplication;
import com.ralvevex.app350.R;
import com.ralvevex.app350.components.AccountManager;
import com.ralvevex.app350.components.AppSettingsManager;
import com.ralvevex.app350.components.network.RequestManager;
import com.ralvevex.app350.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app350.fragments.interfaces.OnAddPaymentInfoClickedListener;
import com.ralvevex.app350.fragments.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app350.fragments.interfaces.OnMenuCreatedListener;
import com.ralvevex.app350.models.account.AccountAddress;
import com.ralvevex.app350.models.settings.ShipmentPrice;
import com.ralvevex.app350.models.shop.PurchaseDelivery;
import com.ralvevex.app350.models.shop.ShopProductModel;
import com.ralvevex.app350.models.tools.CurrencyProvider;
import com.ralvevex.app350.models.tools.MyCartManager;
import com.ralvevex.app350.recyclers.PurchaseProductsAdapter;
import com.ralvevex.app350.recyclers.decorations.SimpleDividerItemDecoration;
import com.ralvevex.app350.utils.Logger;
import com.ralvevex.app350.utils.SoftKeyboardUtils;
import com.ralvevex.app350.views.AddressContainer;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class FinalizePurchaseFragment extends Fragment implements OnDrawerOptionEnabled, OnMenuCreatedListener {

    public static final String TAG = FinalizePurchaseFragment.class.getSimpleName();
    /**
     * Argument key under which newInstance stores the cart and onViewCreated reads it back.
     */
    private static final String CART_EXTRA = "CART_EXTRA";

    @BindView(R.id.address_container) AddressContainer mAddressContainer;
    @BindView(R.id.purchase_products_recycler) RecyclerView mPurchaseProductsRecycler;
    @BindView(R.id.radio_delivery) AppCompatRadioButton mDeliveryRadio;
    @BindView(R.id.radio_pick_from_store) AppCompatRadioButton mPickFromStoreRadio;
    @BindView(R.id.total_price) TextView mTotalPriceView;
    @BindView(R.id.shipping_price) TextView mShippingPriceView;
    @BindView(R.id.subtotal_price) TextView mSubTotalPriceView;
    @BindView(R.id.add_payment_info) TextView mAddPaymentButton;

    @Inject AccountManager mAccountManager;
    @Inject AppSettingsManager mAppSettingsManager;
    @Inject RequestManager mRequestManager;
    private OnAddPaymentInfoClickedListener mOnAddPaymentInfoClickedListener;

    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;

    private List<ShopProductModel> mCart;

    private CurrencyProvider mCurrencyProvider;
    private BrandColorProvider mBrandColorProvider;

    /**
     * Both start at 0 and change only when initShipmentPrice finds a shipment price for the
     * current currency, so with no match shipping stays free.
     */
    private double mMinPriceForFreeShipping = 0;
    private double mShippingPrice = 0;

    /**
     * The list is cast to Serializable, so a List implementation that is not Serializable throws
     * ClassCastException here.
     */
    public static FinalizePurchaseFragment newInstance(List<ShopProductModel> cart) {
        FinalizePurchaseFragment fragment = new FinalizePurchaseFragment();
        Bundle args = new Bundle();
        args.putSerializable(CART_EXTRA, (Serializable) cart);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");
        // Each cast is checked separately so the rethrown exception names the interface the
        // activity lacks; the first one missing stops the attach.
        try {
            mCurrencyProvider = (CurrencyProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement CurrencyProvider");
        }
        try {
            mBrandColorProvider = (BrandColorProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement BrandColorProvider");
        }
        try {
            mOnAddPaymentInfoClickedListener = (OnAddPaymentInfoClickedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnAddPaymentInfoClickedListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_finalize_purchase, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        // The cart is read from arguments only while mCart is null, so a view recreated for the
        // same fragment instance reuses the already regrouped list.
        if (mCart == null) {
            mCart = MyCartManager.regroupProducts((List<ShopProductModel>) getArguments().getSerializable(CART_EXTRA));
        }
        mPurchaseProductsRecycler.setHasFixedSize(true);
        mPurchaseProductsRecycler.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
        mLayoutManager = new LinearLayoutManager(getActivity());
        mPurchaseProductsRecycler.setLayoutManager(mLayoutManager);
        // The adapter shares mCart and the currency provider, so prices in the list use the same
        // currency as the totals.
        mAdapter = new PurchaseProductsAdapter(mCart, mCurrencyProvider);
        mPurchaseProductsRecycler.setAdapter(mAdapter);
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.v(TAG, "onStop");
        mRequestManager.unSubscribeAll();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.v(TAG, "onActivityCreated");
        ((MainApplication) getActivity().getApplication()).getInjector().inject(this);

        mAddPaymentButton.setBackground(addPaymentInfoBg());
        mAddPaymentButton.setTextColor(addPaymentInfoTextColor());
        mSubTotalPriceView.setTextColor(mBrandColorProvider.provideBrandColor());

        initRadioButtons();
        initShipmentPrice();
        initAddressContainer();
        // The pick-from-store option is hidden when the stored settings do not allow it, leaving
        // only delivery visible.
        if (!mAppSettingsManager.restore().isPickFromStoreAvailable())
            mPickFromStoreRadio.setVisibility(View.GONE);
    }

    private void initShipmentPrice() {
        Logger.v(TAG, "initShipmentPrice");
        // The first ShipmentPrice whose currency id matches the current currency wins, because of
        // the break; non-matching entries are ignored.
        for (ShipmentPrice sp : mAppSettingsManager.restore().shipmentPrices()) {
            if (sp.currencyId() == mCurrencyProvider.provideCurrency().id()) {
                mShippingPrice = sp.value();
                mMinPriceForFreeShipping = sp.minimumPriceForFreeShipping();
                Logger.v(TAG, "initShipmentPrice, mShippingPrice " + mShippingPrice + ", mMinPriceForFreeShipping " + mMinPriceForFreeShipping);
                break;
            }
        }

        // Prices are shown here with shipping included as a candidate; onResume then recomputes
        // them from the radio state.
        initPrice(mShippingPrice);
    }

    private void initRadioButtons() {
        // A ColorStateList uses the first spec that matches, so unchecked radios are dark grey and
        // checked ones use the brand colour; both radios share this one list.
        ColorStateList colorStateList = new ColorStateList(new int[][]{
                new int[]{-android.R.attr.state_checked},
                new int[]{android.R.attr.state_checked}
        }, new int[]{
                Color.DKGRAY, //unchecked
                mBrandColorProvider.provideBrandColor() //checked
        });

        mDeliveryRadio.setSupportButtonTintList(colorStateList);
        mPickFromStoreRadio.setSupportButtonTintList(colorStateList);
    }

    private void initAddressContainer() {
        if (mAccountManager.isAccountExist()) {
            AccountAddress accountAddress = mAccountManager.restoreAccount().address();
            mAddressContainer.setAddress(accountAddress.address());
            mAddressContainer.setCity(accountAddress.city());
            mAddressContainer.setCountry(accountAddress.country());
            mAddressContainer.setZipCode(accountAddress.zipCode());
        }
    }

    private StateListDrawable addPaymentInfoBg() {
        StateListDrawable statesBg = new StateListDrawable();

        GradientDrawable normalBg = (GradientDrawable) getResources().getDrawable(R.drawable.bordered_button_normal);
        // Both states get a 3-pixel brand-coloured border; only the pressed drawable is also
        // filled with the brand colour.
        normalBg.setStroke(3, mBrandColorProvider.provideBrandColor());
        GradientDrawable pressedBg = (GradientDrawable) getResources().getDrawable(R.drawable.bordered_button_pressed);
        pressedBg.setStroke(3, mBrandColorProvider.provideBrandColor());
        pressedBg.setColor(mBrandColorProvider.provideBrandColor());

        // A StateListDrawable picks the first matching entry, so pressed is tested before focused,
        // and the empty spec goes last as the catch-all normal state.
        statesBg.addState(new int[]{android.R.attr.state_pressed}, pressedBg);
        statesBg.addState(new int[]{android.R.attr.state_focused}, pressedBg);
        statesBg.addState(new int[]{}, normalBg);
        return statesBg;
    }

    private ColorStateList addPaymentInfoTextColor() {
        // Matched in order: white text for disabled, pressed and focused, which sits on the
        // brand-filled pressed background; otherwise enabled text uses the brand colour.
        int[][] states = new int[][] {
                new int[]{-android.R.attr.state_enabled}, //0 - disabled
                new int[]{android.R.attr.state_pressed}, //1 - pressed
                new int[]{android.R.attr.state_focused}, //2 - focused
                new int[]{android.R.attr.state_enabled} //3 - enabled
        };

        int[] colors = new int[] {
                Color.WHITE, //0 - disabled
                Color.WHITE, //1 - pressed
                Color.WHITE, //2 - focused
                mBrandColorProvider.provideBrandColor() //3 - enabled
        };

        return new ColorStateList(states, colors);
    }

    private void initPrice(double shipment) {
        double priceAmount = calcTotalPrice();
        mTotalPriceView.setText(formatPrice(priceAmount));

        // Shipping is waived once the cart sum reaches the threshold. Example: a cart sum of 40, a
        // threshold of 50 and a shipment of 5 shows 40.00, 5.00 and 45.00. A cart sum of 60 shows
        // 60.00, 0.00 and 60.00.
        double shippingPrice = (priceAmount >= mMinPriceForFreeShipping) ? 0 : shipment;
        mShippingPriceView.setText(formatPrice(shippingPrice));

        // mTotalPriceView holds the bare cart sum, while mSubTotalPriceView holds the cart sum
        // plus the shipping actually charged.
        mSubTotalPriceView.setText(formatPrice(priceAmount + shippingPrice));
    }

    /**
     * Sums each product's totalPrice for the current currency id as a double, so decimals are kept.
     * An empty cart gives 0.
     */
    private double calcTotalPrice() {
        double result = 0;
        for(ShopProductModel spm : mCart)
            result += spm.totalPrice(mCurrencyProvider.provideCurrency().id());
        return result;
    }

    private String formatPrice(double price) {
        // The currency symbol is placed in front of a two-decimal amount, and the default locale
        // picks the decimal separator; for example, 45 becomes the symbol followed by 45.00 in an
        // English locale.
        return String.format(Locale.getDefault(), mCurrencyProvider.provideCurrency().symbol() + "%.2f", price);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");
        getActivity().setTitle(R.string.FINALIZE_PURCHASE);

        // Shipping is dropped only when pick-from-store is checked; if neither radio is checked,
        // the shipment price still applies.
        initPrice(mPickFromStoreRadio.isChecked() ? 0 : mShippingPrice);

        // The address form stays visible only while delivery is checked, so that it matches the
        // option shown.
        if (!mDeliveryRadio.isChecked())
            mAddressContainer.setVisibility(View.GONE);
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");
        // The keyboard opened by the address fields is hidden whenever the fragment leaves the
        // foreground.
        SoftKeyboardUtils.hideKeyboard(getActivity());
    }

    @Override
    public boolean isDrawerEnabled() {
        // Returning false keeps the navigation drawer disabled on this screen.
        return false;
    }

    @OnClick(R.id.add_payment_info)
    public void onAddPaymentInfoClicked() {
        Logger.v(TAG, "onAddPaymentInfoClicked");
        // Nothing is sent while validation fails; areInputsValid checks the address only for
        // delivery.
        if (areInputsValid()) {
            PurchaseDelivery delivery = new PurchaseDelivery();

            boolean deliveryOptionChecked = mDeliveryRadio.isChecked();
            // If no radio is checked, deliveryOptionChecked is false and the request is typed
            // PICK_FROM_STORE with no address.
            delivery.setDeliveryType(deliveryOptionChecked
                    ? PurchaseDelivery.DeliveryType.DELIVERY : PurchaseDelivery.DeliveryType.PICK_FROM_STORE);
            if (deliveryOptionChecked) {
                // A new AccountAddress is filled from the form, so edits made here are sent
                // without changing the stored account address.
                AccountAddress address = new AccountAddress();
                address.setCountry(mAddressContainer.country());
                address.setCity(mAddressContainer.city());
                address.setAddress(mAddressContainer.address());
                address.setZipCode(mAddressContainer.zipCode());
                delivery.setAddress(address);
            }
            SoftKeyboardUtils.hideKeyboard(getActivity());
            // The activity receives the same mCart list that the adapter shows, together with the
            // chosen delivery.
            mOnAddPaymentInfoClickedListener.onAddPaymentInfoClicked(mCart, delivery);
        }
    }

    private boolean areInputsValid() {
        Logger.v(TAG, "areInputsValid");
        if (mDeliveryRadio.isChecked())
            return mAddressContainer.areInputsValid();
        else
            return true;
    }

    @OnClick({R.id.radio_delivery, R.id.radio_pick_from_store})
    public void onPaymentOptionChanged(View view) {
        // The checked state is read after the click has been applied, and only the newly checked
        // radio updates the address form and prices; clicking an already checked radio repeats the
        // same update.
        boolean checked = ((RadioButton) view).isChecked();
        switch(view.getId()) {
            case R.id.radio_delivery:
                if (checked) {
                    mAddressContainer.setVisibility(View.VISIBLE);
                    initPrice(mShippingPrice);
                }
                break;
            case R.id.radio_pick_from_store:
                if (checked) {
                    mAddressContainer.setVisibility(View.GONE);
                    // Picking up from store passes 0 as the shipment, so initPrice shows zero
                    // shipping whatever the threshold.
                    initPrice(0);
                }
                break;
        }
    }

    @Override
    public void onMenuCreated(Menu menu) {
        Logger.v(TAG, "onMenuCreated");
        // The cart and done action items are hidden while this step is shown.
        menu.findItem(R.id.cart_action_item).setVisible(false);
        menu.findItem(R.id.done_action_item).setVisible(false);
    }

}
