/*
 * Shows staff in a grid and remembers one pick as adapter state. Each bind sizes the photo from
 * mStaffSize, loads the staff image, writes the name and profession, and colours the row depending
 * on whether the staff equals the current pick. A tap stores the staff as the pick, rebinds every
 * row so the highlight moves, and only then tells the listener. Callers can read the pick through
 * pickedStaff and change the photo size through setStaffSize.
 */
package com.ralvevex.app350.recyclers;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app350.R;
import com.ralvevex.app350.components.network.ImageDownloaderProvider;
import com.ralvevex.app350.fragments.booking.OnStaffChangedListener;
import com.ralvevex.app350.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app350.models.booking.BookingStaffModel;
import com.ralvevex.app350.utils.Logger;

import java.util.List;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Grid of staff with a photo of staffSize pixels, the name and the profession. One staff can be
 * picked; the pick is ringed in the brand colour and reported to the listener.
 */
public class StaffSingleChooseAdapter extends RecyclerView.Adapter<StaffSingleChooseAdapter.ViewHolder> {

    private static final String TAG = StaffSingleChooseAdapter.class.getSimpleName();

    /**
     * Kept as given and read by position on every bind.
     */
    private final List<BookingStaffModel> mStaff;
    private final BrandColorProvider mBrandColorProvider;
    private final OnStaffChangedListener mOnStaffChangedListener;
    private final ImageDownloaderProvider mImageDownloaderProvider;
    /**
     * Width and height in pixels applied to every photo. It is the only constructor value that
     * setStaffSize can change.
     */
    private int mStaffSize;
    /**
     * Null until the first tap. It is compared with equals, so an equal staff object in a
     * refreshed list still shows as picked.
     */
    private BookingStaffModel mPickedStaff;

    public StaffSingleChooseAdapter(List<BookingStaffModel> staff, BrandColorProvider brandColorProvider, int staffSize,
                                    OnStaffChangedListener onStaffChangedListener,
                                    ImageDownloaderProvider imageDownloaderProvider) {
        mStaff = staff;
        mBrandColorProvider = brandColorProvider;
        mStaffSize = staffSize;
        mOnStaffChangedListener = onStaffChangedListener;
        mImageDownloaderProvider = imageDownloaderProvider;
    }

    /**
     * Takes effect on the next bind, so callers notify the adapter afterwards.
     */
    public void setStaffSize(int staffSize) {
        mStaffSize = staffSize;
    }

    /**
     * The staff picked in this adapter, or null before any pick.
     */
    public BookingStaffModel pickedStaff() {
        return mPickedStaff;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.v(TAG, "onCreateViewHolder");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.booking_staff_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final BookingStaffModel staff = mStaff.get(position);
        // The holder's existing params object is changed in place and set again, which makes the
        // view lay itself out at the new size.
        ViewGroup.LayoutParams photoParams = holder.mPhotoView.getLayoutParams();
        photoParams.width = mStaffSize;
        photoParams.height = mStaffSize;
        holder.mPhotoView.setLayoutParams(photoParams);
        mImageDownloaderProvider.getImageDownloader().downloadArtyGeekImage(staff.imageName(),
                R.drawable.image_placeholder, holder.mPhotoView);
        holder.mNameView.setText(staff.name());
        holder.mProfessionView.setText(staff.profession());

        // A regular equals returns false for a null argument, so no row is highlighted before the
        // first pick.
        boolean isPicked = staff.equals(mPickedStaff);
        // The unpicked branch sets a transparent border and black name text, so a recycled row
        // loses any earlier highlight.
        holder.mPhotoView.setBorderColor(isPicked ? mBrandColorProvider.provideBrandColor() : Color.TRANSPARENT);
        holder.mNameView.setTextColor(isPicked ? mBrandColorProvider.provideBrandColor() : Color.BLACK);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.v(TAG, "onStaffClicked, " + staff);
                // The pick is stored first, so the rebind below and a listener that calls
                // pickedStaff() both see the new value.
                mPickedStaff = staff;
                // Every row is rebound, both the old pick and the new one, because either may need
                // its colours changed.
                notifyDataSetChanged();
                mOnStaffChangedListener.onStaffChanged(staff);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mStaff.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.staff_photo) CircleImageView mPhotoView;
        @BindView(R.id.staff_item_name) TextView mNameView;
        @BindView(R.id.staff_profession) TextView mProfessionView;

        public ViewHolder(View root) {
            super(root);
            ButterKnife.bind(this, root);
        }
    }
}
