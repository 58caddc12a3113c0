/*
 * Stand-in for the TakePhoto library (org.devio.takephoto), not served: one image of a result.
 */
package org.devio.takephoto.model;

public class TImage {
    private final String originalPath;
    private final String compressPath;

    /** compressPath null when no compression was asked for. */
    public TImage(String originalPath, String compressPath) {
        this.originalPath = originalPath;
        this.compressPath = compressPath;
    }

    /** The file the cropped image was written to. */
    public String getOriginalPath() {
        return originalPath;
    }

    /** The file the compressed image was written to. */
    public String getCompressPath() {
        return compressPath;
    }

    public boolean isCompressed() {
        return compressPath != null;
    }
}
