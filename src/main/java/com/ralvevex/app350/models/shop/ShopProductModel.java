/*
 * Models a shop product from the server together with a count for the product and a quantity for
 * each sub-product. Prices are looked up by currency id, and totalPrice adds the sub-products'
 * totals to the product's own price. The copy constructor makes a deep copy, so changing the
 * copy's prices, files or sub-products leaves the source untouched.
 */
package com.ralvevex.app350.models.shop;

import com.ralvevex.app350.models.Price;
import com.ralvevex.app350.models.files.ArtygeekFile;
import com.ralvevex.app350.utils.Utils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShopProductModel implements Serializable {
    private static final long serialVersionUID = 4723422511037459530L;

    @SerializedName("id")
    private int mId;
    @SerializedName("name")
    private String mName;
    @SerializedName("price")
    private double mPrice;
    @SerializedName("prices")
    private List<Price> mPrices;
    @SerializedName("description")
    private String mDescription;
    @SerializedName("barcode")
    private String mBarcode;
    @SerializedName("categoryProductId")
    private int mCategoryProductId;
    @SerializedName("files")
    private List<ArtygeekFile> mFiles;
    @SerializedName("subProducts")
    private List<ShopSubProductModel> mSubproducts;

    /**
     * Count of this product, kept separate from the sub-product quantities and ignored by equals
     * and hashCode.
     */
    private int mQuantity;

    /**
     * The source's prices, files and sub-product lists must not be null, because the loops iterate
     * them directly. Each element is copied through its own copy constructor.
     */
    public ShopProductModel(ShopProductModel shopProductModel) {
        mId = shopProductModel.mId;
        mName = shopProductModel.mName;
        mPrice = shopProductModel.mPrice;

        mPrices = new ArrayList<>();
        for (Price price : shopProductModel.mPrices) {
            mPrices.add(new Price(price));
        }

        mDescription = shopProductModel.mDescription;
        mBarcode = shopProductModel.mBarcode;
        mCategoryProductId = shopProductModel.mCategoryProductId;

        mFiles = new ArrayList<>();
        for (ArtygeekFile file : shopProductModel.mFiles) {
            mFiles.add(new ArtygeekFile(file));
        }

        mSubproducts = new ArrayList<>();  // pls take in notice that LIST ITSELF will be different in cloned product
        for (ShopSubProductModel subProduct : shopProductModel.mSubproducts) {
            mSubproducts.add(new ShopSubProductModel(subProduct));
        }

        mQuantity = shopProductModel.mQuantity;
    }

    /**
     * Sets every sub-product quantity to 0, so pickedSubproducts then returns an empty list. The
     * product's own quantity is left as it is.
     */
    public void clearSubProductsQuantities() {
        if (mSubproducts == null || mSubproducts.isEmpty()) {
            return;
        }

        for (ShopSubProductModel subproduct : mSubproducts) {
            subproduct.setQuantity(0);
        }
    }

    public void setId(int id) {
        mId = id;
    }

    public int id() {
        return mId;
    }

    public void setName(String name) {
        mName = name;
    }

    public String name() {
        return mName;
    }

    /**
     * Return price that was set when ShopProductModel was retrieved from server
     */
    public double purchasedPrice() {
        return mPrice;
    }

    public List<Price> prices() {
        return mPrices;
    }

    /**
     * Return price for item with currencyId or -1  to get price for any. Return 0 if no price is available
     */
    public double price(int currencyId) {
        // Example: with prices of 10.0 for currency 1 and 12.0 for currency 2, price(-1) gives
        // 10.0, price(2) gives 12.0 and price(3) gives 0. The list itself must not be null.
        if (mPrices.isEmpty()) {
            return 0;
        }

        if (currencyId == -1) {
//            any
            return mPrices.get(0).value();
        }

        for (Price price : mPrices) {
            if (price.currencyId() == currencyId) {
                return price.value();
            }
        }
        return 0;
    }

    /**
     * Adds each sub-product's totalPrice for the same currency to the product's price, so 10.0
     * plus sub-products totalling 3.0 and 2.0 gives 15.0. The product's quantity is not multiplied
     * in.
     */
    public double totalPrice(int currencyId) {
        double totalPrice = price(currencyId);
        if (mSubproducts == null || mSubproducts.isEmpty()) {
            return totalPrice;
        }

        for (ShopSubProductModel subproduct : mSubproducts) {
            totalPrice += subproduct.totalPrice(currencyId);
        }
        return totalPrice;
    }

    public String description() {
        return mDescription;
    }

    /**
     * The first file's image stands for the product, and with no files the result is null.
     */
    public String productPicture() {
        return mFiles != null && !mFiles.isEmpty() ? mFiles.get(0).imageName() : null;
    }

    public List<ArtygeekFile> files() {
        return mFiles;
    }

    public void setQuantity(int quantity) {
        mQuantity = quantity;
    }

    public void incrementQuantity() {
        mQuantity++;
    }

    public void decrementQuantity() {
        mQuantity--;
    }

    public int quantity() {
        return mQuantity;
    }

    /**
     * Returns a new list that holds the same sub-product objects, so changing one of them also
     * changes this product. mSubproducts must not be null here.
     */
    public List<ShopSubProductModel> pickedSubproducts() {
        List<ShopSubProductModel> pickedSubproducts = new ArrayList<>();

        for (ShopSubProductModel subproduct : mSubproducts) {
            if (subproduct.quantity() > 0) {
                pickedSubproducts.add(subproduct);
            }
        }

        return pickedSubproducts;
    }

    public List<ShopSubProductModel> subproducts() {
        return mSubproducts;
    }

    public void setSubproducts(List<ShopSubProductModel> subproducts) {
        mSubproducts = subproducts;
    }

    public boolean isOutOfStock() {
        return false;
    }

    /**
     * Every field but the quantity takes part, so one product with the same sub-product picks is one
     * cart entry whatever its count. The getClass check keeps subclasses from ever matching.
     */
    @Override
    public boolean equals(Object another) {
        if (this == another) {
            return true;
        } else if (another == null || getClass() != another.getClass()) {
            return false;
        }

        ShopProductModel otherProduct = (ShopProductModel) another;
        if (mId != otherProduct.mId || !Utils.equalsObjects(mName, otherProduct.mName) ||
                mPrice != otherProduct.mPrice || !Utils.equalsObjectLists(mPrices, otherProduct.mPrices) ||
                !Utils.equalsObjects(mDescription, otherProduct.mDescription) ||
                !Utils.equalsObjects(mBarcode, otherProduct.mBarcode) ||
                mCategoryProductId != otherProduct.mCategoryProductId ||
                !Utils.equalsObjectLists(mFiles, otherProduct.mFiles) ||
                !Utils.equalsObjectLists(mSubproducts, otherProduct.mSubproducts)) {
            return false;
        }

        return true;
    }

    /**
     * Using only the id keeps hashCode consistent with equals, because equal products always share
     * an id. Products with the same id but different picks land in the same hash bucket.
     */
    @Override
    public int hashCode() {
        return mId;
    }

    @Override
    public String toString() {
        // Only sub-products with a quantity above zero are listed, each followed by ", ".
        StringBuilder subproductsBuilder = new StringBuilder();
        subproductsBuilder.append("[");
        if (mSubproducts != null && !mSubproducts.isEmpty()) {
            for (ShopSubProductModel subproduct : mSubproducts) {
                if (subproduct.quantity() > 0) {
                    subproductsBuilder.append(subproduct.toString()).append(", ");
                }
            }
        }
        subproductsBuilder.append("]");

        return ShopProductModel.class.getSimpleName() + " id<" + mId + ">, name<" + mName +
                ">, price<" + mPrices + ">, quantity<" +  mQuantity +
                ">, subproducts<" + subproductsBuilder.toString() + ">";
    }
}
