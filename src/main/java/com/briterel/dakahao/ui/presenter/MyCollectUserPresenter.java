/*
 * Loads pages of the user list and removes single entries from it through DakahaoApi, passing each
 * response to a MyCollectUserView. Both requests share one pipeline: they return early when
 * getProvider() is null, bind to the activity's DESTROY event so the stream ends once the screen
 * is destroyed, apply RxSchedulers.compose(), and then branch on the decoded bean. mView is read
 * once and cast to MyCollectUserView wherever a screen-specific callback is needed, so the view
 * handed to the constructor must implement that interface.
 */
package com.briterel.dakahao.ui.presenter;

import android.content.Context;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.briterel.dakahao.api.DakahaoApi;
import com.briterel.dakahao.base.BasePresenter;
import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.base.RxSchedulers;
import com.briterel.dakahao.bean.MyCollectUserBean;
import com.briterel.dakahao.bean.StatusInfoBean;
import com.briterel.dakahao.ui.view.MyCollectUserView;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public class MyCollectUserPresenter extends BasePresenter<BaseView> {
    /**
     * Field initializers run after the super constructor returns, so this captures whatever
     * getMvpView() yields once BasePresenter has been set up; it is never refreshed afterwards.
     */
    private BaseView mView = getMvpView();

    public MyCollectUserPresenter(LifecycleProvider provider, Context context, BaseView mvpView) {
        super(provider, context, mvpView);
    }

    /**
     * pagenumber goes to the API unchanged. A msg exactly equal to the login prompt routes to
     * startlogin(), otherwise a non-null data block is shown as a list, and anything else,
     * including a transport failure, ends in showError().
     */
    public void getMyCollectList(int pagenumber){
        if (getProvider() == null) return;
        DakahaoApi.getInstance(getContext())
                .myCollectUser(pagenumber)
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.compose())
                .subscribe(new Observer<MyCollectUserBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull MyCollectUserBean myCollectUserBean) {
                        // msg is null-checked before equals() is called on it, and the login check
                        // comes before the data check, so a login message wins even when data is
                        // also present.
                        if (myCollectUserBean.getMsg()!=null && myCollectUserBean.getMsg().equals("请先登录")) {
                            ((MyCollectUserView) mView).startlogin();
                        } else if (myCollectUserBean.getData() != null) {
                            ((MyCollectUserView) mView).showlist(myCollectUserBean);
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

    /**
     * Only a code equal to "0" triggers unFlowSuccess(position); any other code produces no view
     * call at all, while transport failures call showError(). position is just echoed back so the
     * view knows which row the result belongs to.
     */
    public void decollect(int id, final int position){
        if (getProvider() == null) return;
        DakahaoApi.getInstance(getContext())
                .deCollectUser(id)
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.compose())
                .subscribe(new Observer<StatusInfoBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull StatusInfoBean statusInfoBeab) {
                        if (statusInfoBeab.getCode().equals("0")) {
                            ((MyCollectUserView) mView).unFlowSuccess(position);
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
