/*
 * Loads and updates a content detail screen: each public method sends one request through
 * DakahaoApi and turns its single reply into one call on the view. Every request except
 * DownloadGif is bound to the activity's DESTROY event, and all of them go through
 * RxSchedulers.compose(). The view from getMvpView() is cached in mView and cast to HomeDetailView
 * for the screen-specific callbacks, while failures go to BaseView.showError. Most replies are
 * first checked for "登录" in msg or error, which sends the user to login instead of updating the
 * screen. The calls do not depend on each other, and no state is kept between them apart from the
 * cached view.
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
import com.briterel.dakahao.bean.HomeDetailBean;
import com.briterel.dakahao.bean.PlBean;
import com.briterel.dakahao.bean.StatusInfoBean;
import com.briterel.dakahao.ui.view.HomeDetailView;
import com.briterel.dakahao.utils.ToastUtils;
import com.briterel.dakahao.utils.UtilImags;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

import okhttp3.ResponseBody;

/**
 * Presenter for the detail screen; it extends BasePresenter only for the provider, context and
 * view accessors used below.
 */
public class HomeDetailPresenter extends BasePresenter<BaseView>{
    /**
     * Set once in the constructor. Every callback casts it to HomeDetailView, so the view supplied
     * to the base presenter must implement that interface.
     */
    private BaseView mView;
    public HomeDetailPresenter(LifecycleProvider lifecycleProvider, Context context, BaseView view) {
        super(lifecycleProvider, context, view);
        mView=getMvpView();
    }

