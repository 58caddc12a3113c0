/*
 * Drives a detail screen: each public method issues one DakahaoApi request and forwards the parsed
 * reply to the view held in mView. That view is cast to HomeDetailView for screen-specific
 * callbacks and used as a plain BaseView for showError. Every method first returns silently when
 * getProvider() is null. All but DownloadGif bind the request to the fragment's DESTROY event
 * before applying RxSchedulers.compose. Most account-related replies share one routing rule: a msg
 * or error containing 登录 sends the view to startlogin instead of the normal callback. DownloadGif
 * also streams the response body into a file and reports its path.
 */
package com.briterel.dakahao.extra.presenter;

import android.content.Context;
import android.util.Log;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.briterel.dakahao.api.DakahaoApi;
import com.briterel.dakahao.base.BasePresenter;
import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.base.RxSchedulers;
import com.briterel.dakahao.bean.HomeCommentMoreBean;
import com.briterel.dakahao.bean.HomeDetailBean;
import com.briterel.dakahao.bean.PlBean;
import com.briterel.dakahao.bean.StatusInfoBean;
import com.briterel.dakahao.ui.view.HomeDetailView;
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

public class TJDetailPresenter extends BasePresenter<BaseView> {

    /**
     * Cached once from getMvpView() in the constructor and shared by every callback below; the
     * view passed in must also implement HomeDetailView, or the casts in the success paths throw
     * ClassCastException.
     */
    private BaseView mView;

    /**
     * Hands provider, context and view to BasePresenter, then reads the view back through
     * getMvpView() so the callbacks use one stored reference.
     */
    public TJDetailPresenter(LifecycleProvider provider, Context context, BaseView baseView) {
        super(provider, context, baseView);
        mView = getMvpView();
    }

