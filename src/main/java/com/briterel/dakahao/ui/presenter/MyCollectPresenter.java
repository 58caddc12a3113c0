/*
 * Loads the current user's collection list page by page and deletes single entries from it,
 * reporting results to a view that must implement MyCollectView. Both methods skip the request
 * when getProvider() is null, end their stream on ActivityEvent.DESTROY and apply the shared
 * RxSchedulers transformer. Replies are checked in the same order: an exact msg of "请先登录" opens
 * login, non-null data counts as success, and anything else is an error.
 */
package com.briterel.dakahao.ui.presenter;

import android.content.Context;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.briterel.dakahao.api.DakahaoApi;
import com.briterel.dakahao.base.BasePresenter;
import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.base.RxSchedulers;
import com.briterel.dakahao.bean.MyCollectBean;
import com.briterel.dakahao.bean.StatusInfoBean;
import com.briterel.dakahao.ui.view.MyCollectView;
import com.briterel.dakahao.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.io.UnsupportedEncodingException;

public class MyCollectPresenter extends BasePresenter<BaseView> {
    /**
     * Captured during field initialization, after BasePresenter's constructor has stored the view;
     * both methods cast it to MyCollectView.
     */
    private BaseView mView = getMvpView();

    public MyCollectPresenter(LifecycleProvider lifecycle, Context context, BaseView mvpView) {
        super(lifecycle, context, mvpView);
    }

    /**
     * Requests the given page and, on success, passes the whole bean to showMyCollectList. The
     * page number goes to myCollect unchanged, so the caller keeps track of which page comes next.
     */
    public void LoadmyCollect(int page) {
        if (getProvider() != null) {
            DakahaoApi.getInstance(getContext()).myCollect(page)
                    .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(RxSchedulers.compose())
                    .subscribe(new Observer<MyCollectBean>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable disposable) {

                        }

                        @Override
                        public void onNext(@NonNull MyCollectBean myCollectBean) {
                            if (myCollectBean.getMsg() != null && myCollectBean.getMsg().equals("请先登录"))
                                ((MyCollectView) mView).startlogin();
                            else if (myCollectBean.getData() != null)
                                ((MyCollectView) mView).showMyCollectList(myCollectBean);
                            else mView.showError();
                        }

                        @Override
                        public void onError(@NonNull Throwable throwable) {
                            // Transport or parsing failures get only the generic error, with no
                            // login prompt.
                            mView.showError();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * Deletes the entry with the given id. position is not sent to the server; the observer holds
     * it and hands it back to showDeteleSueccess, so the view can act on the row the request was
     * made for.
     */
    public void deleteCollect(String id, final int position) {
        if (getProvider() != null) {
            DakahaoApi.getInstance(getContext()).deleteCollect(id)
                    .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(RxSchedulers.compose())
                    .subscribe(new Observer<StatusInfoBean>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable disposable) {

                        }

                        @Override
                        public void onNext(@NonNull StatusInfoBean myCollectBean) {
                            if (myCollectBean.getMsg() != null && myCollectBean.getMsg().equals("请先登录"))
                                ((MyCollectView) mView).startlogin();
                            else if (myCollectBean.getData() != null) {
                                ((MyCollectView) mView).showDeteleSueccess(position);
                            } else {
                                // On failure the server's error text is shown as a toast and the
                                // generic error is then reported, so the user sees both.
                                try {
                                    ToastUtils.getInstance().showToast(getContext(), new String(myCollectBean.getError().getBytes(), "utf-8"));
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                mView.showError();
                            }

                        }

                        @Override
                        public void onError(@NonNull Throwable throwable) {
                            // Unlike the onNext failure branch, a transport failure shows no
                            // toast, only the generic error.
                            mView.showError();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });

        }
    }
}
