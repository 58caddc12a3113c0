/*
 * Loads one page of spread records for a level and hands the list to MySpreadView. The request is
 * bound to the fragment lifecycle. Code 0 sends result.getData() to mySpread, and any other code
 * or a failed request calls showError.
 */
package com.briterel.dakahao.extra.presenter.user.card;

import android.content.Context;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.briterel.dakahao.api.DakahaoApi;
import com.briterel.dakahao.base.BasePresenter;
import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.base.RxSchedulers;
import com.briterel.dakahao.extra.bean.card.BeanSpread;
import com.briterel.dakahao.extra.bean.card.Result;
import com.briterel.dakahao.ui.view.card.MySpreadView;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * The user's spread (promotion) records of one level, a page at a time. The request ends at
 * fragment DESTROY.
 */
public class MySpreadPresenter extends BasePresenter<BaseView> {

    private BaseView mView;

    public MySpreadPresenter(LifecycleProvider provider, Context mContext, MySpreadView mView) {
        super(provider, mContext, mView);
        // Kept as BaseView, so mySpread needs a cast to MySpreadView, the type the constructor
        // takes.
        this.mView = getMvpView();
    }

    /**
     * Page is zero-based; level is the tab's "info" argument.
     */
    public void mySpread(int page, Integer level) {
        // level is a boxed Integer and is passed to the API as given.
        DakahaoApi
                .getInstance(getContext())
                .mySpread(page, level)
                .compose(RxSchedulers.compose())
                .compose(getProvider().bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Observer<Result<List<BeanSpread>>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull Result<List<BeanSpread>> result) {
                        // Only the data list reaches the view, not the Result wrapper, so the view
                        // never sees the code.
                        if (result.getCode() == 0) {
                            ((MySpreadView) mView).mySpread(result.getData());
                        } else {
                            mView.showError();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Failures reach the same showError as a non-zero code.
                        mView.showError();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
