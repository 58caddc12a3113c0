/*
 * Plays one video item, chosen by the "id" extra of the launching intent, and shows its author
 * header, like and dislike counters and a paged comment list, with actions to favourite, follow,
 * comment and share. initViews builds the list header, adapter and listeners, and initDatas asks
 * HomeDetailPresenter for the item; the presenter then answers through the HomeDetailView
 * callbacks such as showDetail, showCommentMore, showZan and showInfoCollected. informationplBeans
 * backs the adapter and is appended to by the detail and load-more callbacks, while page and
 * isrefresh decide whether a comment response replaces or extends the list. askOnMobile and
 * mHandler keep checking the network during playback, and EventBus is registered in onCreate and
 * unregistered in onDestroy so that comment reply and like events from elsewhere update the counts
 * shown here.
 */
package com.briterel.dakahao.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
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

/**
*@Description 视频播放页面，包括相关的评论内容等
*/
public class HomeVideoActivity_bak extends BaseActivity<BaseView, HomeDetailPresenter> implements HomeDetailView, View.OnClickListener, UniversalVideoView.VideoViewCallback, SharePopWindow.OnItemClickListener {
    @BindView(R.id.videoview)
    UniversalVideoView mVideoView;
    @BindView(R.id.video_iv)
    ImageView mPicIv;
    @BindView(R.id.video_start)
    ImageView mStartIv;
    @BindView(R.id.video_rl)
    RelativeLayout mVideoLayout;
    @BindView(R.id.video_back)
    ImageView mBackIv;
    @BindView(R.id.media_controller)
    UniversalMediaController mController;
    @BindView(R.id.video_comment_list)
    IRecyclerView mList;
    @BindView(R.id.home_videodetail_bottom_rl)
    RelativeLayout mBottomRl;
    @BindView(R.id.homevideo_detail_pub_ed)
    EditText mPubEd;
    @BindView(R.id.homevideo_detail_pub_btn)
    Button mPubBtn;
    @BindView(R.id.video_share)
    ImageView mShareIv;
    @BindView(R.id.homevideo_detail_collect_iv)
    ImageView mCollectIv;

    @BindView(R.id.video_layout)
    FrameLayout video_layout;
    @BindView(R.id.view_split)
    View view_split;

    /**
     * Created in initViews over informationplBeans, so adding to that list and calling
     * notifyDataSetChanged is how most callbacks refresh the rows.
     */
    private HomeCommentAdapter adapter;
    CustomLinearLayoutManager linearLayoutManager;
    private LoadMoreFooterView loadMoreFooterView;

    HomeDetailBean.DataBean.InformationBean infobean;
    private boolean iscollect;
    private InputMethodManager imm;
    /**
     * Item id from the intent extra, with -1 when it is missing; used for every presenter request
     * and every event posted by this screen.
     */
    private int id;
    private String videourl;
    /**
     * Playback position saved in onPause and restored by seekTo in onRestart.
     */
    private int current;
    /**
     * Height of the video container taken in play() before playback starts; onScaleChange restores
     * it when leaving fullscreen.
     */
    private int cachedHeight;
    private boolean isFullscreen;
    private Tencent mTencent;
    private IWXAPI wxApi;
    private SharePopWindow mSharePop;
    /**
     * Set just before a LoadCommentMore(id, 0) request so that showCommentMore replaces the list
     * instead of appending, then cleared there.
     */
    private boolean isrefresh = false;
    /**
     * Starts at 1 because showDetail already delivers the first comments, so the first load-more
     * asks for page 2; a refresh requests page 0 and resets this to 1.
     */
    private int page = 1;
    /**
     * Author id taken from the detail response; used for follow requests, the follow-state query
     * and opening the author's space.
     */
    private int userid;
    /**
     * Set to 1 by the like button and 2 by the dislike button before presenter.zan; showZan
     * receives the same value and picks the counter to bump.
     */
    private int type;
    TextView mUserNameTv;
    TextView mTimeTv;
    TextView mCollectTv;
    TextView mZanTv;
    TextView mZanDownTv;
    ImageView mUserIconIv;
    ImageView mUserVIv;
    TextView mContentTv;
    LinearLayout mTopLl;

