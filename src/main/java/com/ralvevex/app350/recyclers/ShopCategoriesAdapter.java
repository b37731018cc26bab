/*
 * Lists shop categories in a row layout that the caller chooses. The ViewHolder binds views by
 * fixed ids, so the same holder serves every such layout. Each bind sets the name, asks the image
 * downloader for the category image with image_placeholder, and installs a tap listener. That
 * listener passes this bind's category to the listener given at construction. The list is used as
 * given and read by position.
 */
package com.ralvevex.app350.recyclers;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app350.R;
import com.ralvevex.app350.components.network.ImageDownloaderProvider;
import com.ralvevex.app350.fragments.interfaces.OnCategoryPickedListener;
import com.ralvevex.app350.models.shop.ShopCategoryModel;
import com.ralvevex.app350.utils.Logger;

import java.util.List;

/**
 * Shop category rows in the template's row layout. Every such layout holds category_image and
 * category_name. A tap on a row picks its category.
 */
public class ShopCategoriesAdapter extends RecyclerView.Adapter<ShopCategoriesAdapter.ViewHolder> {

    private static final String TAG = ShopCategoriesAdapter.class.getSimpleName();

    private final List<ShopCategoryModel> mCategories;
    /**
     * A layout resource inflated for every row. A layout without either bound id makes ViewHolder
     * creation fail.
     */
    private final int mItemLayoutId;
    private final ImageDownloaderProvider mImageDownloaderProvider;
    private final OnCategoryPickedListener mOnCategoryPickedListener;

    public ShopCategoriesAdapter(List<ShopCategoryModel> categories, int itemLayoutId,
                                 ImageDownloaderProvider imageDownloaderProvider,
                                 OnCategoryPickedListener onCategoryPickedListener) {
        // Not copied, so a change to it shows only after the adapter is notified.
        mCategories = categories;
        mItemLayoutId = itemLayoutId;
        mImageDownloaderProvider = imageDownloaderProvider;
        mOnCategoryPickedListener = onCategoryPickedListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.v(TAG, "onCreateViewHolder");
        // attachToRoot is false because RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(mItemLayoutId, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ShopCategoryModel category = mCategories.get(position);
        holder.mNameView.setText(category.name());
        mImageDownloaderProvider.getImageDownloader().downloadArtyGeekImage(category.imageName(),
                R.drawable.image_placeholder, holder.mImageView);
        // The listener is replaced on every bind and captures this bind's category, so a recycled
        // row reports the category it shows now.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.v(TAG, "onCategoryPicked, " + category);
                mOnCategoryPickedListener.onCategoryPicked(category);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The size is read live from the stored list.
        return mCategories.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.category_image) ImageView mImageView;
        @BindView(R.id.category_name) TextView mNameView;

        public ViewHolder(View root) {
            super(root);
            ButterKnife.bind(this, root);
        }
    }
}
