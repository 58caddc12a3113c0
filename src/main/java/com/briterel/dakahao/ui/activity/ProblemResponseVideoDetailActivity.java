/*
 * Shows one answer to a question, with its video, its author and a paged list of comments, and
 * lets a logged-in user comment on the answer and follow or unfollow the author. initDatas asks
 * the presenter for the answer detail and for comment page 0. The presenter then calls back
 * showDetail, showComment, showPl, showCollectTrue, startlogin or showError, which fill the header
 * views and the list. showDetail stores the video URL and author id that the start tap and follow
 * tap use later. Playback starts from the start image, a Handler watches the network once a
 * second, and onScaleChange swaps between a full-screen video and the normal layout.
 */
package com.briterel.dakahao.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.bumptech.glide.Glide;
import com.universalvideoview.UniversalMediaController;
import com.universalvideoview.UniversalVideoView;
import com.briterel.dakahao.R;
import com.briterel.dakahao.base.BasePresenter;
import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.base.ToolbarBaseActivity;
import com.briterel.dakahao.bean.AnswerDetail;
import com.briterel.dakahao.bean.ProblemComment;
import com.briterel.dakahao.bean.ProblemPlBean;
import com.briterel.dakahao.event.UserCollectEvent;
import com.briterel.dakahao.ui.adapter.ARecyclerBaseAdapter;
import com.briterel.dakahao.ui.adapter.ProblemResponseCommentAdapter;
import com.briterel.dakahao.ui.presenter.ProblemResponseDetailPresenter;
import com.briterel.dakahao.ui.view.ProblemResponseDetailView;
import com.briterel.dakahao.ui.widget.footer.LoadMoreFooterView;
import com.briterel.dakahao.utils.LoginUtils;
import com.briterel.dakahao.utils.NetWorkUtils;
import com.briterel.dakahao.utils.SharedPreferencesUtil;
import com.briterel.dakahao.utils.ToastUtils;

import java.io.UnsupportedEncodingException;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as the presenter's view, as the click handler for the comment button, follow label,
 * author icon and start image, and as the video view's callback for full-screen changes.
 */