    /**
     * 详情
     */
    public void LoadHomeDetail(int id) {
        // Without a lifecycle provider the request is never made and the view gets no callback at
        // all, not even showError; the same guard opens every method here.
        if (getProvider() == null)
            return;
        // bindUntilEvent is applied before RxSchedulers.compose, so the request is cut off when
        // the fragment emits DESTROY.
        DakahaoApi.getInstance(getContext()).getHomeDetail(id)
                .compose(getProvider().bindUntilEvent(FragmentEvent.DESTROY))
                .compose(RxSchedulers.<HomeDetailBean>compose())
                .subscribe(new Observer<HomeDetailBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull HomeDetailBean HomeDetailBean) {
                        // A reply can arrive through onNext yet still be a failure: any non-null
                        // error field, whatever its text, sends the view to showError and skips
                        // showDetail.
                        if (HomeDetailBean.getError() != null) {
                            // The error text is re-encoded and decoded as UTF-8 only for the log
                            // line; UTF-8 is a charset every Java platform must support, so the
                            // catch is not expected to run.
                            try {
                                Log.i("dddd", "onNext: " + new String(HomeDetailBean.getError().getBytes(), "utf-8"));
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            mView.showError();
                        } else {
                            ((HomeDetailView) mView).showDetail(HomeDetailBean);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Transport and parsing failures land here, so the view sees the same
                        // showError as for a reply carrying an error field.
                        Log.i("dddd", "onError: " + e.toString());
                        mView.showError();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 评论更多
     */
    public void LoadCommentMore(int id, final int pagenum) {
        if (getProvider() == null)
            return;
        // Fetches one page of further comments; pagenum goes to the API unchanged, and tracking
        // which page comes next is left to the caller.
        DakahaoApi.getInstance(getContext()).getHomeDetailCommentMore(id, pagenum)
                .compose(getProvider().bindUntilEvent(FragmentEvent.DESTROY))
                .compose(RxSchedulers.<HomeCommentMoreBean>compose())
                .subscribe(new Observer<HomeCommentMoreBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    // Unlike the other replies, this one is passed to showCommentMore with no
                    // error or login check, so the view must handle an error-bearing bean itself.
                    @Override
                    public void onNext(@NonNull HomeCommentMoreBean bean) {
                        ((HomeDetailView) mView).showCommentMore(bean);
                    }


                    @Override
                    public void onError(@NonNull Throwable e) {
                        Log.i("dddd", "onError: " + e.toString());
                        mView.showError();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 点赞
     */
    public void zan(final int type, int id) {
        if (getProvider() == null)
            return;
        // type is captured by the observer and echoed back through showZan, so the view can tell
        // which kind of like the reply belongs to.
        DakahaoApi.getInstance(getContext()).zan(type, id)
                .compose(getProvider().<StatusInfoBean>bindUntilEvent(FragmentEvent.DESTROY))
                .compose(RxSchedulers.<StatusInfoBean>compose())
                .subscribe(new Observer<StatusInfoBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull StatusInfoBean bean) {
                        // msg is checked before error, so a login marker in either field wins over
                        // a success result; only when neither contains 登录 does the bean reach
                        // showZan, even if error holds other text.
                        if (bean.getMsg() != null && bean.getMsg().contains("登录")) {
                            ((HomeDetailView) mView).startlogin();
                        } else if (bean.getError() != null && bean.getError().contains("登录")) {
                            ((HomeDetailView) mView).startlogin();
                        } else {
                            ((HomeDetailView) mView).showZan(type, bean);
                        }
                    }


                    @Override
                    public void onError(@NonNull Throwable e) {
                        Log.i("dddd", "onError: " + e.toString());
                        mView.showError();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 是否已关注
     */
    public void isUserCollect(int id) {
        if (getProvider() == null)
            return;
        // Asks about the user with this id; a reply with data calls showCollectTrue with "1", the
        // same callback that collect and decollect feed with label text.
        DakahaoApi.getInstance(getContext()).isUserCollect(id)
                .compose(getProvider().<StatusInfoBean>bindUntilEvent(FragmentEvent.DESTROY))
                .compose(RxSchedulers.<StatusInfoBean>compose())
                .subscribe(new Observer<StatusInfoBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull StatusInfoBean bean) {
                        // When data is null and no login marker is present, no view method is
                        // called, so the view keeps whatever state it showed before the query.
                        if (bean.getMsg() != null && bean.getMsg().contains("登录")) {
                            ((HomeDetailView) mView).startlogin();
                        } else if (bean.getError() != null && bean.getError().contains("登录")) {
                            ((HomeDetailView) mView).startlogin();
                        } else if (bean.getData() != null) {
                            ((HomeDetailView) mView).showCollectTrue("1");
                        }
                    }


                    @Override
                    public void onError(@NonNull Throwable e) {
                        Log.i("dddd", "onError: " + e.toString());
                        mView.showError();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void isInfoCollect(String infoId) {
        if (getProvider() == null)
            return;
        // Queries an item by its string id; the three item methods share showInfoCollected and
        // differ only in the code they pass to it.
        DakahaoApi.getInstance(getContext()).isInfoCollect(infoId)
                .compose(getProvider().<StatusInfoBean>bindUntilEvent(FragmentEvent.DESTROY))
                .compose(RxSchedulers.<StatusInfoBean>compose())
                .subscribe(new Observer<StatusInfoBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull StatusInfoBean bean) {
                        // isInfoCollect passes "0", collectInfo "1" and decollectInfo "2", so the
                        // view tells the three replies apart by that code; here, as in
                        // isUserCollect, a null data field produces no callback.
                        if (bean.getMsg() != null && bean.getMsg().contains("登录")) {
                            ((HomeDetailView) mView).startlogin();
                        } else if (bean.getError() != null && bean.getError().contains("登录")) {
                            ((HomeDetailView) mView).startlogin();
                        } else if (bean.getData() != null) {
                            ((HomeDetailView) mView).showInfoCollected("0");
                        }
                    }


                    @Override
                    public void onError(@NonNull Throwable e) {
                        Log.i("dddd", "onError: " + e.toString());
                        mView.showError();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void collectInfo(int infoId) {
        if (getProvider() == null) {
            return;
        }
        DakahaoApi.getInstance(getContext()).collectInfo(infoId)
                .compose(getProvider().<StatusInfoBean>bindUntilEvent(FragmentEvent.DESTROY))
                .compose(RxSchedulers.<StatusInfoBean>compose())
                .subscribe(new Observer<StatusInfoBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull StatusInfoBean bean) {
                        // Unlike the two queries, a reply with neither a login marker nor data
                        // ends in showError, so each onNext here yields exactly one view callback.
                        if (bean.getMsg() != null && bean.getMsg().contains("登录")) {
                            ((HomeDetailView) mView).startlogin();
                        } else if (bean.getError() != null && bean.getError().contains("登录")) {
                            ((HomeDetailView) mView).startlogin();
                        } else if (bean.getData() != null) {
                            ((HomeDetailView) mView).showInfoCollected("1");
                        } else {
                            mView.showError();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        Log.i("dddd", "onError: " + e.toString());
                        mView.showError();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void decollectInfo(int infoId) {
        if (getProvider() == null) {
            return;
        }
        DakahaoApi.getInstance(getContext()).decollectInfo(infoId)
                .compose(getProvider().<StatusInfoBean>bindUntilEvent(FragmentEvent.DESTROY))
                .compose(RxSchedulers.<StatusInfoBean>compose())
                .subscribe(new Observer<StatusInfoBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull StatusInfoBean bean) {
                        // Same routing as collectInfo, but success reports code "2" so the view
                        // can distinguish it from a collect reply.
                        if (bean.getMsg() != null && bean.getMsg().contains("登录")) {
                            ((HomeDetailView) mView).startlogin();
                        } else if (bean.getError() != null && bean.getError().contains("登录")) {
                            ((HomeDetailView) mView).startlogin();
                        } else if (bean.getData() != null) {
                            ((HomeDetailView) mView).showInfoCollected("2");
                        } else {
                            mView.showError();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        Log.i("dddd", "onError: " + e.toString());
                        mView.showError();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 关注
     */
    public void collect(int id) {
        if (getProvider() == null)
            return;
        // The second argument to collectUser is fixed at 1; a successful reply passes the text 已关注
        // to showCollectTrue, which decollect mirrors with 关注.
        DakahaoApi.getInstance(getContext()).collectUser(id, 1)
                .compose(getProvider().<StatusInfoBean>bindUntilEvent(FragmentEvent.DESTROY))
                .compose(RxSchedulers.<StatusInfoBean>compose())
                .subscribe(new Observer<StatusInfoBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull StatusInfoBean bean) {
                        if (bean.getMsg() != null && bean.getMsg().contains("登录")) {
                            ((HomeDetailView) mView).startlogin();
                        } else if (bean.getError() != null && bean.getError().contains("登录")) {
                            ((HomeDetailView) mView).startlogin();
                        } else if (bean.getData() != null) {
                            ((HomeDetailView) mView).showCollectTrue("已关注");
                        } else {
                            // Before showError, a non-login error text is written to the log so
                            // the reason for the failed follow can be read there.
                            if (bean.getError() != null) {
                                try {
                                    Log.i("dddd", "onNext: " + new String(bean.getError().getBytes(), "utf-8"));
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                            }
                            mView.showError();
                        }
                    }


                    @Override
                    public void onError(@NonNull Throwable e) {
                        Log.i("dddd", "onError: " + e.toString());
                        mView.showError();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 取消关注
     */
    public void decollect(int id) {
        if (getProvider() == null)
            return;
        // Success hands 关注 to showCollectTrue; a reply without data, outside the login case, ends
        // in showError.
        DakahaoApi.getInstance(getContext()).deCollectUser(id)
                .compose(getProvider().<StatusInfoBean>bindUntilEvent(FragmentEvent.DESTROY))
                .compose(RxSchedulers.<StatusInfoBean>compose())
                .subscribe(new Observer<StatusInfoBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull StatusInfoBean bean) {
                        if (bean.getMsg() != null && bean.getMsg().contains("登录")) {
                            ((HomeDetailView) mView).startlogin();
                        } else if (bean.getError() != null && bean.getError().contains("登录")) {
                            ((HomeDetailView) mView).startlogin();
                        } else if (bean.getData() != null) {
                            ((HomeDetailView) mView).showCollectTrue("关注");
                        } else {
                            mView.showError();
                        }
                    }


                    @Override
                    public void onError(@NonNull Throwable e) {
                        Log.i("dddd", "onError: " + e.toString());
                        mView.showError();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 下载文件
     */
    public void DownloadGif(final String url) {
        // The provider is used only for this check here, since the download below is not composed
        // with a lifecycle binding.
        if (getProvider() == null)
            return;
        // This request is not bound to the fragment lifecycle, so the download and the showDownloadedGif
        // callback can still run after the fragment is destroyed.
        DakahaoApi.getInstance(getContext()).downloadFile(url)
                .compose(RxSchedulers.<ResponseBody>compose())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        // The file takes the URL's last path segment as its name inside the
                        // directory from UtilImags: for a/b/c.gif, lastIndexOf("/") is 3 and the
                        // name is c.gif. With no slash the whole URL is used, and a repeat
                        // download of the same name overwrites the earlier file because
                        // FileOutputStream truncates it.
                        File mfile = new File(UtilImags.getInstance().GifFile(getContext()), url.substring(url.lastIndexOf("/") + 1, url.length()));
                        InputStream is = null;
                        // Copies in 4096-byte chunks; read returns the count actually filled, so
                        // write uses len rather than the buffer length, and -1 marks the end of
                        // the body.
                        byte[] buf = new byte[4096];
                        int len = 0;
                        OutputStream fos = null;
                        try {
                            is = body.byteStream();
                            fos = new FileOutputStream(mfile);
                            while ((len = is.read(buf)) != -1) {
                                fos.write(buf, 0, len);
                            }
                            fos.flush();
                        } catch (IOException e) {
                            Log.i("dddd", "onNext: " + e.toString());
                            mView.showError();
                            // The partial file is deleted so a truncated GIF does not stay in the
                            // directory under that name.
                            mfile.delete();
                            return;
                        } finally {
                            // Close errors are printed and not rethrown. A copy that stopped
                            // partway returns before showDownloadedGif, so the view gets showError
                            // instead of the path.
                            try {
                                // fos is closed before is, and only inside the is check; since is
                                // is assigned before fos is opened, fos can be non-null only when
                                // is is too.
                                if (is != null) {
                                    if (fos != null)
                                        fos.close();
                                    is.close();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        ((HomeDetailView) mView).showDownloadedGif(mfile.getAbsolutePath());
                    }

                    // Network and stream errors end here; the view gets showError.
                    @Override
                    public void onError(Throwable e) {
                        Log.i("dddd", "onError: " + e.toString());
                        mView.showError();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 评论
     */
    public void Pl(String id, String content) {
        if (getProvider() == null)
            return;
        // Posts the comment text for the item with this string id; the PlBean reply goes to
        // showPl.
        DakahaoApi.getInstance(getContext()).HomeDeteilPl(id, content)
                .compose(getProvider().<PlBean>bindUntilEvent(FragmentEvent.DESTROY))
                .compose(RxSchedulers.<PlBean>compose())
                .subscribe(new Observer<PlBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull PlBean bean) {

                        // Same login routing as zan: msg before error, and any reply without 登录 in
                        // either field reaches showPl even if error holds other text.
                        if (bean.getMsg() != null && bean.getMsg().contains("登录")) {
                            ((HomeDetailView) mView).startlogin();
                        } else if (bean.getError() != null && bean.getError().contains("登录")) {
                            ((HomeDetailView) mView).startlogin();
                        } else {
                            ((HomeDetailView) mView).showPl(bean);
                        }
                    }


                    @Override
                    public void onError(@NonNull Throwable e) {
                        Log.i("dddd", "onError: " + e.toString());
                        mView.showError();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
