/*
 * Sends a home search or a problem lookup through the DakahaoApi singleton and passes each
 * HomeSearchBean result to the view. Both methods build the same chain: the shared RxSchedulers
 * transformer, then an RxLifecycle binding that ends the stream when the activity reaches DESTROY,
 * then an anonymous Observer that routes the result. The view given to the constructor is cached
 * once and cast to HomeSearchView on success, so it must implement that interface or the cast
 * throws.
 */
package com.briterel.dakahao.ui.presenter;

import android.content.Context;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.briterel.dakahao.api.DakahaoApi;
import com.briterel.dakahao.base.BasePresenter;
import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.base.RxSchedulers;
import com.briterel.dakahao.bean.HomeSearchBean;
import com.briterel.dakahao.ui.view.HomeSearchView;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public class HomeSearchPresenter extends BasePresenter<BaseView> {
    private BaseView mView;

    public HomeSearchPresenter(LifecycleProvider provider, Context context, BaseView mvpView) {
        super(provider,context, mvpView);
        mView = getMvpView();
    }
    //===================================搜索========================
    //搜索
    public void homeSearch(int page,String content){
        // There is no getProvider() null check here. page and content go to the API unchanged, and
        // neither an empty query nor the page range is checked.
        DakahaoApi.getInstance(getContext()).homeSearch(page,content)
                .compose(RxSchedulers.compose())
                .compose(this.getProvider().<HomeSearchBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<HomeSearchBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull HomeSearchBean homeSearchBean) {
                        // A response with null data still reaches the view as
                        // showSearchList(null), so the view must handle null as an empty result.
                        if (homeSearchBean.getData() != null){
                            ((HomeSearchView) mView).showSearchList(homeSearchBean);
                        }else {
                            ((HomeSearchView) mView).showSearchList(null);
                        }

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // The Throwable is dropped and the view only learns that the request
                        // failed.
                        mView.showError();

                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    //查找问题
    public void problemFind(){
        // This takes no arguments but uses the same result type and the same showSearchList path,
        // so its result fills the search list exactly as a search would.
        DakahaoApi.getInstance(getContext()).problemfind()
                .compose(RxSchedulers.compose())
                .compose(this.getProvider().<HomeSearchBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<HomeSearchBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull HomeSearchBean homeSearchBean) {
                        if (homeSearchBean.getData() != null){
                            ((HomeSearchView) mView).showSearchList(homeSearchBean);
                        }else {
                            ((HomeSearchView) mView).showSearchList(null);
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
