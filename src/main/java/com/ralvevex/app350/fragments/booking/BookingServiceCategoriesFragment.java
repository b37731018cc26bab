/*
 * A child fragment whose recycler shows the list passed in through setCategories and sends each
 * row tap to the parent, which must implement OnServiceCategoryClickedListener. onCreate resolves
 * that listener, and onViewCreated builds the recycler and its adapter. setCategories notifies
 * only once the adapter exists. Until a list arrives, the recycler shows no rows.
 */
package com.ralvevex.app350.fragments.booking;

import android.os.Bundle;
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

import com.ralvevex.app350.R;
import com.ralvevex.app350.models.booking.BookingCategoryModel;
import com.ralvevex.app350.recyclers.decorations.SimpleDividerItemDecoration;
import com.ralvevex.app350.utils.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the service categories of the picked staff. A tap goes to the parent fragment, which
 * shows that category's services. The parent hands the categories in with setCategories, also
 * before this fragment has a view.
 */
public class BookingServiceCategoriesFragment extends Fragment {

    private static final String TAG = BookingServiceCategoriesFragment.class.getSimpleName();

    @BindView(R.id.service_categories_recycler)
    RecyclerView mRecycler;

    /**
     * Resolved from the parent fragment in onCreate; every row tap goes through it.
     */
    private OnServiceCategoryClickedListener mOnServiceCategoryClickedListener;

    /**
     * The parent's own list, kept by reference, so its later refills show on notify.
     */
    private List<BookingCategoryModel> mCategories = new ArrayList<>();
    /**
     * Null until onViewCreated. setCategories uses this to skip notifying before there is a
     * recycler.
     */
    private RecyclerView.Adapter mAdapter;

    public static BookingServiceCategoriesFragment newInstance() {
        BookingServiceCategoriesFragment fragment = new BookingServiceCategoriesFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A parent that lacks the interface fails here in onCreate, naming the parent, rather than on
     * the first tap.
     */
    private void onAttachFragment(Fragment fragment) {
        try {
            mOnServiceCategoryClickedListener = (OnServiceCategoryClickedListener) fragment;
        } catch (ClassCastException e) {
            throw new ClassCastException(fragment.toString() + " must implement OnServiceCategoryClickedListener");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.v(TAG, "onCreate");
        // Runs in onCreate, so the listener is set before any row exists to be tapped.
        onAttachFragment(getParentFragment());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_booking_service_categories, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        // Rows get dividers in a vertical list. The new adapter reads mCategories, so a list set
        // before the view existed shows at once.
        mRecycler.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new CategoriesAdapter();
        mRecycler.setAdapter(mAdapter);
    }

    public void setCategories(List<BookingCategoryModel> categories) {
        // categories must not be null, because its size is read first.
        Logger.v(TAG, "setCategories, count " + categories.size());
        mCategories = categories;
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Reads mCategories on every call, so it follows whichever list setCategories handed in.
     */
    private class CategoriesAdapter extends RecyclerView.Adapter<CategoryViewHolder> {

        @Override
        public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.booking_service_category_item, parent, false);
            return new CategoryViewHolder(view);
        }

        @Override
        public void onBindViewHolder(CategoryViewHolder holder, int position) {
            final BookingCategoryModel category = mCategories.get(position);
            holder.mNameView.setText(category.name());
            // A new listener is set on every bind, because a recycled row view must tap through to
            // the category it shows now, not the one it showed first.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logger.v(TAG, "onServiceCategoryClicked, " + category);
                    mOnServiceCategoryClickedListener.onServiceCategoryClicked(category);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Zero until setCategories brings in a list.
            return mCategories.size();
        }
    }

    /**
     * The holder is static, so it keeps no reference to the fragment; its view field is filled by
     * the generated binder.
     */
    static class CategoryViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.service_category_name)
        TextView mNameView;

        CategoryViewHolder(View root) {
            super(root);
            ButterKnife.bind(this, root);
        }
    }
}