public class ProblemResponseVideoDetailActivity extends ToolbarBaseActivity<BaseView, ProblemResponseDetailPresenter> implements ProblemResponseDetailView, View.OnClickListener, UniversalVideoView.VideoViewCallback {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.problem_comment_recycler)
    IRecyclerView mList;

    @BindView(R.id.problem_comment_pub_ed)
    EditText mPubEd;

    @BindView(R.id.problem_comment_pub_btn)
    Button mPubBtn;

    @BindView(R.id.problem_comment_bottom_rl)
    RelativeLayout mBottomRlRl;

    private TextView mCollectTv;
    private ImageView mUserIconIv;
    private ImageView mUserVIv;
    private TextView mUserNameTv;
    private TextView mUserSignTv;
    private TextView mTitleTv;
    private TextView mResponseTv;
    private TextView mResponseCountTv;
    private TextView mContentTv;
    private TextView mTimeTv;

    /**
     * Zero-based page of comments last requested; each load-more request increments it first, and
     * it is never reset.
     */
    private int page = 0;
    private ARecyclerBaseAdapter adapter;
    private InputMethodManager imm;
    private LoadMoreFooterView loadMoreFooterView;
    /**
     * Author id taken from the answer detail; it stays 0 until showDetail runs and is passed to
     * the follow calls and the user space screen.
     */
    private int userid;
    /**
     * Cleared when the detail reports comment_info 1, after which the comment button does nothing.
     */
    private boolean canpl = true;

    /**
     * Playback position saved in onPause and sought back to in onRestart.
     */
    private int current;

    @BindView(R.id.videoview)
    UniversalVideoView mVideoView;

    @BindView(R.id.media_controller)
    UniversalMediaController mController;

    @BindView(R.id.start)
    ImageView mStartIv;

    @BindView(R.id.lll)
    LinearLayout mll;
    @BindView(R.id.llll)
    LinearLayout mllll;

    @BindView(R.id.video_rl)
    RelativeLayout mVideoRl;

    private boolean isFullscreen;
    /**
     * Container height recorded just before playback starts; leaving full screen restores it,
     * because the full-screen branch overwrites the height with MATCH_PARENT.
     */
    private int cachedHeight;

    /**
     * Null until showDetail sets it; while null, the start tap is ignored.
     */
    private String videourl;

    @Override
    protected int getToolbarColor() {
        return getResources().getColor(R.color.textblue);
    }

    @Override
    protected void goBack() {
        onBackPressed();
    }


    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.textblue);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_problem_videocomment_detail;
    }

    @Override
    public void initDatas() {
        // Dismissed again by showDetail or showError; both requests read the answer id from the
        // intent extra "id", or -1 when it is absent.
        showDialog();
        presenter.answerDetail(getIntent().getIntExtra("id", -1));
        presenter.answerCommentList(page, getIntent().getIntExtra("id", -1));
    }

    @Override
    public void initViews() {
        mStartIv.setOnClickListener(this);
        mVideoView.setMediaController(mController);
        mVideoView.setVideoViewCallback(this);
        // Hidden until playback begins; each start path in onClick makes it visible.
        mController.setVisibility(View.GONE);
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        mPubBtn.setOnClickListener(this);
        mTitleTv = findViewById(R.id.problem_commect_head_title);
        mResponseTv = findViewById(R.id.problem_commect_head_resopnse);
        mResponseCountTv = findViewById(R.id.problem_commect_head_count);
        mUserIconIv = findViewById(R.id.problem_commect_head_usericon);
        mUserIconIv.setOnClickListener(this);
        mUserVIv = findViewById(R.id.problem_commect_head_v);
        mUserNameTv = findViewById(R.id.problem_commect_head_username);
        mUserSignTv = findViewById(R.id.problem_commect_head_usersign);
        mCollectTv = findViewById(R.id.problem_commect_head_collect);
        mContentTv = findViewById(R.id.problem_commect_head_content);
        mTimeTv = findViewById(R.id.problem_commect_head_time);
        mList.setLayoutManager(new LinearLayoutManager(this));
        // Read back from the list so that load-more can check the footer status that showComment
        // and showPl set.
        loadMoreFooterView = (LoadMoreFooterView) mList.getLoadMoreFooterView();
        mList.setRefreshEnabled(false);
        mList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (loadMoreFooterView.canLoadMore()) {
                    // Pre-increment: the first load-more asks for page 1, since page 0 came from
                    // initDatas.
                    presenter.answerCommentList(++page, getIntent().getIntExtra("id", -1));
                }
            }
        });
        mCollectTv.setOnClickListener(this);

    }

    @Override
    public BasePresenter initPresenter() {
        return new ProblemResponseDetailPresenter(this, this, this);
    }

    @Override
    public void showError() {
        dimissDialog();
        showErrors();
    }

    @Override
    public void showDetail(AnswerDetail detail) {
        dimissDialog();
        try {
            // Each text is encoded to bytes in the platform default charset and decoded again as
            // UTF-8. The charset-name constructor declares UnsupportedEncodingException, caught
            // below; if it is thrown, every field set after the failing line, the video URL
            // included, stays unset.
            mTitleTv.setText(new String(detail.getData().getProblem_title().getBytes(), "utf-8"));
            mResponseCountTv.setText(detail.getData().getAnswer_count() + "回答");
            Glide.with(this).load(detail.getData().getTupload()).into(mUserIconIv);
            // The badge is only ever made visible here, never hidden.
            if (detail.getData().getMeberf() == 1) {
                mUserVIv.setVisibility(View.VISIBLE);
            }
            userid = detail.getData().getUser_id();

            // Follow status is requested only when a cookie is stored; the reply arrives through
            // showCollectTrue.
            if (SharedPreferencesUtil.getInstance().getString("cookie") != null) {
                presenter.isUserCollect(userid);
            }
            mUserNameTv.setText(new String(detail.getData().getUname().getBytes(), "utf-8"));
            mUserSignTv.setText(new String(detail.getData().getAutograph().getBytes(), "utf-8"));
            mContentTv.setText(new String(detail.getData().getContent().getBytes(), "utf-8"));
            // Author id 0 turns the label into a read and like count in grey; any other id styles
            // it as a follow button.
            if(detail.getData().getUser_id()==0)
            {
                mCollectTv.setText("阅读" + detail.getData().getAnswer_read() + "·赞" + detail.getData().getAnswer_like_count());
                mCollectTv.setTextColor(getResources().getColor(R.color.text92));
            }else {
                mCollectTv.setText("关注");
                mCollectTv.setPadding(20,8,20,8);
                mCollectTv.setTextColor(Color.WHITE);
                mCollectTv.setBackground(getResources().getDrawable(R.drawable.collect_back));
            }
            // comment_info 1 closes commenting: canpl turns the button into a no-op, and the input
            // is disabled and loses its key listener.
            if (detail.getData().getComment_info() == 1) {
                canpl = false;
                mPubEd.setHint("该用户禁止评论");
                mPubEd.setEnabled(false);
                mPubEd.setFocusable(false);
                mPubEd.setKeyListener(null);
                mPubBtn.setBackground(getResources().getDrawable(R.drawable.collect_back_92));
            }

            mTimeTv.setText(detail.getData().getAnswer_time() + "发表");
            videourl=detail.getData().getUrl();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showDownloadedGif(String path) {

    }

    @Override
    public void showComment(ProblemComment detail) {
        // A null adapter means this is the first page. An empty list sets the footer to THE_END
        // with "暂无评论"; otherwise the footer is hidden so later pages can load.
        if (adapter == null) {
            adapter = new ProblemResponseCommentAdapter(this, detail.getData());
            mList.setIAdapter(adapter);
            if (detail.getData().size() < 1) {
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                loadMoreFooterView.setLoadText("暂无评论");
            } else {
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
            }
        } else {
            if (detail.getData().size() > 0) {
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                adapter.addAll(detail.getData());
                ToastUtils.getInstance().showToast(getApplicationContext(), "加载了" + detail.getData().size() + "条评论");
            } else {
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                loadMoreFooterView.setLoadText("没有更多了");
            }
        }
    }

    @Override
    public void showCollectTrue(String data) {
        // Closes the dialog opened by the follow tap. The reply text picks the branch: "关注" shows
        // the unfollowed state and posts UserCollectEvent(2), and "已关注" shows the followed state
        // and posts UserCollectEvent(1). Any other text only sets the label to "已关注", with no
        // toast or event.
        dimissDialog();
        if (data.equals("关注")) {
            EventBus.getDefault().post(new UserCollectEvent(2));
            mCollectTv.setText(data);
            mCollectTv.setBackground(getResources().getDrawable(R.drawable.collect_back));
            ToastUtils.getInstance().showToast(getApplicationContext(), "取消成功");
        } else if (data.equals("已关注")) {
            EventBus.getDefault().post(new UserCollectEvent(1));
            mCollectTv.setText(data);
            mCollectTv.setBackground(getResources().getDrawable(R.drawable.collect_back_92));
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
        startActivity(new Intent(this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).putExtra("from", 2));
    }

    @Override
    public void showPl(ProblemPlBean detail) {
        // Appends to the adapter that showComment creates; without one, the comment list is
        // requested again.
        if (adapter == null) {
            // Re-requests the current page, so the list is built by showComment instead.
            presenter.answerCommentList(page, getIntent().getIntExtra("id", -1));
        } else {
            adapter.add(detail.getData());
        }
        mPubEd.setText("");
        // toggleSoftInput flips the keyboard, which closes it when it is still open from typing.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        // Resets the footer so that load-more can run again after a comment is posted.
        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
        loadMoreFooterView.setLoadText("下拉加载更多");
    }

    /**
     * Set on the start tap: true when the video started off the mobile network while the "play"
     * setting asks before playing on it, so the watcher asks once the phone switches to it.
     */
    private boolean askOnMobile;
    /**
     * Network watcher started when playback starts. It re-posts itself every 1000 ms until, with
     * askOnMobile set, NetWorkisok returns "mobile". Then it pauses, asks, and stops re-posting.
     * The message's `what` is not inspected.
     */
    private Handler mHandler =new Handler()
    {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(askOnMobile && NetWorkUtils.NetWorkisok(getApplicationContext()).equals("mobile"))
            {
                mVideoView.pause();
                AlertDialog.Builder builder = new AlertDialog.Builder(ProblemResponseVideoDetailActivity.this);
                builder.setMessage("是否使用移动网络播放");
                builder.setNegativeButton("取消",null);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mVideoView.start();
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
                // Only the two buttons close this dialog: 取消 leaves the video paused and 确定
                // resumes it. No further message is posted on this path, so the watcher ends.
                dialog.setCancelable(false);
            }else {
                mHandler.sendEmptyMessageDelayed(1,1000);
            }
        }
    };


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.problem_comment_pub_btn:
                // A comment is sent only when commenting is open, a cookie is stored and the text
                // has at least one character; for example, an empty input only shows a toast.
                if (canpl) {
                    if (SharedPreferencesUtil.getInstance().getString("cookie") == null) {
                        LoginUtils.login(context);
                    } else if (mPubEd.getText().toString().length() < 1) {
                        ToastUtils.getInstance().showToast(getApplicationContext(), "最少输入一个字");
                    } else {
                        presenter.addComment(getIntent().getIntExtra("id", -1), mPubEd.getText().toString());
                    }
                }
                break;
            case R.id.problem_commect_head_collect:
                if (SharedPreferencesUtil.getInstance().getString("cookie") == null) {
                    LoginUtils.login(context);
                } else {
                    showDialog();
                    // The label text decides the call: "关注" follows, and any other text, including
                    // the read and like count shown for author id 0, calls decollect.
                    if (mCollectTv.getText().equals("关注")) {
                        presenter.collect(userid);
                    } else {
                        presenter.decollect(userid);
                    }
                }
                break;
            case R.id.problem_commect_head_usericon:
                // Passes 0 if tapped before the detail has loaded.
                startActivity(new Intent(this, UserSpaceActivity.class).putExtra("id", userid));
                break;
            case R.id.start:
                if (videourl == null) {
                    break;
                }

                // Example: on a non-mobile connection with "play" unset (default true),
                // askOnMobile becomes true. On mobile data it is false, since the dialog below has
                // already asked.
                askOnMobile = !NetWorkUtils.NetWorkisok(this).equals("mobile") && SharedPreferencesUtil.getInstance().getBoolean("play", true);
                // Three paths follow. On mobile with "play" true, playback waits for the dialog's
                // 确定. On mobile with "play" false, and off mobile, it starts at once. Each path
                // records cachedHeight, hides the start image and starts the one-second watcher.
                if (NetWorkUtils.NetWorkisok(this).equals("mobile")) {

                    if (SharedPreferencesUtil.getInstance().getBoolean("play", true)) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(ProblemResponseVideoDetailActivity.this);
                        builder.setMessage("是否使用移动网络播放");
                        builder.setNegativeButton("取消", null);
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Recorded before playback so that onScaleChange has a height to
                                // restore.
                                cachedHeight = mVideoRl.getHeight();
                                mStartIv.setVisibility(View.GONE);
                                mVideoView.setVideoURI(Uri.parse(videourl));
                                mVideoView.start();
                                mController.setVisibility(View.VISIBLE);
                                mController.setTitle(mContentTv.getText().toString());
                                // askOnMobile is false on this path, so the watcher keeps
                                // re-posting until onDestroy removes its messages.
                                mHandler.sendEmptyMessageDelayed(1, 1000);
                            }
                        });
                        AlertDialog dialog = builder.create();
                        dialog.show();
                        dialog.setCancelable(false);
                    } else {
                        mHandler.sendEmptyMessageDelayed(1, 1000);
                        cachedHeight = mVideoRl.getHeight();
                        mStartIv.setVisibility(View.GONE);
                        mVideoView.setVideoURI(Uri.parse(videourl));
                        mVideoView.start();
                        mController.setVisibility(View.VISIBLE);
                        mController.setTitle(mContentTv.getText().toString());
                    }
                } else {
                    mHandler.sendEmptyMessageDelayed(1,1000);
                    mStartIv.setVisibility(View.GONE);
                    cachedHeight = mVideoRl.getHeight();
                    mVideoView.setVideoURI(Uri.parse(videourl));
                    mVideoView.start();
                    mController.setVisibility(View.VISIBLE);
                    mController.setTitle(mContentTv.getText().toString());
                }

                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The position is saved before pausing so that onRestart can seek back to it; the null
        // check covers fields cleared by the binding's unbind.
        if (mVideoView != null) {
            current = mVideoView.getCurrentPosition();
            mVideoView.pause();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (mVideoView != null) {
            // Seeks without calling start, so the video stays paused after the activity returns.
            mVideoView.seekTo(current);
        }
    }

    @Override
    protected void onDestroy() {
        // Drops pending watcher messages so that the handler stops re-posting and touching views
        // after the activity ends.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onScaleChange(boolean isFullscreen) {
        // Leaving full screen sets the height to cachedHeight, which is still 0 if playback never
        // started.
        this.isFullscreen = isFullscreen;
        if (isFullscreen) {
            ViewGroup.LayoutParams layoutParams = mVideoRl.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mVideoRl.setLayoutParams(layoutParams);
            mll.setVisibility(View.GONE);
            mllll.setVisibility(View.GONE);
            mList.setVisibility(View.GONE);
            mToolbar.setVisibility(View.GONE);
            mBottomRlRl.setVisibility(View.GONE);
        } else {
            ViewGroup.LayoutParams layoutParams = mVideoRl.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = this.cachedHeight;
            mVideoRl.setLayoutParams(layoutParams);
            mll.setVisibility(View.VISIBLE);
            mllll.setVisibility(View.VISIBLE);
            mList.setVisibility(View.VISIBLE);
            mToolbar.setVisibility(View.VISIBLE);
            mBottomRlRl.setVisibility(View.VISIBLE);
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
    public boolean isStatusBarTransparent() {
        return false;
    }

    @Override
    protected String getSubTitleName() {
        return "回答详情";
    }

    @Override
    protected int getSubTitleColor() {
        return Color.WHITE;
    }

    @Override
    public void onPause(MediaPlayer mediaPlayer) {

    }
}
