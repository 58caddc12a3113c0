/*
 * Posts a problem with a title, content and files, then routes the PubProblemBean reply. A reply
 * whose msg matches the fixed text opens LoginActivity, code 0 reports success with the file count
 * and the new problem id, and every other outcome calls showError. The request is bound to the
 * activity's DESTROY event, and the view must implement PubProblemView for the success call.
 */
package com.briterel.dakahao.ui.presenter;

import android.content.Context;
import android.content.Intent;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.briterel.dakahao.api.DakahaoApi;
import com.briterel.dakahao.base.BasePresenter;
import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.base.RxSchedulers;
import com.briterel.dakahao.bean.PubProblemBean;
import com.briterel.dakahao.ui.activity.LoginActivity;
import com.briterel.dakahao.ui.view.PubProblemView;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.List;

public class PubProblemPresenter extends BasePresenter<BaseView> {
    private BaseView mView= getMvpView();
    public PubProblemPresenter(LifecycleProvider lifecycleProvider, Context context, BaseView mView) {
        super(lifecycleProvider, context, mView);
    }

    public void pubProblem(String title, String content, List<File> files) {
        if (getProvider()!=null){
            DakahaoApi.getInstance(getContext())
                    .pubProblem(title,content,files)
                    .compose(getProvider().<PubProblemBean>bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(RxSchedulers.<PubProblemBean>compose())
                    .subscribe(new Observer<PubProblemBean>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {

                        }

                        @Override
                        public void onNext(@NonNull PubProblemBean pubProblemBean) {
                            // The msg is compared only when non-null, so && keeps equals from
                            // running on null; a match starts LoginActivity from the presenter's
                            // context and skips the code check.
                            if (pubProblemBean.getMsg()!=null&&pubProblemBean.getMsg().equals("请先登录")){
                                getContext().startActivity(new Intent(getContext(), LoginActivity.class));
                            }else {
                                try {
                                    // The try turns any exception on this path, such as a null
                                    // data object when code is 0, into showError instead of a
                                    // crash; files.size() is read when the reply arrives, so it
                                    // reflects the list at that moment.
                                    if(pubProblemBean.getCode()==0){
                                        ((PubProblemView)mView).showPubSuccess(files.size(),pubProblemBean.getData().getProblem_id());
                                    }else {
                                        mView.showError();
                                    }
                                }catch (Exception e){
                                    mView.showError();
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
}
