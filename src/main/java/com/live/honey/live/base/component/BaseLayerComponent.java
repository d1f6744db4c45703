package com.live.honey.live.base.component;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;
import android.widget.FrameLayout;

import com.live.honey.live.component.AbstractComponent;
import com.welvavik.core.util.utilcode.util.ActivityUtils;

import app.monitor.TraceNaming;
import app.monitor.TraceReporter;

import app.log.LoganLogger;

/**
 * Base for layer components that attach their child components into a shared layout.
 *
 * <p>Work registered with {@link #scheduleLazyAttach(Runnable)} runs once {@link #armLazyAttach()}
 * has been called: on the first idle moment after the next frame, or after a fallback delay,
 * whichever comes first.</p>
 */
public abstract class BaseLayerComponent extends AbstractComponent {

    /** Delay after which the lazy attach runs even if no idle moment came. */
    private static final long LAZY_ATTACH_FALLBACK_MS = 800;

    protected FrameLayout mLayerLayout;
    private Runnable pendingLazyAttach;
    private boolean lazyAttached;
    private Choreographer.FrameCallback pendingFrameCallback;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BaseLayerComponent(Activity activity, FrameLayout layout) {
        super(activity);
        mLayerLayout = layout;
    }

    public abstract void addChildComponent(FrameLayout frameLayout);


    @Override
    public void onAttach() {
        super.onAttach();
        traceChildComponentsStepStart();
        addChildComponent(mLayerLayout);
        traceChildComponentsStepStop();
    }

    @Override
    public void onDetach() {
        // mainHandler is only posted to by this class, so clearing it drops the fallback and any
        // pending idle scheduling. An idle handler that is already added still fires, but it then
        // returns early because pendingLazyAttach is null.
        mainHandler.removeCallbacksAndMessages(null);
        if (pendingFrameCallback != null) {
            Choreographer.getInstance().removeFrameCallback(pendingFrameCallback);
            pendingFrameCallback = null;
        }
        pendingLazyAttach = null;
        super.onDetach();
    }

    /** Registers the work to run once {@link #armLazyAttach()} has fired. */
    public void scheduleLazyAttach(Runnable attachAction) {
        pendingLazyAttach = attachAction;
    }

    /** Starts the lazy attach: after the next frame on idle, or after the fallback delay. */
    public void armLazyAttach() {
        // Arming does nothing without a registered action, after the action has run, or while
        // already armed. This keeps repeated triggers from posting duplicate callbacks. Arming
        // before scheduleLazyAttach() is not remembered.
        if (pendingLazyAttach == null || lazyAttached || pendingFrameCallback != null) return;
        pendingFrameCallback = frameTimeNanos -> {
            // Clearing the field marks the frame callback as fired, so it is not removed again
            // later.
            pendingFrameCallback = null;
            mainHandler.post(() -> scheduleIdleAttach());
        };
        Choreographer.getInstance().postFrameCallback(pendingFrameCallback);
        // This runs even if the queue never goes idle. Whichever path arrives second finds
        // lazyAttached set and returns.
        mainHandler.postDelayed(this::runLazyAttach, LAZY_ATTACH_FALLBACK_MS);
    }

    private void scheduleIdleAttach() {
        if (lazyAttached || pendingLazyAttach == null) return;
        Looper.myQueue().addIdleHandler(() -> {
            runLazyAttach();
            // Returning false removes the idle handler after this single run.
            return false;
        });
    }

    private void runLazyAttach() {
        // If the activity is gone, nothing runs, and the action is not retried later.
        if (lazyAttached || pendingLazyAttach == null || !ActivityUtils.isActivityAlive(getActivity())) {
            return;
        }
        lazyAttached = true;
        // The other path is cancelled before the action runs, so it runs at most once.
        mainHandler.removeCallbacksAndMessages(null);
        if (pendingFrameCallback != null) {
            Choreographer.getInstance().removeFrameCallback(pendingFrameCallback);
            pendingFrameCallback = null;
        }
        Runnable action = pendingLazyAttach;
        pendingLazyAttach = null;
        action.run();
    }

    /**
     * The log line is always written, but the trace step is recorded only when traceRoot() is
     * non-null. Start and stop use the same step name.
     */
    public void traceChildComponentsStepStart(){
        LoganLogger.INSTANCE.debug("Ui_Component", "on child components attach Step Start - " + getName());
        String traceRoot = traceRoot();
        if (traceRoot == null){
            return;
        }
        TraceReporter.instance.startTraceStep(traceRoot, TraceNaming.INSTANCE.stepName(getName()));
    }

    public void traceChildComponentsStepStop(){
        LoganLogger.INSTANCE.debug("Ui_Component", "on child components attach Step Stop - " + getName());
        String traceRoot = traceRoot();
        if (traceRoot == null){
            return;
        }
        TraceReporter.instance.stopTraceStep(traceRoot, TraceNaming.INSTANCE.stepName(getName()));
    }
}
