/*
 * Keeps a single floating overlay window for a voice call, either the matching float or the
 * in-call float, and decides what a tap on it opens. showFloat stores the call data, builds the
 * view, sizes and places it from a saved corner point or the previous layout, adds it to the
 * WindowManager and wires the click handler. A tap goes to onFloatClick, which shows the waiting
 * dialog, moves the app task forward, or starts VoiceCallingActivity, depending on whether the app
 * is in the foreground and whether background starts are allowed. The shared fields attached,
 * callType, callinfo and floatView carry that state, and dismissFloat, closeFloatView, release and
 * reset clear them before removing the view.
 */
package app.welroro;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityOptions;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import org.greenrobot.eventbus.Subscribe;

import com.google.gson.Gson;
import com.live.honey.bean.User;
import com.live.honey.bean.call.CallInfoBean;
import com.live.honey.bean.call.VoiceCallParams;
import com.live.honey.bean.event.ForegroundChangeEvent;
import com.live.honey.live.floatWindow.radioFloat.bean.VideoFloatViewPoint;
import com.live.honey.live.floatWindow.screenFloatWindow.ScreenBaseFloatView;
import com.live.honey.live.proto.PbGift;
import com.live.honey.module.voice.dialog.VoiceCallWaitingDialog;
import com.live.honey.module.voice.screenFloatWindow.ScreenVoiceWelroRoView;
import com.live.honey.module.voice.screenFloatWindow.ScreenVoiceCallMatchingFloatView;
import com.live.honey.module.voice.views.VoiceCallingActivity;
import com.live.honey.module.wallet.GooglePayManager;
import com.live.honey.util.AndroidUtils;
import com.live.honey.util.PermissionHelper;
import com.live.honeylite.R;
import com.welvavik.core.toast.Toaster;
import com.welvavik.core.util.utilcode.util.ActivityUtils;
import com.welvavik.core.util.utilcode.util.SpUtils;
import com.welvavik.core.util.utilcode.util.ThreadUtils;

import appcontext.AppContextHolder;

import analytics.ActivityTracker;

import account.AccountManager2;

import app.log.LoganLogger;

import app.call2.StopCallRequest;

import call.link.ConnectionUtil;

import call.link.VoiceCallStatusReportManager;

import eventbus.EventBusHelper;

import task.MainThread;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Call types: 1 = matching float, 2 = in-call float.
 */
public class WelroRoManager {
    /**
     * Created eagerly; getInstance returns it, and because the field is public it can also be read
     * directly.
     */
    public static WelroRoManager instance = new WelroRoManager();
    /**
     * The one overlay view this manager owns, or null when none is shown; removeFloatView sets it
     * back to null whether or not removal from the WindowManager succeeds.
     */
    public ScreenBaseFloatView floatView;
    /**
     * Reused across floats and never cleared by removeFloatView, so a later showFloat keeps the
     * previous x and y and only re-anchors them for the new size.
     */
    public WindowManager.LayoutParams layoutParams;
    /**
     * Set only after addView or updateViewLayout returns in showFloat; a float that failed to
     * attach therefore answers false to both isMatchingFloat and isInWelroRo.
     */
    public boolean attached = false;
    /**
     * Holds the type given to showFloat, and goes back to 0 after a dismiss, close, release or
     * reset.
     */
    public int callType;
    public CallInfoBean callinfo;
    /**
     * Passed unchanged to VoiceCallWaitingDialog when the matching float is tapped.
     */
    public String source;
    /**
     * Fetched lazily by getWindowManager and cleared by removeFloatView, so the next float fetches
     * it again.
     */
    public WindowManager windowManager;
    /**
     * Changed from outside only through setSuspended; dismissFloat, release and reset clear it,
     * but closeFloatView leaves it as it is.
     */
    public boolean suspended = false;

    public void setSuspended(boolean suspended) {
        this.suspended = suspended;
    }


    public boolean isSuspended() {
        return suspended;
    }

    public static WelroRoManager getInstance() {
        return instance;
    }

    public boolean isAttached() {
        return attached;
    }

    /**
     * Both checks require attached, so a stored callType without a live window counts as neither
     * type.
     */
    public boolean isMatchingFloat() {
        return attached && callType == 1;
    }

    public final boolean isInWelroRo() {
        return attached && callType == 2;
    }

