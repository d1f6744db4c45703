/*
 * Shows a rounded card that holds a ViewPager of OperationItemView pages, with a page indicator
 * and timed auto scrolling. setData copies the list, sizes the page count and calls initData.
 * initData installs a fixed-duration scroller, builds a new EntranceBannerPagerAdapter and moves
 * to the first real page. With two or more items the pager holds one extra copy at each end, and
 * the page-change listener jumps without animation from a copy to its real twin, so swiping loops.
 * Auto play runs through an AutoScrollHandler that touches pause and resume, and it needs a
 * non-zero interval.
 */
package com.live.honey.live.component.entrance;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import com.live.honey.bean.BannerBean;
import com.live.honey.live.bean.OperationsBean;
import com.live.honey.live.component.headerbar.IOperationListener;
import com.live.honey.live.component.headerbar.OperationItemView;
import com.live.honey.util.AndroidUtils;
import com.live.honey.util.CollectionUtils;
import com.live.honey.view.RtlViewPager;
import com.live.honey.view.ViewPagerIndicator;
import com.live.honeylite.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.log.LoganLogger;
import app.widget.AutoScrollHandler;
import app.widget.FixedDurationScroller;

import org.jetbrains.annotations.NotNull;

/**
 * 运营位轮播卡片：多于一项时首尾各加一个假轮播项，实现循环滚动。
 */
public class EntranceBannerLayout extends CardView {

    private static final String TAG = "EntranceBannerLayout";
    private static final int ITEM_MAX_NUM = 200000;
    private RtlViewPager mViewPager;
    private ViewPagerIndicator mViewPagerIndicator;
    private EntranceBannerPagerAdapter mBannerPagerAdapter;
    private AutoScrollHandler mAutoPlayHandler;
    private long autoPlayInterval;
    private FixedDurationScroller scroller;
    /**
     * Scroll animation length given to the FixedDurationScroller when initData installs it.
     */
    private int animationDuration = 300;
    private IOperationListener mListener;
    private String mMasterId;
    private int mSource;
    private long startDelay;
    private List<OperationsBean> mBannerData = new ArrayList<>();
    /**
     * Number of pager pages: 0 before any data, 1 for a single item, otherwise the item count plus
     * the two looping copies (3 items give 5).
     */
    private int viewPageSize = 0;
    /**
     * Set in onFinishInflate; start() does nothing until it is true.
     */
    private boolean isFinishInflate = false;
    /**
     * Kept as a field so that initData and release can remove this same instance.
     */
    private final ViewPager.SimpleOnPageChangeListener mPageChangeListener = getListener();

    public EntranceBannerLayout(@NonNull Context context) {
        super(context);
        init(context);
    }

    public EntranceBannerLayout(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EntranceBannerLayout(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Returns a start position near the middle of ITEM_MAX_NUM that is a multiple of size, so it
     * maps to the first item; for size 3, 100000 - 100000 % 3 gives 99999.
     */
    private int getIndex(List<BannerBean> bannerList) {
        int size = bannerList.size();
        if (size == 1) {
            return 0;
        }

        return (ITEM_MAX_NUM / 2) - ITEM_MAX_NUM / 2 % size;
    }


    private ViewPager.SimpleOnPageChangeListener getListener() {
        return new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // Looping applies only when the extra copies exist, that is, with two or more
                // items.
                if (viewPageSize > 1) {
                    // The jump below leaves the duration at 0, so the next scroll callback puts
                    // back 300 and later swipes animate again.
                    if (scroller != null && scroller.duration == 0) {
                        scroller.duration = (300);
                    }
                    // 滑到末尾的假轮播项时，无动画跳回第一个真实项
                    if (position == mBannerData.size() + 1 && positionOffsetPixels == 0) {
                        // With 3 items the pages are 0 to 4 and page 4 mirrors item 0, so fully
                        // landing on it (offset 0) jumps to page 1; the zero duration makes that
                        // jump instant.
                        if (scroller != null) {
                            scroller.duration = 0;
                        }
                        mViewPager.setCurrentItem(1, false);
                    } else if (position == 0 && positionOffsetPixels == 0) { // 滑到开头的假轮播项时，跳到最后一个真实项
                        // viewPageSize - 2 is the last real page: with 3 items, page 0 mirrors
                        // item 2 and jumps to page 3.
                        mViewPager.setCurrentItem(viewPageSize - 2, false);
                    }
                }
            }
        };
    }

    private void init(Context context) {
        View.inflate(context, R.layout.layout_room_active_banner, this);
        mViewPager = findViewById(R.id.pager);
        mViewPagerIndicator = findViewById(R.id.panel_viewpager_indicator);

        setRadius(AndroidUtils.dpToPx(12));
        setCardElevation(AndroidUtils.dpToPx(0));
        setBackgroundColor(AndroidUtils.getColor2(R.color.transparent));
        // The touch listener pauses auto play while a finger is down and restarts it on release.
        mViewPager.setOnTouchListener(getVPTouchListener());
        // Created once here; start() creates another only if this one is null.
        mAutoPlayHandler = new AutoScrollHandler(mViewPager);
        mViewPager.addOnPageChangeListener(mPageChangeListener);
    }

