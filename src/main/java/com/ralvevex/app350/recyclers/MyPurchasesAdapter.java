/*
 * Shows a list of past purchases, one row per PurchaseModel. Each row shows a formatted order
 * number, the order date, a status label and the price with its currency symbol. Each holder sets
 * its own click listener once and reports whatever purchase is bound at tap time. The list is held
 * by reference, so callers must notify the adapter after changing it.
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
import com.ralvevex.app350.fragments.history.OnPurchaseClickedListener;
import com.ralvevex.app350.models.history.PurchaseModel;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;

/**
 * Past purchases: order number, order date, status and total. A tap opens the purchase.
 */
public class MyPurchasesAdapter extends RecyclerView.Adapter<MyPurchasesAdapter.ViewHolder> {

    /**
     * The caller's list, not a copy. Positions index it directly, with no header.
     */
    private final List<PurchaseModel> mPurchases;
    private final OnPurchaseClickedListener mOnPurchaseClickedListener;

    public MyPurchasesAdapter(List<PurchaseModel> purchases, OnPurchaseClickedListener onPurchaseClickedListener) {
        mPurchases = purchases;
        mOnPurchaseClickedListener = onPurchaseClickedListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_purchase_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(mPurchases.get(position));
    }

    @Override
    public int getItemCount() {
        return mPurchases.size();
    }

    /**
     * An inner class, not static, because its click handler uses the adapter's listener.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.purchase_title) TextView mTitleView;
        @BindView(R.id.purchase_date) TextView mDateView;
        @BindView(R.id.purchase_status) TextView mStatusView;
        @BindView(R.id.purchase_price) TextView mPriceView;
        /**
         * Replaced on every bind, so the single listener reports the row's current purchase.
         */
        private PurchaseModel mPurchase;

        ViewHolder(View root) {
            super(root);
            ButterKnife.bind(this, root);
            // The row's root has no id, so its click is set here.
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnPurchaseClickedListener.onPurchaseClicked(mPurchase);
                }
            });
        }

        void bind(PurchaseModel purchase) {
            mPurchase = purchase;
            // The id is passed as a format argument to the PURCHASE_NUMBER string resource.
            mTitleView.setText(itemView.getResources().getString(R.string.PURCHASE_NUMBER, purchase.id()));
            // Date(long) reads orderedTime as milliseconds since the epoch. The medium date style
            // follows the device's default locale.
            mDateView.setText(DateFormat.getDateInstance(DateFormat.MEDIUM).format(new Date(purchase.orderedTime())));
            mStatusView.setText(statusText(purchase.status()));
            // The symbol is joined directly to the price value, with no space and no number
            // formatting.
            mPriceView.setText(purchase.currency().symbol() + purchase.price());
        }

        /**
         * Maps a status code to a string resource id. Any code not listed, as well as NEW, shows
         * the NEW label.
         */
        private int statusText(int status) {
            switch (status) {
                case PurchaseModel.Status.IN_PROGRESS:
                    return R.string.PURCHASE_STATUS_IN_PROGRESS;
                case PurchaseModel.Status.DELIVERED:
                    return R.string.PURCHASE_STATUS_DELIVERED;
                case PurchaseModel.Status.RETURNED:
                    return R.string.PURCHASE_STATUS_RETURNED;
                case PurchaseModel.Status.NEW:
                default:
                    return R.string.PURCHASE_STATUS_NEW;
            }
        }
    }
}
