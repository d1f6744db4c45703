/*
 * Advances a weakly held ViewPager one page at a time using delayed messages with what set to 1.
 * scheduleStart posts after startDelay and scheduleNext after interval. Each handled message moves
 * to the next page with animation, then posts again through scheduleStart. Once the pager has been
 * collected, the chain stops.
 */
package app.widget;

import android.os.Message;

import androidx.viewpager.widget.ViewPager;

import web.bridge.WeakHandler;

public class AutoScrollHandler extends WeakHandler<ViewPager> {
    public long interval;
    public long startDelay;

    public AutoScrollHandler(ViewPager vp) {
        super(vp);
    }

    public void scheduleStart() {
        sendEmptyMessageDelayed(1, this.startDelay);
    }

    public void setStartDelay(long offset) {
        this.startDelay = offset;
    }

    public void setInterval(long delayMills) {
        this.interval = delayMills;
    }

    public void scheduleNext() {
        // Removing the pending message first keeps at most one advance queued.
        cancel();
        sendEmptyMessageDelayed(1, this.interval);
    }

    public void cancel() {
        removeMessages(1);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            ViewPager vp = getTarget();
            if (vp != null) {
                vp.setCurrentItem(vp.getCurrentItem() + 1, true);
                scheduleStart();
            }
        }
    }
}
