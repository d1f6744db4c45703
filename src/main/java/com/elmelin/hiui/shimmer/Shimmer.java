// Part of the app's UI library (com.elmelin.hiui), of which the tree holds only some files and no
// registry serves the rest; written from its callers: the settings of a shimmer highlight.
package com.elmelin.hiui.shimmer;

import android.content.res.TypedArray;

/**
 * How a shimmer highlight sweeps across a view: its colours, the length of one sweep, the pause
 * between sweeps and whether it starts by itself. Built with a DefaultHighlightBuilder (a white
 * highlight over the content) or a ColorHighlightBuilder (given colours).
 */
public class Shimmer {

    private long duration = 1000L;
    private long repeatDelay;
    private boolean autoStart = true;
    private int baseColor = 0x4CFFFFFF;
    private int highlightColor = 0xFFFFFFFF;
    private int[] colors;
    private boolean alphaHighlight = true;

    public long getDuration() {
        return duration;
    }

    public long getRepeatDelay() {
        return repeatDelay;
    }

    public boolean isAutoStart() {
        return autoStart;
    }

    public int getBaseColor() {
        return baseColor;
    }

    public int getHighlightColor() {
        return highlightColor;
    }

    /** The gradient colours: the given ones, else base, highlight, base. */
    public int[] getColors() {
        return colors != null ? colors.clone() : new int[]{baseColor, highlightColor, baseColor};
    }

    /** An alpha highlight is drawn with a blend mode, which needs an offscreen layer. */
    public boolean requiresLayer() {
        return alphaHighlight;
    }

    public abstract static class Builder<T extends Builder<T>> {
        protected final Shimmer shimmer = new Shimmer();

        protected abstract T self();

        /** Takes the settings a styled view gives; this shimmer reads none of its own. */
        public T fromAttributes(TypedArray attributes) {
            return self();
        }

        public T setDuration(int millis) {
            if (millis < 0) {
                throw new IllegalArgumentException("duration < 0: " + millis);
            }
            shimmer.duration = millis;
            return self();
        }

        public T setRepeatDelay(int millis) {
            if (millis < 0) {
                throw new IllegalArgumentException("repeatDelay < 0: " + millis);
            }
            shimmer.repeatDelay = millis;
            return self();
        }

        public T setAutoStart(boolean autoStart) {
            shimmer.autoStart = autoStart;
            return self();
        }

        public Shimmer build() {
            Shimmer copy = new Shimmer();
            copy.duration = shimmer.duration;
            copy.repeatDelay = shimmer.repeatDelay;
            copy.autoStart = shimmer.autoStart;
            copy.baseColor = shimmer.baseColor;
            copy.highlightColor = shimmer.highlightColor;
            copy.colors = shimmer.colors == null ? null : shimmer.colors.clone();
            copy.alphaHighlight = shimmer.alphaHighlight;
            return copy;
        }
    }

    /** A white highlight passing over the content itself. */
    public static class DefaultHighlightBuilder extends Builder<DefaultHighlightBuilder> {
        public DefaultHighlightBuilder() {
            shimmer.alphaHighlight = true;
        }

        @Override
        protected DefaultHighlightBuilder self() {
            return this;
        }
    }

    /** A highlight drawn in the given colours over a base colour. */
    public static class ColorHighlightBuilder extends Builder<ColorHighlightBuilder> {
        public ColorHighlightBuilder() {
            shimmer.alphaHighlight = false;
        }

        public ColorHighlightBuilder setBaseColor(int color) {
            shimmer.baseColor = color;
            return this;
        }

        public ColorHighlightBuilder setHighlightColor(int color) {
            shimmer.highlightColor = color;
            return this;
        }

        public ColorHighlightBuilder setColors(int[] colors) {
            shimmer.colors = colors == null ? null : colors.clone();
            return this;
        }

        @Override
        protected ColorHighlightBuilder self() {
            return this;
        }
    }
}
