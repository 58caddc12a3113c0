/*
 * Runs a problem search for a query string and hands the whole ProblemSearchBean to a
 * PubSearchView. The request is bound to the activity's DESTROY event and is skipped when no
 * lifecycle provider exists.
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
import com.briterel.dakahao.ui.view.PubSearchView;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public class PubSearchPresenter extends BasePresenter<BaseView> {
    private BaseView mView=getMvpView();
    public PubSearchPresenter(LifecycleProvider lifecycleProvider, Context context, BaseView mView) {
        super(lifecycleProvider, context, mView);
    }

    public void pubSearch(String s) {
        if (getProvider()!=null){
            DakahaoApi.getInstance(getContext())
                    .problemSearch(s)
                    .compose(getProvider().<ProblemSearchBean>bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(RxSchedulers.<ProblemSearchBean>compose())
                    .subscribe(new Observer<ProblemSearchBean>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {

                        }

                        // Every reply is passed on unchecked, so whatever the bean holds, empty or
                        // not, reaches showSearchList and must be handled by the view.
                        @Override
                        public void onNext(@NonNull ProblemSearchBean problemSearchBean) {
                            ((PubSearchView)mView).showSearchList(problemSearchBean);
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            // Failures are logged at info level under the tag dddd, then the
                            // view's generic showError runs and no search list is shown.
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
