/*
 * Works through one shared instance that holds no state. The folder getters create missing folders
 * before returning them. addImageToGallery builds its MediaStore values from the file name, a MIME
 * type taken from the extension and the given date, and removes its own entry again when the copy
 * into it fails.
 */
package com.live.honey.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

import appcontext.AppContextHolder;

/**
 * The public photo folders and adding a saved image to the system gallery.
 */
public class MediaStoreHelper {

    private static final MediaStoreHelper INSTANCE = new MediaStoreHelper();

    public static MediaStoreHelper getInstance() {
        return INSTANCE;
    }

    /** DCIM/Camera, created when missing. */
    public File getCameraDir() {
        return ensureDir(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera"));
    }

    /** Pictures, created when missing. */
    public File getPictureDir() {
        return ensureDir(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
    }

    /**
     * mkdirs also makes missing parent folders; its result is not checked, and the same File comes
     * back either way.
     */
    private static File ensureDir(File dir) {
        if (!dir.exists()) {
            //noinspection ResultOfMethodCallIgnored
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Adds file to the gallery with dateTaken (ms). From Android 10 the bytes are copied into a
     * new gallery entry under Pictures; before that the entry points at the file. Returns the
     * entry, or null when it could not be made.
     */
    public Uri addImageToGallery(long dateTaken, File file) {
        // A null, missing or directory path ends here, before any MediaStore row is made.
        if (file == null || !file.isFile()) return null;
        ContentResolver resolver = AppContextHolder.getContext().getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Images.Media.MIME_TYPE, mimeTypeOf(file));
        values.put(MediaStore.Images.Media.DATE_TAKEN, dateTaken);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
                Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                // insert gives null when the provider does not create the row.
                if (uri == null) return null;
                // The input stream opens first, so an unreadable file fails before the output
                // opens; the catch below still removes the row.
                try (InputStream in = new FileInputStream(file); OutputStream out = resolver.openOutputStream(uri)) {
                    if (out == null) {
                        // The row already exists, so it is deleted to keep an empty entry out of
                        // the gallery.
                        resolver.delete(uri, null, null);
                        return null;
                    }
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
                } catch (Exception e) {
                    // Removes the partly written entry, then rethrows so the outer catch returns
                    // null.
                    resolver.delete(uri, null, null);
                    throw e;
                }
                return uri;
            }
            // Before Android 10 no bytes are copied; the entry refers to the file where it lies.
            values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
            return resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String mimeTypeOf(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // "IMG_01.PNG" gives "png"; a name without a dot gives an empty extension.
        String extension = dot >= 0 ? name.substring(dot + 1).toLowerCase(Locale.ENGLISH) : "";
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        // Any extension the map has no type for, including a missing one, is filed as JPEG.
        return type != null ? type : "image/jpeg";
    }
}
