/*
 * Describes one shop category with its id, name and image name, as read by Gson. It is
 * Serializable for Java serialization and offers its fields read-only.
 */
package com.ralvevex.app350.models.shop;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ShopCategoryModel implements Serializable {
    private static final long serialVersionUID = -4373467312907926618L;

    @SerializedName("id")
    private int mId;
    @SerializedName("name")
    private String mName;
    @SerializedName("imageName")
    private String mImageName;

    public int id() {
        return mId;
    }

    public String name() {
        return mName;
    }

    public String imageName() {
        return mImageName;
    }

    @Override
    public String toString() {
        return ShopCategoryModel.class.getSimpleName() + " id<" + mId + ">, name<" + mName +
                ">, imageName<" + mImageName + ">";
    }
}
