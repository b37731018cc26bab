/*
 * Shows the shopping cart list in a RecyclerView and sends the user's cart actions on to the host
 * activity. The list arrives as a Serializable fragment argument, and the host must implement six
 * callback interfaces, which are cast in onAttach. Lifecycle order matters: onCreateView binds the
 * views, onViewCreated reads the cart and builds the adapter, and only then does onActivityCreated
 * inject the fields. After a removal or an external update, the list is redrawn and the fragment
 * pops the back stack once the cart is empty, both on updates and on every resume.
 */
package com.ralvevex.app350.fragments.shop;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app350.MainApplication;
import com.ralvevex.app350.R;
import com.ralvevex.app350.components.AccountManager;
import com.ralvevex.app350.components.network.ImageDownloader;
import com.ralvevex.app350.components.network.ImageDownloaderProvider;
import com.ralvevex.app350.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app350.fragments.interfaces.OnBackToProductsClickedListener;
import com.ralvevex.app350.fragments.interfaces.OnCartDoneClickedListener;
import com.ralvevex.app350.fragments.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app350.fragments.interfaces.OnMenuCreatedListener;
import com.ralvevex.app350.fragments.interfaces.OnProductDescriptionClickListener;
import com.ralvevex.app350.fragments.interfaces.OnProductRemovedFromCartListener;
import com.ralvevex.app350.fragments.interfaces.OnRemoveSubProductsClickedListener;
import com.ralvevex.app350.fragments.interfaces.UpdateCartProductsListener;
import com.ralvevex.app350.models.shop.ShopProductModel;
import com.ralvevex.app350.models.tools.CurrenciesManager;
import com.ralvevex.app350.models.tools.CurrencyProvider;
import com.ralvevex.app350.recyclers.CartProductsAdapter;
import com.ralvevex.app350.recyclers.decorations.SimpleDividerItemDecoration;
import com.ralvevex.app350.utils.Logger;

import java.io.Serializable;
import java.util.List;

import javax.inject.Inject;

