package task;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

/**
 * A background task that needs a context. The context is held weakly; when it is gone (or is
 * an activity that is finishing) by the time the task runs, the task does nothing.
 */
public abstract class ContextTask implements Runnable {

    private final WeakReference<Context> mContext;

    public ContextTask(Context context) {
        mContext = new WeakReference<>(context);
    }

    @Override
    public final void run() {
        Context context = mContext.get();
        if (context == null) {
            return;
        }
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        startRun(context);
    }

    public abstract void startRun(@NonNull Context context);
}
