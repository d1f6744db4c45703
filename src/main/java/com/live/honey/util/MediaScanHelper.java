/*
 * Adds an existing file to the media store through MediaStoreHelper. It then broadcasts a
 * media-scan request for the file, using a content URI built by FileProvider under the fixed
 * authority.
 */
package com.live.honey.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

import app.logging2.TrackerRegistry;

/******************************************************************
 * 描述：扫描媒体库 MediaScan
 ******************************************************************/
public class MediaScanHelper {

    public static String getFileProviderAuthority() {
        return "com.live.honeylite.fileprovider";
    }

    public static Uri broadcastMediaScan(Context context, File file) {
        // Null, missing or directory paths skip both steps.
        if (file != null && file.exists() && file.isFile()) {
            //将图片保存到媒体库
            MediaStoreHelper.getInstance().addImageToGallery(System.currentTimeMillis(), file);
            //发送广播扫描存储
            Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            intent.setData(FileProvider.getUriForFile(context, getFileProviderAuthority(), file));
            // Lets receivers read the content URI they are handed.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                context.sendBroadcast(intent);
            } catch (Exception e) {
                // A failed broadcast is logged, not thrown, and the media store entry has already
                // been added.
                TrackerRegistry.INSTANCE.getDefaultTracker().logError(e, "[ImageTricks] failed to send broadcast");
            }
        }
        return null;
    }

}
