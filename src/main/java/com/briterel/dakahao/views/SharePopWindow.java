package com.briterel.dakahao.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.briterel.dakahao.R;

/**
 * 分享弹窗: the share sheet over the whole screen (layout pop_share). Its buttons — WeChat chat
 * (share_wx), WeChat Moments (share_wxfriend), QQ (share_qq), Qzone (share_qqzone), report (jubao),
 * cancel (share_cacel_tv) and the dimmed area above (share_top_rl) — are handed to the listener,
 * which decides what each does and closes the sheet. Type 1 is for web pages, shops and red
 * packets: there is no post to report, so the report button is hidden.
 */
public class SharePopWindow extends PopupWindow implements View.OnClickListener {

    private static final int[] BUTTONS = {R.id.share_wx, R.id.share_wxfriend, R.id.share_qq,
            R.id.share_qqzone, R.id.jubao, R.id.share_cacel_tv, R.id.share_top_rl};

    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void setOnItemClick(View v);
    }

    public SharePopWindow(Context context) {
        this(context, 0);
    }

    public SharePopWindow(Context context, int type) {
        super(LayoutInflater.from(context).inflate(R.layout.pop_share, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        View content = getContentView();
        for (int id : BUTTONS) {
            content.findViewById(id).setOnClickListener(this);
        }
        if (type == 1) {
            content.findViewById(R.id.jubao).setVisibility(View.GONE);
        }
        // A background lets the back key and touches outside close the sheet.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            onItemClickListener.setOnItemClick(v);
        } else {
            dismiss();
        }
    }
}
