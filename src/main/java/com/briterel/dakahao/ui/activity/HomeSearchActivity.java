/*
 * Search screen with two modes, chosen by the "from" intent extra. With value 1 it requests a
 * problem list through presenter.problemFind and shows it with ProblemFindAdapter. Otherwise it
 * shows saved search history as tappable tags and runs keyword searches through
 * presenter.homeSearch with HomeSearchAdapter. Searches from the button, a history tag or
 * load-more all go through the presenter. The HomeSearchView callbacks showSearchList and
 * showError close the loading dialog and render results. page, nowsearch and adapter form shared
 * state: a new search resets page to 0 and adapter to null so the next result replaces the list,
 * while load-more increments page and appends. History is kept in shared preferences under
 * "homehistory" as one comma-joined string.
 */
package com.briterel.dakahao.ui.activity;

import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.briterel.dakahao.R;
import com.briterel.dakahao.base.BaseActivity;
import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.bean.HomeSearchBean;
import com.briterel.dakahao.ui.adapter.ARecyclerBaseAdapter;
import com.briterel.dakahao.ui.adapter.HomeSearchAdapter;
import com.briterel.dakahao.ui.adapter.ProblemFindAdapter;
import com.briterel.dakahao.ui.presenter.HomeSearchPresenter;
import com.briterel.dakahao.ui.view.HomeSearchView;
import com.briterel.dakahao.ui.widget.footer.LoadMoreFooterView;
import com.briterel.dakahao.utils.KeyBoardUtils;
import com.briterel.dakahao.utils.NetWorkUtils;
import com.briterel.dakahao.utils.SharedPreferencesUtil;
import com.briterel.dakahao.utils.ToastUtils;
import com.briterel.dakahao.views.FlowLayout;

public class HomeSearchActivity extends BaseActivity<BaseView, HomeSearchPresenter> implements HomeSearchView, View.OnClickListener {

    @BindView(R.id.home_search_back)
    ImageView mBackIv;
    @BindView(R.id.home_search_ed)
    EditText mEd;
    @BindView(R.id.home_search_tv)
    TextView mSearchTv;
    @BindView(R.id.home_search_list)
    IRecyclerView mList;
    @BindView(R.id.home_search_history_delete)
    ImageView mDeleteIv;
    @BindView(R.id.home_history_fl)
    FlowLayout mHistoryFl;
    @BindView(R.id.home_search_history_rl)
    RelativeLayout mHistoryRl;
    @BindView(R.id.home_search_empty)
    TextView mEmptyTv;

    private LoadMoreFooterView loadMoreFooterView;
    /**
     * Null means the next result is a first page, and showSearchList builds a new adapter from it.
     * Non-null means later results are appended.
     */
    private ARecyclerBaseAdapter adapter;

    /**
     * Zero-based page number sent to homeSearch. It is reset to 0 on each new search and
     * pre-incremented on load-more, so the first extra page requested is 1.
     */
    private int page;
    /**
     * Keyword of the last search started. Load-more continues only while the edit text still
     * equals it, so the initial "-1" keeps paging off until a search has run.
     */
    private String nowsearch = "-1";


