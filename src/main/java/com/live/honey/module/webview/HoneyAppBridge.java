/*
 * Answers web page calls by method name. handle reads the JSON arguments, does the native work and
 * returns results to the page through sendCallback under the callback name the page supplied.
 * Routing, image saving and account or screen data are handled at once. The microphone check is
 * posted to the main thread and may wait for a permission dialog before onRecordAudioResult
 * replies. The enabled flag, set through setEnabled, is reported to the page as edge_to_edge.
 */
package com.live.honey.module.webview;

import android.Manifest;
import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import web.bridge.AppHandler;

import app.base2.ImmersionSystemUiDelegate;
import account.AccountManager2;
import app.log.LoganLogger;
import appcontext.AppContextHolder;
import com.live.honey.util.AndroidUtils;
import com.live.honey.util.PermissionHelper;
import com.live.honey.widget.mediapicker.MediaSaveHelper;
import com.live.honeylite.R;
import com.welvavik.core.toast.Toaster;
import com.welvavik.core.xwebview.XWebView;
import router.ActionRouter;
import task.MainThread;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用桥处理
 */
public class HoneyAppBridge extends AppHandler {
    public boolean enabled = true;
    
    public HoneyAppBridge(XWebView xWebView) {
        super(xWebView);
    }

    @Override
    public boolean handle(String namespace, String method, JSONObject json) throws JSONException {
        switch (method) {
            case "goto":
                // The whole argument object is handed to ActionRouter as a JSON string, and the
                // router's boolean becomes the return value.
                return ActionRouter.route(webView.getContext(), json.toString());
            case "addAlbum":
                // The save needs a live FragmentActivity from the web view's context; without one
                // nothing is saved, yet the call still counts as handled.
                FragmentActivity activity = com.welvavik.core.util.utilcode.util.ActivityUtils.asFragmentActivity(webView.getContext());
                if (activity != null && com.welvavik.core.util.utilcode.util.ActivityUtils.isActivityAlive(activity)) {
                    MediaSaveHelper.saveImageWithPermission(activity, json.optString("url"), null);
                }
                return true;
            case "getUserInfo":
                String callbackUser = json.optString("callback");
                JSONObject params = new JSONObject();
                // Each field is read from the current account at call time. sex carries the user's
                // gender, and statusBar is the status bar height for the web view's context.
                params.put("uid", AccountManager2.getUid());
                params.put("name", AccountManager2.getUser().getName());
                params.put("avatar", AccountManager2.getUser().avatar);
                params.put("sex", AccountManager2.getUser().gender);
                params.put("session", AccountManager2.getUser().session);
                params.put("sign", AccountManager2.getUser().getSign());
                params.put("statusBar", com.gyf.immersionbar.ImmersionBar.getStatusBarHeight(webView.getContext()));
                sendCallback(callbackUser, params.toString());
                return true;
            case "getSystemInfo":
                String callback = json.optString("callback");
                JSONObject ret = new JSONObject();
                // window_insets nests the system bar insets as left, top, right and bottom, next
                // to the separate status bar, navigation bar and screen width values.
                androidx.core.graphics.Insets insetsInfo = ImmersionSystemUiDelegate.INSTANCE.getSystemBarInsets();
                JSONObject insets = new JSONObject();
                insets.put("left", insetsInfo.left);
                insets.put("top", insetsInfo.top);
                insets.put("right", insetsInfo.right);
                insets.put("bottom", insetsInfo.bottom);
                ret.put("statusBar", com.gyf.immersionbar.ImmersionBar.getStatusBarHeight(webView.getContext()));
                ret.put("navigationBar", com.gyf.immersionbar.ImmersionBar.getNavigationBarHeight(webView.getContext()));
                ret.put("screenWidth", AndroidUtils.getScreenWidth());
                ret.put("edge_to_edge", enabled);
                ret.put("window_insets", insets);
                sendCallback(callback, ret.toString());
                // Leaving the switch here still sends the page its reply, but it makes handle
                // return false.
                break;
            case "getNativeChargeList":
                String callback2 = json.optString("callback");
                // The product list is passed through as the string that WebCallNativePayManager
                // returns.
                sendCallback(callback2, WebCallNativePayManager.INSTANCE.getProductJson());
                return true;
            case "getRecordAudio":
                String callback_record_audio = json.optString("callback");
                // The reply object is created here and filled later by requestRecordAudio or
                // onRecordAudioResult. Because the check runs through MainThread.post, this call
                // returns false before the page gets its answer.
                JSONObject recordAudio = new JSONObject();
                MainThread.post(() -> requestRecordAudio(recordAudio, callback_record_audio));
                break;
            default:
                break;
        }
        return false;
    }

    public final void onRecordAudioResult(JSONObject recordAudio, String callback_record_audio, boolean isGranted,
                                          List grantedList, List deniedList) {
        // A denial shows a toast, but the page is still told, with status false.
        if (!isGranted) {
            Toaster.show(R.string.permission_request_denied);
        }
        try {
            recordAudio.put("status", isGranted);
        } catch (JSONException exception) {
            LoganLogger.INSTANCE.info("HJAppBridge", exception.toString());
        }
        sendCallback(callback_record_audio, recordAudio.toString());
    }

    public final void requestRecordAudio(JSONObject recordAudio, String callback_record_audio) {
        // When RECORD_AUDIO is already granted, the page is answered at once with status true and
        // no dialog is shown.
        if (com.permissionx.guolindev.PermissionX.isGranted(AppContextHolder.getContext(), Manifest.permission.RECORD_AUDIO)) {
            try {
                recordAudio.put("status", true);
            } catch (JSONException e) {
                LoganLogger.INSTANCE.info("HJAppBridge", e.toString());
            }
            sendCallback(callback_record_audio, recordAudio.toString());
        } else {
            Activity currentActivity = com.welvavik.core.util.utilcode.util.ActivityUtils.getTopActivity();
            // A request needs a live top activity, which is cast to FragmentActivity for
            // PermissionX; if none is alive, no reply reaches the page. Prompts explaining a
            // denial go to PermissionHelper.explainPermission.
            if (com.welvavik.core.util.utilcode.util.ActivityUtils.isActivityAlive(currentActivity)) {
                com.permissionx.guolindev.PermissionX.init((FragmentActivity) currentActivity)
                        .permissions(Manifest.permission.RECORD_AUDIO)
                        .onExplainRequestReason((scope, deniedList) -> PermissionHelper.explainPermission())
                        .request((isGranted, grantedList, deniedList) ->
                                onRecordAudioResult(recordAudio, callback_record_audio, isGranted, grantedList, deniedList));
            }
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
