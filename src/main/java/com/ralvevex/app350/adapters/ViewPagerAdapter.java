package com.ralvevex.app350.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of fragments with tab titles. getItem returns the very instance that was added.
 * A host may build a new adapter with new fragments each time its data arrives: pages that an
 * earlier adapter left in the fragment manager are removed first, so the pages shown are always
 * the ones added here.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {

    private final FragmentManager mFragmentManager;
    private final List<Fragment> mFragments = new ArrayList<>();
    private final List<String> mTitles = new ArrayList<>();
    private boolean mStalePagesRemoved;

    public ViewPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
        mFragmentManager = fragmentManager;
    }

    public void addFragment(Fragment fragment, String title) {
        mFragments.add(fragment);
        mTitles.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }

    @Override
    public void startUpdate(ViewGroup container) {
        super.startUpdate(container);
        if (!mStalePagesRemoved) {
            mStalePagesRemoved = true;
            List<Fragment> fragments = mFragmentManager.getFragments();
            if (fragments != null) {
                FragmentTransaction transaction = mFragmentManager.beginTransaction();
                for (Fragment fragment : fragments) {
                    if (fragment != null && fragment.getId() == container.getId()
                            && !mFragments.contains(fragment)) {
                        transaction.remove(fragment);
                    }
                }
                transaction.commitAllowingStateLoss();
                // Done now, so instantiateItem does not find an old page under the same tag (the
                // base class also executes its transaction at once in finishUpdate).
                mFragmentManager.executePendingTransactions();
            }
        }
    }
}
