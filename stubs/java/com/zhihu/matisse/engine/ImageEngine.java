/*
 * Stand-in for the Matisse library (com.zhihu.matisse), not served: loads the thumbnails of the
 * picker.
 */
package com.zhihu.matisse.engine;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

public interface ImageEngine {
    /** resize: the thumbnail's side in pixels. */
    void loadThumbnail(Context context, int resize, ImageView imageView, Uri uri);
}
