/*
 * Backs the problem list screen, which is hosted in a fragment. It loads a page of problems and
 * fetches the current user's profile. Both requests are bound to the fragment's DESTROY event
 * rather than an activity event, so the provider must emit FragmentEvent values. getUserInfo
 * caches profile fields in SharedPreferences before it notifies the view, unless the server
 * answers that login is required; in that case it shows a toast and opens LoginActivity. The two
 * methods are independent and share only the view reference, which must implement
 * ProblemFragmentView for the casts in the callbacks.
 */
package com.briterel.dakahao.ui.presenter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.briterel.dakahao.api.DakahaoApi;
import com.briterel.dakahao.base.BasePresenter;
import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.base.RxSchedulers;
import com.briterel.dakahao.bean.ProblemListBaen;
import com.briterel.dakahao.bean.UserInfoBean;
import com.briterel.dakahao.ui.activity.LoginActivity;
import com.briterel.dakahao.ui.view.ProblemFragmentView;
import com.briterel.dakahao.utils.SharedPreferencesUtil;
import com.briterel.dakahao.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.io.UnsupportedEncodingException;

public class ProblemFragmentPresenter extends BasePresenter<BaseView> {
    private BaseView mView = getMvpView();

    public ProblemFragmentPresenter(LifecycleProvider provider, Context context, BaseView ProblemFragmentView) {
        super(provider, context, ProblemFragmentView);
    }

    public void LoadProblem(int page) {
        if (getProvider() != null) {
            DakahaoApi.getInstance(getContext()).getProblemList(page)
                    .compose(getProvider().<ProblemListBaen>bindUntilEvent(FragmentEvent.DESTROY))
                    .compose(RxSchedulers.<ProblemListBaen>compose())
                    .subscribe(new Observer<ProblemListBaen>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {

                        }

                        @Override
                        public void onNext(@NonNull ProblemListBaen baen) {
                            ((ProblemFragmentView)mView).showProblemList(baen);
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            // Unlike getUserInfo, this failure path writes nothing to the log.
                            mView.showError();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });

        }
    }

    public void getUserInfo() {
        if (getProvider() != null) {
            DakahaoApi.getInstance(getContext()).getUserInfo()
                    .compose(getProvider().<UserInfoBean>bindUntilEvent(FragmentEvent.DESTROY))
                    .compose(RxSchedulers.<UserInfoBean>compose())
                    .subscribe(new Observer<UserInfoBean>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {

                        }

                        @Override
                        public void onNext(@NonNull UserInfoBean userInfoBean) {
                            // An exact "请先登录" ("please log in first") reply shows an expired-login
                            // toast and starts LoginActivity from the presenter's context. Nothing
                            // is stored in preferences and the view is not called.
                            if (userInfoBean.getMsg()!=null&&userInfoBean.getMsg().equals("请先登录")){
                                ToastUtils.getInstance().showToast(getContext(),"登录信息已失效，请先登录");
                                getContext().startActivity(new Intent(getContext(),LoginActivity.class));
                            }else {
                                try {
                                    // The signature and name are encoded with the platform default
                                    // charset and decoded again as UTF-8 before storing. On
                                    // Android, where the default is UTF-8, the stored text equals
                                    // the original.
                                    SharedPreferencesUtil.getInstance().putString("usersign",new String(userInfoBean.getData().getAutograph().getBytes(),"utf-8"));
                                    SharedPreferencesUtil.getInstance().putString("username",new String(userInfoBean.getData().getUname().getBytes(),"utf-8"));
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }

                                // Defaults to 0 when the address field is not an integer: "15"
                                // stores 15, while "abc" or null makes parseInt throw
                                // NumberFormatException and 0 is stored.
                                int user_addr = 0;
                                try {
                                    user_addr = Integer.parseInt(userInfoBean.getData().getUser_addr());
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }

                                // All cached fields are written before showUserInfo, so the view
                                // can read them back from preferences while handling the callback.
                                SharedPreferencesUtil.getInstance().putInt("user_addr",user_addr);
                                SharedPreferencesUtil.getInstance().putString("usericon",userInfoBean.getData().getTupload());
                                SharedPreferencesUtil.getInstance().putInt("userstatus",userInfoBean.getData().getMeberf());


                                ((ProblemFragmentView)mView).showUserInfo(userInfoBean);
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
