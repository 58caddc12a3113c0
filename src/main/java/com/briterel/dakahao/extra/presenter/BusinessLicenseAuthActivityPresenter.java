/*
 * Uploads a business-license file, together with a type string, and passes the JSON reply to a
 * BusinessLicenseAuthActivityView. authEnterprise first calls showLoading with an uploading
 * message. It then subscribes with the request bound to the activity's DESTROY event, and it
 * dismisses the inherited sweetAlertDialog on either error or completion.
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
import com.briterel.dakahao.extra.ui.view.BusinessLicenseAuthActivityView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;

public class BusinessLicenseAuthActivityPresenter extends BasePresenter<BaseView> {


    /**
     * The view is read back through getMvpView after the base constructor runs.
     */
    private BaseView mView;

    public BusinessLicenseAuthActivityPresenter(LifecycleProvider lifecycleProvider, Context context, BaseView mView) {
        super(lifecycleProvider, context, mView);
        this.mView = getMvpView();
    }


    public void authEnterprise(String type, File file) {
        showLoading("正在上传...");
            if (getProvider()!=null) {
                // The request is sent only when a lifecycle provider exists, and it passes type
                // and file unchanged to DakahaoApi.
                DakahaoApi.getInstance(getContext()).authEnterprise(type, file)
                        .compose(getProvider().<JsonObject>bindUntilEvent(ActivityEvent.DESTROY))
                        .compose(RxSchedulers.<JsonObject>compose())
                        .subscribe(new Observer<JsonObject>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            // The view passed to the constructor must implement
                            // BusinessLicenseAuthActivityView, or this cast throws
                            // ClassCastException.
                            @Override
                            public void onNext(JsonObject object) {
                                ((BusinessLicenseAuthActivityView) mView).authEnterprise(object);
                            }

                            // The dialog is dismissed in both onError and onComplete, so it closes
                            // however the stream ends; the error itself is not forwarded, so the
                            // view sees only the closed dialog.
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
