package com.briterel.dakahao.ui.view;

import com.briterel.dakahao.base.BaseView;

/**
 * Receives the local path of a file that GifPresenter has downloaded.
 */
public interface UpLoadGifView extends BaseView {

    void showDownloadedGif(String filePath);
}
