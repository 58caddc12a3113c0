/*
 * Drives the phone registration and third-party login screens. Each public method sends one
 * request through DakahaoApi, or a chain of them, and turns the numeric result code of each
 * response into a call on the view. getCode and checkCode are single requests whose codes map to
 * fixed error texts or a success callback. loginThird and getWxToken chain a login into a
 * user-info fetch. On a zero login code the session id and user id are written to
 * SharedPreferencesUtil before the user-info request is built, and on a zero user-info code the
 * signature, name, icon, status and address are stored before the view is told of success.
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
import com.briterel.dakahao.bean.LoginBaen;
import com.briterel.dakahao.bean.StatusIntegerBean;
import com.briterel.dakahao.bean.UserInfoBean;
import com.briterel.dakahao.bean.WxTokenBean;
import com.briterel.dakahao.bean.WxUserInfo;
import com.briterel.dakahao.ui.activity.RegisterActivity;
import com.briterel.dakahao.ui.view.RegisterView;
import com.briterel.dakahao.utils.SharedPreferencesUtil;
import com.briterel.dakahao.utils.StringUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

/**
 * Presenter whose view must also be a RegisterView for the SMS-code callbacks and a
 * RegisterActivity for the login callbacks, because the anonymous observers cast mView to those
 * types.
 */
public class RegisterPresenter extends BasePresenter<BaseView> {
    private BaseView mView;

    public RegisterPresenter(LifecycleProvider lifecycleProvider, Context context, BaseView mView) {
        super(lifecycleProvider, context, mView);
        // Keeps the view as returned by the base class rather than the constructor argument, and
        // every observer below reads this field.
        this.mView = getMvpView();
    }


