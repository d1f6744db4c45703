/*
 * Draws a horizontally scrolling row of tabs linked to a ViewPager, with an indicator bar that
 * slides between tabs as pages scroll. setViewPager loads saved emoticon counts from shared
 * preferences, registers the internal page listener and calls populateTabs. populateTabs rebuilds
 * one text or image child per adapter page and gives each child its own wrap and weight layout
 * params; onMeasure later applies one of those sets to all children, once per rebuild. The page
 * listener updates selectedPosition and positionOffset, which onDraw reads to place the indicator,
 * and it clears red dots on image tabs whose stored emoticon count differs from the current list
 * size. populateTabs dereferences viewPager, so setViewPager has to run before setIndicatorMode,
 * and the tag list and emoticon map must be set before the last rebuild for red dots to appear.
 */
package com.live.honey.view;

import static com.live.honey.util.AndroidUtils.dpFloatToPx;
import static com.live.honey.util.AndroidUtils.dpToPx;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.live.honey.bean.IndicatorTagBean;
import com.live.honey.live.LiveReport;
import com.live.honey.live.bean.NewEmotionListBean;
import com.live.honey.live.event.BottomRedDotEvent;
import com.live.honey.util.AndroidUtils;
import com.live.honey.util.glide.ThumbnailImageLoader;
import com.live.honeylite.R;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Generic over the tag bean type so tagBeans can hold any IndicatorTagBean subtype; the class
 * itself uses only getId and hadRedDot from each bean.
 */
@SuppressWarnings("unchecked")
public class TabPageIndicator<T extends IndicatorTagBean> extends HorizontalScrollView {
    private Context context;
    /**
     * Template params: the wrap template sizes a tab to its content, and the weight template
     * starts at width 0 with weight 1 so tabs share the row. addImageTab and addTextTab change
     * margins and width on these shared objects and then copy them into the per-tab arrays, so
     * changes made for one tab carry over into the templates used by later tabs.
     */
    private LinearLayout.LayoutParams wrapTabParams;
    private LinearLayout.LayoutParams weightTabParams;
    /**
     * Registered on the ViewPager in setViewPager; each callback does its own work first and then
     * forwards to externalPageListener.
     */
    private final TabPageIndicator.PageChangeListener internalPageListener = new TabPageIndicator.PageChangeListener();
    private LinearLayout tabContainer;
    private ViewPager viewPager;
    private List<T> tagBeans;
    /**
     * Keyed by tag id; the size of each list is compared with the count stored in
     * savedEmoticonCounts to decide whether an image tab shows a red dot.
     */
    private Map<String, List<NewEmotionListBean.Emotion>> emoticonMap;
    private ViewPager.OnPageChangeListener externalPageListener;
    /**
     * Set from the adapter count in populateTabs; while it is zero, onDraw and scrollToTabOffset
     * return early.
     */
    private int tabCount;
    /**
     * Holds the left-hand page of the current scroll as reported by onPageScrolled, so mid-swipe
     * it can differ from the pager's selected item; it is also saved and restored with the
     * instance state.
     */
    private int selectedPosition = 0;
    /**
     * Fraction from 0 to 1 of the way from selectedPosition to the next tab; onDraw blends the
     * indicator's edges with it.
     */
    private float positionOffset = 0;
    /**
     * Natural width of each tab, captured in onMeasure only while an entry is still 0;
     * updateTabTextStyle replaces the array with zeros, so widths are captured again after each
     * rebuild. onDraw uses them to shrink the indicator to the content inside a wider tab.
     */
    private int[] tabWidths;
    /**
     * Each tab's own wrap and weight params, indexed like the children.
     */
    private LinearLayout.LayoutParams[] tabWrapParams;
    private LinearLayout.LayoutParams[] tabWeightParams;
    /**
     * True only in the two EXPAND modes; when true, onMeasure adds nothing to the default measure
     * and onDraw spans the whole tab.
     */
    private boolean expandTabs;
    private boolean allCaps;
    private Locale locale;
    /**
     * Ensures onMeasure chooses between wrap and weight params once; populateTabs resets it so the
     * choice is made again for the new children.
     */
    private boolean layoutApplied = false;

    /**
     * 產品指示線的顏色
     */
    private int indicatorColor = Color.parseColor("#ffffff");

    /**
     * 底部線的顏色
     */
    private int underlineColor = 0xffdcdcdc;

    /**
     * 兩個TAB中間分割線的顏色
     */
    private int dividerColor = 0x00000000;

    /**
     * Starts in dp and is converted to px in the constructor, then an XML attribute may replace
     * it; scrollToTabOffset subtracts it from the target scroll.
     */
    private int scrollOffset = 10;
    private int indicatorHeight = 2;
    /**
     * When above zero, the indicator is drawn at this width centred on the tab; at 0 it follows
     * the tab's edges instead.
     */
    private int fixedWidth = 0;

