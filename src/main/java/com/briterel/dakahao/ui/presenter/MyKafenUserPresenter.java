/*
 * Lists users page by page and lets each row be added to or removed from a collection through
 * DakahaoApi, reporting to a MyKafenUserView. Each request returns early without a provider, is
 * bound to the activity's DESTROY event, runs through RxSchedulers.compose(), and then sorts the
 * response into a login redirect, a success callback or showError(). collect and decollect follow
 * the same branch order and both report success through showCollectResult, passing back the
 * position and row they were given.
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
import com.briterel.dakahao.bean.MyKafenUserBean;
import com.briterel.dakahao.bean.StatusInfoBean;
import com.briterel.dakahao.ui.view.MyKafenUserView;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.io.UnsupportedEncodingException;

public class MyKafenUserPresenter extends BasePresenter<BaseView> {
    /**
     * Read once from getMvpView() after the super constructor has run; every callback casts it to
     * MyKafenUserView when it needs more than showError().
     */
    private BaseView mView = getMvpView();

    public MyKafenUserPresenter(LifecycleProvider provider, Context context, BaseView mvpView) {
        super(provider, context, mvpView);
    }

    /**
     * Sends pagenumber as given. An exact match on the login prompt in msg calls startlogin();
     * otherwise a non-null data block is handed to showlist, and anything else, or a transport
     * failure, ends in showError().
     */
    public void getMyKafenList(int pagenumber){
        if (getProvider() == null) return;
        DakahaoApi.getInstance(getContext())
                .myKafenUser(pagenumber)
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.compose())
                .subscribe(new Observer<MyKafenUserBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull MyKafenUserBean myKafenUserBean) {
                        if (myKafenUserBean.getMsg()!=null && myKafenUserBean.getMsg().equals("请先登录")) {
                            ((MyKafenUserView) mView).startlogin();
                        } else if (myKafenUserBean.getData() != null) {
                            ((MyKafenUserView) mView).showlist(myKafenUserBean);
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
     * Sends the row's user id to collectUser along with the constant shown. position and dataBean
     * are captured as finals so the response handler can hand the same row back to
     * showCollectResult.
     */
    public void collect(final int position,final MyKafenUserBean.DataBean dataBean){
        if (getProvider() == null) return;
        DakahaoApi.getInstance(getContext())
                .collectUser(dataBean.getUser_id(),1)
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.compose())
                .subscribe(new Observer<StatusInfoBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull StatusInfoBean statusInfoBeab) {
                        // Unlike the list request this uses contains(), so any msg or error text
                        // holding the login substring redirects to login. msg is tested before
                        // error, and both before data, so a login hint wins over a data block.
                        if (statusInfoBeab.getMsg()!=null && statusInfoBeab.getMsg().contains("登录")) {
                            ((MyKafenUserView) mView).startlogin();
                        } else if (statusInfoBeab.getError()!=null && statusInfoBeab.getError().contains("登录")) {
                            ((MyKafenUserView) mView).startlogin();
                        }else if (statusInfoBeab.getData() != null) {
                            ((MyKafenUserView) mView).showCollectResult(position,dataBean);
                        } else {
                            try{
                                // Only non-null error text is logged before showError().
                                // getBytes() uses the platform default charset, which on Android
                                // is UTF-8, so decoding the bytes as UTF-8 logs the same text.
                                if (statusInfoBeab.getError() != null) {
                                    Log.i("dddd", "onNext: "+new String(statusInfoBeab.getError().getBytes(),"utf-8"));
                                }
                            }catch (UnsupportedEncodingException e){
                                // UTF-8 is a charset every Java platform must support, so this
                                // branch exists only because the String constructor declares the
                                // checked exception.
                                e.printStackTrace();
                            }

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
     * Sends only the row's user id. Branching matches collect, and success calls the same
     * showCollectResult with the position and row passed in; unlike collect, nothing is logged
     * before showError().
     */
    public void decollect(final int position,final MyKafenUserBean.DataBean dataBean){
        if (getProvider() == null) return;
        DakahaoApi.getInstance(getContext())
                .deCollectUser(dataBean.getUser_id())
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.compose())
                .subscribe(new Observer<StatusInfoBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull StatusInfoBean statusInfoBeab) {
                        if (statusInfoBeab.getMsg()!=null && statusInfoBeab.getMsg().contains("登录")) {
                            ((MyKafenUserView) mView).startlogin();
                        } else if (statusInfoBeab.getError()!=null && statusInfoBeab.getError().contains("登录")) {
                            ((MyKafenUserView) mView).startlogin();
                        }
                        else if (statusInfoBeab.getData() != null) {
                            ((MyKafenUserView) mView).showCollectResult(position,dataBean);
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
