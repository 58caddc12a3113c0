/*
 * Logs a user in by one of three routes: a WeChat authorization code, a phone and password, or a
 * third-party identity. On success it caches the session and profile in SharedPreferencesUtil
 * before telling the view. Each route ends in the same two steps. First, a login reply with code 0
 * stores "cookie" and "userid" and chains into getUserInfo. Second, a profile consumer stores
 * usersign, username, usericon, userstatus and user_addr, then calls showLoginSuccsee. The view
 * passed in must implement LoginView, because every message and success call casts it.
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
import com.briterel.dakahao.bean.UserInfoBean;
import com.briterel.dakahao.bean.WxTokenBean;
import com.briterel.dakahao.bean.WxUserInfo;
import com.briterel.dakahao.ui.view.LoginView;
import com.briterel.dakahao.utils.SharedPreferencesUtil;
import com.briterel.dakahao.utils.StringUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.UnsupportedEncodingException;

public class LoginPresenter extends BasePresenter<BaseView> {
    /**
     * Captured during field initialization, after BasePresenter's constructor has stored the view;
     * every callback below reads this reference.
     */
    private BaseView mView = getMvpView();

    public LoginPresenter(LifecycleProvider lifecycle, Context context, BaseView mvpView) {
        super(lifecycle, context, mvpView);
    }

    /**
     * Runs the WeChat route as one chain of flatMaps: exchange the code for a token, fetch the
     * WeChat profile, log in with user type 3, then load the app profile. The outer chain is not
     * bound to a lifecycle event; only the inner profile request is bound to ActivityEvent.STOP.
     */
    public void getWxToken(String code) {

        DakahaoApi.getInstance(getContext()).getWxToken(code)
                .compose(RxSchedulers.compose())
                .flatMap(new Function<WxTokenBean, ObservableSource<WxUserInfo>>() {
                    @Override
                    public ObservableSource<WxUserInfo> apply(@NonNull WxTokenBean wxTokenBean) throws Exception {
                        String url;
                        // Returning null from a mapper makes RxJava 2's flatMap signal a
                        // NullPointerException, so this branch and the other null returns in this
                        // chain end in the error consumer and showError.
                        if (wxTokenBean != null) {
                            // The userinfo URL is built by hand from the token reply's
                            // access_token and openid, and getWxUserInfo requests that absolute
                            // URL.
                            url = "https://api.weixin.qq.com/sns/userinfo?" +
                                    "access_token=" + wxTokenBean.getAccess_token() + "&openid=" + wxTokenBean.getOpenid();
                            return DakahaoApi.getInstance(getContext()).getWxUserInfo(url).compose(RxSchedulers.compose());
                        } else return null;
                    }
                })
                .flatMap(new Function<WxUserInfo, ObservableSource<LoginBaen>>() {
                    @Override
                    public ObservableSource<LoginBaen> apply(@NonNull WxUserInfo wxUserInfo) throws Exception {
                        // Login is attempted only when the WeChat profile carries an openid.
                        // Nickname, avatar URL and unionid are passed as WeChat returned them; an
                        // empty unionid is not replaced with "0" the way loginThird replaces it.
                        if (wxUserInfo.getOpenid() != null)
                            return DakahaoApi.getInstance(getContext()).loginThird(3,
                                    wxUserInfo.getOpenid(),
                                    wxUserInfo.getNickname(),
                                    wxUserInfo.getHeadimgurl(),
                                    wxUserInfo.getUnionid()).compose(RxSchedulers.compose());
                        return null;
                    }
                })
                .flatMap(new Function<LoginBaen, ObservableSource<UserInfoBean>>() {
                    @Override
                    public ObservableSource<UserInfoBean> apply(@NonNull LoginBaen baen) throws Exception {
                        // An exception in any branch, for example a code-0 reply with no data
                        // object, is swallowed and falls through to the null return at the end,
                        // which ends in showError.
                        try {
                            // Code 0 means success. The session id is saved as "cookie" and the
                            // user id as "userid" before the profile request is issued. Codes
                            // 2072, 2007 and 2006 show a message; any other code shows the generic error.
                            if (baen.getCode() == 0) {
                                SharedPreferencesUtil.getInstance().putString("cookie", baen.getData().getSession_id());
                                SharedPreferencesUtil.getInstance().putInt("userid", baen.getData().getUser_id());
                                return DakahaoApi.getInstance(getContext()).getUserInfo()
                                        .compose(getProvider().bindUntilEvent(ActivityEvent.STOP))
                                        .compose(RxSchedulers.compose());
                            } else if (baen.getCode() == 2072) {
                                ((LoginView) mView).showLoginError(" 您已登陆");
                                // An empty Observable completes the chain without an item, so
                                // neither the profile consumer nor the error consumer runs; the
                                // user sees only the message just shown. The same holds for the
                                // 2007 and 2006 branches.
                                return Observable.<UserInfoBean>empty();
                            } else if (baen.getCode() == 2007) {
                                ((LoginView) mView).showLoginError("您的账号被举报存在违规行为，已被禁用");
                                return Observable.<UserInfoBean>empty();
                            } else if (baen.getCode() == 2006) {
                                ((LoginView) mView).showLoginError("账号已被禁用");
                                return Observable.<UserInfoBean>empty();
                            } else {
                                return null;
                            }
                        } catch (Exception e) {

                        }
                        return null;
                    }
                })
                .subscribe(new Consumer<UserInfoBean>() {
                    @Override
                    public void accept(UserInfoBean userInfoBean) throws Exception {
                        // On profile code 0 each field is stored. Any other code shows the generic
                        // error and caches nothing from the profile, but the cookie and userid
                        // stored earlier are left in place.
                        if (userInfoBean.getCode() == 0) {
                            SharedPreferencesUtil.getInstance().putString("usersign",
                                    new String(userInfoBean.getData().getAutograph().getBytes(), "utf-8"));
                            SharedPreferencesUtil.getInstance().putString("username",
                                    new String(userInfoBean.getData().getUname().getBytes(), "utf-8"));
                            SharedPreferencesUtil.getInstance().putString("usericon", userInfoBean.getData().getTupload());
                            SharedPreferencesUtil.getInstance().putInt("userstatus", userInfoBean.getData().getMeberf());
                            int use_addr;
                            try {
                                // user_addr arrives as a string and is stored as an int. "12"
                                // becomes 12, while null, "" or "abc" each make parseInt throw
                                // NumberFormatException, so 0 is stored.
                                use_addr = Integer.parseInt(userInfoBean.getData().getUser_addr());
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                                use_addr = 0;
                            }
                            SharedPreferencesUtil.getInstance().putInt("user_addr", use_addr);
                            ((LoginView) mView).showLoginSuccsee();
                        } else {
                            mView.showError();
                        }

                    }
                }, new Consumer<Throwable>() {
                    // Failures anywhere in the chain end here and the view is told. Because an
                    // error consumer exists, RxJava does not raise OnErrorNotImplementedException.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.showError();
                    }
                });

    }

    /**
     * Phone and password login. Both the login request and the profile request are bound to
     * ActivityEvent.STOP.
     */
    public void login(String phone, String password) {
        // Nothing is sent when getProvider() is null.
        if (getProvider() != null) {
            DakahaoApi.getInstance(getContext()).login(phone, password)
                    .compose(getProvider().bindUntilEvent(ActivityEvent.STOP))
                    .compose(RxSchedulers.compose())
                    .flatMap(new Function<LoginBaen, ObservableSource<UserInfoBean>>() {
                        @Override
                        public ObservableSource<UserInfoBean> apply(@NonNull LoginBaen baen) {
                            try {
                                if (baen.getCode() == 0) {
                                    SharedPreferencesUtil.getInstance().putString("cookie", baen.getData().getSession_id());
                                    SharedPreferencesUtil.getInstance().putInt("userid", baen.getData().getUser_id());
                                    return DakahaoApi.getInstance(getContext()).getUserInfo()
                                            .compose(getProvider().bindUntilEvent(ActivityEvent.STOP))
                                            .compose(RxSchedulers.compose());
                                } else if (baen.getCode() == 2006) {
                                    ((LoginView) mView).showLoginError(" 账号已被用");
                                    // Codes 2006, 2007 and 2018 show a message first. The null
                                    // return then reaches the error consumer, which in this method
                                    // only logs, so the view gets no further call. Any other
                                    // non-zero code gets no message at all.
                                    return null;
                                } else if (baen.getCode() == 2007) {
                                    ((LoginView) mView).showLoginError("您的账号被举报存在违规行为，已被禁用");
                                    return null;
                                } else if (baen.getCode() == 2018) {
                                    ((LoginView) mView).showLoginError("手机号或者密码错误");
                                    return null;
                                } else {
                                    return null;
                                }
                            } catch (Exception e) {
                                // The trace is printed and control falls through to the null
                                // return below.
                                e.printStackTrace();
                            }
                            return null;
                        }
                    })
                    .subscribe(new Consumer<UserInfoBean>() {
                        @Override
                        public void accept(UserInfoBean userInfoBean) {
                            try {
                                if (userInfoBean.getCode() == 0) {
                                    SharedPreferencesUtil.getInstance().putString("usersign",
                                            new String(userInfoBean.getData().getAutograph().getBytes(), "utf-8"));
                                    SharedPreferencesUtil.getInstance().putString("username",
                                            new String(userInfoBean.getData().getUname().getBytes(), "utf-8"));
                                    SharedPreferencesUtil.getInstance().putString("usericon", userInfoBean.getData().getTupload());
                                    SharedPreferencesUtil.getInstance().putInt("userstatus", userInfoBean.getData().getMeberf());
                                    // Starts at 0 and parses only non-empty text, so "" or null
                                    // store 0 without an exception, and "abc" is caught and also
                                    // stores 0.
                                    int user_addr = 0;
                                    try {
                                        if (!StringUtils.isEmpty(userInfoBean.getData().getUser_addr()))
                                            user_addr = Integer.parseInt(userInfoBean.getData().getUser_addr());
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                    SharedPreferencesUtil.getInstance().putInt("user_addr", user_addr);
                                    ((LoginView) mView).showLoginSuccsee();
                                } else {
                                    // For a non-zero profile code, msg is logged when present and
                                    // the view then gets the generic error.
                                    if (userInfoBean.getMsg() != null) {
                                        Log.i("dddd", "userInfoBean: " + new String(userInfoBean.getMsg().getBytes(), "utf-8"));
                                    }
                                    mView.showError();
                                }
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // This error consumer only logs, so the view receives neither
                            // showError nor showLoginError; a failed request leaves the screen as
                            // it was, apart from any message already shown in the flatMap.
                            Log.i("dddd", "userInfoBean: " + throwable.getLocalizedMessage());
                        }
                    });
        }
    }

    /**
     * Third-party login for a caller that already holds the identity fields. Every non-zero code,
     * including unknown ones, shows a message and completes the chain empty. The null return at
     * the end is therefore reached only when a branch throws, such as a code-0 reply with no data.
     */
    public void loginThird(int user_type, String openid, String nickName, String imgUrl, String user) {
        if (StringUtils.isEmpty(user)) {
            user = "0";
        }    //当unionid为空，给上传一个0
        if (getProvider() != null) {
            DakahaoApi.getInstance(getContext()).loginThird(user_type, openid, nickName, imgUrl, user)
                    .compose(getProvider().bindUntilEvent(ActivityEvent.STOP))
                    .compose(RxSchedulers.compose())
                    .flatMap(new Function<LoginBaen, ObservableSource<UserInfoBean>>() {
                        @Override
                        public ObservableSource<UserInfoBean> apply(@NonNull LoginBaen baen) throws Exception {
                            try {
                                if (baen.getCode() == 0) {
                                    SharedPreferencesUtil.getInstance().putString("cookie", baen.getData().getSession_id());
                                    SharedPreferencesUtil.getInstance().putInt("userid", baen.getData().getUser_id());
                                    return DakahaoApi.getInstance(getContext()).getUserInfo()
                                            .compose(getProvider().bindUntilEvent(ActivityEvent.STOP))
                                            .compose(RxSchedulers.compose());
                                } else if (baen.getCode() == 2072) {
                                    ((LoginView) mView).showLoginError(" 您已登陆");
                                    return Observable.<UserInfoBean>empty();
                                } else if (baen.getCode() == 2007) {
                                    ((LoginView) mView).showLoginError("您的账号被举报存在违规行为，已被禁用");
                                    return Observable.<UserInfoBean>empty();
                                } else if (baen.getCode() == 2006) {
                                    ((LoginView) mView).showLoginError("账号已被禁用");
                                    return Observable.<UserInfoBean>empty();
                                } else {
                                    ((LoginView) mView).showLoginError("登陆失败，请联系客服！");
                                    return Observable.<UserInfoBean>empty();
                                }
                            } catch (Exception e) {

                            }
                            return null;
                        }
                    })
                    .subscribe(new Consumer<UserInfoBean>() {
                        @Override
                        public void accept(UserInfoBean userInfoBean) throws Exception {
                            // Uses the same storage as the WeChat route, including the parse
                            // fallback that stores 0 for a null or non-numeric user_addr.
                            if (userInfoBean.getCode() == 0) {
                                SharedPreferencesUtil.getInstance().putString("usersign",
                                        new String(userInfoBean.getData().getAutograph().getBytes(), "utf-8"));
                                SharedPreferencesUtil.getInstance().putString("username",
                                        new String(userInfoBean.getData().getUname().getBytes(), "utf-8"));
                                SharedPreferencesUtil.getInstance().putString("usericon", userInfoBean.getData().getTupload());
                                SharedPreferencesUtil.getInstance().putInt("userstatus", userInfoBean.getData().getMeberf());
                                int use_addr;
                                try {
                                    use_addr = Integer.parseInt(userInfoBean.getData().getUser_addr());
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                    use_addr = 0;
                                }
                                SharedPreferencesUtil.getInstance().putInt("user_addr", use_addr);
                                ((LoginView) mView).showLoginSuccsee();
                            } else {
                                if (userInfoBean.getMsg() != null) {
                                    Log.i("dddd", "userInfoBean: " + new String(userInfoBean.getMsg().getBytes(), "utf-8"));
                                }
                                mView.showError();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Unlike login, failures on this route reach the view as the generic
                            // error.
                            mView.showError();
                        }
                    });
        }
    }


}
