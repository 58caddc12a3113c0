/*
 * Feeds the red envelope square screen: the user summary at the top, the featured envelopes for
 * the current location, and a paged list of envelopes. Each method sends one DakahaoApi request
 * through the project's scheduler transformer, binds it to the activity until DESTROY, and hands a
 * code-0 reply to the matching SquareView callback. Any other code and any failed request both end
 * in the generic showError, so this presenter never passes server error text to the view. The
 * methods share only the view cached at construction and need no set call order.
 */
package com.briterel.dakahao.extra.presenter.redenvelopes.square;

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
import com.briterel.dakahao.extra.bean.location.BeanAddress;
import com.briterel.dakahao.extra.bean.redenvelopes.square.BeanPacketIndex;
import com.briterel.dakahao.extra.ui.view.redenvelopes.square.SquareView;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public class RedenvelopesSquarePresenter extends BasePresenter<BaseView> {

    /**
     * Cached from getMvpView. Callbacks cast it to SquareView, the type the constructor takes.
     */
    private BaseView mView;

    public RedenvelopesSquarePresenter(LifecycleProvider provider, Context context, SquareView view) {
        super(provider, context, view);
        mView = getMvpView();
    }

    /**
     * Uses the squareTop overload without a location, whose reply is a raw JsonObject passed whole
     * to initUserInfo. initTop uses the overload with a location, which returns a typed bean.
     */
    public void squareUserInfo() {
        DakahaoApi.getInstance(getContext()).squareTop().compose(RxSchedulers.compose())
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onNext(@NonNull JsonObject jsonObject) {
                        // A non-zero code is treated the same as a network failure, so the view
                        // cannot tell the two apart.
                        if (jsonObject.get("code").getAsInt() == 0) {
                            ((SquareView) mView).initUserInfo(jsonObject);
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

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }
                });
    }

    /**
     * The address must be non-null. Province, city and district are sent as given, and coordinates
     * are sent through String.valueOf, so a latitude of 39.9 becomes "39.9".
     */
    public void initTop(BeanAddress address) {
        DakahaoApi.getInstance(getContext()).squareTop(address.getProvince(),
                address.getCity(),
                address.getDistrict(),
                String.valueOf(address.getLontitude()),
                String.valueOf(address.getLatitude()))
                .compose(RxSchedulers.compose())
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<BeanPacketIndex>() {
                    @Override
                    public void onNext(BeanPacketIndex beanPacketIndex) {
                        // Only the bean's data reaches the view; the code is used up in this
                        // check.
                        if (beanPacketIndex.getCode() == 0) {
                            ((SquareView) mView).initTop(beanPacketIndex.getData());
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

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }
                });
    }

    /**
     * Each call is independent, so requests for different pages can be in flight together. Their
     * replies arrive in whatever order the server answers.
     */
    public void initIndex(int page, BeanAddress address) {
        // page is sent unchanged. The reply has the same bean type as initTop but goes to
        // initIndex.
        DakahaoApi.getInstance(getContext()).squareIndex(page,
                address.getProvince(),
                address.getCity(),
                address.getDistrict(),
                String.valueOf(address.getLontitude()),
                String.valueOf(address.getLatitude()))
                .compose(RxSchedulers.compose())
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<BeanPacketIndex>() {
                    @Override
                    public void onNext(BeanPacketIndex beanPacketIndex) {
                        System.out.println("-------------------------------");
                        // The single-argument toJSONString gives compact, one-line JSON, unlike
                        // the indented form used in HongBaoDetailPresenter.
                        Log.i(TAG, JSONObject.toJSONString(beanPacketIndex));
                        if (beanPacketIndex.getCode() == 0) {
                            ((SquareView) mView).initIndex(beanPacketIndex.getData());
                        } else {
                            mView.showError();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Shares the same generic error with a non-zero code, so one view handler
                        // covers both.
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
