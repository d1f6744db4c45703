/*
 * Keeps one app-wide overlay window that shows a room's floating view while the user is outside
 * the room, and reopens the room when the view is tapped. createFloatView builds the view and
 * places it from a saved corner point, or resizes it around its nearest edges, and then adds it to
 * the WindowManager. startLive brings the room back in one of three ways: directly from the
 * foreground, through a PendingIntent, or by moving the app task to the front and polling once a
 * second. These paths share fullBean, baseFloatView, showFloat and lastStartLiveTime. close,
 * releaseSource and release tear that state down at increasing depth.
 */
package com.live.honey.live.floatWindow.screenFloatWindow;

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
import android.view.View;
import android.view.WindowManager;

import org.greenrobot.eventbus.Subscribe;

import com.google.gson.Gson;
import com.live.honey.bean.event.ForegroundChangeEvent;
import com.live.honey.live.LiveActivity;
import com.live.honey.live.bean.RoomProfileFullBean;
import com.live.honey.live.component.voiceConnection.media.ConnectManager;
import com.live.honey.live.floatWindow.radioFloat.bean.VideoFloatViewPoint;
import com.live.honey.live.manager.RoomStatusReportManager;
import com.live.honey.live.repository.GameRepository;
import com.live.honey.live.request.LiveRoomExitRequest;
import com.live.honey.module.main.MainActivity;
import com.live.honey.module.wallet.GooglePayManager;
import com.live.honey.util.AndroidUtils;
import com.live.honey.util.PermissionHelper;
import com.live.honeylite.R;
import com.welvavik.core.api.base.ApiCallback;
import com.welvavik.core.api.base.BaseApiBean;
import com.welvavik.core.toast.Toaster;
import com.welvavik.core.util.utilcode.util.SpUtils;

import analytics.ActivityTracker;

import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import app.log.LoganLogger;
import appcontext.AppContextHolder;
import eventbus.EventBusHelper;

public class ScreenFloatManager {


    // 单例
    private static ScreenFloatManager floatManager = new ScreenFloatManager();
    //浮窗展示 状态
    protected boolean showFloat = false;
    //电台直播间的浮窗
    private ScreenRadioFloatView baseFloatView;
    private WindowManager mWindowManager;
    /**
     * Built once by getWindowParams and never cleared, so a view created after an earlier one
     * keeps the earlier position and is only resized.
     */
    private WindowManager.LayoutParams windowParams;
    /**
     * Posts run on the main thread; removeCallbacksAndMessages(null) drops every pending post on
     * this handler, not only the runnable.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private int launchTimes = 0;
    //浮窗类型
    public static final int RADIO_FLOAT_TYPE = 0;
    /**
     * A one-second debounce shared by startLive and the runnable, so a tap and a polling tick
     * cannot both open LiveActivity within 1000 ms.
     */
    private long lastStartLiveTime = 0;
    /**
     * Polls after startLive has moved the task to the front from the background. While no activity
     * is started, each tick retries launchLive, and the 15th tick gives up. Counting the first
     * attempt in startLive, that is at most 15 tries over about 15 seconds. Once an activity has
     * started, polling stops and the room opens on the current activity unless that activity is
     * already LiveActivity. KEY_HOME_LAUNCH_APP1 records which way the loop ended.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // close and release clear showFloat, so the next tick does nothing and does not
            // repost, which ends the loop.
            if (showFloat) {
                launchTimes++;
                if (ActivityTracker.getInstance().getStartedCount() <= 0) {
                    if (launchTimes < 15) {
                        launchLive();
                        handler.postDelayed(this, 1000);
                    } else {
                        handler.removeCallbacksAndMessages(null);
                        SpUtils.getInstance().putBoolean("KEY_HOME_LAUNCH_APP1", false);
                        launchTimes = 0;
                    }
                } else {
                    SpUtils.getInstance().putBoolean("KEY_HOME_LAUNCH_APP1", true);
                    handler.removeCallbacksAndMessages(null);
                    launchTimes = 0;
                    //开启直播间
                    if (fullBean != null && ActivityTracker.getInstance().getCurrentActivity() != null
                            && !(ActivityTracker.getInstance().getCurrentActivity() instanceof LiveActivity)) {
                        long now = System.currentTimeMillis();
                        if (now - lastStartLiveTime > 1000) {
                            lastStartLiveTime = now;
                            LiveActivity.startForLive(
                                    ActivityTracker.getInstance().getCurrentActivity(),
                                    fullBean.getRoomId(),
                                    "reenter",
                                    fullBean.getSrc());
                        }
                    }
                }
            }
        }
    };
    /**
     * Room to reopen. It is set by createFloatView and updateFullBean, read by every launch path,
     * and nulled by release and releaseSource.
     */
    private RoomProfileFullBean fullBean;
    // 退房释放资源
    public void release() {
        // Full teardown: beyond what releaseSource does, it clears the room's game data, sends the
        // exit request and releases the status reporter.
        EventBusHelper.unregister(this);
        ConnectManager.getConnectManager().release();
        if (baseFloatView != null) {
            baseFloatView.release();
        }
        // Must run before fullBean is nulled below, because the exit request needs the room id; an
        // empty id skips the log, the data clear and the request.
        if (fullBean != null && !TextUtils.isEmpty(fullBean.getRoomId())) {

            LoganLogger.INSTANCE.debug("LIVE_FLOAT", "release:roomId = " + fullBean.getRoomId());
            // 清除GameRepository的单例数据
            GameRepository.INSTANCE.clearRoomData();
            ScreenFloatManager.getInstance().doExitRoom(fullBean.getRoomId());
        }
        showFloat = false;
        fullBean = null;
        removeFloatView();
        RoomStatusReportManager.INSTANCE.release();
    }

