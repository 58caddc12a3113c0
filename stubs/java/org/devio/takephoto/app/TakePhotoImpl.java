/*
 * Stand-in for the TakePhoto library (org.devio.takephoto), not served: the TakePhoto that works
 * through the camera app (its preview image, as no file provider is declared) and the system
 * image picker.
 */
package org.devio.takephoto.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.CropOptions;
import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class TakePhotoImpl implements TakePhoto {
    /** Far from the small request codes the callers use themselves. */
    private static final int REQUEST_CAPTURE = 0x7101;
    private static final int REQUEST_DOCUMENTS = 0x7102;
    /** Longest side a picked image is decoded to. */
    private static final int MAX_SIDE = 2048;

    private final Activity activity;
    private final TakeResultListener listener;
    private CompressConfig compressConfig;
    private Uri outPutUri;
    private CropOptions cropOptions;
    private String tag;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options, String tag) {
        start(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAPTURE, outPutUri, options, tag);
    }

    @Override
    public void onPickFromDocumentsWithCrop(Uri outPutUri, CropOptions options, String tag) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        start(intent, REQUEST_DOCUMENTS, outPutUri, options, tag);
    }

    private void start(Intent intent, int requestCode, Uri outPutUri, CropOptions options, String tag) {
        this.outPutUri = outPutUri;
        this.cropOptions = options;
        this.tag = tag;
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            listener.takeFail(new TResult(tag), "No app can take or pick a photo");
        }
    }

    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        compressConfig = config;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CAPTURE && requestCode != REQUEST_DOCUMENTS) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            listener.takeCancel();
            return;
        }
        Bitmap bitmap = null;
        try {
            if (requestCode == REQUEST_CAPTURE) {
                bitmap = data != null && data.getExtras() != null ? (Bitmap) data.getExtras().get("data") : null;
            } else if (data != null && data.getData() != null) {
                bitmap = decode(data.getData());
            }
            if (bitmap == null) {
                listener.takeFail(new TResult(tag), "No image came back");
                return;
            }
            File file = new File(outPutUri.getPath());
            write(crop(bitmap), file);
            TResult result = new TResult(tag);
            result.getImages().add(new TImage(file.getPath(), compressConfig != null ? file.getPath() : null));
            listener.takeSuccess(result);
        } catch (IOException e) {
            listener.takeFail(new TResult(tag), e.getMessage());
        }
    }

    private Bitmap decode(Uri uri) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    /** The largest centred part of the image with the asked aspect (the whole image when none is asked). */
    private Bitmap crop(Bitmap bitmap) {
        // The crop here is fixed to the centre with no crop screen, and only the aspect ratio from
        // CropOptions is used, while the real TakePhoto opens a crop screen where the user sets
        // the area.
        if (cropOptions == null || cropOptions.getAspectX() <= 0 || cropOptions.getAspectY() <= 0) {
            return bitmap;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int cropWidth = Math.min(width, height * cropOptions.getAspectX() / cropOptions.getAspectY());
        int cropHeight = Math.min(height, width * cropOptions.getAspectY() / cropOptions.getAspectX());
        if (cropWidth <= 0 || cropHeight <= 0) {
            return bitmap;
        }
        return Bitmap.createBitmap(bitmap, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
    }

    /** JPEG, its quality lowered in steps until it fits the compress size. */
    private void write(Bitmap bitmap, File file) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        while (compressConfig != null && bytes.size() > compressConfig.getMaxSize() && quality > 10) {
            quality -= 10;
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        }
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bytes.writeTo(out);
        }
    }
}
