/*
 * Binds each BookingServiceModel in the list to a row, showing its name, a pluralised minutes
 * label and its price in the currency the provider gives at bind time. The add button's look and
 * enabled state follow the model's checked flag. A tap sets that flag on the model itself, redraws
 * the row and then tells the listener, so the state lives in the shared models and survives
 * recycling.
 */
package com.ralvevex.app350.recyclers;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app350.R;
import com.ralvevex.app350.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app350.models.booking.BookingServiceModel;
import com.ralvevex.app350.models.settings.Currency;
import com.ralvevex.app350.models.tools.CurrencyProvider;
import com.ralvevex.app350.utils.Logger;

import java.util.List;

/**
 * Service rows of one booking category: name, duration, price and an add button. Adding checks
 * the service, which is what the picked services and the schedule tab read. A checked service
 * shows as added and cannot be added again.
 */
public class BookingServiceItemsAdapter extends RecyclerView.Adapter<BookingServiceItemsAdapter.ViewHolder> {

    private static final String TAG = BookingServiceItemsAdapter.class.getSimpleName();

    /**
     * Models are changed in place by add clicks, so whoever owns this list sees the checked flags
     * too.
     */
    private final List<BookingServiceModel> mServices;
    private final BrandColorProvider mBrandColorProvider;
    private final OnAddClickedListener mOnAddClickedListener;
    private final CurrencyProvider mCurrencyProvider;

    public BookingServiceItemsAdapter(List<BookingServiceModel> services, BrandColorProvider brandColorProvider,
                                      OnAddClickedListener onAddClickedListener, CurrencyProvider currencyProvider) {
        mServices = services;
        mBrandColorProvider = brandColorProvider;
        mOnAddClickedListener = onAddClickedListener;
        mCurrencyProvider = currencyProvider;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.v(TAG, "onCreateViewHolder");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.booking_service_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final BookingServiceModel service = mServices.get(position);
        // Asked for again on each bind, so a currency change shows up on the next rebind.
        Currency currency = mCurrencyProvider.provideCurrency();
        holder.mNameView.setText(service.name());
        // The duration both chooses the plural form and fills it in, so 1 and 45 can take
        // different wordings of the minutes string.
        holder.mDurationView.setText(holder.itemView.getResources()
                .getQuantityString(R.plurals.MIN, service.duration(), service.duration()));
        // Symbol and amount are joined with no space: symbol "€" and amount 20 give "€20". The
        // amount is looked up by the currency id.
        holder.mPriceView.setText(currency.symbol() + service.price(currency.id()));
        if (service.isChecked()) {
            holder.mAddButton.setText(R.string.BOOKING_SERVICE_ADDED);
            holder.mAddButton.setTextColor(holder.itemView.getResources().getColor(R.color.image_placeholder));
            // Disabling the button is what stops a checked service from being added twice.
            holder.mAddButton.setEnabled(false);
        } else {
            holder.mAddButton.setText(R.string.BOOKING_SERVICE_ADD);
            holder.mAddButton.setTextColor(mBrandColorProvider.provideBrandColor());
            holder.mAddButton.setEnabled(true);
        }
        holder.mAddButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.v(TAG, "onAddClicked, " + service);
                service.setChecked(true);
                // The flag is set first so the rebind shows the added state; the listener is
                // called after the redraw is requested.
                notifyItemChanged(holder.getAdapterPosition());
                mOnAddClickedListener.onAddClicked(service);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mServices.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.service_name) TextView mNameView;
        @BindView(R.id.service_duration) TextView mDurationView;
        @BindView(R.id.service_price) TextView mPriceView;
        @BindView(R.id.service_add_button) TextView mAddButton;

        public ViewHolder(View root) {
            super(root);
            ButterKnife.bind(this, root);
        }
    }

    public interface OnAddClickedListener {
        void onAddClicked(BookingServiceModel model);
    }
}
