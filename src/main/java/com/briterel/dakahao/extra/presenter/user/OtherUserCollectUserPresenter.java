/*
 * Loads another user's list of followed users page by page and lets the viewer follow or unfollow
 * entries from it, updating a MyCollectUserView by list position. Each call is skipped when
 * getProvider() is null. Otherwise the request runs through RxSchedulers.compose() and is bound to
 * ActivityEvent.DESTROY. The list call treats only the exact message 请先登录 as a login prompt, while
 * collect and decollect check msg and error for the broader substring 登录.
 */
package com.briterel.dakahao.extra.presenter.user;

import android.content.Context;
import android.util.Log;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.briterel.dakahao.api.DakahaoApi;
import com.briterel.dakahao.base.BasePresenter;
import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.base.RxSchedulers;
import com.briterel.dakahao.bean.MyCollectUserBean;
import com.briterel.dakahao.bean.StatusInfoBean;
import com.briterel.dakahao.ui.view.MyCollectUserView;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.io.UnsupportedEncodingException;

public class OtherUserCollectUserPresenter extends BasePresenter<BaseView> {


    /**
     * Cached from getMvpView() at construction; the success and login casts require the view to
     * implement MyCollectUserView.
     */
    private BaseView mView;

    public OtherUserCollectUserPresenter(LifecycleProvider lifecycleProvider, Context context, BaseView view) {
        super(lifecycleProvider, context, view);
        this.mView = getMvpView();
    }

    /**
     * page and uid are passed unchanged to otherUserCollectUser. The request is sent only
     * when a lifecycle provider exists.
     */
    public void getMyCollectList(int page, int uid) {
        if (getProvider() != null) {
            DakahaoApi.getInstance(getContext()).otherUserCollectUser(page, uid).
                    compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY)).
                    compose(RxSchedulers.compose()).
                    subscribe(new Observer<MyCollectUserBean>() {
                        // The Disposable is not kept; ending the stream is left to bindUntilEvent
                        // on DESTROY.
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {

                        }

                        @Override
                        public void onNext(@NonNull MyCollectUserBean bean) {
                            // An exact match on 请先登录 is needed here, so a message that merely
                            // contains 登录 falls through to the data check.
                            if (bean.getMsg() != null && bean.getMsg().equals("请先登录")) {
                                ((MyCollectUserView) mView).startlogin();
                            } else if (bean.getData() != null) {
                                ((MyCollectUserView) mView).showlist(bean);
                            } else {
                                // Reached when data is null and the message is not exactly 请先登录,
                                // which includes a null message.
                                mView.showError();
                            }
                        }

                        // A failed list request reports showError to the view.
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

    public void collect(final int position, final MyCollectUserBean.DataBean bean) {
        if (getProvider() != null) {
            // Follows by getUser_id() of the list entry, not by the uid the list was loaded for;
            // the second argument is a fixed 1.
            DakahaoApi.getInstance(getContext()).collectUser(bean.getUser_id(), 1)
                    .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(RxSchedulers.compose())
                    .subscribe(new Observer<StatusInfoBean>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {

                        }

                        @Override
                        public void onNext(@NonNull StatusInfoBean result) {
                            // Login checks come before data, so a reply with data and an error
                            // containing 登录 still opens login. Only non-null data marks success,
                            // which is passed back with the original position and bean.
                            if (result.getMsg() != null && result.getMsg().contains("登录")) {
                                ((MyCollectUserView) mView).startlogin();
                            } else if (result.getError() != null && result.getError().contains("登录")) {
                                ((MyCollectUserView) mView).startlogin();
                            } else if (result.getData() != null) {
                                ((MyCollectUserView) mView).showCollectResult(position, bean);
                            } else {
                                // Any error text is written to the log and then dropped before the
                                // generic showError.
                                if (result.getError() != null) {
                                    try {
                                        Log.i("dddd", "onNext: " + new String(result.getError().getBytes(), "utf-8"));
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }
                                }
                                mView.showError();
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            // Stream failures are logged, then shown as the generic error.
                            Log.i("dddd", "onError: " + e.toString());
                            mView.showError();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }


    public void decollect(final int position, final MyCollectUserBean.DataBean bean) {
        if (getProvider() != null) {
            // Unfollow sends only the entry's user id.
            DakahaoApi.getInstance(getContext()).deCollectUser(bean.getUser_id()    )
                    .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(RxSchedulers.compose())
                    .subscribe(new Observer<StatusInfoBean>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {

                        }

                        @Override
                        public void onNext(@NonNull StatusInfoBean result) {
                            // Same branch order as collect. Success goes to the same
                            // showCollectResult, so the callback alone does not tell the view
                            // which action ran.
                            if (result.getMsg() != null && result.getMsg().contains("登录")) {
                                ((MyCollectUserView) mView).startlogin();
                            } else if (result.getError() != null && result.getError().contains("登录")) {
                                ((MyCollectUserView) mView).startlogin();
                            } else if (result.getData() != null) {
                                ((MyCollectUserView) mView).showCollectResult(position, bean);
                            } else {
                                // Unlike collect, no error text is logged here.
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
    }


}
