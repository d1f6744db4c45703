/*
 * Drives a one-to-one voice call screen. start loads the other user, registers with the event bus
 * and adds rtcListener to ConnectionUtil; detachView undoes these and, unless keepAlive is set,
 * releases the link, resets CallTimer and clears the shared call info. startConnect fetches link
 * data for a call, and initLink stores the channel, publishes the data to WelroRoManager,
 * initialises the link and then loads intimacy. Pushed CallEvents arrive on the main thread and go
 * to onCallStatusChanged, while rtcListener moves the view to connected, failed or hung up. View
 * updates are skipped whenever getMvpView returns null.
 */
package roomcontrol;

import android.app.Activity;
import android.text.TextUtils;

import app.audio2.AudioVolumeWeight;
import app.call.CallEndReason;
import app.call2.GetCallLinkRequest;
import app.call2.RefreshCallTaskRequest;
import app.call2.RefuseCallRequest;
import app.call2.StopCallRequest;
import app.welroro.WelroRoManager;
import app.log.LoganLogger;
import app.profile.FollowRepository;
import app.profile.ProfilePresenter;
import account.AccountManager2;
import analytics3.ReportService;
import callstate.CallModel;
import call.link.ConnectionUtil;
import call.link.LinkCallback;
import intimacy.IntimacyManager;
import callevent.CallEvent;
import org.greenrobot.eventbus.Subscribe;

import com.live.honey.bean.FollowResult;
import com.live.honey.bean.User;
import com.live.honey.bean.call.CallInfoBean;
import com.live.honey.bean.call.CallResult;
import com.live.honey.bean.event.NetworkEvent;
import com.live.honey.bean.im.IntimacyData;
import com.live.honey.bean.im.MessageBody;
import com.live.honey.module.message.ChatTracker;
import com.live.honey.module.voice.CallTimer;
import com.live.honey.util.MediaPlayerUtil;
import com.live.honey.util.timer.CountDownTimer2;
import com.live.honeylite.R;
import com.welvavik.core.api.base.ApiCallback;
import com.welvavik.core.toast.Toaster;

import life.LifeHoldable;
import java.lang.ref.WeakReference;

import kotlin.Unit;

import org.greenrobot.eventbus.ThreadMode;

import eventbus.EventBusHelper;

import mvp.BasePresenter;

import task.TaskExecutor;
import task.TaskPriority;

/**
 * Base presenter for voice call screens. Subclasses supply onCallStatusChanged and onTimeout. The
 * Activity is held through a WeakReference and dropped in detachView.
 */
public abstract class VoiceCallPresenter<T extends VoiceCallView> extends BasePresenter<T> {

    /**
     * Also the lifecycle holder handed to every request through getActivity; cleared and set to
     * null in detachView.
     */
    public WeakReference<Activity> activityRef;

    /**
     * Created lazily by startTimer and set to null by stopTimer, so a later start builds a fresh
     * timer.
     */
    public CountDownTimer2 countdownTimer;

    public User otherUser;
    public String userId,name;
    /**
     * callId may be adopted from the first matching CallEvent; channelId is filled by initLink.
     */
    public String callId,channelId;
    public boolean isIncoming,isAnswered;
    /**
     * When true, detachView leaves the link, CallTimer and shared call info in place.
     */
    public boolean keepAlive = false;

