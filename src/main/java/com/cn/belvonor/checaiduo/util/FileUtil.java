/*
 * Turns a file or content URI into a filesystem path. A scheme-less or file URI yields its own
 * path. A content URI is queried through the content resolver for the media store DATA column,
 * read from the first row only. Other schemes, a null URI, a null cursor or an empty result give
 * null.
 */
package com.cn.belvonor.checaiduo.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class FileUtil {

    /**
     * file:// 取路径，content:// 从媒体库查询 DATA 列
     */
    public static String getRealFilePathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A URI with no scheme is treated as a bare path.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        String path = null;
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
                }
                // Closed whether or not a row was found.
                cursor.close();
            }
        }
        return path;
    }
}
