/*
 * Plays a red envelope's video full screen and polls playback every 10 ms through a Handler to
 * update a progress bar and message. Once playback passes 40% a verification code is shown,
 * animated on its first showing. When the video completes, nine code buttons appear; the tapped
 * button's text is sent to the presenter, and its callbacks show a success or error panel. The
 * fields code, money, accpetFlag, flagShopCode and isFirstAnimation are shared between the
 * Handler, the click handler and the presenter callbacks. On leaving, the activity returns result
 * 9997 with the money or 9998 with the code.
 */
package com.briterel.dakahao.extra.ui.activity.redenvelopes.square;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.briterel.dakahao.R;
import com.briterel.dakahao.base.BaseActivity;
import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.base.DakhApplocation;
import com.briterel.dakahao.extra.animation.OpenGL;
import com.briterel.dakahao.extra.bean.location.BeanAddress;
import com.briterel.dakahao.extra.bean.redenvelopes.square.BeanHongBaoDetail;
import com.briterel.dakahao.extra.presenter.redenvelopes.square.HongBaoVideoDetailPresenter;
import com.briterel.dakahao.extra.ui.view.CircleTextView;
import com.briterel.dakahao.extra.ui.view.redenvelopes.square.HongBaoDetailView;

public class HongBaoVideoActivity extends BaseActivity<BaseView, HongBaoVideoDetailPresenter> implements View.OnClickListener, HongBaoDetailView {

    private static final String TAG = HongBaoVideoActivity.class.getSimpleName();

