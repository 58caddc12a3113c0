/*
 * Loads one red envelope's details and submits claims for it, either plainly or with an invitation
 * code, and routes each server reply to the HongBaoDetailView. Each method builds a request from
 * DakahaoApi, applies the project's scheduler transformer, binds the request to the activity
 * lifecycle so it is cut off at DESTROY, and subscribes an observer. A reply with code 0 goes to
 * the view's success callback. Any other code goes to a view error callback with the server's
 * message, while a failed request reaches only the generic showError. The three calls share
 * nothing but the cached view and can be made in any order.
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
import com.briterel.dakahao.extra.bean.redenvelopes.square.BeanHongBaoDetail;
import com.briterel.dakahao.extra.ui.view.redenvelopes.square.HongBaoDetailView;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public class HongBaoDetailPresenter extends BasePresenter<BaseView> {

    /**
     * Read once in the constructor from getMvpView. Every callback casts it to HongBaoDetailView,
     * which is the type the constructor accepts.
     */
    private BaseView mView;

    public HongBaoDetailPresenter(LifecycleProvider provider, Context context, HongBaoDetailView view) {
        super(provider, context, view);
        mView = getMvpView();
    }

    /**
     * 红包详情
     *
     * @param id 红包id
     */
    public void detailHongBao(int id) {
        // Binding until ActivityEvent.DESTROY ends the stream when the activity is destroyed, so
        // no callback runs against a view that is gone.
        DakahaoApi.getInstance(getContext()).hongBaoDetail(id)
                .compose(RxSchedulers.compose())
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<BeanHongBaoDetail>() {
                    @Override
                    public void onNext(@NonNull BeanHongBaoDetail beanHongBaoDetail) {
                        // The second argument of toJSONString asks fastjson for indented output,
                        // so the whole bean is logged across several lines.
                        Log.i(TAG, JSONObject.toJSONString(beanHongBaoDetail, true));
                        // Code 0 means success. Any other code is forwarded with the bean's error
                        // text, which lets the view tell server refusals apart from network
                        // failures; those arrive through onError instead.
                        if (beanHongBaoDetail.getCode() == 0) {
                            ((HongBaoDetailView) mView).detail(beanHongBaoDetail.getData());
                        } else {
                            ((HongBaoDetailView) mView).error(beanHongBaoDetail.getCode(), beanHongBaoDetail.getError());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Covers transport and parsing failures, which carry no server code, so
                        // only the generic error can be shown.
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
     * 领取红包
     *
     * @param id      红包id
     * @param address 当前位置
     */
    public void accept(int id, BeanAddress address) {
        // The address must be non-null, because its getters run before the request exists.
        // Coordinates are sent as strings through String.valueOf, so a longitude of 116.4 is sent
        // as "116.4".
        DakahaoApi.getInstance(getContext()).acceptHongBao(id,
                address.getProvince(),
                address.getCity(),
                address.getDistrict(),
                String.valueOf(address.getLontitude()),
                String.valueOf(address.getLatitude()))
                .compose(RxSchedulers.compose())
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onNext(@NonNull JsonObject jsonObject) {
                        Log.i(TAG, jsonObject.toString());
                        // Here the reply is a raw Gson JsonObject rather than a typed bean, so
                        // code and error are read by key. On success the whole object is passed on
                        // for the view to read.
                        if (jsonObject.get("code").getAsInt() == 0) {
                            ((HongBaoDetailView) mView).accept(jsonObject);
                        } else {
                            ((HongBaoDetailView) mView).acceptError(jsonObject.get("error").getAsString());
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
     * 通过邀请码领取红包
     *
     * @param id             红包id
     * @param address        当前位置
     * @param invitationCode 邀请码
     */
    public void acceptInviteHongBao(int id, BeanAddress address, String invitationCode) {
        // This is the same request as accept, with the invitation code as the last parameter.
        // Success and failure reach the same view callbacks that accept uses, so those callbacks
        // alone do not show which claim path ran.
        DakahaoApi.getInstance(getContext()).acceptInviteHongBao(id,
                address.getProvince(),
                address.getCity(),
                address.getDistrict(),
                String.valueOf(address.getLontitude()),
                String.valueOf(address.getLatitude()),
                invitationCode)
                .compose(RxSchedulers.compose())
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onNext(@NonNull JsonObject jsonObject) {
                        Log.i(TAG, jsonObject.toString());
                        if (jsonObject.get("code").getAsInt() == 0) {
                            ((HongBaoDetailView) mView).accept(jsonObject);
                        } else {
                            ((HongBaoDetailView) mView).acceptError(jsonObject.get("error").getAsString());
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
}
