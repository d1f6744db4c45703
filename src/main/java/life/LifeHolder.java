package life;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the observers and handlers of one owner. release() ends them all: each observer gets
 * onLifeEnd() and each handler loses its pending callbacks.
 */
public class LifeHolder {

    private final List<Object> mHeld = new ArrayList<>();
    private boolean mReleased;

    public void register(LifeObserver observer) {
        hold(observer);
    }

    public void unregister(LifeObserver observer) {
        synchronized (mHeld) {
            mHeld.remove(observer);
        }
    }

    /** Holds the object until release() and returns it. */
    public <T> T hold(T object) {
        if (object == null) {
            return null;
        }
        boolean released;
        synchronized (mHeld) {
            released = mReleased;
            if (!released && !mHeld.contains(object)) {
                mHeld.add(object);
            }
        }
        if (released) {
            end(object);
        }
        return object;
    }

    /** Ends everything held; what is held later ends at once. */
    public void release() {
        List<Object> held;
        synchronized (mHeld) {
            mReleased = true;
            held = new ArrayList<>(mHeld);
            mHeld.clear();
        }
        for (Object object : held) {
            end(object);
        }
    }

    /** Ends everything held so far; the holder stays usable. */
    public void clear() {
        List<Object> held;
        synchronized (mHeld) {
            held = new ArrayList<>(mHeld);
            mHeld.clear();
        }
        for (Object object : held) {
            end(object);
        }
    }

    private static void end(Object object) {
        if (object instanceof LifeObserver) {
            ((LifeObserver) object).onLifeEnd();
        } else if (object instanceof Handler) {
            ((Handler) object).removeCallbacksAndMessages(null);
        }
    }
}