    @BindView(R.id.videoview)
    VideoView mVideoView;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.pb)
    ProgressBar progressBar;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_msg)
    TextView tv_msg;
    @BindView(R.id.thumb)
    ImageView thumb;
    @BindView(R.id.tv_code)
    CircleTextView tv_code;
    @BindView(R.id.ll_code)
    LinearLayout ll_code;
    @BindView(R.id.tv_repeat)
    TextView tv_repeat;

    @BindView(R.id.code1)
    CircleTextView code1;
    @BindView(R.id.code2)
    CircleTextView code2;
    @BindView(R.id.code3)
    CircleTextView code3;
    @BindView(R.id.code4)
    CircleTextView code4;
    @BindView(R.id.code5)
    CircleTextView code5;
    @BindView(R.id.code6)
    CircleTextView code6;
    @BindView(R.id.code7)
    CircleTextView code7;
    @BindView(R.id.code8)
    CircleTextView code8;
    @BindView(R.id.code9)
    CircleTextView code9;

    @BindView(R.id.ll_error)
    RelativeLayout ll_error;
    @BindView(R.id.tv_error)
    TextView tv_error;

    @BindView(R.id.ll_success)
    RelativeLayout ll_success;
    @BindView(R.id.tv_success)
    TextView tv_success;

    long delayMillis = 20;
    /**
     * Playback position saved in onPause and restored in onResume; setViewProgress uses its own
     * local of the same name.
     */
    private int current = 0;
    BeanHongBaoDetail.Bean bean;
    OpenGL gl;
    /**
     * The %s is filled with the whole-number percentage followed by "%".
     */
    String msg = "请注意屏幕中出现的屏幕验证码,用于领取红包(%s)";

    /**
     * Stops each 10 ms tick from setting the code text again while it is already showing; it is
     * cleared at animation end and on retry.
     */
    private boolean flagShopCode = false;
    /**
     * Starts as the bean's video verification value and is replaced when initCodeSuccess delivers
     * a code from reloadCode.
     */
    private String code = "";
    /**
     * Set to true only by error(); onBackPressed uses it to choose between returning the money and
     * returning the code.
     */
    private boolean accpetFlag = false;
    /**
     * Stays "0" until accept() reads the amount from the server response.
     */
    private String money = "0";
    protected BeanAddress address;
    private boolean isFirstAnimation = true;

    /**
     * requestWindowFeature must be called before the window's content is set, so these flags come
     * ahead of super.onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //去除标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //去除状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_hong_bao_video;
    }

    @Override
    public boolean isStatusBarTransparent() {
        return false;
    }

    @Override
    protected int getStatusBarColor() {
        return 0;
    }

    @Override
    public void initViews() {

        tv_repeat.setOnClickListener(this);
        tv_success.setOnClickListener(this);

    }

    @Override
    public void initDatas() {
        // The caller must supply a Bundle under "data" holding "bean" and "location"; a missing
        // bundle throws on getSerializable.
        Bundle bundle = getIntent().getBundleExtra("data");
        bean = (BeanHongBaoDetail.Bean) bundle.getSerializable("bean");
        address = (BeanAddress) bundle.getSerializable("location");

        code = bean.getVideo_verification();
        code1.setOnClickListener(HongBaoVideoActivity.this);
        code2.setOnClickListener(HongBaoVideoActivity.this);
        code3.setOnClickListener(HongBaoVideoActivity.this);
        code4.setOnClickListener(HongBaoVideoActivity.this);
        code5.setOnClickListener(HongBaoVideoActivity.this);
        code6.setOnClickListener(HongBaoVideoActivity.this);
        code7.setOnClickListener(HongBaoVideoActivity.this);
        code8.setOnClickListener(HongBaoVideoActivity.this);
        code9.setOnClickListener(HongBaoVideoActivity.this);

        tv_error.setOnClickListener(HongBaoVideoActivity.this);

        tv_title.setText(bean.getTitle());

        back.setOnClickListener(HongBaoVideoActivity.this);
        Glide.with(context).load(bean.getVideo_cover_url()).into(thumb);

        gl = new OpenGL();
        // When the code animation ends the flag is cleared and message 0 hides the code 800 ms
        // later. A later tick past 40% can set the code visible again, but without animating it,
        // because isFirstAnimation is already false.
        gl.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                Log.i(TAG, "动画开始");
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Log.i(TAG, "动画结束");
                flagShopCode = false;
                handler.sendEmptyMessageDelayed(0, 800);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                Log.i(TAG, "动画重复");
            }
        });

        //通过代理服务器 获取视频链接
        String videouri = DakhApplocation.getProxy(this).getProxyUrl(bean.getVideo_url());
        mVideoView.setVideoURI(Uri.parse(videouri));

        // Completion stops the polling loop; only when packet_info is 3 does it fill the bar to
        // 1000, show "完成", the cover and the code choices.
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                handler.removeCallbacksAndMessages(null);
                if (bean.getPacket_info() == 3) {
                    progressBar.setProgress(1000);
                    tv_msg.setText("完成");
                    thumb.setVisibility(View.VISIBLE);
                    ll_code.setVisibility(View.VISIBLE);
                }
            }
        });
        mVideoView.start();
        // A fresh code is requested while playback starts, and message 1 starts the polling loop
        // 10 ms later.
        presenter.reloadCode(bean.getId());
        handler.sendEmptyMessageDelayed(1, 10);
    }


    /**
     * Message 0 hides the code view. Message 1 updates progress and posts itself again after 10
     * ms, so the loop runs until removeCallbacksAndMessages is called on completion or in
     * onDestroy.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    tv_code.clearAnimation();
                    tv_code.setVisibility(View.GONE);
                    break;
                case 1:
                    setViewProgress();
                    handler.sendEmptyMessageDelayed(1, 10);
                    break;
            }
        }
    };

    /**
     * Example: with duration 50000 and position 21000, position becomes 420 per mille, the text
     * shows 42% and the bar 420, and since 420 > 400 the code is shown. A duration of 0 or less,
     * before the video is prepared, leaves the views unchanged.
     */
    private void setViewProgress() {
        int duration = mVideoView.getDuration();
        int current = mVideoView.getCurrentPosition();
        if (bean.getPacket_info() == 3) {
            if (duration > 0) {
                // progress in per mille of the video duration
                long position = current * 1000L / duration;
                tv_msg.setText(String.format(msg, (int) ((position / 10)) + "%"));
                progressBar.setProgress((int) position);
                if (position > 400 && !flagShopCode) {
                    flagShopCode = true;
                    tv_code.setText((code));
                    tv_code.setVisibility(View.VISIBLE);
                    // The animation plays only on the first showing after start or after a retry
                    // resets isFirstAnimation.
                    if (isFirstAnimation) {
                        isFirstAnimation = false;
                        tv_code.startAnimation(gl);
                    }

                }
            }
        } else if (bean.getPacket_info() == 2) {
            tv_msg.setText("红包已领完");

        } else {
            tv_msg.setText("红包已领取");
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        if (mVideoView != null) {
            //暂停播放
            current = mVideoView.getCurrentPosition();
            mVideoView.pause();
        }

    }

    @Override
    public void onResume() {
        if (mVideoView != null) {
            //重新播放
            mVideoView.start();
            // Playback is started again and then moved back to the position saved in onPause.
            mVideoView.seekTo(current);
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // 释放播放器
        mVideoView.stopPlayback();
        if (handler != null) {
            // Removing all pending messages stops the 10 ms loop from touching views after the
            // activity is gone.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    public HongBaoVideoDetailPresenter initPresenter() {
        return new HongBaoVideoDetailPresenter(this, this, this);
    }

    @Override
    public void showError() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.code1:
            case R.id.code2:
            case R.id.code3:
            case R.id.code4:
            case R.id.code5:
            case R.id.code6:
            case R.id.code7:
            case R.id.code8:
            case R.id.code9:
                // Each code button sends its own label as the chosen code, together with the
                // location; the answer arrives in accept() or acceptError().
                showWaitDialog("正在领取");
                String text = ((TextView) v).getText().toString();
                presenter.accept(bean.getId().intValue(), address, text,
                        "0");
                break;
            case R.id.tv_success:
                Intent intent = new Intent();
                intent.putExtra("money", money);
                // Result 9997 carries the claimed money, the same result onBackPressed returns
                // once accpetFlag is set.
                setResult(9997, intent);
                finish();
                break;
            case R.id.tv_repeat:
            case R.id.tv_error:
                // A retry fetches a new code, hides all result panels, resets both code flags so
                // the code appears and animates again past 40%, restarts the polling loop stopped
                // at completion, and replays the video from the start.
                presenter.reloadCode(bean.getId());
                ll_code.setVisibility(View.GONE);
                ll_error.setVisibility(View.GONE);
                thumb.setVisibility(View.GONE);
                flagShopCode = false;
                isFirstAnimation = true;
                handler.sendEmptyMessageDelayed(1, 10);
                mVideoView.seekTo(0);
                mVideoView.start();
                break;
        }
    }

    @Override
    protected void onProgressDialogCancel() {
    }

    @Override
    public void error(int code, String Msg) {
        hideWaitDialog();
        accpetFlag = true;

    }

    @Override
    public void detail(BeanHongBaoDetail.Bean bean) {
    }

    @Override
    public void acceptError(String msg) {
        hideWaitDialog();
        ll_code.setVisibility(View.GONE);
        ll_error.setVisibility(View.VISIBLE);
    }

    @Override
    public void accept(JsonObject json) {
        hideWaitDialog();

        // The response must contain data.money; if it is missing, get returns null and the next
        // call throws.
        money = json.get("data").getAsJsonObject().get("money").getAsString();

        bean.setDiscounts_money(money);
        ll_code.setVisibility(View.GONE);
        ll_success.setVisibility(View.VISIBLE);
    }

    @Override
    public void initCodeSuccess(String code) {
        this.code = code;
    }

    @Override
    public void initCodeError(String msg) {

    }

    @Override
    public void onBackPressed() {
        // Without an earlier error() call the current code is returned with 9998; otherwise the
        // money is returned with 9997.
        if (!accpetFlag) {
            Intent intent2 = new Intent();
            intent2.putExtra("code", code);
            setResult(9998, intent2);
            finish();
        } else {
            Intent intent2 = new Intent();
            intent2.putExtra("money", money);
            setResult(9997, intent2);
            finish();
        }
        // finish() has already been called above; the base back handling runs afterwards as well.
        super.onBackPressed();
    }
}
