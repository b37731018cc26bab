/*
 * Shows phone numbers in a RecyclerView and reports a tapped number to the listener given at
 * construction. All holders share that listener. Each ViewHolder binds its views through
 * ButterKnife and remembers the PhoneNumber last bound to it. A click on a reused row therefore
 * reports the number at its current position.
 */
package com.ralvevex.app350.recyclers;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app350.R;
import com.ralvevex.app350.models.about.PhoneNumber;

import java.util.List;

public class AboutPhoneAdapter extends RecyclerView.Adapter<AboutPhoneAdapter.ViewHolder> {
    
    /**
     * Kept as given, not copied, so changes show only after the adapter is notified.
     */
    private final List<PhoneNumber> mPhoneNumbers;
    private final OnPhonePickedListener mOnPhonePickedListener;
    
    public AboutPhoneAdapter(List<PhoneNumber> phoneNumbers,
                                 OnPhonePickedListener  onPhonePickedListener) {
        mPhoneNumbers = phoneNumbers;
        mOnPhonePickedListener = onPhonePickedListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.phone_item, viewGroup, false);
        return new ViewHolder(v, mOnPhonePickedListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Each bind replaces the number that the holder's click handler reads.
        holder.bind(mPhoneNumbers.get(position));
    }

    @Override
    public int getItemCount() {
        return mPhoneNumbers.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
    
        @BindView(R.id.phone_text) TextView mPhoneText;
        
        private final OnPhonePickedListener mOnPhonePickedListener;
        /**
         * Set in bind, and read when the row is clicked.
         */
        private PhoneNumber mPhoneNumber;
        
        public ViewHolder(View itemView, OnPhonePickedListener onPhonePickedListener) {
            super(itemView);
            // Fills mPhoneText and wires the phone view's click to onPhoneClicked through the
            // matching view binder.
            ButterKnife.bind(this, itemView);
            mOnPhonePickedListener = onPhonePickedListener;
        }
        
        public void bind(PhoneNumber phoneNumber) {
            mPhoneNumber = phoneNumber;
            mPhoneText.setText(phoneNumber.phoneNumber());
        }
        
        @OnClick(R.id.phone)
        public void onPhoneClicked() {
            // Passes the number's string, not the PhoneNumber object.
            mOnPhonePickedListener.onPhonePicked(mPhoneNumber.phoneNumber());
        }
    }

    public interface OnPhonePickedListener {
        void onPhonePicked(String phoneNumber);
    }
}
