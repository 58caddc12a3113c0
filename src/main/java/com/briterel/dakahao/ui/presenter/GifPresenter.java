/*
 * Downloads a file from a given path and writes it into the folder that UtilImags.GifFile returns,
 * then gives the view the saved file's absolute path. The response body is streamed to disk on the
 * observer's thread in 4096-byte chunks. A partly written file is deleted when reading or writing
 * fails. The saved file is named after the last path segment, so two downloads with the same final
 * segment write to the same file.
 */
package com.briterel.dakahao.ui.presenter;

import android.content.Context;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.briterel.dakahao.api.DakahaoApi;
import com.briterel.dakahao.base.BasePresenter;
import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.base.RxSchedulers;
import com.briterel.dakahao.ui.view.UpLoadGifView;
import com.briterel.dakahao.utils.UtilImags;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

public class GifPresenter extends BasePresenter<BaseView> {
    /**
     * Read once after the base constructor has run; both constructors set it the same way.
     */
    private BaseView mView = getMvpView();
    /**
     * 构造方法
     *
     * @param iLifecycle IView的LifecycleProvider
     * @param mContext   Context对象
     * @param iUIView    IView
     */
    public GifPresenter(LifecycleProvider<ActivityEvent> iLifecycle,
                               Context mContext, BaseView iUIView) {
        super(iLifecycle, mContext, iUIView);
    }
    /**
     * Builds without a lifecycle provider. DownloadGif never calls getProvider(), so it works with
     * either constructor.
     */
    public GifPresenter(Context mContext, BaseView iUIView) {
        super( mContext, iUIView);
    }

    /**
     * Requests the raw response body for loadpath and saves it; the view must implement
     * UpLoadGifView to receive the saved path.
     */
    public void DownloadGif(final String loadpath){
        DakahaoApi.getInstance(getContext())
                .downloadFile(loadpath)
                .compose(RxSchedulers.<ResponseBody>compose())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull ResponseBody responseBody) {
                        // The name is everything after the last "/", for example "a/b/c.gif" gives
                        // "c.gif"; with no "/" at all, lastIndexOf returns -1, so the whole path
                        // becomes the name.
                        File gif=new File(UtilImags.getInstance().GifFile(getContext()),
                                loadpath.substring(loadpath.lastIndexOf("/")+1,loadpath.length()));
                InputStream in=null;
                OutputStream out = null;
                        try {
                            // Bytes are copied in 4096-byte chunks until read returns -1 at the
                            // end of the stream.
                            byte[] b=new byte[4096];
                            int read;
                            in=responseBody.byteStream();
                            out=new FileOutputStream(gif);
                            while ((read=in.read(b))!=-1){
                                out.write(b,0,read);
                            }
                            out.flush();
                        }catch (IOException e){
                            // on a read or write failure the error is reported in place of the path
                            e.printStackTrace();
                            // The partial file is removed before reporting, and the return skips
                            // showDownloadedGif; the finally block still runs and closes the
                            // streams.
                            gif.delete();
                            mView.showError();
                            return;
                        } finally {
                            // out is only opened after in has been assigned, so when in is null
                            // there is nothing to close.
                            if (in!=null){
                                try {
                                    if (out!=null){
                                        out.close();
                                    }
                                    in.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                ((UpLoadGifView)mView).showDownloadedGif(gif.getAbsolutePath());

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Failures of the request itself end here without any file being created.
                        mView.showError();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
