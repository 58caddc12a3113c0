package com.briterel.dakahao.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片文件。Keeps the folder where downloaded gifs are cached (looked up by file name), the folder
 * where compressed photos are written before upload, and makes video thumbnails.
 */
public class UtilImags {

    private static UtilImags instance;

    public static synchronized UtilImags getInstance() {
        if (instance == null) {
            instance = new UtilImags();
        }
        return instance;
    }

    /**
     * Folder of the photos written for upload, ending with a separator so a file name can be
     * appended: the app's external pictures folder, or its internal files folder without external
     * storage. The folder is created when missing.
     */
    public static String SHOWFILEURL(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), "pictures");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }

    /** Folder of the downloaded gifs, created when missing. */
    public File GifFile(Context context) {
        File base = context.getExternalCacheDir();
        if (base == null) {
            base = context.getCacheDir();
        }
        File dir = new File(base, "gif");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** The cached gif with this file name, or null when it has not been downloaded (or is empty). */
    public File FileIsExit(Context context, String name) {
        File file = new File(GifFile(context), name);
        return file.isFile() && file.length() > 0 ? file : null;
    }

    /**
     * Writes bitmap as a JPEG of the given quality (0-100) to path and returns the file, or null
     * when there is no bitmap or the file cannot be written.
     */
    public File saveBitmapFile(Bitmap bitmap, String path, int quality) {
        if (bitmap == null) {
            return null;
        }
        File file = new File(path);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.flush();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * A frame of the video at path. MICRO_KIND gives it cropped and scaled to width x height; any
     * other kind gives it scaled to width, keeping its proportions. Null when the file has no frame.
     */
    public Bitmap getVideoThumbnail(String path, int width, int height, int kind) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        Bitmap frame = null;
        try {
            retriever.setDataSource(path);
            frame = retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        if (frame == null) {
            return null;
        }
        if (kind == MediaStore.Video.Thumbnails.MICRO_KIND) {
            return ThumbnailUtils.extractThumbnail(frame, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        }
        int scaledHeight = Math.max(1, frame.getHeight() * width / Math.max(1, frame.getWidth()));
        return Bitmap.createScaledBitmap(frame, width, scaledHeight, true);
    }
}
