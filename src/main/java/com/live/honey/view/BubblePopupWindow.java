/*
 * Shows a BubbleLayout, a bubble with a pointer, beside an anchor view, either through the
 * platform PopupWindow (SYSTEM_KIND) or by adding the bubble straight into the anchor Activity's
 * DecorView (CUSTOM_KIND). PopupBuilder gathers the settings and build() passes them to the
 * constructor, which copies them onto the window and the bubble and turns the pointer back toward
 * the anchor. show() first has updatePosition compute posX and posY from the anchor's visible
 * rectangle and the popup's size, then calls showAtLocation. showAtLocation, isShowing and dismiss
 * each branch on the kind. The content size is measured lazily once and then reused.
 */
package com.live.honey.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.annotation.ColorRes;

import com.elmelin.hiui.bubble.BubbleLayout;
import com.live.honey.util.AndroidUtils;
import com.welvavik.core.util.utilcode.util.Utils;
import com.welvavik.core.util.utilcode.util.ActivityUtils;

public class BubblePopupWindow extends PopupWindow {
    /**
     * Side of the anchor on which the popup is placed; applyLook puts the bubble's pointer on the
     * opposite side so it faces the anchor.
     */
    public enum ArrowDirection {
        LEFT, TOP, RIGHT, BOTTOM;

        /**
         * Returns a new array on each call, so callers may change it freely.
         */
        public static ArrowDirection[] all() {
            return new ArrowDirection[]{LEFT, TOP, RIGHT, BOTTOM};
        }
    }

    /**
     * Instances act only as tags compared by reference in showAtLocation, isShowing and dismiss;
     * neither the type parameter nor the StubMarkerFive argument is read here.
     */
    public static class PopupKind<T> {
        public PopupKind(StubMarkerFive marker) {
            this();
        }

        public PopupKind() {
        }
    }

    /**
     * Mutable settings holder; its fields and chained setters feed the BubblePopupWindow
     * constructor, which reads them through the static accessors below.
     */
    public static class PopupBuilder {
        public Context context;
        public View anchor;
        public View content;

        /**
         * TOP by default: the popup sits above the anchor with the pointer on the bubble's bottom
         * edge.
         */
        public ArrowDirection arrow = ArrowDirection.TOP;
        public boolean outsideTouchable;
        public boolean focusable;
        /**
         * WRAP_CONTENT is negative, so getPopupWidth and getPopupHeight measure the content
         * instead of using a fixed size.
         */
        public int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        public int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        public int offsetX;
        public int offsetY;

        public int inputMode = PopupWindow.INPUT_METHOD_FROM_FOCUSABLE;

        /**
         * Colours are stored as resolved colour ints, not resource IDs; the setters ending in Res
         * convert an ID through AndroidUtils.getColor2.
         */
        public int bubbleColor;
        public int lookWidth;
        public int lookLength;

        public int bubbleRadius;
        public int paddingLeft;
        public int paddingTop;
        public int paddingRight;
        public int paddingBottom;

        public int shadowX;
        public int shadowY;
        public int shadowRadius;
        public int shadowColor;

        /**
         * {@link BubblePopupWindow#SYSTEM_KIND} - 通过 PopupWindow 显示
         * {@link BubblePopupWindow#CUSTOM_KIND} - 把气泡直接加到 Activity 的 DecorView 上
         */
        public PopupKind kind = SYSTEM_KIND;

        public PopupBuilder(Context context) {
            this.context = context;
        }

        public static int getLookLength(PopupBuilder builder) {
            return builder.lookLength;
        }

        public static int getLookWidth(PopupBuilder builder) {
            return builder.lookWidth;
        }

        public static int getBubbleColor(PopupBuilder builder) {
            return builder.bubbleColor;
        }

        public static int getBubbleRadius(PopupBuilder builder) {
            return builder.bubbleRadius;
        }

        public static View getAnchor(PopupBuilder builder) {
            return builder.anchor;
        }

        public static View getContent(PopupBuilder builder) {
            return builder.content;
        }

        public static Context getContext(PopupBuilder builder) {
            return builder.context;
        }

        public static boolean isFocusable(PopupBuilder builder) {
            return builder.focusable;
        }

        public static int getHeight(PopupBuilder builder) {
            return builder.height;
        }

        public static int getInputMode(PopupBuilder builder) {
            return builder.inputMode;
        }

