/*
 * Loads one problem's detail and a page of its responses, marks the problem as collected, and
 * saves a GIF to local storage, handing each result to the screen. Every public method does the
 * same thing: it checks for a lifecycle provider and builds one request from the DakahaoApi
 * singleton. It binds that request to the activity's DESTROY event and applies the shared
 * RxSchedulers transformer. Successful values are passed to a ProblemDetailView method, and any
 * stream error goes to the generic showError. The methods do not depend on each other or on call
 * order; their only shared state is the view reference.
 */
package com.briterel.dakahao.ui.presenter;

import android.content.Context;
import android.util.Log;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.briterel.dakahao.api.DakahaoApi;
import com.briterel.dakahao.base.BasePresenter;
import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.base.RxSchedulers;
import com.briterel.dakahao.bean.ProblemDetailBean;
import com.briterel.dakahao.bean.ProblemResponseListBean;
import com.briterel.dakahao.bean.StatusBaen;
import com.briterel.dakahao.ui.view.ProblemDetailView;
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

public class ProblemDetailPresenter extends BasePresenter<BaseView> {
    /**
     * Read from the base class while the field initializers run, which is after the super
     * constructor has run. Every success callback casts it to ProblemDetailView, so the view given
     * to the constructor must implement that interface, or the first successful response throws
     * ClassCastException.
     */
    private BaseView mView = getMvpView();

    public ProblemDetailPresenter(LifecycleProvider provider, Context context, BaseView ProblemDetailView) {
        super(provider, context, ProblemDetailView);
    }

    public void LoadProblemDetail(String id) {
        // Without a lifecycle provider no request is made and the view gets no callback at all.
        // The same guard opens every method in this class.
        if (getProvider() != null) {
            // bindUntilEvent(DESTROY) ends the stream when the activity is destroyed, so a late
            // response or error never reaches a view that no longer exists.
            DakahaoApi.getInstance(getContext()).getProblemDetail(id)
                    .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(RxSchedulers.compose())
                    .subscribe(new Observer<ProblemDetailBean>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {

                        }

                        @Override
                        public void onNext(@NonNull ProblemDetailBean bean) {
                            ((ProblemDetailView)mView).showProblemDetail(bean);
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            Log.i("dddd", "onError: "+e.toString());
                            // The view learns only that something failed; the exception text goes
                            // to the log and nowhere else.
                            mView.showError();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });

        }
    }

    public void collectProblem(int id){
        if (getProvider()!=null){
            DakahaoApi.getInstance(getContext()).collectProblem(id)
                    .compose(getProvider().<StatusBaen>bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(RxSchedulers.<StatusBaen>compose())
                    .subscribe(new Observer<StatusBaen>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {

                        }

                        @Override
                        public void onNext(@NonNull StatusBaen bean) {
                            // Only the exact message "请先登录" ("please log in first") sends the user
                            // to log in. Any other message, including null or a longer text that
                            // contains it, is treated as a collect result and passed to
                            // showCollcet.
                            if (bean.getMsg()!=null&&bean.getMsg().equals("请先登录")){
                                ((ProblemDetailView)mView).startlogin();
                            }else {
                                ((ProblemDetailView)mView).showCollcet(bean);
                            }

                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            Log.i("dddd", "onError: "+e.toString());
                            mView.showError();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * page and id go to the API unchanged, and the caller keeps track of which page it asked for.
     * Each page arrives separately through showProblemResponseList.
     */
    public void LoadProblemResponseList(int page,int id) {
        if (getProvider() != null) {
            DakahaoApi.getInstance(getContext()).getProblemResponseList(page,id)
                    .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(RxSchedulers.compose())
                    .subscribe(new Observer<ProblemResponseListBean>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {

                        }

                        @Override
                        public void onNext(@NonNull ProblemResponseListBean bean) {
                            ((ProblemDetailView)mView).showProblemResponseList(bean);
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            Log.i("dddd", "onError: "+e.toString());
                            mView.showError();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });

        }
    }

    /**
     * Downloads the file at path into the GIF directory and hands the local absolute path to the
     * view. Like the other calls, this chain is bound to ActivityEvent.DESTROY.
     */
    public void DownloadGif(final  String path) {
        if (getProvider() != null) {
            DakahaoApi.getInstance(getContext()).downloadFile(path)
                    .compose(getProvider().<ResponseBody>bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(RxSchedulers.compose())
                    .subscribe(new Observer<ResponseBody>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {

                        }

                        // The local name is the text after the last slash, so "…/img/a1.gif"
                        // becomes "a1.gif". A path with no slash keeps the whole string, because
                        // lastIndexOf returns -1 and -1 + 1 = 0. FileOutputStream overwrites any
                        // existing file of that name.
                        @Override
                        public void onNext(@NonNull ResponseBody body) {
                            // target file in the GIF directory, named after the last URL segment
                            File assessmentFile = new File(UtilImags.getInstance().GifFile(getContext()), path.substring(path.lastIndexOf("/")+1,path.length()));
                            InputStream inputStream = null;
                            OutputStream outputStream = null;
                            try {
                                // The loop copies the body in chunks of at most 4096 bytes until
                                // read returns -1 at end of stream. It writes only the count
                                // actually read, so a 10000-byte body is written as 4096 + 4096 +
                                // 1808.
                                byte[] fileReader = new byte[4096];
                                inputStream = body.byteStream();
                                outputStream = new FileOutputStream(assessmentFile);
                                while (true) {
                                    int read = inputStream.read(fileReader);
                                    if (read == -1) {
                                        break;
                                    }
                                    outputStream.write(fileReader, 0, read);
                                }
                                outputStream.flush();
                            } catch (IOException e) {
                                Log.i("dddd", "onError: "+e.toString());
                                mView.showError();
                                // On a copy failure the partly written file is removed, and return
                                // skips the success callback. The finally block still runs first
                                // and closes the streams.
                                assessmentFile.delete();
                                return;
                            } finally {
                                // The output stream is closed before the input stream. An
                                // IOException from either close is only printed and does not stop
                                // the success callback below.
                                if (inputStream != null) {
                                    try {
                                        if (outputStream != null) {
                                            outputStream.close();
                                        }
                                        inputStream.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            ((ProblemDetailView)mView).showDownloadedGif(assessmentFile.getAbsolutePath());
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            Log.i("dddd", "onError: "+e.toString());
                            mView.showError();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });

        }
    }
}
