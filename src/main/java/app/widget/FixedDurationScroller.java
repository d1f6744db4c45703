/*
 * Scroller whose scrolls always last the duration given at construction, whatever duration the
 * caller requests.
 */
package app.widget;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class FixedDurationScroller extends Scroller {
    public int duration;

    public FixedDurationScroller(Context context, Interpolator interpolator, int fixedDuration) {
        super(context, interpolator);
        this.duration = fixedDuration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The requested duration argument is discarded in favour of the fixed one.
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, this.duration);
    }
}
