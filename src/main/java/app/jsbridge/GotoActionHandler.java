/*
 * Turns action strings sent from web pages over the bridge into native navigation, dialogs,
 * event-bus posts and server requests. handle switches on the request's action name and, for most
 * actions, parses the request data as a JSON object, filling missing keys with optString/optInt
 * defaults. It returns true for every recognized action, even when parsing fails, and false for
 * unknown actions and a few unmet preconditions. Some branches feed a goto string from the server
 * or a dialog button back into ActionRouter. Voice-match actions go through startModuleCall, which
 * checks balance and then continues to either startCallWithSource or startCallWaiting.
 */
package app.jsbridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.afollestad.materialdialogs.MaterialDialog;
import com.live.honey.base.ContainerToolbarActivity;
import com.live.honey.bean.CallPageIndexDataKt;
import com.live.honey.bean.ChatParams;
import com.live.honey.bean.ConfigBean;
import com.live.honey.bean.CountryListBean;
import com.live.honey.bean.ModuleData;
import com.live.honey.bean.OtherUserWrapper;
import com.live.honey.bean.User;
import com.live.honey.bean.call.CallWaitingBean;
import com.live.honey.bean.call.MemberVoiceCallPreBean;
import com.live.honey.bean.call.VoiceCallParams;
import com.live.honey.bean.group.GroupInfo;
import com.live.honey.bean.guild.UserInRoomBean;
import com.live.honey.live.LiveActivity;
import com.live.honey.live.LiveReport;
import com.live.honey.live.bean.LiveRoomExtBean;
import com.live.honey.live.bean.WheelDataBean;
import com.live.honey.live.component.roomshare.RoomShareFollowersDialog;
import com.live.honey.live.component.voiceConnection.media.ConnectManager;
import com.live.honey.live.event.BuyProductEvent;
import com.live.honey.live.event.CreateWheelEvent;
import com.live.honey.live.event.GotoLuckWheelEvent;
import com.live.honey.live.event.OfficialMsgEvent;
import com.live.honey.live.event.OpenRedPacketEvent;
import com.live.honey.live.event.PublishRedPacketEvent;
import com.live.honey.live.event.ShowBottomMoreDialogEvent;
import com.live.honey.live.event.ShowCollectRemindEvent;
import com.live.honey.live.event.ShowGiftPanelEvent;
import com.live.honey.live.event.ShowTreasureBoxEvent;
import com.live.honey.live.event.ShowUserCardEvent;
import com.live.honey.live.event.ShowWheelEvent;
import com.live.honey.live.repository.GameRepository;
import com.live.honey.live.soundeffect.event.ShowGotoChannelEvent;
import com.live.honey.module.bindaccount.AccountBindStatusActivity;
import com.live.honey.module.bindaccount.BindAccountActivity;
import com.live.honey.module.dialog.BaseListDialog;
import com.live.honey.module.dialog.GlobalDialogHelper;
import com.live.honey.module.drama.DramaListActivity;
import com.live.honey.module.feed.ui.MomentCreateActivity;
import com.live.honey.module.feed.ui.MomentDetailActivity;
import com.live.honey.module.genderverification.GenderVerificationActivity;
import com.live.honey.module.group.GroupChatActivity;
import com.live.honey.module.group.GroupUserSelectActivity;
import com.live.honey.module.hot.live.hot.CountryRoomActivity;
import com.live.honey.module.main.MainActivity;
import com.live.honey.module.main.MainTabManager;
import com.live.honey.module.match.MatchCardActivity;
import com.live.honey.module.me.ui.ProfileEditActivity;
import com.live.honey.module.message.chat.ChatActivity;
import com.live.honey.module.message.inform.InformFragment;
import com.live.honey.module.phone.PhoneVerifyCodeActivity;
import com.live.honey.module.rank.RankActivity;
import com.live.honey.module.relation.dialog.InviteListDialog;
import com.live.honey.module.relation.dialog.RelationInviteDialog;
import com.live.honey.module.relation.dialog.RelationSpaceDialog;
import com.live.honey.module.voice.VoiceCallEngine;
import com.live.honey.module.voice.VoiceCallManager;
import com.live.honey.module.voice.VoiceCallStatReporter;
import com.live.honey.module.voice.dialog.ImproveProfileDialog;
import com.live.honey.module.voice.dialog.VoiceCallMemberWaitingDialog;
import com.live.honey.module.voice.dialog.VoiceCallWaitingDialog;
import com.live.honey.module.voice.list.VoiceCallListActivity;
import com.live.honey.module.wallet.GooglePayManager;
import com.live.honey.module.wallet.ui.WalletActivity;
import com.live.honey.module.webview.WebViewActivity;
import com.live.honey.module.webview.WebViewDialog;
import com.live.honey.util.AndroidUtils;
import com.live.honey.util.PlatformIdConfig;
import com.live.honey.videoplayer.VideoPlayerActivity;
import com.live.honey.view.MaterialDialogFactory;
import com.live.honeylite.R;
import com.welvavik.core.api.base.ApiCallback;
import com.welvavik.core.toast.Toaster;
import com.welvavik.core.util.utilcode.util.ActivityUtils;
import com.welvavik.core.util.utilcode.util.SpUtils;

import account.AccountManager2;
import analytics.ActivityTracker;
import app.config3.AppConfigManager;
import app.log.LoganLogger;
import app.monitor.CrashReporter;
import app.profile.nav.PersonalNavigator;
import app.router.AppRouter;
import app.sdk2.ActivityTrackerHolder;
import app.social.SocialShareManager;
import app.user.request.OtherUserProfileRequest;
import router.ActionRouter;
import app.navigation.BridgeHandler;
import app.navigation.BridgeRequest;
import config.ConfigManager;
import callback.ConfirmCallback;
import codec.Base64Util;
import eventbus.EventBusHelper;
import guild.request.UserInRoomRequest;
import life.LifeHoldable;
import web.bridge.AppStoreOpener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dispatches goto actions sent from H5 pages to native screens, dialogs and events.
 */
