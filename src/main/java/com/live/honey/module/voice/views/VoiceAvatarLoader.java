/*
 * Thin wrappers that send avatar URLs to UserImageLoader and set a RippleView's point color from a
 * User.
 */
package com.live.honey.module.voice.views;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;

import com.live.honey.bean.User;
import com.live.honey.util.AndroidUtils;
import com.live.honey.util.glide.UserImageLoader;
import com.live.honey.view.RippleView;
import com.live.honeylite.R;

public class VoiceAvatarLoader {

    // 加载用户头像
    public static void loadUserAvatar(Object owner, ImageView avatarImage, User user) {
        // A null user loads nothing and leaves the image view as it is; otherwise the fourth
        // argument is 0.
        if (user == null) return;
        int defaultGender = 0;
        UserImageLoader.avatar(owner, avatarImage, user.getAvatar(), defaultGender);
    }

    /**
     * 加载 URL 头像
     */
    public static void loadAvatarUrl(Object owner, ImageView avatarImage, String url) {
        UserImageLoader.avatar(owner,avatarImage, url, 0);
    }

    public static void loadAvatarSized(Object owner, ImageView avatarImage, String url, int size) {
        // Same call as loadAvatarUrl, but the caller's size fills the fourth argument instead of
        // 0.
        UserImageLoader.avatar(owner,avatarImage, url, size);
    }

    /**
     * 加载带边框的头像
     */
    public static void loadAvatarBorder(Object owner, ImageView avatar, String url) {
        UserImageLoader.avatarBorder(owner, avatar, url);
    }

    /**
     * 应用圆圈颜色
     */
    public static void applyCircleColor(RippleView rippleView, User user) {
        if (user == null) return;

        // A set circleColor goes through Color.parseColor, which takes forms like "#RRGGBB" or
        // "#AARRGGBB" and throws on anything else. A null or empty value falls back to the
        // resource color.
        if (!TextUtils.isEmpty(user.circleColor)) {
            int ringColor = Color.parseColor(user.circleColor);
            rippleView.setPointColor(ringColor);
        } else {
            rippleView.setPointColor(AndroidUtils.getColor2(R.color.color_ffffff10));
        }
    }
}
