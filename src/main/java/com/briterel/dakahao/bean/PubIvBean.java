package com.briterel.dakahao.bean;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * One picture or video picked for a post: its uri, a preview bitmap and its type (1 picture, 2 video).
 */
public class PubIvBean {

    private Uri uri;
    private Bitmap bitmap;
    private int type;

    public Uri getUri() {
        return uri;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
