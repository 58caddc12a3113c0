/*
 * Shows one video article: it plays the video in a header area, lists the article's comments below
 * with pull-to-refresh and paging, and handles likes, dislikes, favoriting, following the author,
 * commenting and sharing. initViews wires the header, listeners and share clients, and initDatas
 * asks HomeDetailPresenter for the article. The presenter answers through the HomeDetailView
 * callbacks, which update the views and the comment list the adapter shows. showDetail sets the
 * video path and calls play(), which may ask before using the mobile network and starts a
 * one-second network watcher on mHandler. A stored cookie stands for being logged in, and EventBus
 * carries count and state changes out of and into this screen.
 */
package com.briterel.dakahao.ui.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.bumptech.glide.Glide;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.universalvideoview.UniversalMediaController;
import com.universalvideoview.UniversalVideoView;
import com.briterel.dakahao.R;
import com.briterel.dakahao.base.BaseActivity;
import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.base.DakhApplocation;
import com.briterel.dakahao.bean.HomeCommentMoreBean;
import com.briterel.dakahao.bean.HomeDetailBean;
import com.briterel.dakahao.bean.InformationplBean;
import com.briterel.dakahao.bean.PlBean;
import com.briterel.dakahao.bean.StatusInfoBean;
import com.briterel.dakahao.event.InfoCollectEvent;
import com.briterel.dakahao.event.UserCollectEvent;
import com.briterel.dakahao.extra.event.EventMainLikeCount;
import com.briterel.dakahao.extra.event.EventMainPLCount;
import com.briterel.dakahao.extra.event.EventMainUnLikeLikeCount;
import com.briterel.dakahao.extra.event.EventSecondPL;
import com.briterel.dakahao.extra.event.EventZanPL;
import com.briterel.dakahao.extra.ui.fragment.index.RecommendContentFragment;
import com.briterel.dakahao.extra.ui.view.CustomLinearLayoutManager;
import com.briterel.dakahao.extra.utils.RouterUtils;
import com.briterel.dakahao.ui.adapter.HomeCommentAdapter;
import com.briterel.dakahao.ui.presenter.HomeDetailPresenter;
import com.briterel.dakahao.ui.view.HomeDetailView;
import com.briterel.dakahao.ui.widget.footer.LoadMoreFooterView;
import com.briterel.dakahao.utils.KeyBoardUtils;
import com.briterel.dakahao.utils.LoginUtils;
import com.briterel.dakahao.utils.MyUiLinstener;
import com.briterel.dakahao.utils.NetWorkUtils;
import com.briterel.dakahao.utils.SharedPreferencesUtil;
import com.briterel.dakahao.utils.StringUtils;
import com.briterel.dakahao.utils.ToastUtils;
import com.briterel.dakahao.views.SharePopWindow;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeVideoActivity extends BaseActivity<BaseView, HomeDetailPresenter> implements HomeDetailView, View.OnClickListener, UniversalVideoView.VideoViewCallback, SharePopWindow.OnItemClickListener {


    /**
     * Divider that onConfigurationChanged hides in landscape and shows again in portrait.
     */
    @BindView(R.id.view_split)
    View view_split;
    @BindView(R.id.video_comment_list)
    IRecyclerView mList;
    TextView mUserNameTv;
    ImageView mUserIconIv;
    TextView mTimeTv;
    TextView mCollectTv;
    TextView mContentTv;
    TextView mZanTv;
    TextView mZanDownTv;
    ImageView mUserVIv;
    LinearLayout mTopLl;
    /**
     * Kept as a field so onScaleChange can switch list scrolling off in fullscreen and back on
     * afterwards.
     */
    CustomLinearLayoutManager linearLayoutManager;
    @BindView(R.id.homevideo_detail_pub_ed)
    EditText mPubEd;
    @BindView(R.id.homevideo_detail_collect_iv)
    ImageView mCollectIv;
    @BindView(R.id.homevideo_detail_pub_btn)
    Button mPubBtn;
    @BindView(R.id.video_back)
    ImageView mBackIv;
    @BindView(R.id.video_rl)
    RelativeLayout mVideoLayout;

    @BindView(R.id.video_layout)
    FrameLayout video_layout;
    @BindView(R.id.video_iv)
    ImageView mPicIv;
    @BindView(R.id.video_start)
    ImageView mStartIv;
    @BindView(R.id.videoview)
    UniversalVideoView mVideoView;
    @BindView(R.id.media_controller)
    UniversalMediaController mController;
    @BindView(R.id.video_share)
    ImageView mShareIv;
    @BindView(R.id.home_videodetail_bottom_rl)
    RelativeLayout mBottomRl;

    /**
     * Height of the video area recorded by play() just before starting; onScaleChange restores it
     * when leaving fullscreen, and it stays 0 until play() has started the video.
     */
    private int cachedHeight;
    /**
     * Mirrors the player's fullscreen state from onScaleChange so onBackPressed can leave
     * fullscreen instead of closing the screen.
     */
    private boolean isFullscreen;

    HomeDetailBean.DataBean.InformationBean infobean;
    private HomeCommentAdapter adapter;
    private String videourl;
    /**
     * Set by play(): true when the video started off the mobile network while the "play" setting
     * asks before playing on it, so the watcher asks once the phone switches to it.
     */
    private boolean askOnMobile;
    /**
     * Network watcher for playback. Each message re-posts itself every second until, with
     * askOnMobile set, NetWorkisok returns "mobile". It then pauses the video, asks whether to
     * continue on the mobile network, and stops re-posting, so it asks once per play() call.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only checked with askOnMobile set; in every other case the message simply re-posts
            // itself, so the watcher runs until onDestroy removes pending messages.
            if (askOnMobile && NetWorkUtils.NetWorkisok(getApplicationContext()).equals("mobile")) {
                if (mVideoView != null) {
                    mVideoView.pause();
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(HomeVideoActivity.this);
                builder.setMessage("是否使用移动网络播放");
                builder.setNegativeButton("取消", null);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mVideoView != null) {
                            mVideoView.start();
                        }

                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
                // The dialog can only be closed with its buttons; cancel leaves the video paused,
                // and confirm resumes it.
                dialog.setCancelable(false);
            } else {
                // Re-posts the same what code, 1, so exactly one watcher message is pending at a
                // time per chain.
                mHandler.sendEmptyMessageDelayed(1, 1000);

            }
        }
    };

    /**
     * Article id from the intent extra "id", or -1 when absent; it is sent with every presenter
     * request and stamped on each comment via setDataId.
     */
    private int id;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_homevideo_bak;
    }

    /**
     * Playback position in milliseconds saved in onPause and used by onRestart to seek back.
     */
    private int current;
    /**
     * Whether the article is in the user's favorites; showInfoCollected sets it, and the favorite
     * button uses it to choose between collectInfo and decollectInfo.
     */
    private boolean iscollect;
    private InputMethodManager imm;
    /**
     * Author's user id taken from showDetail; it drives follow and unfollow, the profile click and
     * the follow-state query.
     */
    private int userid;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checked only on ACTION_DOWN so the keyboard is considered once per gesture; the event is
        // always passed on to super afterwards, so taps still reach their views.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (KeyBoardUtils.getKeyBoardUtils().isShouldHideKeyboard(v, ev, mPubEd)) {
                KeyBoardUtils.getKeyBoardUtils().hideKeyboard(v.getWindowToken(), getApplicationContext());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.textblue);

    }

    private SharePopWindow mSharePop;
    private Tencent mTencent;
    private IWXAPI wxApi;

    @Override
    public void initDatas() {
        headers.put("Connection", "keep-alive");
        // initViews has already created the adapter, so the list can be attached here before any
        // data arrives.
        mList.setIAdapter(adapter);
        showDialog();
        // The loading dialog shown here is dismissed in showDetail or showError, whichever the
        // presenter calls.
        presenter.LoadHomeDetail(this.id);
        //判断文章是否已收藏
        if (SharedPreferencesUtil.getInstance().getString("cookie") != null)
            presenter.isInfoCollect(String.valueOf(id));
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Resumes from the position onPause stored, since the player may have lost its place while
        // the screen was in the background.
        if (mVideoView != null) {
            mVideoView.seekTo(current);

        }
    }

    @Override
    public boolean isStatusBarTransparent() {
        return false;
    }

    @Override
    public void initViews() {
        // Read first because the adapter, the recommendation fragment and every presenter request
        // below need the article id.
        id = getIntent().getIntExtra("id", -1);
        // The adapter gets the same list object this class later appends to and then refreshes
        // with notifyDataSetChanged.
        adapter = new HomeCommentAdapter(this, informationplBeans);
        adapter.setOnItemClickListener(new HomeCommentAdapter.OnItemClickListener() {
            @Override
            public void click_zanTV(int position) {
                // The adapter position is passed back to showZanPl, which uses it to find the
                // comment whose like count should be bumped.
                presenter.zanPl(informationplBeans.get(position).getId(),position);
            }
        });
        // Inflated against the header container without attaching, so the header gets that
        // container's layout params; addHeaderView attaches it below.
        View top = LayoutInflater.from(this).inflate(R.layout.view_video_top, mList.getHeaderContainer(), false);

        LinearLayout ll_recommend = top.findViewById(R.id.ll_recommend);
        // The recommendation fragment sits in the activity layout; its listener hides the
        // "recommend" block when it reports no data, and setId tells it which article to base
        // recommendations on.
        RecommendContentFragment recommendContentFragment = (RecommendContentFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);

        recommendContentFragment.setOnDataChangeListener(new RecommendContentFragment.OnDataChangeListener() {
            @Override
            public void hasData(boolean hasData) {
                ll_recommend.setVisibility(hasData ? View.VISIBLE : View.GONE);
            }
        });
        recommendContentFragment.setId(id);

        mUserIconIv = ((ImageView) top.findViewById(R.id.video_usericon));
        mUserNameTv = ((TextView) top.findViewById(R.id.video_username));
        mTimeTv = ((TextView) top.findViewById(R.id.video_time));
        mCollectTv = ((TextView) top.findViewById(R.id.video_collect));
        mContentTv = ((TextView) top.findViewById(R.id.video_title));
        mZanTv = ((TextView) top.findViewById(R.id.video_zan));
        mZanDownTv = ((TextView) top.findViewById(R.id.video_zandown));
        mUserVIv = ((ImageView) top.findViewById(R.id.video_v));
        mTopLl = ((LinearLayout) top.findViewById(R.id.video_top_ll));

        // Adding the header puts the article info above the comments inside the same scrolling
        // list, so pull-to-refresh and paging apply to the whole page.
        mList.addHeaderView(top);
        //微信
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        // The share popup reports the chosen target back through setOnItemClick, which hands it to
        // RouterUtils.dealShare.
        mSharePop = new SharePopWindow(this);
        mSharePop.setOnItemClickListener(this);
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        mShareIv.setOnClickListener(this);
        mVideoView.setMediaController(mController);
        // The controller stays hidden until play() starts the video and makes it visible.
        mController.setVisibility(View.GONE);
        mVideoView.setVideoViewCallback(this);
        mCollectIv.setOnClickListener(this);
        mStartIv.setOnClickListener(this);
        mBackIv.setOnClickListener(this);
        mUserIconIv.setOnClickListener(this);
        linearLayoutManager = new CustomLinearLayoutManager(this);
        mList.setLayoutManager(linearLayoutManager);

        // Kept as a field because the paging listener, the refresh listener and the presenter
        // callbacks all switch its status between LOADING, GONE and THE_END.
        loadMoreFooterView = (LoadMoreFooterView) mList.getLoadMoreFooterView();
        mList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // With no network the footer is hidden and no request is made, so page is left
                // unchanged.
                if (NetWorkUtils.NetWorkisok(HomeVideoActivity.this).equals("no")) {
                    ToastUtils.getInstance().showToast(getApplicationContext(), "网络连接错误");
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                    return;
                }
                // Requires at least one adapter item and a footer that allows loading, which keeps
                // an empty or finished list from requesting more pages.
                if (loadMoreFooterView.canLoadMore() && adapter.getItemCount() > 0) {
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
                    // Pre-increment: page starts at 1, so the first load-more asks for page 2,
                    // then 3, and so on; a refresh resets it to 1 after asking for page 0.
                    presenter.LoadCommentMore(id, ++page);
                }
            }
        });
        mPubBtn.setOnClickListener(this);
        mList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (NetWorkUtils.NetWorkisok(context).equals("no")) {
                    ToastUtils.getInstance().showToast(context.getApplicationContext(), "网络连接错误");
                    mList.setRefreshing(false);
                    return;
                }
                // Refresh reloads from page 0 and flags isrefresh, so showCommentMore clears the
                // list before adding the new results instead of appending.
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                isrefresh = true;
                presenter.LoadCommentMore(id, 0);
                page = 1;
            }
        });
        mList.setRefreshEnabled(true);
        mZanTv.setOnClickListener(this);
        mZanDownTv.setOnClickListener(this);
        mCollectTv.setOnClickListener(this);
    }

    /**
     * True while a refresh or post-comment reload is pending; showCommentMore reads it to choose
     * replace or append and clears it, as does showError.
     */
    private boolean isrefresh = false;
    /**
     * Last page requested by load-more; 1 after the initial load or any refresh.
     */
    private int page = 1;
    private LoadMoreFooterView loadMoreFooterView;
    /**
     * Reaction kind sent with presenter.zan: 1 for the like counter and 2 for the dislike counter,
     * matching the two branches of showZan.
     */
    private int type;
    /**
     * Default share text and image; showDetail replaces each one only when the article supplies a
     * non-empty value.
     */
    private String shareTitle = "大咖号 最贴心的内容互动与服务平台，更多功能即将上线";
    private String shareDescription = "大咖号 最贴心的内容互动与服务平台，更多功能即将上线";
    private String shareImage = "http://www.share.example/Public/images/logo1-01.png";

    /**
     * Comments shown in the list, filled first by showDetail and later extended by load-more;
     * positions here match adapter positions used by showZanPl.
     */
    private List<InformationplBean> informationplBeans = new ArrayList<>();
    Map<String, String> headers = new HashMap<>();


    @Override
    public HomeDetailPresenter initPresenter() {
        return new HomeDetailPresenter(this, this, this);
    }

    @Override
    public void showError() {
        // Clears every pending state a failed request could leave: the loading dialog, the refresh
        // spinner and the refresh flag, so the next result is not taken as a refresh.
        dimissDialog();
        mList.setRefreshing(false);
        isrefresh = false;
        showErrors();
    }

    @Override
    public void showDownloadedGif(String file) {

    }

    @Override
    public void showDetail(HomeDetailBean bean) {

        try {
            // Everything below runs inside one try, so a missing field stops the rest of the
            // setup, including play(), while the dialog is still dismissed afterwards.
            HomeDetailBean.DataBean.InformationBean information = bean.getData().getInformation();
            videourl = information.getWl_url();
            // Playback goes through the application's proxy URL for the video address rather than
            // the address itself.
            String proxyUrl = DakhApplocation.getProxy(HomeVideoActivity.this).getProxyUrl(videourl);
            mVideoView.setVideoPath(proxyUrl);
            if (!StringUtils.isEmpty(information.getTitleimg())) {
                shareImage = information.getTitleimg();
            }
            if (!StringUtils.isEmpty(information.getTitle())) {
                shareTitle = information.getTitle();
            }
            if (!StringUtils.isEmpty(information.getLetters())) {
                shareDescription = information.getLetters();
            }

            // Saved before the follow-state query at the end of this method, which sends it to the
            // presenter.
            userid = information.getUser_id();
            mContentTv.setText(new String(information.getTitle().getBytes(), "utf-8"));
            Glide.with(this).load(information.getTupload()).into(mUserIconIv);
            Glide.with(this).load(information.getTitleimg()).into(mPicIv);
            // Author rank value 3 shows the badge icon; other values leave its visibility as the
            // layout sets it.
            if (information.getMeberf() == 3) {
                mUserVIv.setVisibility(View.VISIBLE);
            }
            mUserNameTv.setText(new String(information.getUname().getBytes(), "utf-8"));

            mTimeTv.setText(information.getTime() + "  |  " + information.getExamine_count() + "次播放");
            mZanTv.setText(information.getZan());
            mZanDownTv.setText(information.getCha());
            List<InformationplBean> informationpl = bean.getData().getInformationpl();
            // Each comment is stamped with the article id so later actions on it know which
            // article it belongs to.
            for (InformationplBean bean1 : informationpl
            ) {
                bean1.setDataId(id);
            }
            informationplBeans.addAll(informationpl);
            adapter.notifyDataSetChanged();

            // An article with no comments ends paging at once and shows the "no comments" text
            // instead of offering load-more.
            if (bean.getData().getInformationpl().size() < 1) {
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                loadMoreFooterView.setLoadText("暂无评论");

            }
            // Playback starts automatically once the details arrive, subject to the mobile-network
            // check inside play().
            play();

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after the try block so the dialog closes even when parsing fails; the follow-state
        // query then uses whatever userid holds at that point.
        dimissDialog();
        if (SharedPreferencesUtil.getInstance().getString("cookie") != null)
            presenter.isUserCollect(userid);


    }

    @Override
    public void showCommentMore(HomeCommentMoreBean bean) {
        // The spinner is stopped for both the refresh and load-more paths.
        mList.setRefreshing(false);
        if (isrefresh) {
            // A refresh replaces the whole list, for example after pull-to-refresh or after
            // posting a comment.
            adapter.clear();
            if (bean.getData() != null && bean.getData().size() > 0) {
                // This local list hides the field of the same name, so only the converted page is
                // built here before being handed to the adapter.
                List<InformationplBean> informationplBeans = new ArrayList<>();
                for (int i = 0; i < bean.getData().size(); i++) {
                    HomeCommentMoreBean.DataBean item = bean.getData().get(i);
                    InformationplBean bean1 = new InformationplBean();
                    bean1.setConuet(item.getConuet());
                    bean1.setHuihf(item.getHuihf());
                    bean1.setHuipzan(item.getHuipzan());
                    bean1.setId(item.getId());
                    bean1.setMeberf(item.getMeberf());
                    bean1.setUname(item.getUname());
                    bean1.setUserid(item.getUserid());
                    bean1.setTupload(item.getTupload());
                    bean1.setTime(item.getTime());
                    bean1.setDataId(id);
                    informationplBeans.add(bean1);
                }
                adapter.addAll(informationplBeans);
                mList.setRefreshSuccessMessage("刷新成功");

            } else {
                mList.setRefreshSuccessMessage("刷新成功");
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                loadMoreFooterView.setLoadText("暂无评论");
            }
            // Cleared here so later load-more results are appended again.
            isrefresh = false;
        } else {
            if (bean.getData() != null && bean.getData().size() > 0) {
                // A non-empty page hides the footer, so a later scroll can request the next page.
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                List<InformationplBean> informationplBeans = new ArrayList<>();
                for (int i = 0; i < bean.getData().size(); i++) {
                    HomeCommentMoreBean.DataBean item = bean.getData().get(i);
                    InformationplBean bean1 = new InformationplBean();
                    bean1.setConuet(item.getConuet());
                    bean1.setHuihf(item.getHuihf());
                    bean1.setHuipzan(item.getHuipzan());
                    bean1.setId(item.getId());
                    bean1.setMeberf(item.getMeberf());
                    bean1.setUname(item.getUname());
                    bean1.setUserid(item.getUserid());
                    bean1.setTupload(item.getTupload());
                    bean1.setTime(item.getTime());
                    bean1.setDataId(id);
                    informationplBeans.add(bean1);
                }
                // this. is needed because the local list hides the field; the new page is appended
                // to the shared list and the toast reports its size, for example "20" for a full
                // page of 20.
                this.informationplBeans.addAll(informationplBeans);
                adapter.notifyDataSetChanged();
                ToastUtils.getInstance().showToast(getApplicationContext(), "加载了" + informationplBeans.size() + "条评论");
            } else {
                // An empty page marks the end, so the footer stops offering load-more.
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                loadMoreFooterView.setLoadText("没有更多了");

            }
        }
    }

    @Override
    public void showPl(PlBean bean) {
        if (bean.getCode() == 0) {

            // Tells listeners that this article's comment count changed.
            EventBus.getDefault().post(new EventMainPLCount(id));
            //评论成功刷新列表
            dimissDialog();

            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
            // After a successful post the list reloads from page 0 in refresh mode, so the new
            // comment shows up and page returns to 1.
            isrefresh = true;
            presenter.LoadCommentMore(id, 0);
            page = 1;
            mPubEd.setText("");
        } else {
            dimissDialog();
            showErrors();
        }
    }

    @Override
    public void showZan(int type, StatusInfoBean bean) {
        dimissDialog();
        // The status code arrives as a string, and "0" means success here.
        if (bean.getCode().equals("0")) {
            if (type == 1) {
                // Increments the shown counter by parsing its text, so "12" becomes "13"; the text
                // must hold a plain integer, as showDetail sets it.
                mZanTv.setText((Integer.parseInt(mZanTv.getText().toString()) + 1) + "");

                EventBus.getDefault().post(new EventMainLikeCount(id));
            } else if (type == 2) {
                mZanDownTv.setText((Integer.parseInt(mZanDownTv.getText().toString()) + 1) + "");
                EventBus.getDefault().post(new EventMainUnLikeLikeCount(id));
            }
        } else {
            try {
                ToastUtils.getInstance().showToast(getApplicationContext(), new String(bean.getError().getBytes(), "utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }


    }

    @Override
    public void showCollectTrue(String s) {
        dimissDialog();
        // The argument is the new label: "关注" (follow) means the author is now unfollowed, and
        // event 2 reports that.
        if (s.equals("关注")) {
            EventBus.getDefault().post(new UserCollectEvent(2));
            mCollectTv.setText(s);
            mCollectTv.setBackground(getResources().getDrawable(R.drawable.collect_back));
            ToastUtils.getInstance().showToast(getApplicationContext(), "取消成功");
        } else if (s.equals("已关注")) {
            mCollectTv.setBackground(getResources().getDrawable(R.drawable.collect_back_92));
            EventBus.getDefault().post(new UserCollectEvent(1));
            mCollectTv.setText(s);
            ToastUtils.getInstance().showToast(getApplicationContext(), "关注成功");
        } else {
            mCollectTv.setText("已关注");
            mCollectTv.setBackground(getResources().getDrawable(R.drawable.collect_back_92));
        }
    }

    @Override
    public void startlogin() {
        dimissDialog();
        ToastUtils.getInstance().showToast(getApplicationContext(), "登陆信息已失效，请重新登陆");
        // Sends the user to log in again when the presenter reports an expired session; the extra
        // "from" is 2.
        startActivity(new Intent(HomeVideoActivity.this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).putExtra("from", 2));
    }

    @Override
    protected void onProgressDialogCancel() {

    }

    @Override
    public void showInfoCollected(String status) {


        // "0" marks an article that is already a favorite, so only the icon and flag change, with
        // no event or toast; any value other than "0", "1" or "2" changes nothing.
        if (status.equals("0")) {
            iscollect = true;
            mCollectIv.setImageResource(R.mipmap.my_dt);
        } else if (status.equals("1")) {//收藏
            // "1" is a new favorite and "2" a removed one; both post InfoCollectEvent with that
            // same number.
            iscollect = true;
            EventBus.getDefault().post(new InfoCollectEvent(1));
            mCollectIv.setImageResource(R.mipmap.my_dt);
            ToastUtils.getInstance().showToast(getApplicationContext(), "收藏成功");


        } else if (status.equals("2")) {//取消收藏
            EventBus.getDefault().post(new InfoCollectEvent(2));
            iscollect = false;
            mCollectIv.setImageResource(R.mipmap.comment_pub_star);
            ToastUtils.getInstance().showToast(getApplicationContext(), "取消成功");


        }


    }

    @Override
    public void showZanPl(int position, StatusInfoBean bean) {
        // A null result changes nothing; otherwise "0" bumps the like count of the comment at that
        // position, and any other code shows the server's error text.
        if (bean != null && bean.getCode().equals("0")) {
            // The position came from the adapter click, so it indexes the same list the adapter
            // shows.
            InformationplBean informationplBean = informationplBeans.get(position);
            informationplBean.setHuipzan(informationplBean.getHuipzan()+1);
            adapter.notifyDataSetChanged();
        }else if (bean != null) {
            ToastUtils.getInstance().showToast(getApplicationContext(),bean.getError());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.video_back:
                onBackPressed();
                break;
            case R.id.video_start:
                play();
                break;
            case R.id.homevideo_detail_collect_iv://收藏
                // A missing cookie means no login, so each protected action below goes to login
                // first and makes no request.
                if (SharedPreferencesUtil.getInstance().getString("cookie") == null) {
                    LoginUtils.login(context);
                } else {
                    if (iscollect)
                        presenter.decollectInfo(id);
                    else
                        presenter.collectInfo(id);
                }

                break;
            //发布评论
            case R.id.homevideo_detail_pub_btn:
                if (SharedPreferencesUtil.getInstance().getString("cookie") == null) {
                    LoginUtils.login(context);
                } else {
                    // Comments shorter than two characters are rejected locally before any
                    // request.
                    if (mPubEd.getText().toString().length() < 2) {
                        ToastUtils.getInstance().showToast(getApplicationContext(), "最少输入两个字");
                    } else {
                        showDialog();
                        // Toggles the soft keyboard so it closes while the comment is sent; showPl
                        // clears the input on success.
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                        presenter.Pl(String.valueOf(id), mPubEd.getText().toString());
                    }
                }
                break;
            case R.id.video_collect:
                if (SharedPreferencesUtil.getInstance().getString("cookie") == null) {
                    LoginUtils.login(context);
                } else {
                    showDialog();
                    // The button's own text holds the follow state, which showCollectTrue keeps
                    // current, so "关注" sends follow and any other text sends unfollow.
                    if (mCollectTv.getText().equals("关注")) {
                        presenter.collect(userid);
                    } else {
                        presenter.decollect(userid);
                    }
                }
                break;
            case R.id.video_share:
                mSharePop.showAtLocation(mBackIv, Gravity.TOP, 0, 0);
                break;
            case R.id.video_usericon:
                // The stored own id defaults to -1, so a missing value never matches a real author
                // id and the author's space opens.
                if (SharedPreferencesUtil.getInstance().getInt("userid", -1) == userid) {
                    ToastUtils.getInstance().showToast(getApplicationContext(), "查看自己的信息请前往'我的'");
                } else {

                    startActivity(new Intent(this, UserSpaceActivity.class).putExtra("id", userid));
                }
                break;
            case R.id.video_zan:
                if (SharedPreferencesUtil.getInstance().getString("cookie") == null) {
                    LoginUtils.login(context);
                } else {

                    // The type is stored in the field first and then sent, so showZan gets the
                    // same 1 or 2 back to choose which counter to bump.
                    type = 1;

                    presenter.zan(this.type, this.id);
                }
                break;
            case R.id.video_zandown:
                if (SharedPreferencesUtil.getInstance().getString("cookie") == null) {
                    LoginUtils.login(context);
                } else {
                    type = 2;
                    presenter.zan(this.type, this.id);
                }
                break;
        }
    }

    private void play() {
        // True only when playback starts off the mobile network and the "play" setting (true by
        // default) asks first; the watcher then asks once if the phone later switches to mobile.
        askOnMobile = !NetWorkUtils.NetWorkisok(HomeVideoActivity.this).equals("mobile") && SharedPreferencesUtil.getInstance().getBoolean("play", true);
        // Three cases: on mobile with the setting on, ask before starting; on mobile with it off,
        // start at once; off mobile, start at once. Each start hides the cover and start icon and
        // posts the watcher.
        if (NetWorkUtils.NetWorkisok(HomeVideoActivity.this).equals("mobile")) {
            if (SharedPreferencesUtil.getInstance().getBoolean("play", true)) {

                // Cancelling this dialog leaves the cover shown and posts no watcher message, so
                // the start icon can be tapped to ask again.
                final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("是否使用移动网络播放");
                builder.setNegativeButton("取消", null);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Height is taken before anything else changes so onScaleChange can
                        // restore this size after fullscreen.
                        cachedHeight = mVideoLayout.getMeasuredHeight();
                        mVideoLayout.measure(0, 0);
                        mPicIv.setVisibility(View.GONE);
                        mStartIv.setVisibility(View.GONE);
                        mVideoView.start();
                        mController.setVisibility(View.VISIBLE);
                        mController.setTitle(mContentTv.getText().toString());
                        // The watcher starts only after confirming; since askOnMobile is false on
                        // this path, it keeps re-posting without asking.
                        mHandler.sendEmptyMessageDelayed(1, 1000);
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
                dialog.setCancelable(false);
            } else {
                mHandler.sendEmptyMessageDelayed(1, 1000);
                cachedHeight = mVideoLayout.getMeasuredHeight();
                mPicIv.setVisibility(View.GONE);
                mStartIv.setVisibility(View.GONE);
                mVideoView.start();
                mController.setVisibility(View.VISIBLE);
                mController.setTitle(mContentTv.getText().toString());

            }


        } else {

            mHandler.sendEmptyMessageDelayed(1, 1000);
            // This branch reads getHeight while the mobile branches read getMeasuredHeight; either
            // value becomes the height restored when leaving fullscreen.
            cachedHeight = mVideoLayout.getHeight();
            mPicIv.setVisibility(View.GONE);
            mStartIv.setVisibility(View.GONE);
            mVideoView.start();
            mController.setVisibility(View.VISIBLE);
            mController.setTitle(mContentTv.getText().toString());
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the QQ SDK first so its share callbacks reach MyUiLinstener.
        Tencent.onActivityResultData(requestCode, resultCode, data, new MyUiLinstener(this));
        // QQ share result codes
        if (requestCode == 10100) {
            if (resultCode == 10103
                    || resultCode == 10104
                    || resultCode == 11103) {
                Tencent.handleResultData(data, new MyUiLinstener(this));
            }
        }
        // A result code of 300 shows the dialog and asks again for both the favorite and follow
        // states.
        if (resultCode == 300) {
            showDialog();
            presenter.isInfoCollect(String.valueOf(id));
            presenter.isUserCollect(userid);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onPause(MediaPlayer mediaPlayer) {

    }

    @Override
    public void onPause() {
        super.onPause();
        if (mVideoView != null) {
            // Saves the position before pausing so onRestart can seek back to it.
            current = mVideoView.getCurrentPosition();
            mVideoView.pause();
        }
    }


    @Override
    public void onStart(MediaPlayer mediaPlayer) {

    }

    @Override
    public void onBufferingStart(MediaPlayer mediaPlayer) {

    }

    @Override
    public void onBufferingEnd(MediaPlayer mediaPlayer) {

    }

    @Override
    public void onScaleChange(boolean isFullscreen) {
        // Called by the video view when its fullscreen state changes; the stored flag lets back
        // leave fullscreen first.
        this.isFullscreen = isFullscreen;
        Log.i(TAG, "监听当前的状态" + isFullscreen);
        // Fullscreen stretches the video area to the parent and hides the bottom comment bar and
        // back icon.
        if (isFullscreen) {
            ViewGroup.LayoutParams layoutParams = mVideoLayout.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mVideoLayout.setLayoutParams(layoutParams);
            mBottomRl.setVisibility(View.GONE);
            mBackIv.setVisibility(View.GONE);
            // Scrolling is turned off so gestures on the fullscreen video do not scroll the
            // comment list underneath.
            linearLayoutManager.setScrollEnabled(false);
        } else {
            ViewGroup.LayoutParams layoutParams = mVideoLayout.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Back to the height recorded by play() before the video started.
            layoutParams.height = cachedHeight;
            mVideoLayout.setLayoutParams(layoutParams);
            mBottomRl.setVisibility(View.VISIBLE);
            mBackIv.setVisibility(View.VISIBLE);
            linearLayoutManager.setScrollEnabled(true);
        }

    }

    @Override
    public void onBackPressed() {

        // While in fullscreen, back only leaves fullscreen; a second press closes the screen.
        if (this.isFullscreen)

        {
            mVideoView.setFullscreen(false);
        } else

        {

            super.onBackPressed();

        }
    }

    @Override
    protected void onDestroy() {
        // Matches the register call in onCreate, so the two @Subscribe methods stop receiving
        // events once the screen is gone.
        EventBus.getDefault().unregister(this);
        // Removes the pending watcher message so it cannot re-post itself or open a dialog after
        // the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        // The player is paused and the reference dropped after super.onDestroy; handlers above
        // test mVideoView for null before using it.
        mVideoView.pause();
        mVideoView = null;
    }

    @Override
    public void setOnItemClick(View v) {

        // Passes the article id, the share text and image, and both share clients so the chosen
        // target can be handled in one place.
        RouterUtils.dealShare(id, shareTitle, shareDescription, v, mSharePop, this, mTencent, wxApi, shareImage);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape hides the divider and any other orientation shows it.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            view_split.setVisibility(View.GONE);
        } else {
            view_split.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventSecondPL(EventSecondPL pl) {//楼中楼一级评论刷新
        // Adds one reply to every top-level comment whose id matches the event, then redraws the
        // list.
        for (InformationplBean bean : informationplBeans
        ) {
            if (bean.getId() == pl.getcId()) {
                bean.setHuihf(bean.getHuihf() + 1);
            }
        }
        adapter.notifyDataSetChanged();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Registered before super.onCreate and unregistered in onDestroy, so the subscriber
        // methods are active for the whole life of the screen.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventZanPL(EventZanPL pl) {//楼中楼-评论点赞刷新
        // Adds one like to every comment whose id matches the event's like id, then redraws the
        // list.
        for (InformationplBean bean : informationplBeans
        ) {
            if (bean.getId() == pl.getZanId()) {
                bean.setHuipzan(bean.getHuipzan() + 1);
            }
        }
        adapter.notifyDataSetChanged();
    }

}
