/*
 * Drives a detail screen: it loads the detail either by id or with no argument, pages in more
 * comments, posts a comment and likes a comment, passing each result to a KfxDetailView. Every
 * method returns at once when getProvider() is null. Otherwise it binds its request to the
 * activity's DESTROY event before the shared RxSchedulers transformer. Login detection differs by
 * method: posting and liking look for "登录" (log in) inside msg or error, while the detail loads
 * only check whether error is set. Failures in every method end in showError(), and three of them
 * also log the exception.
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
import com.briterel.dakahao.bean.HomeCommentMoreBean;
import com.briterel.dakahao.bean.KfxDetailBean;
import com.briterel.dakahao.bean.PlBean;
import com.briterel.dakahao.bean.StatusInfoBean;
import com.briterel.dakahao.ui.view.KfxDetailView;
import com.briterel.dakahao.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.io.UnsupportedEncodingException;

public class KfxDetailPresenter extends BasePresenter<BaseView> {
    /**
     * This is fixed at construction from getMvpView(). Every success callback casts it to
     * KfxDetailView, so the view must implement that interface.
     */
    private BaseView mView;

    public KfxDetailPresenter(LifecycleProvider provider, Context context, BaseView mvpView) {
        super(provider, context,mvpView);
        mView = getMvpView();
    }
    //==================卡粉详情=====================
    public void kfxDetail(String id){
        if (this.getProvider() != null){
            // The id is sent as given, and a null or empty id is not checked here.
            DakahaoApi.getInstance(getContext()).kfxDetail(id)
                    .compose(this.getProvider().<KfxDetailBean>bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(RxSchedulers.compose())
                    .subscribe(new Observer<KfxDetailBean>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {

                        }

                        @Override
                        public void onNext(@NonNull KfxDetailBean kfxDetailBean) {
                            // A non-null error means failure whatever the other fields hold. The
                            // error text is toasted and the view gets showError() instead of
                            // showDetail.
                            if (kfxDetailBean.getError() != null){
                                try {
                                    // getBytes() uses the default charset, which is UTF-8 on
                                    // Android, so decoding as UTF-8 returns the same text.
                                    ToastUtils.getInstance().showToast(getContext(),new String(kfxDetailBean.getError().getBytes(),"utf-8"));
                                } catch (UnsupportedEncodingException e) {
                                    // This cannot occur in practice because UTF-8 support is
                                    // required on every Java platform. showError() still runs
                                    // afterwards.
                                    e.printStackTrace();
                                }
                                mView.showError();
                            }else {
                                ((KfxDetailView)mView).showDetail(kfxDetailBean);
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            // The exception is logged under the tag "dddd" so a failed detail load
                            // can be traced in logcat, and then the view is told.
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
     * This has the same branching as kfxDetail, but the request carries no id from the caller.
     * Both methods deliver into the same showDetail, so the view cannot tell which one produced a
     * result.
     */
    public void kfxDetail2(){
        if (this.getProvider() != null){
            DakahaoApi.getInstance(getContext()).kfxDetail2()
                    .compose(this.getProvider().<KfxDetailBean>bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(RxSchedulers.compose())
                    .subscribe(new Observer<KfxDetailBean>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {

                        }

                        @Override
                        public void onNext(@NonNull KfxDetailBean kfxDetailBean) {
                            if (kfxDetailBean.getError() != null){
                                try {
                                    ToastUtils.getInstance().showToast(getContext(),new String(kfxDetailBean.getError().getBytes(),"utf-8"));
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                mView.showError();
                            }else {
                                ((KfxDetailView)mView).showDetail(kfxDetailBean);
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

    //==================首页底部问题详情更多评论=====================
    public void LoadCommentMore(int issueId, int page){
        if (this.getProvider() != null){
            // issueId and page go straight to the API. The caller must track which page comes
            // next, because no paging state is kept here.
            DakahaoApi.getInstance(getContext()).getHomeDetailCommentMore(issueId,page)
                    .compose(this.getProvider().<HomeCommentMoreBean>bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(RxSchedulers.compose())
                    .subscribe(new Observer<HomeCommentMoreBean>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {

                        }

                        // Every response is forwarded unchanged, with no login or error check, so
                        // the view has to inspect the bean itself.
                        @Override
                        public void onNext(@NonNull HomeCommentMoreBean homeCommentMoreBean) {
                            ((KfxDetailView)mView).showCommentMore(homeCommentMoreBean);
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

    //==================首页评论=====================
    public void Pl(String targetId,String contents){
        if (this.getProvider() != null){
            DakahaoApi.getInstance(getContext()).HomeDeteilPl(targetId,contents)
                    .compose(this.getProvider().<PlBean>bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(RxSchedulers.compose())
                    .subscribe(new Observer<PlBean>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {

                        }

                        @Override
                        public void onNext(@NonNull PlBean plBean) {
                            // These login checks do not stop showPl from running. After
                            // startlogin() the bean is still passed to showPl. For example, msg
                            // "请先登录" contains "登录", so startlogin() runs and then showPl(plBean)
                            // also runs.
                            if (plBean.getMsg() != null && plBean.getMsg().contains("登录")){
                                ((KfxDetailView)mView).startlogin();
                            }else if (plBean.getError() != null && plBean.getError().contains("登录")){
                                ((KfxDetailView)mView).startlogin();
                            }
                            ((KfxDetailView)mView).showPl(plBean);
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            // The exception is logged under the same "dddd" tag as the detail
                            // loads, then showError() runs.
                            Log.i("dddd", "onError: "+e.toString());
                            mView.showError();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    //点赞评论
    public void zanPl(int commentId, int position){
        if (this.getProvider() != null){
            // position is never sent to the server. The callback holds it so the view knows which
            // list row to update when the reply arrives.
            DakahaoApi.getInstance(getContext()).zanPl(commentId)
                    .compose(this.getProvider().<StatusInfoBean>bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(RxSchedulers.compose())
                    .subscribe(new Observer<StatusInfoBean>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {

                        }

                        @Override
                        public void onNext(@NonNull StatusInfoBean statusInfoBean) {
                            // Unlike in Pl, these branches are exclusive: a login-required reply
                            // calls only startlogin() and never showZanPl. msg is checked before
                            // error, and both use a substring match on "登录".
                            if (statusInfoBean.getMsg() != null && statusInfoBean.getMsg().contains("登录")){
                                ((KfxDetailView)mView).startlogin();
                            }else if (statusInfoBean.getError() != null && statusInfoBean.getError().contains("登录")){
                                ((KfxDetailView)mView).startlogin();
                            }else {
                                ((KfxDetailView)mView).showZanPl(position,statusInfoBean);
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            // position is not passed on failure, so the view cannot tell which
                            // row's like failed.
                            mView.showError();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }
}
