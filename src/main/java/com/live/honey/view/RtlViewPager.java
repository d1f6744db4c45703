/*
 * Translates ViewPager positions for right-to-left locales. setAdapter wraps the caller's adapter
 * in ReversingAdapter, which serves caller page p at pager position count - 1 - p, while
 * getCurrentItem, setCurrentItem and the wrapped page listeners map positions back. getAdapter
 * returns the caller's adapter, and listeners are stored with their wrappers so removal finds the
 * registered object. Direction is read from the default locale on each call, but wrapping happens
 * only in setAdapter.
 */
package com.live.honey.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * ViewPager whose pages run right to left under a right-to-left locale. Callers keep working in
 * their own positions (0 = first page): the adapter, the current item and the page listeners are
 * translated, so page 0 sits at the right edge.
 */
public class RtlViewPager extends ViewPager {

    /**
     * Maps each caller listener to the wrapper registered for it, so removal can find the wrapper.
     */
    private final Map<OnPageChangeListener, ReversingListener> mListeners = new HashMap<>();
    @Nullable
    private PagerAdapter mOriginalAdapter;

    public RtlViewPager(@NonNull Context context) {
        super(context);
    }

    public RtlViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    protected boolean isRtl() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Positions are translated only when the locale is right-to-left and an adapter is set.
     * Otherwise they pass through unchanged.
     */
    private boolean reversing() {
        return isRtl() && mOriginalAdapter != null;
    }

    private int reverse(int position) {
        if (!reversing()) return position;
        // This mirrors the index, e.g. with 5 pages position 0 maps to 4 and 4 maps to 0. Applying
        // it twice gives back the original.
        return mOriginalAdapter.getCount() - 1 - position;
    }

    @Override
    public void setAdapter(@Nullable PagerAdapter adapter) {
        mOriginalAdapter = adapter;
        if (adapter != null && isRtl()) {
            super.setAdapter(new ReversingAdapter(adapter));
            // Opens on the wrapped adapter's last position, which shows the caller's page 0. It
            // calls super because this class's setCurrentItem would mirror the index again.
            super.setCurrentItem(adapter.getCount() - 1, false);
        } else {
            super.setAdapter(adapter);
        }
    }

    @Nullable
    @Override
    public PagerAdapter getAdapter() {
        return mOriginalAdapter;
    }

    @Override
    public int getCurrentItem() {
        return reverse(super.getCurrentItem());
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(reverse(item));
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(reverse(item), smoothScroll);
    }

    @Override
    public void addOnPageChangeListener(@NonNull OnPageChangeListener listener) {
        ReversingListener wrapper = new ReversingListener(listener);
        mListeners.put(listener, wrapper);
        super.addOnPageChangeListener(wrapper);
    }

    @Override
    public void removeOnPageChangeListener(@NonNull OnPageChangeListener listener) {
        ReversingListener wrapper = mListeners.remove(listener);
        super.removeOnPageChangeListener(wrapper != null ? wrapper : listener);
    }

    @Override
    public void clearOnPageChangeListeners() {
        mListeners.clear();
        super.clearOnPageChangeListeners();
    }

    /** Hands positions to the listener in the caller's order. */
    private class ReversingListener implements OnPageChangeListener {
        private final OnPageChangeListener mListener;

        ReversingListener(OnPageChangeListener listener) {
            mListener = listener;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (!reversing()) {
                mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                return;
            }
            // Converts the scroll point to the caller's order. ViewPager reports the left page
            // plus an offset toward its right neighbour. Mirrored, that point lies count - 1 -
            // (position + offset) from the caller's start, e.g. with 5 pages, position 2 and
            // offset 0.25 give 1.75, so page 1 with offset 0.75.
            float real = (mOriginalAdapter.getCount() - 1) - (position + positionOffset);
            int realPosition = (int) Math.floor(real);
            float realOffset = real - realPosition;
            int width = getWidth();
            // The pixel offset is recomputed from the new fraction and the pager width, because
            // the reported pixels belong to the mirrored offset.
            mListener.onPageScrolled(Math.max(realPosition, 0), realOffset, (int) (realOffset * width));
        }

        @Override
        public void onPageSelected(int position) {
            // The page is mapped back with the same mirror, so the caller hears its own page
            // index.
            mListener.onPageSelected(reverse(position));
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            mListener.onPageScrollStateChanged(state);
        }
    }

    /** Shows the wrapped adapter's pages last to first. */
    private static class ReversingAdapter extends PagerAdapter {
        private final PagerAdapter mAdapter;
        /**
         * Remembers the caller-side position of each page object. getItemPosition uses it when the
         * adapter reports a page as unchanged.
         */
        private final Map<Object, Integer> mPositions = new HashMap<>();

        ReversingAdapter(PagerAdapter adapter) {
            mAdapter = adapter;
            // Forwards the wrapped adapter's data changes, so ViewPager re-queries counts and
            // positions through this wrapper.
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetChanged();
                }
            });
        }

        private int reverse(int position) {
            return mAdapter.getCount() - 1 - position;
        }

        @Override
        public int getCount() {
            return mAdapter.getCount();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            Object item = mAdapter.instantiateItem(container, reverse(position));
            // Stores the caller's position, e.g. pager position 0 of 5 is stored as caller page 4.
            mPositions.put(item, reverse(position));
            return item;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            mPositions.remove(object);
            mAdapter.destroyItem(container, reverse(position), object);
        }

        @Override
        public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            mAdapter.setPrimaryItem(container, reverse(position), object);
        }

        @Override
        public void startUpdate(@NonNull ViewGroup container) {
            mAdapter.startUpdate(container);
        }

        @Override
        public void finishUpdate(@NonNull ViewGroup container) {
            mAdapter.finishUpdate(container);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return mAdapter.isViewFromObject(view, object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            int position = mAdapter.getItemPosition(object);
            // POSITION_UNCHANGED is not an index, so the stored caller position is mirrored
            // against the current count instead. This keeps the pager index right when the page
            // count changes. Objects with no stored position return the constant.
            if (position == POSITION_UNCHANGED) {
                Integer real = mPositions.get(object);
                return real != null ? reverse(real) : position;
            }
            // An explicit new position is stored and mirrored. POSITION_NONE and other negative
            // values pass through unchanged.
            if (position >= 0) mPositions.put(object, position);
            return position >= 0 ? reverse(position) : position;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return mAdapter.getPageTitle(reverse(position));
        }

        @Override
        public float getPageWidth(int position) {
            return mAdapter.getPageWidth(reverse(position));
        }

        @Nullable
        @Override
        public Parcelable saveState() {
            return mAdapter.saveState();
        }

        @Override
        public void restoreState(@Nullable Parcelable state, @Nullable ClassLoader loader) {
            mAdapter.restoreState(state, loader);
        }
    }
}
