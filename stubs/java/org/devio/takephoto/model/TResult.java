/*
 * Stand-in for the TakePhoto library (org.devio.takephoto), not served: the images of one take or
 * pick, with the tag the caller gave it.
 */
package org.devio.takephoto.model;

import java.util.ArrayList;

public class TResult {
    private final ArrayList<TImage> images = new ArrayList<>();
    private final String tag;

    public TResult(String tag) {
        this.tag = tag;
    }

    public ArrayList<TImage> getImages() {
        return images;
    }

    public String getTag() {
        return tag;
    }
}
