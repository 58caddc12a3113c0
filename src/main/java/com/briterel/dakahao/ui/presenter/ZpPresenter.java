/*
 * Loads one comment's details by its id and hands the parsed bean to a view that must also
 * implement CommentView. The request uses the DakahaoApi instance, is bound to the activity so it
 * is dropped at DESTROY, and passes through the RxSchedulers transformer before subscribing. A
 * failure of any kind reaches the view only as showError.
 */
package com.briterel.dakahao.ui.presenter;

import android.content.Context;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.briterel.dakahao.api.DakahaoApi;
import com.briterel.dakahao.base.BasePresenter;
import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.base.RxSchedulers;
import com.briterel.dakahao.bean.CommentDetailBean;
import com.briterel.dakahao.ui.view.CommentView;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public class ZpPresenter extends BasePresenter<BaseView> {

    private BaseView mView;

    public ZpPresenter(LifecycleProvider provider, Context context, BaseView mView) {
        super(provider, context, mView);
        this.mView = getMvpView();
    }

    /**
     * comment_id is sent unchanged. The reply is not checked here, so the view receives every
     * parsed CommentDetailBean, whatever its content.
     */
    public void LoadCommentDetail(int comment_id) {
        // Without a lifecycle provider nothing is requested and the view gets no callback.
        if (getProvider() != null) {
            DakahaoApi.getInstance(getContext())
                    .getCommentDetail(comment_id)
                    .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(RxSchedulers.compose())
                    .subscribe(new Observer<CommentDetailBean>() {

                        @Override
                        public void onSubscribe(@NonNull Disposable d) {

                        }

                        @Override
                        public void onNext(@NonNull CommentDetailBean commentDetailBean) {
                            ((CommentView) mView).showDetail(commentDetailBean);
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            // Errors are not logged here, so the view's showError is the only
                            // trace of a failed load.
                            mView.showError();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }

    }

}
