/*
 * Runs a keyword search over problems for the search screen. The single request is bound to the
 * activity's DESTROY event and uses the shared scheduler transformer. Results go to the view,
 * which must implement ProblemSearchView, and failures are logged before showError.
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
import com.briterel.dakahao.bean.ProblemSearchBean;
import com.briterel.dakahao.ui.view.ProblemSearchView;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public class ProblemSearchPresenter extends BasePresenter<BaseView> {
    private BaseView mView = getMvpView();

    public ProblemSearchPresenter(LifecycleProvider provider, Context context, BaseView ProblemSearchView) {
        super(provider, context, ProblemSearchView);
    }

    /**
     * The key is sent as given, with no trimming or empty check. If there is no lifecycle
     * provider, nothing is requested and the view gets no callback.
     */
    public void problemSearchList(String key){
        if (getProvider()!=null){
            DakahaoApi.getInstance(getContext()).problemSearchList(key)
                    .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(RxSchedulers.compose())
                    .subscribe(new Observer<ProblemSearchBean>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {

                        }

                        @Override
                        public void onNext(@NonNull ProblemSearchBean bean) {
                            ((ProblemSearchView)mView).showList(bean);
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
