/*
 * Shows one comment and its replies, and lets the user like the comment or post a reply. initDatas
 * reads the "id" extra and asks the presenter for page 0 of the comment detail. showComment then
 * fills an inflated list header and sets the reply adapter. Tapping the like count or the publish
 * button first checks for a stored "cookie", then calls presenter.zanPl or presenter.reply;
 * showZan and showReply apply the results. setUserName, called back from the reply adapter, stores
 * relpy as the reply target. A progress dialog opened before each request is closed in the
 * matching show method or in showError.
 */
package com.briterel.dakahao.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.bumptech.glide.Glide;
import com.briterel.dakahao.R;
import com.briterel.dakahao.base.BasePresenter;
import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.base.ToolbarBaseActivity;
import com.briterel.dakahao.bean.ProblemCommentBean;
import com.briterel.dakahao.bean.ProblemCommentRBean;
import com.briterel.dakahao.bean.StatusInfoBean;
import com.briterel.dakahao.ui.adapter.CommentAdapter;
import com.briterel.dakahao.ui.adapter.ProblemCommentAdapter;
import com.briterel.dakahao.ui.presenter.ProblemCommentPresenter;
import com.briterel.dakahao.ui.view.ProblemCommentDetailView;
import com.briterel.dakahao.utils.KeyBoardUtils;
import com.briterel.dakahao.utils.LoginUtils;
import com.briterel.dakahao.utils.SharedPreferencesUtil;
import com.briterel.dakahao.utils.ToastUtils;

import java.io.UnsupportedEncodingException;

public class ProblemCommentDetailActivity extends ToolbarBaseActivity<BaseView , ProblemCommentPresenter>implements ProblemCommentDetailView, CommentAdapter.CommentInter, View.OnClickListener, ProblemCommentAdapter.CommentInter {


    @BindView(R.id.comment_detail_recycler)
    IRecyclerView mList;
    private ImageView mUserIconIv;
    private TextView mUserNameTv;
    private TextView mTimeTv;
    private TextView mContentTv;
    private ImageView mPicV;
    private TextView mZanTv;
    private TextView mDeleteTv;
    private ProblemCommentAdapter adapter;
    @BindView(R.id.comment_pub_ed)
    EditText mPubEd;
    @BindView(R.id.comment_pub_btn)
    Button mPubBtn;
    /**
     * relpy is sent unchanged with every reply: -1 until setUserName picks a reply to answer, then
     * that item's value.
     */
    private int          relpy =-1;//回复评论
    /**
     * page is only read in initDatas, so the detail request always asks for page 0.
     */
    private int page = 0;

