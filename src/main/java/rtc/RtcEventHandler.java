/*
 * Declares the callbacks a voice link implementation calls on the app. It holds no state, and no
 * method has a default body, so each implementer must supply every one.
 */
package rtc;

import android.view.SurfaceView;

import java.util.List;

import app.audio2.AudioVolumeWeight;
import im.user.LinkUser;

/**
 * What a voice link reports to the app: link invitations, applications and confirmations, the
 * channel's members, quality and volume, stream messages and the engine's key and error requests.
 */
public interface RtcEventHandler {
    /**
     * Both user lists arrive in one call, so an implementer sees the linked and the present users
     * together.
     */
    void receiveLinkedList(List<LinkUser> linkUserList, List<LinkUser> presentUserList, String attachInfo);

    void receiveUserInvite(String attachInfo, String linkerId);

    void receiveUserApply(String type, List<LinkUser> linkUsers, String linkerId);

    void receiveDestroyChannel(String channelId);

    void onAudioQuality(int uid, int quality, short delay, short lost);

    void onNetworkQuality(int uid, int txQuality, int rxQuality);

    void onlineSuccess(int userId);

    void offlineSuccess(int userId);

    void onlineFail(int userId);

    void receiveConfirmLink(String type, List<LinkUser> linkUsers, String linkerId);

    void receiveCancelLink(String attachInfo, List<LinkUser> linkUsers, String linkerId);

    /**
     * Channel member ids here are long, while the quality, online and stream callbacks take int
     * uids, so matching them needs a widening conversion.
     */
    void channelAdd(long uid, SurfaceView surfaceView);

    void channelRemove(long uid);

    void onRtcError(int code);

    void joinSuccess(int id);

    void receiveCustomMessage(int uid, String customMsg);

    void linkEngineDidConnected();

    void onStreamMessageError(int uid, int streamId, int error, int missed, int cached);

    /**
     * The payload arrives as raw bytes, and decoding it is left to the implementer.
     */
    void onStreamMessage(int uid, int streamId, byte[] data);

    void receiveKickUser(String attachInfo, String linkerId);

    void audioVolumeChange(AudioVolumeWeight[] volumes);

    void localAudioVolumeChange(AudioVolumeWeight[] volume, int totalVolume);

    void error(int code, String message);

    void requestChannelKey(int changeType);
}
