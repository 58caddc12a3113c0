/*
 * Loads pages of system messages and deletes single messages, passing each server reply on to the
 * screen's view. Both methods take the same path. Each gets the shared DakahaoApi instance, binds
 * the request to the activity so it stops at DESTROY, and applies the RxSchedulers transformer. It
 * then subscribes an observer that calls the view on success and showError on failure. The view
 * given to the constructor must also implement SystemMessageView, because both success callbacks
 * cast to it.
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
import com.briterel.dakahao.bean.StatusInfoBean;
import com.briterel.dakahao.bean.SystemMessageBean;
import com.briterel.dakahao.ui.view.SystemMessageView;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public class SystemMessagePresenter extends BasePresenter<BaseView> {
    /**
     * View as returned by the base class in the constructor; every callback below calls this
     * reference, not the constructor argument.
     */
    private BaseView mView;

    public SystemMessagePresenter(LifecycleProvider provider, Context context, BaseView mView) {
        super(provider, context, mView);
        this.mView = getMvpView();
    }

    /**
     * Requests page number page and hands the whole parsed reply to showMessage. No paging state
     * is kept here, so the caller must track which page to ask for next.
     */
    public void getSystemMessage(int page) {
        // Without a lifecycle provider the request could not be bound to the activity, so nothing
        // is sent and the view gets no callback at all.
        if (getProvider() != null) {
            DakahaoApi.getInstance(getContext())
                    .getSystemMessage(page)
                    .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(RxSchedulers.compose())
                    .subscribe(new Observer<SystemMessageBean>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {

                        }

                        @Override
                        public void onNext(@NonNull SystemMessageBean bean) {
                            ((SystemMessageView) mView).showMessage(bean);
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            // Failures are only logged here and shown through the generic
                            // showError; the view learns nothing about which request failed.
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
     * Deletes the message with server id id. pos is the row position in the caller's list and
     * travels unchanged to showDelete. The reply's content is not checked, so any emitted reply
     * removes the row: delSystemMessage(42, 3) ends in showDelete(3).
     */
    public void delSystemMessage(int id,int pos){
        if (getProvider() != null) {
            DakahaoApi.getInstance(getContext())
                    .delSystemMessage(id)
                    .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(RxSchedulers.compose())
                    .subscribe(new Observer<StatusInfoBean>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {

                        }

                        @Override
                        public void onNext(@NonNull StatusInfoBean bean) {
                            ((SystemMessageView) mView).showDelete(pos);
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
