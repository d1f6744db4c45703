/*
 * Holds one service notice whose texts are already styled and whose pictures are already loaded.
 * The constructor takes every value in the order the fields are declared and stores each one in a
 * final field. The bean cannot change once built, and readers use the public fields directly
 * because there are no getters.
 */
package com.live.honey.live.bean;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.live.honey.live.proto.Live;

/**
 * A service notice ready to show: its texts already styled and its images already loaded. The
 * VIP decoration (background, icon, foreground) comes from the notice's top center background,
 * top center icon and second version background. retentionTime is in milliseconds.
 */
public class ServiceNoticeBean {
    /**
     * labels, content and powerfulContent are CharSequence, so styled text with spans is kept as
     * given and not flattened to a String.
     */
    public final CharSequence labels;
    public final String nickname;
    public final String nicknameColor;
    public final CharSequence content;
    public final String action;
    public final String countText;
    public final Bitmap icon;
    public final Drawable background;
    public final Bitmap avatar;
    public final Bitmap avatarBorder;
    public final Bitmap otherAvatar;
    public final Bitmap otherAvatarBorder;
    /**
     * An int of milliseconds caps the time at 2,147,483,647 ms, about 24.8 days.
     */
    public final int retentionTime;
    public final String src;
    /**
     * Keeps the button as the protobuf message itself rather than copying it into plain fields.
     */
    public final Live.ServiceNotice.Button buttonInfo;
    public final String iconUrl;
    public final String dynamicBackgroundUrl;
    /**
     * powerfulBackground and powerfulContent are stored whatever this flag holds.
     */
    public final boolean isPowerfulDisplay;
    public final Bitmap powerfulBackground;
    public final CharSequence powerfulContent;
    public final Bitmap vipDecorationBackground;
    public final Bitmap vipDecorationIcon;
    public final Bitmap vipDecorationForeground;
    public final boolean isBrushing;
    public final String topCenterContent;
    public final int animType;
    public final String effectId;

    /**
     * Takes twenty-seven arguments, many of the same type: nine Bitmaps, nine Strings and three
     * CharSequences. Two swapped arguments of the same type still compile, so every call must
     * follow this exact order.
     */
    public ServiceNoticeBean(CharSequence labels, String nickname, String nicknameColor, CharSequence content,
                             String action, String countText, Bitmap icon, Drawable background,
                             Bitmap avatar, Bitmap avatarBorder, Bitmap otherAvatar, Bitmap otherAvatarBorder,
                             int retentionTime, String src, Live.ServiceNotice.Button buttonInfo,
                             String iconUrl, String dynamicBackgroundUrl, boolean isPowerfulDisplay,
                             Bitmap powerfulBackground, CharSequence powerfulContent,
                             Bitmap vipDecorationBackground, Bitmap vipDecorationIcon,
                             Bitmap vipDecorationForeground, boolean isBrushing, String topCenterContent,
                             int animType, String effectId) {
        this.labels = labels;
        this.nickname = nickname;
        this.nicknameColor = nicknameColor;
        this.content = content;
        this.action = action;
        this.countText = countText;
        this.icon = icon;
        this.background = background;
        this.avatar = avatar;
        this.avatarBorder = avatarBorder;
        this.otherAvatar = otherAvatar;
        this.otherAvatarBorder = otherAvatarBorder;
        this.retentionTime = retentionTime;
        this.src = src;
        this.buttonInfo = buttonInfo;
        this.iconUrl = iconUrl;
        this.dynamicBackgroundUrl = dynamicBackgroundUrl;
        this.isPowerfulDisplay = isPowerfulDisplay;
        this.powerfulBackground = powerfulBackground;
        this.powerfulContent = powerfulContent;
        this.vipDecorationBackground = vipDecorationBackground;
        this.vipDecorationIcon = vipDecorationIcon;
        this.vipDecorationForeground = vipDecorationForeground;
        this.isBrushing = isBrushing;
        this.topCenterContent = topCenterContent;
        this.animType = animType;
        this.effectId = effectId;
    }
}
