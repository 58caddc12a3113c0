/*
 * Feeds a MyView screen with four DakahaoApi requests: head info, a message count, a paged list
 * from getMyDt, and deletion of one item from that list. Each call returns early if there is no
 * provider, binds to FragmentEvent.DESTROY rather than an activity event, applies
 * RxSchedulers.compose(), and forwards its result to a MyView method. Failures call showError(),
 * and all but deleteDt first log the throwable under the tag "dddd". Because mView is cast to
 * MyView in every success path, the view passed in must implement it.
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
import com.briterel.dakahao.bean.MesageCountBean;
import com.briterel.dakahao.bean.MyDtBean;
import com.briterel.dakahao.bean.MyHeadBean;
import com.briterel.dakahao.bean.StatusInfoBean;
import com.briterel.dakahao.ui.view.MyView;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public class MyPresenter extends BasePresenter<BaseView> {
    /**
     * Captured once from getMvpView() at construction and cast to MyView in each success branch.
     */
    private BaseView mView = getMvpView();

    public MyPresenter(LifecycleProvider provider, Context context, BaseView mvpView) {
        super(provider, context, mvpView);
    }

    /**
     * Only a msg exactly equal to the login prompt diverts to login(); every other response goes
     * straight to showHeadInfo, whatever its data holds.
     */
    public void loadMyHeadInfo() {
        if (getProvider() == null) return;
        DakahaoApi
                .getInstance(getContext())
                .loadMyHeadInfo()
                .compose(getProvider().bindUntilEvent(FragmentEvent.DESTROY))
                .compose(RxSchedulers.compose())
                .subscribe(new Observer<MyHeadBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull MyHeadBean myHeadBean) {

                        if (myHeadBean.getMsg() != null && myHeadBean.getMsg().equals("请先登录")) {
                            ((MyView) mView).login();
                        } else {
                            ((MyView) mView).showHeadInfo(myHeadBean);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Logs the throwable's toString() before notifying the view; every failure
                        // handler in this class except deleteDt's does the same.
                        Log.i("dddd", "onError: " + e.toString());
                        mView.showError();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * The bean is handed to showMessageCOunt without any msg or data check, so handling of login
     * state and empty results rests with the view.
     */
    public void getMessageCount() {
        if (getProvider() == null) return;
        DakahaoApi
                .getInstance(getContext())
                .getMessageCount()
                .compose(getProvider().bindUntilEvent(FragmentEvent.DESTROY))
                .compose(RxSchedulers.compose())
                .subscribe(new Observer<MesageCountBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull MesageCountBean myHeadBean) {
                        ((MyView) mView).showMessageCOunt(myHeadBean);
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
     * pagenumber is forwarded unchanged. A null data block counts as an error, and there is no
     * login check here, so a login-prompt response without data also ends in showError().
     */
    public void getMyDt(int pagenumber) {
        if (getProvider() == null) return;
        DakahaoApi
                .getInstance(getContext())
                .getMyDt(pagenumber)
                .compose(getProvider().bindUntilEvent(FragmentEvent.DESTROY))
                .compose(RxSchedulers.compose())
                .subscribe(new Observer<MyDtBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull MyDtBean myDtBean) {
                        if (myDtBean.getData() != null) {
                            ((MyView) mView).showDt(myDtBean);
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
     * id selects the item to delete; position is echoed back to showdelete only when the response
     * carries data, letting the view drop that row. A response without data and a transport
     * failure both end in showError(), and this failure path logs nothing.
     */
    public void deleteDt(int id,final int position){
        if (getProvider() == null) return;
        DakahaoApi
                .getInstance(getContext())
                .deleteDt(id)
                .compose(getProvider().bindUntilEvent(FragmentEvent.DESTROY))
                .compose(RxSchedulers.compose())
                .subscribe(new Observer<StatusInfoBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull StatusInfoBean statusInfoBeab) {
                        if (statusInfoBeab.getData()!=null) {
                            ((MyView) mView).showdelete(position);
                        }else {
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
