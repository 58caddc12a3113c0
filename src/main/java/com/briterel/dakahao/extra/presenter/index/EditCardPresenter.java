/*
 * Backs a card-editing screen: it loads the template and classify lists, loads a card's default
 * values by id through either compileDefault or draftsCardDefault, and submits an edit or a new
 * draft. Every method is a separate Rx chain through the shared scheduler transformer, bound to
 * the activity's DESTROY event, and reports to the EditCardView the constructor received. No call
 * depends on another having run first, so the view decides the order. compileDefault() and
 * draftsCardDefault() both end in initCardDefaultSuccess(), so the callback alone does not tell
 * the view which of them answered.
 */
package com.briterel.dakahao.extra.presenter.index;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.briterel.dakahao.api.DakahaoApi;
import com.briterel.dakahao.base.BasePresenter;
import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.base.RxSchedulers;
import com.briterel.dakahao.extra.bean.card.BeanCardDefault;
import com.briterel.dakahao.extra.bean.card.Result;
import com.briterel.dakahao.extra.bean.index.BeanParas;
import com.briterel.dakahao.extra.bean.index.ClassifyBean;
import com.briterel.dakahao.extra.ui.view.index.EditCardView;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public class EditCardPresenter extends BasePresenter<BaseView> {

    private BaseView mView;

    public EditCardPresenter(LifecycleProvider provider, Context mContext, EditCardView mView) {
        super(provider, mContext, mView);
        // Each onNext casts this field to EditCardView, so getMvpView() must return an object of
        // that type.
        this.mView = getMvpView();
    }

    public void classify() {
        DakahaoApi
                .getInstance(getContext())
                .classify()
                .compose(RxSchedulers.compose())
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<ClassifyBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull ClassifyBean classifyBean) {
                        // The whole ClassifyBean is written to the info log as fastjson text
                        // before its code is checked; logging does not change the outcome.
                        Log.i(TAG, JSONObject.toJSONString(classifyBean));
                        // Both lists come from one response, so the view gets both or neither.
                        // Template data is handed over before classify data. A non-zero code shows
                        // the generic error.
                        if (classifyBean.getCode() == 0) {
                            ((EditCardView)mView).initTemplateSuccess(classifyBean.getData().getTemplate_data());
                            ((EditCardView)mView).initClassifySuccess(classifyBean.getData().getClassify_data());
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

    public void compileDefault(int cardId) {
        DakahaoApi
                .getInstance(getContext())
                .compileDefault(cardId)
                .compose(RxSchedulers.compose())
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<Result<BeanCardDefault>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull Result<BeanCardDefault> cardDefaultResult) {
                        // The code is compared with == 0; code 0 passes the card defaults to the
                        // view, and any other code shows the generic error.
                        if (cardDefaultResult.getCode() == 0) {
                            ((EditCardView) mView).initCardDefaultSuccess(cardDefaultResult.getData());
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
     * Sends the filled BeanParas to the addDraftCard endpoint; success carries no data to the
     * view, and on failure the reply's data string becomes the error message.
     */
    public void addDraftCard(BeanParas beanParas) {
        DakahaoApi
                .getInstance(getContext())
                .addDraftCard(beanParas)
                .compose(RxSchedulers.compose())
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<Result<String>>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull Result<String> stringResult) {
                        // On code 0 the String payload is ignored; on any other code it goes to
                        // the view's showError(String), so the server's text reaches the view
                        // instead of the generic error.
                        if (stringResult.getCode() == 0) {
                            ((EditCardView) mView).addDraftsSuccess();
                        } else {
                            ((EditCardView) mView).showError(stringResult.getData());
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
     * position is never sent to the server; declaring it final lets the anonymous Observer capture
     * it and hand it back, so compile(3, paras) ends in editCardSuccess(3) when the code is 0.
     */
    public void compile(final int position, BeanParas beanParas) {
        DakahaoApi
                .getInstance(getContext())
                .compile(beanParas)
                .compose(RxSchedulers.compose())
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<Result<String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull Result<String> stringResult) {
                        // Unlike addDraftCard(), a failed compile shows the generic error and
                        // drops the server's data string.
                        if (stringResult.getCode() == 0) {
                            ((EditCardView) mView).editCardSuccess(position);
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
     * Same shape as compileDefault() but against the draftsCardDefault endpoint; both deliver to
     * initCardDefaultSuccess(), so if both are in flight the view receives the two replies through
     * that one callback in arrival order.
     */
    public void draftsCardDefault(int cardId) {
        DakahaoApi
                .getInstance(getContext())
                .draftsCardDefault(cardId)
                .compose(RxSchedulers.compose())
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<Result<BeanCardDefault>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull Result<BeanCardDefault> cardDefaultResult) {
                        if (cardDefaultResult.getCode() == 0) {
                            ((EditCardView) mView).initCardDefaultSuccess(cardDefaultResult.getData());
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
