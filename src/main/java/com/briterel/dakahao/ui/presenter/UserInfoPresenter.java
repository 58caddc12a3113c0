/*
 * Handles the current user's profile: editing name, signature and address, uploading a new avatar,
 * fetching city data, and checking or renewing authorization. Every method gets the DakahaoApi
 * instance, binds the request to the activity so it is dropped at DESTROY, applies the
 * RxSchedulers transformer and subscribes an observer. Network or parsing failures end in
 * showError. Profile and avatar replies arrive as StatusInfoBean. Their msg, code and data fields
 * are tested in a fixed order to choose between the login flow, a toast, a success call and
 * showError. The view must also implement UserInfoView, since these paths cast to it.
 */
package com.briterel.dakahao.ui.presenter;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonObject;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.briterel.dakahao.api.DakahaoApi;
import com.briterel.dakahao.base.BasePresenter;
import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.base.RxSchedulers;
import com.briterel.dakahao.bean.StatusInfoBean;
import com.briterel.dakahao.ui.view.UserInfoView;
import com.briterel.dakahao.utils.StringUtils;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.UnsupportedEncodingException;

public class UserInfoPresenter extends BasePresenter<BaseView> {
    /**
     * View reference from getMvpView; cast to UserInfoView wherever a profile-specific callback is
     * needed.
     */
    private BaseView mView;
    public UserInfoPresenter(LifecycleProvider provider, Context context, BaseView mView) {
        super(provider, context, mView);
        this.mView = getMvpView();
    }

    /**
     * Sends the edited name, signature and address in one request. The reply decides the outcome,
     * not local checks on name or signature.
     */
    public void alertUserInfo(String name, String signature,String address) {
        // An empty address value is sent as "0", so the request always carries one.
        if (StringUtils.isEmpty(address)){
            address="0";
        }
        // With no lifecycle provider, nothing is sent and the view gets no callback.
        if (getProvider() != null) {
            DakahaoApi.getInstance(getContext())
                    .alertUserInfo(name, signature,address)
                    .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(RxSchedulers.compose())
                    .subscribe(new Observer<StatusInfoBean>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {

                        }

                        @Override
                        public void onNext(@NonNull StatusInfoBean bean) {
                            // The login-required message ("please log in first") is tested first,
                            // and its branch calls no view method. Otherwise code 2030 and code
                            // 2003 each get their own toast, and every other code falls through to
                            // the data check below.
                            if (bean.getMsg()!=null&&bean.getMsg().equals("请先登录"))
                            {

                            }
                            else if (bean.getCode().equals("2030"))
                            {
                                ((UserInfoView)mView).showToast("用户名已存在");
                            }
                            else if (bean.getCode().equals("2003"))
                            {
                                ((UserInfoView)mView).showToast("用户名只能输入中文，字母，数字");
                            }
                            else
                            {
                                // The String constructor taking a charset name declares
                                // UnsupportedEncodingException, hence the try. If it were thrown,
                                // only a stack trace is printed and the view gets no callback.
                                try {
                                    // The data's bytes in the platform charset are decoded as
                                    // UTF-8 and compared with the success text. A match shows that
                                    // same text as a toast.
                                    if (bean.getData()!=null&&new String(bean.getData().getBytes(),"utf-8").equals("修改成功"))
                                    {
                                        ((UserInfoView)mView).showToast("修改成功");
                                    }
                                    else
                                    {
                                        // Null data, or data that is not exactly the success text,
                                        // is treated as a failed edit.
                                        mView.showError();
                                    }
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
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
    /**
     * Uploads the given file as the user's new avatar. The reply is checked in order: login
     * message, then null data, then success.
     */
    public void alterIcon(File icon)
    {
        if (getProvider() != null) {
            DakahaoApi.getInstance(getContext())
                    .alterUserIcon(icon)
                    .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(RxSchedulers.compose())
                    .subscribe(new Observer<StatusInfoBean>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {

                        }

                        @Override
                        public void onNext(@NonNull StatusInfoBean bean) {
                            // The login-required message sends the user to the login screen before
                            // data is looked at.
                            if (bean.getMsg()!=null&&bean.getMsg().equals("请先登录"))
                            {
                                ((UserInfoView)mView).startlogin();
                            }
                            else
                            {
                                // Without data, the upload is treated as failed even though the
                                // request itself succeeded.
                                if (bean.getData()==null)
                                {
                                    mView.showError();
                                }
                                else
                                {
                                    // Non-null data is passed unchanged to showAlterIconSuccess,
                                    // which receives whatever string the server sent back.
                                    Log.i("dddd", "onNext: "+bean.getData());
                                    ((UserInfoView)mView).showAlterIconSuccess(bean.getData());
                                }
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            mView.showError();
                            Log.i("dddd", "onError: "+e.toString());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * Requests city data. As in the other methods, a failed request is reported through showError
     * and logged.
     */
    public void getCity()
    {
        if (getProvider()!=null)
        {
            DakahaoApi.getInstance(getContext())
                    .getCity()
                    .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(RxSchedulers.compose())
                    .subscribe(new Observer<StatusInfoBean>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {

                        }

                        @Override
                        public void onNext(@NonNull StatusInfoBean bean) {

                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            mView.showError();
                            Log.i("dddd", "onError: "+e.toString());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }


    /**
     * 检查是否授权过了
     */
    public void checkAuth() {
        // The authorization check is skipped entirely when there is no lifecycle provider.
        if (getProvider() != null) {
            // The raw JSON is passed to the view unparsed. Failures are reported through
            // showError.
            DakahaoApi.getInstance(getContext())
                    .checkAuth()
                    .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(RxSchedulers.compose())
                    .subscribe(new Observer<JsonObject>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(JsonObject json) {
                            ((UserInfoView)mView).checkAuth(json);
                        }

                        @Override
                        public void onError(Throwable e) {
                            mView.showError();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }


    /**
     * 重新授权
     */
    public void reAuth(String type) {
        // The type goes to the API unchanged. As with checkAuth, the raw JSON reaches the view,
        // and failures are reported through showError.
        DakahaoApi.getInstance(getContext())
                .reAuth(type)
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.compose())
                .subscribe(new Observer<JsonObject>() {
                    // reAuth reads getProvider() directly, so a lifecycle provider must be present
                    // before it is called.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JsonObject json) {
                        ((UserInfoView)mView).reAuth(json);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
