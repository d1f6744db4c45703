/*
 * A RelativeLayout that adds a top and a bottom divider line over an optional inflated layout,
 * then shows, hides and indents them from a location code. Subclasses supply the layout, the view
 * the bottom line aligns to and the start margin by overriding getLayoutId, getLineAnchor and
 * getLineStartMargins. All three are called from inside this class's constructor. The XML
 * constructors read location, lineMarginDirection and hasLine, build the views and apply
 * updateLines; setLocation reapplies it later.
 */
package com.live.honey.view.itemcontainer;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.live.honey.util.AndroidUtils;
import com.live.honeylite.R;

/**
 * 带分割线的容器
 */
public class ItemContainer extends RelativeLayout {
    /**
     * readAttributes reads by position, so this order must match the indices 0, 1 and 2 used
     * there.
     */
    public static final int[] ATTRIBUTES = {R.attr.ItemLocationType, R.attr.lineMarginDirection, R.attr.hasLine};

    public View topLine;
    public View bottomLine;
    public int lineMarginDirection = -1;
    public boolean hasLine = true;
    public int pendingLocation = -1;
    /**
     * Values of lineMarginDirection that pick the top or the bottom line for the start margin when
     * location is 0.
     */
    public int lineTopMode = 0;
    public int lineBottomMode = 1;
    public int location = -1;

    // 分割线高度（dp）
    private static final float LINE_HEIGHT = 0.5f;
    public int lineHeight = AndroidUtils.dpFloatToPx(LINE_HEIGHT);
    public int minHeight = AndroidUtils.dpFloatToPx(48);

    private void readAttributes(Context context, AttributeSet xattrs) {
        TypedArray attributes = context.obtainStyledAttributes(xattrs, ATTRIBUTES);

        location = attributes.getInteger(0, -1);
        lineMarginDirection = attributes.getInteger(1, -1);
        hasLine = attributes.getBoolean(2, true);
        attributes.recycle();
        // The views must exist before updateLines, which dereferences both lines.
        initView();
        updateLines();
    }

    public ItemContainer(Context context) {
        super(context);
        // Without attributes updateLines is not run, so both lines stay visible until setLocation
        // is called.
        initView();
    }

    public ItemContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public ItemContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    /**
     * 初始化布局
     */
    private void initView() {
        // This runs inside the constructor, so subclass overrides are called before the subclass's
        // own field initializers have run, and an override must not rely on them.
        if(getLayoutId() != 0){
            View.inflate(getContext(), getLayoutId(), this);
        }

        addLines();
        setMinimumHeight(minHeight);
    }

    public int getLayoutId() {
        return 0;
    }

    public int getLineAnchor() {
        return 0;
    }

    public int getLineStartMargins() {
        return AndroidUtils.dpFloatToPx(10);
    }

    public int getLocation() {
        return location;
    }

    public void setLocation(int location) {
        this.location = location;
        updateLines();
    }

    private RelativeLayout.LayoutParams getBottomLineLayoutParams() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, lineHeight);
        params.addRule(ALIGN_PARENT_BOTTOM);
        // The bottom line's start edge lines up with the anchor view; the top line is never
        // anchored.
        if (getLineAnchor() != 0) {
            params.addRule(RelativeLayout.ALIGN_START, getLineAnchor());
        }

        return params;
    }

    private RelativeLayout.LayoutParams getTopLineLayoutParams() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, lineHeight);
        params.addRule(ALIGN_PARENT_TOP);
        return params;
    }

    public final void addLines() {
        topLine = new View(getContext());
        topLine.setBackgroundColor(getResources().getColor(R.color.divider_color_light));
        topLine.setTag("top_line");
        addView(topLine, getTopLineLayoutParams());

        bottomLine = new View(getContext());
        bottomLine.setBackgroundColor(getResources().getColor(R.color.divider_color_light));
        bottomLine.setTag("bottom_line");
        addView(bottomLine, getBottomLineLayoutParams());
    }

    // 无论 setMargins 取何值，都设置起始边距
    public final ViewGroup.LayoutParams applyLineMargins(View line, boolean setMargins) {
        // Edits the line's existing params in place. The cast holds because addLines added both
        // lines with RelativeLayout params.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) line.getLayoutParams();
        params.setMarginStart(getLineStartMargins());
        return params;
    }

    public void updateLines() {
        // -1 is the default when the location attribute is absent.
        if (location == -1 || !hasLine) {
            topLine.setVisibility(GONE);
            bottomLine.setVisibility(GONE);
            return;
        }
        // Location values other than 0 to 3 leave both lines unchanged.
        switch (location) {
            case 0:
                // In these two branches, and in case 1, only the margin changes; each line keeps
                // whatever visibility it already had.
                if (lineMarginDirection == lineTopMode) {
                    topLine.setLayoutParams(applyLineMargins(topLine, true));
                } else if (lineMarginDirection == lineBottomMode) {
                    bottomLine.setLayoutParams(applyLineMargins(bottomLine, true));
                } else {
                    topLine.setVisibility(VISIBLE);
                    bottomLine.setVisibility(VISIBLE);
                    bottomLine.setLayoutParams(applyLineMargins(bottomLine, false));
                    topLine.setLayoutParams(applyLineMargins(topLine, false));
                }
                break;
            case 1:
                bottomLine.setLayoutParams(applyLineMargins(bottomLine, true));
                break;
            case 2:
                topLine.setVisibility(GONE);
                bottomLine.setVisibility(VISIBLE);
                bottomLine.setLayoutParams(applyLineMargins(bottomLine, true));
                break;
            case 3:
                topLine.setVisibility(GONE);
                bottomLine.setVisibility(VISIBLE);
                bottomLine.setLayoutParams(applyLineMargins(bottomLine, false));
                break;
        }
    }

}
