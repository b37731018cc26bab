/*
 * Pager adapter that reports a very large page count and asks an InfiniteViewFactory for each
 * page's view, so a ViewPager can keep paging forward without reaching an end. Each page is keyed
 * by its own view.
 */
package com.ralvevex.app350.adapters;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public class InfiniteHorizontalPagerAdapter extends PagerAdapter{

    // Page count large enough to make paging appear endless
    public final static int INF = Integer.MAX_VALUE / 2;
    /**
     * Offset added to each position before it reaches the factory; at 0 the factory sees the pager
     * position unchanged, so page 5 gets makeView(5).
     */
    public final static int START_INDEX = 0;
    private final InfiniteViewFactory mFactory;

    public InfiniteHorizontalPagerAdapter(InfiniteViewFactory factory) {
        mFactory = factory;
    }

    /**
     * Page a pager should open on; with START_INDEX at 0 this is the first page, so no pages lie
     * to its left.
     */
    public int getFirstIndex() {
        return START_INDEX;
    }

    @Override
    public int getCount() {
        return INF;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View subItem = mFactory.makeView(START_INDEX + position);
        container.addView(subItem, 0);
        return subItem;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }
}