    /**
     * Set by play(): true when the video started off the mobile network while the "play" setting
     * asks before playing on it, so the watcher below asks once the phone switches to it.
     */
    private boolean askOnMobile;
    /**
     * Polls about once a second with message 1. When askOnMobile is set and the network reports
     * "mobile", it pauses the video and asks for confirmation, and it does not post again, so the
     * question comes at most once per play() call. In every other case it posts itself again, so
     * the polling runs until onDestroy removes its messages.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (askOnMobile && NetWorkUtils.NetWorkisok(getApplicationContext()).equals("mobile")) {
                if (mVideoView != null) {
                    mVideoView.pause();
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(HomeVideoActivity_bak.this);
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
                // The dialog can only be closed through its buttons; choosing cancel leaves the
                // video paused.
                dialog.setCancelable(false);
            } else {
                mHandler.sendEmptyMessageDelayed(1, 1000);
            }
        }
    };
    /**
     * Default share texts and image, each replaced in showDetail only when the item supplies a
     * non-empty value.
     */
    private String shareTitle="大咖号 最贴心的内容互动与服务平台，更多功能即将上线";
    private String shareDescription="大咖号 最贴心的内容互动与服务平台，更多功能即将上线";
    private String shareImage="http://www.media-app.example/Public/images/logo1-01.png";
    /**
     * Shared with the adapter; positions given by the adapter click listener and by showZanPl
     * index straight into this list.
     */
    private List<InformationplBean> informationplBeans=new ArrayList<>();
    /**
     * Extra HTTP headers passed with the video URI in showDetail.
     */
    Map<String, String> headers = new HashMap<>();

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the start of a touch is checked, and the event is always passed on to super, so
        // views still get every touch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // When KeyBoardUtils decides this touch should dismiss the keyboard, relative to the
            // comment input mPubEd, the keyboard is hidden using the focused view's window token.
            if (KeyBoardUtils.getKeyBoardUtils().isShouldHideKeyboard(v, ev, mPubEd)) {
                KeyBoardUtils.getKeyBoardUtils().hideKeyboard(v.getWindowToken(), getApplicationContext());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_homevideo_bak;
    }

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.textblue);
    }

    @Override
    public boolean isStatusBarTransparent() {
        return false;
    }

    @Override
    public void initDatas() {
        // Filled before any detail arrives, so setVideoURI in showDetail already sends the header.
        headers.put("Connection", "keep-alive");
        // Relies on initViews having created the adapter, because the adapter is only set here.
        mList.setIAdapter(adapter);
        // The progress dialog stays up until showDetail or showError dismisses it.
        showDialog();
        id = getIntent().getIntExtra("id", -1);
        presenter.LoadHomeDetail(id);
        // A stored cookie stands for a logged-in user, and the favourite state is only queried
        // then.
        if(SharedPreferencesUtil.getInstance().getString("cookie")!=null){

            presenter.isInfoCollect(String.valueOf(id));
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning to this screen seeks back to the position that onPause saved.
        if (mVideoView != null) {
            mVideoView.seekTo(current);
        }
    }

    @Override
    public void initViews() {
        adapter = new HomeCommentAdapter(this,informationplBeans);
        adapter.setOnItemClickListener(new HomeCommentAdapter.OnItemClickListener() {
            @Override
            public void click_zanTV(int position) {
                presenter.zanPl(informationplBeans.get(position).getId(),position);
            }
        });
        // The header row holds the author, title, counters and follow label; it is inflated into
        // the list's header container so it scrolls with the comments.
        View top = LayoutInflater.from(this).inflate(R.layout.view_video_top, mList.getHeaderContainer(), false);
        mUserIconIv = (ImageView) top.findViewById(R.id.video_usericon);
        mUserNameTv = (TextView) top.findViewById(R.id.video_username);
        mTimeTv = (TextView) top.findViewById(R.id.video_time);
        mCollectTv = (TextView) top.findViewById(R.id.video_collect);
        mContentTv = (TextView) top.findViewById(R.id.video_title);
        mZanTv = (TextView) top.findViewById(R.id.video_zan);
        mZanDownTv = (TextView) top.findViewById(R.id.video_zandown);
        mUserVIv = (ImageView) top.findViewById(R.id.video_v);
        mTopLl = (LinearLayout) top.findViewById(R.id.video_top_ll);
        mList.addHeaderView(top);
        // The WeChat and QQ handles made here are passed to RouterUtils.dealShare when a share
        // target is tapped.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        mSharePop = new SharePopWindow(this);
        mSharePop.setOnItemClickListener(HomeVideoActivity_bak.this);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mShareIv.setOnClickListener(this);
        mVideoView.setMediaController(mController);
        // The controller stays hidden until play() starts the video.
        mController.setVisibility(View.GONE);
        mVideoView.setVideoViewCallback(this);
        mCollectIv.setOnClickListener(this);
        mStartIv.setOnClickListener(this);
        mBackIv.setOnClickListener(this);
        mUserIconIv.setOnClickListener(this);
        linearLayoutManager = new CustomLinearLayoutManager(this);
        mList.setLayoutManager(linearLayoutManager);
        loadMoreFooterView = (LoadMoreFooterView) mList.getLoadMoreFooterView();
        // Load-more only asks for the next page when the network is up, the footer allows loading
        // and the adapter already has items. For example, with page at 1 the request uses ++page
        // and asks for page 2.
        mList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (NetWorkUtils.NetWorkisok(HomeVideoActivity_bak.this).equals("no")) {
                    ToastUtils.getInstance().showToast(getApplicationContext(), "网络连接错误");
                    // With no network the footer is hidden, so the spinner does not stay on
                    // screen.
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);

                } else {
                    if (loadMoreFooterView.canLoadMore() &&
                            adapter.getItemCount() > 0) {
                        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
                        presenter.LoadCommentMore(id, ++page);

                    }
                }
            }
        });

        mPubBtn.setOnClickListener(this);
        // A refresh asks for page 0 with isrefresh set, so the response replaces the list; page
        // goes back to 1 so the next load-more asks for page 2 again.
        mList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (NetWorkUtils.NetWorkisok(context).equals("no")) {
                    ToastUtils.getInstance().showToast(context.getApplicationContext(), "网络连接错误");
                    mList.setRefreshing(false);
                } else {
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                    isrefresh = true;
                    presenter.LoadCommentMore(id, 0);
                    page = 1;
                }
            }
        });
        mList.setRefreshEnabled(true);

        mZanTv.setOnClickListener(this);
        mZanDownTv.setOnClickListener(this);
        mCollectTv.setOnClickListener(this);
    }

    @Override
    public HomeDetailPresenter initPresenter() {
        return new HomeDetailPresenter(this,this,this);
    }

    @Override
    public void showError() {
        dimissDialog();
        showErrors();
    }

    @Override
    public void showDetail(HomeDetailBean bean) {
        try {
            HomeDetailBean.DataBean.InformationBean infobean = bean.getData().getInformation();
            videourl=infobean.getWl_url();
            // The video URI is set before play() so start() has a source.
            mVideoView.setVideoURI(Uri.parse(videourl),headers);
            if (!StringUtils.isEmpty(infobean.getTitleimg())) {
                shareImage=infobean.getTitleimg();
            }
            if (!StringUtils.isEmpty(infobean.getTitle())) {
                shareTitle=infobean.getTitle();
            }
            if (!StringUtils.isEmpty(infobean.getLetters())) {
                shareDescription=infobean.getLetters();
            }
            userid = infobean.getUser_id();
            mContentTv.setText(new String(infobean.getTitle().getBytes(), "utf-8"));
            Glide.with(HomeVideoActivity_bak.this).load(infobean.getTupload()).into(mUserIconIv);
            Glide.with(HomeVideoActivity_bak.this).load(infobean.getTitleimg()).into(mPicIv);
            // The badge image is only made visible when the member flag equals 3; it is never
            // hidden again here.
            if(infobean.getMeberf()==3){
                mUserVIv.setVisibility(View.VISIBLE);
            }
            mUserNameTv.setText(new String(infobean.getUname().getBytes(), "utf-8"));
            mTimeTv.setText(infobean.getTime() + "  |  " + infobean.getExamine_count() + "次播放");
            mZanTv.setText(infobean.getZan());
            mZanDownTv.setText(infobean.getCha());
            List<InformationplBean> Informationpl = bean.getData().getInformationpl();
            // Each comment is tagged with this item's id before it joins the shared list.
            for(InformationplBean plBean:Informationpl){
                plBean.setDataId(id);
            }
            informationplBeans.addAll(Informationpl);
            adapter.notifyDataSetChanged();
            // An empty first batch marks the footer as the end, with the "暂无评论" (no comments)
            // text.
            if(bean.getData().getInformationpl().size()<1){
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                loadMoreFooterView.setLoadText("暂无评论");
            }
            play();
        } catch (Exception e) {
            e.printStackTrace();
        }
        dimissDialog();
        //初始化关注
        if(SharedPreferencesUtil.getInstance().getString("cookie")!=null){
            presenter.isUserCollect(userid);
        }
    }

    @Override
    public void showCommentMore(HomeCommentMoreBean bean) {
        // Stops the pull-to-refresh spinner on both paths, including a load-more response.
        mList.setRefreshing(false);
        if (isrefresh) {
            adapter.clear();
            if (bean.getData() != null && bean.getData().size() > 0) {
                // The comment response beans are copied field by field into InformationplBean, the
                // type the adapter shows.
                List<InformationplBean> informationplBeans = new ArrayList<InformationplBean>();
                for (int i = 0; i < bean.getData().size(); i++) {
                    HomeCommentMoreBean.DataBean comment = bean.getData().get(i);
                    InformationplBean model = new InformationplBean();
                    model.setConuet(comment.getConuet());
                    model.setHuihf(comment.getHuihf());
                    model.setHuipzan(comment.getHuipzan());
                    model.setId(comment.getId());
                    model.setMeberf(comment.getMeberf());
                    model.setUname(comment.getUname());
                    model.setUserid(comment.getUserid());
                    model.setTupload(comment.getTupload());
                    model.setTime(comment.getTime());
                    informationplBeans.add(model);
                }
                adapter.addAll(informationplBeans);
                mList.setRefreshSuccessMessage("刷新成功");
            } else {
                mList.setRefreshSuccessMessage("刷新成功");
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                loadMoreFooterView.setLoadText("暂无评论");
            }
            isrefresh = false;
        } else {
            if (bean.getData() != null && bean.getData().size() > 0) {
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                List<InformationplBean> informationplBeans = new ArrayList<InformationplBean>();
                for (int i = 0; i < bean.getData().size(); i++) {
                    HomeCommentMoreBean.DataBean comment = bean.getData().get(i);
                    InformationplBean model = new InformationplBean();
                    model.setConuet(comment.getConuet());
                    model.setHuihf(comment.getHuihf());
                    model.setHuipzan(comment.getHuipzan());
                    model.setId(comment.getId());
                    model.setMeberf(comment.getMeberf());
                    model.setUname(comment.getUname());
                    model.setUserid(comment.getUserid());
                    model.setTupload(comment.getTupload());
                    model.setTime(comment.getTime());
                    model.setDataId(id);
                    informationplBeans.add(model);
                }
                this.informationplBeans.addAll(informationplBeans);
                adapter.notifyDataSetChanged();
                // The toast reports the number of rows in this batch, for example "加载了10条评论" when
                // ten arrive.
                ToastUtils.getInstance().showToast(getApplicationContext(),"加载了"+informationplBeans.size()+"条评论");
            } else {
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                loadMoreFooterView.setLoadText("没有更多了");
            }
        }
    }

    @Override
    public void showPl(PlBean bean) {
        if (bean.getCode() == 0) {
            EventBus.getDefault().post(new EventMainPLCount(id));
            dimissDialog();
            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
            isrefresh = true;
            presenter.LoadCommentMore(id, 0);
            page = 1;
            mPubEd.setText("");
        } else {
            dimissDialog();
            ToastUtils.getInstance().showToast(getApplicationContext(), "评论失败");
        }
    }

    @Override
    public void showZan(int type,StatusInfoBean bean) {
        dimissDialog();
        // On success the shown counter is parsed and raised by one, for example "12" becomes "13",
        // and an event with this item's id is posted. On failure the server error text is shown
        // after re-decoding it as UTF-8.
        if (bean.getCode().equals("0")) {
            if(type==1){
                int i=Integer.parseInt(mZanTv.getText().toString());
                mZanTv.setText(i+1+"");
                EventBus.getDefault().post(new EventMainLikeCount(id));
            }else if(type==2){
                int i=Integer.parseInt(mZanDownTv.getText().toString());
                mZanDownTv.setText(i + 1 + "");
                EventBus.getDefault().post(new EventMainUnLikeLikeCount(id));
            }
        } else {
            try {
                ToastUtils.getInstance().showToast(getApplicationContext(), new String(bean.getError().getBytes(),"utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showCollectTrue(String status) {
        dimissDialog();
        if (status.equals("关注")) {
            EventBus.getDefault().post(new UserCollectEvent(2));
            mCollectTv.setText(status);
            mCollectTv.setBackground(getResources().getDrawable(R.drawable.collect_back));
            ToastUtils.getInstance().showToast(getApplicationContext(), "取消成功");
        } else if(status.equals("已关注")){
            mCollectTv.setBackground(getResources().getDrawable(R.drawable.collect_back_92));
            EventBus.getDefault().post(new UserCollectEvent(1));
            mCollectTv.setText(status);
            ToastUtils.getInstance().showToast(getApplicationContext(), "关注成功");
        }else{
            mCollectTv.setText("已关注");
            mCollectTv.setBackground(getResources().getDrawable(R.drawable.collect_back_92));
        }
    }

    @Override
    public void startlogin() {
        dimissDialog();
        ToastUtils.getInstance().showToast(getApplicationContext(), "登陆信息已失效，请重新登陆");
        startActivity(new Intent(HomeVideoActivity_bak.this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).putExtra("from", 2));
    }

    @Override
    public void showInfoCollected(String isCollected) {
        if(isCollected.equals("0")){
            iscollect=true;
            mCollectIv.setImageResource(R.mipmap.my_dt);
        }else if(isCollected.equals("1")){
            iscollect=true;
            EventBus.getDefault().post(new InfoCollectEvent(1));
            mCollectIv.setImageResource(R.mipmap.my_dt);

            ToastUtils.getInstance().showToast(getApplicationContext(),"收藏成功");
        }else if(isCollected.equals("2")){

            EventBus.getDefault().post(new InfoCollectEvent(2));
            iscollect=false;
            mCollectIv.setImageResource(R.mipmap.comment_pub_star);
            ToastUtils.getInstance().showToast(getApplicationContext(),"取消成功");
        }
    }



    @Override
    public void showZanPl(int position, StatusInfoBean statusInfoBean) {
        // A null result or a code other than "0" only shows the error text when one exists; on
        // success the comment at position has its like count raised by one.
        if(statusInfoBean==null||!statusInfoBean.getCode().equals("0")){
            if (statusInfoBean != null) {
                ToastUtils.getInstance().showToast(getApplicationContext(),statusInfoBean.getError());
            }
        }else{
            InformationplBean informationplBean = informationplBeans.get(position);
            informationplBean.setHuipzan(informationplBean.getHuipzan()+1);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each action that needs a login checks for the stored cookie first and sends the user
            // to login instead of calling the presenter.
            case R.id.homevideo_detail_collect_iv:
                if (SharedPreferencesUtil.getInstance().getString("cookie") == null) {
                    LoginUtils.login(context);
                    return;
                }
                // iscollect, set by showInfoCollected, chooses between removing and adding the
                // favourite.
                if (iscollect) {
                    //取消收藏
                    presenter.decollectInfo(id);
                } else {
                    //收藏
                    presenter.collectInfo(id);
                }
                break;
            case R.id.video_back:
                onBackPressed();
                break;
            case R.id.video_zandown:
                if (SharedPreferencesUtil.getInstance().getString("cookie") == null) {
                    LoginUtils.login(context);
                    return;
                }
                type=2;
                presenter.zan(type,id);
                break;
            case R.id.video_zan:
                if (SharedPreferencesUtil.getInstance().getString("cookie") == null) {
                    LoginUtils.login(context);
                    return;
                }
                type=1;
                presenter.zan(type,id);
                break;
            case R.id.video_share:
                mSharePop.showAtLocation(mBackIv, Gravity.TOP, 0, 0);

                break;
            case R.id.video_start:
                play();
                break;
            case R.id.video_collect:
                if (SharedPreferencesUtil.getInstance().getString("cookie") == null) {
                    LoginUtils.login(context);
                    return;
                }
                showDialog();
                // The follow label text chooses the request: "关注" sends a follow, any other text
                // sends an unfollow.
                if(mCollectTv.getText().equals("关注")){
                    presenter.collect(userid);
                }else{
                    presenter.decollect(userid);
                }
                break;
            case R.id.homevideo_detail_pub_btn:
                if (SharedPreferencesUtil.getInstance().getString("cookie") == null) {
                    LoginUtils.login(context);
                    return;
                }
                // Comments need at least two characters; for example "好" is rejected with the
                // "最少输入两个字" toast.
                if (mPubEd.getText().toString().length() >= 2) {
                    showDialog();
                    imm.hideSoftInputFromWindow(mPubEd.getWindowToken(), 0);
                    presenter.Pl(String.valueOf(id), mPubEd.getText().toString());
                } else {
                    ToastUtils.getInstance().showToast(getApplicationContext(), "最少输入两个字");
                }
                break;
            case R.id.video_usericon:
                // The stored user id (default -1) is compared with the author's id, so a user
                // tapping their own avatar gets a toast instead of opening their own space.
                if (SharedPreferencesUtil.getInstance().getInt("userid", -1) == userid) {
                    ToastUtils.getInstance().showToast(getApplicationContext(), "查看自己的信息请前往'我的'");
                } else {
                    startActivity(new Intent(HomeVideoActivity_bak.this, UserSpaceActivity.class).putExtra("id", userid));
                }
                break;
        }
    }

    /**
     * Starts playback, asking first when the network is mobile and the "play" setting (default
     * true) is on. In every branch, playback hides the cover and start button, records
     * cachedHeight, starts the video, shows the controller titled with the item title, and starts
     * the one-second network poll. In the asking branch all of this waits until the user confirms.
     */
    private void play() {
        // Worked case: on Wi-Fi with "play" true this is true, so the poll asks later if the phone
        // moves to mobile; already on mobile it is false, because the dialog below asks instead.
        askOnMobile = !NetWorkUtils.NetWorkisok(HomeVideoActivity_bak.this).equals("mobile") && SharedPreferencesUtil.getInstance().getBoolean("play", true);
        if (NetWorkUtils.NetWorkisok(HomeVideoActivity_bak.this).equals("mobile")) {
            if (SharedPreferencesUtil.getInstance().getBoolean("play", true)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(HomeVideoActivity_bak.this);
                builder.setMessage("是否使用移动网络播放");
                builder.setNegativeButton("取消", null);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The container is measured before its height is read, because this runs
                        // from a dialog click.
                        mVideoLayout.measure(0, 0);
                        cachedHeight = mVideoLayout.getHeight();
                        mPicIv.setVisibility(View.GONE);
                        mStartIv.setVisibility(View.GONE);
                        mVideoView.start();
                        mController.setVisibility(View.VISIBLE);
                        mController.setTitle(mContentTv.getText().toString());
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
        // QQ share results are passed to the SDK first, and resultCode 300 then refreshes both
        // favourite and follow states with the dialog shown.
        Tencent.onActivityResultData(requestCode, resultCode, data, new MyUiLinstener(this));
        // 未被 onActivityResultData 处理的 QQ 分享结果在此额外处理
        if (requestCode == 10100 && (resultCode == 10103 || resultCode == 10104 ||
                resultCode == 11103)) {
            Tencent.handleResultData(data, new MyUiLinstener(this));
        }
        if(resultCode==300){
            showDialog();
            presenter.isInfoCollect(String.valueOf(id));
            presenter.isUserCollect(userid);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onStart(MediaPlayer mediaPlayer) {

    }

    @Override
    public void onPause(MediaPlayer mediaPlayer) {

    }

    @Override
    public void onBufferingStart(MediaPlayer mediaPlayer) {

    }

    @Override
    public void onBufferingEnd(MediaPlayer mediaPlayer) {

    }
    /**
     * Saves the position and pauses; onRestart seeks back to it.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mVideoView != null) {
            current = mVideoView.getCurrentPosition();
            mVideoView.pause();
        }
    }
    @Override
    public void onScaleChange(boolean isFullscreen) {
        this.isFullscreen = isFullscreen;
        if (isFullscreen) {
            ViewGroup.LayoutParams layoutParams = mVideoLayout.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mVideoLayout.setLayoutParams(layoutParams);
            //GONE the unconcerned views to leave room for video and controller
            mBottomRl.setVisibility(View.GONE);
            mBackIv.setVisibility(View.GONE);
            linearLayoutManager.setScrollEnabled(false);
        } else {
            ViewGroup.LayoutParams layoutParams = mVideoLayout.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = cachedHeight;
            mVideoLayout.setLayoutParams(layoutParams);
            //VISIBLE the unconcerned views
            mBottomRl.setVisibility(View.VISIBLE);
            mBackIv.setVisibility(View.VISIBLE);
            linearLayoutManager.setScrollEnabled(true);
        }
    }

    @Override
    public void onBackPressed() {
        // In fullscreen the back key only leaves fullscreen, through setFullscreen(false), which
        // is expected to call back into onScaleChange; a second press finishes the screen.
        if (this.isFullscreen) {
            mVideoView.setFullscreen(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering the subscriber and removing the handler's messages before teardown stops
        // the network poll from running after the screen is gone.
        EventBus.getDefault().unregister(HomeVideoActivity_bak.this);
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        mVideoView.pause();
        // mVideoView is cleared after the pause, and the handler and onRestart both check for null
        // before using it.
        mVideoView = null;
    }

    @Override
    public void setOnItemClick(View v) {
        RouterUtils.dealShare(id,shareTitle,shareDescription,v,mSharePop,this,mTencent,wxApi,shareImage);
    }

    @Override
    protected void onProgressDialogCancel() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The separator view is hidden in landscape and shown again in any other orientation.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            view_split.setVisibility(View.GONE);
        } else {
            view_split.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventSecondPL(EventSecondPL eventSecondPL){
        for(InformationplBean plBean:informationplBeans){
            if(plBean.getId()==eventSecondPL.getcId()){
                plBean.setHuihf(plBean.getHuihf()+1);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventZanPL(EventZanPL eventZanPL){
        Log.i("拦截","拦截到事件");
        for(InformationplBean plBean:informationplBeans){
            if(plBean.getId()==eventZanPL.getZanId()){
                plBean.setHuipzan(plBean.getHuipzan()+1);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showDownloadedGif(String path) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration happens before super.onCreate and pairs with the unregister in onDestroy,
        // so the two @Subscribe methods receive events on the main thread while this screen
        // exists.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

}