    @Override
    public boolean isStatusBarTransparent() {
        return false;
    }

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.textblue);
    }

    @Override
    protected void onProgressDialogCancel() {

    }

    @Override
    public void initDatas() {

    }

    @Override
    public void initViews() {

        loadMoreFooterView = (LoadMoreFooterView) mList.getLoadMoreFooterView();
        mList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more proceeds only when the footer allows it and a non-empty first page is
                // already shown.
                if (loadMoreFooterView.canLoadMore() && adapter != null && adapter.getItemCount() > 0) {
                    if (NetWorkUtils.NetWorkisok(HomeSearchActivity.this).equals("no")) {
                        ToastUtils.getInstance().showToast(getApplicationContext(), "网络连接错误");
                        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                    } else {
                        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
                        // If the user has typed a different term without starting a new search, no
                        // page is requested and the footer is just hidden.
                        if (nowsearch.equals(mEd.getText().toString())) {

                            presenter.homeSearch(++page, nowsearch);
                            // The footer is hidden right after the request is issued, not when its
                            // result arrives.
                            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                        } else {
                            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);

                        }
                    }
                }
            }
        });

        mBackIv.setOnClickListener(this);
        mSearchTv.setOnClickListener(this);
        mDeleteIv.setOnClickListener(this);

        // Pull-to-refresh is off, so the list only grows through load-more.
        mList.setRefreshEnabled(false);
        mList.setLayoutManager(new LinearLayoutManager(this));

        // Mode 1 hides the history panel and loads the problem list immediately.
        if (getIntent().getIntExtra("from", -1) == 1) {
            mHistoryRl.setVisibility(View.GONE);
            presenter.problemFind();
        } else {
            // With no stored history, the panel is hidden and the empty list stays in view until a
            // search runs.
            if (SharedPreferencesUtil.getInstance().getString("homehistory") == null) {
                mHistoryRl.setVisibility(View.GONE);
            } else {
                mList.setVisibility(View.GONE);
                mHistoryRl.setVisibility(View.VISIBLE);

                // History entries are joined with an ASCII comma. A value with no ASCII comma but
                // containing a full-width comma is shown as one tag, unsplit.
                if (!SharedPreferencesUtil.getInstance().getString("homehistory").contains(",") && SharedPreferencesUtil.getInstance().getString("homehistory").contains("，")) {
                    TextView tv = new TextView(HomeSearchActivity.this);
                    tv.setText(SharedPreferencesUtil.getInstance().getString("homehistory"));
                    tv.setTextColor(getResources().getColor(R.color.text222));
                    tv.setTextSize(30);
                    tv.setBackground(getResources().getDrawable(R.drawable.home_search_tv_back));
                    tv.setClickable(true);
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showDialog();
                            // Tapping a tag starts a new search for its text. page and adapter are
                            // reset so the result replaces the list, and the text is copied into
                            // the edit box so load-more's keyword check matches.
                            nowsearch = tv.getText().toString();
                            page = 0;
                            adapter = null;
                            mEd.setText(tv.getText().toString());
                            presenter.homeSearch(page, nowsearch);
                        }
                    });
                    tv.setPadding(30, 10, 30, 10);
                    FlowLayout.LayoutParams layoutParams = new FlowLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(12, 10, 12, 10);
                    mHistoryFl.addView(tv, layoutParams);
                } else {
                    // Each comma-separated entry becomes one tag, in stored order. For example,
                    // "cat,dog" gives the tags cat and dog. A keyword searched twice appears
                    // twice, because saving only appends.
                    String[] historystr = SharedPreferencesUtil.getInstance().getString("homehistory").split(",");
                    for (int i = 0; i < historystr.length; i++) {
                        TextView tv = new TextView(HomeSearchActivity.this);
                        tv.setText(historystr[i]);
                        tv.setTextColor(getResources().getColor(R.color.text222));
                        tv.setBackground(getResources().getDrawable(R.drawable.home_search_tv_back));
                        tv.setTextSize(30);
                        tv.setClickable(true);
                        tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                showDialog();
                                // This does the same as the single-tag listener above: it starts a
                                // fresh search from page 0 with this tag's text.
                                nowsearch = tv.getText().toString();
                                page = 0;
                                adapter = null;
                                mEd.setText(tv.getText().toString());
                                presenter.homeSearch(page, nowsearch);
                            }
                        });
                        tv.setPadding(30, 10, 30, 10);
                        FlowLayout.LayoutParams layoutParams = new FlowLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.setMargins(12, 10, 12, 10);
                        mHistoryFl.addView(tv, layoutParams);

                    }
                }

            }
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_home_search;
    }

    @Override
    public HomeSearchPresenter initPresenter() {
        return new HomeSearchPresenter(this, this, this);
    }

    @Override
    public void showError() {
        // Only the loading dialog is closed; the list, the footer and the history panel stay as
        // they were.
        dimissDialog();
    }

    @Override
    public void showSearchList(HomeSearchBean bean) {
        dimissDialog();
        // A null result marks the footer THE_END and shows the empty text, but it does not hide
        // the list itself.
        if (bean == null) {
            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
            mEmptyTv.setVisibility(View.VISIBLE);
            mHistoryRl.setVisibility(View.GONE);
        } else {
            mHistoryRl.setVisibility(View.GONE);
            mList.setVisibility(View.VISIBLE);
            if (adapter == null) {
                // An empty first page shows the empty text and hides the list. adapter stays null,
                // so load-more, which needs a non-null adapter, stays inactive.
                if (bean.getData().size() < 1) {
                    mEmptyTv.setVisibility(View.VISIBLE);
                    mList.setVisibility(View.GONE);
                } else {
                    // The adapter type follows the same "from" mode that chose problemFind in
                    // initViews.
                    if (getIntent().getIntExtra("from", -1) == 1) {
                        adapter = new ProblemFindAdapter(this, HomeSearchActivity.this, bean.getData());
                    } else {
                        adapter = new HomeSearchAdapter(this, bean.getData(), "home");
                    }
                    mList.setIAdapter(adapter);
                    mEmptyTv.setVisibility(View.GONE);
                }
            } else {
                // A later page is appended only when it has at least one item. An empty page
                // only sets the footer to THE_END.
                if (bean.getData().size() > 0) {
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                    adapter.addAll(bean.getData());
                    ToastUtils.getInstance().showToast(getApplicationContext(), "加载了" + bean.getData().size() + "条数据");
                } else {
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.home_search_back:
                onBackPressed();
                break;
            case R.id.home_search_history_delete:
                AlertDialog.Builder builder = new AlertDialog.Builder(HomeSearchActivity.this);
                builder.setMessage("确定清除历史记录吗");
                builder.setNegativeButton("取消", null);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Null is written as the stored history, the tags are removed from the
                        // layout, and the panel is hidden without a reload.
                        SharedPreferencesUtil.getInstance().putString("homehistory", null);
                        mHistoryFl.removeAllViews();
                        mHistoryRl.setVisibility(View.GONE);
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
                // After this the dialog can be closed only by its two buttons, not by the back key
                // or a tap outside.
                dialog.setCancelable(false);
                break;
            case R.id.home_search_tv:
                // Empty input is rejected with a toast. Input of only spaces passes, because the
                // length is checked without trimming.
                if (mEd.getText().toString().length() < 1) {
                    ToastUtils.getInstance().showToast(getApplicationContext(), "最少输入一个字");
                } else {
                    // The adapter is reset so that showSearchList treats the coming result as a
                    // first page and replaces the list.
                    adapter = null;
                    nowsearch = mEd.getText().toString();
                    showDialog();
                    // The first keyword is stored as is, and later ones are appended after a
                    // comma. For example, "cat" followed by "dog" stores "cat,dog".
                    if (SharedPreferencesUtil.getInstance().getString("homehistory") == null) {
                        SharedPreferencesUtil.getInstance().putString("homehistory", mEd.getText().toString());
                    } else {
                        StringBuffer buffer = new StringBuffer();
                        buffer.append(SharedPreferencesUtil.getInstance().getString("homehistory"));
                        buffer.append(",").append(mEd.getText().toString());
                        SharedPreferencesUtil.getInstance().putString("homehistory", buffer.toString());
                    }
                    page = 0;
                    presenter.homeSearch(page, mEd.getText().toString());

                }
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        // On each touch-down, the keyboard is hidden when isShouldHideKeyboard reports true for
        // the focused view, the event and mEd. The event is still dispatched normally afterwards.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (KeyBoardUtils.getKeyBoardUtils().isShouldHideKeyboard(view, event, mEd)) {
                KeyBoardUtils.getKeyBoardUtils().hideKeyboard(view.getWindowToken(), getApplicationContext());

            }
        }
        return super.dispatchTouchEvent(event);
    }
}