    private void initData() {
        // Installed before setAdapter and again on every setData, so each new adapter pages with
        // the fixed duration.
        setScrollerToViewPager();

        // A fresh adapter is built on each call because its page count is fixed at construction
        // from viewPageSize.
        mBannerPagerAdapter = new EntranceBannerPagerAdapter(mMasterId, viewPageSize, mSource);
        // This wrapper forwards to whatever mListener is current, so setListener after this still
        // takes effect, and after release the null check stops forwarding.
        mBannerPagerAdapter.setIOperationListener(new IOperationListener() {
            @Override
            public void dismiss(String id) {
                if (mListener != null) {
                    mListener.dismiss(id);
                }
            }

            @Override
            public void onCountdownAction(String id, int sencod) {
                if (mListener != null) {
                    mListener.onCountdownAction(id, sencod);
                }
            }
        });

        // Keeps every page alive, including both copies, so refreshData finds all item views among
        // the pager's children.
        mViewPager.setOffscreenPageLimit(mBannerData.size() + 2);
        // Removing first keeps the listener from being registered twice across repeated setData
        // calls.
        mViewPager.removeOnPageChangeListener(mPageChangeListener);
        mViewPager.addOnPageChangeListener(mPageChangeListener);
        mViewPager.setAdapter(mBannerPagerAdapter);
        mBannerPagerAdapter.setData(mBannerData);

        // The indicator shows only when auto play could run: an interval is set and there are at
        // least two items.
        if (isAutoPlayReady()) {
            mViewPagerIndicator.setVisibility(View.VISIBLE);
            mViewPagerIndicator.setViewPager(mViewPager, true);
        } else {
            mViewPagerIndicator.setVisibility(View.GONE);
        }

        // 多页时位置 0 是假轮播项，从第一个真实项开始
        if (viewPageSize > 1) {
            mViewPager.setCurrentItem(1);
        }
    }

    /**
     * A single item never auto scrolls, and an interval of 0 (the value before
     * setAutoPlayInterval) blocks auto play.
     */
    private boolean isAutoPlayReady() {
        return autoPlayInterval != 0
                && !CollectionUtils.isListEmpty(mBannerData)
                && mBannerData.size() > 1;
    }

    @NotNull
    private View.OnTouchListener getVPTouchListener() {
        // Always returns false so the pager still receives the touch and can be swiped; when auto
        // play is not ready nothing else happens.
        return (v, event) -> {
            if (!isAutoPlayReady()) {
                return false;
            }
            switch (event.getAction()) {
                // Pressing cancels the pending scroll so the page does not move under the finger.
                case MotionEvent.ACTION_DOWN:
                    stopAutoPlay();
                    LoganLogger.INSTANCE.debug(TAG, "onTouch : ACTION_DOWN ");
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
                // CANCEL falls through to UP, so both restart auto play through startAutoPlay(),
                // which cancels and then reschedules.
                case MotionEvent.ACTION_CANCEL:
                    LoganLogger.INSTANCE.debug(TAG, "onTouch : ACTION_CANCEL ");
                case MotionEvent.ACTION_UP:
                    LoganLogger.INSTANCE.debug(TAG, "onTouch : ACTION_UP ");
                    startAutoPlay();
                    break;
                default:
                    break;
            }
            return false;
        };
    }


    /**
     * Restarts through scheduleStart, unlike start(), which calls scheduleNext.
     */
    private void resumeAutoPlay() {
        if (isAutoPlayReady()) {
            if (mAutoPlayHandler != null) {
                mAutoPlayHandler.scheduleStart();
            }
        }
    }

