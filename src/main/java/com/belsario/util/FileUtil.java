/*
 * File helpers for storing a download: creating an empty file with its folders, copying in chunks,
 * deleting, and making random UUID names.
 */
package com.belsario.util;

import com.belsario.core.utils.ErrorLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

public class FileUtil {
    public static boolean deleteFile(File file) {
        return file.delete();
    }

    /** Creates dir (with its parents) and the empty file name in it; null when that fails. */
    public static File createFile(String dir, String name) {
        File file = new File(dir, name);
        try {
            file.getParentFile().mkdirs();
            // If the file already exists, createNewFile returns false and that existing file is
            // returned unchanged; a folder that could not be made shows up here as an IOException,
            // which gives null.
            file.createNewFile();
            return file;
        } catch (IOException e) {
            return null;
        }
    }

    public static boolean copyFile(File src, File dst, int bufferSize) {
        // try-with-resources closes both streams even on failure, and opening dst empties an
        // existing file first.
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            byte[] buffer = new byte[bufferSize];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            ErrorLogger.log(e, new FileUtil());
            return false;
        }
    }

    /** A name no other call returns. */
    public static String generateFileName() {
        return UUID.randomUUID().toString();
    }
}
