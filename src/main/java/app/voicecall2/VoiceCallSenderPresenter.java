/*
 * Presenter for the caller side of a voice call. start runs the base setup and then startCall,
 * which posts an ongoing-call notification and, for outgoing calls, loops a ringing sound and
 * starts the countdown timer. Status callbacks move the view on answer or hang-up, and the
 * countdown handles the no-answer timeout. Answer, connected hang-up, timeout and detach each
 * release the shared media player through stopBgm.
 */
package app.voicecall2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import app.call.CallEndReason;
import app.log.LoganLogger;
import app.push2.NotificationHelper;
import appcontext.AppContextHolder;
import call.link.ConnectionUtil;
import callstate.CallModel;
import com.live.honey.bean.User;
import com.live.honey.module.message.ChatTracker;
import com.live.honey.util.AndroidUtils;
import com.live.honey.util.MediaPlayerUtil;
import com.live.honey.util.glide.UserImageLoader;
import com.live.honey.util.timer.CountDownTimer2;
import com.live.honeylite.R;
import com.welvavik.core.toast.Toaster;
import com.welvavik.core.util.utilcode.util.ActivityUtils;
import roomcontrol.CallConnectView;
import roomcontrol.VoiceCallPresenter;
import task.ContextTask;
import task.TaskExecutor;
import task.TaskPriority;

public class VoiceCallSenderPresenter extends VoiceCallPresenter<CallConnectView> {

    public VoiceCallSenderPresenter(Activity activity) {
        super(activity);
    }

    /**
     * Clears callId after the base teardown and stops any ringing sound.
     */
    @Override
    public void detachView() {
        super.detachView();
        callId = "";

        stopBgm();
    }

    private void stopBgm() {
        MediaPlayerUtil.INSTANCE.release("VoiceCallSenderPresenter:stopBGM");
    }

    /**
     * Only types 2 and 4 are handled; any other type is logged and ignored.
     */
    @Override
    public void onCallStatusChanged(int type) {

        LoganLogger.INSTANCE.debug("VoiceCallTag", "[CallingEventSubscriber] Sender： type = " + type);

        switch (type) {
            case 2://接听
                Toaster.show(R.string.tips_msg_on_call_answered);

                // answerCall cancels the countdown before connecting, so the no-answer timeout
                // cannot fire after pickup.
                answerCall(callId);

                stopBgm();
                break;
            case 4://挂断
                if (getMvpView() != null) {
                    // On a connected call the view shows the hang-up result and status reporting
                    // for this callId stops; otherwise only the connect screen shows the hang-up,
                    // and the sound is not stopped here.
                    if (getMvpView().isConnected()) {
                        getMvpView().showCallStatus(CallEndReason.HANG_UP);

                        Toaster.show(R.string.tips_msg_hangup_call);
                        stopBgm();
                        //停止状态上报
                        ConnectionUtil.getInstance().stopStatusReport(callId);
                    } else {
                        getMvpView().showConnectState(CallEndReason.HANG_UP, true);
                    }
                }

                break;
        }
    }

    public final void answerCall(String callId) {
        CountDownTimer2 countdownTimer = this.countdownTimer;
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        if (getMvpView() != null) {
            getMvpView().setCallState(CallModel.CallState.CONNECTING);
        }

        startConnect(callId, "answerIm");
    }

    /**
     * Sends the callee's identify and userIdentity with the ring-timeout event; both are 0 when
     * otherUser is null.
     */
    public final void reportUserIdentity() {
        User otherUser = this.otherUser;
        int identify = 0;
        int userIdentity = 0;
        if (otherUser != null) {
            identify = otherUser.identify;
            userIdentity = otherUser.userIdentity;
        }
        ChatTracker.INSTANCE.trackCallRingTimeout(identify, userIdentity);
    }

    @Override
    public void onTimeout() {//接拨超时
        // Reports the timeout first, then calls joinCall for this callId, shows the not-answered
        // state and stops the ringing.
        reportUserIdentity();

        joinCall(callId, "2", null);

        if (getMvpView() != null) {
            getMvpView().showConnectState(CallEndReason.NOT_ANSWERED, true);
        }

        stopBgm();
    }

    @Override
    public void onCountdownTick(long totalMillis, long countDown) {
        // An exact match, so the hint shows only when a tick lands on exactly 15000 ms left.
        if (countDown == 15000) {
            Toaster.show(R.string.tip_msg_call_phone_absent);
        }
    }

    /**
     * Skipped when the activity is gone. The avatar bitmap is loaded on a low-priority background
     * task, and nothing is shown if otherUser is null at that point.
     */
    public final void showCallNotification() {
        Context context = activityRef.get();
        if (!ActivityUtils.isActivityAlive(context)) return;

        TaskExecutor.execute(TaskPriority.Low, new ContextTask(context) {
            @Override
            public void startRun(@NonNull Context context) {
                User otherUser = VoiceCallSenderPresenter.this.otherUser;
                if (otherUser == null) return;
                Bitmap largeIcon = UserImageLoader.avatarAsBitmap(context, otherUser.getAvatar());

                NotificationHelper.getInstance().showSimpleNotification(
                        AppContextHolder.getContext(),
                        2,
                        VoiceCallSenderPresenter.this.otherUser.getName(),
                        AndroidUtils.getString2(R.string.text_audioing_notice_tips),
                        largeIcon
                );
            }
        });
    }

    public void startCall() {
        showCallNotification();
        // Incoming calls get only the notification; the ringing loop and the timer are for
        // outgoing calls.
        if (isIncoming) {
            return;
        }
        MediaPlayerUtil.INSTANCE.play("sound_call.mp3", true,
                "VoiceCallSenderPresenter:startCall");

        startTimer();
    }

    @Override
    public void start() {
        super.start();
        startCall();
    }
}
