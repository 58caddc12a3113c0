/*
 * Uploads a license file through DakahaoApi.authLicense and passes the JSON reply to a
 * ServiceLicenseAuthActivityView. authService shows an uploading message and sends the request
 * only when a lifecycle provider exists. The request is bound to the activity's DESTROY event, so
 * a destroyed activity gets no callback. The inherited sweetAlertDialog is dismissed once the
 * stream errors or completes.
 */
package com.briterel.dakahao.extra.presenter;

import android.content.Context;

import com.google.gson.JsonObject;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.briterel.dakahao.api.DakahaoApi;
import com.briterel.dakahao.base.BasePresenter;
import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.base.RxSchedulers;
import com.briterel.dakahao.extra.ui.view.ServiceLicenseAuthActivityView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;

public class ServiceLicenseAuthActivityPresenter extends BasePresenter<BaseView> {

    /**
     * The view is read back through getMvpView after the base constructor has stored it.
     */
    private BaseView mView;

    public ServiceLicenseAuthActivityPresenter(LifecycleProvider lifecycleProvider, Context context, BaseView mView) {
        super(lifecycleProvider, context, mView);
        this.mView = getMvpView();
    }


    public void authService(File file) {
        showLoading("正在上传");
            if (getProvider()!=null) {

                // The file is passed unchanged to DakahaoApi.authLicense; no type string is sent,
                // unlike the business-license upload.
                DakahaoApi.getInstance(getContext()).authLicense(file)
                        .compose(getProvider().<JsonObject>bindUntilEvent(ActivityEvent.DESTROY))
                        .compose(RxSchedulers.<JsonObject>compose())
                        .subscribe(new Observer<JsonObject>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            // The view must implement ServiceLicenseAuthActivityView, or this cast
                            // throws ClassCastException.
                            @Override
                            public void onNext(JsonObject object) {
                                ((ServiceLicenseAuthActivityView) mView).authService(object);
                            }

                            // Both terminal events close the dialog; no error details reach the
                            // view.
                            @Override
                            public void onError(Throwable e) {
                                sweetAlertDialog.dismiss();
                            }

                            @Override
                            public void onComplete() {
                                sweetAlertDialog.dismiss();
                            }
                        });
            }

    }
}
