/*
 * Requests one page of the user's invite list from DakahaoApi and delivers it to a MyInviteView as
 * either a fresh load or an appended page. The stream goes through the RxSchedulers transformer
 * and is bound to the activity so it stops on destroy. Only a response with code 0 reaches the
 * view, and a failed stream calls showError().
 */
package com.briterel.dakahao.extra.presenter.redenvelopes.account.personal;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.briterel.dakahao.api.DakahaoApi;
import com.briterel.dakahao.base.BasePresenter;
import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.base.RxSchedulers;
import com.briterel.dakahao.extra.bean.card.Result;
import com.briterel.dakahao.extra.bean.redenvelopes.account.personal.BeanMyInvite;
import com.briterel.dakahao.extra.ui.view.redenvelopes.account.personal.MyInviteView;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class MyInvitePresenter extends BasePresenter<BaseView> {

    /**
     * Captured from getMvpView() once. onNext casts it to MyInviteView, which assumes getMvpView()
     * returns the view given to the constructor.
     */
    private BaseView mView;

    public MyInvitePresenter(LifecycleProvider provider, Context context, MyInviteView myInviteView) {
        super(provider, context, myInviteView);
        this.mView = getMvpView();
    }

    /**
     * Only page is sent to the API. Page 0 maps to FRESH and any other value, such as 1 or 5, maps
     * to LOADMORE.
     */
    public void myInvite(int page){
        DakahaoApi.getInstance(getContext()).myInvite(page)
                .compose(RxSchedulers.compose())
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<Result<List<BeanMyInvite>>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(Result<List<BeanMyInvite>> result) {
                        Log.i(TAG, JSONObject.toJSONString(result));
                        // A nonzero code is dropped without any call to the view or to
                        // showError().
                        if(result.getCode() == 0){
                            if(page == 0){
                                ((MyInviteView)mView).result(result.getData(), LoadType.FRESH);
                            }else {
                                ((MyInviteView)mView).result(result.getData(), LoadType.LOADMORE);
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Called for stream failures only, not for a response carrying a bad code.
                        mView.showError();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


}
