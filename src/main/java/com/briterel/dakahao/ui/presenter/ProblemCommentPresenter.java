/*
 * Drives a ProblemCommentDetailView through three DakahaoApi requests: loading a comment's detail
 * page by page, posting a reply, and sending zanPl for an id. Each request returns early without a
 * provider, is bound to the activity's DESTROY event and runs through RxSchedulers.compose(). The
 * detail load and the reply treat null data as an error. zanPl instead inspects msg and error text
 * first, turning login hints into startlogin() and showing any other text as a toast; it reaches
 * showZan only when both fields are null.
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
import com.briterel.dakahao.bean.ProblemCommentBean;
import com.briterel.dakahao.bean.ProblemCommentRBean;
import com.briterel.dakahao.bean.StatusInfoBean;
import com.briterel.dakahao.ui.view.ProblemCommentDetailView;
import com.briterel.dakahao.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.io.UnsupportedEncodingException;

public class ProblemCommentPresenter extends BasePresenter<BaseView> {
    /**
     * Read once from getMvpView() after the super constructor has run and cast to
     * ProblemCommentDetailView for screen-specific calls.
     */
    private BaseView mView = getMvpView();

    public ProblemCommentPresenter(LifecycleProvider provider, Context context, BaseView mvpView) {
        super(provider, context, mvpView);
    }

    /**
     * The id and page are forwarded unchanged. showComment runs only when data is non-null.
     */
    public void problemCommentDetail(int id, int page) {
        if (getProvider() == null) return;
        DakahaoApi.getInstance(getContext())
                .problemCommentDetail(id, page)
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.compose())
                .subscribe(new Observer<ProblemCommentRBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull ProblemCommentRBean problemCommentBean) {
                        // A response without data and a transport failure end the same way, in
                        // showError().
                        if (problemCommentBean.getData() != null) {
                            ((ProblemCommentDetailView) mView).showComment(problemCommentBean);
                        } else {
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

    /**
     * question_id, answer_id and content go to problemCommentReply unchanged, with no check on
     * content here. A bean with data is passed to showReply; otherwise, and after logging on
     * transport failure, showError() runs.
     */
    public void reply(int question_id, int answer_id, String content) {
        if (getProvider() == null) return;
        DakahaoApi.getInstance(getContext())
                .problemCommentReply(question_id, answer_id, content)
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.compose())
                .subscribe(new Observer<ProblemCommentBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull ProblemCommentBean problemCommentBean) {
                        if (problemCommentBean.getData() != null) {
                            ((ProblemCommentDetailView) mView).showReply(problemCommentBean);
                        } else {
                            mView.showError();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        Log.i("dddd", "onError: " + e.toString());

                        mView.showError();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * The response counts as a result only when both msg and error are null; any text in either
     * field is handled as a login redirect or a toast, and showZan is not called.
     */
    public void zanPl(int id) {
        if (getProvider() == null) return;
        DakahaoApi.getInstance(getContext())
                .zanPl(id)
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.compose())
                .subscribe(new Observer<StatusInfoBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull StatusInfoBean statusInfoBeab) {
                        // msg is checked before error, so when both are set only msg decides
                        // between login and toast, and error is never examined.
                        if (statusInfoBeab.getMsg() != null) {
                            // This is a substring match against the exact text in these literals.
                            // Any other msg is shown as a toast instead.
                            if (statusInfoBeab.getMsg().contains("登陆") || statusInfoBeab.getMsg().contains("登录")) {
                                ((ProblemCommentDetailView) mView).startlogin();
                            } else {
                                try {
                                    // getBytes() uses the platform default charset, which on
                                    // Android is UTF-8, so decoding the bytes as UTF-8 yields the
                                    // same text that the toast then shows.
                                    ToastUtils.getInstance().showToast(getContext(), new String(statusInfoBeab.getMsg().getBytes(), "utf-8"));
                                } catch (UnsupportedEncodingException e) {
                                    // UTF-8 support is required of every Java platform, so this
                                    // catch only satisfies the checked exception that the String
                                    // constructor declares.
                                    e.printStackTrace();
                                }
                            }
                        } else if (statusInfoBeab.getError() != null) {
                            // The same two login substrings are matched against error text, which
                            // is reached only when msg is null.
                            if (statusInfoBeab.getError().contains("登陆") || statusInfoBeab.getError().contains("登录")) {
                                ((ProblemCommentDetailView) mView).startlogin();
                            } else {
                                try {
                                    ToastUtils.getInstance().showToast(getContext(), new String(statusInfoBeab.getError().getBytes(), "utf-8"));
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            ((ProblemCommentDetailView) mView).showZan(statusInfoBeab);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Transport failures skip the toast logic and go straight to showError().
                        mView.showError();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
