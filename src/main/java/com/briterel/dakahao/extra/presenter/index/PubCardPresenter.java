/*
 * Sends the card-publishing screen's network requests (region price lookups, publishing a card,
 * and listing a card with a business) and turns each answer into calls on PubCardSecondStepView.
 * Every method builds its request through the DakahaoApi singleton and applies the shared
 * RxSchedulers transformer. Each is bound to the activity lifecycle, so the stream ends at
 * ActivityEvent.DESTROY. Answers are branched on their numeric code, while network or parse
 * failures go to onError, which calls the no-argument showError(). No state is kept between calls
 * apart from the view reference taken in the constructor.
 */
package com.briterel.dakahao.extra.presenter.index;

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
import com.briterel.dakahao.extra.bean.card.Result;
import com.briterel.dakahao.extra.bean.index.BeanParas;
import com.briterel.dakahao.extra.bean.index.BeanPriceResult;
import com.briterel.dakahao.extra.ui.view.index.PubCardSecondStepView;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public class PubCardPresenter extends BasePresenter<BaseView> {

    /**
     * Holds the view returned by getMvpView(). Every success or code branch below casts it to
     * PubCardSecondStepView, so those casts expect getMvpView() to hand back the view given to the
     * constructor.
     */
    private BaseView mView;


    /**
     * The parameter is typed as the concrete PubCardSecondStepView, which is what lets the casts
     * in the callbacks hold when getMvpView() returns the view that super stored.
     */
    public PubCardPresenter(LifecycleProvider provider, Context context, PubCardSecondStepView mView) {
        super(provider, context, mView);
        this.mView=getMvpView();
    }

    /**
     * 获取价格列表
     *
     */
    public void initPrice(String province,String city,String district){
        // The first argument is fixed at "1", and province, city and district are passed through
        // unchanged. bindUntilEvent(ActivityEvent.DESTROY) completes the stream once the activity
        // is destroyed, so no callback reaches a destroyed screen.
        DakahaoApi.getInstance(getContext())
                .initPrice("1",province,city,district)
                .compose(RxSchedulers.<BeanPriceResult>compose())
                .compose(getProvider().<BeanPriceResult>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<BeanPriceResult>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull BeanPriceResult beanPriceResult) {
                        Log.i(TAG, beanPriceResult.toString());
                        // Code 0 hands the price data to initPriceResult. Any other code shows a
                        // fixed region-price error text instead, and in that case the view
                        // receives no data.
                        if (beanPriceResult.getCode()==0){
                            ((PubCardSecondStepView)mView).initPriceResult(beanPriceResult.getData());

                        }else {
                            ((PubCardSecondStepView)mView).showError("加载区域价格出错");
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Transport or conversion failures end here. Unlike the non-zero-code
                        // branch, no message text is passed to the view.
                        mView.showError();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 获取价格列表
     *
     */
    public void putAwayPrice(int cardId,String province,String city,String district){
        // The region codes are sent as given, with no formatting or checking here. A successful
        // answer goes through initPriceResult, the same callback as initPrice, so the view handles
        // both answers alike.
        DakahaoApi.getInstance(getContext())
                .putAwayPrice(cardId,province,city,district)
                .compose(RxSchedulers.<BeanPriceResult>compose())
                .compose(getProvider().<BeanPriceResult>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<BeanPriceResult>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull BeanPriceResult beanPriceResult) {
                        Log.i(TAG, beanPriceResult.toString());
                        if (beanPriceResult.getCode()==0){
                            ((PubCardSecondStepView)mView).initPriceResult(beanPriceResult.getData());

                        }else {
                            ((PubCardSecondStepView)mView).showError("加载区域价格出错");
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
     * 发布卡片
     *
     */
    public void issue(BeanParas beanParas){
        // The whole BeanParas object goes to the API as is. The answer comes back as a Gson
        // JsonObject rather than a typed bean, so its fields are read by name below.
        DakahaoApi.getInstance(getContext())
                .issue(beanParas)
                .compose(RxSchedulers.<JsonObject>compose())
                .compose(getProvider().<JsonObject>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull JsonObject jsonObject) {
                        Log.i(TAG, jsonObject.toString());
                        // There are three outcomes by "code": 0 calls issueSuccess, 2078 calls
                        // needCharge, and any other value shows the server's "error" string. For
                        // example, an answer with code 5 and error "x" ends in showError("x"). The
                        // lookups expect "code" to be present, and "error" as well for the last
                        // branch.
                        if (jsonObject.get("code").getAsInt()==0){
                            ((PubCardSecondStepView)mView).issueSuccess();
                        }else if (jsonObject.get("code").getAsInt()==2078){
                            ((PubCardSecondStepView)mView).needCharge();
                        }else {
                            ((PubCardSecondStepView)mView).showError(jsonObject.get("error").getAsString());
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
     * 上架商家
     */
    public void putAwayBusiness(int cardId,String province,String city,String district,String deadline,String discountCode){
        // All six arguments are passed to the API unchanged, and the result wraps a String
        // payload.
        DakahaoApi.getInstance(getContext())
                .putAwayBusiness(cardId,province,city,district,deadline,discountCode)
                .compose(RxSchedulers.<Result<String>>compose())
                .compose(getProvider().<Result<String>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<Result<String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull Result<String> resultResult) {
                        // Logs the result as JSON text through fastjson's toJSONString.
                        Log.i(TAG, JSONObject.toJSONString(resultResult));
                        // Success reuses issueSuccess, the same callback that issue uses. On any
                        // other code, the String in getData() is what the view shows as the error
                        // message.
                        if (resultResult.getCode()==0){
                            ((PubCardSecondStepView)mView).issueSuccess();
                        }else {
                            ((PubCardSecondStepView)mView).showError(resultResult.getData());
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
