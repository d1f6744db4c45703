// Part of the app's UI library (com.elmelin.hiui), of which the tree holds only some files and no
// registry serves the rest; written from its callers: the swipeable card stack.
package com.elmelin.hiui.recyclerview.cardstackview;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;

/** How the next swipe made by code leaves: direction, length and easing. */
public final class SwipeAnimationSetting {
    private final Direction direction;
    private final int duration;
    private final Interpolator interpolator;

    private SwipeAnimationSetting(Builder b) {
        direction = b.direction;
        duration = b.duration;
        interpolator = b.interpolator;
    }

    public Direction getDirection() {
        return direction;
    }

    public int getDuration() {
        return duration;
    }

    public Interpolator getInterpolator() {
        return interpolator;
    }

    public static final class Builder {
        private Direction direction = Direction.Right;
        private int duration = Duration.Normal.duration;
        private Interpolator interpolator = new AccelerateInterpolator();

        public Builder setDirection(Direction direction) {
            this.direction = direction;
            return this;
        }

        public Builder setDuration(int duration) {
            this.duration = duration;
            return this;
        }

        public Builder setInterpolator(Interpolator interpolator) {
            this.interpolator = interpolator;
            return this;
        }

        public SwipeAnimationSetting build() {
            return new SwipeAnimationSetting(this);
        }
    }
}
