/*
 * Sums file sizes and deletes file trees recursively, always visiting a directory's children
 * before the directory itself.
 */
package com.syrotro.mobile.utils;

import java.io.File;

/**
 * 文件大小与删除
 */
public class FileUtil {

    /**
     * 文件或目录（含子目录）的总字节数
     */
    public static long getFileSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null for an unreadable directory, which then adds 0 to the total.
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getFileSize(f);
            }
        }
        return size;
    }

    /**
     * 删除目录及其中所有文件
     */
    public static void deleteDirectory(String path) {
        delete(new File(path));
    }

    private static void delete(File file) {
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                delete(f);
            }
        }
        // Runs after the children are gone because a non-empty directory cannot be deleted; the
        // result is ignored, so a failed delete goes unnoticed.
        file.delete();
    }
}
