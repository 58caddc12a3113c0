/*
 * Shows another user's space: a header with cover, avatar, name and two counts, a paged list of
 * that user's messages, a follow toggle, links to two user-list screens, and a share/report popup.
 * The user id comes from the "id" intent extra, defaulting to -1. initViews wires the views and
 * the WeChat and QQ clients, and initDatas asks the presenter for page 1 and, when a cookie is
 * stored, for the follow state. The presenter answers through showOtherUserInfo, showCollectTrue
 * or showError. The fields page and loadingMore are shared by the load-more listener and these
 * callbacks, so a failed page fetch can be rolled back and retried.
 */
package com.briterel.dakahao.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.bumptech.glide.Glide;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.briterel.dakahao.R;
import com.briterel.dakahao.base.BaseActivity;
import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.bean.UserSpaceBean;
import com.briterel.dakahao.event.UserCollectEvent;
import com.briterel.dakahao.extra.ui.activity.user.OtherUserCollectUserAtivity;
import com.briterel.dakahao.extra.ui.activity.user.OtherUserKafenUserAtivity;
import com.briterel.dakahao.extra.ui.adapter.OtherUserDynamicAdapter;
import com.briterel.dakahao.ui.adapter.ARecyclerBaseAdapter;
import com.briterel.dakahao.ui.presenter.UserSpacePresenter;
import com.briterel.dakahao.ui.view.UserSpaceView;
import com.briterel.dakahao.ui.widget.footer.LoadMoreFooterView;
import com.briterel.dakahao.utils.LoginUtils;
import com.briterel.dakahao.utils.MyUiLinstener;
import com.briterel.dakahao.utils.SharedPreferencesUtil;
import com.briterel.dakahao.utils.ToastUtils;
import com.briterel.dakahao.views.SharePopWindow;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 类注释：用户空间
 */
public class UserSpaceActivity extends BaseActivity<BaseView, UserSpacePresenter> implements UserSpaceView, View.OnClickListener, SharePopWindow.OnItemClickListener {

    /**
     * App ids for the WeChat and QQ clients created in initViews. The title and URL below are the
     * fixed content of every share, whichever user is shown; only the Qzone share adds this user's
     * cover image.
     */
    private static final String WX_APPID = "YOUR_WX_APP_ID";
    private static final String TENCENT_APPID = "YOUR_QQ_APP_ID";
    private static final String WXQQTITLE = "大咖号 最贴心的内容互动与服务平台，更多功能即将上线";
    private static final String WXQQSHAREURL = "http://www.share.example/introduction";

    /**
     * Filled in by UserSpaceActivity_ViewBinding rather than findViewById, so it must be bound
     * before initViews configures it.
     */
    @BindView(R.id.userspace_list)
    IRecyclerView mList;

    private ImageView mCoverIv;
    private ImageView mUserIconIv;
    private TextView mUserNameTv;
    private TextView mCollectCountTv;
    private TextView userspace_collect;
    private TextView mCollectTv;
    private TextView mKfTv;
    private TextView userspace_kf;
    /**
     * The message list given to the adapter on the first response; later pages reach the adapter
     * through addAll.
     */
    private List<UserSpaceBean.DataBean.MessageDataBean> data;
    private ARecyclerBaseAdapter adapter;
    private Tencent mTencent;
    /**
     * Cover URL of the loaded user, reused as the single image of the Qzone share; it stays null
     * until profile data arrives.
     */
    private String imageurl;

