/*
 * Loads the recommended-content list for a given id and passes it to RecommendContentView. The
 * request runs through DakahaoApi with the shared RxSchedulers transformer. It is bound to the
 * fragment lifecycle, so it ends at FragmentEvent.DESTROY.
 */
package com.briterel.dakahao.extra.presenter.index;

import android.content.Context;
import android.util.Log;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.briterel.dakahao.api.DakahaoApi;
import com.briterel.dakahao.base.BasePresenter;
import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.base.RxSchedulers;
import com.briterel.dakahao.extra.bean.card.Result;
import com.briterel.dakahao.extra.bean.index.BeanRecommendContent;
import com.briterel.dakahao.extra.ui.view.index.RecommendContentView;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class RecommendContentPresenter extends BasePresenter<BaseView> {

    private BaseView mView;
    /**
     * The cast in getRecommends expects getMvpView() to return the RecommendContentView given
     * here.
     */
    public RecommendContentPresenter(LifecycleProvider provider, Context context, RecommendContentView mView) {
        super(provider, context, mView);
        this.mView=getMvpView();
    }

    public void getRecommends(int id){
        DakahaoApi.getInstance(getContext())
                .recommend(id)
                .compose(RxSchedulers.<Result<List<BeanRecommendContent>>>compose())
                .compose(getProvider().<Result<List<BeanRecommendContent>>>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Observer<Result<List<BeanRecommendContent>>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull Result<List<BeanRecommendContent>> listResult) {
                        // Only code 0 reaches the view. Any other code is dropped without a call,
                        // so the view neither updates nor shows an error for it.
                        if (listResult.getCode()==0){
                            ((RecommendContentView)mView).initRecommends(listResult.getData());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // String.valueOf turns a null message into the text "null", so Log.i
                        // always receives a non-null string.
                        Log.i(TAG, String.valueOf(e.getLocalizedMessage()));
                        mView.showError();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