    private int underlineHeight = 1;
    private int dividerPadding = 0;
    private int tabPaddingTop;
    /**
     * Applied to each tab as margins or as inner padding depending on the mode, and added on both
     * sides of the indicator in MODE_NOWEIGHT_NOEXPAND_NOSAME; setIndicatorMode overwrites it for
     * most modes.
     */
    private int tabPaddingLeftRight;
    /**
     * Drawable resource id applied to every tab by updateTabTextStyle.
     */
    private int tabBackground;
    private int strokeWidth = 0;
    private Paint indicatorPaint;
    private Paint dividerPaint;
    /**
     * Used as the container's left padding in onMeasure for the two NOWEIGHT_NOEXPAND modes.
     */
    private int indicatorPaddingLeft = 0;
    private int indicatorPaddingRight = 0;
    /**
     * Read when tabs are added: true attaches each tab with its wrap params, false with its weight
     * params.
     */
    private boolean sameLine;
    /**
     * Together with expandTabs, decides in addTextTab whether spacing goes inside the tab as
     * padding or outside as margins.
     */
    private boolean sameWidthTabs;

    /**
     * TAB的字體大小
     */
    private int textSize = 16;

    /**
     * TAB的未選中字體顏色
     */
    private int textColor = 0xff666600;

    /**
     * TAB的選中字體顏色
     */
    private int textColorSelected = Color.parseColor("#ffffff");
    /**
     * Last position passed to scrollTo, so scrollToTabOffset skips a scroll to the same position.
     */
    private int lastScrollPosition = 0;
    /**
     * 選中TAB時的滾動方式
     */
    private ScrollMode scrollMode = ScrollMode.MODE_NONE;
    /**
     * TAB的模式
     */
    private IndicatorMode indicatorMode = IndicatorMode.MODE_WEIGHT_NOEXPAND_SAME;

    //新增的表情SP标识前缀
    private final String emoticonKeyPrefix = "EMOTICON_";

    //用于SP读取的Map
    private Map<String, Integer> savedEmoticonCounts = null;

    /**
     * Incremented for each red dot addImageTab creates and decremented as updateRedDot hides one;
     * when it reaches zero, a BottomRedDotEvent is posted.
     */
    private int redDotCount = 0;

    private Gson gson = new Gson();

    /**
     * Chosen through setIndicatorMode, which turns each value into the expandTabs, sameLine and
     * sameWidthTabs flags and a tab spacing.
     */
    public enum IndicatorMode {
        MODE_WEIGHT_NOEXPAND_SAME(0),//均匀分散，TAB寬度一致
        MODE_WEIGHT_NOEXPAND_NOSAME(1),//均匀分散，TAB寬度根据文字長度而定
        MODE_NOWEIGHT_NOEXPAND_SAME(2),//固定大小，TAB寬度一致
        MODE_NOWEIGHT_NOEXPAND_NOSAME(3),//固定大小，TAB寬度根據文字長度而定
        MODE_NOWEIGHT_EXPAND_SAME(4),//可滑動，TAB寬度一致
        MODE_NOWEIGHT_EXPAND_NOSAME(5),//可滑動，TAB寬度根據文字長度而定
        MODE_IMAGE(6);//使用圖片
        /**
         * Numeric code exposed through getValue; the class itself switches on the enum constants,
         * not on this value.
         */
        private int value = 0;

        IndicatorMode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Decides how onPageSelected scrolls the strip to bring the newly selected tab into view.
     */
    public enum ScrollMode {
        MODE_LEFT,//置左
        MODE_MIDDLE,//置中
        MODE_NONE
    }

    /**
     * 构造函数
     */
    public TabPageIndicator(Context context) {
        // Delegates to the three-argument constructor, which does all the setup.
        this(context, null);
        this.context = context;
    }

    public TabPageIndicator(Context context, AttributeSet attrs) {
        // Passes defStyle 0, so only the attributes from the layout XML are read.
        this(context, attrs, 0);
        this.context = context;
    }