    /**
     * Same teardown as release, but it sends no exit request, keeps the game data and leaves the
     * status reporter as it is.
     */
    public void releaseSource() {
        EventBusHelper.unregister(this);
        ConnectManager.getConnectManager().release();
        if (baseFloatView != null) {
            baseFloatView.release();
        }
        fullBean = null;
        showFloat = false;
        removeFloatView();
    }

    public static ScreenFloatManager getInstance() {
        return floatManager;
    }

    // 关闭浮窗  资源不释放
    public void close() {
        // Lets the view stop its own work but keeps fullBean and the EventBus registration, so a
        // later createFloatView can show the same room again.
        if (baseFloatView != null) {
            baseFloatView.close();
        }
        showFloat = false;
        removeFloatView();
    }

    /**
     * 退房请求
     *
     * @param roomId 房间id
     */
    public void doExitRoom(String roomId) {
        // Fires the exit call for roomId; the callback only passes the response to the base
        // handler, so nothing here reacts to success or failure.
        new LiveRoomExitRequest(roomId).executeSingleFirst(new ApiCallback<BaseApiBean>() {
            @Override
            public void onSuccess(int requestId, BaseApiBean response) {
                super.onSuccess(requestId, response);
            }
        });
    }
    /**
     * 生成浮窗view
     */
    private ScreenRadioFloatView generateLiveFloatView(Context context, int type, RoomProfileFullBean profileFullBean) {
        // Only RADIO_FLOAT_TYPE builds a view; for any other type this returns null, and
        // createFloatView's outer catch then makes it return null.
        if (type == RADIO_FLOAT_TYPE) {
            return new ScreenRadioFloatView(context, profileFullBean);
        }
        return null;
    }

