/*
 * Fragment pager adapter that serves the fragment list given to setData and supplies tab titles
 * for it. A page's title comes from the fragment itself when it is an IndexedFragment, otherwise
 * from the titles list at the same position, otherwise it is empty.
 */
package app.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.live.honey.base.ktx.BaseBindingFragment;
import com.live.honey.util.CollectionUtils;

import java.util.List;

import app.focus.IndexedFragment;

/**
 * Tab切换适配器
 */

public class TabPagerAdapter extends FragmentPagerAdapter {

    public List<String> titles;
    public List<? extends BaseBindingFragment> items;

    public TabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public TabPagerAdapter(FragmentManager fm, List<String> titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // items must already be set through setData; the pager only asks for positions below
        // getCount, which is 0 while the list is empty.
        return items.get(position);
    }

    @Override
    public int getCount() {
        if (CollectionUtils.isListEmpty(items)) {
            return 0;
        }
        return items.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (items.get(position) instanceof IndexedFragment) {
            return ((IndexedFragment) items.get(position)).getTitle();
        }
        // The titles list may be shorter than items: with three fragments and two titles, position
        // 2 gets an empty title.
        if (titles != null && position < titles.size()) {
            return titles.get(position);
        }
        return "";
    }

    public void setData(List<? extends BaseBindingFragment> items) {
        // Only the reference is swapped; callers notify the pager of the change themselves.
        this.items = items;
    }

}
