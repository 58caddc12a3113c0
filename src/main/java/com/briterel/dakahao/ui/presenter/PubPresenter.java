/*
 * Sends video, image and text posts through DakahaoApi and reports the outcome to the attached
 * view. Each method builds its request only when a lifecycle provider exists, passes the address
 * held by the application instance, binds the stream to the activity's DESTROY event and applies
 * RxSchedulers.compose(). On success the view is cast to PubView and showPubSuccsee is called, so
 * the view passed in must implement PubView. Only the image path checks the total file size and a
 * non-null address first.
 */
package com.briterel.dakahao.ui.presenter;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.briterel.dakahao.api.DakahaoApi;
import com.briterel.dakahao.base.BasePresenter;
import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.base.DakhApplocation;
import com.briterel.dakahao.base.RxSchedulers;
import com.briterel.dakahao.bean.StatusInfoBean;
import com.briterel.dakahao.ui.view.PubView;
import com.briterel.dakahao.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.List;

public class PubPresenter extends BasePresenter<BaseView> {
    /**
     * Read once from getMvpView() while the instance is built. Java runs field initializers after
     * the super constructor returns, so this sees what that constructor set up.
     */
    private BaseView mView=getMvpView();
    public PubPresenter(LifecycleProvider lifecycleProvider, Context context, BaseView mView) {
        super(lifecycleProvider, context, mView);
    }

    /**
     * Uploads one video with the text content, duration and the application's current address.
     * Nothing happens when there is no lifecycle provider.
     */
    public void homepubvideo(File file, String content, int duration) {
        // Without a provider the request is never built and the user gets no feedback.
        if (getProvider() != null) {
            // The address is passed as returned, null included.
            // bindUntilEvent(ActivityEvent.DESTROY) ends the stream when the activity is
            // destroyed, so no callback below runs after that.
            DakahaoApi.getInstance(getContext())
                    .homepubvideo(content, file, duration, ((DakhApplocation) getContext().getApplicationContext()).getInstance().getAddr())
                    .compose(getProvider().<StatusInfoBean>bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(RxSchedulers.<StatusInfoBean>compose())
                    .subscribe(new Observer<StatusInfoBean>() {
                        // The Disposable is not kept; ending the request relies on the lifecycle
                        // binding above.
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {

                        }

                        @Override
                        public void onNext(@NonNull StatusInfoBean statusInfoBean) {
                            // A non-null data field alone marks success, even if msg or error is
                            // also set.
                            if(statusInfoBean.getData()!=null){
                                ((PubView)mView).showPubSuccsee();
                            }else {
                                // msg and error are checked separately, so a failed reply with
                                // both shows two toasts in turn, and one with neither shows
                                // nothing.
                                if(statusInfoBean.getMsg()!=null){
                                    try {
                                        // getBytes() uses the platform default charset, which is
                                        // UTF-8 on Android, and the bytes are decoded as UTF-8, so
                                        // the text normally comes out unchanged; the catch only
                                        // prints the stack trace.
                                        Toast.makeText(getContext(),new String(statusInfoBean.getMsg().getBytes(),"utf-8"),Toast.LENGTH_LONG).show();
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }
                                }
                                if(statusInfoBean.getError()!=null){
                                    try {
                                        Toast.makeText(getContext(),new String(statusInfoBean.getError().getBytes(),"utf-8"),Toast.LENGTH_LONG).show();
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }
                                }

                            }

                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            // Failures show the throwable's toString() as a toast; the view is not
                            // told.
                            Toast.makeText(getContext(),e.toString(),Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * Uploads images with content, type and the address, after a total-size check.
     */
    public void homepubimg(int type, List<File> imgs, String content) {
        // Running total in MiB; an empty list stays at 0 and passes the check.
        float size=0;
        // Each file adds its length in MiB, fractions included. A file that does not exist
        // reports length 0.
        for (int i=0;i<imgs.size();i++){
            long length = imgs.get(i).length();
            // Example: 5,242,880 bytes / 1024 = 5120, / 1024 = 5.0; three such files total 15.0
            // and pass, five total 25.0 and stop.
            float l = length / 1024f;
            float l1 = l / 1024f;
            size+=l1;
        }
        // The test is strict, so a total of exactly 20.0 is still sent; on a larger total the
        // method returns before the provider check.
        if (size>20f){
            ToastUtils.getInstance().showToast(getContext(),"所选图片总和大于20M，请重新选择");
            return;
        }
        if (getProvider() != null) {
            // A null address skips the request with no message; the video and text paths do not
            // make this check.
            if (((DakhApplocation) getContext().getApplicationContext()).getInstance().getAddr()!=null){
                DakahaoApi.getInstance(getContext())
                        .homepubimg(type,imgs,((DakhApplocation) getContext().getApplicationContext()).getInstance().getAddr(),content)
                        .compose(getProvider().<StatusInfoBean>bindUntilEvent(ActivityEvent.DESTROY))
                        .compose(RxSchedulers.<StatusInfoBean>compose())
                        .subscribe(new Observer<StatusInfoBean>() {
                            @Override
                            public void onSubscribe(@NonNull Disposable d) {

                            }

                            @Override
                            public void onNext(@NonNull StatusInfoBean statusInfoBean) {
                                // Success here means both error and msg are null, whether or not
                                // data is set; the single & evaluates both getters but gives the
                                // same result as &&.
                                if(statusInfoBean.getError()==null&statusInfoBean.getMsg()==null){
                                    ((PubView)mView).showPubSuccsee();
                                }else {
                                    if(statusInfoBean.getMsg()!=null){
                                        try {
                                            Toast.makeText(getContext(),new String(statusInfoBean.getMsg().getBytes(),"utf-8"),Toast.LENGTH_LONG).show();
                                        } catch (UnsupportedEncodingException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    if(statusInfoBean.getError()!=null){
                                        try {
                                            Toast.makeText(getContext(),new String(statusInfoBean.getError().getBytes(),"utf-8"),Toast.LENGTH_LONG).show();
                                        } catch (UnsupportedEncodingException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                            }

                            @Override
                            public void onError(@NonNull Throwable e) {
                                Toast.makeText(getContext(),e.toString(),Toast.LENGTH_LONG).show();
                            }

                            @Override
                            public void onComplete() {

                            }
                        });

            }


        }
    }

    /**
     * Text-only post with no size or address check; content and address go straight to
     * DakahaoApi.pubdz.
     */
    public void pubdz(String content) {
        if (getProvider() != null) {
            DakahaoApi.getInstance(getContext())
                    .pubdz(((DakhApplocation) getContext().getApplicationContext()).getInstance().getAddr(),content)
                    .compose(getProvider().<StatusInfoBean>bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(RxSchedulers.<StatusInfoBean>compose())
                    .subscribe(new Observer<StatusInfoBean>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {

                        }

                        @Override
                        public void onNext(@NonNull StatusInfoBean statusInfoBean) {
                            // A reply without data reaches showError; the server's msg and error
                            // are not shown here.
                            if(statusInfoBean.getData()!=null){
                                ((PubView)mView).showPubSuccsee();
                            }else {
                                mView.showError();
                            }

                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            // The failure is logged at info level under the tag dddd before the
                            // view's showError runs.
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
