package com.ralvevex.app350.recyclers.filters;

import android.widget.Filter;

import com.ralvevex.app350.models.shop.ShopProductModel;
import com.ralvevex.app350.recyclers.FilteredProductsListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Filters products by name for FilteredProductsListAdapter, reusing one result list across runs.
 */
public class ProductsListFilter extends Filter {
    private final List<ShopProductModel> mProductsList;
    private final List<ShopProductModel> mFilteredProductsList;
    private final FilteredProductsListAdapter mAdapter;

    public ProductsListFilter(List<ShopProductModel> productsList, FilteredProductsListAdapter adapter) {
        mProductsList = productsList;
        mFilteredProductsList = new ArrayList<>();
        mAdapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        // The list is reused, so matches from the previous run are dropped before this one starts.
        mFilteredProductsList.clear();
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
        // Reads the shared result list directly rather than results.values.
        mAdapter.setList(mFilteredProductsList);
        mAdapter.notifyDataSetChanged();
    }
}
