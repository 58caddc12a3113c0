/*
 * Handles one posting screen in two steps: getLable loads a Lable object for the view, and pubTc
 * uploads content and images under an id together with the application's address. Both methods
 * bind their requests to the activity's DESTROY event and run only when a lifecycle provider
 * exists. pubTc first applies the 20 MiB image size limit and returns with a toast when the limit
 * is exceeded. Results go to PubTcView methods, so the view passed in must implement PubTcView.
 */
package com.briterel.dakahao.ui.presenter;

import android.content.Context;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.briterel.dakahao.api.DakahaoApi;
import com.briterel.dakahao.base.BasePresenter;
import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.base.DakhApplocation;
import com.briterel.dakahao.base.RxSchedulers;
import com.briterel.dakahao.bean.Lable;
import com.briterel.dakahao.bean.StatusInfoBean;
import com.briterel.dakahao.ui.view.PubTcView;
import com.briterel.dakahao.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.List;

public class PubTcPresenter extends BasePresenter<BaseView> {
    public PubTcPresenter(LifecycleProvider lifecycleProvider, Context context, BaseView mView) {
        super(lifecycleProvider, context, mView);
    }
    /**
     * Declared after the constructor, but still initialized right after super(...) returns,
     * because Java runs all field initializers at that point regardless of where they appear.
     */
    private BaseView mView=getMvpView();
    public void getLable() {
        if (getProvider()!=null){
            DakahaoApi.getInstance(getContext())
                    .lable()
                    .compose(getProvider().<Lable>bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(RxSchedulers.<Lable>compose())
                    .subscribe(new Observer<Lable>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {

                        }

                        @Override
                        public void onNext(@NonNull Lable lable) {
                            // A null data field is treated as failure and goes to showError;
                            // otherwise the whole Lable is passed to showLable.
                            if (lable.getData()!=null){
                                ((PubTcView)mView).showLable(lable);
                            }else{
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

    /**
     * Publishes content with images under id plus the address. This uses the same size rule as
     * image posts: each file adds its length in MiB, fractions included, and a total above 20 stops
     * the request with a toast.
     */
    public void pubTc(int id, String content, List<File> imgs) {
        float size=0;
        for (int i=0;i<imgs.size();i++){
            long length = imgs.get(i).length();
            float l = length / 1024f;
            float l1 = l / 1024f;
            size+=l1;
        }
        // Example: files of 8.0, 7.5 and 5.0 MiB sum to 20.5 and stop here; a total of exactly
        // 20.0 still uploads.
        if (size>20f){
            ToastUtils.getInstance().showToast(getContext(),"所选图片总和大于20M，请重新选择");
            return;
        }
        if (getProvider()!=null){
            // The address is passed without a null check, unlike the image post path in
            // PubPresenter.
            DakahaoApi.getInstance(getContext())
                    .pubTc(id,imgs,((DakhApplocation)getContext().getApplicationContext()).getInstance().getAddr(),content)
                    .compose(getProvider().<StatusInfoBean>bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(RxSchedulers.<StatusInfoBean>compose())
                    .subscribe(new Observer<StatusInfoBean>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {

                        }

                        // Any reply counts as success; the bean's content is not inspected, so
                        // only onError leads to showError.
                        @Override
                        public void onNext(@NonNull StatusInfoBean statusInfoBean) {
                            ((PubTcView)mView).showPubSuccsee();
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
}