    /**
     * Comment id from the "id" extra, -1 when missing; used as the target of presenter.reply.
     */
    private int              id ;//评论id
    /**
     * Fetched in initViews and again in setUserName; onClick uses it to toggle the keyboard before
     * sending.
     */
    private InputMethodManager imm ;
    @BindView(R.id.comment_detail_empty)
    TextView mEmptyTv;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_comment_detail;
    }

    @Override
    protected int getToolbarColor() {
        return getResources().getColor(R.color.textblue);
    }

    @Override
    protected int getSubTitleColor() {
        return  Color.WHITE;
    }

    @Override
    protected String getSubTitleName() {
        return "评论详情";
    }

    @Override
    protected void goBack() {
        onBackPressed();
    }

    @Override
    public boolean isStatusBarTransparent() {
        return false;
    }

    /**
     * 解决点击空白区域收软键盘的问题
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checks only on ACTION_DOWN; KeyBoardUtils decides from the focused view, the touch and
        // mPubEd whether the keyboard should close.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (KeyBoardUtils.getKeyBoardUtils().isShouldHideKeyboard(v, ev, mPubEd)) {
                KeyBoardUtils.getKeyBoardUtils().hideKeyboard(v.getWindowToken(), getApplicationContext());
            }
        }
        // The event is always passed on, so the touched view still gets its click after the
        // keyboard hides.
        return super.dispatchTouchEvent(ev);
    }
    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.textblue);
    }


    @Override
    public void initDatas() {
         // The dialog stays open until showComment or showError calls dimissDialog.
         showDialog();
        id = getIntent().getIntExtra("id",-1);
        presenter.problemCommentDetail(getIntent().getIntExtra("id",-1), page);
    }

    @Override
    public void startlogin() {
        ToastUtils.getInstance().showToast(getApplicationContext(), "登陆信息已失效，请重新登陆");
        startActivity(new Intent(this, LoginActivity.class    ));
    }

    @Override
    public void showZan(StatusInfoBean bean) {
        dimissDialog();
        // A non-null error means the like was refused: the message is re-decoded as UTF-8 and
        // toasted, and the count stays the same.
        if (bean.getError() != null) {
            try {
                ToastUtils.getInstance().showToast(getApplicationContext(), new String(bean.getError().getBytes(), "utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            // On success the shown number goes up by one, e.g. "12" becomes "13"; this parses the
            // text showComment set from the like count.
            mZanTv.setText((Integer.parseInt(mZanTv.getText().toString()) + 1 )+ "");
        }
    }

    @Override
    public void showReply(ProblemCommentBean bean) {
          dimissDialog();
        // The new reply goes in at position 0 so it shows first; the empty label is hidden and the
        // input cleared for the next reply.
        adapter.add(bean.getData(),0);
        mEmptyTv.setVisibility(View.GONE);
        mPubEd.setText("");
    }

    @Override
    public void setUserName(String name ,int i) {
        mPubEd.setHint(" 回复 "+ name);
        mPubEd.setFocusable(true);
        mPubEd.setFocusableInTouchMode(true);
        mPubEd.requestFocus();
        // Focusing the input and toggling the soft keyboard brings it up so the user can type the
        // reply right away.
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
         // Remembered so the next publish tap sends this reply target.
         relpy = i ;
    }

    @Override
    public void initViews() {
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Inflated with the header container for layout params but not attached; addHeaderView
        // below adds it to the list.
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_comment_detail, mList.getHeaderContainer(), false);
        mUserIconIv = (ImageView) headerView.findViewById(R.id.comment_detail_usericon);
        mUserNameTv = (TextView) headerView.findViewById(R.id.comment_detail_username);
        mTimeTv = (TextView) headerView.findViewById(R.id.comment_detail_time);
        mContentTv = (TextView) headerView.findViewById(R.id.comment_detail_content);
        mPicV = (ImageView) headerView.findViewById(R.id.comment_detail_v);
        mZanTv = (TextView) headerView.findViewById(R.id.comment_detail_zan);
        mDeleteTv = (TextView) headerView.findViewById(R.id.comment_detail_detele);
        mDeleteTv.setOnClickListener(this);
        mZanTv.setOnClickListener(this);
        mList.setLayoutManager(new LinearLayoutManager(this));
        mList.addHeaderView(headerView);
        // Pull-to-refresh is off; the list only changes through showComment and showReply.
        mList.setRefreshEnabled(false);
        mPubBtn.setOnClickListener(this);
    }


    @Override
    public BasePresenter initPresenter() {
        return new ProblemCommentPresenter(this, this ,this);
    }


    @Override
    public void showError() {
        dimissDialog();
        showErrors();
    }

    @Override
    public void showComment(ProblemCommentRBean bean) {
        dimissDialog();
        ProblemCommentRBean.DataBean.CommentDataBean       data =   bean.getData(). getComment_data()   ;
      try {
          if (data.getTupload().startsWith("w")) {
              Glide.with(this).load("http://"+data.getTupload()).into(mUserIconIv);
          } else {
              Glide.with(this).load(data.getTupload()).into(mUserIconIv);
          }

          // The mPicV badge is only made visible when meberf is 3; no branch hides it.
          if  (data.getMeberf() == 3) {
              mPicV.setVisibility(View.VISIBLE);
          }
          mUserNameTv.setText(new String(data.getUname().getBytes(), "utf-8"));
          mTimeTv.setText(data.getTime());

          // Stored as text because showZan later parses this value to increment it.
          mZanTv.setText(data.getComment_like_count() + "");

          // The comment body comes from the "content" intent extra, not from the response bean.
          mContentTv.setText(getIntent().getStringExtra("content"));
          adapter = new ProblemCommentAdapter(this, bean.getData(). getComment_reply_data(), this);
          mList.setIAdapter(adapter);


          // With zero replies an empty-state label is shown; any exception in this block is
          // printed and leaves the header partly filled.
          if (bean.getData().getComment_reply_data().size() < 1) {
              mEmptyTv.setVisibility(View.VISIBLE);
              mEmptyTv.setText("暂无评论");
          }
      } catch (Exception e) {
          e.printStackTrace();
      }


    }

    @Override
    public void clickZan(int position, int id) {
     }

    @Override
    public void setUserName(String name, int id, String users) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.comment_detail_zan:
                // A null "cookie" preference counts as logged out, so login is started instead of
                // the request.
                if  (SharedPreferencesUtil.getInstance().getString("cookie") == null) {
                    LoginUtils.login(context);
                } else {
                    showDialog();
                    presenter.zanPl(getIntent().getIntExtra("id", -1));
                }
                break;
            case R.id.comment_pub_btn:
                if  (SharedPreferencesUtil.getInstance().getString("cookie") == null) {
                    LoginUtils.login(context);
                } else {
                    // Text under two characters is rejected with a toast and not sent.
                    if (mPubEd.getText().toString().length() < 2) {
                        ToastUtils.getInstance().showToast(getApplicationContext(), "最少输入两个字");
                    } else {
                        if (SharedPreferencesUtil.getInstance().getString("cookie") == null) {
                            startActivity(new Intent(this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                        } else {
                            // Toggles the keyboard away before the dialog opens; showReply or
                            // showError closes the dialog.
                            imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
                            showDialog();
                            presenter.reply(id, relpy, mPubEd.getText().toString());
                        }
                    }
                }
                break;
        }
    }
}
