/*
 * Builds share text of three lines: an invitation naming the app, the product name with the given
 * total price, and the product description. The lines are joined with the platform line separator.
 */
package com.ralvevex.app350.models.tools;

import android.content.Context;

import com.ralvevex.app350.R;
import com.ralvevex.app350.models.shop.ShopProductModel;

public class ShareProductMessageBuilder {

    public static String create(Context context, ShopProductModel productModel, String totalPrice) {
        String appName = context.getString(R.string.app_name);
        StringBuilder builder = new StringBuilder();
        String title = context.getString(R.string.PRODUCT_SHARE_INVITATION, appName);
        builder.append(title);
        builder.append(System.getProperty("line.separator"));
        builder.append(productModel.name());
        builder.append(" ");
        // totalPrice is appended as passed, so the caller formats it.
        builder.append(totalPrice);
        builder.append(System.getProperty("line.separator"));
        builder.append(productModel.description());
        return builder.toString();
    }
}
