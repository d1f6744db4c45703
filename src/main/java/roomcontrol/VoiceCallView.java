/*
 * Screen contract a VoiceCallPresenter drives: the presenter pushes user, call info, status,
 * intimacy, crystal task, audio volume and follow state into it.
 */
package roomcontrol;

import app.audio2.AudioVolumeWeight;
import app.call.CallEndReason;

import callstate.CallModel;

import com.live.honey.bean.User;
import com.live.honey.bean.call.CallInfoBean;
import com.live.honey.bean.call.CrystalTaskData;
import com.live.honey.bean.im.IntimacyData;

import mvp.BaseView;

public interface VoiceCallView extends BaseView {

    void showMessage(String message);

    void setCallState(CallModel.CallState connecting);

    void showCallInfo(CallInfoBean welroRoManager);

    void showUser(User user);

    void showCallStatus(CallEndReason failed);

    void showCrystalTask(CrystalTaskData crystalTask);

    void showIntimacy(IntimacyData intimacyData);

    void onAudioVolume(boolean isSpeaking, AudioVolumeWeight audioVolumeWeight);

    /**
     * Read by the link success callback so CONNECTED is set only once.
     */
    CallModel.CallState getState();

    boolean isConnected();

    void setFollow(boolean isFollow);
}
