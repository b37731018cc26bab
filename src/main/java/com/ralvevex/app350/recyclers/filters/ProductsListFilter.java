package com.ralvevex.app350.recyclers.filters;

import android.widget.Filter;

import com.ralvevex.app350.models.shop.ShopProductModel;
import com.ralvevex.app350.recyclers.FilteredProductsListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Filters products by name for FilteredProductsListAdapter, into a new result list each run.
 */
public class ProductsListFilter extends Filter {
    private final List<ShopProductModel> mProductsList;
    private List<ShopProductModel> mFilteredProductsList;
    private final FilteredProductsListAdapter mAdapter;

    public ProductsListFilter(List<ShopProductModel> productsList, FilteredProductsListAdapter adapter) {
        mProductsList = productsList;
        mFilteredProductsList = new ArrayList<>();
        mAdapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        // A new list each run, so the list the adapter shows is never changed on this worker thread.
        mFilteredProductsList = new ArrayList<>();
        final FilterResults results = new FilterResults();
        for (final ShopProductModel item : mProductsList) {
            // Both the product name and the constraint are lowercased, so the match ignores case.
            if (item.name().toLowerCase().trim().contains(constraint.toString().toLowerCase())) {
                mFilteredProductsList.add(item);
            }
        }
        results.values = mFilteredProductsList;
        results.count = mFilteredProductsList.size();
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // Reads this run's own list from results.values, not the field a later run may replace.
        mAdapter.setList((List<ShopProductModel>) results.values);
        mAdapter.notifyDataSetChanged();
    }
}
