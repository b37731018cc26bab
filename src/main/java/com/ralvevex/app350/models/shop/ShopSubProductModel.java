/*
 * Holds one shop sub-product read from JSON by Gson, plus a quantity that is set locally for the
 * cart. The copy constructor builds fresh price and file lists and fills them through the Price
 * and ArtygeekFile copy constructors, so adding or removing entries on a copy leaves the source's
 * lists alone. price picks a value from the per-currency list, and totalPrice scales it by the
 * quantity. equals compares every field, while hashCode uses only the id.
 */
package com.ralvevex.app350.models.shop;

import android.support.annotation.Nullable;

import com.ralvevex.app350.models.Price;
import com.ralvevex.app350.models.files.ArtygeekFile;
import com.ralvevex.app350.utils.Utils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShopSubProductModel implements Serializable  {

    private static final long serialVersionUID = -5873725972076397338L;

    @SerializedName("id")
    private int mId;

    @SerializedName("name")
    private String mName;

    @SerializedName("amount")
    private int mAmount;

    /**
     * Single value from the "price" key, returned by purchasedPrice. It is separate from the
     * per-currency values in mPrices, which price() reads.
     */
    @SerializedName("price")
    private double mPrice;

    @SerializedName("prices")
    private List<Price> mPrices;

    @SerializedName("files")
    private List<ArtygeekFile> mFiles;

    @SerializedName("description")
    private String mDescription;

    @SerializedName("barcode")
    private String mBarcode;

    @SerializedName("categoryProductId")
    private int mCategoryProductId;

    @SerializedName("parentId")
    private int mParentId;

    /**
     * Carries no serialized name; it is set through setQuantity and read by totalPrice and equals.
     */
    private int mQuantity;

    /**
     * Both source lists must be non-null, since the loops iterate them without a check.
     */
    public ShopSubProductModel(ShopSubProductModel subProductToClone) {
        mId = subProductToClone.mId;
        mName = subProductToClone.mName;
        mAmount = subProductToClone.mAmount;
        mPrice = subProductToClone.mPrice;
        mPrices = new ArrayList<>();

        for (Price price : subProductToClone.mPrices) {
            mPrices.add(new Price(price));
        }

        mFiles = new ArrayList<>();
        for (ArtygeekFile file : subProductToClone.mFiles) {
            mFiles.add(new ArtygeekFile(file));
        }

        mDescription = subProductToClone.mDescription;
        mBarcode = subProductToClone.mBarcode;
        mCategoryProductId = subProductToClone.mCategoryProductId;
        mParentId = subProductToClone.mParentId;
        mQuantity = subProductToClone.mQuantity;
    }

    public int id() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public String name() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public double purchasedPrice() {
        return mPrice;
    }

    /**
     * With currencyId -1 this returns the first list entry. Otherwise it returns the first entry
     * whose currency id matches, and 0 when the list is empty or nothing matches. For prices
     * [(currency 1, 5.0), (currency 2, 7.5)], price(2) gives 7.5, price(-1) gives 5.0 and price(3)
     * gives 0.
     */
    public double price(int currencyId) {
        if (!mPrices.isEmpty()) {
            if (currencyId != -1) {
                for (Price price : mPrices) {
                    if (price.currencyId() == currencyId) {
                        return price.value();
                    }
                }
            }
            else {
                return mPrices.get(0).value();
            }
        }
        return 0d;
    }

    /**
     * Unit price in the given currency times the local quantity, e.g. 7.5 × 3 = 22.5. The result
     * is 0 when no price matches or the quantity is 0.
     */
    public double totalPrice(int currencyId) {
        return price(currencyId) * mQuantity;
    }

    public int serverAmount() {
        return mAmount;
    }

    public int quantity() {
        return mQuantity;
    }

    public List<ArtygeekFile> files() {
        return mFiles;
    }

    @Nullable
    public String productPicture() {
        // The first file's image name serves as the picture; the result is null when the file list
        // is null or empty.
        return mFiles != null && !mFiles.isEmpty() ? mFiles.get(0).imageName() : null;
    }

    public void setQuantity(int quantity) {
        mQuantity = quantity;
    }

    @Override
    public boolean equals(Object otherObject) {
        if (this != otherObject) {
            if (otherObject == null || getClass() != otherObject.getClass()) {
                return false;
            }
            ShopSubProductModel otherSubproduct = (ShopSubProductModel) otherObject;
            // Quantity is compared too, so the same sub-product at two different cart quantities
            // is not equal.
            if (mId != otherSubproduct.mId
                    || !Utils.equalsObjects(mName, otherSubproduct.mName)
                    || mAmount != otherSubproduct.mAmount
                    || mPrice != otherSubproduct.mPrice
                    || !Utils.equalsObjectLists(mPrices, otherSubproduct.mPrices)
                    || !Utils.equalsObjectLists(mFiles, otherSubproduct.mFiles)
                    || !Utils.equalsObjects(mDescription, otherSubproduct.mDescription)
                    || !Utils.equalsObjects(mBarcode, otherSubproduct.mBarcode)
                    || mCategoryProductId != otherSubproduct.mCategoryProductId
                    || mParentId != otherSubproduct.mParentId
                    || mQuantity != otherSubproduct.mQuantity) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Hashing only the id stays consistent with equals, because objects that compare equal
        // always share mId.
        return mId;
    }

    @Override
    public String toString() {
        return ShopSubProductModel.class.getSimpleName() + ", name<" + mName + ">, price<" + mPrices + ">, quantity<" + mQuantity + ">";
    }
}