    public VoiceCallPresenter(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public abstract void onCallStatusChanged(int status);

    public abstract void onTimeout();


    /**
     * Reports event 8 before following; selfie is "1" only for identified accounts, otherwise
     * null. On success the view shows the followed state.
     */
    private void follow() {
        ReportService.report(8, userId);
        String selfie = null;
        if (AccountManager2.isIdentified()) {
            selfie = "1";
        }
        FollowRepository.INSTANCE.followUser(this.userId, selfie, this.callId, Boolean.valueOf(true), this.getActivity(), new ApiCallback<FollowResult>() {
            @Override
            public void onSuccess(int statusCode, FollowResult response) {
                super.onSuccess(statusCode, response);
                if (getMvpView() != null) {
                    getMvpView().setFollow(true);
                }
            }
        });
    }

    /**
     * Counterpart of follow: clears report 8 and, on success, shows the unfollowed state.
     */
    private void unfollow() {
        ReportService.clearReport(8);
        FollowRepository.INSTANCE.unfollowUser(this.userId, new ApiCallback<FollowResult>() {
            @Override
            public void onSuccess(int statusCode, FollowResult response) {
                super.onSuccess(statusCode, response);
                if (getMvpView() != null) {
                    ((VoiceCallView) getMvpView()).setFollow(false);
                }
            }
        }, this.getActivity());
    }


    /**
     * Runs ConnectionUtil.release on TaskExecutor at high priority instead of the caller's thread.
     */
    public void releaseInBackground() {
        TaskExecutor.execute(TaskPriority.High, () -> {
            ConnectionUtil.getInstance().release();
        });
    }

    /**
     * Sends a StopCallRequest for the channel; the listener runs only on success.
     */
    public void joinCall(String channelId, String name, CallCompleteListener callCompleteListener) {
        StopCallRequest stopCallRequest = new StopCallRequest(channelId, name);
        stopCallRequest.holdBy(getActivity()).execute(new ApiCallback<CallResult>() {
            @Override
            public void onSuccess(int statusCode, CallResult response) {
                super.onSuccess(statusCode, response);
                if (callCompleteListener != null) {
                    callCompleteListener.onCallComplete();
                }
            }
        });
    }

    /**
     * isFollow is the current state: true unfollows, false follows.
     */
    public void toggleFollow(boolean isFollow) {
        if (isFollow) {
            unfollow();
        } else {
            follow();
        }
    }


    /**
     * release runs before channelId or the activity reference are dropped, and the timer stops
     * last so no onTimeout fires after detach.
     */
    @Override
    public void detachView() {
        super.detachView();
        if (!this.keepAlive) {
            release(channelId);
            CallTimer.INSTANCE.reset();
            WelroRoManager.getInstance().setCallInfo(null);
        }
        EventBusHelper.unregister(this);
        ConnectionUtil.getInstance().removeListener(this.rtcListener);
        if (this.activityRef != null) {
            this.activityRef.clear();
            this.activityRef = null;
        }
        stopTimer();
    }


    /**
     * Delegates to ConnectionUtil.applyMute; the link is not released here.
     */
    public void stopRtc() {
        ConnectionUtil.getInstance().applyMute();
    }

    /**
     * On success only the listener runs; on error the view shows FAILED and the listener is not
     * called.
     */
    public void rejectCall(String channelId, CallCompleteListener callCompleteListener) {
        new RefuseCallRequest(channelId).holdBy(this.getActivity()).execute(new ApiCallback<CallResult>() {
            @Override
            public void onSuccess(int statusCode, CallResult response) {
                super.onSuccess(statusCode, response);
                if (callCompleteListener != null) {
                    callCompleteListener.onCallComplete();
                }
            }

            public void onError(int errorCode, String message) {
                super.onError(errorCode, message);
                if (getMvpView() != null) {
                    getMvpView().showCallStatus(CallEndReason.FAILED);
                }
            }
        });
    }

    public final void setOtherUser(User user) {
        this.otherUser = user;
        if (getMvpView() != null) {
            getMvpView().showUser(this.otherUser);
        }
    }

    /**
     * The second argument goes into GetCallLinkRequest as is; answerAutoCall passes its
     * durationText here. A null response or a missing view skips initLink, and errors leave the
     * view unchanged.
     */
    public void startConnect(String callId, String name) {
        LoganLogger.INSTANCE.debug("VoiceCallTag", "startConnect : callId=  " + callId);
        new GetCallLinkRequest(callId, name).holdBy(getActivity()).execute(new ApiCallback<CallInfoBean>() {
            @Override
            public void onSuccess(int statusCode, CallInfoBean response) {
                super.onSuccess(statusCode, response);
                if (getMvpView() != null && response != null) {
                    initLink(response);
                }
            }

            public void onError(int errorCode, String message) {
                super.onError(errorCode, message);
            }
        });
    }

    /**
     * Overwrites the bean's callId with this presenter's. The bean is published to
     * WelroRoManager before the channel check, so float info is set even when no link starts.
     */
    public final void initLink(CallInfoBean callInfoBean) {
        callInfoBean.setCallId(this.callId);
        this.channelId = callInfoBean.getChannelId();
        WelroRoManager.getInstance().setCallInfo(callInfoBean);
        if (TextUtils.isEmpty(this.channelId)) {
            LoganLogger.INSTANCE.debug("VoiceCallTag","channelId is Null");
            return;
        }
        LoganLogger.INSTANCE.debug("VoiceCallTag", "init link");
        ConnectionUtil.getInstance().init(getActivity(),901,callInfoBean);
        // Reached only with a non-empty channelId, so intimacy is not loaded when no link starts.
        fetchIntimacy(callInfoBean);
    }

    /**
     * Uses the other user's uid from the bean, falling back to userId; when both are empty no
     * request is sent.
     */
    public final void fetchIntimacy(CallInfoBean cibr) {
        String uid;
        if (cibr.getOther() != null) {
            uid = cibr.getOther().getUid();
        } else {
            uid = this.userId;
        }
        if (!TextUtils.isEmpty(uid)) {
            IntimacyManager.INSTANCE.fetchRemote(uid, "call", getActivity(), intimacyData -> onIntimacyUpdated(intimacyData));
        }
    }

    /**
     * Returns Unit because it serves as a Kotlin callback. The level goes to the connection before
     * the view is updated, and null data still reaches the view.
     */
    public final Unit onIntimacyUpdated(IntimacyData intimacyData) {
        if (intimacyData != null) {
            ConnectionUtil.getInstance().setIntimacyLevel(intimacyData.getLevel());
        }
        if (getMvpView() != null) {
            getMvpView().showIntimacy(intimacyData);
        }
        return Unit.INSTANCE;
    }

    /**
     * Logs, then calls release3 and resets the audio state on ConnectionUtil.
     */
    public void release(String channelId) {
        LoganLogger.INSTANCE.debug("VoiceCallTag", getClass().getSimpleName() + "#EndConnect : [ ConnectionUtil#release ]");
        ConnectionUtil.getInstance().release3();
        ConnectionUtil.getInstance().resetAudioState();
    }


    /**
     * Sends no request while callId is empty; the crystal task is shown only for a non-null
     * response with a view attached.
     */
    public void fetchCrystalTask() {
        if (!TextUtils.isEmpty(this.callId)) {
            new RefreshCallTaskRequest(this.callId).holdBy(getActivity()).executeSingleLast(new ApiCallback<CallInfoBean>() {
                @Override
                public void onSuccess(int statusCode, CallInfoBean response) {
                    super.onSuccess(statusCode, response);
                    if (response != null && VoiceCallPresenter.this.getMvpView() != null) {
                        ((VoiceCallView) VoiceCallPresenter.this.getMvpView()).showCrystalTask(response.getCrystalTask());
                    }
                }

                public void onError(int errorCode, String message) {
                    super.onError(errorCode, message);
                }
            });
        }
    }

    /**
     * Empty hook called from the timer's onTick with its two values in the same order.
     */
    public void onCountdownTick(long millisTotal, long elapsedSeconds) {
    }

    /**
     * Loads the other user when it is not known yet, otherwise shows the known one.
     */
    public final void loadUserInfo() {
        if (this.otherUser == null) {
            // The fetched user goes through setOtherUser, so later calls show the cached user
            // without fetching.
            new ProfilePresenter(this.userId).fetchUser(user -> VoiceCallPresenter.this.setOtherUser(user));
        } else if (getMvpView() != null) {
            getMvpView().showUser(this.otherUser);
        }
    }

    /**
     * Automatically answer the call
     */
    public void answerAutoCall(String callId, String channelId, String durationText) {
        // The view switches to CONNECTING before the link request, and stopTimer afterwards keeps
        // onTimeout from firing during the connect.
        MediaPlayerUtil.INSTANCE.release("VoiceCallReceiverPresenter:answerAutoCall");
        if (getMvpView() != null) {
            getMvpView().setCallState(CallModel.CallState.CONNECTING);
        }

        startConnect(callId, durationText);
        stopTimer();
    }


    /**
     * Reuses an existing timer, so a second call restarts the same instance; each tick is logged
     * and forwarded to onCountdownTick, and onFinish calls onTimeout.
     */
    public void startTimer() {
        if (this.countdownTimer == null) {
            this.countdownTimer = new CountDownTimer2(1000, 30000) {
                @Override
                public void onTick(long millisRemaining, long millisTotal) {
                    LoganLogger.INSTANCE.debug("VoiceCallTag","[ onTick ] time left : " + (millisTotal / 1000) + "s");
                    onCountdownTick(millisRemaining, millisTotal);
                }

                public void onFinish() {
                    onTimeout();
                }
            };
        }
        this.countdownTimer.start();
    }

    /**
     * Cancels, releases and clears the timer, so calling it again does nothing.
     */
    public void stopTimer() {
        if (this.countdownTimer != null) {
            this.countdownTimer.cancel();
            this.countdownTimer.release();
            this.countdownTimer = null;
        }
    }

    /**
     * The Activity must implement LifeHoldable or the cast throws; returns null after detachView
     * or once the Activity is collected.
     */
    public LifeHoldable getActivity() {
        return this.activityRef == null ? null : (LifeHoldable) this.activityRef.get();
    }


    /**
     * Acts only on loss of network: tracks the abort and shows a toast, without ending the call
     * here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventNetworkStatus(NetworkEvent networkEvent) {
        if (networkEvent != null && !networkEvent.isHasNetwork()) {
            ChatTracker.INSTANCE.send("status_call_abort");
            Toaster.show(R.string.request_network_error);
        }
    }

    /**
     * Must be paired with detachView, which unregisters the event bus subscription and the
     * listener added here.
     */
    public void start() {
        loadUserInfo();
        EventBusHelper.register(this);
        ConnectionUtil.getInstance().addListener(this.rtcListener);
    }

    /**
     * Example: with callId empty, an event for "A" sets callId to "A"; a later event for "B" is
     * ignored. Type 9 also shows the message text after the status change.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCalling(CallEvent callEvent) {
        if (getMvpView() != null && callEvent != null && callEvent.getData() != null) {
            MessageBody message = callEvent.getData().getCall();
            if (message != null && (TextUtils.isEmpty(this.callId) || TextUtils.equals(this.callId, message.getCallId()))) {
                this.callId = message.getCallId();
                int type = callEvent.getData().getType();
                onCallStatusChanged(type);
                if (type == 9) {
                    ((VoiceCallView) getMvpView()).showMessage(message.getText());
                }
            }
        }
    }

    /**
     * One instance per presenter, so the object added in start is the same one removed in
     * detachView.
     */
    public LinkCallback rtcListener = new LinkCallback() {
        @Override
        public void audioVolumeChange(boolean isSpeaking, AudioVolumeWeight volumeWeight) {
            if (getMvpView() != null) {
                getMvpView().onAudioVolume(isSpeaking, volumeWeight);
            }
        }

        @Override
        public void audioVolumeChange(AudioVolumeWeight[] audioVolumeWeights) {

        }

        // Any link error is logged and shown to the user as FAILED.
        public void onError(int uid, String error) {
            LoganLogger.INSTANCE.info("VoiceCallTag","[ConnectionUtil]--> onError : code = " + uid + "  , msg = " + error);
            if (getMvpView() != null) {
                getMvpView().showCallStatus(CallEndReason.FAILED);
            }
        }

        public void onRtcError(int err) {

        }

        @Override
        public void retrySuccess() {

        }

        public void onThrowError(int uid, String error) {
        }

        public void onSeriousError(int err, String errReason) {

        }

        public void onSocketIoError(int err, String errReason) {

        }

        public void joinSuccess(int errCode) {

        }

        @Override
        public void onAudioQuality(int status, int maxQuality) {

        }

        @Override
        public void onNetworkQuality(int txQuality, int rxQuality, int lastmile) {

        }

        // Only the first success moves the view to CONNECTED; the call info shown is the bean
        // published by initLink.
        public void onSuccess() {
            LoganLogger.INSTANCE.debug("VoiceCallTag", "[ConnectionUtil]--> onSuccess");
            if (getMvpView() != null && getMvpView().getState() != CallModel.CallState.CONNECTED) {
                getMvpView().setCallState(CallModel.CallState.CONNECTED);
                getMvpView().showCallInfo(WelroRoManager.getInstance().getCallInfo());
            }
        }

        // Stops status reporting for callId and shows HANG_UP, both only while a view is attached.
        public void onFinish() {
            LoganLogger.INSTANCE.debug("VoiceCallTag", "[ConnectionUtil]--> onFinish");
            if (getMvpView() != null) {
                ConnectionUtil.getInstance().stopStatusReport(VoiceCallPresenter.this.callId);
                getMvpView().showCallStatus(CallEndReason.HANG_UP);
            }
        }
    };
}
