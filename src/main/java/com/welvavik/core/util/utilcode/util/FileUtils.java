// Small replacement for the utility part of the app's core library (com.welvavik.core.util.utilcode),
// which no registry serves; only the members the app calls.
package com.welvavik.core.util.utilcode.util;

import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Null arguments give false or an empty list rather than throwing. delete and deleteDir call each
 * other to walk a folder tree depth-first.
 */
public final class FileUtils {
    private FileUtils() {
    }

    public static boolean isFileExists(File file) {
        return file != null && file.exists();
    }

    public static boolean createOrExistsDir(File dir) {
        // When the path already exists as a plain file the result is false and no folder is made;
        // otherwise mkdirs also creates any missing parents.
        return dir != null && (dir.exists() ? dir.isDirectory() : dir.mkdirs());
    }

    public static boolean createOrExistsDir(String dirPath) {
        return dirPath != null && createOrExistsDir(new File(dirPath));
    }

    /** Deletes a file, or a folder with all it holds. */
    public static boolean delete(File file) {
        if (file == null) {
            return false;
        }
        // A path that does not exist counts as already deleted and returns true.
        return file.isDirectory() ? deleteDir(file) : !file.exists() || file.delete();
    }

    public static boolean delete(String path) {
        return path != null && delete(new File(path));
    }

    public static boolean deleteDir(File dir) {
        if (dir == null) {
            return false;
        }
        if (!dir.exists()) {
            return true;
        }
        // listFiles returns null on an I/O error; then only the folder itself is tried, which
        // fails if it still holds entries.
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // The walk stops at the first child that cannot be removed, leaving the tree
                // partly deleted.
                if (!delete(child)) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    public static List<File> listFilesInDir(File dir, boolean recursive) {
        return listFilesInDirWithFilter(dir, file -> true, recursive);
    }

    public static List<File> listFilesInDirWithFilter(String dirPath, FileFilter filter, boolean recursive) {
        return listFilesInDirWithFilter(dirPath == null ? null : new File(dirPath), filter, recursive);
    }

    public static List<File> listFilesInDirWithFilter(File dir, FileFilter filter, boolean recursive) {
        List<File> list = new ArrayList<>();
        if (dir == null || !dir.isDirectory()) {
            return list;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return list;
        }
        for (File file : files) {
            // The filter only decides what is added. Folders the filter rejects are still
            // descended into when recursive is true, and each folder is listed before its
            // contents.
            if (filter.accept(file)) {
                list.add(file);
            }
            if (recursive && file.isDirectory()) {
                list.addAll(listFilesInDirWithFilter(file, filter, true));
            }
        }
        return list;
    }

    public static boolean writeFileFromString(File file, String content) {
        return writeFileFromString(file, content, false);
    }

    public static boolean writeFileFromString(File file, String content, boolean append) {
        if (file == null || content == null) {
            return false;
        }
        File parent = file.getParentFile();
        // getParentFile is null for a bare relative name such as "a.txt"; the file is then written
        // relative to the working directory with no folder created.
        if (parent != null && !createOrExistsDir(parent)) {
            return false;
        }
        // With append false, an existing file is truncated before the text is written.
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file, append), StandardCharsets.UTF_8)) {
            writer.write(content);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
