/*
 * Handles API error codes and session loss. onError reports the error to metrics when a tag was
 * given, runs the code-specific side effects in handleCode, then shows a toast for every code
 * except 20400, 20503 and 20405. Codes that end the session release the floating windows before
 * opening login. Codes that end a live room post a close event before the finish event. The two
 * kick-out methods run the same sequences without a code.
 */
package com.live.honey.base.request;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.live.honey.live.component.stealth.StealthRemindFragment;
import com.live.honey.live.component.voiceConnection.media.ConnectManager;
import com.live.honey.live.event.CloseLiveEvent;
import com.live.honey.live.event.FinishLiveActivityEvent;
import com.live.honey.live.floatWindow.roomStatus.RoomStatusFloatingManager;
import com.live.honey.live.floatWindow.screenFloatWindow.ScreenFloatManager;
import com.live.honey.module.login.LoginActivity;
import com.live.honey.module.login.manager.LoginManager;
import com.live.honey.util.AndroidUtils;
import com.live.honey.util.PlatformIdConfig;
import com.live.honey.view.MaterialDialogFactory;
import com.live.honeylite.R;
import com.welvavik.core.toast.Toaster;

import analytics.ActivityTracker;
import appcontext.AppContextHolder;
import app.http.client.ApiErrorListener;
import app.log.LoganLogger;
import app.monitor.MetricReporter;
import eventbus.EventBusHelper;

public class DefaultErrorHandler implements ApiErrorListener {
    /**
     * Metric tag; null turns off error reporting but not handling or toasts.
     */
    public String tag;

    public DefaultErrorHandler(String tag) {
        this.tag = tag;
    }

    @Override
    public void handleCode(int code, String errMsg, Bundle data) {
        // Releases both floating windows and the voice connection, calls startLogin with 2, and
        // opens login showing errMsg as the ban text.
        if (code == 20403) { // 退出登录并提示封禁信息
            ScreenFloatManager.getInstance().release();
            RoomStatusFloatingManager.getInstance().release();
            LoginManager.INSTANCE.startLogin(2, null);
            LoginActivity.startLoginActivityWithBanMsg(AppContextHolder.getContext(), errMsg);
            ConnectManager.getConnectManager().release();
        } else if (code == 403) { // 需要退出当前账号,重新登录
            ScreenFloatManager.getInstance().release();
            RoomStatusFloatingManager.getInstance().release();
            LoginActivity.startLoginActivity(AppContextHolder.getContext());
        } else if (code == 20500) { // 关闭直播界面
            ScreenFloatManager.getInstance().release();
            CloseLiveEvent closeLiveEvent = new CloseLiveEvent(false);
            EventBusHelper.post(closeLiveEvent);
            // close live activity.
            FinishLiveActivityEvent finishLiveActivityEvent = new FinishLiveActivityEvent();
            EventBusHelper.post(finishLiveActivityEvent);
        } else if (code == 20400) { // 弹窗提示错误信息
            Activity activity = ActivityTracker.getInstance().getCurrentActivity();
            MaterialDialog msgInterceptDialog = MaterialDialogFactory.INSTANCE.createPositiveDialog(activity, R.string.button_ok);
            if (null != msgInterceptDialog) {
                msgInterceptDialog.message(null, errMsg, null);
                msgInterceptDialog.show();
            }
        } else if (code == 20503) { // 隐身提醒
            Activity activity = ActivityTracker.getInstance().getCurrentActivity();
            // The reminder needs a FragmentActivity; for a null or any other current activity
            // nothing is shown.
            if (activity instanceof FragmentActivity) {
                StealthRemindFragment.Companion.newInstance().show((FragmentActivity) activity);
            }
        }
    }

    @Override
    public void onError(int code, String errMsg, Bundle data) {
        if (null != tag) {
            MetricReporter.INSTANCE.reportNativeErrorWithExtras(tag, code, errMsg, data);
        }
        // handleCode runs before the toast, so any login screen or dialog is already launched when
        // the message appears. Code 20405 has no branch in handleCode and no toast, so it produces
        // no visible reaction.
        handleCode(code, errMsg, data);
        // 这些错误码不弹 toast
        if (code != 20400
                && code != 20503
                && code != 20405) {
            // When PlatformIdConfig is enabled, code 403 with message "expired" toasts as "403 :
            // expired"; otherwise only the message is shown.
            String formatInfo = PlatformIdConfig.INSTANCE.isEnabled() ? String.format("%s : %s", code, errMsg) : errMsg;
            Toaster.show(formatInfo);
        }
    }

    /**
     * Same teardown as code 20403, but it calls startLogin with 3, opens login without a ban
     * message and always toasts the kick-out string.
     */
    public void onKickedOut() {
        LoganLogger.INSTANCE.warn("DefaultErrorImpl", "IMKickOut");
        ScreenFloatManager.getInstance().release();
        RoomStatusFloatingManager.getInstance().release();
        LoginManager.INSTANCE.startLogin(3, null);
        LoginActivity.startLoginActivity(AppContextHolder.getContext());
        ConnectManager.getConnectManager().release();
        Toaster.show(AndroidUtils.getString2(R.string.error_kick_logout));
    }

    /**
     * Mirrors the 20500 branch: only the screen float window is released, then the close and
     * finish events are posted in that order.
     */
    public void onKickedOutRoom() {
        LoganLogger.INSTANCE.warn("DefaultErrorImpl", "IMKickOutRoom");
        ScreenFloatManager.getInstance().release();
        CloseLiveEvent closeLiveEvent = new CloseLiveEvent(false);
        EventBusHelper.post(closeLiveEvent);
        // close live activity.
        FinishLiveActivityEvent finishLiveActivityEvent = new FinishLiveActivityEvent();
        EventBusHelper.post(finishLiveActivityEvent);
    }

}
