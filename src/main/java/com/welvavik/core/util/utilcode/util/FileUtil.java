// Small replacement for the utility part of the app's core library (com.welvavik.core.util.utilcode),
// which no registry serves; only the members the app calls.
package com.welvavik.core.util.utilcode.util;

import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Thin path-or-file facade used by callers: most methods pass straight to FileUtils, and several
 * names map to the same operation (createDir, createOrExistsDir; delete, deleteFile). A null path
 * gives false or null here instead of an exception.
 */
public final class FileUtil {
    private FileUtil() {
    }

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean exists(File file) {
        return file != null && file.exists();
    }

    public static boolean createDir(String path) {
        return FileUtils.createOrExistsDir(path);
    }

    public static boolean createDir(File dir) {
        return FileUtils.createOrExistsDir(dir);
    }

    public static boolean createOrExistsDir(File dir) {
        return FileUtils.createOrExistsDir(dir);
    }

    public static boolean createOrExistsDir(String path) {
        return FileUtils.createOrExistsDir(path);
    }

    public static boolean delete(File file) {
        return FileUtils.delete(file);
    }

    public static boolean delete(String path) {
        return FileUtils.delete(path);
    }

    public static boolean deleteFile(String path) {
        return FileUtils.delete(path);
    }

    public static boolean deleteDir(String path) {
        // On a path that names a plain file, FileUtils.deleteDir lists no children and then
        // deletes the file itself, so this removes files as well as folders.
        return path != null && FileUtils.deleteDir(new File(path));
    }

    public static boolean isValidFile(File file) {
        // Directories, missing files and unreadable files all give false; readFile2String relies
        // on this check before reading.
        return file != null && file.isFile() && file.canRead();
    }

    public static boolean isNonEmptyFile(File file) {
        return isValidFile(file) && file.length() > 0;
    }

    /** The canonical path of a plain or file:// path; null when there is none. */
    public static String getRealPath(String path) {
        if (path == null || path.isEmpty()) {
            return null;
        }
        if (path.startsWith("file://")) {
            path = Uri.parse(path).getPath();
        }
        // The canonical form resolves "." and ".." segments and symbolic links; when the
        // filesystem query fails, the absolute path without that resolution is returned instead.
        try {
            return new File(path).getCanonicalPath();
        } catch (IOException e) {
            return new File(path).getAbsolutePath();
        }
    }

    public static boolean writeFileFromString(File file, String content) {
        return FileUtils.writeFileFromString(file, content);
    }

    public static boolean writeFileFromString(String path, String content) {
        return path != null && FileUtils.writeFileFromString(new File(path), content);
    }

    /** The file's text (UTF-8), or null when it can't be read. */
    public static String readFile2String(File file) {
        if (!isValidFile(file)) {
            return null;
        }
        try {
            // Reads the whole file into memory at once, so very large files cost their full size
            // in heap. Byte sequences that are not valid UTF-8 are replaced rather than rejected.
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    public static String readFile2String(String path) {
        return path == null ? null : readFile2String(new File(path));
    }

    /** Unpacks the zip into destDir; entries that would leave destDir are refused. */
    public static boolean unzipFile(String zipPath, String destDir) {
        // The destination folder is created before the zip is opened, so it can exist even when
        // the archive turns out to be unreadable.
        if (zipPath == null || destDir == null || !FileUtils.createOrExistsDir(destDir)) {
            return false;
        }
        try (ZipFile zip = new ZipFile(zipPath)) {
            // The trailing separator stops a sibling from passing the prefix test. With destDir
            // /data/out, an entry resolving to /data/output/x fails because its path does not
            // start with "/data/out/". An entry "../x" resolves to /data/x and is refused in the
            // same way.
            String root = new File(destDir).getCanonicalPath() + File.separator;
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File out = new File(destDir, entry.getName());
                if (!out.getCanonicalPath().startsWith(root)) {
                    // Extraction stops at the first refused entry and returns false; entries
                    // written before it stay on disk.
                    return false;
                }
                if (entry.isDirectory()) {
                    if (!FileUtils.createOrExistsDir(out)) {
                        return false;
                    }
                    continue;
                }
                // Archives may list a file without a separate entry for its folder, so the parent
                // folder is made here. The parent is never null because out is built under
                // destDir.
                if (!FileUtils.createOrExistsDir(out.getParentFile())) {
                    return false;
                }
                // An existing file at the target is truncated and overwritten. Data is copied in 8
                // KiB chunks.
                try (InputStream in = zip.getInputStream(entry); OutputStream os = new FileOutputStream(out)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        os.write(buffer, 0, n);
                    }
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
