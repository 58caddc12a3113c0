/*
 * Loads one page of messages for an activity-hosted view. The single request is bound to the
 * activity's DESTROY event and run through the project's scheduler transformer. The whole
 * DtMessageBean is handed to the view's showMessage without inspection, so any server-side status
 * must be handled by the view. Transport failures are logged and reported through showError.
 */
package com.briterel.dakahao.ui.presenter;

import android.content.Context;
import android.util.Log;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.briterel.dakahao.api.DakahaoApi;
import com.briterel.dakahao.base.BasePresenter;
import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.base.RxSchedulers;
import com.briterel.dakahao.bean.DtMessageBean;
import com.briterel.dakahao.ui.view.DtMessageView;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public class DtMessagePresenter extends BasePresenter<BaseView> {
    private BaseView mView = getMvpView();

    public DtMessagePresenter(LifecycleProvider<ActivityEvent> iLifecycle, Context mContext, BaseView iUIView) {
        super(iLifecycle, mContext, iUIView);
    }

    /**
     * The page number goes straight to the API; callers keep track of paging themselves.
     */
    public void getDtMessage(int page){
        if (getProvider() != null) {
            DakahaoApi.getInstance(getContext())
                    .getDtMessage(page)
                    .compose(getProvider().<DtMessageBean>bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(RxSchedulers.<DtMessageBean>compose())
                    .subscribe(new Observer<DtMessageBean>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {

                        }

                        @Override
                        public void onNext(@NonNull DtMessageBean messageBean) {
                            ((DtMessageView)mView).showMessage(messageBean);
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            Log.i("dddd", "onError: "+e.toString());
                            mView.showError();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

}
