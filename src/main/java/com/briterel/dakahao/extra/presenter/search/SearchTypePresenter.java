/*
 * Backs a search screen split by type. homeTypeSearch fetches one page of results and forwards the
 * raw JSON to a SearchTypeView, while collect and decollect follow or unfollow a user from the
 * result list and report back by list position. All three run through RxSchedulers.compose() and
 * are bound to FragmentEvent.DESTROY, so the stream is only cut off when the provider emits that
 * fragment event. In collect and decollect, a message or error containing 登录 sends the view to
 * startlogin.
 */
package com.briterel.dakahao.extra.presenter.search;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonObject;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.briterel.dakahao.api.DakahaoApi;
import com.briterel.dakahao.base.BasePresenter;
import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.base.RxSchedulers;
import com.briterel.dakahao.bean.StatusInfoBean;
import com.briterel.dakahao.extra.bean.search.BeanSearchUser;
import com.briterel.dakahao.extra.ui.view.SearchTypeView;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.io.UnsupportedEncodingException;

public class SearchTypePresenter extends BasePresenter<BaseView> {
    private static final String TAG = "SearchTypePresenter";
    /**
     * Set once from getMvpView(); it is cast to SearchTypeView for success and login callbacks and
     * used as a plain BaseView for showError.
     */
    private BaseView mView;

    public SearchTypePresenter(LifecycleProvider lifecycleProvider, Context context, BaseView view) {
        super(lifecycleProvider, context, view);
        this.mView = getMvpView();
    }

    /**
     * keyword, type and page are passed unchanged to searchTypeKey. The raw JsonObject goes to the
     * view, which does its own parsing.
     */
    public void homeTypeSearch(String keyword,int type,int page) {

        // Needs a non-null lifecycle provider, because getProvider() is called here without the
        // null check that collect and decollect make.
        DakahaoApi.getInstance(getContext()).searchTypeKey(keyword,type,page).
                compose(RxSchedulers.compose()).compose(getProvider().bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull JsonObject object) {
                        Log.i(TAG, object.toString());
                        // A code of 0 passes the whole object to the view; any other value becomes
                        // showError with no payload.
                        if (object.get("code").getAsInt() == 0) {
                            ((SearchTypeView) mView).showSearchKey(object);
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

    public void collect(final int position, final BeanSearchUser.SearchUserItem bean) {
        // With no lifecycle provider, the request is never sent and the view receives no callback
        // at all.
        if (getProvider() != null) {
            // Follows the user by the item's id, with a fixed second argument of 1.
            DakahaoApi.getInstance(getContext()).collectUser(bean.getId(), 1)
                    .compose(getProvider().bindUntilEvent(FragmentEvent.DESTROY))
                    .compose(RxSchedulers.compose())
                    .subscribe(new Observer<StatusInfoBean>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {

                        }

                        @Override
                        public void onNext(@NonNull StatusInfoBean result) {
                            // The checks run in order: a message containing 登录 wins, then an error
                            // containing 登录, and only after that does non-null data count as
                            // success. Example: a reply whose data is present but whose msg holds
                            // 登录 still goes to startlogin.
                            if (result.getMsg() != null && result.getMsg().contains("登录")) {
                                ((SearchTypeView) mView).startlogin();
                            } else if (result.getError() != null && result.getError().contains("登录")) {
                                ((SearchTypeView) mView).startlogin();
                            } else if (result.getData() != null) {
                                ((SearchTypeView) mView).showCollectResult(position, bean);
                            } else {
                                // The error text is only written to the log before showError; the
                                // view never receives it.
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
                            // Stream failures are logged and then reported as the generic
                            // showError.
                            Log.i("dddd", "onError: " + e.toString());
                            mView.showError();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    public void decollect(final int position, final BeanSearchUser.SearchUserItem bean) {
        if (getProvider() != null) {
            // Unfollows by the same item id that collect uses; no second argument is sent.
            DakahaoApi.getInstance(getContext()).deCollectUser(bean.getId())
                    .compose(getProvider().bindUntilEvent(FragmentEvent.DESTROY))
                    .compose(RxSchedulers.compose())
                    .subscribe(new Observer<StatusInfoBean>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {

                        }

                        @Override
                        public void onNext(@NonNull StatusInfoBean result) {
                            // Same branch order as collect. Success reuses showCollectResult with
                            // the same position and bean, so the callback does not tell the view
                            // whether a follow or an unfollow succeeded.
                            if (result.getMsg() != null && result.getMsg().contains("登录")) {
                                ((SearchTypeView) mView).startlogin();
                            } else if (result.getError() != null && result.getError().contains("登录")) {
                                ((SearchTypeView) mView).startlogin();
                            } else if (result.getData() != null) {
                                ((SearchTypeView) mView).showCollectResult(position, bean);
                            } else {
                                // Unlike collect, a non-login error here is not logged.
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
