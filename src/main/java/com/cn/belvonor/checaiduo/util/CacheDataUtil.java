/*
 * Empties the app's internal cache directory by deleting everything inside it recursively, while
 * keeping the cache directory itself.
 */
package com.cn.belvonor.checaiduo.util;

import android.content.Context;

import java.io.File;

public class CacheDataUtil {

    /**
     * 清除本应用内部缓存 /data/data/包名/cache
     */
    public static boolean cleanInternalCache(Context context) {
        return deleteContents(context.getCacheDir());
    }

    private static boolean deleteContents(File dir) {
        boolean done = true;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    // Contents go first because File.delete fails on a non-empty directory; any
                    // failure makes the result false, but deletion continues.
                    done &= deleteContents(file);
                }
                done &= file.delete();
            }
        }
        return done;
    }
}
