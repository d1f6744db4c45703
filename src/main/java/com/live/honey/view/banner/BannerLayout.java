/*
 * A rounded, transparent card that shows banners in a ViewPager, loops them endlessly and scrolls
 * them on a timer, with an indicator shown only when auto-play is possible. setData stores the
 * list, computes realCount and calls bindBanners. bindBanners installs a fixed-duration scroller,
 * a BannerPagerAdapter and the indicator, then moves to page 1. With two or more banners the
 * adapter adds one copy at each end, and the listener wrapped by setSimpleOnPageChangeListener
 * jumps from those copies to the matching real page without animation. Auto-play goes through
 * AutoScrollHandler only while isAutoPlayReady holds: a touch pauses it, lifting the finger
 * reschedules it, and release tears everything down.
 */
package com.live.honey.view.banner;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import app.log.LoganLogger;
import app.widget.AutoScrollHandler;
import app.widget.FixedDurationScroller;

import com.live.honey.bean.BannerBean;
import com.live.honey.util.AndroidUtils;
import com.live.honey.util.CollectionUtils;
import com.live.honey.view.RtlViewPager;
import com.live.honey.view.ViewPagerIndicator;
import com.live.honeylite.R;

import java.lang.reflect.Field;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class BannerLayout extends CardView {

    private static final String TAG = "BannerLayout";

    /**
     * Handed to the FixedDurationScroller built in setScrollerToViewPager, so a change only takes
     * effect at the next bindBanners.
     */
    public int scrollDuration = 300;
    /**
     * Zero, the default, turns auto-play off because isAutoPlayReady checks it, and a bind done
     * while it is zero hides the indicator.
     */
    public long autoPlayInterval;
    /**
     * Read from the first styleable attribute in the constructor, defaulting to 12dp, and applied
     * as the card radius in init.
     */
    public int cornerRadius;

    /**
     * Set only by onFinishInflate, so start() does nothing for a layout built in code rather than
     * inflated from XML.
     */
    public boolean inflated = false;

    public RtlViewPager viewPager;
    public ViewPagerIndicator indicator;
    public BannerPagerAdapter adapter;
    /**
     * The same list object the adapter holds, so release clears it through the adapter, which also
     * empties the list the caller passed to setData.
     */
    public List<BannerBean> bannerList;
    /**
     * Id of the last banner reported to the page listener, used to skip a second report when the
     * loop jumps from a copy to its real page.
     */
    public String lastBannerId;

    public ViewPager.SimpleOnPageChangeListener pageChangeListener;

    /**
     * Kept so the page listener can set the duration to 0 for a loop jump and back to 300
     * afterwards; it stays null if the reflective field lookup fails.
     */
    public FixedDurationScroller scroller;

    //使用Handler实现轮播
    public AutoScrollHandler autoPlayHelper;
    //是计算的实际个数（加上了前后各一个用来占位的view）
    public int realCount = 0;
    /**
     * Copied into each new adapter in bindBanners, so it must be set before setData for clicks to
     * be reported.
     */
    public OnBannerPageClickListener clickListener;

    //默认启动无延迟
    public long startDelay;

    public BannerLayout(@NonNull Context context) {
        this(context, null);
    }

    public BannerLayout(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerLayout(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Index 0 is the first attribute of the BannerLayout styleable; a null attrs, as from the
        // one-argument constructor, yields the 12dp default.
        TypedArray a = context.obtainStyledAttributes(attrs, com.live.honeylite.R.styleable.BannerLayout);
        cornerRadius = (int) a.getDimension(0, AndroidUtils.dpToPx(12));
        a.recycle();
        // Must run after cornerRadius is read, because init applies the radius.
        init(context);
    }

    private void init(Context context) {
        // Inflates layout_banner straight into this card, so the pager and indicator below are
        // found as its children.
        inflate(context, R.layout.layout_banner, this);

        viewPager = findViewById(R.id.pager);
        indicator = findViewById(R.id.panel_viewpager_indicator);

        setRadius(cornerRadius);
        setCardElevation(AndroidUtils.dpToPx(0));
        setCardBackgroundColor(AndroidUtils.getColor2(R.color.transparent));

        viewPager.setOnTouchListener(getVPTouchListener());

        // Created once here; release nulls it and start() creates a new one when needed.
        autoPlayHelper = new AutoScrollHandler(viewPager);
    }

    @NotNull
    private OnTouchListener getVPTouchListener() {
        // Returns false in every case so the ViewPager still receives and handles the gesture; the
        // listener only pauses auto-play on press and reschedules it on release.
        return (view, motionEvent) -> {
            // When auto-play is not possible there is nothing to pause or restart.
            if (!isAutoPlayReady()) {
                return false;
            }
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    stopAutoPlay();
                    LoganLogger.INSTANCE.debug(TAG, "onTouch : ACTION_DOWN ");
                    break;
                // A cancelled gesture, such as when a parent takes over the scroll, falls through
                // so auto-play restarts just as it does after a lift.
                case MotionEvent.ACTION_CANCEL:
                    LoganLogger.INSTANCE.debug(TAG, "onTouch : ACTION_CANCEL ");
                    // fall through
                case MotionEvent.ACTION_UP:
                    LoganLogger.INSTANCE.debug(TAG, "onTouch : ACTION_UP ");
                    // The no-argument form cancels and then schedules a delayed restart through
                    // resumeAutoPlay.
                    startAutoPlay();
                    break;
                default:
                    break;
            }
            return false;
        };
    }

    /**
     * Assumes layout params already exist; getLayoutParams returns null until a parent or
     * inflation has assigned them.
     */
    public void compatUI(int height) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.height = height;
        setLayoutParams(lp);
    }

    public int getCount() {
        int counts = 0;
        if (adapter != null) {
            counts = adapter.getCount();
        }
        return counts;
    }

    /**
     * True only with a nonzero interval and at least two banners; a single banner has no copies to
     * loop through.
     */
    public final boolean isAutoPlayReady() {
        return autoPlayInterval != 0L && !CollectionUtils.isListEmpty(bannerList) && bannerList.size() > 1;
    }

    @Nullable
    public BannerBean getBanner(int position) {
        // Null before any data or adapter exists; otherwise the adapter maps the pager position,
        // copies included, to its banner.
        if (!CollectionUtils.isListEmpty(bannerList) && adapter != null) {
            return adapter.getBannerItem(position);
        }
        return null;
    }

    /**
     * 绑定用于轮播的 bannerList
     */
    public final void bindBanners(List<BannerBean> bannerList) {
        // 设置滚动时间间隔
        setScrollerToViewPager();

        // Relies on realCount set by setData; a direct call uses whatever count the last setData
        // left, which is 0 before any.
        adapter = new BannerPagerAdapter(bannerList, realCount);
        adapter.setClickListener(clickListener);
        // A limit of size + 2 on each side covers every page, both copies included, so the pager
        // keeps all pages alive instead of destroying them.
        viewPager.setOffscreenPageLimit(bannerList.size() + 2);
        viewPager.setAdapter(adapter);

        //设置indicator
        if (isAutoPlayReady()) {
            // The indicator only appears when auto-play is possible, which means two or more
            // banners.
            indicator.setVisibility(View.VISIBLE);
            indicator.setupWithViewPager(viewPager, true);
        } else {
            indicator.setVisibility(GONE);
        }

        //默认位于第一页
        if (realCount > 1) {
            // realCount == 1: 有一张banner图
            // realCount > 1: 有多张banner图
            viewPager.setCurrentItem(1);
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
        inflated = true;
        // Only starts if the interval and data are already set at this point; otherwise
        // startAutoPlay(true) has to be called later.
        start();
    }

    public void release() {
        // Cancels first and then drops whatever the helper has queued, so no scroll runs against a
        // released adapter.
        stopAutoPlay();

        if (autoPlayHelper != null) {
            autoPlayHelper.removeCallbacksAndMessages(null);
            autoPlayHelper = null;
        }

        if (adapter != null) {
            // adapter.clear also empties the shared bannerList, so isAutoPlayReady turns false and
            // later start calls do nothing until setData supplies a new list.
            adapter.clear();
            adapter = null;
        }

        clickListener = null;
        pageChangeListener = null;
    }

    public final void resumeAutoPlay() {
        // Skipped after release, when the helper is null, or when auto-play is not possible.
        if (isAutoPlayReady() && autoPlayHelper != null) {
            autoPlayHelper.scheduleStart();
        }
    }

    public void setAutoPlayInterval(long autoPlayInterval) {
        // Zero is rejected along with negative values, so auto-play cannot be switched back off
        // through this setter.
        if (autoPlayInterval <= 0) {
            throw new IllegalArgumentException("The Auto Play Interval must be greater than 0.");
        }
        this.autoPlayInterval = autoPlayInterval;
    }

    public void setData(List<BannerBean> bannerList) {
        // A null or empty list is ignored and the banners already shown stay in place.
        if (CollectionUtils.isListEmpty(bannerList)) {
            return;
        }
        this.bannerList = bannerList;

        // One banner gives realCount 1 with no copies; three give 5, laid out as copy of the
        // third, first, second, third, copy of the first.
        if (this.bannerList.size() == 1) {
            realCount = 1;
        } else if (this.bannerList.size() > 1) {
            realCount = this.bannerList.size() + 2;
        }
        bindBanners(this.bannerList);
    }

    public void setOnBannerPageClickListener(OnBannerPageClickListener clickListener) {
        this.clickListener = clickListener;
    }

    //设置ViewPager的滑动速度
    public final void setScrollerToViewPager() {
        // Uses reflection to replace ViewPager's private field "j" with a FixedDurationScroller;
        // on either exception the trace is only printed and nothing is rethrown.
        try {
            Class<?> viewpager = ViewPager.class;
            Field scroller = viewpager.getDeclaredField("j");
            scroller.setAccessible(true);

            FixedDurationScroller durationScroller =
                    new FixedDurationScroller(viewPager.getContext(), new AccelerateDecelerateInterpolator(), scrollDuration);
            this.scroller = durationScroller;
            scroller.set(viewPager, durationScroller);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public void setSimpleOnPageChangeListener(ViewPager.SimpleOnPageChangeListener listener) {
        // Stored even when null, but a wrapper is registered only for a non-null listener and an
        // existing pager, and each call registers one more wrapper.
        this.pageChangeListener = listener;

        //listener不能为空
        if (viewPager == null || pageChangeListener == null) {
            return;
        }

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int currentPage, float currentPageOffset, int currentPageOffsetPixels) {
                super.onPageScrolled(currentPage, currentPageOffset, currentPageOffsetPixels);
                // Loop handling only applies when copies exist, meaning two or more banners.
                if (realCount > 1) {
                    // Restores the normal duration after a jump that set it to 0.
                    if (scroller != null && scroller.duration == 0) {
                        scroller.duration = 300;
                    }
                    // 在轮播到最后一张图和第一张图的临界点时，动画关闭，瞬间切换，避免用户看到从最后一张图轮询从第一张图的滑动动画
                    if (currentPage == bannerList.size() + 1 && currentPageOffsetPixels == 0) {
                        // With 3 banners, settling on page 4, the copy of the first, jumps to page
                        // 1 with the duration at 0 so no slide is seen.
                        if (scroller != null) {
                            scroller.duration = 0;
                        }
                        viewPager.setCurrentItem(1, false);
                    } else if (currentPage == 0 && currentPageOffsetPixels == 0) {
                        // Settling on page 0, the copy of the last banner, jumps to realCount - 2;
                        // with 3 banners that is page 3, the real last one.
                        viewPager.setCurrentItem(realCount - 2, false);
                    }
                }
            }

            @Override
            public void onPageSelected(int currentPage) {
                if (CollectionUtils.isListEmpty(bannerList)) {
                    return;
                }

                final BannerBean bannerItem = getBanner(currentPage);
                // The jump from a copy to its real page selects the same banner again, and
                // comparing ids reports it once: with 3 banners, reaching page 4 reports 4 and the
                // jump to page 1 is skipped.
                if (bannerItem != null && !TextUtils.equals(bannerItem.getBannerId(), lastBannerId)) {
                    listener.onPageSelected(currentPage);
                    lastBannerId = bannerItem.getBannerId();
                }
            }
        });
    }

    /**
     * 设置延迟多久开始启动轮播
     */
    public void setStartDelay(long startDelay) {
        this.startDelay = startDelay;
    }

    public void startAutoPlay() {
        startAutoPlay(false);
    }

    private void start() {
        // Needs inflation and auto-play readiness, and recreates the helper if release dropped it
        // before configuring it and scheduling the next scroll.
        if (inflated && isAutoPlayReady()) {
            if (autoPlayHelper == null) {
                autoPlayHelper = new AutoScrollHandler(viewPager);
            }

            // set start delay
            autoPlayHelper.setStartDelay(autoPlayInterval);
            // set interval
            autoPlayHelper.setInterval(startDelay);

            autoPlayHelper.scheduleNext();
        }
    }

    /**
     * @param isFirst 是否最开始启动
     */
    public void startAutoPlay(boolean isFirst) {
        LoganLogger.INSTANCE.debug(TAG, "#startAutoPlay: isFirst = " + isFirst);
        // The first start goes through start(), which configures the helper; later calls reuse its
        // settings through a stop and a resume.
        if (isFirst) {
            start();
            return;
        }

        //结束轮播并计划start延迟轮播
        stopAutoPlay();
        resumeAutoPlay();
    }

    public void stopAutoPlay() {
        if (autoPlayHelper != null) {
            LoganLogger.INSTANCE.debug(TAG, "#stopAutoPlay");
            autoPlayHelper.cancel();
        }
    }

    /**
     * The position given is the pager position, copies included, not the index in the banner list.
     */
    public interface OnBannerPageClickListener {
        void onBannerClick(BannerView view, BannerBean bannerItem, int position);
    }

}
