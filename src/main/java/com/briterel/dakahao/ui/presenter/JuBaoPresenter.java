/*
 * Submits a report and, separately, an invite through the DakahaoApi singleton. Each method skips
 * the call when getProvider() is null, binds the request to the activity's DESTROY event, then
 * applies the shared RxSchedulers transformer. A report succeeds only when the response carries
 * neither error nor msg. Otherwise the text is shown as a toast and the view gets showError(). The
 * invite path repeats InvatePresenter's code checks and casts the view to InvateView, so it needs
 * a view that implements that interface as well as JuBaoView.
 */
package com.briterel.dakahao.ui.presenter;

import android.content.Context;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.briterel.dakahao.api.DakahaoApi;
import com.briterel.dakahao.base.BasePresenter;
import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.base.RxSchedulers;
import com.briterel.dakahao.bean.StatusInfoBean;
import com.briterel.dakahao.ui.view.InvateView;
import com.briterel.dakahao.ui.view.JuBaoView;
import com.briterel.dakahao.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.io.UnsupportedEncodingException;

public class JuBaoPresenter extends BasePresenter<BaseView> {
    /**
     * This is fixed at construction from getMvpView(). Success is reported through a JuBaoView
     * cast, and invite results through an InvateView cast.
     */
    private BaseView mView;
    public JuBaoPresenter(LifecycleProvider provider, Context context, BaseView mvpView) {
        super(provider, context,mvpView);
        mView = getMvpView();
    }
    //==================举报=====================
    public void jubao(String context,String reason,int targetId,int companyId){
        // The String parameter named context is report text sent to the API, not an Android
        // Context. getContext() supplies the Context used to get the API instance.
        if (this.getProvider() != null){
            DakahaoApi.getInstance(getContext()).jubao(context,reason,targetId,companyId)
                    .compose(this.getProvider().<StatusInfoBean>bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(RxSchedulers.compose())
                    .subscribe(new Observer<StatusInfoBean>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {

                        }

                        @Override
                        public void onNext(@NonNull StatusInfoBean statusInfoBean) {
                            // Success requires both error and msg to be null. A response carrying
                            // any msg, even an informational one, is handled as a failure.
                            if (statusInfoBean.getError() == null && statusInfoBean.getMsg() == null){
                                ((JuBaoView)mView).showSuccsee();
                            }else {
                                try {
                                    // msg wins when both fields are set. getBytes() uses the
                                    // default charset, which is UTF-8 on Android, so decoding as
                                    // UTF-8 gives back the same text.
                                    if (statusInfoBean.getMsg() != null){
                                    ToastUtils.getInstance().showToast(getContext(),new String(statusInfoBean.getMsg().getBytes(),"utf-8"));
                                    }else {
                                        ToastUtils.getInstance().showToast(getContext(),new String(statusInfoBean.getError().getBytes(),"utf-8"));
                                    }
                                } catch (UnsupportedEncodingException e) {
                                    // Every Java platform supports UTF-8, so this is not expected
                                    // to run. If it did, no toast would appear, but showError()
                                    // below still runs.
                                    e.printStackTrace();
                                }
                                // This runs after the toast whichever field supplied the text, so
                                // every failed report also reaches the view.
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

    //邀请
    public void invate(int userId,int problemId){
        // This sends the same invite request with the same ordered code checks as
        // InvatePresenter.invate. The code strings are compared exactly, and the first match wins.
        if (this.getProvider() != null){
            DakahaoApi.getInstance(getContext()).invate(userId,problemId)
                    .compose(this.getProvider().<StatusInfoBean>bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(RxSchedulers.compose())
                    .subscribe(new Observer<StatusInfoBean>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {

                        }

                        @Override
                        public void onNext(@NonNull StatusInfoBean statusInfoBean) {
                            // A login-required reply calls staralogin() on the InvateView cast and
                            // skips all code checks.
                            if (statusInfoBean.getMsg() != null && statusInfoBean.getMsg().equals("请先登录")){
                                ((InvateView) mView).staralogin();
                            }else if (statusInfoBean.getCode().equals("2051")){
                                ToastUtils.getInstance().showToast(getContext(),"不能自己邀请自己");
                            }else if (statusInfoBean.getCode().equals("2053")){
                                ToastUtils.getInstance().showToast(getContext(),"此用户不存在");
                            }else if (statusInfoBean.getCode().equals("2048")){
                                ToastUtils.getInstance().showToast(getContext(),"问答不存在");
                            }else if (statusInfoBean.getCode().equals("2048 ")){
                                // This is reached only for "2048 " with a trailing space. Any
                                // unlisted code reaches showinvateSuccess().
                                mView.showError();
                            }else {
                                ((InvateView) mView).showinvateSuccess();
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            // Transport or parse failures go straight to showError() without any
                            // toast.
                            mView.showError();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }
}
