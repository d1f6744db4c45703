package com.live.honey.util.glide;

import java.io.File;

/**
 * Result of WatermarkUtil.createWatermarkBitmap: the watermarked copy, written to the image cache.
 */
public interface WatermarkListener {
    void onSuccess(File data);
}
