package com.briterel.dakahao.extra.provider;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * File Uris another app (the camera) may write to. From Android 7 a file:// Uri may not leave the
 * app, so the app's FileProvider (authority: package name + ".fileprovider", paths in
 * res/xml/file_paths.xml) gives a content:// Uri; earlier versions take the plain file Uri.
 */
public class FileProvider7 {

    public static Uri getUriForFile(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        }
        return Uri.fromFile(file);
    }
}