public class MyCartFragment extends Fragment implements OnMenuCreatedListener, CartProductsAdapter.OnRemovedFromCartClickListener, UpdateCartProductsListener,
        OnRemoveSubProductsClickedListener, OnDrawerOptionEnabled, ImageDownloaderProvider {

    /**
     * Argument key under which newInstance stores the cart and onViewCreated reads it back.
     */
    private static final String CART_EXTRA = "CART_EXTRA";
    private static final String REMOVE_SUB_PRODUCTS_FRAGMENT_TAG = "REMOVE_SUB_PRODUCTS_FRAGMENT_TAG";

    public static final String TAG = MyCartFragment.class.getSimpleName();

    private RecyclerView.Adapter mAdapter;

    /**
     * Read once from the arguments and then kept, so a recreated view reuses the same list instead
     * of reading the bundle again.
     */
    private List<ShopProductModel> mCart;
    /**
     * Injected fields stay null until onActivityCreated runs, which is after the adapter has
     * already been built in onViewCreated.
     */
    @Inject
    ImageDownloader mImageDownloader;
    @Inject
    AccountManager mAccountManager;
    @Inject
    CurrenciesManager mCurrenciesManager;
    private CurrencyProvider mCurrencyProvider;
    private BrandColorProvider mBrandColorProvider;
    private OnProductRemovedFromCartListener mOnProductRemovedListener;
    private OnCartDoneClickedListener mOnCartDoneClickedListener;
    private OnProductDescriptionClickListener mProductDescClickListener;
    private OnBackToProductsClickedListener mOnBackToProductsClickedListener;

    @BindView(R.id.my_cart_recycler)
    RecyclerView mRecycler;

    /**
     * The list is cast to Serializable, so the caller must pass a List implementation that is
     * Serializable, or the cast throws.
     */
    public static MyCartFragment newInstance(List<ShopProductModel> cart) {
        MyCartFragment fragment = new MyCartFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable(CART_EXTRA, (Serializable) cart);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Each cast is checked apart from the others, so a host that lacks an interface fails at
     * attach time with a message naming the missing interface, not later at first use.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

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
            mOnProductRemovedListener = (OnProductRemovedFromCartListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnProductRemovedFromCartListener");
        }

        try {
            mOnCartDoneClickedListener = (OnCartDoneClickedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnCartDoneClickedListener");
        }

        try {
            mProductDescClickListener = (OnProductDescriptionClickListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnProductDescriptionClickListener");
        }

        try {
            mOnBackToProductsClickedListener = (OnBackToProductsClickedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnBackToProductsClickedListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_my_cart, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        // The null check keeps the list already in memory when the view is torn down and rebuilt
        // for the same fragment instance, for example after returning from the back stack.
        if (mCart == null) {
            mCart = (List<ShopProductModel>) getArguments().getSerializable(CART_EXTRA);
        }
        // With no item animator, the full redraws from notifyDataSetChanged do not run change
        // animations.
        mRecycler.setItemAnimator(null);
        mRecycler.setHasFixedSize(true);
        mRecycler.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecycler.setLayoutManager(layoutManager);

        // The fragment itself goes into three argument positions, so the adapter's callbacks come
        // back to this class's overrides, while description clicks and currency go straight to the
        // host activity.
        mAdapter = new CartProductsAdapter(mCart, mBrandColorProvider, this, this, mProductDescClickListener, this, mCurrencyProvider);

        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Logger.v(TAG, "onActivityCreated");

        MainApplication application = (MainApplication) getActivity().getApplication();
        // Fills the @Inject fields through the application's injector, which needs the activity to
        // be attached, hence this callback rather than onCreateView.
        application.getInjector().inject(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");
        // Checked on each resume, so returning to this screen after the cart was emptied elsewhere
        // closes it right away.
        closeIfEmpty();
        getActivity().setTitle(R.string.MY_CART);
    }

    @OnClick(R.id.continue_button)
    public void onContinueShoppingClicked() {
        Logger.v(TAG, "onContinueShoppingClicked");
        mOnBackToProductsClickedListener.onBackToProductsClicked();
    }

    private void closeIfEmpty() {
        if (mCart.isEmpty()) {
            Logger.v(TAG, "closeIfEmpty, cart is empty, close the fragment");
            // popBackStack is queued and runs later, so code after this call still sees the
            // fragment in place.
            getFragmentManager().popBackStack();
        }
    }

    @Override
    public boolean isDrawerEnabled() {
        return false;
    }

    @Override
    public void onRemovedFromCart(ShopProductModel item) {
        Logger.v(TAG, "onRemovedFromCart");
        // The host handles the removal first, so the redraw and the emptiness check read mCart
        // after the host has acted.
        mOnProductRemovedListener.onProductRemovedFromCart(item);
        updateCartProducts();
    }

    @Override
    public void onMenuCreated(Menu menu) {
        Logger.v(TAG, "onMenuCreated");
        // Expects the menu to hold both the cart and done items, since findItem returns null for a
        // missing id and the next call would then throw. The done button's action view must
        // contain a done_icon view.
        MenuItem menuItem = menu.findItem(R.id.cart_action_item);
        menuItem.setVisible(false);

        MenuItem doneItem = menu.findItem(R.id.done_action_item);
        doneItem.setVisible(true);
        View actionView = MenuItemCompat.getActionView(doneItem);
        ImageView button = (ImageView) actionView.findViewById(R.id.done_icon);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnCartDoneClickedListener.onCartDoneClicked();
            }
        });
    }

    @Override
    public ImageDownloader getImageDownloader() {
        return mImageDownloader;
    }

    @Override
    public void updateCartProducts() {
        // A full redraw, since the caller gives no position. It needs mAdapter, which exists only
        // after onViewCreated.
        mAdapter.notifyDataSetChanged();
        closeIfEmpty();
    }

    @Override
    public void onRemoveSubProductsClicked(ShopProductModel model) {
        Logger.v(TAG, "onRemoveSubProductsClicked, " + model);
        RemoveSubproductsDialogFragment fragment = RemoveSubproductsDialogFragment.newInstance(model);
        // Shown through the child fragment manager, so the dialog belongs to this fragment, and
        // the tag identifies it there.
        fragment.show(getChildFragmentManager(), REMOVE_SUB_PRODUCTS_FRAGMENT_TAG);
    }
}
