/*
 * Completes a registration by sending the password, SMS code and phone number in one request. The
 * reply's result code is then mapped to a success or error callback on the view. The request is
 * sent only when a lifecycle provider exists, and it is disposed when the activity reaches
 * DESTROY.
 */
package com.briterel.dakahao.ui.presenter;

import android.content.Context;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.briterel.dakahao.api.DakahaoApi;
import com.briterel.dakahao.base.BasePresenter;
import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.base.RxSchedulers;
import com.briterel.dakahao.bean.StatusIntegerBean;
import com.briterel.dakahao.ui.view.SetPwdView;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

/*设置密码页面*/
public class SetPwdPresenter extends BasePresenter<BaseView> {
    private BaseView mView;

    public SetPwdPresenter(LifecycleProvider lifecycleProvider, Context context, BaseView mView) {
        super(lifecycleProvider, context, mView);
        // Keeps the view from the base class; the callbacks cast it to SetPwdView, so the view
        // must implement that type.
        this.mView = getMvpView();
    }

    public void register(String password, String code, String phone) {
        if (getProvider() != null) {
            DakahaoApi.getInstance(getContext()).register(password, code, phone)
                    .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(RxSchedulers.<StatusIntegerBean>compose())
                    .subscribe(new Observer<StatusIntegerBean>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                        }

                        @Override
                        public void onNext(@NonNull StatusIntegerBean baseData) {
                            try {
                                // Code 0 is success, and four listed codes get their own texts.
                                // Any other code, for example 2005, falls to the generic
                                // registration-failure text. So each delivered response gives one
                                // callback, unless the cast throws, and that exception is
                                // swallowed with no callback.
                                int c = baseData.getCode();
                                if (c == 0) {
                                    ((SetPwdView) mView).showRegisterSuccess();
                                } else if (c == 2004) {
                                    ((SetPwdView) mView).showRegisterError(" 手机号格式错误");
                                } else if (c == 2017) {
                                    ((SetPwdView) mView).showRegisterError(" 已存在手机号");
                                } else if (c == 2014) {
                                    ((SetPwdView) mView).showRegisterError("验证码不存在或已过期,请重新输入");
                                } else if (c == 2016) {
                                    ((SetPwdView) mView).showRegisterError("验证码错误");
                                } else {
                                    ((SetPwdView) mView).showRegisterError("注册失败");
                                }
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            // Stream failures use the view's generic error rather than a
                            // registration-error text.
                            mView.showError();
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }
}