        public static PopupKind getKind(PopupBuilder builder) {
            return builder.kind;
        }

        public static int getOffsetX(PopupBuilder builder) {
            return builder.offsetX;
        }

        public static int getOffsetY(PopupBuilder builder) {
            return builder.offsetY;
        }

        public static boolean isOutsideTouchable(PopupBuilder builder) {
            return builder.outsideTouchable;
        }

        public static int getPaddingBottom(PopupBuilder builder) {
            return builder.paddingBottom;
        }

        public static int getPaddingLeft(PopupBuilder builder) {
            return builder.paddingLeft;
        }

        public static int getPaddingRight(PopupBuilder builder) {
            return builder.paddingRight;
        }

        public static int getPaddingTop(PopupBuilder builder) {
            return builder.paddingTop;
        }

        public static ArrowDirection getArrow(PopupBuilder builder) {
            return builder.arrow;
        }

        public static int getShadowColor(PopupBuilder builder) {
            return builder.shadowColor;
        }

        public static int getShadowRadius(PopupBuilder builder) {
            return builder.shadowRadius;
        }

        public static int getShadowX(PopupBuilder builder) {
            return builder.shadowX;
        }

        public static int getShadowY(PopupBuilder builder) {
            return builder.shadowY;
        }

        public static int getWidth(PopupBuilder builder) {
            return builder.width;
        }

        public PopupBuilder setLookWidth(int lookWidth) {
            this.lookWidth = lookWidth;
            return this;
        }

        public PopupBuilder setBubbleColor(int bubbleColor) {
            this.bubbleColor = bubbleColor;
            return this;
        }

        public PopupBuilder setBubbleColorRes(@ColorRes int bubbleColorId) {
            this.bubbleColor = AndroidUtils.getColor2(bubbleColorId);
            return this;
        }

        public PopupBuilder setPadding(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
            this.paddingLeft = paddingLeft;
            this.paddingTop = paddingTop;
            this.paddingRight = paddingRight;
            this.paddingBottom = paddingBottom;
            return this;
        }

        public PopupBuilder setBubbleRadius(int bubbleRadius) {
            this.bubbleRadius = bubbleRadius;
            return this;
        }

        public PopupBuilder setAnchor(View anchor) {
            this.anchor = anchor;
            return this;
        }

        public PopupBuilder setContent(View content) {
            this.content = content;
            return this;
        }

        public PopupBuilder setFocusable2(boolean focusable) {
            this.focusable = focusable;
            return this;
        }

        public PopupBuilder setWidth2(int width) {
            this.width = width;
            return this;
        }

        public PopupBuilder setOffsetX(int offsetX) {
            this.offsetX = offsetX;
            return this;
        }

        public PopupBuilder setOffsetY(int offsetY) {
            this.offsetY = offsetY;
            return this;
        }

        public PopupBuilder setOutsideTouchable2(boolean outsideTouchable) {
            this.outsideTouchable = outsideTouchable;
            return this;
        }

        public PopupBuilder setArrow(ArrowDirection arrow) {
            this.arrow = arrow;
            return this;
        }

        public PopupBuilder setShadowColorRes(@ColorRes int shadowColorId) {
            this.shadowColor = AndroidUtils.getColor2(shadowColorId);
            return this;
        }

        public PopupBuilder setLookLength(int lookLength) {
            this.lookLength = lookLength;
            return this;
        }

        public PopupBuilder setShadowRadius(int radius) {
            this.shadowRadius = radius;
            return this;
        }

        public PopupBuilder setHeight2(int height) {
            this.height = height;
            return this;
        }

        /**
         * Content should be set first, because the constructor adds it as the bubble's child and
         * ViewGroup.addView rejects null.
         */
        public BubblePopupWindow build() {
            return new BubblePopupWindow(this);
        }
    }

    /**
     * The two kinds are told apart by identity; with a kind that is neither, showAtLocation and
     * dismiss do nothing and isShowing falls back to the platform state.
     */
    public static final PopupKind<BubblePopupWindow> SYSTEM_KIND = new PopupKind<>();
    public static final PopupKind<Object> CUSTOM_KIND = new PopupKind<>();

    /**
     * Set only by measurePopup and never cleared, so the content is measured at most once per
     * instance.
     */
    public boolean measured;
    /**
     * Visibility flag for CUSTOM_KIND, where the bubble is a plain child view that the platform
     * isShowing does not track.
     */
    public boolean showing;