public class GotoActionHandler implements BridgeHandler {
    /**
     * Each case either finishes synchronously or starts an async request whose callback acts
     * later. The return value only says whether the action name was recognized and its basic
     * preconditions held. It does not say whether the screen, dialog or request actually
     * succeeded.
     */
    @Override
    public boolean handle(Context context, BridgeRequest request, Object callBack) {
        // The top activity is read once, at entry. Async callbacks further down, such as
        // gotoUserInRoom and the voice-call flows, keep using this captured instance. That is why
        // several of them check isActivityAlive again before using it.
        Activity activity = ActivityUtils.getTopActivity();
        switch (request.getAction()) {

            // The event carries no payload, so the data field is ignored. What opens in response
            // is up to the event's subscribers.
            case "gotoLuckWheel": {
                EventBusHelper.post(new GotoLuckWheelEvent());
            }
            return true;
            case "gotoShowWheel": {
                // The pipeline here: gameData is a Base64 string, its decoded bytes are read as
                // UTF-8 JSON, and Gson maps that JSON to WheelDataBean. A failure at any step is
                // caught and printed, no event is posted, and the branch still reports the action
                // as handled.
                try {
                    JSONObject jsonObject = new JSONObject(request.getData());
                    String data = jsonObject.optString("gameData");
                    byte[] bytes = Base64Util.decode(data.getBytes());
                    String json = new String(bytes, "UTF-8");
                    WheelDataBean dataBean = new Gson().fromJson(json, WheelDataBean.class);
                    EventBusHelper.post(new ShowWheelEvent(dataBean));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return true;
            case "gotoCreateWheel": {
                EventBusHelper.post(new CreateWheelEvent());
            }
            return true;
            case "gotoSendSystemChatMsg":
                // Builds a one-element official message list from text and color, which become
                // empty strings when missing. A malformed payload is swallowed without logging,
                // and the branch still returns true.
                try {
                    JSONObject jsonObject = new JSONObject(request.getData());
                    String text = jsonObject.optString("text");
                    String color = jsonObject.optString("color");
                    List<LiveRoomExtBean.OfficialMsg> msgList = new ArrayList<>();
                    LiveRoomExtBean.OfficialMsg msg = new LiveRoomExtBean.OfficialMsg();
                    msg.content = text;
                    msg.contentColor = color;
                    msgList.add(msg);
                    EventBusHelper.post(new OfficialMsgEvent(msgList));
                } catch (JSONException e) {
                }
            return true;
            case "gotoOpenFeed":
                MomentCreateActivity.start(context, 0);
                return true;
            case "gotoChat":
                // Only the uid is read. A User built from that id alone is wrapped in ChatParams
                // for the chat screen, so an absent uid opens the chat with an empty id.
                try {
                    JSONObject jsonObject = new JSONObject(request.getData());
                    String uid = jsonObject.optString("uid");
                    User user = new User(uid);
                    ChatParams params = new ChatParams.Builder().user(user).build();
                    ChatActivity.start(context, params);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            return true;
            case "gotoProfile":
                try {
                    JSONObject jsonObject = new JSONObject(request.getData());
                    String uid = jsonObject.optString("uid");
                    String src = jsonObject.optString("src");
                    // index falls back to -1 when the key is missing. uid and src fall back to
                    // empty strings.
                    int index = jsonObject.optInt("index", -1);
                    PersonalNavigator.startProfile(context, uid, src, index);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            return true;
            case "gotoMomentDetail":
                try {
                    JSONObject jsonObject = new JSONObject(request.getData());
                    String momentId = jsonObject.optString("momentId");
                    String src = jsonObject.optString("src");
                    // src arrives as a string and is converted to the int the detail screen takes.
                    // Empty or absent keeps 0, and "12" becomes 12. A non-numeric value makes
                    // Integer.valueOf throw NumberFormatException, which the broad catch absorbs,
                    // so nothing opens.
                    int srcInt = 0;
                    if (!TextUtils.isEmpty(src)) {
                        srcInt = Integer.valueOf(src);
                    }
                    MomentDetailActivity.Companion.start(context, momentId, 0, srcInt);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            return true;
            case "gotoMomentList":
                try {
                    JSONObject jsonObject = new JSONObject(request.getData());
                    String uid = jsonObject.optString("uid");
                    String type = jsonObject.optString("type");
                    String source = jsonObject.optString("src");
                    // The three values are forwarded to the router unchanged, with the payload key
                    // src renamed to source. Missing keys are sent as empty strings.
                    AppRouter.route("/moment/list")
                            .putString("uid", uid)
                            .putString("type", type)
                            .putString("source", source)
                            .navigate(context);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            return true;
            case "gotoRoomRequest":
                // Each entry of the optional data object is flattened into a string map with
                // optString, so {"page":2} becomes page="2". LiveUrlRequest sends that map to the
                // given url. A non-empty goto string in the result is routed again through
                // ActionRouter and can re-enter this handler with a new action. Failures reach
                // only the base callback.
                try {
                    JSONObject jsonObject = new JSONObject(request.getData());
                    String url = jsonObject.optString("url");
                    JSONObject data = jsonObject.optJSONObject("data");
                    Map<String, String> param = new HashMap<>();
                    if (data != null) {
                        Iterator<String> keys = data.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            param.put(key, data.optString(key));
                        }
                    }
                    LiveUrlRequest request1 = new LiveUrlRequest(param, url);
                    request1.execute(new ApiCallback<GotoResult>() {
                        @Override
                        public void onSuccess(int status, GotoResult result) {
                            super.onSuccess(status, result);
                            if (result != null && !TextUtils.isEmpty(result.getGotoStr())) {
                                ActionRouter.route(context, result.getGotoStr());
                            }
                        }

                        @Override
                        public void onError(int status, String msg) {
                            super.onError(status, msg);
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            return true;
            case "gotoHome": {
                // Defaults are home page 1 and no guild tab. A malformed payload is only logged,
                // and execution falls through with the defaults, so the home screen still opens.
                int pageIndex = 1;
                int guildTabIndex = -1;
                try {
                    JSONObject jsonObject = new JSONObject(request.getData());
                    pageIndex = jsonObject.optInt("page", 1);
                    guildTabIndex = jsonObject.optInt("guildIndex",-1);
                } catch (Exception e) {
                    LoganLogger.INSTANCE.info("HJGotoLogic", e.toString());
                }

                // The web page index is converted by MainTabManager into the tab type that both
                // jumpToTab and startWithPosition take.
                int page = MainTabManager.INSTANCE.getTabTypeOrZero(pageIndex);

                // If the captured top activity is a live MainActivity, the tab switches in place,
                // and a guildIndex of 0 or more also refreshes the guild tab. Otherwise
                // MainActivity is started at that tab, and guildIndex is not passed on.
                if (ActivityUtils.isActivityAlive(activity) && activity instanceof MainActivity) {
                    MainActivity mainActivity = (MainActivity) activity;
                    mainActivity.jumpToTab(page);
                    if (guildTabIndex>-1){
                        mainActivity.refreshGuildTab(guildTabIndex);
                    }

                } else {
                    MainActivity.Companion.startWithPosition(context, page);
                }
                return true;
            }
            case "gotoMemberVoiceCallWaiting":
                // The two busy checks run before the payload is parsed. Being in a live room or in
                // a call shows the matching toast and ends the action as handled.
                if (ConnectManager.getConnectManager().isInRoom()) {
                    Toaster.show(AndroidUtils.getString2(R.string.text_in_room_start_voice_call));
                    return true;
                }
                if (VoiceCallEngine.INSTANCE.isBusy()) {
                    Toaster.show(AndroidUtils.getString2(R.string.text_in_call_start_voice_call));
                    return true;
                }

                try {
                    JSONObject jsonObject = new JSONObject(request.getData());
                    String tag = jsonObject.optString("tag", "");
                    int type = jsonObject.optInt("type", 0);
                    // tips is optional. Without it the list stays empty, and each element present
                    // is taken with optString, so non-string items become their string form.
                    JSONArray tipsArray = jsonObject.optJSONArray("tips");
                    List<String> tips = new ArrayList<>();
                    if (null != tipsArray) {
                        for (int i = 0; i < tipsArray.length(); i++) {
                            String tip = tipsArray.optString(i);
                            tips.add(tip);
                        }
                    }

                    // type defaults to 0 and tag to an empty string before they are combined with
                    // tips into the ModuleData that later reaches the call-waiting dialog.
                    ModuleData moduleData = CallPageIndexDataKt.adapterGotoModuleData(type, tag, tips);
                    // The flag is written just after the explanation list is shown, not when the
                    // user confirms. Dismissing the list therefore still counts as having seen it.
                    boolean voiceMatchFirst = SpUtils.getInstance().getBoolean("SP_KEY_VOICE_MATCH_FIRST");
                    // The first voice match shows an explanation list before starting
                    if (!voiceMatchFirst) {
                        BaseListDialog baseListDialog = new BaseListDialog();
                        baseListDialog.setDialogData(AndroidUtils.getString2(R.string.text_call_record_voice_match),
                                AndroidUtils.getString2(R.string.text_start), tips);
                        baseListDialog.setListener(new ConfirmCallback() {
                            @Override
                            public void onConfirm() {
                                // Confirming from the explanation list starts the call with source
                                // 3 through startDefaultModuleCall. Repeat requests below use
                                // source 4, and both values reach the click statistic in
                                // startCallWaiting.
                                startDefaultModuleCall(activity, moduleData);
                            }
                        });
                        baseListDialog.show((FragmentActivity) activity);
                        SpUtils.getInstance().put("SP_KEY_VOICE_MATCH_FIRST", true);
                    } else {
                        startModuleCall(activity, 4, moduleData);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            return true;
            case "gotoVoiceCallWaiting": {
                // Same room and call checks as the member variant. After them, the lifecycle
                // holder is the captured activity only when it is alive and implements
                // LifeHoldable; otherwise null is passed to requestCallInfo.
                if (ConnectManager.getConnectManager().isInRoom()) {
                    Toaster.show(AndroidUtils.getString2(R.string.text_in_room_start_voice_call));
                    return true;
                }
                if (VoiceCallEngine.INSTANCE.isBusy()) {
                    Toaster.show(AndroidUtils.getString2(R.string.text_in_call_start_voice_call));
                    return true;
                }
                LifeHoldable lifeHoldable = null;
                if (ActivityUtils.isActivityAlive(activity) && activity instanceof LifeHoldable) {
                    lifeHoldable = (LifeHoldable) activity;
                }
                VoiceCallManager.INSTANCE.requestCallInfo(lifeHoldable, 0, new ApiCallback<CallWaitingBean>() {
                    @Override
                    public void onSuccess(int status, CallWaitingBean result) {
                        super.onSuccess(status, result);
                        if (result != null) {
                            // A null result shows nothing. The dialog is shown on the bridge
                            // context cast to FragmentActivity, not on the captured top activity.
                            VoiceCallWaitingDialog.Companion.show((FragmentActivity) context, result.getDesc(), false);
                        }
                    }

                    @Override
                    public void onError(int errCode, String msg) {
                        // Error code 20008 opens ImproveProfileDialog with the server message.
                        // Every other code only toasts that message, and the base onError is not
                        // called here.
                        if (errCode == 20008){
                            ImproveProfileDialog.Companion.show((FragmentActivity) context, msg);
                        }else {
                            Toaster.show(msg);
                        }

                    }
                });
            }
            return true;
            case "gotoFollowUp": {
                // index stays 0 when the key is missing or the payload fails to parse. The
                // follow-up route opens in either case.
                int index = 0;
                try {
                    JSONObject jsonObject = new JSONObject(request.getData());
                    index = jsonObject.optInt("index", 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                AppRouter.route("/member/followup")
                        .putInt("index", index)
                        .navigate(context);
                return true;
            }
            case "gotoRank": {
                // type and subIndex fall back to 0 and countryCode to an empty string, whether the
                // keys are missing or the payload is malformed. The rank screen is launched
                // regardless.
                int type = 0;
                int subIndex = 0;
                String countryCode = "";
                try {
                    JSONObject jsonObject = new JSONObject(request.getData());
                    type = jsonObject.optInt("type");
                    subIndex = jsonObject.optInt("subIndex");
                    countryCode = jsonObject.optString("countryCode");
                } catch (Exception e) {
                    LoganLogger.INSTANCE.info("HJGotoLogic", e.toString());
                }
                RankActivity.launch(context, type, subIndex, countryCode);
                return true;
            }
            case "web":
                try {
                    JSONObject jsonObject = new JSONObject(request.getData());
                    String url = jsonObject.optString("url");
                    boolean showBar = jsonObject.optBoolean("showBar", false);
                    // The activity reported by ActivityTracker is preferred as the launch context.
                    // The bridge context is used only when no current activity is tracked. showBar
                    // defaults to false.
                    WebViewActivity.start(ActivityTracker.getInstance().getCurrentActivity() != null ? ActivityTracker.getInstance().getCurrentActivity() : context, url, showBar);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            return true;
            case "webDialog":
                try {
                    JSONObject jsonObject = new JSONObject(request.getData());
                    String url = jsonObject.optString("url");
                    // Keys with explicit fallbacks: hWRatio 0.0, maskOpacity 0.5 and isWithClose
                    // false. isCenter defaults to false, and the corners default to 0.
                    // widthPercent and heightPercent have no fallback, so optDouble returns NaN
                    // for a missing key.
                    boolean isCenter = jsonObject.optBoolean("isCenter");
                    float widthPercent = (float) jsonObject.optDouble("widthPercent");
                    float heightPercent = (float) jsonObject.optDouble("heightPercent");
                    int cornerTL = jsonObject.optInt("cornerTL");
                    int cornerTR = jsonObject.optInt("cornerTR");
                    int cornerBL = jsonObject.optInt("cornerBL");
                    int cornerBR = jsonObject.optInt("cornerBR");
                    double hwRatio = jsonObject.optDouble("hWRatio", 0.0);
                    boolean isWithClose = jsonObject.optBoolean("isWithClose", false);
                    float maskOpacity = (float) jsonObject.optDouble("maskOpacity", 0.5);
                    WebViewDialog webViewDialog = new WebViewDialog();
                    webViewDialog.setUrl(url).setCentered(isCenter).setAspectRatio(hwRatio).setSize(widthPercent, heightPercent)
                            .setFullScreen(isWithClose).setDim(maskOpacity)
                            .setCornerRadii(cornerTL, cornerTR, cornerBL, cornerBR);
                    // A fresh top activity is looked up here. Returning false when no
                    // FragmentActivity with a fragment manager exists tells the caller the dialog
                    // was not shown. Any exception is also sent to CrashReporter.
                    FragmentActivity fragmentActivity = ActivityUtils.asFragmentActivity(ActivityUtils.getTopActivity());
                    if (fragmentActivity == null || fragmentActivity.getSupportFragmentManager() == null) {
                        return false;
                    }
                    webViewDialog.show(fragmentActivity.getSupportFragmentManager().beginTransaction(), "WebViewDialog");
                } catch (Exception e) {
                    e.printStackTrace();
                    CrashReporter.recordException(e);
                }
            return true;
            case "gotoFollowersPanel":
                try {
                    // The action returns false when the top activity is dead or is not a
                    // FragmentActivity. businessSrc defaults to 0 and selects the followers dialog
                    // instance.
                    Activity topActivity = ActivityUtils.getTopActivity();
                    if (!ActivityUtils.isActivityAlive(topActivity)) {
                        return false;
                    }
                    if (!(topActivity instanceof FragmentActivity)) {
                        return false;
                    }
                    JSONObject jsonObject = new JSONObject(request.getData());
                    RoomShareFollowersDialog.Companion.getInstance(jsonObject.optInt("businessSrc", 0))
                            .show((FragmentActivity) activity);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            return true;
            case "systemWeb":
                try {
                    JSONObject jsonObject = new JSONObject(request.getData());
                    String url = jsonObject.optString("url");
                    // The url is handed to whichever app handles ACTION_VIEW.
                    // FLAG_ACTIVITY_NEW_TASK lets the start work from a non-activity context. Any
                    // failure, such as no handling app or bad JSON, returns false instead of true.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            return true;
            case "gotoRequest":
                // Same flattening and goto re-routing as gotoRoomRequest, but the request goes
                // through UrlRequest rather than LiveUrlRequest.
                try {
                    JSONObject jsonObject = new JSONObject(request.getData());
                    String url = jsonObject.optString("url");
                    JSONObject data = jsonObject.optJSONObject("data");
                    Map<String, String> param = new HashMap<>();
                    if (data != null) {
                        Iterator<String> keys = data.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            param.put(key, data.optString(key));
                        }
                    }
                    UrlRequest request1 = new UrlRequest(param, url);
                    request1.execute(new ApiCallback<GotoResult>() {
                        @Override
                        public void onSuccess(int status, GotoResult result) {
                            super.onSuccess(status, result);
                            if (result != null && !TextUtils.isEmpty(result.getGotoStr())) {
                                ActionRouter.route(context, result.getGotoStr());
                            }
                        }

                        @Override
                        public void onError(int status, String msg) {
                            super.onError(status, msg);
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            return true;
            case "gotoDialog":
                // All parsing, button wiring and showing happen in showGotoDialog. This branch
                // reports handled even if the dialog could not be built.
                showGotoDialog(context, request);
            return true;
            case "gotoChatRoom": {
                try {
                    // Each field is read only when its key exists and is otherwise left as an
                    // empty string. Note the key mapping: the payload's type becomes the room
                    // source, and the payload's src becomes the open source passed to
                    // LiveActivity.
                    JSONObject jsonObject = new JSONObject(request.getData());
                    String roomId = "";
                    if (jsonObject.has("roomId")) {
                        roomId = jsonObject.optString("roomId");
                    }
                    String src = "";
                    if (jsonObject.has("type")) {
                        src = jsonObject.optString("type");
                    }
                    String openSrc = "";
                    if (jsonObject.has("src")) {
                        openSrc = jsonObject.optString("src");
                    }
                    String currentRoomId = ConnectManager.getConnectManager().getRoomId();
                    // Asking for the room the user is already in only shows a toast. A different
                    // room id opens that room. An empty room id starts room creation and records
                    // the "goto" create scene plus the create click for reporting.
                    if (ConnectManager.getConnectManager().isInRoom() && !TextUtils.isEmpty(roomId) && TextUtils.equals(roomId, currentRoomId)) {
                        Toaster.show(AndroidUtils.getString2(R.string.text_room_open_same_room_toast));
                    } else {
                        if (!TextUtils.isEmpty(roomId)) {
                            LiveActivity.startForLive(context, roomId, src, openSrc);
                        } else {
                            LiveActivity.startForCreate(context);
                            LiveReport.INSTANCE.setRoomCreateScene("goto");
                            LiveReport.INSTANCE.clickCreateMyRoom();
                        }
                    }
                } catch (JSONException e) {
                }
            }
            return true;
            case "gotoCreateChatRoom":
                // Creation starts only when the app config holds no room id for the user. If one
                // exists, nothing happens, but the action is still reported as handled.
                if (TextUtils.isEmpty(AppConfigManager.instance.getRoomId())) {
                    LiveActivity.startForCreate(context);
                    LiveReport.INSTANCE.setRoomCreateScene("goto");
                    LiveReport.INSTANCE.clickCreateMyRoom();
                }
            return true;
            case "gotoRestartHome":
                // The config is fetched asynchronously, and the branch returns true before the
                // result arrives. If the returned tab mode differs from MainTabManager's current
                // mode, MainActivity restarts at position 0 so the tabs are rebuilt. Request
                // errors are not handled here.
                ConfigManager.INSTANCE.requestConfig(new ApiCallback<ConfigBean>() {
                    @Override
                    public void onSuccess(int status, @Nullable ConfigBean config) {
                        super.onSuccess(status, config);
                        if (config != null) {
                            int mode = config.getTabMode();
                            if (MainTabManager.INSTANCE.getCurrentMode() != mode) {
                                MainActivity.Companion.startWithPosition(context, 0);
                            }
                        }
                    }
                });
            return true;
            case "gotoShowBindPhoneAlert":
                try {
                    JSONObject jsonObject = new JSONObject(request.getData());
                    String src = jsonObject.optString("src");
                    // The bind-phone prompt is shown on the captured top activity, with src passed
                    // through for attribution.
                    GlobalDialogHelper.INSTANCE.showBindPhone(activity, src);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            return true;
            case "gotoBindPhoneStatus":
                try {
                    JSONObject jsonObject = new JSONObject(request.getData());
                    String src = jsonObject.optString("src");
                    // With a bound phone, the bind-status screen opens with src and 6. Otherwise,
                    // the verification-code screen starts with 2 and false.
                    if (AccountManager2.isPhoneBound()) {
                        AccountBindStatusActivity.start(context, src, 6);
                    } else {
                        PhoneVerifyCodeActivity.Companion.start(context, 2, false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            return true;
            case "gotoBottomMore":
                try {
                    JSONObject jsonObject = new JSONObject(request.getData());
                    String roomId = jsonObject.optString("roomId");
                    EventBusHelper.post(new ShowBottomMoreDialogEvent(roomId));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            return true;
            case "gotoFeedback": {
                // The feedback destination comes from the app config as an action string routed
                // through ActionRouter. An empty value does nothing but still counts as handled.
                String feedbackUrl = AppConfigManager.instance.getFeedbackAction();
                if (!TextUtils.isEmpty(feedbackUrl)) {
                    ActionRouter.route(activity, feedbackUrl);
                }
                return true;
            }
            case "gotoShare":
                // The raw data string, not parsed here, is passed to the share manager. Empty data
                // returns false.
                if (TextUtils.isEmpty(request.getData())) {
                    return false;
                }
                SocialShareManager.getInstance().handleShare(context, request.getData());
            return true;
            case "gotoToast":
                // The data string is shown as the toast text as-is, with no JSON parsing.
                Toaster.show(request.getData());
            return true;
            case "gotoLiveRoomUserCard":
                try {
                    JSONObject jsonObject = new JSONObject(request.getData());
                    String userId = jsonObject.optString("uid");
                    EventBusHelper.post(new ShowUserCardEvent(userId));
                } catch (JSONException e) {
                }
            return true;
            case "gotoWallet":
                try {
                    JSONObject jsonObject = new JSONObject(request.getData());
                    // Key mapping: page selects the wallet type, type is passed as the origin,
                    // isBack as the intercept flag, and baseAmount as the amount. All default to 0
                    // or false.
                    int walletType = jsonObject.optInt("page", 0);
                    int from = jsonObject.optInt("type", 0);
                    int baseAmount = jsonObject.optInt("baseAmount", 0);
                    boolean isIntercept = jsonObject.optBoolean("isBack", false);
                    WalletActivity.launchWithParams(context, walletType, from, isIntercept, baseAmount);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            return true;
            case "gotoOpenRedPacket":
                // When the app config hides cards, both red-packet actions do nothing but still
                // return true, so the page treats them as handled.
                if (!AppConfigManager.instance.isShowCard()) {
                    return true;
                }
                try {
                    JSONObject jsonObject = new JSONObject(request.getData());
                    String redPacketId = jsonObject.optString("redPacketId");
                    EventBusHelper.post(new OpenRedPacketEvent(redPacketId));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            return true;
            case "gotoPublishRedPacket":
                if (!AppConfigManager.instance.isShowCard()) {
                    return true;
                }
                EventBusHelper.post(new PublishRedPacketEvent());
            return true;
            case "gotoAccountBind":
                try {
                    JSONObject object = new JSONObject(request.getData());
                    String src = object.optString("src");
                    BindAccountActivity.start(context, src);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            return true;
            case "gotoShowGiftPanel":
                try {
                    JSONObject object = new JSONObject(request.getData());
                    String productId = object.optString("productId");
                    String gift_class = object.optString("classify");
                    String senderId = object.optString("senderId");
                    // Without senderId the panel event is posted at once. With one, the sender's
                    // profile is fetched first so the event can carry that user. An error or an
                    // empty result falls back to the same event without a user, so the panel opens
                    // on every outcome of the request.
                    if (TextUtils.isEmpty(senderId)) {
                        EventBusHelper.post(new ShowGiftPanelEvent(productId, gift_class));
                    } else {
                        OtherUserProfileRequest request1 = new OtherUserProfileRequest(senderId);
                        request1.execute(new ApiCallback<OtherUserWrapper>() {
                            @Override
                            public void onSuccess(int status, OtherUserWrapper result) {
                                super.onSuccess(status, result);
                                if (result != null && result.getUser() != null) {
                                    EventBusHelper.post(new ShowGiftPanelEvent(result.getUser(), productId, gift_class));
                                } else {
                                    EventBusHelper.post(new ShowGiftPanelEvent(productId, gift_class));
                                }
                            }

                            @Override
                            public void onError(int status, String msg) {
                                super.onError(status, msg);
                                EventBusHelper.post(new ShowGiftPanelEvent(productId, gift_class));
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            return true;
            case "gotoNativePay":
                try {
                    JSONObject object = new JSONObject(request.getData());
                    String productId = object.optString("productId");
                    // Only productId is read. The recharge query and the rest of the purchase flow
                    // belong to GooglePayManager.
                    GooglePayManager.INSTANCE.queryRecharge(productId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            return true;
            case "gotoPrivacySetting":
                AppRouter.route("/setting/privacy")
                        .navigate(context);
            return true;
            case "gotoBlackList":
                AppRouter.route("/setting/blacklist")
                        .navigate(context);
            return true;
            case "gotoOpenPlayScore":
                // The rating flow needs a live activity. Otherwise the action is skipped without
                // feedback.
                if (ActivityUtils.isActivityAlive(activity)) {
                    ActivityTrackerHolder.INSTANCE.getHelper().openPlayScore(activity);
                }
            return true;
            case "gotoGooglePlay":
                AppStoreOpener.openGooglePlay(context);
            return true;
            case "gotoInform":
                if (ActivityUtils.isActivityAlive(activity)) {
                    // The inform screen is hosted in a generic toolbar container activity, which
                    // is given the fragment's class name and a title. It is skipped when the
                    // captured activity is dead.
                    ContainerToolbarActivity.Companion.start(activity, InformFragment.class.getName(), AndroidUtils.getString2(R.string.title_inform));
                }
                return true;

            case "gotoCountryRoomActivity": {
                try {
                    // A CountryListBean is built from the payload: code and name default to empty
                    // strings, and channelId defaults to 0.
                    JSONObject object = new JSONObject(request.getData());
                    String countryCode = object.optString("countryCode");
                    String countryName = object.optString("countryName");
                    int channelId = object.optInt("channelId");
                    CountryListBean item = new CountryListBean();
                    item.setCountryCode(countryCode);
                    item.setCountryName(countryName);
                    item.setChannelId(channelId);
                    CountryRoomActivity.start(context, item);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
            case "gotoGroup": {
                try {
                    JSONObject object = new JSONObject(request.getData());
                    String groupId = object.optString("groupId");
                    String src = object.optString("src");
                    // Only the group id is set on GroupInfo before the group chat opens, with src
                    // passed alongside.
                    GroupInfo item = new GroupInfo();
                    item.setGroupId(groupId);
                    GroupChatActivity.start(context, item, src);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
            case "gotoGroupUserSelect": {
                try {
                    JSONObject object = new JSONObject(request.getData());
                    GroupInfo item = new GroupInfo();
                    String groupId = object.optString("groupId");
                    // maxUserCnt defaults to 20 and type to 1. The maximum is carried on
                    // GroupInfo, while type goes to the selection screen separately.
                    int maxUserCnt = object.optInt("maxUserCnt", 20);
                    int type = object.optInt("type", 1);
                    item.setGroupId(groupId);
                    item.setMaxUserCnt(maxUserCnt);
                    GroupUserSelectActivity.start(context, item, type);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
            case "gotoBosomFriendInvite": {
                // uid is required. A missing uid or a malformed payload ends the action as handled
                // without showing the invite dialog. src defaults to an empty string.
                String itemUid = "";
                String src = "";
                try {
                    JSONObject object = new JSONObject(request.getData());
                    itemUid = object.optString("uid");
                    src = object.optString("src");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (TextUtils.isEmpty(itemUid)) {
                    return true;
                }
                RelationInviteDialog.Companion.newInstance(ActivityUtils.asFragmentActivity(activity), itemUid, src);
                return true;
            }
            case "gotoBosomFriendInviteSearch": {
                // The payload is not read. The invite list opens on the captured activity with
                // fixed source strings.
                InviteListDialog.Companion.show(ActivityUtils.asFragmentActivity(activity), "self_profile_invite_btn", "Other");
            }
            return true;
            case "gotoBosomFriendSpace": {
                // uid is required, as in the invite branch. The payload's remoteId is passed as
                // the space id, and RelationSpaceDialog.create receives a fixed "Other" source.
                String itemUid = "";
                String spaceId = "";
                try {
                    JSONObject object = new JSONObject(request.getData());
                    itemUid = object.optString("uid");
                    spaceId = object.optString("remoteId");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (TextUtils.isEmpty(itemUid)) {
                    return true;
                }
                RelationSpaceDialog.create(ActivityUtils.asFragmentActivity(activity), spaceId, itemUid, "Other");
                return true;
            }
            case "gotoPartnerGame":
            case "gotoGameArea": {
                // Both action names share this branch. The action name itself is forwarded to
                // GameRepository along with gameId and the payload's src as scene.
                try {
                    JSONObject jsonObject = new JSONObject(request.getData());
                    String gameId = jsonObject.optString("gameId");
                    String scene = jsonObject.optString("src");
                    GameRepository.INSTANCE.getPartnerGameUrl(activity, request.getAction(), gameId, scene);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
            case "gotoMatchCardActivity":
                MatchCardActivity.start(context);
            return true;
            case "gotoVoiceCallList":
                VoiceCallListActivity.start(context);
            return true;
            case "gotoDramaList":
                try {
                    JSONObject jsonObject = new JSONObject(request.getData());
                    String src = jsonObject.optString("src");
                    DramaListActivity.start(context, src);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            return true;
            case "gotoDramaPlay":
                try {
                    JSONObject jsonObject = new JSONObject(request.getData());
                    String dramaId = jsonObject.optString("dramaId");
                    // src falls back explicitly to an empty string. dramaId falls back to an empty
                    // string through optString as well.
                    String src = jsonObject.optString("src", "");
                    VideoPlayerActivity.start(context, dramaId, src);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            return true;
            case "gotoUserInRoom": {
                // The server is asked which room the given user is in. The request is bound to the
                // captured activity's lifecycle when it is alive and LifeHoldable, and is unbound
                // otherwise.
                try {
                    JSONObject object = new JSONObject(request.getData());
                    String userId = object.optString("uid");
                    String src = object.optString("src");
                    LifeHoldable lifeHoldable = null;
                    if (ActivityUtils.isActivityAlive(activity) && activity instanceof LifeHoldable) {
                        lifeHoldable = (LifeHoldable) activity;
                    }
                    UserInRoomRequest userInRoomRequest = new UserInRoomRequest(userId);
                    userInRoomRequest.holdBy(lifeHoldable).execute(new ApiCallback<UserInRoomBean>() {
                        @Override
                        public void onSuccess(int status, UserInRoomBean result) {
                            super.onSuccess(status, result);
                            if (result != null) {
                                // A non-empty room id opens that live room with the "enterRoom"
                                // source and the payload's src. An empty one shows an English
                                // toast only when PlatformIdConfig is enabled. A null result or an
                                // error shows nothing.
                                if (!TextUtils.isEmpty(result.getRoomId())) {
                                    LiveActivity.startForLive(activity, result.getRoomId(), "enterRoom", src);
                                } else {
                                    if (PlatformIdConfig.instance.isEnabled()) {
                                        Toaster.show("The current user is not in the room.");
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(int status, String msg) {
                            super.onError(status, msg);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return true;
            }
            case "gotoGenderVerification": {
                try {
                    JSONObject object = new JSONObject(request.getData());
                    String scene = object.optString("scene");
                    // The bridge context is cast to FragmentActivity before starting verification,
                    // with scene passed as-is. A cast failure lands in the catch below.
                    GenderVerificationActivity.Companion.start((FragmentActivity) context, scene);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
            case "gotoCall": {
                try {
                    // This branch checks for an active call first and for being in a room second,
                    // the reverse of the two voice-call branches above. It uses isCalling rather
                    // than isBusy.
                    if (VoiceCallEngine.INSTANCE.isCalling()) {
                        Toaster.show(AndroidUtils.getString2(R.string.text_in_call_start_voice_call));
                        return true;
                    }
                    if (ConnectManager.getConnectManager().isInRoom()) {
                        Toaster.show(AndroidUtils.getString2(R.string.text_in_room_start_voice_call));
                        return true;
                    }
                    JSONObject jsonObject = new JSONObject(request.getData());
                    String remoteId = jsonObject.optString("uid");
                    String callId = jsonObject.optString("callId");
                    String serverTimeStamp = jsonObject.optString("serverTimeStamp");
                    // The params describe an answering side: not the caller, not auto-answering,
                    // voice call type 0, with source "answerApi". The remote uid, callId and
                    // server timestamp come from the payload. setParams runs before setConnecting
                    // and startCall so the engine starts with these values.
                    VoiceCallParams params = new VoiceCallParams();
                    params.setSrc("answerApi");
                    params.setCallId(callId);
                    params.setRemoteId(remoteId);
                    params.setCaller(false);
                    params.setServerTimeStamp(serverTimeStamp);
                    params.setAutoAnswer(false);
                    params.setCalling(false);
                    params.setVoiceCallType(0);
                    VoiceCallEngine.INSTANCE
                            .setParams(params)
                            .setConnecting(true)
                            .startCall();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return true;
            case "gotoShowCollectDialog":
                try {
                    // roomId falls back to an empty string. A malformed payload is ignored
                    // silently.
                    JSONObject jsonObject = new JSONObject(request.getData());
                    String roomId = jsonObject.optString("roomId");
                    EventBusHelper.post(new ShowCollectRemindEvent(roomId));
                } catch (JSONException e) {
                }
            return true;

            case "gotoTreasureBox": {
                try {
                    // tradeNo is forwarded to the treasure box event, and an empty string is used
                    // when it is missing.
                    JSONObject jsonObject = new JSONObject(request.getData());
                    String tradeNo = jsonObject.optString("tradeNo");
                    EventBusHelper.post(new ShowTreasureBoxEvent(tradeNo));
                } catch (JSONException e) {
                }
            }
            return true;
            case "gotoPlayChannel": {
                try {
                    JSONObject jsonObject = new JSONObject(request.getData());
                    // The event is posted only when channelId is present, so a missing key does
                    // not post channel 0.
                    if (jsonObject.has("channelId")) {
                        int channelId = jsonObject.optInt("channelId");
                        EventBusHelper.post(new ShowGotoChannelEvent(channelId));
                    }
                } catch (JSONException e) {
                }
            }
            return true;

            case "gotoProfileEdit": {
                try {
                    JSONObject jsonObject = new JSONObject(request.getData());
                    // src is given as a string defaulting to "3" and parsed to int. A non-numeric
                    // value throws, and the catch absorbs it. The bridge context must be an
                    // Activity for the cast to succeed.
                    String src = jsonObject.optString("src", "3");
                    int s = Integer.parseInt(src);
                    ProfileEditActivity.Companion.startEdit((Activity) context, s, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return true;
            case "gotoBuyProduct": {
                try {
                    JSONObject object = new JSONObject(request.getData());
                    // classify is read as the product type. count defaults to 1 and scene to 0.
                    // Each starIds element is read with optString. The callback string is passed
                    // unchanged inside BuyProductEvent.
                    String productId = object.optString("productId");
                    String productType = object.optString("classify");
                    JSONArray optJSONArray = object.optJSONArray("starIds");
                    int count = object.optInt("count", 1);
                    String callback = object.optString("callback");
                    final List<String> starIds = new ArrayList<>();
                    for (int i = 0; i < optJSONArray.length(); i++) {
                        String optString = optJSONArray.optString(i);
                        starIds.add(optString);
                    }
                    int scene = object.optInt("scene", 0);
                    EventBusHelper.post(new BuyProductEvent(productId, starIds, count, productType, scene, callback));
                    LoganLogger.INSTANCE.debug("buyProductEvent", "HJGotoKeys");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return true;
        }
        // Only action names without a case reach this line. Returning false tells the caller the
        // action was not recognized.
        return false;
    }

    /**
     * Entry point for the first-run explanation list's confirm button: the module call with source
     * 3.
     */
    public final void startDefaultModuleCall(Activity activity, ModuleData moduleData) {
        startModuleCall(activity, 3, moduleData);
    }

    /**
     * Missing keys become empty strings. Title and message are set only when non-empty. Confirm
     * maps to the positive button and cancel to the negative one. A button with both text and
     * action routes the action through ActionRouter when clicked. Text alone gives a button with
     * no added click handler. No text passes null text. If the factory returns null or the JSON is
     * malformed, nothing is shown.
     */
    public final void showGotoDialog(Context context, BridgeRequest request) {
        try {
            JSONObject jsonObject = new JSONObject(request.getData());
            String title = jsonObject.optString("title", "");
            String text = jsonObject.optString("content", "");
            String firstText = jsonObject.optString("cancelText", "");
            String firstAction = jsonObject.optString("cancelAction", "");
            String secondText = jsonObject.optString("confirmText", "");
            String secondAction = jsonObject.optString("confirmAction", "");
            MaterialDialog dialogHandler = MaterialDialogFactory.INSTANCE.createConfirmCancelDialog(context);
            if (dialogHandler != null) {
                if (!TextUtils.isEmpty(title)) {
                    dialogHandler.title(null, title);
                }
                if (!TextUtils.isEmpty(text)) {
                    dialogHandler.message(null, text, null);
                }
                if (!TextUtils.isEmpty(secondText)) {
                    if (!TextUtils.isEmpty(secondAction)) {
                        dialogHandler.positiveButton(null, secondText, new Function1<MaterialDialog, Unit>() {
                            @Override
                            public Unit invoke(MaterialDialog dialog) {
                                ActionRouter.route(context, secondAction);
                                return null;
                            }
                        });
                    } else {
                        dialogHandler.positiveButton(null, secondText, null);
                    }
                } else {
                    dialogHandler.positiveButton(null, null, null);
                }
                if (!TextUtils.isEmpty(firstText)) {
                    if (!TextUtils.isEmpty(firstAction)) {
                        dialogHandler.negativeButton(null, firstText, new Function1<MaterialDialog, Unit>() {
                            @Override
                            public Unit invoke(MaterialDialog dialog) {
                                ActionRouter.route(context, firstAction);
                                return null;
                            }
                        });
                    } else {
                        dialogHandler.negativeButton(null, firstText, null);
                    }
                } else {
                    dialogHandler.negativeButton(null, null, null);
                }
                dialogHandler.show();
            }
        } catch (JSONException e) {
        }
    }

    /**
     * desc and source are forwarded to VoiceCallManager.showPrompt, with the other arguments fixed
     * at 1, 1 and null. It is called with the balance tip and status from startModuleCall, and
     * with the server message and a null source from startCallWaiting.
     */
    public final void startCallWithSource(Activity activity, String desc, Integer source) {
        VoiceCallManager.INSTANCE.showPrompt(1, 1, desc, null, source);
    }

    /**
     * A null moduleData returns before anything is reported. Otherwise the click statistic is
     * recorded with src (3 or 4 from the voice-match flow) and the module type before requesting
     * waiting info. The request is bound to the activity's lifecycle when possible.
     */
    public final void startCallWaiting(Activity activity, int src, ModuleData moduleData) {
        if (null == moduleData) {
            return;
        }
        VoiceCallStatReporter.INSTANCE.clickVoiceMatchInitiate(src, moduleData.getType());
        LifeHoldable lifeHoldable = null;
        if (ActivityUtils.isActivityAlive(activity) && activity instanceof LifeHoldable) {
            lifeHoldable = (LifeHoldable) activity;
        }
        VoiceCallManager.INSTANCE.requestWaitingInfo(lifeHoldable, 0, new ApiCallback<CallWaitingBean>() {
            @Override
            public void onSuccess(int status, CallWaitingBean result) {
                super.onSuccess(status, result);
                // The waiting dialog opens only if the activity is still alive when the response
                // arrives. It receives the module data, the server's description and background,
                // and a fixed 8.
                if (result != null && ActivityUtils.isActivityAlive((Activity) activity)) {
                    VoiceCallMemberWaitingDialog.Companion.show((FragmentActivity) activity, moduleData, result.getDesc(), result.getBackground(), 8);
                }
            }

            @Override
            public void onError(int errCode, String msg) {
                // Errors are dropped once the activity has gone. Code 20405 shows the prompt with
                // the server message through startCallWithSource. Any other code goes to the base
                // onError.
                if (!ActivityUtils.isActivityAlive(activity)) {
                    return;
                }
                if (errCode == 20405) {
                    startCallWithSource(activity, msg, null);
                } else {
                    super.onError(errCode, msg);
                }
            }
        });
    }

    /**
     * The call-pre request runs first. On success, checkBalance receives two continuations and
     * decides which one runs. The first passes the result's tip and status to startCallWithSource.
     * The second continues to startCallWaiting with the same src and moduleData, so the source
     * chosen in handle (3 or 4) reaches the statistic. Request errors go only to the base
     * callback.
     */
    public final void startModuleCall(Activity activity, int src, ModuleData moduleData) {
        LifeHoldable lifeHoldable = null;
        if (ActivityUtils.isActivityAlive(activity) && activity instanceof LifeHoldable) {
            lifeHoldable = (LifeHoldable) activity;
        }
        VoiceCallManager.INSTANCE.requestMemberCallPre(lifeHoldable, null, 0, null, new ApiCallback<MemberVoiceCallPreBean>() {
            @Override
            public void onSuccess(int status, @NotNull MemberVoiceCallPreBean result) {
                super.onSuccess(status, result);
                VoiceCallManager.INSTANCE.checkBalance(result,
                        r -> {
                            startCallWithSource(activity, r.getTip(), r.getStatus());
                            return Unit.INSTANCE;
                        },
                        () -> {
                            startCallWaiting(activity, src, moduleData);
                            return Unit.INSTANCE;
                        });
            }

            @Override
            public void onError(int errCode, String msg) {
                super.onError(errCode, msg);
            }
        });
    }

}