    //获取主页详情
    public void LoadHomeDetail(int id){
        // With no lifecycle provider the request is skipped, and the view gets no callback at all,
        // not even showError.
        if(getProvider()==null)return;
        // bindUntilEvent(DESTROY) ends the stream when the activity is destroyed, so no reply
        // reaches a screen that is gone; the scheduler transformer is applied after the binding.
        DakahaoApi.getInstance(getContext())
                .getHomeDetail(id)
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.compose())
                .subscribe(new Observer<HomeDetailBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull HomeDetailBean homeDetailBean) {
                            // A non-null error field marks a failed reply even though the network
                            // call succeeded. The text is toasted, showError is called, and the
                            // return keeps showDetail from running.
                            if(homeDetailBean.getError()!=null){
                                try {
                                    // The error text is turned into bytes with the default charset
                                    // and decoded again as UTF-8 before it is toasted.
                                    ToastUtils.getInstance().showToast(getContext(),new String(homeDetailBean.getError().getBytes(),"utf-8"));
                                } catch (UnsupportedEncodingException e) {
                                    // UTF-8 is a charset every Java platform must support, so this
                                    // catch is there only for the checked exception.
                                    e.printStackTrace();
                                }
                                mView.showError();
                                return;
                            }
                            ((HomeDetailView)mView).showDetail(homeDetailBean);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Network or parsing failures are logged under the tag "dddd" before the
                        // view is told.
                        Log.i("dddd", "onError: "+e.toString());
                        mView.showError();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //获取更多评论
    public void LoadCommentMore(int id,int page){
        if (getProvider() == null) return;
        DakahaoApi.getInstance(getContext())
                .getHomeDetailCommentMore(id,page)
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.compose())
                .subscribe(new Observer<HomeCommentMoreBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    // The page of comments goes to the view unchecked; unlike the detail load,
                    // there is no error-field or login check here.
                    @Override
                    public void onNext(@NonNull HomeCommentMoreBean homeCommentMoreBean) {
                        ((HomeDetailView)mView).showCommentMore(homeCommentMoreBean);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // No logging on this path; only showError is called.
                        mView.showError();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //点赞
    public void zan( final int type,int id){
        // type is final so the callback can pass it back to showZan, which tells the view which
        // action this reply answers.
        if (getProvider() == null) return;
        DakahaoApi.getInstance(getContext())
                .zan(type,id)
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.compose())
                .subscribe(new Observer<StatusInfoBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull StatusInfoBean homeListBean) {

                        // The login check comes first: msg or error containing "登录" starts login.
                        // Any other reply, including one with an unrelated error text, goes to
                        // showZan for the view to judge.
                        if(homeListBean.getMsg()!=null&&homeListBean.getMsg().contains("登录")){
                            ((HomeDetailView)mView).startlogin();
                        }else if(homeListBean.getError()!=null&&homeListBean.getError().contains("登录")){
                            ((HomeDetailView)mView).startlogin();
                        }else{
                            ((HomeDetailView)mView).showZan(type,homeListBean);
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
    //点赞评论
    public void zanPl(int id,final int position){
        // position is final so the reply can be sent back with the row it belongs to, letting the
        // view update just that comment.
        if (getProvider() == null) return;
        DakahaoApi.getInstance(getContext())
                .zanPl(id)
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.compose())
                .subscribe(new Observer<StatusInfoBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull StatusInfoBean homeListBean) {
                        // Same login check as zan; otherwise the reply and its row position go to
                        // showZanPl.
                        if(homeListBean.getMsg()!=null&&homeListBean.getMsg().contains("登录")){
                            ((HomeDetailView)mView).startlogin();
                        }else if(homeListBean.getError()!=null&&homeListBean.getError().contains("登录")){
                            ((HomeDetailView)mView).startlogin();
                        }else{
                            ((HomeDetailView)mView).showZanPl(position,homeListBean);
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

    //判断是否已关注该用户
    public void isUserCollect(int infoId){
        if (getProvider() == null) return;
        DakahaoApi.getInstance(getContext())
                .isUserCollect(infoId)
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.compose())
                .subscribe(new Observer<StatusInfoBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull StatusInfoBean StatusInfoBean) {
                        // Only a reply with non-null data reports the user as followed, via
                        // showCollectTrue("1"). A reply with neither login text nor data makes no
                        // callback, so the view keeps its current state.
                        if(StatusInfoBean.getMsg()!=null&&StatusInfoBean.getMsg().contains("登录")){
                            ((HomeDetailView)mView).startlogin();
                        }else if(StatusInfoBean.getError()!=null&&StatusInfoBean.getError().contains("登录")){
                            ((HomeDetailView)mView).startlogin();
                        }else if(StatusInfoBean.getData()!=null) {
                            ((HomeDetailView)mView).showCollectTrue("1");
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

    //判断文章是否被收藏
    public void isInfoCollect(String infoId){
        if (getProvider() == null) return;
        DakahaoApi.getInstance(getContext())
                .isInfoCollect(infoId)
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.compose())
                .subscribe(new Observer<StatusInfoBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull StatusInfoBean StatusInfoBean) {
                        // Non-null data is reported to showInfoCollected as "0". collectInfo and
                        // decollectInfo use "1" and "2" for the same callback, so the view tells
                        // the three cases apart by this string.
                        if(StatusInfoBean.getMsg()!=null&&StatusInfoBean.getMsg().contains("登录")){
                            ((HomeDetailView)mView).startlogin();
                        }else if(StatusInfoBean.getError()!=null&&StatusInfoBean.getError().contains("登录")){
                            ((HomeDetailView)mView).startlogin();
                        }else if(StatusInfoBean.getData()!=null) {
                            ((HomeDetailView)mView).showInfoCollected("0");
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
    //收藏文章
    public void collectInfo(int infoId){
        if (getProvider() == null) return;
        DakahaoApi.getInstance(getContext())
                .collectInfo(infoId)
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.compose())
                .subscribe(new Observer<StatusInfoBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull StatusInfoBean StatusInfoBean) {
                        // Same checks as isInfoCollect, but a reply with neither login text nor
                        // data reaches showError here instead of being dropped.
                        if(StatusInfoBean.getMsg()!=null&&StatusInfoBean.getMsg().contains("登录")){
                            ((HomeDetailView)mView).startlogin();
                        }else if(StatusInfoBean.getError()!=null&&StatusInfoBean.getError().contains("登录")){
                            ((HomeDetailView)mView).startlogin();
                        }else if(StatusInfoBean.getData()!=null) {
                            ((HomeDetailView)mView).showInfoCollected("1");
                        }else{
                            mView.showError();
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
//取消文章收藏
    public void decollectInfo(int infoId){
        if (getProvider() == null) return;
        DakahaoApi.getInstance(getContext())
                .decollectInfo(infoId)
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.compose())
                .subscribe(new Observer<StatusInfoBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull StatusInfoBean StatusInfoBean) {
                        // Follows collectInfo step for step, reporting "2" to showInfoCollected on
                        // success.
                        if(StatusInfoBean.getMsg()!=null&&StatusInfoBean.getMsg().contains("登录")){
                            ((HomeDetailView)mView).startlogin();
                        }else if(StatusInfoBean.getError()!=null&&StatusInfoBean.getError().contains("登录")){
                            ((HomeDetailView)mView).startlogin();
                        }else if(StatusInfoBean.getData()!=null) {
                            ((HomeDetailView)mView).showInfoCollected("2");
                        }else{
                            mView.showError();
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

    //收藏用户
    public void collect(int infoId){
        if (getProvider() == null) return;
        // The second argument to collectUser is fixed at 1 for this call.
        DakahaoApi.getInstance(getContext())
                .collectUser(infoId,1)
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.compose())
                .subscribe(new Observer<StatusInfoBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull StatusInfoBean StatusInfoBean) {
                        // On success the view gets the label "已关注" rather than a code, so
                        // showCollectTrue receives a code from isUserCollect and label text from
                        // here and decollect.
                        if(StatusInfoBean.getMsg()!=null&&StatusInfoBean.getMsg().contains("登录")){
                            ((HomeDetailView)mView).startlogin();
                        }else if(StatusInfoBean.getError()!=null&&StatusInfoBean.getError().contains("登录")){
                            ((HomeDetailView)mView).startlogin();
                        }else if(StatusInfoBean.getData()!=null) {
                            ((HomeDetailView)mView).showCollectTrue("已关注");
                        }else{
                            // Any error text is only logged, decoded the same way as in
                            // LoadHomeDetail, and is not shown to the user; showError follows in
                            // every case.
                            if(StatusInfoBean.getError()!=null) {
                                try {
                                    Log.i("dddd", "onNext: "+new String(StatusInfoBean.getError().getBytes(),"utf-8"));
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                            }
                            mView.showError();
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
//取消关注
    public void decollect(int infoId){
        if (getProvider() == null) return;
        DakahaoApi.getInstance(getContext())
                .deCollectUser(infoId)
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.compose())
                .subscribe(new Observer<StatusInfoBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull StatusInfoBean StatusInfoBean) {
                        // Success passes "关注" to showCollectTrue, the counterpart of the "已关注"
                        // label set by collect.
                        if(StatusInfoBean.getMsg()!=null&&StatusInfoBean.getMsg().contains("登录")){
                            ((HomeDetailView)mView).startlogin();
                        }else if(StatusInfoBean.getError()!=null&&StatusInfoBean.getError().contains("登录")){
                            ((HomeDetailView)mView).startlogin();
                        }else if(StatusInfoBean.getData()!=null) {
                            ((HomeDetailView)mView).showCollectTrue("关注");
                        }else{
                            mView.showError();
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

    //下载文件
    public void DownloadGif(final String urls){
        if(getProvider()==null)return;
        // This stream has no bindUntilEvent, so DESTROY does not cut off the download or the
        // showDownloadedGif call that follows it.
        DakahaoApi.getInstance(getContext()).downloadFile(urls).compose(RxSchedulers.compose()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull ResponseBody responseBody) {
                // The response body is written into the directory returned by UtilImags.GifFile,
                // inside this callback, before the view is told where the file is.
                File d = UtilImags.getInstance().GifFile(getContext());
                // The file name is the URL's last path segment: for "a/b/c.gif", lastIndexOf("/")
                // is 3, so the substring from 4 gives "c.gif". A URL with no slash gives -1 + 1 =
                // 0, so the whole string is used as the name.
                File f = new File(d,urls.substring(urls.lastIndexOf("/")+1,urls.length()));
                InputStream is = null;
                // The stream is copied in 4096-byte chunks; only len bytes are written each pass,
                // so a short last chunk is not padded.
                byte[] buf = new byte[4096];
                int len = 0;
                OutputStream fos = null;
                try {
                    is = responseBody.byteStream();
                    fos = new FileOutputStream(f);
                    // read returns -1 only at the end of the stream, which ends the copy.
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                    }
                    fos.flush();
                } catch (IOException e) {
                    // If reading or writing fails, the partial file is deleted and
                    // showDownloadedGif is skipped; the finally block still runs before the
                    // return.
                    e.printStackTrace();
                    mView.showError();
                    f.delete();
                    return;
                } finally {
                    // The output stream is closed first. If that close throws, the input close on
                    // the next line does not run, and the exception is only printed.
                    try {
                        if (fos != null) fos.close();
                        if (is != null) is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                (( HomeDetailView)mView).showDownloadedGif(f.getAbsolutePath());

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
     //评论
    public void Pl(String id,String cCtent){
        // The id is a String here, and the comment text goes with it in the same request.
        if (getProvider() == null) return;
        DakahaoApi.getInstance(getContext())
                .HomeDeteilPl(id,cCtent)
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.compose())
                .subscribe(new Observer<PlBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull PlBean plBean) {
                        // Same login check as the other actions; any other PlBean, error or not,
                        // is handed to showPl.
                        if(plBean.getMsg()!=null&&plBean.getMsg().contains("登录")){
                            ((HomeDetailView)mView).startlogin();
                        }else if(plBean.getError()!=null&&plBean.getError().contains("登录")){
                            ((HomeDetailView)mView).startlogin();
                        }else {
                            (( HomeDetailView) mView).showPl(plBean);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Failures are logged under "dddd" and then reported through showError.
                        Log.i("dddd", "onError: "+e.toString());
                        mView.showError();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
