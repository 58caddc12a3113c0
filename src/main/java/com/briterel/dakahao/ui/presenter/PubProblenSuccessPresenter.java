/*
 * Asks DakahaoApi to delete one problem by id and tells the view whether it worked, calling
 * PubProblemSuccessView.showDeleteSuccess on success and showError otherwise.
 */
package com.briterel.dakahao.ui.presenter;

import android.content.Context;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.briterel.dakahao.api.DakahaoApi;
import com.briterel.dakahao.base.BasePresenter;
import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.base.RxSchedulers;
import com.briterel.dakahao.bean.StatusInfoBean;
import com.briterel.dakahao.ui.view.PubProblemSuccessView;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public class PubProblenSuccessPresenter extends BasePresenter<BaseView> {
    private BaseView mView= getMvpView();
    public PubProblenSuccessPresenter(LifecycleProvider lifecycleProvider, Context context, BaseView mView) {
        super(lifecycleProvider, context, mView);
    }


    public void deleteproblem(int problem_id) {
        if (getProvider()!=null){
            // This chain has no bindUntilEvent, so the request is not tied to the activity
            // lifecycle; the provider check only decides whether the call is made.
            DakahaoApi.getInstance(getContext())
                    .deleteProblem(problem_id)
                    .compose(RxSchedulers.<StatusInfoBean>compose())
                    .subscribe(new Observer<StatusInfoBean>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {

                        }

                        @Override
                        public void onNext(@NonNull StatusInfoBean statusInfoBean) {
                            // Any non-null msg is taken as failure, whatever its text; a reply
                            // with a null msg counts as a successful delete.
                            if(statusInfoBean.getMsg()!=null){
                                mView.showError();
                            }else {
                                ((PubProblemSuccessView)mView).showDeleteSuccess();
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            // Network or parsing failures lead to the same showError as a reply
                            // that carries a msg.
                            mView.showError();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }
}
