/*
 * Drives the answering side of a voice call on top of VoiceCallPresenter, using its view, timer,
 * call id and answered/incoming flags. start plays a looping ring sound and starts the timer
 * unless the call is flagged incoming. answerCall silences the ring, stops the timer and first
 * checks the call with VoiceCallManager; only after that check passes does it send the answer
 * request through answerApi, whose success passes the returned call id to startConnect. Failures
 * at either step, a timeout, and the remote no-answer or hang-up statuses each end in a
 * CallEndReason shown on the view.
 */
package app.voicecall;

import android.app.Activity;
import android.text.TextUtils;

import com.live.honey.bean.call.CallCheckInfo;
import com.live.honey.bean.call.CallResult;
import com.live.honey.module.voice.VoiceCallManager;
import com.live.honey.util.MediaPlayerUtil;
import com.live.honeylite.R;
import com.welvavik.core.api.base.ApiCallback;
import com.welvavik.core.toast.Toaster;

import app.call.CallEndReason;
import app.call2.AnswerCallRequest;
import app.log.LoganLogger;

import call.link.ConnectionUtil;
import callstate.CallModel;
import roomcontrol.CallAnswerView;
import roomcontrol.VoiceCallPresenter;

public class VoiceCallReceiverPresenter extends VoiceCallPresenter<CallAnswerView> {

    public VoiceCallReceiverPresenter(Activity activity) {
        super(activity);
    }

    public static void callAnswerApi(VoiceCallReceiverPresenter presenter, String channelId) {
        presenter.answerApi(channelId);
    }

    @Override
    public void start() {
        super.start();
        // An incoming call skips both the ring sound and the timer.
        if (isIncoming) {
            return;
        }
        if (!isAnswered) {
            MediaPlayerUtil.INSTANCE.play("sound_call.mp3", true, "VoiceCallReceiverPresenter:start");
        }
        startTimer();
    }

    @Override
    public void detachView() {
        super.detachView();
        // Once answered, stopBgm has already run in answerCall, so only an unanswered call
        // releases the player here.
        if (!isAnswered) {
            stopBgm();
        }
    }

    @Override
    public void onTimeout() {
        Toaster.show(R.string.tips_msg_not_responding);
        if (getMvpView() != null) {
            getMvpView().showCallStatus(CallEndReason.NOT_ANSWERED);
        }
    }

    public void answerCall(String roomId, final String sessionId) {
        LoganLogger.INSTANCE.debug("VoiceCallTag", "answerCall ");
        stopBgm();
        // The ring and timer stop before the network check, so a failed check does not resume
        // ringing.
        stopTimer();
        if (getMvpView() != null) {
            getMvpView().setCallState(CallModel.CallState.CONNECTING);
        }
        VoiceCallManager.INSTANCE.checkCall(roomId, sessionId, new ApiCallback<CallCheckInfo>() {
            @Override
            public void onSuccess(int code, CallCheckInfo res) {
                super.onSuccess(code, res);
                // A null result or a detached view ends the flow silently, without showing a
                // failure.
                if (res != null && getMvpView() != null) {
                    // Both a zero code and a non-empty callId are required; the stored callId is
                    // later used to stop status reporting on hang-up.
                    if (code == 0 && !TextUtils.isEmpty(res.callId)) {
                        callId = res.callId;
                        // The room id is sent as the channel id of the answer request.
                        callAnswerApi(VoiceCallReceiverPresenter.this, roomId);
                    } else {
                        getMvpView().showCallStatus(CallEndReason.FAILED);
                    }
                }
            }

            @Override
            public void onError(int code, String error) {
                super.onError(code, error);
                if (getMvpView() != null) {
                    getMvpView().showCallStatus(CallEndReason.FAILED);
                }
            }
        });
    }

    public final void answerApi(final String channelId) {
        new AnswerCallRequest(channelId)
                .holdBy(getActivity())
                .execute(new ApiCallback<CallResult>() {
                    @Override
                    public void onSuccess(int code, CallResult data) {
                        super.onSuccess(code, data);
                        // Connection starts with the call id returned by the answer request, not
                        // the one stored from the check.
                        startConnect(data.callId, "answerApi");
                    }

                    @Override
                    public void onError(int code, String error) {
                        super.onError(code, error);
                        if (getMvpView() != null) {
                            getMvpView().showCallStatus(CallEndReason.FAILED);
                        }
                    }
                });
    }

    public final void stopBgm() {
        MediaPlayerUtil.INSTANCE.release("VoiceCallReceiverPresenter:stopBGM");
    }

    @Override
    public void onCallStatusChanged(int status) {
        LoganLogger.INSTANCE.debug("VoiceCallTag", "[CallingEventSubscriber] Receiver： type = " + status);
        // Only status 3 (no answer) and status 4 (hang-up) are handled; every other value is
        // ignored.
        switch (status) {
            case 3:// 对方未应答
                Toaster.show(R.string.tips_msg_not_responding);
                if (getMvpView() != null) {
                    getMvpView().showAnswerState(CallEndReason.NOT_ANSWERED);
                }
                stopTimer();
                break;
            case 4: // 对方挂断
                Toaster.show(R.string.tips_msg_hangup_call);
                if (getMvpView() != null) {
                    // A connected call ends as HANG_UP, one still ringing as CANCEL; status
                    // reporting is stopped only for a connected call, since that path uses its
                    // callId.
                    getMvpView().showAnswerState(getMvpView().isConnected() ? CallEndReason.HANG_UP : CallEndReason.CANCEL);
                    if (getMvpView().isConnected()) {
                        ConnectionUtil.getInstance().stopStatusReport(callId);
                    }
                }
                stopTimer();
                stopBgm();
                break;
            default:
                break;
        }
    }
}
