/*
 * Declares what a multi-seat voice room view must handle: room and seat data, mic roles and mute
 * changes, emoji, gift and star-light effects, PK and game changes, and IM connection results. It
 * holds no state itself; the implementing view keeps whatever arrives through setLinkData,
 * updateLinkData and setSeatConfig. No call order is enforced by the interface.
 */
package com.live.honey.live.component.voiceConnection.multiVoice;

import com.live.honey.live.bean.EmoticonBean;
import com.live.honey.live.bean.LinkDataBean;
import com.live.honey.live.bean.RoomProfileFullBean;
import com.live.honey.live.bean.RoomShowMode;
import com.live.honey.live.event.BottomGameChangeEvent;
import com.live.honey.live.proto.PbMicStarLight;

import java.util.List;
import java.util.Map;

import app.audio2.AudioVolumeWeight;

public interface IMultiVoiceView {
    void setMicRole(int micRole);

    void setLinkData(RoomProfileFullBean roomProfileFullBean);

    void setMasterId(String masterId);

    void refreshBosomAnim();

    void applySuccess(LinkDataBean linkDataBean);

    void showBigSeatAlert();

    void muteSelf(int seatNo, boolean isMute);

    void setStarVisibility(int visibility);

    /**
     * Returns a map of string keys to ints for the given user id; the keys and their meaning are
     * set by the implementer.
     */
    Map<String, Integer> getPosition(String userId);

    void handlePk(boolean isOpen, int state);

    void imConnectError(int code, String msg);

    void imConnectSuccess();

    void micEmoji(EmoticonBean bean);

    void micGiftGif(String userId, String giftUrl);

    void setSeatConfig(boolean alwaysShowMic, List<String> seatDataList);

    void onDetach();

    void reset();

    /**
     * Receives one volume-weight entry per reported speaker, as an array from the audio layer.
     */
    void audioVolumeChange(AudioVolumeWeight[] volumes);

    void showInviteMemberDialog(String roomId);

    void micStarLight(PbMicStarLight pbMicStarLight);

    void changeRoomMode(boolean isMixMode, RoomShowMode roomShowMode);

    void updateLinkData(List<LinkDataBean> linkDataBeans);

    void bottomRoomGameChangeEvent(BottomGameChangeEvent event);
}
