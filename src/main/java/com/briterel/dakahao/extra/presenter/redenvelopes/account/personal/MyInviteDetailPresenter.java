/*
 * Fetches one page of invite-detail records of a given type from DakahaoApi and passes the list to
 * a MyInviteDetailView, marking page 0 as a fresh load and any later page as load-more. The
 * request runs through the RxSchedulers transformer and ends when the activity is destroyed.
 * Stream errors call showError(), while a response with a nonzero code is ignored.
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
import com.briterel.dakahao.extra.bean.redenvelopes.account.personal.ResultInviteDetail;
import com.briterel.dakahao.extra.ui.view.redenvelopes.account.personal.MyInviteDetailView;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class MyInviteDetailPresenter extends BasePresenter<BaseView> {

    /**
     * Captured from getMvpView() in the constructor. The cast to MyInviteDetailView in onNext
     * relies on it being the view passed in.
     */
    private BaseView mView;

    public MyInviteDetailPresenter(LifecycleProvider provider, Context context, MyInviteDetailView myInviteView) {
        super(provider, context, myInviteView);
        this.mView = getMvpView();
    }

    /**
     * type is forwarded to myInviteDetail unchanged and only page steers the observer. For
     * example, myInvite(0, t) delivers FRESH and myInvite(3, t) delivers LOADMORE for any t.
     */
    public void myInvite(int page, int type){
        DakahaoApi.getInstance(getContext()).myInviteDetail(page, type)
                .compose(RxSchedulers.compose())
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<Result<List<ResultInviteDetail>>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(Result<List<ResultInviteDetail>> result) {
                        Log.i(TAG, JSONObject.toJSONString(result));
                        // A code other than 0 calls neither result() nor showError(), so the view
                        // is left unchanged.
                        if(result.getCode() == 0){
                            if(page == 0){
                                ((MyInviteDetailView)mView).result(result.getData(), LoadType.FRESH);
                            }else {
                                ((MyInviteDetailView)mView).result(result.getData(), LoadType.LOADMORE);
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
