/*
 * Small replacement for GuideView (com.binioter.guideview), which no registry serves. Not the
 * library: only what this project calls, written from its callers with the Android framework.
 * The names are the ones the project code uses (i is its one-letter name for the highlight-tap setting).
 */
package com.binioter.guideview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

/**
 * A guide made by GuideBuilder: an overlay over the activity that dims everything except a
 * highlight around the target view and shows the components beside it. dismiss() dismisses it.
 */
public class Guide {
    private final GuideBuilder config;
    private boolean checkLocInWindow;
    private MaskView mask;

    Guide(GuideBuilder config) {
        this.config = config;
    }

    /** Whether the target is located within the window (true) or on the screen (false). */
    public void setShouldCheckLocInWindow(boolean check) {
        checkLocInWindow = check;
    }

    public void show(Activity activity) {
        if (mask != null || activity == null || activity.isFinishing()) {
            return;
        }
        View target = config.targetView;
        if (target.getWidth() == 0 && target.getHeight() == 0 && !target.isLaidOut()) {
            target.post(() -> show(activity));
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        mask = new MaskView(activity);
        mask.highlight.set(targetRect(target, decor));
        mask.highlight.inset(-config.padding, -config.padding);
        decor.addView(mask, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (Component component : config.components) {
            View view = component.getView(this, inflater);
            mask.addView(view, place(component, view, decor.getWidth(), mask.highlight));
        }
        if (config.enterAnimationId != 0) {
            mask.startAnimation(AnimationUtils.loadAnimation(activity, config.enterAnimationId));
        }
        if (config.listener != null) {
            config.listener.onShown();
        }
    }

    /** Dismisses the guide. */
    public void dismiss() {
        if (mask == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) mask.getParent();
        if (parent != null) {
            parent.removeView(mask);
        }
        mask = null;
        if (config.listener != null) {
            config.listener.onDismiss();
        }
    }

    private RectF targetRect(View target, View decor) {
        int[] at = new int[2];
        int[] origin = new int[2];
        if (checkLocInWindow) {
            target.getLocationInWindow(at);
            decor.getLocationInWindow(origin);
        } else {
            target.getLocationOnScreen(at);
            decor.getLocationOnScreen(origin);
        }
        float left = at[0] - origin[0];
        float top = at[1] - origin[1];
        return new RectF(left, top, left + target.getWidth(), top + target.getHeight());
    }

    private static FrameLayout.LayoutParams place(Component component, View view, int width, RectF highlight) {
        view.measure(View.MeasureSpec.makeMeasureSpec(Math.max(width, 0), View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int w = view.getMeasuredWidth();
        int h = view.getMeasuredHeight();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        boolean horizontal = component.getAnchor() == Component.ANCHOR_TOP || component.getAnchor() == Component.ANCHOR_BOTTOM;
        float along;
        if (horizontal) {
            along = component.getFitPosition() == Component.FIT_START ? highlight.left
                    : component.getFitPosition() == Component.FIT_END ? highlight.right - w : highlight.centerX() - w / 2f;
            params.leftMargin = Math.round(along);
            params.topMargin = Math.round(component.getAnchor() == Component.ANCHOR_BOTTOM ? highlight.bottom : highlight.top - h);
        } else {
            along = component.getFitPosition() == Component.FIT_START ? highlight.top
                    : component.getFitPosition() == Component.FIT_END ? highlight.bottom - h : highlight.centerY() - h / 2f;
            params.topMargin = Math.round(along);
            params.leftMargin = Math.round(component.getAnchor() == Component.ANCHOR_RIGHT ? highlight.right : highlight.left - w);
        }
        params.leftMargin = Math.max(0, params.leftMargin + component.getXOffset());
        params.topMargin = Math.max(0, params.topMargin + component.getYOffset());
        return params;
    }

    /** Dims all but the highlight and handles taps as the builder asked. */
    private final class MaskView extends FrameLayout {
        final RectF highlight = new RectF();
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();

        MaskView(Context context) {
            super(context);
            setWillNotDraw(false);
            paint.setColor(config.alpha << 24);
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            path.reset();
            path.setFillType(Path.FillType.EVEN_ODD);
            path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            path.addRoundRect(highlight, config.cornerRadius, config.cornerRadius, Path.Direction.CW);
            canvas.drawPath(path, paint);
            super.dispatchDraw(canvas);
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            boolean inHighlight = highlight.contains(event.getX(), event.getY());
            if (!inHighlight && config.outsideTouchable) {
                return false;
            }
            if (event.getActionMasked() == MotionEvent.ACTION_UP
                    && (config.autoDismiss || (inHighlight && config.targetTouchDismisses))) {
                dismiss();
            }
            return true;
        }
    }
}
