/*
 * Drives another user's space: loading that user's profile and messages, checking whether they are
 * already collected, and collecting or un-collecting them. Each method sends one DakahaoApi
 * request bound to the activity so it ends at DESTROY, applies the RxSchedulers transformer, and
 * inspects the reply in its observer. The three collect-related methods share one rule. If msg or
 * error contains the login text, they call startlogin before looking at data. Otherwise non-null
 * data counts as success. Success paths cast the view to UserSpaceView, so the constructor's view
 * must implement it.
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
import com.briterel.dakahao.bean.StatusInfoBean;
import com.briterel.dakahao.bean.UserSpaceBean;
import com.briterel.dakahao.ui.view.UserSpaceView;
import com.briterel.dakahao.utils.StringUtils;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.io.UnsupportedEncodingException;

public class UserSpacePresenter extends BasePresenter<BaseView> {
    /**
     * View from getMvpView, used for both the generic showError and, after casting, the
     * space-specific callbacks.
     */
    private BaseView mView;

    public UserSpacePresenter(LifecycleProvider provider, Context context, BaseView mView) {
        super(provider, context, mView);
        this.mView = getMvpView();
    }

    /**
     * Loads page page of the user uid's space. The whole bean is handed to showOtherUserInfo only
     * when it carries message data.
     */
    public void getOtherUserInfo(int uid, int page) {
        if (getProvider() != null) {
            DakahaoApi.getInstance(getContext())
                    .getOtherUserInfo(uid, page)
                    .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(RxSchedulers.compose())
                    .subscribe(new Observer<UserSpaceBean>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {

                        }

                        @Override
                        public void onNext(@NonNull UserSpaceBean bean) {

                            // Two levels must be present: data, then message_data inside it. A
                            // missing level at either step ends in showError.
                            if (bean.getData()!=null)
                            {
                                // With message_data present, the full bean is passed on, so the
                                // view reads both profile and message fields from it.
                                if (bean.getData().getMessage_data()!=null)
                                {
                                    ((UserSpaceView) mView).showOtherUserInfo(bean);
                                }
                                else
                                {
                                    try {
                                        // The msg text is logged only when non-empty, as a clue to
                                        // why message data was missing. The view still gets just
                                        // showError.
                                        if (!StringUtils.isEmpty(bean.getMsg()))
                                        {
                                            Log.i("dddd", "222: "+new String(bean.getMsg().getBytes(),"utf-8"));
                                        }
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }
                                    mView.showError();
                                }
                            }
                            else
                            {
                                mView.showError();
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            // Request failures are logged before the generic error is shown.
                            Log.i("dddd", "onError: "+e.toString());
                            mView.showError();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * Asks whether uid is already collected. Only a positive answer reaches the view. Null data
     * produces no callback, so the view keeps whatever state it showed before.
     */
    public void isUserCollect(int uid)
    {
        if (getProvider()!=null)
        {
            DakahaoApi.getInstance(getContext())
                    .isUserCollect(uid)
                    .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(RxSchedulers.compose())
                    .subscribe(new Observer<StatusInfoBean>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {

                        }

                        @Override
                        public void onNext(@NonNull StatusInfoBean bean) {
                            // The login check looks in msg first, then in error. A match in either
                            // sends the user to login.
                            if (bean.getMsg()!=null&&bean.getMsg().contains("登录"))
                            {
                                ((UserSpaceView)mView).startlogin();
                            }
                            else if (bean.getError()!=null&&bean.getError().contains("登录"))
                            {
                                ((UserSpaceView)mView).startlogin();
                            }
                            else
                            {
                                // Non-null data is read as already collected and reported with the
                                // value "1". collect and decollect report display texts through
                                // the same view method.
                                if (bean.getData()!=null)
                                {
                                    ((UserSpaceView)mView).showCollectTrue("1");
                                }
                            }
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

    /**
     * Collects uid and, on success, passes the label text for the collected state to
     * showCollectTrue.
     */
    public void collect(int uid)
    {
        if (getProvider()!=null)
        {
            // The second argument is fixed at 1 for every call made from here.
            DakahaoApi.getInstance(getContext())
                    .collectUser(uid,1)
                    .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(RxSchedulers.compose())
                    .subscribe(new Observer<StatusInfoBean>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {

                        }

                        @Override
                        public void onNext(@NonNull StatusInfoBean bean) {
                            if (bean.getMsg()!=null&&bean.getMsg().contains("登录"))
                            {
                                ((UserSpaceView)mView).startlogin();
                            }
                            else if (bean.getError()!=null&&bean.getError().contains("登录"))
                            {
                                ((UserSpaceView)mView).startlogin();
                            }
                            else
                            {
                                // With no login prompt and non-null data, the collect succeeded.
                                // The view gets the collected-state label.
                                if (bean.getData()!=null)
                                {
                                    ((UserSpaceView)mView).showCollectTrue("已关注");
                                }
                                else
                                {
                                    // When data is null, any error text is logged, decoded as
                                    // UTF-8 from its platform-charset bytes, before showError.
                                    if (bean.getError()!=null)
                                    {
                                        try {
                                            Log.i("dddd", "onNext: "+new String(bean.getError().getBytes(),"utf-8"));
                                        } catch (UnsupportedEncodingException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    mView.showError();
                                }
                            }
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

    /**
     * Removes uid from the collection. The same login and data checks as collect apply, but a
     * failure is not logged.
     */
    public void decollect(int uid)
    {
        if (getProvider()!=null)
        {
            DakahaoApi.getInstance(getContext())
                    .deCollectUser(uid)
                    .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(RxSchedulers.compose())
                    .subscribe(new Observer<StatusInfoBean>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {

                        }

                        @Override
                        public void onNext(@NonNull StatusInfoBean bean) {
                            if (bean.getMsg()!=null&&bean.getMsg().contains("登录"))
                            {
                                ((UserSpaceView)mView).startlogin();
                            }
                            else if (bean.getError()!=null&&bean.getError().contains("登录"))
                            {
                                ((UserSpaceView)mView).startlogin();
                            }
                            else
                            {
                                // Success hands showCollectTrue the label for the
                                // not-yet-collected state, so the button can switch back.
                                if (bean.getData()!=null)
                                {
                                    ((UserSpaceView)mView).showCollectTrue("关注");
                                }
                                else
                                {
                                    // A reply without data and without a login prompt counts as a
                                    // failed un-collect.
                                    mView.showError();
                                }

                            }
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
