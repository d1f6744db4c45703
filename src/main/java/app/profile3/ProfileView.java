/*
 * Extends UserInfoView with profile-screen calls a presenter uses to show another user's gender,
 * age, signature, online and live-room state, VIP and block status, and the follow, relation and
 * call buttons, and to hide the loading state.
 */
package app.profile3;

import com.live.honey.bean.OtherProfileCallButtonData;
import com.live.honey.bean.OtherProfileRelationButtonData;
import com.live.honey.bean.match.LiveRoom;

public interface ProfileView extends UserInfoView {
    void setGender(int genderFilterByUserGender);

    void showRelationButton(OtherProfileRelationButtonData data);

    void showAge(int otherAge);

    void showLiveRoomState(boolean onlineStatus, LiveRoom liveRoom);

    void setFollowState(boolean followed, boolean hasRelation);

    void setBlocked(boolean blocked);

    void showCallButton(OtherProfileCallButtonData data);

    void setOnline(boolean onlineStatus);

    void showSignature(String signature);

    void hideLoading();

    void setVip(boolean vip);
}
