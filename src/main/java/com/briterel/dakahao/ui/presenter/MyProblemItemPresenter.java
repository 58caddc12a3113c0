/*
 * Loads three paged lists for a MyProblemItemView screen, via myProblemCollect, myProblemResponse
 * and allMyproblem on DakahaoApi. All three share one shape: skip when getProvider() is null, bind
 * to FragmentEvent.DESTROY, apply RxSchedulers.compose(), send the exact login prompt to
 * startlogin(), and otherwise pass the bean to the matching view method. Transport failures log
 * under "dddd" and call showError(). None of the success paths checks data, so the view receives
 * whatever page the server returns.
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
import com.briterel.dakahao.bean.AllMyProblemBean;
import com.briterel.dakahao.bean.MyProblemCollcetBaen;
import com.briterel.dakahao.bean.MyResponseBean;
import com.briterel.dakahao.ui.view.MyProblemItemView;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public class MyProblemItemPresenter extends BasePresenter<BaseView> {
    /**
     * Captured once after the super constructor runs; cast to MyProblemItemView for the
     * screen-specific callbacks.
     */
    private BaseView mView = getMvpView();

    public MyProblemItemPresenter(LifecycleProvider provider, Context context, BaseView mvpView) {
        super(provider, context, mvpView);
    }


    /**
     * pagenumber is forwarded as given. Every response that is not the exact login prompt goes to
     * myCollect, so a response lacking data still reaches the view.
     */
    public void myProblemCollect(int pagenumber) {
        if (getProvider() == null) return;
        DakahaoApi
                .getInstance(getContext())
                .myProblemCollect(pagenumber)
                .compose(getProvider().bindUntilEvent(FragmentEvent.DESTROY))
                .compose(RxSchedulers.compose())
                .subscribe(new Observer<MyProblemCollcetBaen>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull MyProblemCollcetBaen myDtBean) {
                        // msg is null-checked before equals(); a null msg, or a msg with any other
                        // text, falls through to myCollect.
                        if (myDtBean.getMsg()!=null && myDtBean.getMsg().equals("请先登录")) {
                            ((MyProblemItemView) mView).startlogin();
                        } else {
                            ((MyProblemItemView) mView).myCollect(myDtBean);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Here the view is notified before the log line, the reverse of the other
                        // two handlers; the order does not change the outcome.
                        mView.showError();
                        Log.i("dddd", "onError: " + e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Uses the same exact login check as myProblemCollect; otherwise the bean goes to myResponse
     * with no data check.
     */
    public void myProblemResponse(int pagenumber) {
        if (getProvider() == null) return;
        DakahaoApi
                .getInstance(getContext())
                .myProblemResponse(pagenumber)
                .compose(getProvider().bindUntilEvent(FragmentEvent.DESTROY))
                .compose(RxSchedulers.compose())
                .subscribe(new Observer<MyResponseBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull MyResponseBean myDtBean) {

                        if (myDtBean.getMsg()!=null && myDtBean.getMsg().equals("请先登录")) {
                            ((MyProblemItemView) mView).startlogin();
                        } else {
                            ((MyProblemItemView) mView).myResponse(myDtBean);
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
     * pagenumber is forwarded as given. The exact login prompt goes to startlogin() and every
     * other response to myProblem, so this list shows whatever the server returns, including an
     * empty page.
     */
    public void allMyproblem(int pagenumber) {
        if (getProvider() == null) return;
        DakahaoApi
                .getInstance(getContext())
                .allMyproblem(pagenumber)
                .compose(getProvider().bindUntilEvent(FragmentEvent.DESTROY))
                .compose(RxSchedulers.compose())
                .subscribe(new Observer<AllMyProblemBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull AllMyProblemBean myDtBean) {

                        if (myDtBean.getMsg()!=null && myDtBean.getMsg().equals("请先登录")) {
                            ((MyProblemItemView) mView).startlogin();
                        } else {
                            ((MyProblemItemView) mView).myProblem(myDtBean);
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
