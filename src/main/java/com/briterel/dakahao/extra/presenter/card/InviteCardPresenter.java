/*
 * Fetches business-discount sharing data and passes it to an InviteCardView through inviteCard().
 * The call takes no arguments, goes through the shared scheduler transformer and stops when the
 * activity lifecycle emits DESTROY. The wrapped Result is unpacked only when its code is 0;
 * otherwise, or when the stream fails, the view's generic showError() runs.
 */
package com.briterel.dakahao.extra.presenter.card;

import android.content.Context;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.briterel.dakahao.api.DakahaoApi;
import com.briterel.dakahao.base.BasePresenter;
import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.base.RxSchedulers;
import com.briterel.dakahao.extra.bean.card.BeanCardShare;
import com.briterel.dakahao.extra.bean.card.Result;
import com.briterel.dakahao.extra.ui.view.card.InviteCardView;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public class InviteCardPresenter extends BasePresenter<BaseView> {

    private BaseView mView;

    public InviteCardPresenter(LifecycleProvider provider, Context mContext, InviteCardView mView) {
        super(provider, mContext, mView);
        // onNext casts this stored view to InviteCardView, so whatever getMvpView() returns must
        // be of that type.
        this.mView = getMvpView();
    }

    public void businessDiscounts() {
        DakahaoApi
                .getInstance(getContext())
                .businessDiscounts()
                .compose(RxSchedulers.compose())
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<Result<BeanCardShare>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull Result<BeanCardShare> beanCardShareResult) {
                        // Checking for null before comparing keeps a missing code from being
                        // unboxed; null and every non-zero value take the error branch.
                        if (beanCardShareResult.getCode() != null && beanCardShareResult.getCode() == 0) {
                            ((InviteCardView)mView).inviteCard(beanCardShareResult.getData());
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
