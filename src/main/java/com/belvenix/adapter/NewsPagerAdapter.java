/*
 * Holds one fragment per news channel for a ViewPager, with channel names as tab titles.
 * updateData removes the old fragments from the manager, swaps in the new lists and asks the pager
 * to refresh. getItemId and getItemPosition make the pager drop pages whose fragment is not in the
 * new list.
 */
package com.belvenix.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;

import com.belvenix.entity.NewsCategoryResponse;

import java.util.List;

/**
 * 新闻频道页：第i页是fragments.get(i)，标题取categories.get(i)的栏目名。
 * Each page is tagged by its fragment instance rather than its position, so a new adapter or
 * updateData never brings back an old channel's page.
 */
public class NewsPagerAdapter extends FragmentPagerAdapter {

    private final FragmentManager fm;
    private List<Fragment> fragments;
    private List<NewsCategoryResponse.NewsCategoryData> categories;

    public NewsPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<NewsCategoryResponse.NewsCategoryData> categories) {
        super(fm);
        this.fm = fm;
        this.fragments = fragments;
        this.categories = categories;
    }

    /**
     * 频道变化：旧页面全部移除，按新列表重建
     */
    public void updateData(List<NewsCategoryResponse.NewsCategoryData> categories, List<Fragment> fragments) {
        // Removes every current fragment before the swap, so none is left attached once the new
        // lists take over.
        FragmentTransaction transaction = fm.beginTransaction();
        for (Fragment fragment : this.fragments) {
            transaction.remove(fragment);
        }
        // Commits right away, so the removal is done before notifyDataSetChanged makes the pager
        // add the new fragments.
        transaction.commitNowAllowingStateLoss();
        this.categories = categories;
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    public List<NewsCategoryResponse.NewsCategoryData> getCategories() {
        return categories;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id comes from the fragment object, so a new fragment at the same index gets a
        // different id and a different tag.
        return System.identityHashCode(fragments.get(position));
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // A fragment that is no longer in the list gives -1 and so POSITION_NONE, which tells the
        // pager to destroy that page. A fragment that is still present keeps its new index.
        int index = fragments.indexOf(object);
        return index < 0 ? POSITION_NONE : index;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // categories and fragments must have the same length, since both are read by the same
        // position.
        return categories.get(position).catname;
    }
}
