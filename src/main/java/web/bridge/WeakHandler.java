/*
 * Android Handler that references its target only weakly; getTarget returns null once the target
 * is collected.
 */
package web.bridge;

import android.os.Handler;

import java.lang.ref.WeakReference;

public class WeakHandler<T> extends Handler {
    public WeakReference<T> target;
    
    public WeakHandler(T target) {
        this.target = new WeakReference<>(target);
    }
    
    public T getTarget() {
        return target.get();
    }
}
