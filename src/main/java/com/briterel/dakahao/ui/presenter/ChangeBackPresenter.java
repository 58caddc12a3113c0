/*
 * Changes the user's cover image and phone number for an activity-hosted view. Both methods start
 * one request from the DakahaoApi singleton and bind it to the activity's DESTROY event. Each
 * turns the server reply into a success callback or an error message on the view. A successful
 * cover change also saves the new image URL to SharedPreferences under "usercover". The cover
 * result is delivered through ChangeBackView, while the phone result is delivered through
 * AccountView, so the view given to the constructor must implement whichever interface the called
 * method casts to.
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
import com.briterel.dakahao.bean.ChangeCoverBean;
import com.briterel.dakahao.bean.StatusBaen;
import com.briterel.dakahao.ui.view.AccountView;
import com.briterel.dakahao.ui.view.ChangeBackView;
import com.briterel.dakahao.utils.SharedPreferencesUtil;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.io.File;

public class ChangeBackPresenter extends BasePresenter<BaseView> {
    /**
     * Read once after the base constructor has run; both callbacks use this reference for success
     * and error delivery.
     */
    private BaseView mView = getMvpView();

    /**
     * Bound to ActivityEvent, so the requests here are cancelled when the hosting activity is
     * destroyed.
     */
    public ChangeBackPresenter(LifecycleProvider<ActivityEvent> iLifecycle,
                               Context mContext, BaseView iUIView) {
        super(iLifecycle, mContext, iUIView);
    }

    /**
     * Uploads the given file as the new cover and reports the outcome to the view.
     */
    public void changeCover(File upObj){
        if (getProvider() != null) {
            DakahaoApi.getInstance(getContext())
                    .changeCover(upObj)
                    .compose(getProvider().<ChangeCoverBean>bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(RxSchedulers.<ChangeCoverBean>compose())
                    .subscribe(new Observer<ChangeCoverBean>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                        }

                        @Override
                        public void onNext(@NonNull ChangeCoverBean changeCoverBean) {
                            // Logs the returned image URL list, or null when the reply has no
                            // data.
                            Log.i("dddd", "onNext: "+(changeCoverBean.getData()!=null?changeCoverBean.getData().getImg_url():null));
                            // Success needs both msg and error to be null and data to be present;
                            // any message or error text from the server counts as failure even if
                            // data came back.
                            if (changeCoverBean.getMsg()==null&changeCoverBean.getError()==null&&changeCoverBean.getData()!=null){
                                // Only the first returned URL is saved, under the "usercover" key,
                                // before the view is told the change succeeded.
                                SharedPreferencesUtil.getInstance().putString("usercover",changeCoverBean.getData().getImg_url().get(0));
                                ((ChangeBackView)mView).showSuccess();
                            }else {
                                mView.showError();
                            }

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

    /**
     * Submits the new phone number with its verification code and maps the server's reply to a
     * view callback.
     */
    public void changePhone(String phone, String code) {
        if (getProvider()!=null){
            DakahaoApi.getInstance(getContext())
                    .changePhone(phone,code)
                    .compose(getProvider().<StatusBaen>bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(RxSchedulers.<StatusBaen>compose())
                    .subscribe(new Observer<StatusBaen>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {

                        }

                        @Override
                        public void onNext(@NonNull StatusBaen status) {
                            try {
                                // The exact text 请先登录 ("please log in first") in msg is checked
                                // before any code, so a login prompt wins even when a code is also
                                // present.
                                if (status.getMsg()!=null&&status.getMsg().equals("请先登录")){
                                    ((AccountView) mView).startlogin();
                                }else {
                                    // Code 0 means success; codes 2004, 2014, 2016 and 2017 each
                                    // show a fixed message about phone format, a missing or
                                    // expired code, a wrong code, or a number already in use. Any
                                    // other code shows the generic error.
                                    if (status.getCode()==0){
                                        ((AccountView) mView).showChangeSuccess();
                                    }else  if (status.getCode()==2004){
                                        ((AccountView) mView).showSendError("手机号格式错误");
                                    }else  if (status.getCode()==2014){
                                        ((AccountView) mView).showSendError("验证码不存在或已过期");
                                    }else  if (status.getCode()==2016){
                                        ((AccountView) mView).showSendError("验证码错误");
                                    }else  if (status.getCode()==2017){
                                        ((AccountView) mView).showSendError(" 已存在手机号");
                                    }else {
                                        mView.showError();
                                    }
                                }

                            }catch (Exception e){
                                // Any exception while reading the reply or calling the view is
                                // caught here and turned into the generic error instead of
                                // reaching onError.
                                mView.showError();
                            }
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
