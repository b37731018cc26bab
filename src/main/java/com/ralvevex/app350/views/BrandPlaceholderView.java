/*
 * Placeholder shown while a screen has no content. It inflates a layout with a circular spinner
 * and a brand block made of a logo and a text, and it stretches that content to at least the
 * scroll view's height. Callers tint the spinner and set the text and the logo, either from a
 * resource or from a file. They then call showBrand, which swaps the spinner for the brand block.
 */
package com.ralvevex.app350.views;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.ralvevex.app350.R;
import com.ralvevex.app350.components.network.ImageDownloader;
import com.ralvevex.app350.utils.Logger;

import java.io.File;

/**
 * Empty-state placeholder with the brand: a progress spinner while loading, then the brand logo
 * and a text after showBrand.
 */
public class BrandPlaceholderView extends ScrollView {

    private static final String TAG = BrandPlaceholderView.class.getSimpleName();

    private CircularProgressView mProgressBar;
    private View mBrandContainer;
    private ImageView mLogoView;
    private TextView mTextView;

    public BrandPlaceholderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public BrandPlaceholderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BrandPlaceholderView(Context context) {
        super(context);
        init();
    }

    private void init() {
        Logger.v(TAG, "init");
        // Inflating with this view as the root attaches the layout's views directly into the
        // scroll view, so the lookups below find them under root.
        View root = inflate(getContext(), R.layout.brand_placeholder_layout, this);
        mProgressBar = (CircularProgressView) root.findViewById(R.id.progress_bar);
        mBrandContainer = root.findViewById(R.id.brand_container);
        mLogoView = (ImageView) root.findViewById(R.id.brand_logo);
        mTextView = (TextView) root.findViewById(R.id.brand_text);
        // Stretches the child to at least the viewport height, so a short layout still fills the
        // screen.
        setFillViewport(true);
    }

    public void setColor(int color) {
        mProgressBar.setColor(color);
    }

    public void setText(@StringRes int textId) {
        mTextView.setText(textId);
    }

    public void setLogoFile(File logoFile, ImageDownloader imageDownloader) {
        // R.drawable.logo is handed to the downloader as the fallback image for the logo view.
        imageDownloader.downloadArtyGeekImage(logoFile, R.drawable.logo, mLogoView);
    }

    public void setLogoDrawable(@DrawableRes int drawableId) {
        mLogoView.setImageResource(drawableId);
    }

    public void showBrand() {
        // Hides the spinner and shows the brand block in one call; setProgressVisible can bring
        // the spinner back without hiding the brand block.
        mProgressBar.setVisibility(View.GONE);
        mBrandContainer.setVisibility(View.VISIBLE);
    }

    public void setProgressVisible(boolean visible) {
        mProgressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
