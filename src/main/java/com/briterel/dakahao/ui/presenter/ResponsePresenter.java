/*
 * Sends a reply to a problem and uploads its image or video files. Each is one request through
 * DakahaoApi, disposed when the activity reaches DESTROY, and nothing is sent when no lifecycle
 * provider is set. All three methods judge success by whether the response's data is non-null. The
 * uploads hand that data to showUpLoadSuccess, while the reply only signals success.
 */
package com.briterel.dakahao.ui.presenter;

import android.content.Context;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.briterel.dakahao.api.DakahaoApi;
import com.briterel.dakahao.base.BasePresenter;
import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.base.RxSchedulers;
import com.briterel.dakahao.bean.StatusInfoBean;
import com.briterel.dakahao.ui.view.ResponseView;
import com.briterel.dakahao.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.io.File;

/*问题回复*/
public class ResponsePresenter extends BasePresenter<BaseView> {
    /**
     * Holds the view returned by the base class; the success callbacks cast it to ResponseView, so
     * the view passed in must implement that type.
     */
    private BaseView mView;
    public ResponsePresenter(LifecycleProvider lifecycleProvider, Context context, BaseView mView) {
        super(lifecycleProvider, context, mView);
        this.mView=getMvpView();
    }

    /**
     * Posts the reply text together with the two integer ids, as given, to DakahaoApi.response.
     */
    public void response(String content,int commentInfo,int problemId) {
        if (getProvider() != null) {
            DakahaoApi.getInstance(getContext()).response(content, commentInfo,problemId)
                    .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(RxSchedulers.<StatusInfoBean>compose())
                    .subscribe(new Observer<StatusInfoBean>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                        }

                        @Override
                        public void onNext(@NonNull StatusInfoBean baseData) {
                            try {
                                // Non-null data wins. Otherwise a non-null error text is shown as
                                // a toast rather than through the view, and only a response with
                                // neither gets the generic error. Exceptions here, such as a
                                // failed cast or decoding, are swallowed, and the view hears
                                // nothing.
                                if (baseData.getData() != null){
                                    ((ResponseView)mView).showSuccess();
                                } else if (baseData.getError() != null) {
                                    ToastUtils.getInstance().showToast(getContext(),new String(baseData.getError().getBytes(),"utf-8"));

                                }else{
                                    mView.showError();
                                }
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            // Stream failures such as network errors show the generic error, the
                            // same as a response with neither data nor error text.
                            mView.showError();
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }


    /**
     * Uploads one image; the non-null data of the reply is handed to the view as the upload
     * result.
     */
    public void UpLoadimg(File file) {
        if (getProvider() != null) {
            DakahaoApi.getInstance(getContext()).problemupLoadimg(file)
                    .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(RxSchedulers.<StatusInfoBean>compose())
                    .subscribe(new Observer<StatusInfoBean>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                        }

                        @Override
                        public void onNext(@NonNull StatusInfoBean baseData) {
                            try {
                                // Unlike response, an error text in the reply is not shown: any
                                // response without data gets the generic error. An exception from
                                // the cast is swallowed without any callback.
                                if (baseData.getData() != null){
                                    ((ResponseView)mView).showUpLoadSuccess(baseData.getData());
                                }else{
                                mView.showError();
                            }
                            } catch (Exception e) {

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
     * Same flow as UpLoadimg, sent through problemupLoadVideo, with the reply data again passed to
     * showUpLoadSuccess.
     */
    public void UpLoadVideo(File file) {
        if (getProvider() != null) {
            DakahaoApi.getInstance(getContext()).problemupLoadVideo(file)
                    .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(RxSchedulers.<StatusInfoBean>compose())
                    .subscribe(new Observer<StatusInfoBean>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                        }

                        @Override
                        public void onNext(@NonNull StatusInfoBean baseData) {
                            try {
                                if (baseData.getData() != null){
                                    ((ResponseView)mView).showUpLoadSuccess(baseData.getData());
                                }else{
                                    mView.showError();
                                }
                            } catch (Exception e) {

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
}
