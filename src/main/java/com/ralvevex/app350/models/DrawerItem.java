/*
 * Immutable holder for one drawer entry: a boxed Integer icon id that may be null, an int text id,
 * and a Runnable to run on click.
 */
package com.ralvevex.app350.models;

public class DrawerItem {

    private final Integer mIconId;
    private final int mTextId;

    private final Runnable mOnClickedListener;

    public DrawerItem(Integer iconId, int textId, Runnable onClickedListener) {
        mIconId = iconId;
        mTextId = textId;
        mOnClickedListener = onClickedListener;
    }

    public Integer iconId() {
        return mIconId;
    }

    public int textId() {
        return mTextId;
    }

    public Runnable onClickListener() {
        return mOnClickedListener;
    }

}
