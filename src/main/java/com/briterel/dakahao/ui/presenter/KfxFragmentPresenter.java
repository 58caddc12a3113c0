/*
 * Sends like, follow-check, follow and unfollow requests for a fragment's item view and turns each
 * server reply into a view callback. Every method follows the same path: it does nothing when
 * getProvider() is null, and otherwise fetches through DakahaoApi, ends the stream on
 * FragmentEvent.DESTROY, applies the shared RxSchedulers transformer, then branches in onNext on
 * the reply's msg, data and error fields. Login prompts, success rendering and errors all go to
 * the one cached view. That view must implement KfxItemView, because every success and login
 * branch casts it.
 */
package com.briterel.dakahao.ui.presenter;

import android.content.Context;
import android.util.Log;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.briterel.dakahao.api.DakahaoApi;
import com.briterel.dakahao.base.BasePresenter;
import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.base.RxSchedulers;
import com.briterel.dakahao.bean.StatusInfoBean;
import com.briterel.dakahao.ui.view.KfxItemView;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.io.UnsupportedEncodingException;

public class KfxFragmentPresenter extends BasePresenter<BaseView> {
    /**
     * Field initializers run after the super constructor returns, so this holds whatever view
     * BasePresenter stored from the constructor argument; all four methods read this one
     * reference.
     */
    private BaseView mView = getMvpView();

    public KfxFragmentPresenter(LifecycleProvider lifecycle, Context context, BaseView mvpView) {
        super(lifecycle, context, mvpView);
    }

    /**
     * Likes the item identified by type and id. A reply whose msg or error contains 登录 opens
     * login, and any other reply, whatever its content, is passed whole to showZan. Unlike the
     * other methods this uses contains rather than equals, so "请先登录" and any longer text holding
     * that word both trigger login.
     */
    public void zan(int type, int id) {
        if (getProvider() != null) {
            DakahaoApi.getInstance(getContext()).zan(type, id)
                    .compose(getProvider().bindUntilEvent(FragmentEvent.DESTROY))
                    .compose(RxSchedulers.compose())
                    .subscribe(new Observer<StatusInfoBean>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable disposable) {

                        }

                        @Override
                        public void onNext(@NonNull StatusInfoBean statusInfoBean) {
                            if (statusInfoBean.getMsg() != null && statusInfoBean.getMsg().contains("登录"))
                                ((KfxItemView) mView).startlogin();
                            else if (statusInfoBean.getError() != null && statusInfoBean.getError().contains("登录"))
                                ((KfxItemView) mView).startlogin();
                            else
                                ((KfxItemView) mView).showZan(statusInfoBean);
                        }

                        @Override
                        public void onError(@NonNull Throwable throwable) {
                            // Transport or parsing failures arrive here rather than in onNext, so
                            // the view gets only the generic error and never a login prompt.
                            mView.showError();
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }

    /**
     * Checks whether the current user follows user_id. Only an exact msg of "请先登录" opens login,
     * and non-null data shows the state "1". A reply with null data and null error shows the
     * generic error, while one with null data but an error string produces no view callback at
     * all.
     */
    public void isUserCollect(int user_id) {
        if (getProvider() != null) {
            DakahaoApi.getInstance(getContext()).isUserCollect(user_id)
                    .compose(getProvider().bindUntilEvent(FragmentEvent.DESTROY))
                    .compose(RxSchedulers.compose())
                    .subscribe(new Observer<StatusInfoBean>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable disposable) {

                        }

                        @Override
                        public void onNext(@NonNull StatusInfoBean statusInfoBean) {
                            if (statusInfoBean.getMsg() != null && statusInfoBean.getMsg().equals("请先登录"))
                                ((KfxItemView) mView).startlogin();
                            else if (statusInfoBean.getData() != null)
                                ((KfxItemView) mView).showCollectTrue("1");
                            else if (statusInfoBean.getError() == null)
                                mView.showError();
                        }

                        @Override
                        public void onError(@NonNull Throwable throwable) {
                            Log.i("dddd", "onError: " + throwable.toString());
                            mView.showError();
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }

    /**
     * Follows user_id by calling collectUser with a fixed second argument of 1. On non-null data
     * the view shows the 已关注 label; decollect replaces it with +关注 on success, so the two methods
     * toggle the same piece of view state.
     */
    public void collect(int user_id) {
        if (getProvider() != null) {
            DakahaoApi.getInstance(getContext()).collectUser(user_id, 1)
                    .compose(getProvider().bindUntilEvent(FragmentEvent.DESTROY))
                    .compose(RxSchedulers.compose())
                    .subscribe(new Observer<StatusInfoBean>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable disposable) {

                        }

                        @Override
                        public void onNext(@NonNull StatusInfoBean statusInfoBean) {
                            if (statusInfoBean.getMsg() != null && statusInfoBean.getMsg().equals("请先登录"))
                                ((KfxItemView) mView).startlogin();
                            else if (statusInfoBean.getData() != null)
                                ((KfxItemView) mView).showCollectTrue("已关注");
                            else {
                                try {
                                    // The error text is encoded with the platform charset and
                                    // decoded as UTF-8 only for this log line; the view then gets
                                    // the generic error whatever that text says.
                                    Log.i("dddd", "onNext: " + new String(statusInfoBean.getError().getBytes(), "utf-8"));
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                mView.showError();
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable throwable) {
                            Log.i("dddd", "onError: " + throwable.toString());
                            mView.showError();
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }

    /**
     * Unfollows user_id. The branching matches collect, except that success shows the +关注 label.
     */
    public void decollect(int user_id) {
        if (getProvider() != null) {
            DakahaoApi.getInstance(getContext()).deCollectUser(user_id)
                    .compose(getProvider().bindUntilEvent(FragmentEvent.DESTROY))
                    .compose(RxSchedulers.compose())
                    .subscribe(new Observer<StatusInfoBean>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable disposable) {

                        }

                        @Override
                        public void onNext(@NonNull StatusInfoBean statusInfoBean) {
                            if (statusInfoBean.getMsg() != null && statusInfoBean.getMsg().equals("请先登录"))
                                ((KfxItemView) mView).startlogin();
                            else if (statusInfoBean.getData() != null)
                                ((KfxItemView) mView).showCollectTrue("+关注");
                            else {
                                try {
                                    Log.i("dddd", "onNext: " + new String(statusInfoBean.getError().getBytes(), "utf-8"));
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                mView.showError();
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable throwable) {
                            Log.i("dddd", "onError: " + throwable.toString());
                            mView.showError();
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }

}
