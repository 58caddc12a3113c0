/*
 * Feeds a list screen from a fragment: the list, load-more, city and user-info requests all
 * deliver a HomeListBean to the same HomeView.showListData, so the view cannot tell by callback
 * which request produced the data. Each request is bound to FragmentEvent.DESTROY and passed
 * through RxSchedulers.compose(). The four loads log failures under NET_ERROR, print the stack
 * trace and call showError. zan also checks for login text and hands the reply back together with
 * the list item it concerns.
 */
package com.briterel.dakahao.ui.presenter;

import android.content.Context;
import android.util.Log;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.briterel.dakahao.api.DakahaoApi;
import com.briterel.dakahao.base.BasePresenter;
import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.base.RxSchedulers;
import com.briterel.dakahao.bean.HomeListBean;
import com.briterel.dakahao.bean.StatusInfoBean;
import com.briterel.dakahao.ui.view.HomeView;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public class HomePresenter extends BasePresenter<BaseView> {
    private static final String TAG = "HomePresenter";
    /**
     * Log tag used by the four list loads when a request fails.
     */
    private static final String NET_ERROR = "NetError";
    /**
     * Taken from getMvpView() once; callbacks cast it to HomeView, so the view must implement that
     * interface.
     */
    private BaseView mView;

    public HomePresenter(LifecycleProvider lifecycleProvider, Context context, BaseView view) {
        super(lifecycleProvider, context, view);
        mView = getMvpView();
    }
    //获取首页列表数据
    public void LoadHomeList(int classificationId,String identifyId) {
        // Without a lifecycle provider nothing is requested and the view gets no callback.
        if (getProvider() == null) return;
        // FragmentEvent.DESTROY ends the stream when the fragment is destroyed, so late replies do
        // not reach the view.
        DakahaoApi.getInstance(getContext())
                .getHomeList(classificationId,identifyId)
                .compose(getProvider().bindUntilEvent(FragmentEvent.DESTROY))
                .compose(RxSchedulers.<HomeListBean>compose())
                .subscribe(new Observer<HomeListBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull HomeListBean homeListBean) {
                        ((HomeView)mView).showListData(homeListBean);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // The failure is both logged under NET_ERROR and printed as a stack trace
                        // before showError.
                        Log.e(NET_ERROR,e.toString());
                        e.printStackTrace();
                        mView.showError();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    //加载更多
    public void LoadHomeListMore(int classificationId,int page,String identifyId) {
        if (getProvider() == null) return;
        // page is passed straight to the server along with classificationId and identifyId. The
        // result goes to the same showListData as LoadHomeList.
        DakahaoApi.getInstance(getContext())
                .getHomeListMore(classificationId,page,identifyId)
                .compose(getProvider().bindUntilEvent(FragmentEvent.DESTROY))
                .compose(RxSchedulers.<HomeListBean>compose())
                .subscribe(new Observer<HomeListBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull HomeListBean homeListBean) {
                        ((HomeView)mView).showListData(homeListBean);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        Log.e(NET_ERROR,e.toString());
                        e.printStackTrace();
                        mView.showError();

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    //加载地区
    public void LoadCity(String cityCode,String identifyId,int page) {
        if (getProvider() == null) return;
        // The city code and the device id are sent with the page number. The result shares the list
        // callback.
        DakahaoApi.getInstance(getContext())
                .getCity(cityCode,identifyId,page)
                .compose(getProvider().bindUntilEvent(FragmentEvent.DESTROY))
                .compose(RxSchedulers.<HomeListBean>compose())
                .subscribe(new Observer<HomeListBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull HomeListBean homeListBean) {
                        ((HomeView)mView).showListData(homeListBean);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        Log.e(NET_ERROR,e.toString());
                        e.printStackTrace();
                        mView.showError();

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
//用户信息
    public void getUserInfo() {
        if (getProvider() == null) return;
        // The user-info reply is typed as HomeListBean and delivered through showListData, the
        // same path as the list loads.
        DakahaoApi.getInstance(getContext())
                .getUserInfo()
                .compose(getProvider().bindUntilEvent(FragmentEvent.DESTROY))
                .compose(RxSchedulers.<HomeListBean>compose())
                .subscribe(new Observer<HomeListBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull HomeListBean homeListBean) {
                        ((HomeView)mView).showListData(homeListBean);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        Log.e(NET_ERROR,e.toString());
                        e.printStackTrace();
                        mView.showError();

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //点赞
    public void zan( final int type,final HomeListBean.DataBean bean){
        // bean.getId() is read before the request is sent, so bean must not be null. Both type and
        // bean are final so the callback can return them with the reply.
        if (getProvider() == null) return;
        DakahaoApi.getInstance(getContext())
                .zan(type,bean.getId())
                .compose(getProvider().bindUntilEvent(FragmentEvent.DESTROY))
                .compose(RxSchedulers.compose())
                .subscribe(new Observer<StatusInfoBean>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull StatusInfoBean statusInfoBean) {
                        // msg or error containing "登录" starts login; any other reply goes to
                        // showZan with the type and item that were tapped.
                        if(statusInfoBean.getMsg()!=null&&statusInfoBean.getMsg().contains("登录")){
                            ((HomeView)mView).startlogin();
                        }else if(statusInfoBean.getError()!=null&&statusInfoBean.getError().contains("登录")){
                            ((HomeView)mView).startlogin();
                        }else{
                            ((HomeView)mView).showZan(type,statusInfoBean,bean);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Unlike the list loads, this failure is not logged; only showError is
                        // called.
                        mView.showError();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
