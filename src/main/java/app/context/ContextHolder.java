/*
 * Holds a Context only weakly, so keeping a holder does not keep that context alive.
 */
package app.context;

import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * 上下文持有者
 */
public class ContextHolder {

    public WeakReference<Context> contextRef;

    public ContextHolder(Context context) {
        contextRef = new WeakReference<>(context);
    }
}
