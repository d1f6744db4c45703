package device.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File copies and clean-up.
 */
public final class FileCopier {

    private FileCopier() {
    }

    /** Copies source over target, creating target's folder. */
    public static void copy(File source, File target) throws IOException {
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        byte[] buffer = new byte[8192];
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
    }

    /**
     * Copies the file at path into the temporary (cache) folder, so later work on it leaves the
     * original alone. Returns the copy, or the original file when it can't be copied.
     */
    public static File copy(String path) {
        File source = new File(path);
        File target = new File(System.getProperty("java.io.tmpdir"),
                "copy_" + System.nanoTime() + "_" + source.getName());
        try {
            copy(source, target);
            return target;
        } catch (IOException e) {
            target.delete();
            return source;
        }
    }

    public static boolean exists(File file) {
        return file != null && file.exists();
    }

    /** Deletes the file, or the folder with all it holds. */
    public static boolean delete(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        clearDir(file);
        return file.delete();
    }

    /** Deletes everything inside the folder and keeps the folder. */
    public static void clearDir(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            delete(child);
        }
    }
}
