/*
 * Fetches account information for a given user type and hands the raw Gson JsonObject to the
 * account view when the answer's code is 0. The call is skipped when no lifecycle provider is set.
 * The stream is bound to the fragment lifecycle, so it ends at FragmentEvent.DESTROY.
 */
package com.briterel.dakahao.extra.presenter.redenvelopes.account;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonObject;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.briterel.dakahao.api.DakahaoApi;
import com.briterel.dakahao.base.BasePresenter;
import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.base.RxSchedulers;
import com.briterel.dakahao.extra.ui.view.redenvelopes.account.AccountView;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public class AccountPresenter extends BasePresenter<BaseView> {

    private BaseView mView;
    /**
     * The parameter is typed BaseView, but accountInfo casts mView to AccountView. The view given
     * here must therefore be an AccountView for a code-0 answer to reach initInfo without a
     * ClassCastException.
     */
    public AccountPresenter(LifecycleProvider provider, Context context, BaseView mView) {
        super(provider, context, mView);
        this.mView=getMvpView();

    }


    /**
     * 个人账号信息
     */
    public void accountInfo(String userType){
        // Without a provider there is nothing to bind to, so the request is not sent and the view
        // gets no callback at all.
        if (getProvider()!=null) {
            DakahaoApi.getInstance(getContext())
                    .accountInfo(userType)
                    .compose(getProvider().<JsonObject>bindUntilEvent(FragmentEvent.DESTROY))
                    .compose(RxSchedulers.<JsonObject>compose())
                    .subscribe(new Observer<JsonObject>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {

                        }

                        @Override
                        public void onNext(@NonNull JsonObject jsonObject) {
                            Log.i(TAG, jsonObject.toString());
                            if (jsonObject!=null){
                                // Non-zero codes are ignored without any view call. Only code 0
                                // calls initInfo, and it passes the whole JsonObject rather than
                                // an extracted field.
                                if (jsonObject.get("code").getAsInt()==0){
                                    ((AccountView)mView).initInfo(jsonObject);
                                }
                            }

                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            e.printStackTrace();
                            mView.showError();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });

        }
    }

}
