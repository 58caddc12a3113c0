/*
 * Loads the home feed and its adverts for a fragment-hosted view and records likes on feed items.
 * Each public method starts one request from the DakahaoApi singleton and binds it to the
 * fragment's DESTROY event. It applies the project's RxSchedulers transformer and subscribes an
 * anonymous Observer that casts the stored view to BannerHomeView to deliver the result. The
 * first-page, later-page, city and user-info loads all end in the same showListData call. Network
 * failures go to the base view's showError. The requests share no state except the view captured
 * when the presenter is built, so calls may happen in any order.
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
import com.briterel.dakahao.extra.bean.card.BeanAdvertising;
import com.briterel.dakahao.extra.bean.card.Result;
import com.briterel.dakahao.ui.view.BannerHomeView;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class BannerHomePresenter extends BasePresenter<BaseView> {
    /**
     * Field initializers run after super(...) returns, so this holds whatever getMvpView() yields
     * once the base constructor has taken iUIView; every callback below reads this field rather
     * than calling getMvpView() again.
     */
    private BaseView mView = getMvpView();
    /**
     * 用于打印错误日志
     */
    private static final String NET_ERROR = "NetError";
    private static final String TAG = "HomePresenter";

    /**
     * 构造方法
     *
     * @param iLifecycle IView的LifecycleProvider
     * @param mContext   Context对象
     * @param iUIView    IView
     */
    public BannerHomePresenter(LifecycleProvider<FragmentEvent> iLifecycle,
                         Context mContext, BaseView iUIView) {
        // The provider is typed on FragmentEvent, which is why every chain here binds with
        // FragmentEvent.DESTROY rather than an activity event.
        super(iLifecycle, mContext, iUIView);
    }

    /**
     * Loads one page of the home list for a category. With no lifecycle provider nothing is
     * requested and the view gets no callback, not even showError.
     */
    public void LoadHomeList(int classificationId, String identifyId){
        if (getProvider() != null) {
            // The request is bound to DESTROY first, so a response arriving after the fragment is
            // destroyed never reaches the observer, and then passed through the project's
            // scheduler transformer before subscribing.
            DakahaoApi.getInstance(getContext())
                    .getHomeList(classificationId,identifyId)
                    .compose(getProvider().<HomeListBean>bindUntilEvent(FragmentEvent.DESTROY))
                    .compose(RxSchedulers.<HomeListBean>compose())
                    .subscribe(new Observer<HomeListBean>() {
                        // The Disposable is not stored; ending the subscription is left to the
                        // DESTROY binding above.
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                        }

                        // The view is assumed to implement BannerHomeView; a view of another type
                        // would fail this cast at delivery time.
                        @Override
                        public void onNext(@NonNull HomeListBean response) {
                                ((BannerHomeView) mView).showListData(response);
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            // The error text goes to the NetError log tag before the stack trace
                            // is printed and the view is told to show its error state.
                            Log.e(NET_ERROR,e.toString());
                            e.printStackTrace();
                            mView.showError();
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }
    /**
     * Loads a later page by classificationId and page. The result goes to the same showListData
     * as the first page, and nothing marks which call it came from.
     */
    public void LoadHomeListMore(int classificationId, int page, String identifyId){
        // The page argument is passed straight to the API; this method does no page counting, so
        // the caller must track which page comes next.
        if (getProvider() != null) {
            DakahaoApi.getInstance(getContext())
                    .getHomeListMore(classificationId,page, identifyId)
                    .compose(getProvider().<HomeListBean>bindUntilEvent(FragmentEvent.DESTROY))
                    .compose(RxSchedulers.<HomeListBean>compose())
                    .subscribe(new Observer<HomeListBean>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                        }

                        @Override
                        public void onNext(@NonNull HomeListBean response) {
                            ((BannerHomeView) mView).showListData(response);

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
    }
    /**
     * Reloads the list filtered by city code, device id and page. The result is delivered like a
     * normal list page.
     */
    public void LoadCity(String cityCode,String identifyId,int page){
        if (getProvider() != null) {
            // The arguments are passed in the order cityCode, identifyId, page, which differs from
            // the order used by LoadHomeListMore.
            DakahaoApi.getInstance(getContext())
                    .getCity(cityCode,identifyId,page)
                    .compose(getProvider().<HomeListBean>bindUntilEvent(FragmentEvent.DESTROY))
                    .compose(RxSchedulers.<HomeListBean>compose())
                    .subscribe(new Observer<HomeListBean>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                        }

                        @Override
                        public void onNext(@NonNull HomeListBean response) {
                            ((BannerHomeView) mView).showListData(response);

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
    }

    /**
     * Requests user info but receives it as a HomeListBean and hands it to showListData, so the
     * view treats it exactly like a list page.
     */
    public void getUserInfo() {
        if (getProvider() != null) {
            DakahaoApi.getInstance(getContext())
                    .getUserInfo()
                    .compose(getProvider().<HomeListBean>bindUntilEvent(FragmentEvent.DESTROY))
                    .compose(RxSchedulers.<HomeListBean>compose())
                    .subscribe(new Observer<HomeListBean>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                        }

                        @Override
                        public void onNext(@NonNull HomeListBean response) {
                            ((BannerHomeView) mView).showListData(response);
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
    }

    /**
     * Sends a like of the given type for the item's id; type and dataBean are final so the
     * callback can pass them back to showZan and the view knows which item to update.
     */
    public void zan(final int type, final HomeListBean.DataBean dataBean){
        if (getProvider() != null) {
            DakahaoApi.getInstance(getContext())
                    .zan(type,dataBean.getId())
                    .compose(getProvider().<StatusInfoBean>bindUntilEvent(FragmentEvent.DESTROY))
                    .compose(RxSchedulers.<StatusInfoBean>compose())
                    .subscribe(new Observer<StatusInfoBean>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                        }

                        @Override
                        public void onNext(@NonNull StatusInfoBean statusBean) {
                            // A reply whose msg or error text contains 登录 ("log in") sends the
                            // user to login instead of reporting the like. For example, a reply
                            // with a null msg and an error containing that word still goes to
                            // startlogin.
                            if (statusBean.getMsg()!=null&&statusBean.getMsg().contains("登录")){
                                ((BannerHomeView) mView).startlogin();
                            }else if (statusBean.getError()!=null&&statusBean.getError().contains("登录")){
                                ((BannerHomeView) mView).startlogin();
                            }else {
                                ((BannerHomeView) mView).showZan(type,statusBean,dataBean);
                            }



                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            // Unlike the list loads, this failure path logs nothing before
                            // showError.
                            mView.showError();
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }

    /**
     * Loads adverts for a province, city and district. This chain does not check getProvider()
     * before binding to DESTROY.
     */
    public void advertising(String province, String city, final String district) {
        // Here the scheduler transformer is applied before the DESTROY binding, the reverse of the
        // order used in the other methods.
        DakahaoApi.getInstance(getContext())
                .advertising(province, city, district)
                .compose(RxSchedulers.<Result<List<BeanAdvertising>>>compose())
                .compose(getProvider().<Result<List<BeanAdvertising>>>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Observer<Result<List<BeanAdvertising>>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull Result<List<BeanAdvertising>> result) {
                        // Only a code equal to 0 counts as success and passes the advert list to
                        // advertisingSuccess; any other code, like a transport failure, ends in
                        // showError.
                        if (result.getCode().equals(0)){
                            ((BannerHomeView) mView).advertisingSuccess(result.getData());

                        }else {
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