    /**
     * Taken from the application context so the cached service does not hold on to a short-lived
     * activity.
     */
    public final WindowManager getWindowManager(Context context) {
        if (windowManager == null) {
            windowManager = (WindowManager) context.getApplicationContext()
                    .getSystemService(Context.WINDOW_SERVICE);
        }
        return windowManager;
    }

    /**
     * Returns the top-left x and y for a new float. The default sits 10 dp from the left and 100
     * dp above the screen bottom. If the saved JSON parses, the stored point is treated as the
     * named corner of the view: for "rb" with point (500, 900) and a 143x50 view, x = 500 - 143 =
     * 357 and y = 900 - 50 = 850, each clamped at 0. An unrecognised location code keeps the
     * default.
     */
    public final int[] getFloatPosition(int floatViewWidth, int floatViewHeight) {
        int floatViewRealWidth = floatViewWidth;
        int floatViewRealHeight = floatViewHeight;
        // Used only when no view exists yet; showFloat creates the view before sizing it, so
        // normally the view's own key is read.
        String floatViewPositionKey = "SKEY_CALL_VIDEO_FLOAT_VIEW_POSITION";
        if (floatView != null) {
            floatViewPositionKey = floatView.getFloatViewPositionKey();
        }
        int screenHeight = AndroidUtils.getScreenHeight();

        // An empty string makes Gson return null and malformed JSON throws into the ignored catch,
        // so both cases fall back to the default position.
        String locationJson = SpUtils.getInstance().getString(floatViewPositionKey, "");
        int x = AndroidUtils.dp2px(10.0F);
        int y = screenHeight - AndroidUtils.dp2px(100.0F);
        VideoFloatViewPoint point = null;
        try {
            point = new Gson().fromJson(locationJson, VideoFloatViewPoint.class);
        } catch (Exception ignored) {
        }
        if (point != null) {
            switch (point.getPointLocation()) {
                case "lt":
                    x = (int) point.getPointX();
                    y = (int) point.getPointY();
                    break;
                case "lb":
                    x = (int) point.getPointX();
                    y = Math.max(0, (int) point.getPointY() - floatViewRealHeight);
                    break;
                case "rt":
                    x = Math.max(0, (int) point.getPointX() - floatViewRealWidth);
                    y = (int) point.getPointY();
                    break;
                case "rb":
                    x = Math.max(0, (int) point.getPointX() - floatViewRealWidth);
                    y = Math.max(0, (int) point.getPointY() - floatViewRealHeight);
                    break;
            }
        }
        return new int[]{x, y};
    }

    /**
     * dp2px keeps the same physical size across screen densities; together with getFloatHeight,
     * type 1 is 143x50 dp, type 2 is 113x60 dp and any other type is 90x90 dp.
     */
    public int getFloatWidth(int type) {
        switch (type) {
            case 2:
                return AndroidUtils.dp2px(113.0F);
            case 1:
                return AndroidUtils.dp2px(143.0F);
            default:
                return AndroidUtils.dp2px(90.0F);
        }
    }

    public int getFloatHeight(int type) {
        switch (type) {
            case 2:
                return AndroidUtils.dp2px(60.0F);
            case 1:
                return AndroidUtils.dp2px(50.0F);
            default:
                return AndroidUtils.dp2px(90.0F);
        }
    }

