// Part of the app's UI library (com.elmelin.hiui), of which the tree holds only some files and no
// registry serves the rest; written from its callers: a scrollable tab strip for a ViewPager2.
package com.elmelin.hiui.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.lang.reflect.Method;
import java.util.List;

/**
 * One tab per page of the bound ViewPager2. A tab shows the title given to setViewPager, else the
 * adapter's getLabel(int) or getPageTitle(int), else its number; a TabProvider may build the tab
 * views instead. The selected tab is marked selected and underlined.
 */
public class SmartTabLayout extends HorizontalScrollView {

    /**
     * Called from a tab's click handler before the pager is moved to that tab's page. The listener
     * is read at click time, so it can be set before or after setViewPager.
     */
    public interface OnTabClickListener {
        void onTabClicked(int position);
    }

    /**
     * Builds each tab in place of defaultTab. setViewPager adds the returned view to the strip
     * itself and then sets its click listener, replacing any listener the view already had. The
     * returned view must not be null.
     */
    public interface TabProvider {
        View createTabView(ViewGroup container, int position, RecyclerView.Adapter<?> adapter);
    }

    /**
     * The only child of this scroll view. Its children are the tabs in page order, so a child's
     * index equals its page position; getTabAt, select and onDraw all rely on this.
     */
    private final LinearLayout tabStrip;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Converted once in the constructor: 2 dp at density 2.0 gives 4 px.
     */
    private final int indicatorHeight;
    private ViewPager2 viewPager;
    /**
     * Read only while setViewPager builds default tabs. A shorter list leaves the later tabs to
     * the other title sources.
     */
    private List<? extends CharSequence> titles;
    private TabProvider tabProvider;
    private OnTabClickListener onTabClickListener;
    private ViewPager2.OnPageChangeCallback externalCallback;
    /**
     * Index of the tab onDraw underlines. It may be out of range, for example after rebinding to a
     * pager with fewer pages; then no bar is drawn.
     */
    private int selected;

    /**
     * Registered on the bound pager by setViewPager. onPageSelected updates the strip before
     * forwarding, so the external callback already sees the new tab marked.
     */
    private final ViewPager2.OnPageChangeCallback internalCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (externalCallback != null) {
                externalCallback.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            select(position);
            if (externalCallback != null) {
                externalCallback.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (externalCallback != null) {
                externalCallback.onPageScrollStateChanged(state);
            }
        }
    };

    public SmartTabLayout(Context context) {
        this(context, null);
    }

    public SmartTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * fillViewport lets the strip stretch to this view's width when the tabs are narrower.
     * setWillNotDraw(false) is needed because a ViewGroup skips onDraw by default, and onDraw
     * paints the indicator.
     */
    public SmartTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        setWillNotDraw(false);
        tabStrip = new LinearLayout(context);
        tabStrip.setOrientation(LinearLayout.HORIZONTAL);
        // Full height, so the indicator drawn at this view's bottom lines up with the bottom of
        // the tabs.
        addView(tabStrip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        indicatorHeight = dp(2);
        indicatorPaint.setColor(0xFFFF4D6A);
    }

    /**
     * Truncates toward zero: 12 dp at density 1.5 gives 18 px.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Only tabs built by a later setViewPager call use the provider; existing tabs stay as they
     * are.
     */
    public void setCustomTabView(TabProvider provider) {
        this.tabProvider = provider;
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        this.onTabClickListener = listener;
    }

    /** Page events of the bound pager are passed on to this callback too. */
    public void setOnPageChangeListener(ViewPager2.OnPageChangeCallback callback) {
        this.externalCallback = callback;
    }

    public void setViewPager(ViewPager2 pager) {
        setViewPager(pager, null);
    }

    /**
     * Tabs are built once from the adapter's item count at this moment, so later adapter changes
     * add or remove no tabs until this is called again. Unregistering first stops the old pager
     * from driving the selection.
     */
    public void setViewPager(ViewPager2 pager, List<? extends CharSequence> tabTitles) {
        if (viewPager != null) {
            viewPager.unregisterOnPageChangeCallback(internalCallback);
        }
        viewPager = pager;
        titles = tabTitles;
        tabStrip.removeAllViews();
        // The pager is still stored, so tab clicks would target it, but the strip stays empty and
        // no callback is registered.
        if (pager == null || pager.getAdapter() == null) {
            return;
        }
        pager.registerOnPageChangeCallback(internalCallback);
        RecyclerView.Adapter<?> adapter = pager.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            View tab = tabProvider != null ? tabProvider.createTabView(tabStrip, i, adapter) : defaultTab(adapter, i);
            final int position = i;
            tab.setOnClickListener(v -> {
                if (onTabClickListener != null) {
                    onTabClickListener.onTabClicked(position);
                }
                // Uses the pager bound at click time, not necessarily the one the tab was built
                // for.
                if (viewPager != null) {
                    viewPager.setCurrentItem(position);
                }
            });
            tabStrip.addView(tab);
        }
        // Marks the current page right away instead of waiting for the next page event.
        select(pager.getCurrentItem());
    }

    private View defaultTab(RecyclerView.Adapter<?> adapter, int position) {
        TextView tab = new TextView(getContext());
        tab.setGravity(Gravity.CENTER);
        tab.setPadding(dp(12), 0, dp(12), 0);
        tab.setText(title(adapter, position));
        tab.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        return tab;
    }

    /**
     * Order of sources: the given list when it has an entry for this position, then a public
     * getLabel(int) on the adapter, then getPageTitle(int), then the 1-based number (position 0
     * gives "1"). A method that returns null or a non-text value falls through to the next name.
     * An exception thrown inside it arrives wrapped in InvocationTargetException, a
     * ReflectiveOperationException, so it is caught here too.
     */
    private CharSequence title(RecyclerView.Adapter<?> adapter, int position) {
        if (titles != null && position < titles.size()) {
            return titles.get(position);
        }
        for (String name : new String[]{"getLabel", "getPageTitle"}) {
            try {
                Method method = adapter.getClass().getMethod(name, int.class);
                Object value = method.invoke(adapter, position);
                if (value instanceof CharSequence) {
                    return (CharSequence) value;
                }
            } catch (ReflectiveOperationException ignored) {
                // the adapter names no titles this way
            }
        }
        return String.valueOf(position + 1);
    }

    /**
     * Exactly one tab is marked selected, or none when the position is out of range. The scroll is
     * posted so that it reads laid-out positions: a tab with left 500 and width 100 in a 400 px
     * view scrolls to 500 - 150 = 350. Tabs near the start clamp to 0.
     */
    private void select(int position) {
        selected = position;
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            tabStrip.getChildAt(i).setSelected(i == position);
        }
        View tab = getTabAt(position);
        if (tab != null) {
            post(() -> smoothScrollTo(Math.max(0, tab.getLeft() - (getWidth() - tab.getWidth()) / 2), 0));
        }
        invalidate();
    }

    /**
     * Returns null for any out-of-range position, including -1.
     */
    public View getTabAt(int position) {
        return position >= 0 && position < tabStrip.getChildCount() ? tabStrip.getChildAt(position) : null;
    }

    public View getTabView(int position) {
        return getTabAt(position);
    }

    public int getTabCount() {
        return tabStrip.getChildCount();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = getTabAt(selected);
        if (tab != null) {
            int bottom = getHeight();
            canvas.drawRect(tab.getLeft() + tab.getWidth() / 4f, bottom - indicatorHeight,
                    tab.getRight() - tab.getWidth() / 4f, bottom, indicatorPaint);
        }
    }
}
