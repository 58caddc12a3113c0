/*
 * Handles putting a card on top: topCardInfo() loads top-card info for a card id and topCard()
 * submits a request with a card id and a number of days. The two calls are independent Rx chains
 * bound to the activity's DESTROY event, and they report to a TopCardView, topCardInfoSuccess()
 * with data or topCardSuccess() with none. They parse replies differently: topCardInfo() receives
 * a typed Result, while topCard() reads the code out of a raw Gson JsonObject. A non-zero code or
 * a stream error ends in showError().
 */
package com.briterel.dakahao.extra.presenter.card;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonObject;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.briterel.dakahao.api.DakahaoApi;
import com.briterel.dakahao.base.BasePresenter;
import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.base.RxSchedulers;
import com.briterel.dakahao.extra.bean.card.BeanCardTopInfo;
import com.briterel.dakahao.extra.bean.card.Result;
import com.briterel.dakahao.extra.ui.view.card.TopCardView;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public class TopCardPresenter extends BasePresenter<BaseView> {

    private BaseView mView;

    public TopCardPresenter(LifecycleProvider provider, Context mContext, TopCardView mView) {
        super(provider, mContext, mView);
        this.mView = getMvpView();
    }

    public void topCardInfo(int cardId) {
        DakahaoApi
                .getInstance(getContext())
                .topCardInfo(cardId)
                .compose(RxSchedulers.compose())
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<Result<BeanCardTopInfo>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull Result<BeanCardTopInfo> beanCardTopInfoResult) {
                        // The whole response is serialized with fastjson only to be written to the
                        // info log under TAG; it has no effect on the branch below.
                        Log.i(TAG, JSONObject.toJSONString(beanCardTopInfoResult));
                        // The code is compared with == 0, so the view gets the data only for code
                        // 0; every other code shows the error.
                        if (beanCardTopInfoResult.getCode() == 0) {
                            ((TopCardView)mView).topCardInfoSuccess(beanCardTopInfoResult.getData());
                        } else {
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

    /**
     * cardId and days go straight to the topCard endpoint. Nothing is checked here.
     */
    public void topCard(int cardId, int days) {
        DakahaoApi
                .getInstance(getContext())
                .topCard(cardId, days)
                .compose(RxSchedulers.compose())
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull JsonObject jsonObject) {
                        // Only the "code" member of the raw JSON is read; a reply of {"code":0}
                        // calls topCardSuccess() without passing any data, and any other integer
                        // leads to showError().
                        if (jsonObject.get("code").getAsInt() == 0) {
                            ((TopCardView)mView).topCardSuccess();
                        } else {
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
