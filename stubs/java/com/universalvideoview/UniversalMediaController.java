/*
 * Stand-in for the UniversalVideoView library (com.universalvideoview), not served: the bar over a
 * UniversalVideoView with a play/pause button, the title and a fullscreen button.
 */
package com.universalvideoview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class UniversalMediaController extends FrameLayout {
    private final TextView playButton;
    private final TextView titleView;
    private final TextView fullscreenButton;
    private UniversalVideoView videoView;

    public UniversalMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only play/pause, the title and fullscreen are built: there is no seek bar, no time
        // display and no auto-hide, all of which the library's controller has.
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(0x99000000);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        bar.setPadding(padding, padding, padding, padding);
        playButton = button(context);
        titleView = button(context);
        fullscreenButton = button(context);
        bar.addView(playButton);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bar.addView(fullscreenButton);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoView == null) {
                    return;
                }
                if (videoView.isPlaying()) {
                    videoView.pause();
                } else {
                    videoView.start();
                }
            }
        });
        fullscreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoView != null) {
                    videoView.setFullscreen(!videoView.isFullscreen());
                }
            }
        });
        update();
    }

    private static TextView button(Context context) {
        TextView view = new TextView(context);
        view.setTextColor(Color.WHITE);
        view.setPadding(16, 0, 16, 0);
        view.setSingleLine(true);
        return view;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    void setVideoView(UniversalVideoView videoView) {
        this.videoView = videoView;
        update();
    }

    /** Shows the video view's state on the buttons. */
    void update() {
        boolean playing = videoView != null && videoView.isPlaying();
        playButton.setText(playing ? "暂停" : "播放");
        fullscreenButton.setText(videoView != null && videoView.isFullscreen() ? "退出全屏" : "全屏");
    }
}
