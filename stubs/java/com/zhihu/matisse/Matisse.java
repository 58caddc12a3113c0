/*
 * Stand-in for the Matisse library (com.zhihu.matisse), not served: starts MatisseActivity, a
 * picker of the device's images and videos (from MediaStore), and reads its answer: the chosen
 * items' content Uris.
 */
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class Matisse {
    private final Activity activity;

    private Matisse(Activity activity) {
        this.activity = activity;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        return new SelectionCreator(activity, mimeTypes);
    }

    /** The chosen items, in the order they were chosen. */
    public static List<Uri> obtainResult(Intent data) {
        ArrayList<Uri> result = data.getParcelableArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION);
        return result != null ? result : new ArrayList<Uri>();
    }
}
