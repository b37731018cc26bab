/*
 * Loads a payment page into a web view from a URL passed in the arguments, and lets the host
 * activity finish the purchase from a done icon in the toolbar. The host must implement
 * BrandColorProvider and OnPurchaseCompletedListener; onAttach casts to both before onCreateView
 * uses them. A progress circle in the brand colour shows while each page loads and hides when it
 * finishes. The web view is resumed, paused and destroyed along with the fragment's own lifecycle.
 */
package com.ralvevex.app350.fragments.shop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.ralvevex.app350.R;
import com.ralvevex.app350.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app350.fragments.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app350.fragments.interfaces.OnMenuCreatedListener;
import com.ralvevex.app350.fragments.interfaces.OnPurchaseCompletedListener;
import com.ralvevex.app350.utils.Logger;

/**
 * Shows the payment page the server returned for a purchase. The payment itself happens in the
 * page; the done icon then completes the purchase in the app (cart cleared, back to the feed).
 * Leaving with back keeps the cart.
 */
public class WebPaymentFragment extends Fragment implements OnDrawerOptionEnabled, OnMenuCreatedListener {

    public static final String TAG = WebPaymentFragment.class.getSimpleName();

    private static final String URL_EXTRA = "URL_EXTRA";

    private OnPurchaseCompletedListener mOnPurchaseCompletedListener;
    private BrandColorProvider mBrandColorProvider;

    @BindView(R.id.payment_web_view)
    WebView mWebView;
    @BindView(R.id.payment_progress)
    CircularProgressView mProgressView;

    /**
     * This is the way to pass the URL in: onCreateView reads it back from the arguments, so a
     * fragment made with the bare constructor has no arguments to read.
     */
    public static WebPaymentFragment newInstance(String url) {
        WebPaymentFragment fragment = new WebPaymentFragment();
        Bundle args = new Bundle();
        args.putString(URL_EXTRA, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");
        // Fails at attach with a clear message if the host lacks either interface, instead of
        // failing later at first use.
        try {
            mBrandColorProvider = (BrandColorProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement BrandColorProvider");
        }
        try {
            mOnPurchaseCompletedListener = (OnPurchaseCompletedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnPurchaseCompletedListener");
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_web_payment, container, false);
        ButterKnife.bind(this, root);
        // Must come after binding, since the progress field stays null until ButterKnife.bind
        // fills it.
        mProgressView.setColor(mBrandColorProvider.provideBrandColor());
        // Payment pages need JavaScript, and every page they lead to stays in this view.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the web view load the URL itself rather than handing it to
                // another app.
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Logger.v(TAG, "onPageStarted, " + url);
                // Each page start shows the circle and each page finish hides it, so it tracks
                // every navigation, not just the first load.
                mProgressView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Logger.v(TAG, "onPageFinished, " + url);
                mProgressView.setVisibility(View.GONE);
            }
        });
        mWebView.loadUrl(getArguments().getString(URL_EXTRA));
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");
        getActivity().setTitle(R.string.FINALIZE_PURCHASE);
        // Kept in step with the fragment so the page's work is paused while the fragment is not in
        // front.
        mWebView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");
        mWebView.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.v(TAG, "onDestroyView");
        // Frees the web view once its layout is gone; mWebView must not be used after this.
        mWebView.destroy();
    }

    @Override
    public boolean isDrawerEnabled() {
        return false;
    }

    @Override
    public void onMenuCreated(Menu menu) {
        Logger.v(TAG, "onMenuCreated");
        // Swaps the cart icon for the done icon; the menu must contain both items.
        menu.findItem(R.id.cart_action_item).setVisible(false);
        MenuItem doneItem = menu.findItem(R.id.done_action_item);
        doneItem.setVisible(true);
        // The done item needs an action view holding an ImageView with id done_icon; the click is
        // set on that icon, not on the menu item.
        ImageView doneIcon = (ImageView) MenuItemCompat.getActionView(doneItem).findViewById(R.id.done_icon);
        doneIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.v(TAG, "onDoneClicked");
                // Completion depends only on this tap; the page's state is not read here.
                mOnPurchaseCompletedListener.onPurchaseCompleted();
            }
        });
    }
}
