/*
 * Shows the purchases passed in the arguments in a divided vertical list, with a brand-coloured
 * text placeholder when the list is empty. onAttach takes both the brand colour and the purchase
 * click listener from the activity. Each onCreateView reads the list from the arguments again and
 * passes it, with the listener, to a new MyPurchasesAdapter. The fragment keeps no list of its
 * own.
 */
package com.ralvevex.app350.fragments.history;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app350.R;
import com.ralvevex.app350.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app350.models.history.PurchaseModel;
import com.ralvevex.app350.recyclers.MyPurchasesAdapter;
import com.ralvevex.app350.recyclers.decorations.SimpleDividerItemDecoration;
import com.ralvevex.app350.utils.Logger;
import com.ralvevex.app350.views.PlaceholderView;
import com.ralvevex.app350.views.RecyclerViewWithEmptyPlaceholder;

import java.util.ArrayList;
import java.util.List;

/**
 * The purchases tab: the user's past purchases. A tap opens the purchase through the activity,
 * which must implement OnPurchaseClickedListener.
 */
public class MyPurchasesListFragment extends Fragment {

    public static final String TAG = MyPurchasesListFragment.class.getSimpleName();

    private static final String PURCHASES_EXTRA = "PURCHASES_EXTRA";

    @BindView(R.id.recycler)
    RecyclerViewWithEmptyPlaceholder mRecycler;
    @BindView(R.id.empty_placeholder)
    PlaceholderView mPlaceholder;

    private BrandColorProvider mBrandColorProvider;
    private OnPurchaseClickedListener mOnPurchaseClickedListener;

    /**
     * A null list shows as empty.
     */
    public static MyPurchasesListFragment newInstance(List<PurchaseModel> purchases) {
        MyPurchasesListFragment fragment = new MyPurchasesListFragment();
        Bundle args = new Bundle();
        // The list is copied into an ArrayList, which Bundle.putSerializable accepts, so later
        // changes to the caller's list don't reach this fragment; null becomes an empty list.
        args.putSerializable(PURCHASES_EXTRA, purchases != null
                ? new ArrayList<>(purchases) : new ArrayList<PurchaseModel>());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Both casts fail here at attach, with a message, if the activity lacks either
            // interface, rather than on first use.
            mBrandColorProvider = (BrandColorProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement BrandColorProvider");
        }
        try {
            mOnPurchaseClickedListener = (OnPurchaseClickedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement OnPurchaseClickedListener");
        }
    }

    @SuppressWarnings("unchecked")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.recycler_with_placeholder, container, false);
        ButterKnife.bind(this, root);
        // Placeholder colour and text are set before it is registered as the recycler's empty view
        // below.
        mPlaceholder.setColor(mBrandColorProvider.provideBrandColor());
        mPlaceholder.showText();
        mRecycler.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
        mRecycler.setEmptyView(mPlaceholder);
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The list is fetched from the arguments on every view creation, which the unchecked cast
        // above permits; newInstance never stores null here.
        List<PurchaseModel> purchases = (List<PurchaseModel>) getArguments().getSerializable(PURCHASES_EXTRA);
        // The activity-side listener goes into the adapter, so purchase taps reach the activity
        // directly.
        mRecycler.setAdapter(new MyPurchasesAdapter(purchases, mOnPurchaseClickedListener));
        return root;
    }
}