    /**
     * 创建浮窗view
     */
    public synchronized ScreenBaseFloatView createFloatView(int type, RoomProfileFullBean profileFullBean) {
        // fullBean is replaced even when a view already exists, so calling again switches the room
        // to reopen without rebuilding the view.
        this.fullBean = profileFullBean;
        try {
            if (baseFloatView == null) {
                baseFloatView = generateLiveFloatView(AppContextHolder.get(), type, profileFullBean);
                WindowManager wm = getWindowManager(AppContextHolder.get());
                boolean isNewWindow = false;
                if (windowParams == null) {
                    windowParams = getWindowParams();
                    isNewWindow = true;
                }

                baseFloatView.setWindowLayoutParams(windowParams);
                // Width comes from the room_screen_float_width dimension, and height is 100 dp in
                // pixels.
                setWindowSizeAndPosition(windowParams, isNewWindow, AndroidUtils.getDimensionPixelSize2(R.dimen.room_screen_float_width), AndroidUtils.dpFloatToPx(100F));
                try {
                    if (baseFloatView.getParent() != null) {
                        wm.updateViewLayout(baseFloatView, windowParams);
                    } else {
                        wm.addView(baseFloatView, windowParams);
                    }
                    showFloat = true;
                } catch (Exception e) {
                    // If the add fails, the view is dropped and the method returns null with
                    // showFloat unchanged.
                    baseFloatView = null;
                }
            }
            addFloatEvent();
            return baseFloatView;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private WindowManager getWindowManager(Context context) {
        if (mWindowManager == null)
            mWindowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        return mWindowManager;
    }

    /**
     * 添加浮窗点击事件
     */
    private void addFloatEvent() {
        // Each tap checks the billing screen first: while that screen is shown, a toast appears
        // and the room is not reopened; otherwise startLive runs. A failure while setting the
        // listener ends in release.
        try {
            if (baseFloatView != null) {
                baseFloatView.setOnFloatClickListener(() -> {
                    if (GooglePayManager.INSTANCE.isProxyBillingActivityShown()) {
                        Toaster.show(AndroidUtils.getString2(R.string.text_float_show_click_recharge_toast));
                        return;
                    }
                    startLive();
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            release();
        }

    }

    // 获取窗口参数
    private WindowManager.LayoutParams getWindowParams() {
        WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();
        // This overlay type needs the app's overlay permission; without it addView throws and
        // createFloatView returns null.
        windowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        windowParams.format = PixelFormat.RGBA_8888;
        // NOT_FOCUSABLE leaves key input with the app underneath, and NOT_TOUCH_MODAL passes
        // touches outside the view to the windows behind it.
        windowParams.flags = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // Top-start gravity makes x and y plain offsets from the top-left corner, which the
        // position math relies on.
        windowParams.gravity = Gravity.START | Gravity.TOP;
        return windowParams;
    }

    /**
     * Resizes a placed window while keeping the edges nearest the screen sides fixed. In the left
     * half, x stays put, and when the window is nearer the bottom than the top, y moves so the
     * bottom edge stays. In the right half, x moves so the right edge stays, and y also moves when
     * the window is nearer the bottom. Example: with screen width 1080, x 800 and width 200, the
     * left gap is 800 and the right gap is 80. A new width of 300 sets x to 700, so the right edge
     * stays at 1000.
     */
    private void calculateNewWindowSizeAndPosition(WindowManager.LayoutParams windowParams, int newWidth, int newHeight) {
        if (windowParams == null) {
            return;
        }
        int screenWidth = AndroidUtils.getScreenWidth();
        // 计算到左边的距离  计算到右边的距离
        int disToLeftSide = windowParams.x;
        int disToRightSide = screenWidth - disToLeftSide - windowParams.width;

        // The bottom distance is measured against ScreenBaseFloatView.FLOAT_BOTTOM, not the screen
        // height.
        int disToBottom = ScreenBaseFloatView.FLOAT_BOTTOM - windowParams.y - windowParams.height;
        // 若底部距离底边较长
        boolean leastDistance2Bottom;
        if (disToLeftSide <= disToRightSide) {
            leastDistance2Bottom = windowParams.y > disToBottom;
            if (leastDistance2Bottom) {
                windowParams.y = Math.max(0, windowParams.y + windowParams.height - newHeight);
            }

        } else {
            leastDistance2Bottom = windowParams.y <= disToBottom;
            if (leastDistance2Bottom) {
                windowParams.x = Math.max(0, windowParams.x + windowParams.width - newWidth);
            } else {
                windowParams.x = Math.max(0, windowParams.x + windowParams.width - newWidth);
                windowParams.y = Math.max(0, windowParams.y + windowParams.height - newHeight);
            }
        }
        windowParams.width = newWidth;
        windowParams.height = newHeight;
    }

    // 设置大小和位置
    private void setWindowSizeAndPosition(WindowManager.LayoutParams windowParams, boolean isNewLayoutParams, int newWidth, int newHeight) {
        if (windowParams == null) {
            return;
        }
        int width = 0;
        if (isNewLayoutParams) {
            width = AndroidUtils.getScreenWidth();
            windowParams.width = newWidth;
            windowParams.height = newHeight;
            int[] point = getRealPoint(newWidth, newHeight);
            windowParams.x = point[0];
            windowParams.y = point[1];
        } else {
            calculateNewWindowSizeAndPosition(windowParams, newWidth, newHeight);
        }
    }

    /**
     * Turns the point saved under the view's key into top-left offsets. When nothing usable is
     * saved, or the JSON fails to parse, the window goes to the right edge (screen width minus
     * width) at INIT_FLOAT_BOTTOM. The tag names which corner the saved point is. Example: for rb,
     * with point 1000,1500 and size 300 by 200, the result is 700,1300. Unknown tags keep the
     * defaults.
     */
    private int[] getRealPoint(int newWidth, int newHeight) {
        String key = baseFloatView != null ? baseFloatView.getFloatViewPositionKey() : "SKEY_VIDEO_FLOAT_VIEW_POSITION";
        int width = AndroidUtils.getScreenWidth() - newWidth;
        String json = SpUtils.getInstance().getString(key, "");
        int fixHeight = ScreenBaseFloatView.INIT_FLOAT_BOTTOM;
        VideoFloatViewPoint viewPoint = null;
        try {
            viewPoint = new Gson().fromJson(json, VideoFloatViewPoint.class);
        } catch (Exception e) {

        }
        if (viewPoint != null) {
            switch (viewPoint.getPointLocation()) {
                case "lt":
                    width = (int) viewPoint.getPointX();
                    fixHeight = (int) viewPoint.getPointY();
                    break;
                case "lb":
                    width = (int) viewPoint.getPointX();
                    fixHeight = Math.max(0, (int) viewPoint.getPointY() - newHeight);
                    break;
                case "rt":
                    width = Math.max(0, (int) viewPoint.getPointX() - newWidth);
                    fixHeight = (int) viewPoint.getPointY();
                    break;
                case "rb":
                    width = Math.max(0, (int) viewPoint.getPointX() - newWidth);
                    fixHeight = Math.max(0, (int) viewPoint.getPointY() - newHeight);
                    break;
            }
        }
        int[] point = new int[2];
        point[0] = width;
        point[1] = fixHeight;
        return point;
    }

    //移除浮窗
    private void removeFloatView() {
        // The finally block drops both references even when removeView throws, so the next
        // createFloatView builds a new view.
        if (baseFloatView != null) {
            try {
                getWindowManager(AppContextHolder.get()).removeView(baseFloatView);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                mWindowManager = null;
                baseFloatView = null;
            }
        }
    }

    // 是否显示浮窗
    public boolean isShowFloat() {
        return showFloat;
    }

    // 浮窗是否创建成功
    private boolean hasFloatView() {
        return baseFloatView != null && baseFloatView.getVisibility() == View.VISIBLE;
    }

    //浮窗点击开启直播
    public void startLive() {
        // Calls made within 1000 ms of the last start are dropped. In the foreground, LiveActivity
        // starts from the current activity. In the background, when PermissionHelper reports that
        // background pop-ups are blocked, the task is moved to the front and the runnable follows
        // one second later; otherwise a PendingIntent is sent. Any exception ends in release.
        try {
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis - lastStartLiveTime < 1000) {
                LoganLogger.INSTANCE.fatal("ScreenFloatManager", "startLive called too frequently, ignored.");
                return;
            }
            lastStartLiveTime = currentTimeMillis;
            if (ActivityTracker.getInstance().isForeground()) {
                if (fullBean != null) {
                    LiveActivity.startForLive(
                            ActivityTracker.getInstance().getCurrentActivity(),
                            fullBean.getRoomId(),
                            "reenter",
                            fullBean.getSrc());
                }
            } else {
                //针对MIUI后台弹出界面权限处理
                if (PermissionHelper.isXiaomi()) {
                    boolean show = PermissionHelper.isBackgroundPopupAllowed(AppContextHolder.get());
                    if (!show) {
                        if (fullBean != null && !TextUtils.isEmpty(fullBean.getRoomId())) {
                            launchLive();
                            handler.postDelayed(runnable, 1000);
                        } else {
                            release();
                        }
                    } else {
                        launchLiveActivity();
                    }
                } else {
                    launchLiveActivity();
                }
            }
        } catch (Exception e) {
            // release also sends the exit request, so a failure here exits the room and removes
            // the float.
            release();
        }
    }

    /**
     * Needs a room id; without one it releases everything. The intent carries the room id, the
     * reenter type, the source and EXTRA_KEY_IS_CREATE set to 3.
     */
    private void launchLiveActivity() {
        if (fullBean == null || TextUtils.isEmpty(fullBean.getRoomId())) {
            release();
            return;
        }
        Intent intent = new Intent(AppContextHolder.get(), LiveActivity.class);
        intent.putExtra("EXTRA_KEY_ROOM_ID", fullBean.getRoomId());
        intent.putExtra("EXTRA_KEY_TYPE", "reenter");
        intent.putExtra("EXTRA_KEY_SRC", fullBean.getSrc());
        intent.putExtra("EXTRA_KEY_IS_CREATE", 3);
        // NEW_TASK is required to start an activity from the application context; CLEAR_TOP closes
        // any activities above an existing LiveActivity in that task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        try {
            // Request code 1 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
            // extras; a mutability flag is mandatory from API 31.
            PendingIntent pendingIntent = PendingIntent.getActivity(AppContextHolder.get(), 1, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            ActivityOptions activityOptions = ActivityOptions.makeBasic();
            int version = Build.VERSION.SDK_INT;

            // From API 34 the sender must opt in to background activity starts for a
            // PendingIntent, so the options bundle is only sent there.
            if (version >= 34) {
                activityOptions.setPendingIntentBackgroundActivityStartMode(ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED);
            }
            if (version >= 34) {
                pendingIntent.send(activityOptions.toBundle());
            } else {
                pendingIntent.send();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Brings the first running task whose top activity belongs to this package to the front,
     * together with home. getRunningTasks reports only the caller's own tasks on current
     * platforms, and moveTaskToFront needs REORDER_TASKS. If no task matches, nothing happens.
     */
    private void launchLive() {
        ActivityManager am = (ActivityManager) AppContextHolder.get().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(100);
        if (list != null && !list.isEmpty()) {
            Iterator<ActivityManager.RunningTaskInfo> iterator = list.iterator();
            while (iterator.hasNext()) {
                ActivityManager.RunningTaskInfo info = iterator.next();
                if (info != null && info.topActivity != null && AppContextHolder.get().getPackageName().equals(info.topActivity.getPackageName())) {
                    am.moveTaskToFront(info.id, ActivityManager.MOVE_TASK_WITH_HOME);
                    return;
                }
            }
        }
    }

    public ScreenBaseFloatView getBaseFloatView() {
        return baseFloatView;
    }

    public RoomProfileFullBean getFullBean() {
        return fullBean;
    }

    /**
     * Registered with EventBus only while a room is set; a null room unregisters.
     */
    public void updateFullBean(RoomProfileFullBean fullBean) {
        this.fullBean = fullBean;
        if (fullBean == null) {
            EventBusHelper.unregister(this);
        } else {
            EventBusHelper.register(this);
        }
    }

    /**
     * Only logs the change; nothing here acts on it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventForegroundChange(ForegroundChangeEvent event) {
        LoganLogger.INSTANCE.debug("ScreenFloatManager", "isAppOnForeground = " + event.isAppOnForeground());
    }

    public boolean isAppOnForeground() {
        return ActivityTracker.getInstance().isForeground() && ActivityTracker.getInstance().getCurrentActivity() != null;
    }

    /**
     * Shows the float again when a non-live activity starts in the foreground.
     */
    public void onActivityStart(Activity activity) {
        if (isAppOnForeground() && baseFloatView != null && !(activity instanceof LiveActivity)) {
            baseFloatView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Destroying MainActivity triggers a full release, including the exit request.
     */
    public void onActivityDestroy(Activity activity) {
        if (activity instanceof MainActivity) {
            release();
        }
    }
}
