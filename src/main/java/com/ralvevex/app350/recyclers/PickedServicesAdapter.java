/*
 * Shows the services picked for a booking, one row each, from a list the adapter keeps and reads
 * by position. Each bind fetches the brand colour and the currency from their providers, so a
 * rebind shows the current values. Rows are inflated from booking_picked_service_item, and the
 * ViewHolder finds their views through ButterKnife. A tap on a remove button passes that row's
 * service to the listener. Removing it from the list and notifying the adapter is left to the
 * caller.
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
import com.ralvevex.app350.fragments.booking.OnServiceDepickedListener;
import com.ralvevex.app350.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app350.models.booking.BookingServiceModel;
import com.ralvevex.app350.models.settings.Currency;
import com.ralvevex.app350.models.tools.CurrencyProvider;
import com.ralvevex.app350.utils.Logger;

import java.util.List;

/**
 * Brand-coloured rows of the picked services with their prices. With a listener each row has a
 * remove button; with a null listener the rows are read-only.
 */
public class PickedServicesAdapter extends RecyclerView.Adapter<PickedServicesAdapter.ViewHolder> {

    private static final String TAG = PickedServicesAdapter.class.getSimpleName();

    /**
     * Kept as given, not copied: getItemCount and onBindViewHolder read it directly, so a change
     * to it shows only after the adapter is notified.
     */
    private final List<BookingServiceModel> mServices;
    private final BrandColorProvider mBrandColorProvider;
    /**
     * May be null, and null is what makes every row read-only in onBindViewHolder.
     */
    private final OnServiceDepickedListener mOnServiceDepickedListener;
    private final CurrencyProvider mCurrencyProvider;

    public PickedServicesAdapter(List<BookingServiceModel> services, BrandColorProvider brandColorProvider,
                                 OnServiceDepickedListener onServiceDepickedListener,
                                 CurrencyProvider currencyProvider) {
        mServices = services;
        mBrandColorProvider = brandColorProvider;
        mOnServiceDepickedListener = onServiceDepickedListener;
        mCurrencyProvider = currencyProvider;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.v(TAG, "onCreateViewHolder");
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the row's layout params are resolved against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.booking_picked_service_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final BookingServiceModel service = mServices.get(position);
        Currency currency = mCurrencyProvider.provideCurrency();
        holder.mContainer.setBackgroundColor(mBrandColorProvider.provideBrandColor());
        holder.mNameView.setText(service.name());
        // The symbol and the price are joined as they are, with no space or number formatting: a
        // symbol "€" and a price of 20 give "€20".
        holder.mPriceView.setText(currency.symbol() + service.price(currency.id()));
        // Both branches set the visibility and the click listener, because a recycled holder keeps
        // whatever the previous bind gave it.
        if (mOnServiceDepickedListener != null) {
            holder.mRemoveButton.setVisibility(View.VISIBLE);
            // The listener captures this bind's service, so a tap reports the model the row showed
            // when it was bound and does not look the position up again.
            holder.mRemoveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logger.v(TAG, "onServiceDepicked, " + service);
                    mOnServiceDepickedListener.onServiceDepicked(service);
                }
            });
        } else {
            holder.mRemoveButton.setVisibility(View.GONE);
            holder.mRemoveButton.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return mServices.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.picked_service_container) View mContainer;
        @BindView(R.id.picked_service_name) TextView mNameView;
        @BindView(R.id.picked_service_price) TextView mPriceView;
        @BindView(R.id.picked_service_remove) TextView mRemoveButton;

        public ViewHolder(View root) {
            super(root);
            // Fills the @BindView fields from root; they stay null until this call.
            ButterKnife.bind(this, root);
        }
    }
}
