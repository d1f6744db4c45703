package com.live.honey.live.bean;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * A user entering the room, ready to show as a banner: the styled message, the stretched
 * background and the badge, with the user's avatar and entrance effect.
 */
public class EnterMsgBean {
    private final CharSequence message;
    private final Drawable backgroundBitmap;
    private final Bitmap badge;
    public String avatarUrl;
    public String avatarBorderUrl;
    public String entranceEffectUrl;

    public EnterMsgBean(CharSequence message, Drawable backgroundBitmap, Bitmap badge) {
        this.message = message;
        this.backgroundBitmap = backgroundBitmap;
        this.badge = badge;
    }

    public CharSequence getMessage() {
        return message;
    }

    public Drawable getBackgroundBitmap() {
        return backgroundBitmap;
    }

    public Bitmap getBadge() {
        return badge;
    }
}
