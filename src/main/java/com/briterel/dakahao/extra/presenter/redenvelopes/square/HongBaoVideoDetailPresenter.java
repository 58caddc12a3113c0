/*
 * Claims a video red envelope that needs a verification code, and fetches that code again on
 * request, reporting results to a HongBaoDetailView. Each method sends a DakahaoApi request
 * through the project's scheduler transformer and binds it to the activity until DESTROY. The
 * reply's integer code decides the route: 0 goes to the success callback, and any other code goes
 * to the matching error callback with the server's error text. Network and parse failures go only
 * to showError. The view is cached once at construction and cast in every callback.
 */
package com.briterel.dakahao.extra.presenter.redenvelopes.square;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonObject;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.briterel.dakahao.api.DakahaoApi;
import com.briterel.dakahao.base.BasePresenter;
import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.base.RxSchedulers;
import com.briterel.dakahao.extra.bean.location.BeanAddress;
import com.briterel.dakahao.extra.ui.view.redenvelopes.square.HongBaoDetailView;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public class HongBaoVideoDetailPresenter extends BasePresenter<BaseView> {

    /**
     * Taken from getMvpView in the constructor and cast to HongBaoDetailView, the constructor's
     * parameter type, in each callback.
     */
    private BaseView mView;

    public HongBaoVideoDetailPresenter(LifecycleProvider provider, Context context, HongBaoDetailView view) {
        super(provider, context, view);
        mView = getMvpView();
    }

    /**
     * 领取红包（带验证码）
     *
     * @param id 红包id
     */
    public void accept(int id, BeanAddress address, String extra_code, String code) {
        // The location fields come first, as in the plain claim, followed by extra_code and then
        // code. Swapping these two arguments changes what the server receives.
        DakahaoApi.getInstance(getContext()).acceptHongBaoWithCode(id,
                address.getProvince(),
                address.getCity(),
                address.getDistrict(),
                String.valueOf(address.getLontitude()),
                String.valueOf(address.getLatitude()), extra_code,
                code)
                .compose(RxSchedulers.compose())
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onNext(@NonNull JsonObject jsonObject) {
                        Log.i(TAG, jsonObject.toString());
                        // A code-0 reply ends in the same accept callback that the plain claim in
                        // HongBaoDetailPresenter uses.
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
     * 重新获取视频验证码
     *
     * @param id 红包id
     */
    public void reloadCode(Long id) {
        // The API takes an int, so the Long id is narrowed with intValue; 42L is sent as 42. A
        // null id throws on unboxing before any request is made.
        DakahaoApi.getInstance(getContext()).reloadCode(id.intValue())
                .compose(RxSchedulers.compose())
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onNext(@NonNull JsonObject jsonObject) {
                        Log.i(TAG, jsonObject.toString());
                        // On success the new code is read from data.video_verification as an int
                        // and then turned into a string, so 5821 reaches initCodeSuccess as
                        // "5821".
                        if (jsonObject.get("code").getAsInt() == 0) {
                            ((HongBaoDetailView) mView).initCodeSuccess(String.valueOf(jsonObject.get("data").getAsJsonObject().get("video_verification").getAsInt()));
                        } else {
                            ((HongBaoDetailView) mView).initCodeError(jsonObject.get("error").getAsString());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Reached on network or parsing failure, where there is no server message
                        // to pass to initCodeError.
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
