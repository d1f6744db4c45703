package com.live.honey.util.glide;

import android.graphics.Bitmap;

/**
 * Result of a bitmap request made through ImgLoadUtil.loadIntoViewWithProgress.
 */
public interface OnImageRequestListener {
    void onImageReady(Bitmap resource);

    void onError();
}
