/*
 * Creates files under the app directory given by PathUtils, making the needed subdirectory first.
 * getOrCreateDir builds and creates the directory, and the two create methods put a named file
 * inside it, returning null instead of throwing when any step fails.
 */
package com.live.honey.util;

import java.io.File;
import java.io.IOException;

import app.log.LoganLogger;

public final class FileUtils {
    /**
     * Computed once when the class loads. Directory names are appended by plain string
     * concatenation, with no separator added between the two.
     */
    public static final String APP_DIR_PATH = com.welvavik.core.util.utilcode.util.PathUtils.getAppDirPath();

    public static File getOrCreateDir(String dirName) {
        try {
            File dir = new File(APP_DIR_PATH + dirName);
            if (!dir.exists()) {
                // The result of mkdirs is not checked, so the File is returned even if the
                // directory could not be made; only an exception gives null.
                dir.mkdirs();
            }

            return dir;
        } catch (Exception e) {
            return null;
        }
    }

    public static File createAudioFile(String fileName) {
        try {
            File dir = getOrCreateDir("audio");
            File audioFile = new File(dir, fileName);
            // createNewFile leaves an existing file of the same name untouched, so a repeated name
            // returns the old file with its contents.
            audioFile.createNewFile();
            if (audioFile.canWrite()) {
                return audioFile;
            } else {
                // Throwing here sends the unwritable case into the catch, which logs the message
                // and returns null.
                throw new IOException("Cannot write to " + audioFile.getParent());
            }
        } catch (Exception e) {
            LoganLogger.INSTANCE.info("FileUtils", e.getMessage());
            return null;
        }
    }

    public static File createPhotoFile(String fileName) {
        try {
            // Same flow as createAudioFile, inside a nested photo directory.
            File dir = getOrCreateDir("honey/photo");
            File audioFile = new File(dir, fileName);
            audioFile.createNewFile();
            if (audioFile.canWrite()) {
                return audioFile;
            } else {
                throw new IOException("Cannot write to " + audioFile.getParent());
            }
        } catch (Exception e) {
            LoganLogger.INSTANCE.info("FileUtils", e.getMessage());
            return null;
        }
    }

}
