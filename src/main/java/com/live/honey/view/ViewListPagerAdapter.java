/*
 * Backs a ViewPager with a ready-made list of Views, where each page's key object is the View
 * itself, added to the container on instantiation and removed on destruction. mHasNotifySet
 * records views instantiated since the last notifyDataSetChanged, and getItemPosition reports
 * POSITION_NONE for any other view. After a refresh, the ViewPager therefore destroys and
 * re-instantiates the shown pages, and onBindView runs for them again. setViewLists swaps the list
 * and triggers that refresh.
 */
package com.live.honey.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.HashSet;
import java.util.List;

/**
 * 指定 View 的 Pager Adapter
 */
public class ViewListPagerAdapter extends PagerAdapter {

    protected List<? extends View> mViewLists;

    /**
     * Cleared by notifyDataSetChanged and refilled as pages are instantiated.
     */
    protected HashSet<Object> mHasNotifySet = new HashSet<>();

    public ViewListPagerAdapter() {
        super();
    }

    public ViewListPagerAdapter(List<? extends View> viewLists) {
        this();
        mViewLists = viewLists;
    }

    /**
     * Hook for subclasses, called on every instantiateItem, including re-instantiation after a
     * refresh; empty here.
     */
    public void onBindView(View view, int position) {

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the list's view at this position while the object is still in the list,
        // otherwise the object itself, cast to View.
        if (null != mViewLists && position >= 0 && position < mViewLists.size() && mViewLists.indexOf(object) != -1) {
            container.removeView(mViewLists.get(position));
        } else {
            container.removeView((View) object);
        }
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        destroyItem((ViewGroup) container, position, object);
    }

    @Override
    public int getCount() {
        return mViewLists == null ? 0 : mViewLists.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        if (null != mViewLists && position >= 0 && position < mViewLists.size()) {
            // A view that is already a child is not added again; new ones go in at index 0.
            if (container.indexOfChild(mViewLists.get(position)) == -1) {
                container.addView(mViewLists.get(position), 0);
            }

            onBindView(mViewLists.get(position), position);
            mHasNotifySet.add(mViewLists.get(position));
            return mViewLists.get(position);
        } else {
            // Out-of-range positions, or no list, yield null.
            return null;
        }
    }

    @Override
    public Object instantiateItem(View container, int position) {
        return instantiateItem((ViewGroup) container, position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        if (!mHasNotifySet.contains(object)) {
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    @Override
    public void notifyDataSetChanged() {
        mHasNotifySet.clear();
        super.notifyDataSetChanged();
    }

    public void setViewLists(List<? extends View> viewLists) {
        this.mViewLists = viewLists;
        notifyDataSetChanged();
    }

    public List<? extends View> getViewLists() {
        return mViewLists;
    }

    public View getPositionView(int position) {
        if (null != mViewLists && position >= 0 && position < mViewLists.size()) {
            return mViewLists.get(position);
        } else {
            return null;
        }
    }

}
