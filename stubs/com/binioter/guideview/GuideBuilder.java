/*
 * Small replacement for GuideView (com.binioter.guideview), which no registry serves. Not the
 * library: only what this project calls, written from its callers with the Android framework.
 * The names are the ones the project code uses (i is its one-letter name for the highlight-tap setting).
 */
package com.binioter.guideview;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** Collects the target view, the overlay's look and the components, then makes the guide. */
public class GuideBuilder {
    /** Told when the guide has been shown and when it has gone. */
    public interface OnVisibilityChangedListener {
        void onShown();

        void onDismiss();
    }

    View targetView;
    int alpha = 150;
    int cornerRadius;
    int padding;
    boolean autoDismiss = true;
    boolean outsideTouchable;
    boolean targetTouchDismisses;
    int enterAnimationId;
    final List<Component> components = new ArrayList<>();
    OnVisibilityChangedListener listener;
    private boolean built;

    public GuideBuilder setTargetView(View view) {
        checkNotBuilt();
        targetView = view;
        return this;
    }

    /** Darkness of the overlay, 0 (clear) to 255. */
    public GuideBuilder setAlpha(int alpha) {
        checkNotBuilt();
        if (alpha < 0 || alpha > 255) {
            throw new IllegalArgumentException("alpha must be 0..255");
        }
        this.alpha = alpha;
        return this;
    }

    /** Corner radius of the highlight, in pixels. */
    public GuideBuilder setHighTargetCorner(int cornerRadius) {
        checkNotBuilt();
        this.cornerRadius = Math.max(0, cornerRadius);
        return this;
    }

    /** Space added around the target view in the highlight, in pixels. */
    public GuideBuilder setHighTargetPadding(int padding) {
        checkNotBuilt();
        this.padding = Math.max(0, padding);
        return this;
    }

    /** Whether a tap anywhere on the overlay dismisses the guide. */
    public GuideBuilder setAutoDismiss(boolean autoDismiss) {
        checkNotBuilt();
        this.autoDismiss = autoDismiss;
        return this;
    }

    /** Whether taps outside the highlight pass through to the screen below. */
    public GuideBuilder setOutsideTouchable(boolean outsideTouchable) {
        checkNotBuilt();
        this.outsideTouchable = outsideTouchable;
        return this;
    }

    /** Whether a tap on the highlight dismisses the guide. */
    public GuideBuilder i(boolean targetTouchDismisses) {
        checkNotBuilt();
        this.targetTouchDismisses = targetTouchDismisses;
        return this;
    }

    /** Animation resource played when the guide appears. */
    public GuideBuilder setEnterAnimationId(int animationId) {
        checkNotBuilt();
        this.enterAnimationId = animationId;
        return this;
    }

    public GuideBuilder addComponent(Component component) {
        checkNotBuilt();
        components.add(component);
        return this;
    }

    public GuideBuilder setOnVisibilityChangedListener(OnVisibilityChangedListener listener) {
        checkNotBuilt();
        this.listener = listener;
        return this;
    }

    public Guide createGuide() {
        if (targetView == null) {
            throw new IllegalStateException("target view is not set");
        }
        built = true;
        return new Guide(this);
    }

    private void checkNotBuilt() {
        if (built) {
            throw new IllegalStateException("guide already created");
        }
    }
}
