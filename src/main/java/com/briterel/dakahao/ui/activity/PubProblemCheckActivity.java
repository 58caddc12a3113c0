/*
 * A search step that comes before posting a problem. Text typed into the search field is sent to
 * the presenter, and the results come back through showSearchList. The "next" control starts
 * unclickable; a text watcher makes it clickable once the text length falls within range. When
 * clicked, "next" opens PubProblemActivity with the typed text as its "title" extra.
 */
package com.briterel.dakahao.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.briterel.dakahao.R;
import com.briterel.dakahao.base.BaseActivity;
import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.bean.ProblemSearchBean;
import com.briterel.dakahao.ui.adapter.ProblemSearchAdapter;
import com.briterel.dakahao.ui.presenter.PubSearchPresenter;
import com.briterel.dakahao.ui.view.PubSearchView;
import com.briterel.dakahao.utils.KeyBoardUtils;
import com.briterel.dakahao.utils.ToastUtils;

public class PubProblemCheckActivity extends BaseActivity<BaseView, PubSearchPresenter> implements PubSearchView, View.OnClickListener {

    @BindView(R.id.pub_search_back)
    TextView mBackTv;

    @BindView(R.id.pub_search_next)
    TextView mNextTv;

    @BindView(R.id.pub_search_ed)
    EditText mSearchEd;

    @BindView(R.id.pub_search_cacle)
    ImageView mCacelIv;

    @BindView(R.id.pub_search_tv)
    TextView mSearchTv;

    @BindView(R.id.pub_search_empty)
    TextView mEmptyTv;

    @BindView(R.id.pub_search_list)
    ListView mList;


    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.textblue);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_pub_search;
    }

    @Override
    public void initViews() {
        // Next stays unclickable until the watcher below enables it.
        mNextTv.setClickable(false);
        mSearchEd.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // The watcher keeps the CharSequence passed before the change and measures it once
                // the change is done.
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Next is enabled for lengths 2 to 15, for example "ab" enables it while "a" does
                // not. Nothing here disables it again, so it stays clickable after the text is
                // shortened or cleared.
                if (String.valueOf(temp).length() > 1 && String.valueOf(temp).length() < 16) {
                    mNextTv.setTextColor(Color.WHITE);
                    mNextTv.setClickable(true);
                }
            }
        });
    }

    @Override
    protected void onProgressDialogCancel() {

    }

    @Override
    public boolean isStatusBarTransparent() {
        return false;
    }

    @Override
    public void initDatas() {
        // Click listeners are attached here rather than in initViews, and all four go to the
        // shared onClick below.
        mBackTv.setOnClickListener(this);
        mCacelIv.setOnClickListener(this);
        mNextTv.setOnClickListener(this);
        mSearchTv.setOnClickListener(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = PubProblemCheckActivity.this.getCurrentFocus();
            // This is the same keyboard-hiding rule as the posting screen, measured against the
            // search field.
            if (KeyBoardUtils.getKeyBoardUtils().isShouldHideKeyboard(v, ev, mSearchEd)) {
                KeyBoardUtils.getKeyBoardUtils().hideKeyboard(v.getWindowToken(), getApplicationContext());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public PubSearchPresenter initPresenter() {
        return new PubSearchPresenter(this, this, this);
    }

    @Override
    public void showSearchList(ProblemSearchBean bean) {
        // A null or empty list shows the empty hint and clears any earlier adapter.
        if (bean.getData() != null && bean.getData().size() > 0) {
            mList.setAdapter(new ProblemSearchAdapter(this, bean.getData(), 1));
            mEmptyTv.setVisibility(View.GONE);
        } else {
            mList.setAdapter(null);
            mEmptyTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showError() {
        dimissDialog();
        showErrors();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pub_search_back:
                onBackPressed();
                break;
            case R.id.pub_search_cacle:
                // Only the text is cleared; a Next that was already enabled stays clickable.
                mSearchEd.setText("");
                break;
            case R.id.pub_search_next:
                // This click is checked again on its own range of 2 to 49 characters, so a
                // 20-character text that the watcher never enabled could still pass here.
                // SINGLE_TOP keeps a new posting screen from stacking on one already on top, and
                // the field is cleared after launching.
                if (mSearchEd.getText().toString().length() > 1 && mSearchEd.getText().toString().length() < 50) {
                    startActivity(new Intent(this, PubProblemActivity.class)
                            .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                            .putExtra("title", mSearchEd.getText().toString()));
                    mSearchEd.setText("");
                } else {
                    ToastUtils.getInstance().showToast(getApplicationContext(), "最少输入2个字");
                }
                break;
            case R.id.pub_search_tv:
                // Searching needs at least one character; the presenter answers through
                // showSearchList or showError.
                if (mSearchEd.getText().toString().length() < 1) {
                    ToastUtils.getInstance().showToast(getApplicationContext(), "请最少输入一个字");
                } else {
                    presenter.pubSearch(mSearchEd.getText().toString());
                }
                break;
        }
    }
}
