/*
 * Encodes a bitmap as JPEG at quality 100 into an in-memory byte array; JPEG keeps no alpha
 * channel.
 */
package com.cn.belvonor.checaiduo.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class BitmapUtil {

    public static byte[] bitmap2Bytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }
}
