/*
 * Shows one post's video page inside a pager. It reads a serialized post from its arguments, and
 * once its view exists and the page becomes visible, lazyLoad starts looping playback, fills in
 * author, title, like and comment counts, and wires the click handlers. Follow, like and
 * follow-status requests go to KfxFragmentPresenter, whose results come back through the
 * KfxItemView callbacks. Going back, comment input and the comment list are handed to the host
 * activity through KfxInter. Playback position is saved in onPause and restored in onResume, and
 * counts are kept in step with other screens through EventBus.
 */
package com.briterel.dakahao.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.bumptech.glide.Glide;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.briterel.dakahao.R;
import com.briterel.dakahao.base.BaseFragemnt;
import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.bean.KfxDetailBean;
import com.briterel.dakahao.bean.StatusInfoBean;
import com.briterel.dakahao.event.InputHideEvent;
import com.briterel.dakahao.event.UserCollectEvent;
import com.briterel.dakahao.extra.event.EventMainLikeCount;
import com.briterel.dakahao.extra.event.EventMainPLCount;
import com.briterel.dakahao.extra.ui.view.ImageTextView;
import com.briterel.dakahao.extra.utils.RouterUtils;
import com.briterel.dakahao.ui.activity.LoginActivity;
import com.briterel.dakahao.ui.activity.UserSpaceActivity;
import com.briterel.dakahao.ui.presenter.KfxFragmentPresenter;
import com.briterel.dakahao.ui.view.KfxItemView;
import com.briterel.dakahao.utils.LoginUtils;
import com.briterel.dakahao.utils.MyUiLinstener;
import com.briterel.dakahao.utils.SharedPreferencesUtil;
import com.briterel.dakahao.utils.ToastUtils;
import com.briterel.dakahao.views.FlowLikeView;
import com.briterel.dakahao.views.SharePopWindow;

