/*
 * Sends verification-code and password-change requests through DakahaoApi and reports the outcome
 * to the view. Both calls do nothing when no lifecycle provider exists, are bound to end at the
 * activity's DESTROY event, and go through RxSchedulers.compose before subscribing. Replies are
 * StatusIntegerBean values whose code, and in alterUserPwd also message, pick an AlterPwdView
 * method, a toast, or the generic showError. The view given to the constructor must implement
 * AlterPwdView, since replies cast mView to it; any exception in onNext, including a failed cast,
 * ends in showError, as do stream errors.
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
import com.briterel.dakahao.ui.view.AlterPwdView;
import com.briterel.dakahao.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public class AlterPwdPresenter extends BasePresenter<BaseView> {
    /**
     * Cached from getMvpView in the constructor and used by every callback.
     */
    private BaseView mView;

    public AlterPwdPresenter(LifecycleProvider provider, Context context, BaseView baseView) {
        super(provider, context, baseView);
        mView = getMvpView();
    }

    /**
     * Codes 0, 2004, 2009, 2011, 2012 and 2007 map to fixed outcomes; unlike
     * AccountPresenter.getCode, any other code shows only the generic error, not server text.
     */
    public void getCode(String phones,int type) {
        if(getProvider() == null) {
            return;
        }
        DakahaoApi.getInstance(getContext())
                .sendCode(phones,type)
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.compose())
                .subscribe(new Observer<StatusIntegerBean>() {
                    @Override
                    public void onNext(@NonNull StatusIntegerBean returnBean) {
                        try {
                            if(returnBean.getCode() == 0){
                                ((AlterPwdView) mView).showSendSuccsee();
                            } else if(returnBean.getCode() == 2004){
                                ((AlterPwdView) mView).showSendError("手机号格式错误");
                            }else if(returnBean.getCode() == 2009){
                                ((AlterPwdView) mView).showSendError("手机号已注册");
                            }
                            else if(returnBean.getCode() == 2011){
                                ((AlterPwdView) mView).showSendError("请勿频繁发送短信");
                            }
                            else if(returnBean.getCode() == 2012){
                                ((AlterPwdView) mView).showSendError("无此用户");
                            }
                            else if(returnBean.getCode() == 2007){
                                ((AlterPwdView) mView).showSendError("已存在手机号");
                            }else {
                                // Reached for any code not listed above, e.g. 2014, which this
                                // request does not map.
                                mView.showError();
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
                        // Any stream failure ends here with the generic error; nothing is retried.
                        mView.showError();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     *修改密码
     * @param code  验证码
     * @param phone 手机号
     * @param newPassword 新密码
     */

    public void alterUserPwd(String code, String phone,String newPassword) {
        // alterUserPwd takes code first and phone second, the reverse of getCode's order, and
        // passes them to the API in that same order.
        if(getProvider() == null) {
            return;
        }
        DakahaoApi.getInstance(getContext())
                .alterUserPwd(code,phone,newPassword)
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.compose())
                .subscribe(new Observer<StatusIntegerBean>() {
                    @Override
                    public void onNext(@NonNull StatusIntegerBean returnBean) {
                        Log.i("dddd", "onNext: ");
                        try {
                            // A non-null message decides the outcome before the code is looked at,
                            // so the code mapping below runs only when the reply has no message,
                            // even for code 0.
                            if(returnBean.getMsg()!= null){
                                // A substring check: any message containing "登陆" opens login, and
                                // every other message is shown as a toast.
                                if(returnBean.getMsg().contains("登陆")) {
                                    ((AlterPwdView) mView).startlogin();
                                }else {
                                    // getBytes() uses the platform default charset, which is UTF-8
                                    // on Android, so the toast shows the message unchanged; the
                                    // checked UnsupportedEncodingException is one reason this sits
                                    // inside the try.
                                    ToastUtils.getInstance().showToast(getContext(), new String(returnBean.getMsg().getBytes(), "utf-8"));
                                }
                            } else if(returnBean.getCode() == 0){
                                ((AlterPwdView) mView).showAlterSuccess();
                            } else if(returnBean.getCode() == 2004){
                                ((AlterPwdView) mView).showSendError("手机号格式错误");
                            }else if(returnBean.getCode() == 2014){
                                ((AlterPwdView) mView).showSendError("验证码不存在或已过期");
                            }
                            else if(returnBean.getCode() == 2016){
                                ((AlterPwdView) mView).showSendError("验证码错误");
                            }else {
                                // With no message and an unlisted code the user sees only the
                                // generic error.
                                mView.showError();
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
                        // Logged and shown the same way as a failure in getCode.
                        mView.showError();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }






}
