/*
 * Holds the shopping cart as a list of product copies and keeps the caller's product model counts
 * in step with the entries. add and remove find an entry through equals, then raise or lower its
 * quantity and the caller's model. remove drops an entry that is at one or less. Quantities per id
 * and in total are summed over all entries, so several entries with one id all count. saveState
 * and restoreState carry the list across recreation in a Bundle.
 */
package com.ralvevex.app350.models.tools;

import android.os.Bundle;

import com.ralvevex.app350.models.shop.ShopProductModel;
import com.ralvevex.app350.utils.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyCartManager {
    private static final String TAG = MyCartManager.class.getSimpleName();

    private static final String MY_CART_EXTRA = "MY_CART_EXTRA";

    private List<ShopProductModel> mCart = new ArrayList<>();

    /**
     * Logs every entry at verbose level between marker lines, after each add.
     */
    private void printCart() {
        Logger.v(TAG, "---------- printCart");
        for (ShopProductModel e : mCart) {
            Logger.v(TAG, "" + e);
        }
        Logger.v(TAG, "--------------------");
    }

    /**
     * Matches with the argument's equals and returns the stored entry, not the argument, or null
     * if none matches.
     */
    public ShopProductModel find(ShopProductModel searchModel) {
        for (ShopProductModel e : mCart) {
            if (searchModel.equals(e)) {
                return e;
            }
        }
        return null;
    }

    /**
     * Adds the quantities of every entry with this id. For example, entries of 2 and 1 for id 7
     * give 3, and no match gives 0.
     */
    public int getQuantityById(int id) {
        int quantity = 0;
        for (ShopProductModel e : mCart) {
            if (e.id() == id) {
                quantity += e.quantity();
            }
        }
        return quantity;
    }

    /**
     * Expands each product into quantity references to the same object, so a quantity of 3 gives
     * three items. A quantity of 1, 0 or below gives one item.
     */
    public static List<ShopProductModel> regroupProducts(List<ShopProductModel> products) {
        List<ShopProductModel> res = new ArrayList<>();
        for (ShopProductModel product : products) {
            int quantity = product.quantity();
            if (quantity > 1) {
                for (int i = 0; i < quantity; i++) {
                    res.add(product);
                }
            } else {
                res.add(product);
            }
        }
        return res;
    }

    public void add(ShopProductModel productModel) {
        ShopProductModel item = find(productModel);
        if (item == null) {
            // A new entry starts at 1 and is stored as a copy, so later changes to the caller's
            // model leave the cart alone. The caller's quantity is then set to the sum over all
            // entries with its id.
            productModel.setQuantity(1);
            mCart.add(new ShopProductModel(productModel)); // it should be a copy!
            productModel.setQuantity(getQuantityById(productModel.id()));
        } else {
            productModel.incrementQuantity();
            item.incrementQuantity();
        }
        printCart();
    }

    /**
     * The quantity check reads the cart entry. At 1 or below the entry is removed and the caller's
     * quantity goes down by one, so a list model that sums several entries of one id keeps the rest.
     */
    public void remove(ShopProductModel productModel) {
        ShopProductModel item = find(productModel);
        if (item != null) {
            if (item.quantity() <= 1) {
                productModel.decrementQuantity();
                mCart.remove(item);
            } else {
                item.decrementQuantity();
                // Callers usually pass the cart entry itself, which must go down only once.
                if (productModel != item) {
                    productModel.decrementQuantity();
                }
            }
        }
    }

    public boolean isEmpty() {
        return mCart.isEmpty();
    }

    public void clear() {
        mCart.clear();
    }

    /**
     * Sums every entry's quantity. For example, entries of 3 and 1 give 4.
     */
    public int totalQuantity() {
        int res = 0;
        for (ShopProductModel e : mCart) {
            res += e.quantity();
        }
        return res;
    }

    /**
     * Returns the live list, so changes made through it change the cart directly.
     */
    public List<ShopProductModel> cart() {
        return mCart;
    }

    public void saveState(Bundle outState) {
        // The cast works because the list created here is an ArrayList, which is Serializable.
        outState.putSerializable(MY_CART_EXTRA, (Serializable) mCart);
    }

    public void restoreState(Bundle savedInstanceState) {
        // Replaces the whole cart with the list that saveState stored under MY_CART_EXTRA.
        mCart = (List<ShopProductModel>) savedInstanceState.getSerializable(MY_CART_EXTRA);
    }
}