    /**
     * 构造函数
     */
    public TabPageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // Lets the tab container stretch to the full scroll view width when the tabs are narrower,
        // so weighted tabs can spread across it.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default; clearing this flag lets the indicator be painted.
        setWillNotDraw(false);
        tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        tabContainer.setLayoutParams(params);
        addView(tabContainer);
        // Defaults are converted from dp to px before the attributes are read, so XML values,
        // already in px, replace them. For example, an indicatorHeight of 2 at density 3 becomes 6
        // px, with the fraction truncated.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        scrollOffset = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, scrollOffset, metrics);
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                indicatorHeight, metrics);
        underlineHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                underlineHeight, metrics);
        dividerPadding = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dividerPadding, metrics);
        tabPaddingLeftRight = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, tabPaddingLeftRight, metrics);
        strokeWidth = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, strokeWidth, metrics);
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                textSize, metrics);
        // Index 0 of TAB_ATTRS is textSize, so the XML text size replaces the converted default.
        TypedArray a = context.obtainStyledAttributes(attrs, TAB_ATTRS);
        textSize = a.getDimensionPixelSize(0, textSize);
        a.recycle();
        a = context.obtainStyledAttributes(attrs,
                com.live.honeylite.R.styleable.PagerSlidingTab);
        indicatorColor = a.getColor(
                com.live.honeylite.R.styleable.PagerSlidingTab_pstsIndicatorColor, indicatorColor);
        textColorSelected = a.getColor(
                com.live.honeylite.R.styleable.PagerSlidingTab_pstsTextColorSelected, textColorSelected);
        underlineColor = a.getColor(
                com.live.honeylite.R.styleable.PagerSlidingTab_pstsUnderlineColor,
                underlineColor);
        dividerColor = a.getColor(
                com.live.honeylite.R.styleable.PagerSlidingTab_pstsDividerColor,
                dividerColor);
        indicatorHeight = a.getDimensionPixelSize(
                com.live.honeylite.R.styleable.PagerSlidingTab_pstsIndicatorHeight, indicatorHeight);
        underlineHeight = a.getDimensionPixelSize(
                com.live.honeylite.R.styleable.PagerSlidingTab_pstsUnderlineHeight, underlineHeight);
        dividerPadding = a.getDimensionPixelSize(
                com.live.honeylite.R.styleable.PagerSlidingTab_pstsDividerPadding,
                dividerPadding);
        // Read with a default of 0, unlike the dp-converted defaults above.
        tabPaddingTop = a.getDimensionPixelSize(com.live.honeylite.R.styleable.PagerSlidingTab_tabPaddingTop, 0);
        tabPaddingLeftRight = a.getDimensionPixelSize(
                com.live.honeylite.R.styleable.PagerSlidingTab_pstsTabPaddingLeftRight, tabPaddingLeftRight);
        tabBackground = a.getResourceId(
                com.live.honeylite.R.styleable.PagerSlidingTab_pstsTabBackground,
                tabBackground);
        fixedWidth = a.getDimensionPixelSize(com.live.honeylite.R.styleable.PagerSlidingTab_indicatorFixedWidth,
                fixedWidth);
        scrollOffset = a.getDimensionPixelSize(com.live.honeylite.R.styleable.PagerSlidingTab_scrollOffset,
                scrollOffset);
        allCaps = a.getBoolean(com.live.honeylite.R.styleable.PagerSlidingTab_pstsTextAllCaps,
                allCaps);
        a.recycle();
        indicatorPaint = new Paint();
        indicatorPaint.setAntiAlias(true);
        indicatorPaint.setStyle(Paint.Style.FILL);
        dividerPaint = new Paint();
        dividerPaint.setAntiAlias(true);
        dividerPaint.setStrokeWidth(strokeWidth);
        wrapTabParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        weightTabParams = new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
        // Taken from the current configuration when no locale has been set.
        if (locale == null) {
            locale = getResources().getConfiguration().locale;
        }
    }

    /**
     * @return the dividerColor
     */
    public int getDividerColor() {
        return dividerColor;
    }

    /**
     * @return the dividerPadding
     */
    public int getDividerPadding() {
        return dividerPadding;
    }

    /**
     * @return the indicatorColor
     */
    public int getIndicatorColor() {
        return indicatorColor;
    }

    /**
     * @return the indicatorHeight
     */
    public int getIndicatorHeight() {
        return indicatorHeight;
    }

    /**
     * @return the indicatorPaddingLeft
     */
    public int getIndicatorPaddingLeft() {
        return indicatorPaddingLeft;
    }

    /**
     * @return the indicatorPaddingRight
     */
    public int getIndicatorPaddingRight() {
        return indicatorPaddingRight;
    }

    public boolean getSameLine() {
        return sameLine;
    }

    /**
     * @return the scrollOffset
     */
    public int getScrollOffset() {
        return scrollOffset;
    }

    /**
     * @return the tabBackground
     */
    public int getTabBackground() {
        return tabBackground;
    }

    /**
     * @return the tabPaddingLeftRight
     */
    public int getTabPaddingLeftRight() {
        return tabPaddingLeftRight;
    }

    /**
     * @return the textColor
     */
    public int getTextColor() {
        return textColor;
    }

    /**
     * @return the textSize
     */
    public int getTextSize() {
        return textSize;
    }

    /**
     * @return the underlineColor
     */
    public int getUnderlineColor() {
        return underlineColor;
    }

    /**
     * @return the underlineHeight
     */
    public int getUnderlineHeight() {
        return underlineHeight;
    }

    /**
     * 新增一个图片tab，可带红点
     */
    private void addImageTab(final int position, String title) {
        // Wrapping the icon in a FrameLayout lets the red dot overlap the top end of the 24dp
        // image.
        FrameLayout frameLayout = new FrameLayout(getContext());
        ImageView tab = new ImageView(getContext());
        FrameLayout.LayoutParams imageParams =
                new FrameLayout.LayoutParams(dpFloatToPx(24), dpFloatToPx(24));
        imageParams.gravity = Gravity.CENTER;
        tab.setLayoutParams(imageParams);
        tab.setScaleType(ImageView.ScaleType.FIT_XY);
        frameLayout.addView(tab);
        // The page title string is handed to the thumbnail loader as the image source.
        ThumbnailImageLoader.thumbnailNormal(getContext(), tab, title, 0);
        // The dot appears only when the stored emoticon count for this tag differs from the
        // current list size.
        if (hasPendingRedDot(position)) {
            ImageView redPoint = new ImageView(getContext());
            FrameLayout.LayoutParams pointParams = new FrameLayout.LayoutParams(
                    dpFloatToPx(7), dpFloatToPx(7));
            pointParams.gravity = Gravity.END;
            pointParams.setMarginEnd(dpFloatToPx(4));
            pointParams.topMargin = dpFloatToPx(7);
            redPoint.setLayoutParams(pointParams);
            redPoint.setBackgroundResource(R.drawable.icon_red_radius4);
            frameLayout.addView(redPoint);
            // 设置View的标识
            redPoint.setTag("redDot");
            redDotCount++;
        }
        frameLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selecting the page triggers onPageSelected, which clears this tab's red dot and
                // scrolls the strip.
                viewPager.setCurrentItem(position);
                // The report uses the tag id at the same index, so tagBeans must hold an entry for
                // every page when it is non-null.
                if (tagBeans != null) {
                    ArrayMap<String, Object> map = new ArrayMap();
                    map.put("tab_id", tagBeans.get(position).getId());
                    LiveReport.INSTANCE.send("click_roompage_bar_emoji_tab", map);
                }
            }
        });
        // These two params objects are fields that serve as templates, and each tab gets its own
        // copies of them below.
        wrapTabParams.setMargins(tabPaddingLeftRight, 0, tabPaddingLeftRight, 0);
        weightTabParams.setMargins(tabPaddingLeftRight, 0, tabPaddingLeftRight, 0);
        // Every image tab has a fixed width of 42dp; onPageSelected uses the same 42dp when
        // checking whether a neighbouring tab is off screen.
        weightTabParams.width = dpFloatToPx(42);
        wrapTabParams.width = dpFloatToPx(42);
        // Each tab gets its own copies, so the start margin set below for the first tab does not
        // leak into later tabs.
        tabWrapParams[position] = new LinearLayout.LayoutParams(wrapTabParams);
        tabWeightParams[position] = new LinearLayout.LayoutParams(weightTabParams);
        // The first tab gets a 15dp start margin; onPageSelected subtracts the same 15dp when it
        // scrolls back to tab 0.
        if (position == 0) {
            tabWeightParams[position].setMarginStart(dpFloatToPx(15));
            tabWrapParams[position].setMarginStart(dpFloatToPx(15));
        }
        if (sameLine) {
            tabContainer.addView(frameLayout, position, tabWrapParams[position]);
        } else {
            tabContainer.addView(frameLayout, position, tabWeightParams[position]);
        }
    }

    /**
     * Builds a single-line centred TextView tab whose click selects the matching page.
     */
    private void addTextTab(final int position, String title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setFocusable(true);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(position);
            }
        });
        // In MODE_NOWEIGHT_EXPAND_NOSAME, spacing goes inside the tab so its width grows with the
        // text; in the other modes it is set as margins on the shared templates.
        if (expandTabs && !sameWidthTabs) {
            tab.setPadding(tabPaddingLeftRight, 0, tabPaddingLeftRight, 0);
        } else {
            wrapTabParams.setMargins(tabPaddingLeftRight, 0, tabPaddingLeftRight, 0);
            weightTabParams.setMargins(tabPaddingLeftRight, 0, tabPaddingLeftRight, 0);
        }

        tabWrapParams[position] = new LinearLayout.LayoutParams(wrapTabParams);
        tabWeightParams[position] = new LinearLayout.LayoutParams(weightTabParams);
        // The weight copy gets a fixed base width of the measured text plus 10dp, while keeping
        // weight 1 for any extra space. For example, 80 px of text at density 3 gives 80 + 30 =
        // 110 px.
        try {
            int len = (int) tab.getPaint().measureText(title);
            tabWeightParams[position].width = len + dpFloatToPx(10);
        } catch (Exception e) {
            //ignore
        }
        if (sameLine) {
            tabContainer.addView(tab, position, tabWrapParams[position]);
        } else {
            tabContainer.addView(tab, position, tabWeightParams[position]);
        }
    }

    //单一TAB的重置 -> 红点消失
    private void updateRedDot(int position) {
        if (hasPendingRedDot(position) && tabContainer != null) {
            if (tabContainer.getChildCount() > position) {
                //重置红点的显示
                View targetView = tabContainer.getChildAt(position).findViewWithTag("redDot");
                if (targetView == null) {
                    return;
                }
                // Only when the map has a list for this tag is the current size stored as the seen
                // count, which makes hasPendingRedDot report false for this tab afterwards.
                if (emoticonMap.get(tagBeans.get(position).getId()) != null) {
                    String spKey = emoticonKeyPrefix + tagBeans.get(position).getId();
                    savedEmoticonCounts.put(spKey,
                            emoticonMap.get(tagBeans.get(position).getId()).size());
                    String json = gson.toJson(savedEmoticonCounts);
                    // The whole count map is saved as one JSON string under a single preference
                    // key, the same key getIdMap reads.
                    com.welvavik.core.util.utilcode.util.SPUtils.getInstance().put("SP_KEY_EMOTICON_M_TAG", json);
                    targetView.setVisibility(GONE);
                    redDotCount--;
                    // Once no dots remain, the event tells other screens that the red-dot state
                    // has changed.
                    if (redDotCount <= 0) {
                        eventbus.EventBusHelper.post(new BottomRedDotEvent(2, false));
                    }
                }
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Without tabs there is no child at selectedPosition to measure from.
        if (isInEditMode() || tabCount == 0) {
            return;
        }
        int height = getHeight();
        // draw indicator line
        indicatorPaint.setColor(indicatorColor);
        // default: line below current tab
        View currentTab = tabContainer.getChildAt(selectedPosition);
        // Centres a line of natural content width inside a wider tab. For example, a 200 px tab
        // whose content measured 120 px gives an inset of 40, so the line runs from left + 40 to
        // right − 40.
        float tabInset = 0;
        if (!expandTabs) {
            tabInset = (currentTab.getWidth() - tabWidths[selectedPosition]) / 2;
        }
        float lineLeft = currentTab.getLeft() + tabInset;
        float lineRight = currentTab.getRight() - tabInset;

        // if there is an offset, start interpolating left and right coordinates
        // between current and next tab
        if (positionOffset > 0f && selectedPosition < tabCount - 1) {
            View nextTab = tabContainer.getChildAt(selectedPosition + 1);
            float nextTabInset = 0;
            if (!expandTabs) {
                nextTabInset = (nextTab.getWidth() - tabWidths[selectedPosition + 1]) / 2;
            }
            float nextTabLeft = nextTab.getLeft() + nextTabInset;
            float nextTabRight = nextTab.getRight() - nextTabInset;
            lineLeft = (positionOffset * nextTabLeft + (1.0f - positionOffset) * lineLeft);
            lineRight = (positionOffset * nextTabRight + (1.0f - positionOffset) * lineRight);

        }

        // In this mode the line is widened by tabPaddingLeftRight on each side, because that
        // spacing sits outside the tab as margins.
        if (indicatorMode == IndicatorMode.MODE_NOWEIGHT_NOEXPAND_NOSAME) {

            if (fixedWidth > 0) {
                float center = (lineLeft + lineRight) / 2;
                canvas.drawRect(center - fixedWidth / 2.0f, height - indicatorHeight, center
                        + fixedWidth / 2.0f, height, indicatorPaint);
            } else {
                canvas.drawRect(lineLeft - tabPaddingLeftRight, height - indicatorHeight, lineRight
                        + tabPaddingLeftRight, height, indicatorPaint);
            }
        } else if (indicatorMode == IndicatorMode.MODE_IMAGE) {
            // Image mode draws a rounded pill behind the icon, from 6dp below the top to 6dp above
            // the bottom, and only when fixedWidth is set; otherwise no indicator is drawn.
            if (fixedWidth > 0) {
                float center = (lineLeft + lineRight) / 2;
                canvas.drawRoundRect(center - fixedWidth / 2.0f,
                        dpFloatToPx(6),
                        center
                                + fixedWidth / 2.0f,
                        height - dpFloatToPx(6), dpToPx(16), dpToPx(16), indicatorPaint);
            }
        } else {
            if (fixedWidth > 0) {
                float center = (lineLeft + lineRight) / 2;
                canvas.drawRect(center - fixedWidth / 2.0f, height - indicatorHeight, center
                        + fixedWidth / 2.0f, height, indicatorPaint);
            } else {
                canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height,
                        indicatorPaint);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // After the default measure, each child has a measured width to sum and record.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //自动调节的 TAB 模式
        if (!expandTabs) {
            int measuredWidth = getMeasuredWidth();
            int tabWidth = 0;
            for (int i = 0; i < tabCount; i++) {
                tabWidth += tabContainer.getChildAt(i).getMeasuredWidth();
                // Records each child's natural width once, before weight or wrap params are
                // applied and widths change.
                if (tabWidths[i] == 0) {
                    tabWidths[i] = tabContainer.getChildAt(i).getMeasuredWidth();
                }
            }
            // Leftover width becomes the container's right padding after taking off the margins.
            // For example, 1080 measured, tabs totalling 600, padding 30 and 3 tabs give 480 − 180
            // = 300.
            if (indicatorMode == IndicatorMode.MODE_NOWEIGHT_NOEXPAND_SAME) {
                //剩余宽度全部作为右侧内边距，tab靠左排列
                int spaceRemainingOnEachSide = measuredWidth - tabWidth;
                setIndicatorPaddingRight(
                        spaceRemainingOnEachSide - (2 * tabPaddingLeftRight * tabCount));
                tabContainer.setPadding(indicatorPaddingLeft, 0, indicatorPaddingRight, 0);
            }
            if (indicatorMode == IndicatorMode.MODE_NOWEIGHT_NOEXPAND_NOSAME) {
                //剩余宽度全部作为右侧内边距，tab靠左排列
                int spaceRemainingOnEachSide = measuredWidth - tabWidth;
                setIndicatorPaddingRight(
                        spaceRemainingOnEachSide - (2 * tabPaddingLeftRight * tabCount));
                tabContainer.setPadding(indicatorPaddingLeft, 0, indicatorPaddingRight, 0);
            }
            // If the tabs fit, the weight params are applied so they share the width; if not, the
            // wrap params are applied so the strip scrolls. The flag stops this from running again
            // on the re-measure that setLayoutParams requests.
            if (!layoutApplied && tabWidth > 0 && measuredWidth > 0) {
                if (tabWidth <= measuredWidth) {
                    for (int i = 0; i < tabCount; i++) {
                        tabContainer.getChildAt(i).setLayoutParams(tabWeightParams[i]);
                    }
                } else {
                    for (int i = 0; i < tabCount; i++) {
                        tabContainer.getChildAt(i).setLayoutParams(tabWrapParams[i]);
                    }
                }
                layoutApplied = true;
            }
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The cast expects the state produced by onSaveInstanceState below.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        selectedPosition = savedState.selectedPosition;
        // A new layout is needed so the indicator redraws at the restored position.
        requestLayout();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        savedState.selectedPosition = selectedPosition;
        return savedState;
    }

    /**
     * 判断特定位置的tab是否有待消失的红点
     */
    private boolean hasPendingRedDot(int position) {
        //第一页不做显示
        if (position == 0 || savedEmoticonCounts == null) {
            return false;
        }
        boolean hasRedDot = false;
        // A dot needs a bean that reports hadRedDot and a changed count. For example, stored 5 and
        // now 7 gives a dot; no stored entry and a list of 3 gives a dot; no stored entry and no
        // list gives none.
        if (tagBeans != null && tagBeans.size() > position
                && tagBeans.get(position).hadRedDot() && emoticonMap != null) {
            String spKey = emoticonKeyPrefix + tagBeans.get(position).getId();
            Integer size = savedEmoticonCounts.get(spKey);
            int sizeBefore = size == null ? 0 : size;
            int sizeNow = emoticonMap.get(tagBeans.get(position).getId()) == null ? 0 :
                    emoticonMap.get(tagBeans.get(position).getId()).size();
            if (sizeBefore != sizeNow) {
                hasRedDot = true;
            }
        }
        return hasRedDot;
    }

    /**
     * Rebuilds every tab from the adapter; it requires viewPager to be set with an adapter and
     * every page title to be non-null.
     */
    public void populateTabs() {
        this.tabContainer.removeAllViews();
        tabCount = viewPager.getAdapter().getCount();
        // Fresh arrays sized to the new page count; add*Tab fills each index.
        tabWrapParams = new LinearLayout.LayoutParams[tabCount];
        tabWeightParams = new LinearLayout.LayoutParams[tabCount];
        for (int i = 0; i < tabCount; i++) {
            if (indicatorMode == IndicatorMode.MODE_IMAGE) {
                addImageTab(i, viewPager.getAdapter().getPageTitle(i).toString());
            } else {
                addTextTab(i, viewPager.getAdapter().getPageTitle(i).toString());
            }
        }
        // Also resets tabWidths, so onMeasure records widths for the new children.
        updateTabTextStyle();
        layoutApplied = false;
        // A one-shot listener that runs after the new children are laid out, syncing
        // selectedPosition with the pager's current item; it removes itself so it runs only once.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressLint("NewApi")
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                selectedPosition = viewPager.getCurrentItem();
                scrollToTabOffset(selectedPosition, 0);
            }
        });
    }

    // 滑动到对应的tab位置
    private void scrollToTabOffset(int position, int offset) {
        if (tabCount == 0 || offset == 0) {
            return;
        }
        // The target is the tab's left edge plus the offset, moved back by scrollOffset except for
        // the first tab at zero offset. For example, left 300, offset 20 and scrollOffset 30 give
        // 290.
        int newScrollPosition = tabContainer.getChildAt(position).getLeft() + offset;
        if (position > 0 || offset > 0) {
            newScrollPosition -= scrollOffset;
        }
        if (newScrollPosition != lastScrollPosition) {
            lastScrollPosition = newScrollPosition;
            scrollTo(newScrollPosition, 0);
        }
    }

    private void updateTabTextStyle() {
        // A fresh zero-filled array, so onMeasure records the natural widths again.
        tabWidths = new int[tabCount];
        for (int i = 0; i < tabCount; i++) {
            View v = tabContainer.getChildAt(i);
            v.setBackgroundResource(tabBackground);
            if (v instanceof TextView) {
                TextView tab = (TextView) v;
                tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                // The first tab starts with the selected colour whatever the pager's current item
                // is; onPageSelected recolours all text tabs later.
                if (i == 0) {//默认显示第一个tab
                    tab.setTextColor(textColorSelected);
                } else {
                    tab.setTextColor(textColor);
                }
                if (allCaps) {
                    tab.setAllCaps(true);
                }
            }
        }
    }

    public void setAllCaps(boolean allCaps) {
        // Only stored; it takes effect the next time updateTabTextStyle runs.
        this.allCaps = allCaps;
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        invalidate();
    }

    public void setDividerColorResource(int resId) {
        // The colour is resolved once from the resource, and the value is what gets stored.
        this.dividerColor = getResources().getColor(resId);
        invalidate();
    }

    public void setDividerPadding(int dividerPadding) {
        this.dividerPadding = dividerPadding;
        invalidate();
    }

    public void setEmoticonList(Map<String, List<NewEmotionListBean.Emotion>> emoticonMap) {
        // The map is stored as given; it is read when tabs are built and whenever a page is
        // selected.
        this.emoticonMap = emoticonMap;
    }

    public void setFixedWidth(int fixedWidth) {
        this.fixedWidth = fixedWidth;
        invalidate();
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        invalidate();
    }

    public void setIndicatorColorResource(int resId) {
        this.indicatorColor = getResources().getColor(resId);
        invalidate();
    }

    public void setIndicatorHeight(int indicatorLineHeightPx) {
        this.indicatorHeight = indicatorLineHeightPx;
        invalidate();
    }

    public void setIndicatorMode(IndicatorMode indicatorMode) {
        // The EXPAND and IMAGE modes leave sameLine unchanged, so it keeps the value from a
        // previous mode or from setSameLine.
        switch (indicatorMode) {
            case MODE_NOWEIGHT_EXPAND_NOSAME:
                expandTabs = true;
                sameWidthTabs = false;
                tabPaddingLeftRight = dpFloatToPx(10);
                break;
            case MODE_NOWEIGHT_EXPAND_SAME:
                expandTabs = true;
                sameWidthTabs = true;
                tabPaddingLeftRight = dpFloatToPx(10);
                break;
            case MODE_NOWEIGHT_NOEXPAND_NOSAME:
            case MODE_NOWEIGHT_NOEXPAND_SAME:
                expandTabs = false;
                sameLine = true;
                sameWidthTabs = true;
                tabPaddingLeftRight = dpFloatToPx(10);
                break;
            case MODE_WEIGHT_NOEXPAND_NOSAME:
                expandTabs = false;
                sameLine = false;
                break;
            case MODE_WEIGHT_NOEXPAND_SAME:
                expandTabs = false;
                sameLine = true;
                break;
            case MODE_IMAGE:
                expandTabs = false;
                sameWidthTabs = false;
                tabPaddingLeftRight = dpFloatToPx(6);
                break;
        }

        this.indicatorMode = indicatorMode;
        // Rebuilds the tabs immediately, so viewPager must already be set.
        populateTabs();
    }

    public void setIndicatorPaddingLeft(int indicatorPaddingLeft) {
        // Applied on the next onMeasure, and only in the two NOWEIGHT_NOEXPAND modes.
        this.indicatorPaddingLeft = indicatorPaddingLeft;
    }

    public void setIndicatorPaddingRight(int indicatorPaddingRight) {
        // onMeasure overwrites this in the two NOWEIGHT_NOEXPAND modes with the computed leftover
        // width.
        this.indicatorPaddingRight = indicatorPaddingRight;
    }

    public void setIndicatorSelectedMode(ScrollMode scrollMode) {
        this.scrollMode = scrollMode;
    }

    public void setIndicatorTagBeanList(List<T> lists) {
        // Indexed by page position; tab clicks and red-dot checks read the entry at the same
        // index.
        this.tagBeans = lists;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.externalPageListener = listener;
    }

    public void setSameLine(boolean sameLine) {
        // Read when tabs are added, so existing tabs keep their params until the next rebuild.
        this.sameLine = sameLine;
        requestLayout();
    }

    public void setScrollOffset(int scrollOffsetPx) {
        this.scrollOffset = scrollOffsetPx;
        invalidate();
    }

    public void setTabBackground(int resId) {
        this.tabBackground = resId;
        updateTabTextStyle();
    }

    public void setTabPaddingLeftRight(int tabPaddingLeftRight) {
        // Margins were copied into each tab when it was added, so existing tabs keep their spacing
        // until the next rebuild; the text style pass does not touch margins.
        this.tabPaddingLeftRight = tabPaddingLeftRight;
        updateTabTextStyle();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        updateTabTextStyle();
    }

    public void setTextColorResource(int resId) {
        this.textColor = getResources().getColor(resId);
        updateTabTextStyle();
    }

    public void setTextColorSelected(int textColorSelected) {
        this.textColorSelected = textColorSelected;
        updateTabTextStyle();
    }

    public void setTextSize(int textSizePx) {
        // The value is in px; updateTabTextStyle applies it with COMPLEX_UNIT_PX.
        this.textSize = textSizePx;
        updateTabTextStyle();
    }

    public void setUnderlineColor(int underlineColor) {
        this.underlineColor = underlineColor;
        invalidate();
    }

    public void setUnderlineColorResource(int resId) {
        this.underlineColor = getResources().getColor(resId);
        invalidate();
    }

    public void setUnderlineHeight(int underlineHeightPx) {
        this.underlineHeight = underlineHeightPx;
        invalidate();
    }

    public void setViewPager(ViewPager pager) {
        this.viewPager = pager;
        // Loads the stored counts before tabs are built, so hasPendingRedDot can compare against
        // them.
        getIdMap();
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        // The internal listener keeps the indicator in step with swipes and forwards each callback
        // to the external listener.
        pager.addOnPageChangeListener(internalPageListener);
        populateTabs();
    }

    private void getIdMap() {
        // Reads the stored count map from JSON; an empty string or one that fails to parse gives
        // an empty map, so every tab with a non-empty emoticon list counts as changed.
        String json = com.welvavik.core.util.utilcode.util.SPUtils.getInstance().getString("SP_KEY_EMOTICON_M_TAG");
        if (TextUtils.isEmpty(json)) {
            savedEmoticonCounts = new HashMap<>();
        } else {
            try {
                savedEmoticonCounts = gson.fromJson(json, new com.google.gson.reflect.TypeToken<HashMap<String, Integer>>() {}.getType());
            } catch (Exception e) {
                savedEmoticonCounts = new HashMap<>();
            }
        }
    }

    /**
     * Turns pager callbacks into indicator state, strip scrolling, red-dot clearing and text
     * colours, then passes each callback on.
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
            // When the pager comes to rest, the strip is re-aligned to the current item.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                scrollToTabOffset(viewPager.getCurrentItem(), 0);
            }
            if (externalPageListener != null) {
                externalPageListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // The left page and its offset drive onDraw's blended indicator position.
            selectedPosition = position;
            TabPageIndicator.this.positionOffset = positionOffset;
            invalidate();
            if (externalPageListener != null) {
                externalPageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // The on-screen x of the selected tab decides in MODE_NONE which neighbour to reveal.
            int[] location = new int[2];
            tabContainer.getChildAt(position).getLocationOnScreen(location);
            //如果有tab的红点存在，重置
            updateRedDot(position);
            if (scrollMode == ScrollMode.MODE_LEFT) {
                smoothScrollTo(tabContainer.getChildAt(position).getLeft(), 0);
            } else if (scrollMode == ScrollMode.MODE_MIDDLE) {
                // Centres the tab in the view. For example, width 1080, tab 200 and left 1500 give
                // 1500 − 440 = 1060.
                smoothScrollTo(
                        tabContainer.getChildAt(position).getLeft()
                                - ((getWidth() - tabContainer.getChildAt(position).getWidth()) / 2),
                        0);
            } else if (scrollMode == ScrollMode.MODE_NONE) {
                // Scrolls only when the neighbour beyond the selected tab is off screen, taking
                // the 42dp image tab width into account.
                int[] firstLocation = new int[2];
                tabContainer.getChildAt(0).getLocationOnScreen(firstLocation);
                int length = tabContainer.getChildCount();
                // In right-to-left layouts, position − 1 is to the right and position + 1 is to
                // the left, so the checks are mirrored.
                if (AndroidUtils.isRtl(TabPageIndicator.this.getContext())) {
                    if (location[0] > (AndroidUtils.getScreenWidth() / 2)
                            && (position - 1) >= 0) {
                        int[] leftLocation = new int[2];
                        tabContainer.getChildAt(position - 1).getLocationOnScreen(leftLocation);
                        // If the right-hand neighbour overflows the screen, it is scrolled into
                        // view; for tab 0 the scroll is offset by its 15dp start margin.
                        if (leftLocation[0] + dpFloatToPx(42) > AndroidUtils.getScreenWidth()) {
                            if (position - 1 != 0) {
                                smoothScrollTo(
                                        tabContainer.getChildAt(position - 1).getRight()
                                                - AndroidUtils.getScreenWidth(),
                                        0);
                            } else {
                                smoothScrollTo(
                                        tabContainer.getChildAt(position - 1).getRight()
                                                - dpFloatToPx(15),
                                        0);
                            }
                        }
                    } else if (location[0] <= AndroidUtils.getScreenWidth() / 2
                            && (position + 1) < length) {
                        int[] leftLocation = new int[2];
                        tabContainer.getChildAt(position + 1).getLocationOnScreen(leftLocation);
                        // A negative x means the left-hand neighbour is partly off the left edge.
                        if (leftLocation[0] < 0) {
                            smoothScrollTo(tabContainer.getChildAt(position + 1).getLeft(), 0);
                        }
                    }
                } else {
                    if (location[0] > (AndroidUtils.getScreenWidth() / 2)
                            && (position + 1) < length) {
                        int[] rightLocation = new int[2];
                        tabContainer.getChildAt(position + 1).getLocationOnScreen(rightLocation);
                        // If the next tab overflows the right edge, the strip scrolls so its right
                        // edge lines up with the view's right edge. For example, left 1200, width
                        // 1080 and a 126 px tab give 1200 − 954 = 246.
                        if (rightLocation[0] + dpFloatToPx(42) > AndroidUtils.getScreenWidth()) {
                            smoothScrollTo(
                                    tabContainer.getChildAt(position + 1).getLeft()
                                            - (getWidth() - tabContainer.getChildAt(position + 1)
                                            .getWidth()),
                                    0);
                        }
                    } else if (location[0] <= AndroidUtils.getScreenWidth() / 2
                            && (position - 1) >= 0) {
                        int[] leftLocation = new int[2];
                        tabContainer.getChildAt(position - 1).getLocationOnScreen(leftLocation);
                        // If the previous tab is off the left edge, the strip scrolls to its left
                        // edge, moving a further 15dp back for tab 0 to show its start margin.
                        if (leftLocation[0] < 0) {
                            if (position - 1 != 0) {
                                smoothScrollTo(
                                        tabContainer.getChildAt(position - 1).getLeft(),
                                        0);
                            } else {
                                smoothScrollTo(
                                        tabContainer.getChildAt(position - 1).getLeft()
                                                - dpFloatToPx(15),
                                        0);
                            }
                        }
                    }
                }
            }
            invalidate();
            if (externalPageListener != null) {
                externalPageListener.onPageSelected(position);
            }
            // Colours come from the pager's current item, not from the callback's position.
            for (int i = 0; i < tabCount; i++) {
                View v = tabContainer.getChildAt(i);
                if (v instanceof TextView) {
                    TextView tab = (TextView) v;
                    if (i == viewPager.getCurrentItem()) {
                        tab.setTextColor(textColorSelected);
                    } else {
                        tab.setTextColor(textColor);
                    }
                }
            }
        }
    }

    /**
     * Saves only selectedPosition on top of the parent view's state.
     */
    private static class SavedState extends BaseSavedState {
        int selectedPosition;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Fields must be read in the order writeToParcel writes them: parent state first, then the
         * position.
         */
        private SavedState(Parcel in) {
            super(in);
            selectedPosition = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(selectedPosition);
        }

        /**
         * Android rebuilds SavedState from a Parcel through this static CREATOR.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

    /**
     * The attributes used in the sliding tab.
     * <p>
     * <ul>
     * <li>{@link android.R.attr#textSize}</li>
     * <li>{@link android.R.attr#textColor}</li>
     * </ul>
     */
    private static final int[] TAB_ATTRS = new int[]{
            android.R.attr.textSize,//
            android.R.attr.textColor//
    };
}
