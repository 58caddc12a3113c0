/*
 * Loads the users who can be invited to a problem and sends an invite, reporting each outcome to
 * an InvateView. Each method does nothing when getProvider() returns null. Otherwise the request
 * is bound to the activity's DESTROY event and then given the shared RxSchedulers transformer.
 * Responses are sorted by their msg and code strings: a login-required message sends the view to
 * its login path, known codes become toasts, and anything else counts as success.
 */
package com.briterel.dakahao.ui.presenter;

import android.content.Context;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.briterel.dakahao.api.DakahaoApi;
import com.briterel.dakahao.base.BasePresenter;
import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.base.RxSchedulers;
import com.briterel.dakahao.bean.InvateListBean;
import com.briterel.dakahao.bean.StatusInfoBean;
import com.briterel.dakahao.ui.view.InvateView;
import com.briterel.dakahao.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public class InvatePresenter extends BasePresenter<BaseView> {
    /**
     * This is set from getMvpView() in the constructor and cast to InvateView in the success
     * callbacks, so the view passed in must implement that interface.
     */
    private BaseView mView;
    public InvatePresenter(LifecycleProvider provider, Context context, BaseView mvpView) {
        super(provider, context,mvpView);
        mView = getMvpView();
    }
    //获取用户列表
    public void getInvateList(int problemId,int type){
        // With no lifecycle provider the request is never made, and the view gets no callback at
        // all.
        if (this.getProvider() != null){
            DakahaoApi.getInstance(getContext()).getInvateList(problemId,type)
                    .compose(this.getProvider().<InvateListBean>bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(RxSchedulers.compose())
                    .subscribe(new Observer<InvateListBean>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {

                        }

                        @Override
                        public void onNext(@NonNull InvateListBean invateListBean) {
                            // This is an exact match on the message meaning "please log in first".
                            // Any other message, including null, goes to showList.
                            if (invateListBean.getMsg() != null && invateListBean.getMsg().equals("请先登录")){
                                ((InvateView) mView).staralogin();
                            }else {
                                ((InvateView) mView).showList(invateListBean);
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
                            // The checks run in order and the first match wins: the login message,
                            // then codes 2051, 2053 and 2048, then "2048 " with a trailing space.
                            // Codes are compared as exact strings, so the trailing-space code is a
                            // separate case.
                            if (statusInfoBean.getMsg() != null && statusInfoBean.getMsg().equals("请先登录")){
                                ((InvateView) mView).staralogin();
                            }else if (statusInfoBean.getCode().equals("2051")){
                                // The three toast cases show fixed text and call no view method,
                                // so the view gets neither success nor error for them.
                                ToastUtils.getInstance().showToast(getContext(),"不能自己邀请自己");
                            }else if (statusInfoBean.getCode().equals("2053")){
                                ToastUtils.getInstance().showToast(getContext(),"此用户不存在");
                            }else if (statusInfoBean.getCode().equals("2048")){
                                ToastUtils.getInstance().showToast(getContext(),"问答不存在");
                            }else if (statusInfoBean.getCode().equals("2048 ")){
                                // This is reached only for the exact five-character code. Every
                                // unlisted code, for example "200", falls to the else and is
                                // reported as a successful invite.
                                mView.showError();
                            }else {
                                ((InvateView) mView).showinvateSuccess();
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            // Network or parse failures arrive here, not in onNext, so none of the
                            // code checks above apply.
                            mView.showError();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }
}
