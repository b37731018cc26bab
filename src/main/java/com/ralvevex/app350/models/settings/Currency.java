/*
 * Describes one currency the app offers, as filled by Gson. It is Serializable, so instances can
 * go through Java serialization such as Bundle.putSerializable.
 */
package com.ralvevex.app350.models.settings;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Currency implements Serializable {
    /**
     * Keeping this value fixed lets instances written before a class change still deserialize.
     * Changing it makes them fail with InvalidClassException.
     */
    private static final long serialVersionUID = 185315567561357996L;

    @SerializedName("id")
    private int mId;
    @SerializedName("name")
    private String mName;
    @SerializedName("code")
    private String mCode;
    @SerializedName("symbolNative")
    private String mSymbolNative;

    public int id() {
        return mId;
    }

    public String name() {
        return mName;
    }

    public String symbol() {
        return mSymbolNative;
    }

    public String code() {
        return mCode;
    }

    @Override
    public String toString() {
        return Currency.class.getSimpleName() + ", id<" + mId + ">, name<" + mName +
                ">, symbol<" + mSymbolNative + ">, code<" + mCode + ">";
    }
}
