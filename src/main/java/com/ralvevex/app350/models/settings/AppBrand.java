/*
 * Describes the app's branding as Gson reads it from the server: a name, a colour string, a
 * template type and two image names. parsedColor turns the colour string into an Android colour
 * int. The two local-path methods map an image name to a file in the app's external files folder.
 */
package com.ralvevex.app350.models.settings;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;

import com.ralvevex.app350.utils.Utils;
import com.google.gson.annotations.SerializedName;

import java.io.File;

public class AppBrand {
    public interface Template {
        int DEFAULT = 0;
        int FASHION = 1;
        int RESTAURANT = 2;
        int FLOWERS = 3;
    }

    @SerializedName("name")
    private String mName;
    @SerializedName("color")
    private String mColor;
    @SerializedName("imageName")
    private String mImageName;
    @SerializedName("templateType")
    private int mTemplateType;
    @SerializedName("imageWatermarkName")
    private String mWatermark;

    public String name() {
        return mName;
    }

    public String color() {
        return mColor;
    }

    /**
     * Returns null instead of throwing when the colour is empty or Color.parseColor rejects it, so
     * "#FF0000" gives a red int but "#GG0000" gives null, and callers must check for null.
     */
    public Integer parsedColor() {
        Integer color = null;
        if (!Utils.isEmpty(mColor)) {
            try {
                color = Color.parseColor(mColor);
            } catch (Exception e) {
//                do nothing, color stay as null
            }
        }

        return color;
    }

    public String imageName() {
        return mImageName;
    }

    public String localImagePath(Context context) {
        return getLocalPath(context, imageName());
    }

    public String watermark() {
        return mWatermark;
    }

    public String localWatermark(Context context) {
        return getLocalPath(context, watermark());
    }

    private String getLocalPath(Context context, String imageName) {
        // Takes the first entry of getExternalFilesDirs, which is the primary external storage,
        // and appends the name to it, so folder /x/files with "logo.png" gives /x/files/logo.png.
        File externalFilesDir = ContextCompat.getExternalFilesDirs(context, null)[0];
        return externalFilesDir.getPath() + File.separator + imageName;
    }

    public int templateType() {
        return mTemplateType;
    }

    @Override
    public String toString() {
        return AppBrand.class.getSimpleName() +
                ", name<" + mName + ">, imageName<" + mImageName + ">, watermark<" + mWatermark +
                ">, color<" + mColor + ">, templateType<" + mTemplateType + ">";
    }
}
