package com.briterel.dakahao.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 图片压缩。Photos are decoded at a reduced size before they are shown or saved for upload.
 */
public class BitmapUtils {

    private static BitmapUtils instance;

    public static synchronized BitmapUtils getInstance() {
        if (instance == null) {
            instance = new BitmapUtils();
        }
        return instance;
    }

    /**
     * Decodes the file at path, sub-sampled by the largest power of two that keeps both sides at
     * least reqWidth x reqHeight. For example, a 4000x3000 photo asked for at 200x200 is decoded at
     * 1/8, 500x375. Returns null when the file cannot be decoded.
     */
    public Bitmap getCompressedBitmap(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        if (options.outWidth > 0 && options.outHeight > 0) {
            while (options.outWidth / (sampleSize * 2) >= reqWidth
                    && options.outHeight / (sampleSize * 2) >= reqHeight) {
                sampleSize *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }
}
