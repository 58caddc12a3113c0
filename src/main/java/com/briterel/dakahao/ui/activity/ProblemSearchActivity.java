/*
 * Drives a problem search screen. The user types a query, and the search button checks that it is
 * not empty, opens a progress dialog and hands the text to ProblemSearchPresenter. The presenter
 * answers through showList or showError, and both close the dialog. The view fields are filled by
 * ProblemSearchActivity_ViewBinding, and initViews routes the back, clear and search controls to
 * one onClick switch. A touch outside the search field can hide the keyboard.
 */
package com.briterel.dakahao.ui.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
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
import com.briterel.dakahao.ui.presenter.ProblemSearchPresenter;
import com.briterel.dakahao.ui.view.ProblemSearchView;
import com.briterel.dakahao.utils.KeyBoardUtils;
import com.briterel.dakahao.utils.ToastUtils;

/**
 * Implements ProblemSearchView so the presenter can call showList and showError back on this
 * instance, and OnClickListener so a single switch in onClick handles the three wired controls.
 */
public class ProblemSearchActivity extends BaseActivity<BaseView,ProblemSearchPresenter>implements ProblemSearchView,View.OnClickListener{

    @BindView(R.id.problem_search_back)
    ImageView          mBackIv;
    @BindView(R.id.problem_search_cacel)
    ImageView          mCacelIv;
    @BindView(R.id.problem_search_ed)
    EditText           mSearchEd;
    @BindView(R.id.problem_search_list)
    ListView           mList;
    @BindView(R.id.problem_search_btn)
    Button             mBtn;
    @BindView(R.id.problem_search_list_empty)
    TextView           mEmpty;
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_search_problem;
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
    public void initViews() {
        // Only these three controls get this listener in this class; the list rows and the
        // empty-state text take no clicks here.
        mBackIv.setOnClickListener(this);
        mCacelIv.setOnClickListener(this);
        mBtn.setOnClickListener(this);
    }

    @Override
    public void initDatas() {

    }

    @Override
    public ProblemSearchPresenter initPresenter() {
        return new ProblemSearchPresenter(this,this,this);
    }

    @Override
    public void showError() {
        // Closes the progress dialog opened in onClick, so a failed search leaves no dialog
        // showing.
        super.showErrors();
        dimissDialog();
    }

    @Override
    protected void onProgressDialogCancel() {

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the initial finger-down is checked for hiding the keyboard, and the event is always
        // passed on to super afterwards so the touched view still receives it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (KeyBoardUtils.getKeyBoardUtils().isShouldHideKeyboard(v, ev, mSearchEd)) {
                KeyBoardUtils.getKeyBoardUtils().hideKeyboard(v.getWindowToken(), getApplicationContext());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.problem_search_back:
                onBackPressed();
                break;
            case R.id.problem_search_cacel:
                //清空查询条件
                mSearchEd.setText("");
                break;
            case R.id.problem_search_btn:
                // The empty check runs before showDialog, so an empty query only shows a toast and
                // never leaves a progress dialog open.
                if (mSearchEd.getText().toString().length()<1){
                    ToastUtils.getInstance().showToast(getApplicationContext(),"请最少输入一个字");
                    return;
                }
                showDialog();
                String message = mSearchEd.getText().toString();//查询内容
                presenter.problemSearchList(message);
                break;
        }
    }

    /**
     *展示查询的集合
     */
    @Override
    public void showList(ProblemSearchBean searchBean) {
        // The dialog is dismissed first, on both the data path and the empty path.
        dimissDialog();

    // Null or empty data clears the list and shows the empty-state text.
    if (null!=searchBean.getData()&&searchBean.getData().size()>0){
        mEmpty.setVisibility(View.GONE);
        // A fresh adapter is built for every result, so each search replaces the rows of the
        // previous one instead of appending to them.
        ProblemSearchAdapter problemSearchAdapter = new ProblemSearchAdapter(this, searchBean.getData(),0);
        mList.setAdapter(problemSearchAdapter);
    }else {
        // Removing the adapter clears rows left from an earlier search before the empty-state text
        // is shown.
        mList.setAdapter(null);
        mEmpty.setVisibility(View.VISIBLE);
    }
    }


}