    public BubbleLayout bubbleLayout;
    /**
     * Cached by obtainDecorView; it is also the parent that dismiss and removeBubble take the
     * bubble out of.
     */
    public ViewGroup decorView;

    public Context context;
    public View anchorView;
    public ArrowDirection arrowDirection;
    public int xOffset;
    public int yOffset;

    /**
     * Left and top position from updatePosition, used as the window location for SYSTEM_KIND and
     * as FrameLayout margins for CUSTOM_KIND.
     */
    public int posX;
    public int posY;

    public PopupKind kind;

    public BubblePopupWindow(Context context) {
        super(context);
        this.context = context;
    }

    public BubblePopupWindow(PopupBuilder builder, StubMarkerFive marker) {
        this(builder);
    }

    public BubblePopupWindow(PopupBuilder builder) {
        // The plain constructor runs first so the PopupWindow exists and context is stored before
        // any builder value is applied.
        this(PopupBuilder.getContext(builder));

        bubbleLayout = new BubbleLayout(PopupBuilder.getContext(builder));
        arrowDirection = PopupBuilder.getArrow(builder);

        anchorView = PopupBuilder.getAnchor(builder);
        xOffset = PopupBuilder.getOffsetX(builder);
        yOffset = PopupBuilder.getOffsetY(builder);

        kind = PopupBuilder.getKind(builder);

        setOutsideTouchable(PopupBuilder.isOutsideTouchable(builder));
        setFocusable(PopupBuilder.isFocusable(builder));
        setWidth(PopupBuilder.getWidth(builder));
        setHeight(PopupBuilder.getHeight(builder));
        setInputMethodMode(PopupBuilder.getInputMode(builder));

        // The builder's content becomes the bubble's child, and the bubble becomes the window
        // content once applyLook has set the pointer.
        bubbleLayout.addView(PopupBuilder.getContent(builder));
        bubbleLayout.setBubbleColor(PopupBuilder.getBubbleColor(builder));
        bubbleLayout.setLookWidth(PopupBuilder.getLookWidth(builder));
        bubbleLayout.setLookLength(PopupBuilder.getLookLength(builder));
        bubbleLayout.setShadowColor(PopupBuilder.getShadowColor(builder));
        bubbleLayout.setShadowX(PopupBuilder.getShadowX(builder));
        bubbleLayout.setShadowY(PopupBuilder.getShadowY(builder));
        bubbleLayout.setShadowRadius(PopupBuilder.getShadowRadius(builder));
        bubbleLayout.setBubbleRadius(PopupBuilder.getBubbleRadius(builder));
        bubbleLayout.setBubblePadding(PopupBuilder.getPaddingLeft(builder),
                PopupBuilder.getPaddingTop(builder),
                PopupBuilder.getPaddingRight(builder),
                PopupBuilder.getPaddingBottom(builder));

        applyLook();

        setContentView(bubbleLayout);
        // A transparent background keeps the window from drawing anything around the bubble's own
        // shape.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    }

    /**
     * Example: TOP places the popup above the anchor, so the pointer goes on the bubble's BOTTOM
     * and points down at it; refresh applies the new look.
     */
    public final void applyLook() {
        switch (arrowDirection) {
            case LEFT:
                bubbleLayout.setLook(BubbleLayout.Look.RIGHT);
                break;
            case TOP:
                bubbleLayout.setLook(BubbleLayout.Look.BOTTOM);
                break;
            case RIGHT:
                bubbleLayout.setLook(BubbleLayout.Look.LEFT);
                break;
            case BOTTOM:
                bubbleLayout.setLook(BubbleLayout.Look.TOP);
                break;
        }

        bubbleLayout.refresh();
    }

    /**
     * Invalid when there is no anchor, when ActivityUtils.isContextAlive(context) is false, or when the anchor has no
     * window token because it is not attached to a window.
     */
    public final boolean isAnchorInvalid() {
        if (anchorView == null) return true;

        boolean invalid = false;
        if (!ActivityUtils.isContextAlive(context)) {
            invalid = true;
        } else if (anchorView.getWindowToken() == null
                || anchorView.getApplicationWindowToken() == null) {
            invalid = true;
        }

        return invalid;
    }

    @SuppressLint("RtlHardcoded")
    public void show() {
        // Position is computed before the validity check; updatePosition needs only a non-null
        // anchor and may measure the content.
        updatePosition();
        if (isAnchorInvalid()) return;
        showAtLocation(anchorView, Gravity.LEFT | Gravity.TOP, posX, posY);
    }

    public final void updatePosition() {
        if (anchorView == null) return;

        Rect anchorRect = new Rect();
        anchorView.getGlobalVisibleRect(anchorRect);

        boolean rtl = anchorView.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        switch (arrowDirection) {
            case LEFT:
            case RIGHT:
                // Centres the popup vertically on the anchor: anchor top 400, height 100, popup
                // height 60 and yOffset 0 give posY = 400 + 50 - 30 = 420. The pointer position is
                // then 400 - 420 + 50 - lookWidth/2 = 30 - lookWidth/2, the middle of the 60-pixel
                // bubble.
                posY = anchorRect.top - yOffset + anchorView.getHeight() / 2 - getPopupHeight() / 2;
                // Clamped to the top edge at 0; the pointer uses the same formula with posY = 0,
                // so it still lines up with the anchor's middle.
                if (posY <= 0) {
                    bubbleLayout.setLookPosition(anchorRect.top + anchorView.getHeight() / 2 - bubbleLayout.getLookWidth() / 2);
                    posY = 0;
                } else if (posY + getPopupHeight() > AndroidUtils.getScreenHeight()) {
                    // The bottom clamp uses getPopupHeight, like the overflow test above.
                    posY = AndroidUtils.getScreenHeight() - getPopupHeight();
                    bubbleLayout.setLookPosition(anchorRect.top - posY + anchorView.getHeight() / 2 - bubbleLayout.getLookWidth() / 2);
                } else {
                    bubbleLayout.setLookPosition(anchorRect.top - posY + anchorView.getHeight() / 2 - bubbleLayout.getLookWidth() / 2);
                }

                // RIGHT starts the popup at the anchor's right edge, and LEFT ends it at the
                // anchor's left edge.
                if (arrowDirection == ArrowDirection.RIGHT) {
                    posX = anchorRect.left + anchorView.getWidth() + xOffset;
                } else {
                    posX = anchorRect.left - getPopupWidth() + xOffset;
                }
                break;
            case TOP:
            case BOTTOM:
                // Centres horizontally: anchor left 100, width 80, popup width 200 and xOffset 0
                // give posX = 140 - 100 = 40, and computeLookX yields 140 - 40 - lookWidth/2 = 100
                // - lookWidth/2, the bubble's middle. Overflow on either side clamps posX to 0 or
                // to screen width minus popup width, and the pointer is recomputed from the
                // clamped origin.
                posX = anchorRect.left + anchorView.getWidth() / 2 - getPopupWidth() / 2 + xOffset;
                if (posX <= 0) {
                    bubbleLayout.setLookPosition(computeLookX(anchorRect, 0, rtl));
                    posX = 0;
                } else if (posX + getPopupWidth() > AndroidUtils.getScreenWidth()) {
                    posX = AndroidUtils.getScreenWidth() - getPopupWidth();
                    bubbleLayout.setLookPosition(computeLookX(anchorRect, posX, rtl));
                } else {
                    bubbleLayout.setLookPosition(computeLookX(anchorRect, posX, rtl));
                }

                // BOTTOM places the popup just below the anchor, and TOP just above it.
                if (arrowDirection == ArrowDirection.BOTTOM) {
                    posY = anchorRect.top + anchorView.getHeight() + yOffset;
                } else {
                    posY = anchorRect.top - getPopupHeight() + yOffset;
                }
                break;
        }
    }

    /**
     * Pointer offset inside the bubble toward the anchor's horizontal centre. In right-to-left
     * layouts it is measured from the bubble's right edge: with the numbers from updatePosition,
     * 40 + 200 - 140 - lookWidth/2 = 100 - lookWidth/2.
     */
    public final int computeLookX(Rect anchorRect, int origin, boolean rtl) {
        int anchorCenter = anchorRect.left + anchorView.getWidth() / 2;
        if (rtl) {
            return origin + getPopupWidth() - anchorCenter - bubbleLayout.getLookWidth() / 2;
        }
        return anchorCenter - origin - bubbleLayout.getLookWidth() / 2;
    }

    @Override
    public void dismiss() {
        // Does nothing when not showing.
        if (!isShowing()) return;
        // Parent and bubble are copied to locals so the posted removal still works if release()
        // clears the fields before it runs; showing turns false at once, before the view is
        // actually removed.
        if (kind == CUSTOM_KIND) {
            if (decorView != null) {
                final ViewGroup parent = decorView;
                final View bubble = bubbleLayout;
                parent.post(() -> parent.removeView(bubble));
            }

            showing = false;
        } else if (kind == SYSTEM_KIND) {
            super.dismiss();
        }
    }

    /**
     * Runs removeBubble on the UI thread. Unlike dismiss, it leaves the showing flag untouched and
     * needs decorView to have been set by an earlier justShowCustom.
     */
    public final void removeBubbleDelayed() {
        Utils.runOnUiThread(() -> removeBubble());
    }

    @Override
    public boolean isShowing() {
        if (kind == CUSTOM_KIND) {
            return showing;
        } else if (kind == SYSTEM_KIND) {
            return super.isShowing();
        } else {
            // default
            return super.isShowing();
        }
    }

    public final void justShowCustom() {
        ViewGroup decorView = obtainDecorView();
        if (decorView == null) return;

        // FrameLayout params let leftMargin and topMargin place the bubble at posX and posY inside
        // the decor view; showing is set before the view is added.
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // set x
        flp.leftMargin = posX;
        flp.topMargin = posY;

        showing = true;
        decorView.addView(bubbleLayout, flp);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // For CUSTOM_KIND the arguments are ignored and posX and posY are used instead. For
        // SYSTEM_KIND any exception from the platform call is printed and swallowed, leaving the
        // popup hidden.
        if (kind == CUSTOM_KIND) {
            justShowCustom();
        } else if (kind == SYSTEM_KIND) {
            try {
                super.showAtLocation(parent, gravity, x, y);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void removeBubble() {
        decorView.removeView(bubbleLayout);
    }

    public final ViewGroup obtainDecorView() {
        // Cached after the first success; null comes from a missing anchor, an anchor context that
        // is not itself an Activity, or a missing window.
        if (decorView != null) return decorView;
        if (anchorView == null) return null;

        Context context = anchorView.getContext();
        if (!(context instanceof Activity)) return null;

        Window window = ((Activity) context).getWindow();
        if (window == null) return null;

        decorView = (ViewGroup) window.getDecorView();
        return decorView;
    }

    public final int getPopupWidth() {
        // A non-negative width is an explicit size and is returned directly; MATCH_PARENT and
        // WRAP_CONTENT are negative and fall through to the measured content width.
        if (this.getWidth() >= 0) return getWidth();
        if (!measured) measurePopup();
        return getContentView().getMeasuredWidth();
    }

    public final int getPopupHeight() {
        if (this.getHeight() >= 0) return getHeight();
        if (!measured) measurePopup();
        return getContentView().getMeasuredHeight();
    }

    public final void measurePopup() {
        int widthMeasureSpec;
        int heightMeasureSpec;

        // WRAP_CONTENT measures up to the screen size (AT_MOST); any other value, such as
        // MATCH_PARENT, measures at exactly the screen size.
        if (this.getWidth() == ViewGroup.LayoutParams.WRAP_CONTENT) {
            widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(AndroidUtils.getScreenWidth(), View.MeasureSpec.AT_MOST);
        } else {
            widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(AndroidUtils.getScreenWidth(), View.MeasureSpec.EXACTLY);
        }

        if (this.getHeight() == ViewGroup.LayoutParams.WRAP_CONTENT) {
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(AndroidUtils.getScreenHeight(), View.MeasureSpec.AT_MOST);
        } else {
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(AndroidUtils.getScreenHeight(), View.MeasureSpec.EXACTLY);
        }

        getContentView().measure(widthMeasureSpec, heightMeasureSpec);
        measured = true;
    }

    /**
     * Dismiss before calling this. Once decorView is null, dismiss() can no longer remove a
     * showing custom-kind bubble.
     */
    public void release() {
        // Once anchorView is null, a later show() stops in isAnchorInvalid, so the released window
        // is not shown again.
        if (anchorView != null) {
            anchorView.setOnClickListener(null);
            anchorView = null;
        }

        bubbleLayout = null;
        decorView = null;
        context = null;
    }
}
