/*
 * Supplies the view for a page position of InfiniteHorizontalPagerAdapter, which calls it on each
 * instantiateItem.
 */
package com.ralvevex.app350.adapters;

import android.view.View;

public interface InfiniteViewFactory {

    View makeView(int position);

}
