/*
 * Drives a comment screen in an activity: it loads one comment's detail and a paged comment list,
 * posts replies and likes comments. Each method starts one DakahaoApi request, binds it to the
 * activity's DESTROY event and applies the project's scheduler transformer. It then casts the
 * stored view to CommentView to deliver the result. The two reply methods share one success
 * callback, replyPl. The two like methods call the same zanPl endpoint and differ only in whether
 * a list position is carried back. Login-required replies are routed to startlogin. Replies posted
 * by replyPl and replyPerson are matched on the exact text "请先登录", while likes are matched on msg
 * or error containing "登录".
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
import com.briterel.dakahao.bean.CommentDetailBean;
import com.briterel.dakahao.bean.PlBean;
import com.briterel.dakahao.bean.StatusInfoBean;
import com.briterel.dakahao.extra.bean.comment.BeanResultComment;
import com.briterel.dakahao.ui.view.CommentView;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public class CommentPresenter extends BasePresenter<BaseView> {
    /**
     * Captured after the base constructor has run; every callback below casts this reference to
     * CommentView.
     */
    private BaseView mView = getMvpView();

    /**
     * 构造方法
     *
     * @param iLifecycle IView的LifecycleProvider
     * @param mContext   Context对象
     * @param iUIView    IView
     */
    public CommentPresenter(LifecycleProvider<ActivityEvent> iLifecycle,
                          Context mContext, BaseView iUIView) {
        // The provider is typed on ActivityEvent, matching the ActivityEvent.DESTROY binding used
        // by every request here.
        super(iLifecycle, mContext, iUIView);
    }


    /**
     * Fetches the detail of one comment by numeric id and passes the whole bean to showDetail
     * without checking it.
     */
    public void LoadCommentDetail(int id){
        if (getProvider() != null) {
            DakahaoApi.getInstance(getContext())
                    .getCommentDetail(id)
                    .compose(getProvider().<CommentDetailBean>bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(RxSchedulers.<CommentDetailBean>compose())
                    .subscribe(new Observer<CommentDetailBean>() {
                        // The Disposable is discarded; cancellation relies only on the DESTROY
                        // binding.
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {

                        }

                        @Override
                        public void onNext(@NonNull CommentDetailBean detailBean) {
                            ((CommentView) mView).showDetail(detailBean);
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
     * Loads the comment list for an id and page. The response goes to the view unchanged.
     */
    public void loadComment(String id,int page){
        if (getProvider() != null) {
            DakahaoApi.getInstance(getContext())
                    .loadinpg(id,page)
                    .compose(getProvider().<BeanResultComment>bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(RxSchedulers.<BeanResultComment>compose())
                    .subscribe(new Observer<BeanResultComment>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {

                        }

                        @Override
                        public void onNext(@NonNull BeanResultComment beanResultComment) {
                            ((CommentView) mView).loadComment(beanResultComment);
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
     * Posts a top-level reply to the item with this id.
     */
    public void replyPl(String id, String content){
        if (getProvider() != null) {
            DakahaoApi.getInstance(getContext())
                    .replyPl(id,content)
                    .compose(getProvider().<PlBean>bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(RxSchedulers.<PlBean>compose())
                    .subscribe(new Observer<PlBean>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {

                        }

                        @Override
                        public void onNext(@NonNull PlBean bean) {
                            // Only a msg exactly equal to 请先登录 ("please log in first") triggers
                            // login; any other reply, including one with other error text, is
                            // passed to replyPl for the view to inspect.
                            if (bean.getMsg()!=null&&bean.getMsg().equals("请先登录")){
                                ((CommentView) mView).startlogin();
                            }else {
                                ((CommentView) mView).replyPl(bean);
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
     * Replies to a specific person's comment, sending both the reply target's uid and the quoted
     * content. The result reaches the same replyPl callback as a top-level reply, so the view
     * cannot tell the two apart from the callback alone.
     */
    public void replyPerson(String commentId, String content, String replyUid, String replyContent) {
        if (getProvider() != null) {
            DakahaoApi.getInstance(getContext())
                    .replyPerson(commentId,content,replyUid,replyContent)
                    .compose(getProvider().<PlBean>bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(RxSchedulers.<PlBean>compose())
                    .subscribe(new Observer<PlBean>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {

                        }

                        @Override
                        public void onNext(@NonNull PlBean bean) {
                            // Same exact-text login check as replyPl above.
                            if (bean.getMsg()!=null&&bean.getMsg().equals("请先登录")){
                                ((CommentView) mView).startlogin();
                            }else {
                                ((CommentView) mView).replyPl(bean);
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
     * Likes a comment by id; the view gets the status bean but no indication of which comment it
     * belongs to.
     */
    public void zanPl(int id){
        if (getProvider() != null) {
            DakahaoApi.getInstance(getContext())
                    .zanPl(id)
                    .compose(getProvider().<StatusInfoBean>bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(RxSchedulers.<StatusInfoBean>compose())
                    .subscribe(new Observer<StatusInfoBean>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {

                        }

                        @Override
                        public void onNext(@NonNull StatusInfoBean bean) {
                            // Here the check is looser than for replies: any msg or error
                            // containing 登录 ("log in") sends the user to login.
                            if (bean.getMsg()!=null&&bean.getMsg().contains("登录")){
                                ((CommentView) mView).startlogin();
                            }else if (bean.getError()!=null&&bean.getError().contains("登录")){
                                ((CommentView) mView).startlogin();
                            }else {
                                ((CommentView) mView).showZan(bean);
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
     * Calls the same like endpoint as zanPl; position is final so the callback can hand it back to
     * showZanSecond and the view can update that row.
     */
    public void zanPlSecond(final int position, int id){
        if (getProvider() != null) {
            DakahaoApi.getInstance(getContext())
                    .zanPl(id)
                    .compose(getProvider().<StatusInfoBean>bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(RxSchedulers.<StatusInfoBean>compose())
                    .subscribe(new Observer<StatusInfoBean>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {

                        }

                        @Override
                        public void onNext(@NonNull StatusInfoBean bean) {
                            // Same login routing as zanPl; only the success callback differs by
                            // carrying the list position.
                            if (bean.getMsg()!=null&&bean.getMsg().contains("登录")){
                                ((CommentView) mView).startlogin();
                            }else if (bean.getError()!=null&&bean.getError().contains("登录")){
                                ((CommentView) mView).startlogin();
                            }else {
                                ((CommentView) mView).showZanSecond(position,bean);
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