    /**
     * Last requested page. Starting at 0 makes the first pre-incremented request ask for page 1,
     * and showError steps it back when a load-more fails.
     */
    private int page = 0;
    /**
     * True only between a load-more request and its reply, so showError can tell a failed page
     * fetch from any other failure.
     */
    private boolean loadingMore = false;
    /**
     * Copied from the intent in initDatas and passed on to the two user-list screens opened from
     * the header.
     */
    private int uid = -1;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_userspace;
    }

    @Override
    public void startlogin() {

    }

    @Override
    public boolean isStatusBarTransparent() {
        return false;
    }

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.textblue);
    }

    @Override
    public void initDatas() {
        // The id is read straight from the intent here, because uid is only assigned on the next
        // line.
        presenter.getOtherUserInfo(getIntent().getIntExtra("id", -1), ++page);
        uid = getIntent().getIntExtra("id", -1);
        // A stored cookie is treated as a logged-in session. Without one, the follow state is
        // never queried and the follow button keeps its layout text.
        if (SharedPreferencesUtil.getInstance().getString("cookie") != null) {
            presenter.isUserCollect(getIntent().getIntExtra("id", -1));
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the QQ SDK so share callbacks reach MyUiLinstener; the
        // block below adds a second hand-off for one request code and three result codes.
        Tencent.onActivityResultData(requestCode, resultCode, data, new MyUiLinstener(UserSpaceActivity.this));
        if (requestCode == 10100) {
            if (resultCode == 10103 || resultCode == 10104 || resultCode == 11103) {
                Tencent.handleResultData(data, new MyUiLinstener(UserSpaceActivity.this));
            }
        }

    }


    private IWXAPI wxApi;
    private SharePopWindow mSharePop;
    private LoadMoreFooterView loadMoreFooterView;

    @Override
    public void initViews() {
        // Registering the app id with the WeChat client is what lets the later sendReq calls in
        // setOnItemClick reach WeChat.
        wxApi = WXAPIFactory.createWXAPI(this, WX_APPID, true);
        wxApi.registerApp(WX_APPID);
        mTencent = com.tencent.tauth.Tencent.createInstance(TENCENT_APPID, this.getApplicationContext());
        mSharePop = new SharePopWindow(UserSpaceActivity.this);
        mSharePop.setOnItemClickListener(this);
        mCoverIv = (ImageView) findViewById(R.id.userspace_cover);
        mUserIconIv = (ImageView) findViewById(R.id.userspace_icon);
        mUserNameTv = (TextView) findViewById(R.id.userspace_username_tv);
        mCollectCountTv = (TextView) findViewById(R.id.userspace_collectcount_Tv);
        userspace_collect = (TextView) findViewById(R.id.userspace_collect);
        // The count and its label open the same screen, and so do the pair below them.
        mCollectCountTv.setOnClickListener(this);
        userspace_collect.setOnClickListener(this);
        mCollectTv = (TextView) findViewById(R.id.userspace_collect_tv);
        mKfTv = (TextView) findViewById(R.id.userspace_kf_Tv);
        userspace_kf = (TextView) findViewById(R.id.userspace_kf);
        mKfTv.setOnClickListener(this);
        userspace_kf.setOnClickListener(this);

        mCollectTv.setOnClickListener(this);

        ImageView userspace_back = (ImageView) findViewById(R.id.userspace_back);
        ImageView userspace_share = (ImageView) findViewById(R.id.userspace_share);
        // The share icon starts hidden, although its click handler is still attached.
        userspace_share.setVisibility(View.GONE);
        userspace_share.setOnClickListener(this);

        userspace_back.setOnClickListener(this);

        // Pull-to-refresh is off, so new pages arrive only through the load-more footer.
        mList.setRefreshEnabled(false);
        mList.setLayoutManager(new LinearLayoutManager(this));
        loadMoreFooterView = (LoadMoreFooterView) mList.getLoadMoreFooterView();
        mList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Pages only when the footer allows it and the list already has items. The adapter
                // must exist by then, and the first showOtherUserInfo creates it. For example,
                // with page 1 shown, reaching the bottom sets LOADING, marks loadingMore and
                // requests page 2.
                if (loadMoreFooterView.canLoadMore() && adapter.getItemCount() > 0) {
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
                    loadingMore = true;
                    presenter.getOtherUserInfo(getIntent().getIntExtra("id", -1), ++page);
                }
            }
        });


    }

    @Override
    public UserSpacePresenter initPresenter() {
        return new UserSpacePresenter(UserSpaceActivity.this, UserSpaceActivity.this, this);
    }

    @Override
    public void showError() {
        // Closes the progress dialog that the follow toggle opens before calling the presenter.
        dimissDialog();
        if (loadingMore) {
            loadingMore = false;
            // For example, if the request for page 2 fails, page drops back to 1 and the next
            // scroll asks for page 2 again. A failure of the first load leaves page at 1.
            page--;
            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
        }
        showErrors();

    }

    @Override
    protected void onProgressDialogCancel() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.userspace_share:
                mSharePop.showAtLocation(mList, Gravity.TOP, 0, 0);
                break;
            case R.id.userspace_back:
                this.onBackPressed();
                break;
            case R.id.userspace_collect:
            case R.id.userspace_collectcount_Tv:
                Intent intent = new Intent(context, OtherUserCollectUserAtivity.class);
                intent.putExtra("id", uid);
                // SINGLE_TOP keeps a repeated tap from stacking a second copy of a list screen
                // that is already on top.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                break;
            case R.id.userspace_kf:
            case R.id.userspace_kf_Tv:
                Intent intent2 = new Intent(context, OtherUserKafenUserAtivity.class);
                intent2.putExtra("id", uid);
                intent2.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent2);
                break;
            case R.id.userspace_collect_tv:
                if (SharedPreferencesUtil.getInstance().getString("cookie") != null) {
                    showDialog();
                    // The button label holds the follow state. The text "关注" sends a follow
                    // request, and any other text sends an unfollow request.
                    if (mCollectTv.getText().equals("关注")) {
                        presenter.collect(getIntent().getIntExtra("id", -1));
                    } else {
                        presenter.decollect(getIntent().getIntExtra("id", -1));
                    }
                } else {
                    // Without a cookie, a tap on the follow button goes to login instead of the
                    // presenter.
                    LoginUtils.login(context);
                }

                break;

        }

    }

    @Override
    public void showOtherUserInfo(UserSpaceBean bean) {
        loadingMore = false;
        // The header is refreshed only when the response carries user data, and only the first
        // entry of the list is used.
        if (bean.getData().getUser_data() != null) {
            UserSpaceBean.DataBean.UserDataBean user_data = bean.getData().getUser_data().get(0);
            imageurl = user_data.getMy_cover();
            Glide.with(UserSpaceActivity.this).load(user_data.getMy_cover()).error(R.mipmap.my_cover_1).into(mCoverIv);
            Glide.with(UserSpaceActivity.this).load(user_data.getTupload()).into(mUserIconIv);
            try {
                mUserNameTv.setText(new String(user_data.getUname().getBytes(), "utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Concatenating with "" turns the numeric counts into text for setText.
            mCollectCountTv.setText(user_data.getFollow() + "");
            mKfTv.setText(user_data.getPink() + "");
        }

        // The first response always builds the adapter, even if it has no messages. Each later
        // response either appends its messages or marks the end of the list.
        if (adapter == null) {
            data = bean.getData().getMessage_data();
            adapter = new OtherUserDynamicAdapter(this, UserSpaceActivity.this, data);
            mList.setIAdapter(adapter);
        } else if (bean.getData().getMessage_data() != null && bean.getData().getMessage_data().size() > 0) {
            // For example, a later page with 10 messages appends them, hides the footer and shows
            // a toast with the count 10.
            adapter.addAll(bean.getData().getMessage_data());
            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
            ToastUtils.getInstance().showToast(getApplicationContext(), "加载了" + bean.getData().getMessage_data().size() + "条信息");
        } else {
            // An empty or missing page switches the footer to THE_END with a text saying there is
            // nothing more.
            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
            loadMoreFooterView.setLoadText("没有更多了");
        }

    }

    @Override
    public void showCollectTrue(String s) {
        dimissDialog();
        // s is the label the button should show next. "关注" means the unfollow succeeded and "已关注"
        // means the follow succeeded; each posts a UserCollectEvent with its own code and shows a
        // toast.
        if (s.equals("关注")) {
            EventBus.getDefault().post(new UserCollectEvent(2));
            mCollectTv.setText(s);
            mCollectTv.setBackground(getResources().getDrawable(R.drawable.collect_back));
            ToastUtils.getInstance().showToast(getApplicationContext(), "取消成功");
        } else if (s.equals("已关注")) {
            EventBus.getDefault().post(new UserCollectEvent(1));
            mCollectTv.setText(s);
            mCollectTv.setBackground(getResources().getDrawable(R.drawable.collect_back_92));
            ToastUtils.getInstance().showToast(getApplicationContext(), "关注成功");
        } else {
            // Any other string still marks the button as followed, but posts no event and shows no
            // toast.
            mCollectTv.setText("已关注");
            mCollectTv.setBackground(getResources().getDrawable(R.drawable.collect_back_92));
        }
    }

    @Override
    public void setOnItemClick(View v) {
        switch (v.getId()) {
            case R.id.share_qq:
                // QQ share parameters by SDK key: a share type, a title and a link target, with no
                // image.
                final Bundle bundle = new Bundle();
                bundle.putInt("req_type", 1);
                bundle.putString("title", WXQQTITLE);
                bundle.putString("targetUrl", WXQQSHAREURL);
                mTencent.shareToQQ(this, bundle, new MyUiLinstener(UserSpaceActivity.this));
                mSharePop.dismiss();
                break;
            case R.id.share_wxfriend:
                WXWebpageObject wxWebpageObject = new WXWebpageObject();
                wxWebpageObject.webpageUrl = WXQQSHAREURL;
                WXMediaMessage msg = new WXMediaMessage(wxWebpageObject);
                msg.title = WXQQTITLE;
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = "wxfriend";
                req.message = msg;
                // WXSceneTimeline posts to WeChat Moments, while the share_wx case below uses
                // WXSceneSession to send to a chat. The transaction strings tell the two requests
                // apart.
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                wxApi.sendReq(req);
                mSharePop.dismiss();
                break;
            case R.id.share_wx:
                WXWebpageObject wxWebpageObject2 = new WXWebpageObject();
                wxWebpageObject2.webpageUrl = WXQQSHAREURL;
                WXMediaMessage msg2 = new WXMediaMessage(wxWebpageObject2);
                msg2.title = WXQQTITLE;
                SendMessageToWX.Req req2 = new SendMessageToWX.Req();
                req2.transaction = "wx";
                req2.message = msg2;
                req2.scene = SendMessageToWX.Req.WXSceneSession;
                wxApi.sendReq(req2);
                mSharePop.dismiss();
                break;
            case R.id.share_qqzone:
                final Bundle params = new Bundle();
                params.putInt("req_type", 1);
                params.putString("title", WXQQTITLE);
                params.putString("targetUrl", WXQQSHAREURL);
                ArrayList<String> imageList = new ArrayList<>();
                // imageurl may still be null if the profile has not loaded when Qzone is chosen.
                imageList.add(imageurl);
                params.putStringArrayList("imageUrl", imageList);
                mTencent.shareToQzone(this, params, new MyUiLinstener(UserSpaceActivity.this));
                mSharePop.dismiss();
                break;
            case R.id.share_cacel_tv:
            case R.id.share_top_rl:
                mSharePop.dismiss();
                break;
            case R.id.jubao:
                // Reporting needs login. Otherwise the report screen gets the viewed user's id and
                // a type of 2. The popup closes in both cases.
                if (SharedPreferencesUtil.getInstance().getString("cookie") == null) {
                    LoginUtils.login(context);
                } else {
                    startActivity(new Intent(this, JuBaoActivity.class).putExtra("id", getIntent().getIntExtra("id", -1)).putExtra("type", 2));
                }
                mSharePop.dismiss();
                break;
        }
    }
}
