/*
 * Serializable popup texts and an action string, plus the supportAnimAvatar flag exposed through
 * isSupportAnimAvatar.
 */
package com.live.honey.bean;

import java.io.Serializable;

/**
 * 动态头像设置提示。
 */
public class AnimAvatarSettingData implements Serializable {
    public String popupTip;
    public String popupButtonTip;
    public String animAction;
    public boolean supportAnimAvatar;

    public boolean isSupportAnimAvatar() {
        return supportAnimAvatar;
    }
}
