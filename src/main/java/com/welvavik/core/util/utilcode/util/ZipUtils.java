// Small replacement for the utility part of the app's core library (com.welvavik.core.util.utilcode),
// which no registry serves; only the members the app calls.
package com.welvavik.core.util.utilcode.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class ZipUtils {
    private ZipUtils() {
    }

    /** Zips the files (folders with their content) into zipFile; false when any could not be read. */
    public static boolean zipFiles(Collection<File> files, File zipFile) {
        if (files == null || zipFile == null) {
            return false;
        }
        // The stream is closed on every path, the early false returns included; zipFile is not
        // removed when the result is false.
        try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zipFile))) {
            for (File file : files) {
                // Stops at the first file that does not exist; entries written before it stay in
                // zipFile.
                if (!zip(file, "", zos)) {
                    return false;
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * root is the path prefix inside the archive, "" at the top. E.g. folder a holding b.txt gives
     * the entry a/b.txt.
     */
    private static boolean zip(File file, String root, ZipOutputStream zos) throws IOException {
        if (file == null || !file.exists()) {
            return false;
        }
        String name = root + file.getName();
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            // An empty folder, or one whose listing fails (null), gets a single entry ending in
            // "/", so it still appears in the archive.
            if (children == null || children.length == 0) {
                zos.putNextEntry(new ZipEntry(name + "/"));
                zos.closeEntry();
                return true;
            }
            for (File child : children) {
                // One missing child fails the whole zip.
                if (!zip(child, name + "/", zos)) {
                    return false;
                }
            }
            return true;
        }
        zos.putNextEntry(new ZipEntry(name));
        // A read failure here throws out to zipFiles, which then returns false.
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                zos.write(buffer, 0, n);
            }
        }
        zos.closeEntry();
        return true;
    }
}