    private void setScrollerToViewPager() {
        try {
            Field mScroller;
            // Replaces the pager's private scroller field, named j here, with a
            // FixedDurationScroller of animationDuration; if the field lookup fails, scroller is
            // not created and the page listener's null checks skip the duration changes.
            mScroller = ViewPager.class.getDeclaredField("j");
            mScroller.setAccessible(true);
            scroller = new FixedDurationScroller(mViewPager.getContext(),
                    new AccelerateDecelerateInterpolator(), animationDuration);
            mScroller.set(mViewPager, scroller);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public List<OperationsBean> getData() {
        return mBannerData;
    }

    /**
     * Sets this card's height in pixels; it needs layout params to exist already, which holds once
     * the view sits in a parent layout.
     */
    public void compatUI(int willShowBannerHeight) {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.height = willShowBannerHeight;
        setLayoutParams(layoutParams);
    }

    /**
     * position is a pager position that the adapter maps to a data index, so both looping copies
     * return their real items; returns null before any data or after release.
     */
    public OperationsBean getItem(int position) {
        if (CollectionUtils.isListEmpty(mBannerData)
                || mBannerPagerAdapter == null) {
            return null;
        }
        return mBannerPagerAdapter.getItem(position);
    }

    /**
     * Needs onFinishInflate to have run and auto play to be ready; it recreates the handler if it
     * was cleared and schedules the next scroll.
     */
    private void start() {
        if (isFinishInflate && isAutoPlayReady()) {
            if (mAutoPlayHandler == null) {
                mAutoPlayHandler = new AutoScrollHandler(mViewPager);
            }
            mAutoPlayHandler.setStartDelay(autoPlayInterval);
            mAutoPlayHandler.setInterval(startDelay);
            mAutoPlayHandler.scheduleNext();
        }
    }

    public void setStartDelay(long startDelay) {
        this.startDelay = startDelay;
    }

    /**
     * instantiateItem builds a new OperationItemView for that pager position and adds it to the
     * pager on every call; a negative position or a missing adapter gives null.
     */
    public OperationItemView getPositionView(int position) {
        OperationItemView bannerItemView = null;
        if (mBannerPagerAdapter != null && mViewPager != null && position >= 0) {
            bannerItemView = (OperationItemView) mBannerPagerAdapter.instantiateItem(mViewPager, position);
        }
        return bannerItemView;
    }

    /**
     * Updates in place every pager child whose active id equals the bean's id, which with looping
     * can be both a real page and its copy; bean must be non-null, and pages without an id are
     * skipped.
     */
    public void refreshData(OperationsBean bean) {
        if (mViewPager != null) {
            int childCount = mViewPager.getChildCount();
            for (int i = 0; i < childCount; i++) {
                OperationItemView choosePointsView = null;
                String activeId = null;
                if (mViewPager.getChildAt(i) instanceof OperationItemView) {
                    choosePointsView = (OperationItemView) mViewPager.getChildAt(i);
                    activeId = choosePointsView.getActiveId();
                }
                if (!TextUtils.isEmpty(activeId)
                        && TextUtils.equals(bean.getId(), activeId)) {
                    LoganLogger.INSTANCE.debug(TAG, "position = " + i);
                    choosePointsView.setData(bean);
                }
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        LoganLogger.INSTANCE.debug(TAG, "onFinishInflate");
        // The framework calls onFinishInflate when this card is inflated from XML, and this flag
        // is what lets start() run.
        isFinishInflate = true;
        start();
    }

    /**
     * Stops scrolling, empties the data, and drops the listener, the adapter and the page
     * listener; a later setData builds a new adapter and hooks the listener again.
     */
    public void release() {
        stopAutoPlay();
        mBannerData.clear();
        mListener = null;
        if (mBannerPagerAdapter != null) {
            mBannerPagerAdapter.clear();
            mBannerPagerAdapter = null;
        }
        mViewPager.removeOnPageChangeListener(mPageChangeListener);
    }

    /**
     * Rejects zero and negative values with IllegalArgumentException; until this is called the
     * interval is 0 and auto play never starts.
     */
    public void setAutoPlayInterval(long autoPlayInterval) {
        if (autoPlayInterval <= 0) {
            throw new IllegalArgumentException("The Auto Play Interval must be greater than 0.");
        }
        this.autoPlayInterval = autoPlayInterval;
    }

    /**
     * Null or empty input is ignored and the current pages stay; otherwise the list is copied,
     * viewPageSize is set to 1 or to size + 2, and the pager is rebuilt.
     */
    public void setData(List<OperationsBean> operationsBeans) {
        if (!CollectionUtils.isListEmpty(operationsBeans)) {
            mBannerData.clear();
            mBannerData.addAll(operationsBeans);
            if (mBannerData.size() == 1) {
                viewPageSize = 1;
            } else if (mBannerData.size() > 1) {
                viewPageSize = mBannerData.size() + 2;
            }
            initData();
        }
    }

    /**
     * source is read only when setData builds the adapter, while the listener is read each time a
     * callback arrives.
     */
    public void setListener(IOperationListener mOperationListener, int source) {
        mListener = mOperationListener;
        mSource = source;
    }

    /**
     * Read only when setData builds the next adapter.
     */
    public void setMasterId(String mMasterId) {
        this.mMasterId = mMasterId;
    }


    /**
     * isFirst goes through start(), which also needs onFinishInflate; otherwise any pending scroll
     * is cancelled and restarted through scheduleStart.
     */
    public void startAutoPlay(boolean isFirst) {
        LoganLogger.INSTANCE.debug(TAG,"#startAutoPlay: isFirst = " + isFirst);
        if (isFirst) {
            start();
        } else {
            stopAutoPlay();
            resumeAutoPlay();
        }
    }

    public void startAutoPlay() {
        startAutoPlay(false);
    }

    public void stopAutoPlay() {
        if (mAutoPlayHandler != null) {
            LoganLogger.INSTANCE.debug(TAG,"#stopAutoPlay");
            mAutoPlayHandler.cancel();
        }
    }
}