    //获取验证码
    public void getCode(String phone, int type) {
        // Without a lifecycle provider no request is made and the view gets no callback at all;
        // with one, the request is disposed once the activity reaches DESTROY.
        if (getProvider() != null) {
            DakahaoApi.getInstance(getContext()).sendCode(phone, type)
                    .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(RxSchedulers.<StatusIntegerBean>compose())
                    .subscribe(new Observer<StatusIntegerBean>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                        }

                        @Override
                        public void onNext(@NonNull StatusIntegerBean baseData) {
                            try {
                                // Code 0 means the SMS was sent, and only the five listed nonzero
                                // codes produce a message, so any other code leaves the view
                                // unchanged. A failed cast of mView lands in the catch and shows
                                // the generic error.
                                if (baseData.getCode() == 0) {
                                    ((RegisterView) mView).showSendSuccsee();
                                } else if (baseData.getCode() == 2004) {
                                    ((RegisterView) mView).showSendError("手机号格式错误");
                                } else if (baseData.getCode() == 2009) {
                                    ((RegisterView) mView).showSendError("手机号已注册");
                                } else if (baseData.getCode() == 2011) {
                                    ((RegisterView) mView).showSendError("请勿频繁发送短信");
                                } else if (baseData.getCode() == 2012) {
                                    ((RegisterView) mView).showSendError("无此用户");
                                } else if (baseData.getCode() == 2007) {
                                    ((RegisterView) mView).showSendError("已存在手机号");
                                }
                            } catch (Exception e) {
                                mView.showError();
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            // Failures reported by the stream itself, as opposed to a nonzero code
                            // in a delivered response, show the generic error.
                            mView.showError();
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }

    //校验验证码
    public void checkCode(String phone, String code) {
        if (getProvider() != null) {
            DakahaoApi.getInstance(getContext()).checkCode(phone, code)
                    .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(RxSchedulers.<StatusIntegerBean>compose())
                    .subscribe(new Observer<StatusIntegerBean>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                        }

                        @Override
                        public void onNext(@NonNull StatusIntegerBean baseData) {
                            try {
                                // Order matters here: a non-null msg wins over every code, so a
                                // response with code 0 and a msg still shows that msg as an error,
                                // and getError is consulted only when no listed code matched. The
                                // text is rebuilt from its bytes decoded as UTF-8, and the
                                // exception that the String constructor declares is caught below.
                                if (baseData.getMsg() != null) {
                                    ((RegisterView) mView).
                                            showSendError(new String(baseData.getMsg().getBytes(), "utf-8"));
                                } else if (baseData.getCode() == 0) {
                                    ((RegisterView) mView).showcheckOk();
                                } else if (baseData.getCode() == 2004) {
                                    ((RegisterView) mView).showSendError("手机号格式错误");
                                } else if (baseData.getCode() == 2009) {
                                    ((RegisterView) mView).showSendError("手机号已注册");
                                } else if (baseData.getCode() == 2011) {
                                    ((RegisterView) mView).showSendError("请勿频繁发送短信");
                                } else if (baseData.getCode() == 2014) {
                                    ((RegisterView) mView).showSendError("验证码不存在或已过期");
                                } else if (baseData.getCode() == 2016) {
                                    ((RegisterView) mView).showSendError("验证码错误");
                                } else if (baseData.getError() != null) {
                                    ((RegisterView) mView).
                                            showSendError(new String(baseData.getError().getBytes(), "utf-8"));
                                }
                            } catch (Exception e) {
                                // Reached by a failed cast or by the charset decoding in the
                                // branches above.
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

    //第三方登录
    public void loginThird(int type, String openid, String str, String iuri, String uid) {
        // An empty uid, as StringUtils.isEmpty judges it, is sent as "0", so the login request
        // always carries a value for it.
        if(StringUtils.isEmpty(uid)){
            uid="0";
        }
        if (getProvider() != null) {
            // Unlike the SMS-code requests, this chain is cut when the activity reaches STOP, and
            // the nested user-info request below is bound to STOP as well.
            DakahaoApi.getInstance(getContext()).loginThird(type, openid, str, iuri, uid)
                    .compose(getProvider().bindUntilEvent(ActivityEvent.STOP))
                    .compose(RxSchedulers.<LoginBaen>compose())
                    .flatMap(new Function<LoginBaen, ObservableSource<UserInfoBean>>() {
                        @Override
                        public ObservableSource<UserInfoBean> apply(@NonNull LoginBaen baen) throws Exception {
                            try {
                                // Stores the session id under "cookie" and the user id under
                                // "userid" before the user-info request is even built, so both are
                                // saved even if that later request fails.
                                if (baen.getCode() == 0) {
                                    //拿到用户userid和cookie
                                    SharedPreferencesUtil.getInstance().putString("cookie", baen.getData().getSession_id());
                                    SharedPreferencesUtil.getInstance().putInt("userid", baen.getData().getUser_id());
                                    //进行获取用户信息请求
                                    return DakahaoApi.getInstance(getContext()).getUserInfo()
                                            .compose(getProvider().bindUntilEvent(ActivityEvent.STOP))
                                            .compose(RxSchedulers.<UserInfoBean>compose());
                                } else if (baen.getCode() == 2072) {
                                    ((RegisterActivity) mView).showLoginError(" 您已登陆");
                                } else if (baen.getCode() == 2007) {
                                    ((RegisterActivity) mView).showLoginError("您的账号被举报存在违规行为，已被禁用");

                                } else if (baen.getCode() == 2006) {
                                    ((RegisterActivity) mView).showLoginError("账号已被禁用");
                                } else {
                                    mView.showError();
                                }
                                // A nonzero code ends here without any user-info request; for
                                // unlisted codes the generic error is shown.
                                return Observable.<UserInfoBean>empty();
                            } catch (Exception e) {
                                // If anything in the branches throws, null is returned; RxJava's
                                // flatMap rejects a null source with a NullPointerException, so
                                // the failure reaches the error consumer and shows the generic
                                // error.
                                return null;
                            }
                        }
                    })
                    .subscribe(new Consumer<UserInfoBean>() {
                        @Override
                        public void accept(UserInfoBean userInfoBean) throws Exception {
                            // Only a user-info code of 0 stores the profile. Signature and name
                            // are rebuilt from their bytes decoded as UTF-8, and an exception
                            // thrown inside accept is routed by RxJava to the error consumer
                            // below.
                            if (userInfoBean.getCode() == 0) {
                                SharedPreferencesUtil.getInstance().putString("usersign", new String(userInfoBean.getData().getAutograph().getBytes(), "utf-8"));
                                SharedPreferencesUtil.getInstance().putString("username", new String(userInfoBean.getData().getUname().getBytes(), "utf-8"));
                                SharedPreferencesUtil.getInstance().putString("usericon", userInfoBean.getData().getTupload());
                                SharedPreferencesUtil.getInstance().putInt("userstatus", userInfoBean.getData().getMeberf());
                                // The address arrives as a string and is stored as an int. A
                                // non-numeric or null value makes Integer.parseInt throw, and 0 is
                                // stored instead; for example "12" is stored as 12, while "" is
                                // stored as 0.
                                int addr = 0;
                                try {
                                    addr = Integer.parseInt(userInfoBean.getData().getUser_addr());
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                                SharedPreferencesUtil.getInstance().putInt("user_addr", addr);
                                ((RegisterActivity) mView).showLoginSuccsee();
                            } else {
                                // The server message is only logged, and the view still gets just
                                // the generic error.
                                if (userInfoBean.getMsg()!=null){
                                    Log.i("dddd", "userInfoBean: "+new String(userInfoBean.getMsg().getBytes(),"utf-8"));
                                }
                                mView.showError();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        // Errors from any step of the chain end here, and the view gets the
                        // generic error.
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            mView.showError();
                        }
                    });
        }
    }

    /**
     * Runs a WeChat login in four chained steps: exchange the authorization code for a token,
     * fetch the WeChat profile with that token and openid, log in to the app server as third-party
     * type 3, then fetch and store the app user info as loginThird does. Only the final user-info
     * request is bound to the activity lifecycle, at STOP.
     */
    public void getWxToken(String code) {
        DakahaoApi.getInstance(getContext()).getWxToken(code)
                .compose(RxSchedulers.<WxTokenBean>compose())
                .flatMap(new Function<WxTokenBean, ObservableSource<WxUserInfo>>() {
                    @Override
                    public ObservableSource<WxUserInfo> apply(@NonNull WxTokenBean wxTokenBean) throws Exception {
                        if (wxTokenBean != null) {
                            // Builds the WeChat user-info URL from the token's access_token and
                            // openid. A null token bean returns null, which flatMap turns into an
                            // error that reaches the error consumer.
                            return DakahaoApi.getInstance(getContext()).getWxUserInfo("https://api.weixin.qq.com/sns/userinfo?access_token="
                                    + wxTokenBean.getAccess_token() + "&openid=" + wxTokenBean.getOpenid())
                                    .compose(RxSchedulers.<WxUserInfo>compose());
                        }
                        return null;
                    }
                })
                .flatMap(new Function<WxUserInfo, ObservableSource<LoginBaen>>() {
                    @Override
                    public ObservableSource<LoginBaen> apply(@NonNull WxUserInfo wxUserInfo) throws Exception {
                        // The WeChat unionid is passed as the uid argument as given, without the
                        // "0" substitution that loginThird applies to an empty uid. A null openid
                        // returns null and ends in the error consumer.
                        if (wxUserInfo.getOpenid() != null) {
                            return DakahaoApi.getInstance(getContext()).loginThird(3, wxUserInfo.getOpenid(), wxUserInfo.getNickname(),
                                    wxUserInfo.getHeadimgurl(), wxUserInfo.getUnionid())
                                    .compose(RxSchedulers.<LoginBaen>compose());
                        }
                        return null;
                    }
                })
                .flatMap(new Function<LoginBaen, ObservableSource<UserInfoBean>>() {
                    @Override
                    public ObservableSource<UserInfoBean> apply(@NonNull LoginBaen baen) throws Exception {
                        try {
                            // Same code handling as in loginThird: code 0 stores the cookie and
                            // userid and requests user info bound to STOP. The listed codes show a
                            // login error, others show the generic error, and each nonzero code
                            // completes without emitting anything.
                            if (baen.getCode() == 0) {
                                //拿到用户userid和cookie
                                SharedPreferencesUtil.getInstance().putString("cookie", baen.getData().getSession_id());
                                SharedPreferencesUtil.getInstance().putInt("userid", baen.getData().getUser_id());
                                //进行获取用户信息请求
                                return DakahaoApi.getInstance(getContext()).getUserInfo()
                                        .compose(getProvider().bindUntilEvent(ActivityEvent.STOP))
                                        .compose(RxSchedulers.<UserInfoBean>compose());
                            } else if (baen.getCode() == 2072) {
                                ((RegisterActivity) mView).showLoginError(" 您已登陆");
                            } else if (baen.getCode() == 2007) {
                                ((RegisterActivity) mView).showLoginError("您的账号被举报存在违规行为，已被禁用");

                            } else if (baen.getCode() == 2006) {
                                ((RegisterActivity) mView).showLoginError("账号已被禁用");
                            } else {
                                mView.showError();
                            }
                            return Observable.<UserInfoBean>empty();
                        } catch (Exception e) {
                            return null;
                        }
                    }
                })
                .subscribe(new Consumer<UserInfoBean>() {
                    @Override
                    public void accept(UserInfoBean userInfoBean) throws Exception {
                        // Stores the same profile keys as loginThird, with the address parsed to
                        // an int and 0 on failure, but a nonzero code is not logged before the
                        // generic error.
                        if (userInfoBean.getCode() == 0) {
                            SharedPreferencesUtil.getInstance().putString("usersign", new String(userInfoBean.getData().getAutograph().getBytes(), "utf-8"));
                            SharedPreferencesUtil.getInstance().putString("username", new String(userInfoBean.getData().getUname().getBytes(), "utf-8"));
                            SharedPreferencesUtil.getInstance().putString("usericon", userInfoBean.getData().getTupload());
                            SharedPreferencesUtil.getInstance().putInt("userstatus", userInfoBean.getData().getMeberf());
                            int addr = 0;
                            try {
                                addr = Integer.parseInt(userInfoBean.getData().getUser_addr());
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            SharedPreferencesUtil.getInstance().putInt("user_addr", addr);
                            ((RegisterActivity) mView).showLoginSuccsee();
                        } else {
                            mView.showError();
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Any failure in the four chained requests ends here and shows the generic error.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.showError();
                    }
                });
    }
}
