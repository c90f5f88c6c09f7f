/*
 * Serves a tabbed pager's pages from the fragment list given at construction, with an optional
 * title list read at the same positions.
 */
package cn.dordara.catering.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The pages of a ViewPager with tabs: fragment i is titled by title i.
 */
public class TabAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragments;
    private List<String> mTitles;

    public TabAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    public void setTitleList(List<String> titles) {
        mTitles = titles;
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
        // Before setTitleList is called every tab has a null title. After that, the title list
        // needs an entry at each page position, because getCount looks only at the fragment list
        // and a missing entry makes get throw.
        return mTitles == null ? null : mTitles.get(position);
    }
}
