/*
 * Stand-in for the TakePhoto library (org.devio.takephoto), not served: takes a photo with the
 * camera app or picks one with the system picker, crops it to the asked aspect, compresses it and
 * writes it to the caller's file. This variant carries the caller's tag into the TResult.
 */
package org.devio.takephoto.app;

import android.content.Intent;
import android.net.Uri;

import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.CropOptions;
import org.devio.takephoto.model.TResult;

public interface TakePhoto {

    /** Takes a photo with the camera, crops it and writes it to outPutUri (a file Uri). */
    void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options, String tag);

    /** Picks an image with the system picker, crops it and writes it to outPutUri (a file Uri). */
    void onPickFromDocumentsWithCrop(Uri outPutUri, CropOptions options, String tag);

    /** Results are compressed to config's size; the progress dialog flag is kept for the caller's form only. */
    void onEnableCompress(CompressConfig config, boolean showCompressDialog);

    /** Gets the camera and picker results; other request codes are left alone. */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    interface TakeResultListener {
        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }
}