    /**
     * TYPE_APPLICATION_OVERLAY draws over other apps and needs the overlay permission.
     * NOT_FOCUSABLE together with NOT_TOUCH_MODAL lets keys and touches outside the float reach
     * the window below. LEFT|TOP gravity makes x and y offsets from the top-left corner, which
     * getFloatPosition and adjustLayoutPosition both assume.
     */
    public final WindowManager.LayoutParams createLayoutParams() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        params.format = PixelFormat.RGBA_8888;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;
        params.gravity = Gravity.LEFT | Gravity.TOP;
        return params;
    }

    /**
     * Main-looper handler used for checkRunnable's one-second retries;
     * removeCallbacksAndMessages(null) drops every pending post on it.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Counts checkRunnable ticks. It goes back to 0 when the app reaches the foreground, when the
     * retry limit is hit, or when the float is no longer attached.
     */
    public int elapsedSeconds = 0;
    // Retries bringing the app to the front once a second, for up to 15 seconds
    public Runnable checkRunnable = new Runnable() {
        @Override
        public void run() {
            // When the float is gone nothing reposts the runnable, so the loop ends here.
            if (attached) {
                elapsedSeconds++;
                // No activity of the app is in the foreground yet, so the previous move to front
                // has not taken effect.
                if (ActivityTracker.getInstance().getForegroundCount() <= 0) {
                    // The counter is incremented before this test, so ticks 1 to 14 retry and tick
                    // 15 gives up, which is about 14 attempts one second apart.
                    if (elapsedSeconds < 15) {
                        if (isMatchingFloat()) {
                            bringAppToFront();
                            showCallDialogDelayed();
                        } else if (isInWelroRo()) {
                            bringAppToFront();
                        }
                        handler.postDelayed(this, 1000);
                    } else {
                        // Gives up, stores the flag as false and clears all pending callbacks.
                        handler.removeCallbacksAndMessages(null);
                        SpUtils.getInstance().put("KEY_HOME_LAUNCH_APP1", false);
                        elapsedSeconds = 0;
                    }
                } else {
                    // The app is now in front, so the flag is stored as true and the retries stop
                    // before the float type decides what to open.
                    SpUtils.getInstance().put("KEY_HOME_LAUNCH_APP1", true);
                    handler.removeCallbacksAndMessages(null);
                    elapsedSeconds = 0;
                    if (isMatchingFloat()) {
                        bringAppToFront();
                        showCallDialogDelayed();
                    } else if (isInWelroRo()) {
                        // Skipped when the current activity already is VoiceCallingActivity, so a
                        // second call screen is not stacked on top of it.
                        if (callinfo != null && ActivityTracker.getInstance().getCurrentActivity() != null && !(ActivityTracker.getInstance().getCurrentActivity() instanceof VoiceCallingActivity)) {
                            VoiceCallParams params = new VoiceCallParams();
                            params.setCallId(callinfo.getCallId());
                            // The remote id stays unset when the other party is unknown.
                            if (callinfo.getOther() != null)
                                params.setRemoteId(callinfo.getOther().uid);
                            params.setCaller(callinfo.isCaller());
                            params.setCalling(true);
                            VoiceCallingActivity.Companion.start(ActivityTracker.getInstance().getCurrentActivity(), callinfo.getOther(),params);
                        }
                    }
                }
            } else {
                elapsedSeconds = 0;
            }
        }
    };

    /**
     * showCallDialog reads the top activity, so the 500 ms delay gives a task that bringAppToFront
     * just moved time to surface before the dialog attaches.
     */
    public final void showCallDialogDelayed() {
        MainThread.postDelayed(this::showCallDialog, 500);
    }

    /**
     * Fits an existing layout to a new size while keeping the corner nearest the screen edges
     * fixed. The float counts as left when its left gap x is no larger than its right gap, and as
     * low when y exceeds its gap to FLOAT_BOTTOM. A float at left-top keeps x and y, right-side
     * floats keep their right edge, and low floats keep their bottom edge. Example: screen 1080, x
     * 900, width 150 gives a right gap of 30, so a new width of 113 makes x = max(0, 900 + 150 -
     * 113) = 937.
     */
    public final void adjustLayoutPosition(WindowManager.LayoutParams layoutParams, int floatViewRealWidth, int floatViewRealHeight) {
        if (layoutParams == null) {
            return;
        }
        int screenWidth = AndroidUtils.getScreenWidth();
        int layoutParamsOfX = layoutParams.x;
        int layoutParamsOfWidth = layoutParams.width;
        int layoutParamsOfY = layoutParams.y;
        int layoutParamsOfHeight = layoutParams.height;

        int positionX = layoutParamsOfX;
        int positionY = layoutParamsOfY;
        if (layoutParamsOfX <= (screenWidth - layoutParamsOfX - layoutParamsOfWidth)) {
            if (layoutParamsOfY > ScreenBaseFloatView.FLOAT_BOTTOM - layoutParamsOfY - layoutParamsOfHeight) {
                positionY = Math.max(0, layoutParamsOfY + layoutParamsOfHeight - floatViewRealHeight);
            }
        } else {
            if (layoutParamsOfY > ScreenBaseFloatView.FLOAT_BOTTOM - layoutParamsOfY - layoutParamsOfHeight) {
                positionX = Math.max(0, layoutParamsOfX + layoutParamsOfWidth - floatViewRealWidth);
                positionY = Math.max(0, layoutParamsOfY + layoutParamsOfHeight - floatViewRealHeight);
            } else {
                positionX = Math.max(0, layoutParamsOfX + layoutParamsOfWidth - floatViewRealWidth);
                positionY = layoutParamsOfY;
            }

        }
        layoutParams.x = positionX;
        layoutParams.y = positionY;
        layoutParams.width = floatViewRealWidth;
        layoutParams.height = floatViewRealHeight;
    }


    /**
     * Any exception here tears the call float down through release, which also reports the call
     * end if there is a call id.
     */
    public final void addFloatClickListener() {
        try {
            if (floatView != null) {
                floatView.setOnFloatClickListener(this::onFloatClick);
            }
        } catch (Exception e) {
            e.printStackTrace();
            release("addFloatEvent");
        }
    }

    /**
     * Handles a tap. While the billing proxy activity is showing, only a toast appears. In the
     * background, when background starts are restricted and not permitted, the app task is moved
     * forward, and for an in-call float checkRunnable then retries; otherwise an in-call float
     * goes to launchCallActivity. In the foreground the dialog or call screen opens directly. In
     * the restricted case, a float of neither type or an in-call float without a call id is
     * released.
     */
    public final void onFloatClick() {
        try {
            if (GooglePayManager.INSTANCE.isProxyBillingActivityShown()) {
                Toaster.show(AndroidUtils.getString(R.string.text_float_show_click_recharge_toast));
            } else {
                if (!ActivityTracker.getInstance().isAppOnForeground()) {
                    if (PermissionHelper.isBackgroundStartRestricted()) {
                        if (!PermissionHelper.canStartFromBackground(AppContextHolder.getContext())) {
                            if (isMatchingFloat()) {
                                bringAppToFront();
                                showCallDialogDelayed();
                            } else if (isInWelroRo()) {
                                if (callinfo != null && !TextUtils.isEmpty(callinfo.getCallId())) {
                                    bringAppToFront();
                                    // Starts the retry loop; once an activity of the app is in the
                                    // foreground, checkRunnable opens VoiceCallingActivity.
                                    handler.postDelayed(checkRunnable, 1000);
                                } else {
                                    release("addFloatEvent:!AppManager.getInstance().isAppOnForeground()");
                                }
                            } else {
                                release("addFloatEvent:!AppManager.getInstance().isAppOnForeground()");
                            }
                        } else {
                            if (isMatchingFloat()) {
                                bringAppToFront();
                                showCallDialogDelayed();
                            } else if (isInWelroRo()) {
                                launchCallActivity();
                            }
                        }
                    } else {
                        if (isMatchingFloat()) {
                            bringAppToFront();
                            showCallDialogDelayed();
                        } else if (isInWelroRo()) {
                            launchCallActivity();
                        }
                    }
                } else {
                    if (isMatchingFloat()) {
                        // The app is already in front, so the top activity can be read at once
                        // without a delay.
                        showCallDialog();
                    } else if (isInWelroRo()) {
                        if (callinfo != null && ActivityTracker.getInstance().getCurrentActivity() != null && !(ActivityTracker.getInstance().getCurrentActivity() instanceof VoiceCallingActivity)) {
                            VoiceCallParams params = new VoiceCallParams();
                            params.setCallId(callinfo.getCallId());
                            if (callinfo.getOther() != null)
                                params.setRemoteId(callinfo.getOther().uid);
                            params.setCaller(callinfo.isCaller());
                            params.setCalling(true);
                            // Started from the application context here, whereas checkRunnable
                            // starts the same screen from the current activity.
                            VoiceCallingActivity.Companion.start(AppContextHolder.getContext(), callinfo.getOther(),params);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure in the branches above releases the float and reports the call end when
            // there is a call id.
            release("addFloatEvent:baseFloatView.setOnFloatClickListener");
        }
    }

    /**
     * Moves the first listed task whose top activity belongs to this package to the front, with
     * home behind it. getRunningTasks on current Android returns only the caller's own tasks. If
     * no task matches, nothing happens.
     */
    public final void bringAppToFront() {
        ActivityManager activityManager = (ActivityManager) AppContextHolder.getContext().getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(100);
        if (tasks != null && !tasks.isEmpty()) {
            for (ActivityManager.RunningTaskInfo task : tasks) {
                if (task != null && task.topActivity != null) {
                    if (AppContextHolder.getContext().getPackageName().equals(task.topActivity.getPackageName())) {
                        activityManager.moveTaskToFront(task.id, ActivityManager.MOVE_TASK_WITH_HOME);
                        break;
                    }
                }
            }
        }
    }

    public final void launchCallActivity() {
        // Without a call id there is no call to rejoin, so the float is released instead.
        if (callinfo == null || TextUtils.isEmpty(callinfo.getCallId())) {
            release("launchLiveActivity");
            return;
        }
        Intent callIntent = new Intent(AppContextHolder.getContext(), VoiceCallingActivity.class);
        VoiceCallParams params = new VoiceCallParams();
        params.setCallId(callinfo.getCallId());
        params.setCaller(callinfo.isCaller());
        params.setCalling(true);
        User other = callinfo.getOther();
        if (other != null) {
            params.setRemoteId(other.getUid());
            // The user is added as an extra only when known; the params extra is always added.
            callIntent.putExtra("EXTRA_KEY_USER", other);
        }
        callIntent.putExtra("EXTRA_KEY_PARAMS", params);
        // NEW_TASK is required because the intent is started from the application context, not
        // from an activity.
        callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        try {
            // Request code 1 with FLAG_UPDATE_CURRENT reuses one PendingIntent for this activity
            // and replaces its extras on each launch. On API 34 and later the send carries options
            // with the background activity start mode set to allowed; earlier versions send
            // without options.
            PendingIntent pendingIntent = PendingIntent.getActivity(AppContextHolder.getContext(), 1, callIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            ActivityOptions options = ActivityOptions.makeBasic();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                options.setPendingIntentBackgroundActivityStartMode(ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                pendingIntent.send(options.toBundle());
            } else {
                pendingIntent.send();
            }
        } catch (Exception e) {
            // A failed send is only logged; the float stays attached.
            e.printStackTrace();
        }
    }

    /**
     * Passes null to VoiceCallWaitingDialog.show when the top activity is missing or is not a
     * FragmentActivity.
     */
    public final void showCallDialog() {
        Activity activity = ActivityUtils.getTopActivity();
        FragmentActivity fragmentActivity = null;
        if (activity instanceof FragmentActivity) {
            fragmentActivity = (FragmentActivity) activity;
        }
        VoiceCallWaitingDialog.Companion.show(fragmentActivity, source, true);
    }

    public CallInfoBean getCallInfo() {
        return callinfo;
    }

    public void registerEventBus() {
        EventBusHelper.register(this);
    }

    public void unregisterEventBus() {
        EventBusHelper.unregister(this);
    }

    /**
     * Delivered on the main thread, but no action is taken on the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventForegroundChange(ForegroundChangeEvent event) {
    }

    /**
     * Gift messages addressed to the current user trigger a short 50 ms effect.
     *
     * @param gift
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventPbGift(PbGift gift) {
        if (gift != null && gift.getMsg() != null && AccountManager2.isCurrentUser(gift.getMsg().getStarId())) {
            ThreadUtils.vibrate(50L);
        }
    }

    public void setCallInfo(CallInfoBean callInfoBean) {
        this.callinfo = callInfoBean;
    }

    /**
     * Hides the float but keeps callinfo and does not report a call end; unlike closeFloatView it
     * also clears suspended.
     */
    public void dismissFloat() {
        if (floatView != null) {
            floatView.close();
        }
        attached = false;
        callType = 0;
        suspended = false;
        removeFloatView();
    }

    /**
     * Same as dismissFloat except that suspended keeps its value.
     */
    public void closeFloatView() {
        if (floatView != null) {
            floatView.close();
        }
        attached = false;
        callType = 0;
        removeFloatView();
    }

    /**
     * Full teardown of a call. It logs the reason, unregisters from events, calls release3 on the
     * connection, releases the view and, when a call id exists, fires StopCallRequest and resets
     * the audio state. All float state, callinfo included, is then cleared.
     */
    public void release(String reason) {
        LoganLogger.INSTANCE.e("LIVE_FLOAT", "release: msg = " + reason);
        unregisterEventBus();
        ConnectionUtil.getInstance().release3();
        if (floatView != null) {
            floatView.release();
        }
        // A float without a call id skips both the end report and the audio reset.
        if (callinfo != null && !TextUtils.isEmpty(callinfo.getCallId())) {
            LoganLogger.INSTANCE.e("LIVE_FLOAT", "release:callId = " + callinfo.getCallId());
            reportCallEnd(callinfo.getCallId());
            ConnectionUtil.getInstance().resetAudioState();
        }

        attached = false;
        callType = 0;
        callinfo = null;
        suspended = false;
        removeFloatView();
        VoiceCallStatusReportManager.INSTANCE.release();
    }

    /**
     * Like release, but with no log entry, no StopCallRequest and no VoiceCallStatusReportManager
     * release, and the audio state is reset whether or not there is a call id.
     */
    public void reset() {
        unregisterEventBus();
        ConnectionUtil.getInstance().release3();
        ConnectionUtil.getInstance().resetAudioState();
        if (floatView != null) {
            floatView.release();
        }
        callinfo = null;
        attached = false;
        callType = 0;
        suspended = false;
        removeFloatView();
    }

    /**
     * The finally block drops both references even when removeView throws, for example for a view
     * that was never added, so the next showFloat builds a new view and fetches the WindowManager
     * again.
     */
    public final void removeFloatView() {
        if (floatView != null) {
            try {
                getWindowManager(AppContextHolder.getContext()).removeView(floatView);
                // Sits inside the try, so it is skipped when removeView throws.
                getInstance().unregisterEventBus();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                windowManager = null;
                floatView = null;
            }
        }
    }

    /**
     * A new layout gets the saved or default position; a reused one is shifted by
     * adjustLayoutPosition so its anchored corner stays put at the new size.
     */
    public final void applySize(WindowManager.LayoutParams params, boolean isNewWindowLayout, int floatViewRealWidth, int floatViewRealHeight) {
        if (params == null) {
            return;
        }
        if (isNewWindowLayout) {
            params.width = floatViewRealWidth;
            params.height = floatViewRealHeight;
            int[] floatViewXY = getFloatPosition(floatViewRealWidth, floatViewRealHeight);
            params.x = floatViewXY[0];
            params.y = floatViewXY[1];
        } else {
            adjustLayoutPosition(params, floatViewRealWidth, floatViewRealHeight);
        }
    }

    /**
     * Synchronized so two callers cannot both find floatView null and add two windows. The call
     * fields are overwritten on every call; when a float already exists, that view is kept, its
     * listener is rewired and it is returned. If adding the window throws, floatView is cleared
     * and null is returned.
     */
    public synchronized ScreenBaseFloatView showFloat(int type, CallInfoBean callInfo, String source) {
        this.callType = type;
        this.callinfo = callInfo;
        this.source = source;
        try {
            if (floatView == null) {
                // createFloatView returns null for a type other than 1 or 2; the resulting
                // NullPointerException is caught by the outer catch, which returns null.
                floatView = createFloatView(AppContextHolder.getContext(), type, callInfo);
                final WindowManager windowManager = getWindowManager(AppContextHolder.getContext());

                boolean isNewWindowLayout = false;
                if (layoutParams == null) {
                    layoutParams = createLayoutParams();
                    isNewWindowLayout = true;
                }

                floatView.setWindowLayoutParams(layoutParams);
                applySize(layoutParams, isNewWindowLayout, getFloatWidth(type), getFloatHeight(type));

                try {
                    if (floatView.getParent() != null) {
                        windowManager.updateViewLayout(floatView, layoutParams);
                    } else {
                        windowManager.addView(floatView, layoutParams);
                    }
                    // Set only after the window call returns without throwing.
                    attached = true;
                } catch (Exception e) {
                    floatView = null;
                }
            }
            addFloatClickListener();
            getInstance().registerEventBus();
            return floatView;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Type 2 builds the in-call view filled from callInfo, and type 1 builds the matching view
     * without call data; any other type or a null context gives null.
     */
    public final ScreenBaseFloatView createFloatView(Context context, int type, CallInfoBean callInfo) {
        if (context == null) {
            return null;
        }
        switch (type) {
            case 2: {
                ScreenVoiceWelroRoView welroRoView = new ScreenVoiceWelroRoView(context);
                welroRoView.setData(callInfo);
                return welroRoView;
            }
            case 1:
                return new ScreenVoiceCallMatchingFloatView(context);
        }
        return null;
    }

    /**
     * Fires StopCallRequest for this call id; its result is not checked here.
     */
    public void reportCallEnd(String callId) {
        new StopCallRequest(callId, "1").execute(null);
    }

}
