/*
 * Contract for an image browser. Unlike the other view interfaces here, it does not extend
 * BaseView and supplies its own Intent and Context.
 */
package com.briterel.dakahao.ui.view;

import android.content.Context;
import android.content.Intent;

import java.util.List;

public interface ImageBrowseView {

    void setImageBrowse(List<String> imgList, int imgPosition);

    Intent getDataIntent();

    Context getMyContext();
}
