/*
 * Shows the services of one booking category in a vertical list with dividers, and reports back
 * taps and added services to the parent fragment. The host activity must supply a currency and a
 * brand color, and the parent fragment must implement InteractionListener. These casts happen
 * once, in onAttach and onCreate, and fail with ClassCastException. onViewCreated builds the
 * adapter over the mServices list. setCategory later refills that same list in place and notifies
 * the adapter, so the list object itself is never replaced.
 */
package com.ralvevex.app350.fragments.booking;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app350.MainApplication;
import com.ralvevex.app350.R;
import com.ralvevex.app350.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app350.models.booking.BookingCategoryModel;
import com.ralvevex.app350.models.booking.BookingServiceModel;
import com.ralvevex.app350.models.tools.CurrencyProvider;
import com.ralvevex.app350.recyclers.BookingServiceItemsAdapter;
import com.ralvevex.app350.recyclers.decorations.SimpleDividerItemDecoration;
import com.ralvevex.app350.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class BookingServiceItemsFragment extends Fragment
        implements BookingServiceItemsAdapter.OnAddClickedListener {

    private static final String TAG = BookingServiceItemsFragment.class.getSimpleName();

    /**
     * Taken from the parent fragment in onCreate, and the only route for back taps and added
     * services to leave this screen.
     */
    private InteractionListener mListener;
    private BrandColorProvider mBrandColorProvider;
    private CurrencyProvider mCurrencyProvider;

    @BindView(R.id.category_title)
    TextView mCategoryTitle;

    @BindView(R.id.services_recycler)
    RecyclerView mRecycler;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;

    /**
     * The adapter holds this same list. It is only cleared and refilled, never reassigned, so the
     * adapter always sees the current category.
     */
    private List<BookingServiceModel> mServices = new ArrayList<BookingServiceModel>();

    /**
     * The arguments bundle stays empty, because the shown data arrives later through setCategory.
     */
    public static BookingServiceItemsFragment newInstance() {
        BookingServiceItemsFragment fragment = new BookingServiceItemsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host without the interface fails at attach time with a message naming it, rather than
        // with a bare cast error later in the adapter.
        try {
            mCurrencyProvider = (CurrencyProvider)activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity +
                    " must implement CurrencyProvider");
        }
        try {
            mBrandColorProvider = (BrandColorProvider)activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity +
                    " must implement BrandColorProvider");
        }
    }

    /**
     * Private and called only from onCreate. Unlike onAttach, it casts the parent fragment, not
     * the activity.
     */
    private void onAttachFragment(Fragment fragment) {
        try {
            mListener = (InteractionListener)fragment;
        } catch (ClassCastException e) {
            throw new ClassCastException(fragment.toString() +
                    " must implement InteractionListener");
        }
    }

    @Override
    public void onCreate(@Nullable  Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.v(TAG, "onCreate");
        // Done before any view exists, so mListener is set before the first tap or add can arrive.
        onAttachFragment(getParentFragment());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable  ViewGroup container, @Nullable  Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_booking_service_items,
                container, false);
        // After this call mCategoryTitle and mRecycler hold the inflated views and the back
        // control is wired to onBackToCategoriesClicked.
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        Logger.v(TAG, "onViewCreated");

        // Content changes do not resize the recycler itself, so it can skip a full relayout when
        // the data changes.
        mRecycler.setHasFixedSize(true);
        mRecycler.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
        mLayoutManager = new LinearLayoutManager(getContext());
        mRecycler.setLayoutManager(mLayoutManager);
        // The fragment passes itself as the add listener, so a tap on an item's add control comes
        // back through onAddClicked.
        mAdapter = new BookingServiceItemsAdapter(mServices, mBrandColorProvider, this, mCurrencyProvider);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void onActivityCreated(@Nullable  Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.v(TAG, "onActivityCreated");

        ((MainApplication)getActivity().getApplication()).getInjector().inject(this);
    }

    /**
     * The refresh is posted to the calling thread's looper and runs on a later pass, so mAdapter
     * must exist by then, which means after onViewCreated.
     */
    public void updateItems() {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * The title and list are updated together in one posted task. For example, a category with
     * three services leaves mServices holding exactly those three, whatever it held before. The
     * title and recycler must already be bound when the task runs.
     */
    public void setCategory(final BookingCategoryModel category) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                mCategoryTitle.setText(category.name());
                // Clearing first replaces the previous category's services instead of appending to
                // them.
                mServices.clear();
                mServices.addAll(category.services());
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @OnClick(R.id.back_to_categories)
    public void onBackToCategoriesClicked() {
        mListener.onBackToCategoriesClicked();
    }

    /**
     * Forwards the adapter's add tap to the parent with the same model.
     */
    @Override
    public void onAddClicked(BookingServiceModel model) {
        mListener.onServiceModelAdded(model);
    }

    public interface InteractionListener {
        void onBackToCategoriesClicked();
        void onServiceModelAdded(BookingServiceModel model);
    }
}
