/*
 * Drives the screen for a single answer to a problem. It loads the answer and its paginated
 * comments, checks and toggles whether the current user is followed, posts a new comment, and
 * downloads GIFs to local storage. Each method issues one DakahaoApi request and routes a
 * successful value to a ProblemResponseDetailView method. Failures go to showError. The follow
 * methods share one rule: a reply whose msg or error text contains "登录" ("log in") sends the user
 * to the login screen before anything else is checked. All callbacks cast the single shared view
 * reference, so the view must implement ProblemResponseDetailView.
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
import com.briterel.dakahao.bean.AnswerDetail;
import com.briterel.dakahao.bean.ProblemComment;
import com.briterel.dakahao.bean.ProblemPlBean;
import com.briterel.dakahao.bean.StatusInfoBean;
import com.briterel.dakahao.ui.view.ProblemResponseDetailView;
import com.briterel.dakahao.utils.UtilImags;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

import okhttp3.ResponseBody;

public class ProblemResponseDetailPresenter extends BasePresenter<BaseView> {

    /**
     * Obtained from the base class during field initialization, after the super constructor has
     * run, and cast in every success callback below.
     */
    private BaseView mView = getMvpView();

    public ProblemResponseDetailPresenter(LifecycleProvider provider, Context context, BaseView ProblemResDetailView) {
        super(provider, context, ProblemResDetailView);
    }

    /**
     * This is the same download-and-save routine as in ProblemDetailPresenter. It reports through
     * ProblemResponseDetailView.showDownloadedGif and is not bound to the activity lifecycle.
     */
    public void DownloadGif(final  String path) {

        // The provider is still required here even though the download chain below does not
        // compose with it.
        if (getProvider() != null) {

            DakahaoApi.getInstance(getContext()).downloadFile(path)
                    .compose(RxSchedulers.compose())
                    .subscribe(new Observer<ResponseBody>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {

                        }

                        @Override
                        public void onNext(@NonNull ResponseBody body) {
                            // target file in the GIF directory, named after the last URL segment
                            File assessmentFile = new File(UtilImags.getInstance().GifFile(getContext()), path.substring(path.lastIndexOf("/")+1,path.length()));
                            InputStream inputStream = null;
                            OutputStream outputStream = null;

                            try {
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
                                // The partly written file is deleted and the success callback is
                                // skipped. Unlike the matching code in ProblemDetailPresenter,
                                // this path does not log the exception.
                                mView.showError();
                                assessmentFile.delete();
                                return;
                            } finally {
                                // Closes the output stream and then the input stream. A failure
                                // while closing is only printed, and the absolute path is still
                                // delivered afterwards.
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


                            ((ProblemResponseDetailView) mView).showDownloadedGif(assessmentFile.getAbsolutePath());
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            mView.showError();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });

        }
    }

    public void answerDetail(int id){
        if (getProvider()!=null){
            DakahaoApi.getInstance(getContext()).answerDetail(id)
                    .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(RxSchedulers.compose())
                    .subscribe(new Observer<AnswerDetail>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {

                        }

                        @Override
                        public void onNext(@NonNull AnswerDetail answerDetail) {
                            // A reply without data counts as a failure even though the request
                            // itself succeeded, so the view never receives an empty answer.
                            if (answerDetail.getData()!=null){
                                ((ProblemResponseDetailView)mView).showDetail(answerDetail);
                            }else{
                                mView.showError();
                            }

                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            mView.showError();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * page and answerId go to the API unchanged. The caller tracks paging and receives each page
     * through showComment.
     */
    public void answerCommentList(int page,int answerId){
        if (getProvider()!=null){
            DakahaoApi.getInstance(getContext()).answerCommentList(page,answerId)
                    .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(RxSchedulers.compose())
                    .subscribe(new Observer<ProblemComment>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {

                        }

                        @Override
                        public void onNext(@NonNull ProblemComment answerDetail) {
                            // Same rule as answerDetail: a missing data payload is reported
                            // through showError instead of an empty list.
                            if (answerDetail.getData()!=null){
                                ((ProblemResponseDetailView)mView).showComment(answerDetail);
                            }else{
                                mView.showError();
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            mView.showError();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    public void isUserCollect(int id){
        if (getProvider()!=null){
            DakahaoApi.getInstance(getContext()).isUserCollect(id)
                    .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(RxSchedulers.compose())
                    .subscribe(new Observer<StatusInfoBean>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {

                        }

                        @Override
                        public void onNext(@NonNull StatusInfoBean bean) {
                            // Matches "登录" as a substring, first in msg and then in error. Any
                            // text containing it counts as a login request, which is broader than
                            // the exact-match check in the other presenters.
                            if (bean.getMsg()!=null&&bean.getMsg().contains("登录")){
                                ((ProblemResponseDetailView)mView).startlogin();
                            }else{
                                if (bean.getError()!=null&&bean.getError().contains("登录")){
                                    ((ProblemResponseDetailView)mView).startlogin();
                                }else{
                                    // When data is present the view is given the state "1". When
                                    // data is null and no login text was found, the view gets no
                                    // callback at all.
                                    if (bean.getData()!=null){
                                        ((ProblemResponseDetailView)mView).showCollectTrue("1");
                                    }
                                }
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

    public void collect(int id){
        if (getProvider()!=null){
            // The second argument is always 1 here. decollect uses a separate endpoint instead of
            // another value.
            DakahaoApi.getInstance(getContext()).collectUser(id, 1)
                    .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(RxSchedulers.compose())
                    .subscribe(new Observer<StatusInfoBean>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {

                        }

                        @Override
                        public void onNext(@NonNull StatusInfoBean bean) {
                            if (bean.getMsg()!=null&&bean.getMsg().contains("登录")){
                                ((ProblemResponseDetailView)mView).startlogin();
                            }else{
                                if (bean.getError()!=null&&bean.getError().contains("登录")){
                                    ((ProblemResponseDetailView)mView).startlogin();
                                }else{
                                    if (bean.getData()!=null){
                                        ((ProblemResponseDetailView)mView).showCollectTrue("已关注");
                                    }else {
                                        // Before the generic error is shown, the server's error
                                        // text is re-decoded as UTF-8 and logged, if there is any.
                                        if (bean.getError()!=null){
                                            try {
                                                Log.i("dddd", "onNext: "+new String(bean.getError().getBytes(),"utf-8"));
                                            } catch (UnsupportedEncodingException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        mView.showError();
                                    }

                                }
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

    public void decollect(int id){
        if (getProvider()!=null){
            DakahaoApi.getInstance(getContext()).deCollectUser(id)
                    .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(RxSchedulers.compose())
                    .subscribe(new Observer<StatusInfoBean>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {

                        }

                        @Override
                        public void onNext(@NonNull StatusInfoBean bean) {
                            if (bean.getMsg()!=null&&bean.getMsg().contains("登录")){
                                ((ProblemResponseDetailView)mView).startlogin();
                            }else{
                                if (bean.getError()!=null&&bean.getError().contains("登录")){
                                    ((ProblemResponseDetailView)mView).startlogin();
                                }else{
                                    // An unfollow succeeds only when data is present; a null
                                    // payload without login text falls through to showError.
                                    if (bean.getData()!=null){
                                        ((ProblemResponseDetailView)mView).showCollectTrue("关注");
                                    }else {
                                        mView.showError();
                                    }

                                }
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
     * The text is sent unchanged. showPl receives the server's reply only when it carries data;
     * otherwise showError is called.
     */
    public void addComment(int id,String text){
        if (getProvider()!=null){
            DakahaoApi.getInstance(getContext()).problemAddComment(id,text)
                    .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(RxSchedulers.compose())
                    .subscribe(new Observer<ProblemPlBean>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {

                        }

                        @Override
                        public void onNext(@NonNull ProblemPlBean bean) {
                            if (bean.getData()!=null){
                                ((ProblemResponseDetailView)mView).showPl(bean);
                            }else{
                                mView.showError();
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            mView.showError();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }


}
