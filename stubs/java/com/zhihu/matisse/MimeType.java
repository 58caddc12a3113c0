/*
 * Stand-in for the Matisse library (com.zhihu.matisse), not served: the kinds of media a pick may
 * offer.
 */
package com.zhihu.matisse;

import java.util.EnumSet;
import java.util.Set;

public enum MimeType {
    JPEG("image/jpeg"), PNG("image/png"), GIF("image/gif"), BMP("image/x-ms-bmp"), WEBP("image/webp"),
    MPEG("video/mpeg"), MP4("video/mp4"), QUICKTIME("video/quicktime"), THREEGPP("video/3gpp"),
    MKV("video/x-matroska"), WEBM("video/webm"), AVI("video/avi");

    final String mimeType;

    MimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    /** Every image and video kind. */
    public static Set<MimeType> allOf() {
        return EnumSet.allOf(MimeType.class);
    }

    /** Every image kind. */
    public static Set<MimeType> ofImage() {
        return EnumSet.range(JPEG, WEBP);
    }
}
