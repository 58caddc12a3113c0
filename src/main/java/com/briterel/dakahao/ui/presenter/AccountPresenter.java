/*
 * Sends verification-code and phone-change requests through DakahaoApi and reports their outcome
 * to the view. Both calls do nothing when no lifecycle provider exists, stop at the activity's
 * DESTROY event, and go through RxSchedulers.compose before subscribing. Each reply is a
 * StatusIntegerBean whose message and code pick the AccountView method to call. The view given to
 * the constructor must implement AccountView, because replies cast mView to it; a failed cast or
 * any other exception in onNext falls back to showError, as do stream errors.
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
import com.briterel.dakahao.bean.StatusIntegerBean;
import com.briterel.dakahao.ui.view.AccountView;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public class AccountPresenter extends BasePresenter<BaseView> {
    /**
     * Taken from getMvpView once in the constructor; every callback below uses this copy.
     */
    private BaseView mView;

    public AccountPresenter(LifecycleProvider provider, Context context, BaseView baseView) {
        super(provider, context, baseView);
        mView = getMvpView();
    }

    /**
     * phones and type go to sendCode unchanged; code 0 means the code was sent, and any other code
     * shows the reply's getError text.
     */
    public void getCode(String phones,int type) {
        if(getProvider() == null) {
            return;
        }
        // bindUntilEvent ends the stream when the activity is destroyed, so no callback reaches a
        // view that has gone away.
        DakahaoApi.getInstance(getContext())
                .sendCode(phones,type)
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.compose())
                .subscribe(new Observer<StatusIntegerBean>() {
                    @Override
                    public void onNext(@NonNull StatusIntegerBean returnBean) {
                        try {
                            if(returnBean.getCode() == 0){
                                ((AccountView) mView).showSendSuccsee();
                            }else{
                                ((AccountView) mView).showSendError(returnBean.getError());
                            }
                        } catch(Exception e) {
                            mView.showError();
                        }

                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Network or parsing failures arrive here and end the stream; the user
                        // only sees the generic error.
                        Log.i("dddd", "onError: " + e.toString());
                        mView.showError();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * The message check comes first, so an exact "请先登录" reply sends the user to login whatever its
     * code; otherwise codes 0, 2004, 2014, 2016 and 2017 map to fixed texts and any other code
     * shows the server message.
     */
    public void changePhone(String phones,String code) {
        if(getProvider() == null) {
            return;
        }
        DakahaoApi.getInstance(getContext())
                .changePhone(phones,code)
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.compose())
                .subscribe(new Observer<StatusIntegerBean>() {
                    @Override
                    public void onNext(@NonNull StatusIntegerBean returnBean) {
                        try {
                            // equals needs an exact match; a message with extra text falls through
                            // to the code checks.
                            if(returnBean.getMsg()!= null&&returnBean.getMsg().equals("请先登录")){
                                ((AccountView) mView).startlogin();
                            } else if(returnBean.getCode() == 0){
                                ((AccountView) mView).showChangeSuccess();
                            } else if(returnBean.getCode() == 2004){
                                ((AccountView) mView).showSendError("手机号格式错误");
                            }else if(returnBean.getCode() == 2014){
                                ((AccountView) mView).showSendError("验证码不存在或已过期");
                            }
                            else if(returnBean.getCode() == 2016){
                                ((AccountView) mView).showSendError("验证码错误");
                            }
                            else if(returnBean.getCode() == 2017){
                                ((AccountView) mView).showSendError(" 已存在手机号");
                            }else {
                                ((AccountView) mView).showSendError(returnBean.getMsg());
                            }
                        } catch(Exception e) {
                            mView.showError();
                        }
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        Log.i("dddd", "onError: " + e.toString());
                        // Same fallback as in getCode: the failure is logged and the view shows
                        // its generic error.
                        mView.showError();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }






}
