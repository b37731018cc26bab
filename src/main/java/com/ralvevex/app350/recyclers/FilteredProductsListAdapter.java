/*
 * Base adapter over a list of ShopProductModel that subclasses extend with their own view holders.
 * It owns a ProductsListFilter built from the initial list and this adapter, and filterList
 * forwards a text constraint to that filter. The item count and getProductByPosition read
 * whichever list setList last installed.
 */
package com.ralvevex.app350.recyclers;

import android.support.v7.widget.RecyclerView;

import com.ralvevex.app350.models.shop.ShopProductModel;
import com.ralvevex.app350.recyclers.filters.ProductsListFilter;

import java.util.List;

public abstract class FilteredProductsListAdapter<T extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<T> {

    private List<ShopProductModel> mProducts;
    private final ProductsListFilter mFilter;

    public FilteredProductsListAdapter(List<ShopProductModel> products) {
        mProducts = products;
        mFilter = new ProductsListFilter(products, this);
    }

    public void setList(List<ShopProductModel> productModels) {
        mProducts = productModels;
    }

    public void filterList(String constraint) {
        mFilter.filter(constraint);
    }

    protected ShopProductModel getProductByPosition(int position) {
        return mProducts.get(position);
    }

    @Override
    public int getItemCount() {
        return mProducts.size();
    }
}
