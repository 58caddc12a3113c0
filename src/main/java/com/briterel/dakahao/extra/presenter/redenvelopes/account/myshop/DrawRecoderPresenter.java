/*
 * Loads pages of a draw record list for a given id and tells DrawRecoderView whether each page is
 * a first page or a later one. Requests go through DakahaoApi, are skipped when no lifecycle
 * provider exists, and end at ActivityEvent.DESTROY. The nested Type enum labels those pages and
 * is also used by ShopCustomerPresenter.
 */
package com.briterel.dakahao.extra.presenter.redenvelopes.account.myshop;

import android.content.Context;
import android.util.Log;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.briterel.dakahao.api.DakahaoApi;
import com.briterel.dakahao.base.BasePresenter;
import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.base.RxSchedulers;
import com.briterel.dakahao.extra.bean.redenvelopes.account.shop.ResultDrawRecorder;
import com.briterel.dakahao.extra.ui.view.redenvelopes.shop.DrawRecoderView;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public class DrawRecoderPresenter extends BasePresenter<BaseView> {

    private BaseView mView;
    public DrawRecoderPresenter(LifecycleProvider provider, Context context, DrawRecoderView mView) {
        super(provider, context, mView);
        this.mView=getMvpView();
    }

    /**
     * pageIndex is final so the anonymous observer can read it when the answer arrives. It is both
     * sent to the server and used to pick the Type.
     */
    public void getDrawREcoderList(int id,final int pageIndex){
        if (getProvider()!=null) {
            DakahaoApi.getInstance(getContext())
                    .drawRecorderList(id,pageIndex)
                    .compose(RxSchedulers.<ResultDrawRecorder>compose())
                    .compose(getProvider().<ResultDrawRecorder>bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new Observer<ResultDrawRecorder>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {

                        }
                        @Override
                        public void onNext(@NonNull ResultDrawRecorder resultDrawRecorder) {
                            Log.i(TAG, resultDrawRecorder.toString());
                            if (resultDrawRecorder.getCode()==0){
                                // Page 0 is labelled FRESH and every other index LOADMORE; for
                                // example, pageIndex 0 and then 1 gives FRESH and then LOADMORE.
                                // Non-zero codes produce no view call.
                                if (pageIndex==0){
                                    ((DrawRecoderView)mView).list(resultDrawRecorder.getData(), Type.FRESH);
                                }else {
                                    ((DrawRecoderView)mView).list(resultDrawRecorder.getData(), Type.LOADMORE);
                                }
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


    /**
     * Labels passed along with list results. This class sends FRESH or LOADMORE, and
     * ShopCustomerPresenter sends the same two values.
     */
    public  enum Type{
        FRESH,LOADMORE,SEARCHRESH,SEARCHLOADMORE
    }
}
