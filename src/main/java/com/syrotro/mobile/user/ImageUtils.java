/*
 * Helpers for avatar and feedback uploads. They turn a bitmap into a string or shrink an image
 * file by passing straight to ImagePicUtils. They also map a picked image's Uri to a file-system
 * path. getImageAbsolutePath19 chooses a route by the form of the Uri: document Uris by their
 * provider authority, plain content Uris, and file Uris. Every route that needs a provider lookup
 * ends in getDataColumn, which reads the MediaStore data column of the first matching row.
 */
package com.syrotro.mobile.user;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import com.syrotro.mobile.utils.ImagePicUtils;

/**
 * 头像、反馈图片上传用；转换与缩小交给 ImagePicUtils
 */
public class ImageUtils {

    /**
     * Both this and convertIconToString1 call the same ImagePicUtils method, so they give the same
     * string for the same bitmap.
     */
    public static String convertIconToString(Bitmap bitmap) {
        return ImagePicUtils.convertIconToString(bitmap);
    }

    public static String convertIconToString1(Bitmap bitmap) {
        return ImagePicUtils.convertIconToString(bitmap);
    }

    public static Bitmap lessenUriImage(String path) {
        return ImagePicUtils.lessenUriImage(path);
    }

    /**
     * 由图库返回的 Uri 得到文件的绝对路径（4.4 起图库返回 document Uri）
     */
    public static String getImageAbsolutePath19(Context context, Uri imageUri) {
        // Null context or Uri gives null rather than an exception, the same answer as an unknown
        // Uri.
        if (context == null || imageUri == null) {
            return null;
        }
        if (DocumentsContract.isDocumentUri(context, imageUri)) {
            String docId = DocumentsContract.getDocumentId(imageUri);
            String authority = imageUri.getAuthority();
            // External-storage documents carry "volume:relative path". For "primary:DCIM/a.jpg",
            // split[1] is "DCIM/a.jpg", which is appended to the external storage directory. The
            // volume part is never used.
            if ("com.android.externalstorage.documents".equals(authority)) {
                String[] split = docId.split(":");
                return android.os.Environment.getExternalStorageDirectory() + "/" + split[1];
            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                // A "raw:" id already holds the file path: "raw:/sdcard/Download/a.jpg" yields
                // "/sdcard/Download/a.jpg".
                if (docId.startsWith("raw:")) {
                    return docId.substring(4);
                }
                try {
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                    return getDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            } else if ("com.android.providers.media.documents".equals(authority)) {
                // Media ids look like "image:42". split[1] "42" is matched against the images
                // table _id through a bound argument, whatever type appears before the colon.
                String[] split = docId.split(":");
                return getDataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media._ID + "=?", new String[]{split[1]});
            }
        } else if ("content".equalsIgnoreCase(imageUri.getScheme())) {
            return getDataColumn(context, imageUri, null, null);
        } else if ("file".equalsIgnoreCase(imageUri.getScheme())) {
            return imageUri.getPath();
        }
        // Document Uris from any other authority, and schemes other than content and file, end
        // here.
        return null;
    }

    /**
     * Returns the data column of the first row only. It returns null when the query gives no
     * cursor or no rows. getColumnIndexOrThrow throws if the provider has no such column.
     */
    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String column = MediaStore.Images.Media.DATA;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{column}, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(column));
            }
        } finally {
            // The finally block closes the cursor on every path, including the early return and a
            // throw from getColumnIndexOrThrow.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
