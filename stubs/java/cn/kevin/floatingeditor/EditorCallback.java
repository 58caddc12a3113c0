/*
 * Stand-in for the FloatingEditor library (cn.kevin.floatingeditor), not served: gets the text
 * submitted in a FloatEditorActivity.
 */
package cn.kevin.floatingeditor;

import android.view.ViewGroup;

public interface EditorCallback {
    /** The editor's panel, once it is shown. */
    void onAttached(ViewGroup view);

    void onSubmit(String text);

    void onCancel();
}
