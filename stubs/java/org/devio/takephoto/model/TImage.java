/*
 * Stand-in for the TakePhoto library (org.devio.takephoto), not served: one image of a result.
 */
package org.devio.takephoto.model;

public class TImage {
    private final String originalPath;

    public TImage(String originalPath) {
        this.originalPath = originalPath;
    }

    /** The file the cropped and compressed image was written to. */
    public String getOriginalPath() {
        return originalPath;
    }
}
