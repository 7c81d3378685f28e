/*
 * Reads and writes UTF-8 text files under a TBTY folder on external storage, addressed by a
 * subdirectory and a file name. A read returns an empty string for a missing or unreadable file,
 * and a write overwrites the whole file. The three extra save methods just forward to
 * writeStringToSDCard, and I/O errors are printed and swallowed rather than thrown.
 */
package com.syrotro.mobile.utils;

import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 在 SD 卡 /TBTY/ 目录下按 目录/文件名 读写文本（配置、列表缓存）
 */
public class FileHelper {

    private static File getFile(String dir, String fileName) {
        // dir is appended after "/TBTY/" as given, so it may itself contain further slashes.
        return new File(Environment.getExternalStorageDirectory().getPath() + "/TBTY/" + dir, fileName);
    }

    /**
     * 读取文件内容，文件不存在或读不出时返回 ""
     */
    public static String readStringFromSDCard(String dir, String fileName) {
        File file = getFile(dir, fileName);
        if (!file.exists()) {
            return "";
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Collects the whole file in 8 KB chunks and decodes it once at the end, so a
            // multi-byte UTF-8 character split across two chunks still decodes correctly.
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 把文本写入文件（覆盖），目录不存在时创建
     */
    public static void writeStringToSDCard(String dir, String fileName, String content) {
        File file = getFile(dir, fileName);
        // Creates any missing parent folders; if that fails, opening the stream throws an
        // IOException, which the catch below swallows.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // String.valueOf writes the text "null" for a null content instead of failing.
            out.write(String.valueOf(content).getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void writeConfigToSDCard(String dir, String fileName, String content) {
        writeStringToSDCard(dir, fileName, content);
    }

    public static void saveString2SDCard(String dir, String fileName, String content) {
        writeStringToSDCard(dir, fileName, content);
    }

    public static void SaveString2SD(String dir, String fileName, String content) {
        writeStringToSDCard(dir, fileName, content);
    }
}