import java.io.UnsupportedEncodingException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class KfxItemFragment extends BaseFragemnt<BaseView, KfxFragmentPresenter> implements KfxItemView, View.OnClickListener, SharePopWindow.OnItemClickListener {
    /**
     * Set true only by lazyLoad; it gates saving the position in onPause and the follow,
     * comment-input and comment-list actions, so they do nothing before the page has been filled.
     */
    private boolean isload;
    @BindView(R.id.kfx_usericon)
    ImageView mUserIconIv;
    @BindView(R.id.kfx_username)
    TextView mUserNameTv;
    @BindView(R.id.kfx_collect)
    TextView mCollectTv;
    @BindView(R.id.kfx_title)
    TextView mContentTv;
    @BindView(R.id.kfx_detail_zan)
    ImageTextView mZanTv;
    @BindView(R.id.kfx_detail_zan_fl)
    FlowLikeView mZanFl;
    @BindView(R.id.kfx_detail_pl)
    TextView mPlCountTv;
    @BindView(R.id.kfx_back)
    ImageView mBackIv;
    @BindView(R.id.kfx_share)
    ImageView mShareIv;
    @BindView(R.id.kfx_videoview)
    VideoView mVideoView;
    @BindView(R.id.kfx_videoview_back)
    ImageView mVideoViewBack;
    @BindView(R.id.prograss)
    ProgressBar mPrograssBar;
    @BindView(R.id.kfx_pl_tv)
    TextView mPlTv;
    @BindView(R.id.kfx_bottom_rl)
    RelativeLayout mBottomRl;
    IRecyclerView mList;
    /**
     * Host activity cast in onAttach; a host that does not implement KfxInter makes onAttach throw
     * ClassCastException.
     */
    private KfxInter inter;
    /**
     * Together with isViewCreated, the two conditions lazyLoad needs; the visibility callback and
     * onViewCreated may arrive in either order.
     */
    private boolean isUIVisible;
    private boolean isViewCreated;
    private IWXAPI wxApi;
    private Tencent mTencent;
    private SharePopWindow mSharePop;
    private KfxDetailBean.DataBean bean;
    /**
     * Playback position in milliseconds captured by onPause, or -1 when there is nothing to
     * restore; onResume consumes it and resets it to -1.
     */
    private int currtetime ;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (mVideoView != null) {
            mVideoView.pause();
        }
        mVideoView = null;
        // After this, KfxInter calls from onClick go to the host.
        inter = (KfxInter) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Reset before super.onCreate so each new instance starts unloaded with no saved position.
        isload=false;
        currtetime=-1;
        super.onCreate(savedInstanceState);
        // The arguments must hold a KfxDetailBean.DataBean under "data"; every later method reads
        // this bean, and without arguments getArguments returns null and this line throws.
        bean = (KfxDetailBean.DataBean) getArguments().getSerializable("data");
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_item_kfx;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Pauses on every visibility change, shown or hidden; lazyLoad restarts playback when the
        // page is shown again.
        if (mVideoView != null)
            mVideoView.pause();
        if (isVisibleToUser) {
            isUIVisible = true;
            // Visibility may arrive before the view exists; lazyLoad then returns and runs later
            // from onViewCreated.
            lazyLoad();
        } else {
            isUIVisible = false;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
        lazyLoad();
    }

    private void lazyLoad() {
        // Example: setUserVisibleHint(true) before onViewCreated sets isUIVisible but loads
        // nothing; onViewCreated then sets isViewCreated and the page loads.
        if (isViewCreated && isUIVisible) {
            isload=true;
            mPrograssBar.setVisibility(View.VISIBLE);
            mCollectTv.setOnClickListener(this);
            mBackIv.setOnClickListener(this);
            mZanTv.setOnClickListener(this);
            mPlTv.setOnClickListener(this);
            mShareIv.setOnClickListener(this);
            mPlCountTv.setOnClickListener(this);
            mVideoView.setVideoURI(Uri.parse(bean.getWl_url()));
            mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mPrograssBar.setVisibility(View.GONE);
                    mp.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT);
                }
            });
            mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Restarting the same player on completion makes the video loop.
                    mp.start();
                }
            });
            mVideoView.seekTo(0);
            mZanTv.setText(" " + bean.getGive_zan());
            mContentTv.setText(bean.getTitle());
            Glide.with(getContext()).load(bean.getHeadimg()).into(mUserIconIv);
            mUserIconIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Compares the id stored under "userid" (default -1) with the post author;
                    // tapping your own avatar shows a toast instead of opening the user space.
                    if (SharedPreferencesUtil.getInstance().getInt("userid", -1) == bean.getUser_id()) {
                        ToastUtils.getInstance().showToast(getContext().getApplicationContext(), "查看自己的信息请前往'我的'");
                    } else {
                        startActivity(new Intent(getContext(), UserSpaceActivity.class).putExtra("id", bean.getUser_id()));
                    }
                }
            });
            mUserNameTv.setText(bean.getUname());
            mUserNameTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SharedPreferencesUtil.getInstance().getInt("userid", -1) == bean.getUser_id()) {
                        ToastUtils.getInstance().showToast(getContext().getApplicationContext(), "查看自己的信息请前往'我的'");
                    } else {
                        startActivity(new Intent(getContext(), UserSpaceActivity.class).putExtra("id", bean.getUser_id()));
                    } }
            });
            // Concatenating with an empty string turns the int count into text; setText with a
            // bare int would be read as a resource id.
            mPlCountTv.setText("" + bean.getComment());

            mVideoView.start();
            mVideoViewBack.setVisibility(View.GONE);
            // Follow status is queried only when a cookie is stored; the answer arrives in
            // showCollectTrue.
            if (SharedPreferencesUtil.getInstance().getString("cookie") != null) {
                presenter.isUserCollect(bean.getUser_id());
            }
            // Clearing the flag means a later onViewCreated does not reload; only a fresh
            // setUserVisibleHint(true) loads the page again.
            isUIVisible = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mVideoView!=null){
            mVideoView.pause();
            // The position is recorded only after lazyLoad, so onResume never restarts a page that
            // was never shown.
            if (isload)
            currtetime= mVideoView.getCurrentPosition();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Example: paused at 4200 ms, onResume seeks to 4200, resets currtetime to -1 so a second
        // onResume does not seek again, then restarts playback.
        if (currtetime!=-1){
            mPrograssBar.setVisibility(View.VISIBLE);
            mVideoView.seekTo(currtetime);
            currtetime=-1;
            mVideoView.start();

        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initDatas() {
        // Registers with the WeChat SDK and creates the QQ client; setOnItemClick passes both to
        // the share routine.
        wxApi = WXAPIFactory.createWXAPI(getContext(), "WECHAT_APP_ID_PLACEHOLDER", true);
        wxApi.registerApp("WECHAT_APP_ID_PLACEHOLDER");
        mTencent = Tencent.createInstance("QQ_APP_ID_PLACEHOLDER", getContext());
        mSharePop = new SharePopWindow(getContext());
        mSharePop.setOnItemClickListener(this);
    }

    @Override
    public KfxFragmentPresenter initPresenter() {
        // The fragment is passed as both view and lifecycle holder; results return through
        // showZan, showCollectTrue, startlogin and showError.
        return new KfxFragmentPresenter(this, getContext(), this);
    }

    @Override
    public void showZan(StatusInfoBean infoBean) {
        // Closes the dialog opened in onClick before presenter.zan.
        dimissDialog();
        if (infoBean.getError() != null) {
            try {
                // The error text is encoded with the platform charset and decoded as UTF-8 before
                // showing it.
                ToastUtils.getInstance().showToast(getContext().getApplicationContext(), new String(infoBean.getError().getBytes(), "utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            // Example: lazyLoad sets " 12", trim gives "12" and the label becomes "13" without the
            // leading space; non-numeric text would throw NumberFormatException.
            mZanTv.setText("" + (Integer.parseInt(mZanTv.getText().toString().trim()) + 1));
            mZanFl.addLikeView();
            // Tells other screens which post id gained a like.
            EventBus.getDefault().post(new EventMainLikeCount(bean.getId()));
        }
    }

    @Override
    public void showCollectTrue(String code) {
        dimissDialog();
        // The code value picks the branch: this label posts UserCollectEvent(2), the next posts
        // UserCollectEvent(1), and any other value only shows the followed state, with no event or
        // toast.
        if (code.equals("+关注")) {
            EventBus.getDefault().post(new UserCollectEvent(2));
            mCollectTv.setText(code);
            mCollectTv.setBackground(getResources().getDrawable(R.drawable.collect_back));
            ToastUtils.getInstance().showToast(getContext().getApplicationContext(), "取消成功");

        } else if (code.equals("已关注")) {
            EventBus.getDefault().post(new UserCollectEvent(1));
            mCollectTv.setText(code);
            mCollectTv.setBackground(getResources().getDrawable(R.drawable.collect_back_92));
            ToastUtils.getInstance().showToast(getContext().getApplicationContext(), "关注成功");
        } else {
            mCollectTv.setText("已关注");
            mCollectTv.setBackground(getResources().getDrawable(R.drawable.collect_back_92));
        }
    }

    @Override
    public void startlogin() {
        dimissDialog();
        ToastUtils.getInstance().showToast(getContext().getApplicationContext(), "登陆信息已失效，请重新登陆");
        // Opens login single-top with extra "from" set to 2; onActivityResult re-queries follow
        // status when the result code is 300.
        startActivity(new Intent(getContext(), LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).putExtra("from", 2));
    }

    @Override
    public void showError() {
        dimissDialog();
        showErrors();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.kfx_back:
                inter.back();
                break;
            case R.id.kfx_collect:
                // With no cookie stored, LoginUtils.login replaces the request; the same check
                // guards like and comment input.
                if (SharedPreferencesUtil.getInstance().getString("cookie")== null) {
                    LoginUtils.login(getActivity());
                } else {
                    if (isload) {
                        showDialog();
                        // The current label decides the request: the unfollowed label sends
                        // collect and any other text sends decollect.
                        if (mCollectTv.getText().equals("+关注")) {
                            presenter.collect(bean.getUser_id());
                        } else {
                            presenter.decollect(bean.getUser_id());
                        }
                    }
                }
                break;

            case R.id.kfx_share:
                // Shown at the top, anchored on the back icon; a chosen item comes back through
                // setOnItemClick.
                mSharePop.showAtLocation(mBackIv, Gravity.TOP, 0, 0);
                break;
            case R.id.kfx_detail_zan:
                if (SharedPreferencesUtil.getInstance().getString("cookie") == null) {
                    LoginUtils.login(getActivity());
                } else {
                    showDialog();
                    presenter.zan(1, bean.getId());
                }
                break;
            case R.id.kfx_pl_tv:
                if (SharedPreferencesUtil.getInstance().getString("cookie") == null) {
                    LoginUtils.login(getActivity());
                } else {
                    if (isload) {
                        // Hides the bottom bar and like button while the host shows comment input;
                        // InputHideEvent brings them back.
                        mBottomRl.setVisibility(View.GONE);
                        mZanTv.setVisibility(View.GONE);
                        inter.showPlRl(bean.getId());
                    }
                }
                break;
            case R.id.kfx_detail_pl:
                if (isload) {
                    inter.showPllist(bean.getId());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 300 re-queries follow status under a dialog.
        if (resultCode == 300) {
            showDialog();
            presenter.isUserCollect(bean.getUser_id());
        }
        // Every result goes to the Tencent SDK; for request code 10100 with one of the three
        // listed result codes the data is also handled directly.
        Tencent.onActivityResultData(requestCode, resultCode, data, new MyUiLinstener(getContext()));
        if (requestCode == 10100 && (resultCode == 10103 || resultCode == 10104 || resultCode == 11103)) {
            Tencent.handleResultData(data, new MyUiLinstener(getContext()));
        }
    }

    @Subscribe
    public void onEventMainThread(InputHideEvent event) {
        mBottomRl.setVisibility(View.VISIBLE);
        mZanTv.setVisibility(View.VISIBLE);

    }

    @Override
    public void setOnItemClick(View view) {
        // Shares the post id, title, letters and title image through the chosen item of the share
        // window.
        RouterUtils.dealShare(bean.getId(), bean.getTitle(), bean.getLetters(), view, mSharePop, getActivity(), mTencent, wxApi, bean.getTitleimg());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventMainPLCount(EventMainPLCount event) {
        // Only the page showing the commented post counts the comment.
        if (event.getId() != bean.getId()) {
            return;
        }
        // Example: a count of 7 becomes 8 in both the bean and the label.
        bean.setComment(bean.getComment() + 1);
        mPlCountTv.setText("" + bean.getComment());
    }

    /**
     * Contract the host activity must implement; the id passed is the post id from the bean.
     */
    public interface KfxInter {
        void back();

        void showPlRl(int id);

        void showPllist(int id);
    }
}
