/*
 * Loads the user's coupon list from DakahaoApi page by page, either unfiltered or filtered by a
 * keyword, and passes each page to a PersonalQuanView. Each call follows the same chain: the
 * RxSchedulers transformer, a binding that stops the stream on activity destroy, then an observer
 * that chooses a Type value from the page number. The two methods differ on a nonzero response
 * code: the plain list ignores it, while the search shows an error.
 */
package com.briterel.dakahao.extra.presenter.redenvelopes.account.personal;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.briterel.dakahao.api.DakahaoApi;
import com.briterel.dakahao.base.BasePresenter;
import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.base.RxSchedulers;
import com.briterel.dakahao.extra.bean.redenvelopes.account.personal.ResultQuan;
import com.briterel.dakahao.extra.ui.view.redenvelopes.account.personal.PersonalQuanView;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

/**
 * Unlike the sibling presenters, this one passes values of its own nested Type enum to
 * PersonalQuanView.result, not LoadType.
 */
public class QuanPresenter extends BasePresenter<BaseView> {

    /**
     * 网络请求列表状态
     */
    public enum Type {

        /**
         * 刷新
         */
        FRESH,
        /**
         * 加载更多
         */
        LOADMORE,
        /**
         * 刷新
         */
        SEARCHRESH,
        /**
         * 加载更多
         */
        SEARCHLOADMORE
    }

    /**
     * Set from getMvpView() in the constructor. The casts to PersonalQuanView in onNext depend on
     * it being the view passed in.
     */
    private BaseView mView ;

    public QuanPresenter(LifecycleProvider provider, Context context, PersonalQuanView quanView) {
        super(provider, context, quanView);
        this.mView = getMvpView();
    }
    public void quanList(int page){
        // The leading 1 is sent unchanged here and also in quanSearchList, so only page varies
        // between list requests.
        DakahaoApi.getInstance(getContext()).quanList(1, page)
                .compose(RxSchedulers.compose())
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<ResultQuan>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(ResultQuan resultQuan) {
                        Log.i(TAG, JSONObject.toJSONString(resultQuan));
                        // A nonzero code reaches neither result() nor showError(). On code 0, page
                        // 0 gives FRESH and any other page gives LOADMORE.
                        if(resultQuan.getCode() == 0){
                            if(page == 0){
                                ((PersonalQuanView)mView).result(resultQuan.getData(), Type.FRESH);
                            }else {
                                ((PersonalQuanView)mView).result(resultQuan.getData(), Type.LOADMORE);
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

    public void quanSearchList(int page, String keyword){
        // keyword goes straight to the API. With code 0, page 0 gives SEARCHRESH and page 1 or
        // later gives SEARCHLOADMORE.
        DakahaoApi.getInstance(getContext()).quanSearchList(1, page, keyword)
                .compose(RxSchedulers.compose())
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<ResultQuan>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(ResultQuan resultQuan) {
                        Log.i(TAG, JSONObject.toJSONString(resultQuan));
                        // Data reaches the view only when the code is 0; any other code shows an
                        // error.
                        if(resultQuan.getCode() != 0){
                            // A nonzero code therefore looks to the view the same as a stream
                            // failure handled in onError.
                            mView.showError();
                        }else if(page == 0){
                            ((PersonalQuanView)mView).result(resultQuan.getData(), Type.SEARCHRESH);
                        }else {
                            ((PersonalQuanView)mView).result(resultQuan.getData(), Type.SEARCHLOADMORE);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Reached when the request or its transformers fail, before any onNext.
                        mView.showError();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


}
