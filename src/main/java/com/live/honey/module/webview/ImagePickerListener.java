package com.live.honey.module.webview;

import web.bridge.MediaCallback;

/**
 * Default empty listener for image picker calls from the web page.
 */
public class ImagePickerListener implements MediaCallback {
    public void onDeleteCheckedImages(String uuid, String guid, String callback) {}
    public void onReadImages(String uuid, boolean showCamera, int max, boolean isCrop, float whRatio, float cropFramePadding, String callback) {}
}
