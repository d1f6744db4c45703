/*
 * Base activity that builds a ViewPager of fragment tabs with a SmartTabLayout strip from a list
 * of TabInfo. Tabs are added first. Each one creates or reuses a fragment stored in the fragments
 * map under its title, and then setupViewPager attaches a TabPagerAdapter, links the strip and
 * selects the default tab. The adapter serves pages from that map and keeps it in step with the
 * FragmentManager, while a page-change listener bolds the selected tab's text. Setup runs in
 * initOnCreate unless isDeferredInit returns true, in which case a subclass calls setTabs itself.
 */
package com.live.honey.module.hot.live.hot;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.live.honey.base.ktx.KtxToolbarActivity;
import com.live.honey.util.AndroidUtils;
import com.live.honey.util.CollectionUtils;
import com.live.honeylite.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tabs.BaseFragment;
import tabs.TabInfo;

public abstract class BaseTabLayoutActivity extends KtxToolbarActivity {

    public ArrayList<TabInfo> tabInfos;
    /**
     * Fragments keyed by tab title, so two tabs with the same title share one entry.
     */
    public Map<CharSequence, BaseFragment> fragments;
    public TabPagerAdapter pagerAdapter;
    public ViewPager viewPager;
    public SmartTabLayout tabLayout;
    public TextView selectedTabView;

    public BaseTabLayoutActivity(){
        this.tabInfos = new ArrayList<>();
        this.fragments = new HashMap<>();
    }

    private void setupViewPager() {
        // The adapter constructor installs itself on viewPager and registers its own page
        // listener, so viewPager and tabInfos must already be set.
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), tabInfos, viewPager, AndroidUtils.isRtl(this));
        pagerAdapter.notifyDataSetChanged();

        // This listener handles the bold styling; the adapter's own listener separately forwards
        // selections to onTabPageSelected.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                onTabSelected(BaseTabLayoutActivity.this, position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Must come after the adapter is set, since the strip builds its tabs from the pager's
        // pages, which getTabAt later reads.
        tabLayout.setViewPager(viewPager);
        // Keeps every tab's page alive; for example, 4 tabs give a limit of 4, so pages are not
        // destroyed when the user swipes away.
        viewPager.setOffscreenPageLimit(tabInfos.size());
        viewPager.setCurrentItem(getDefaultTabIndex());
        // This explicit call styles the initial tab, because selecting the current page may not
        // produce a selection callback.
        updateSelectedTab(getDefaultTabIndex());
    }

    /**
     * Unbolds the previously selected tab text, then bolds the one at position; the tab view must
     * be a TextView for the cast.
     */
    private void updateSelectedTab(int position) {
        if(selectedTabView != null){
            selectedTabView.getPaint().setFakeBoldText(false);
        }
        selectedTabView = (TextView) tabLayout.getTabAt(position);
        selectedTabView.getPaint().setFakeBoldText(true);
    }

    public final void bindTabInfo(int position, TabInfo tabInfo) {
        // Relies on createFragment having already stored a fragment under this title.
        fragments.get(tabInfo.getTitle()).setTabInfo(tabInfo);
    }

    /**
     * Order matters: the tab must be in tabInfos before createFragment looks it up by position,
     * and the fragment must exist before bindTabInfo.
     */
    public final void addTab(int position, TabInfo tabInfo) {
        tabInfos.add(position, tabInfo);
        createFragment(position);
        bindTabInfo(position, tabInfo);
    }

    /**
     * Inserts at indices 0 to n-1, so on an activity with no tabs yet the tabs keep the list's
     * order.
     */
    public final void addTabs(List<? extends TabInfo> tabInfos) {
        for (int i = 0; i < tabInfos.size(); i++) {
            addTab(i, tabInfos.get(i));
        }
    }

    public void setTabs(List<? extends TabInfo> tabInfos){
        addTabs(tabInfos);
        setupViewPager();
    }

    /**
     * Only instantiates when no fragment is mapped for the title, applying the tab's arguments if
     * there are any; an existing fragment is left untouched.
     */
    public final void createFragment(int position) {
        if (fragments.get(tabInfos.get(position).getTitle()) == null) {
            BaseFragment fragment = fragments.get(tabInfos.get(position).getTitle());
            TabInfo tabInfo = tabInfos.get(position);
            if (fragment == null) {
                fragment = (BaseFragment) BaseFragment.instantiate(this, tabInfo.getFragmentClass().getName());
                if (tabInfo.getArguments() != null) {
                    fragment.setArguments(tabInfo.getArguments());
                }
            }
            fragments.put(tabInfo.getTitle(), fragment);
        }
    }

    public TextView getTabView(int position){
        return (TextView) tabLayout.getTabAt(position);
    }

    public int getDefaultTabIndex() {
        return 0;
    }

    /**
     * Subclasses return true to skip building tabs in initOnCreate and call setTabs later.
     */
    public boolean isDeferredInit() {
        return false;
    }

    public abstract List<? extends TabInfo> getTabInfos();

    public void onTabPageSelected(int index, BaseFragment fragment, CharSequence tag) {}

    public static void onTabSelected(BaseTabLayoutActivity activity, int index) {
        activity.updateSelectedTab(index);
    }

    @Override
    public void initOnCreate(Bundle savedInstanceState) {
        super.initOnCreate(savedInstanceState);
        viewPager = findViewById(R.id.sc_view_pager);
        tabLayout = findViewById(R.id.sc_tab_layout);
        if (!isDeferredInit()) {
            addTabs(getTabInfos());
            setupViewPager();
        }
    }

    /**
     * Pager adapter that reads titles from the shared tab list and fragments from the outer map.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {

        public List<TabInfo> tabs;
        public ViewPager viewPager;
        public boolean reversed;

        public TabPagerAdapter(@NonNull FragmentManager fm, List<TabInfo> tabs, ViewPager viewPager, boolean reversed) {
            super(fm);
            this.tabs = tabs;
            this.viewPager = viewPager;
            this.reversed = reversed;
            viewPager.setAdapter(this);
            this.viewPager.addOnPageChangeListener(this);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Returns whatever the map holds for the title; createFragment fills the map before
            // the adapter is attached.
            return fragments.get(getPageTitle(position));
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removing the entry keeps the map from pointing at a destroyed fragment;
            // instantiateItem puts the FragmentManager's instance back.
            fragments.remove(getPageTitle(position));
            super.destroyItem(container, position, object);
        }

        @Override
        public int getCount() {
            return CollectionUtils.isListEmpty(tabs) ? 0 : tabs.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // A missing or empty tab list yields an empty title.
            return CollectionUtils.isListEmpty(tabs) ? "" : tabs.get(position).getTitle();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The FragmentManager may return a restored fragment rather than the one built in
            // createFragment, so the map is overwritten with what it returns.
            Object fragment = super.instantiateItem(container, position);
            fragments.put(getPageTitle(position), (BaseFragment) fragment);
            return fragment;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            onTabPageSelected(position, fragments.get(getPageTitle(position)), getPageTitle(position));
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

}
