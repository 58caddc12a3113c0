/*
 * Loads a user's red-envelope list one page at a time from DakahaoApi, either unfiltered or
 * filtered by a keyword, and hands each page to a PersonalHongbaoView together with a load type.
 * Both methods build the same chain: the API call, the RxSchedulers transformer, a lifecycle
 * binding that ends the stream when the activity is destroyed, and an observer that picks the load
 * type from the page number. Stream errors go to showError(), and the two methods differ in how
 * they treat the response code.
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
import com.briterel.dakahao.extra.bean.redenvelopes.account.personal.ResultHongbao;
import com.briterel.dakahao.extra.ui.view.redenvelopes.account.personal.PersonalHongbaoView;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public class HongbaoPresenter extends BasePresenter<BaseView> {

    /**
     * Set once in the constructor. The callbacks cast it to PersonalHongbaoView, which works only
     * if getMvpView() returns the view passed to the constructor.
     */
    private BaseView mView;

    public HongbaoPresenter(LifecycleProvider provider, Context context, PersonalHongbaoView hongbaoView) {
        super(provider, context, hongbaoView);
        this.mView = getMvpView();
    }

    /**
     * The page number alone picks the load type: page 0 gives FRESH, so the view starts a new
     * list, and any other value (1, 2, even -1) gives LOADMORE.
     */
    public void hongbaoList(int page){
        // bindUntilEvent(DESTROY) ends the request once the activity is destroyed, so no callback
        // reaches the view after that. No Disposable is kept, which is why onSubscribe stays
        // empty.
        DakahaoApi.getInstance(getContext()).userHongbao(page)
                .compose(RxSchedulers.compose())
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<ResultHongbao>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(ResultHongbao resultHongbao) {
                        Log.i(TAG, JSONObject.toJSONString(resultHongbao));
                        // A response whose code is not 0 is dropped here: neither result() nor
                        // showError() is called, so the view keeps what it already shows.
                        if(resultHongbao.getCode() == 0){
                            if(page == 0){
                                ((PersonalHongbaoView)mView).result(resultHongbao.getData(), LoadType.FRESH);
                            }else {
                                ((PersonalHongbaoView)mView).result(resultHongbao.getData(), LoadType.LOADMORE);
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

    public void hongbaoSearchList(int page, String keyword){
        DakahaoApi.getInstance(getContext()).userHongbaoSearch(page, keyword)
                .compose(RxSchedulers.compose())
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<ResultHongbao>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(ResultHongbao resultHongbao) {
                        Log.i(TAG, JSONObject.toJSONString(resultHongbao));
                        // Unlike hongbaoList, the code is not checked here. Every response reaches
                        // the view whatever its code, with SEARCHRESH for page 0 and
                        // SEARCHLOADMORE for any other page.
                        if(page == 0){
                            ((PersonalHongbaoView)mView).result(resultHongbao.getData(), LoadType.SEARCHRESH);
                        }else {
                            ((PersonalHongbaoView)mView).result(resultHongbao.getData(), LoadType.SEARCHLOADMORE);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Only failures of the stream itself reach this point. A bad code in a
                        // delivered response does not.
                        mView.showError();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
