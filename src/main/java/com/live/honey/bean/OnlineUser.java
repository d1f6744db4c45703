/*
 * A user listed as online in a room, with a nickname and nickname style, an avatar and its frame,
 * a mic state and labels. Getters read these fields straight through.
 */
package com.live.honey.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 在线用户（直播间）。
 */
public class OnlineUser implements Serializable {
    public String uid;
    public String nickname;
    public String avatar;
    public String avatarBorder;
    public String nicknameStyleId;
    public boolean isOnMic;
    public List<User.LabelsBean> labels;

    public String getAvatarBorder() {
        return avatarBorder;
    }

    public List<User.LabelsBean> getLabels() {
        return labels;
    }
    /**
     * Named getName, but it returns the nickname field.
     */
    public String getName() {
        return nickname;
    }
    
    public String getAvatar() {
        return avatar;
    }
    
    public boolean isOnMic() {
        return isOnMic;
    }
}
