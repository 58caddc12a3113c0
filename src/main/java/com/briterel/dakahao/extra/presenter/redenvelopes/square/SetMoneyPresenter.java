/*
 * Sends a new red envelope and fetches the data the sending screen needs beforehand, reporting
 * both results to a SetMoneyView. Each method skips its request entirely when getProvider returns
 * null, so in that case nothing reaches the view, not even an error. Here the lifecycle binding is
 * applied before the project's scheduler transformer, which is the reverse of the order the other
 * square presenters use.
 */
package com.briterel.dakahao.extra.presenter.redenvelopes.square;

import android.content.Context;

import com.google.gson.JsonObject;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.briterel.dakahao.api.DakahaoApi;
import com.briterel.dakahao.base.BasePresenter;
import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.base.RxSchedulers;
import com.briterel.dakahao.extra.bean.redenvelopes.square.BeanHongBao;
import com.briterel.dakahao.extra.bean.redenvelopes.square.BeanInitHongbao;
import com.briterel.dakahao.extra.ui.view.redenvelopes.square.SetMoneyView;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public class SetMoneyPresenter extends BasePresenter<BaseView> {

    private BaseView mView;

    public SetMoneyPresenter(LifecycleProvider provider, Context context, SetMoneyView view) {
        super(provider, context, view);
        mView = getMvpView();
    }

    /**
     * 发红包
     */
    public void sendHongBao(BeanHongBao map) {
        // The if guards only the single chained statement below it. Without a provider there is no
        // lifecycle to bind the request to.
        if (getProvider() != null)
            DakahaoApi.getInstance(getContext()).sendHongBao(map)
                    .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(RxSchedulers.compose())
                    .subscribe(new Observer<JsonObject>() {
                        // Every reply is passed to send, whatever its code, so checking success is
                        // left to the view.
                        @Override
                        public void onNext(@NonNull JsonObject json) {
                            ((SetMoneyView) mView).send(json);
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            // The stack trace is printed before the generic error, so the cause of
                            // the failure stays in the log.
                            e.printStackTrace();
                            mView.showError();
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onSubscribe(@NonNull Disposable d) {

                        }
                    });
    }

    /**
     * 初始化发红包信息
     */
    public void initSendHongBao() {
        // The argument 2 is passed to initSendHongBao as it stands.
        if (getProvider() != null)
            DakahaoApi.getInstance(getContext()).initSendHongBao(2)
                    .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(RxSchedulers.compose())
                    .subscribe(new Observer<BeanInitHongbao>() {
                        @Override
                        public void onNext(@NonNull BeanInitHongbao jsonElement) {
                            // There are three outcomes: 0 hands the whole bean, not just its data,
                            // to initPre; 2085 routes to completeShopInfo; any other code shows
                            // the generic error.
                            if (jsonElement.getCode() == 0) {
                                ((SetMoneyView) mView).initPre(jsonElement);
                            } else if (jsonElement.getCode() == 2085) {
                                // 店铺信息不完整，需先补全
                                ((SetMoneyView) mView).completeShopInfo();
                            } else {
                                mView.showError();
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            // Failure is logged and shown the same way as in sendHongBao.
                            e.printStackTrace();
                            mView.showError();
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onSubscribe(@NonNull Disposable d) {

                        }
                    });
    }
}
