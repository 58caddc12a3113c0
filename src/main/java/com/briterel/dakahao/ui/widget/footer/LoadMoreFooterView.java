package com.briterel.dakahao.ui.widget.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载更多 footer of an IRecyclerView list (root of layout_irecyclerview_load_more_footer). GONE:
 * nothing shown, ready to load the next page. LOADING: a spinner and "加载中...". THE_END: the end
 * text ("没有更多了" unless a screen set its own with setLoadText); no more pages are asked for.
 */
public class LoadMoreFooterView extends LinearLayout {

    public enum Status {
        GONE, LOADING, THE_END
    }

    private static final String DEFAULT_END_TEXT = "没有更多了";

    private final ProgressBar progressBar;
    private final TextView textView;
    private Status status = Status.GONE;
    private String endText = DEFAULT_END_TEXT;

    public LoadMoreFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        addView(progressBar);
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(0xFF999999);
        // The space is the text's own, so a GONE footer takes no room.
        textView.setPadding(padding, padding, padding, padding);
        addView(textView);
        show();
    }

    public void setStatus(Status status) {
        this.status = status;
        show();
    }

    /** The text shown at THE_END, at once when the footer is already there. */
    public void setLoadText(String text) {
        endText = text;
        show();
    }

    /** True only in GONE: not already loading and not at the end. */
    public boolean canLoadMore() {
        return status == Status.GONE;
    }

    private void show() {
        switch (status) {
            case LOADING:
                progressBar.setVisibility(View.VISIBLE);
                textView.setVisibility(View.VISIBLE);
                textView.setText("加载中...");
                break;
            case THE_END:
                progressBar.setVisibility(View.GONE);
                textView.setVisibility(View.VISIBLE);
                textView.setText(endText);
                break;
            default:
                progressBar.setVisibility(View.GONE);
                textView.setVisibility(View.GONE);
                break;
        }
    }
}
