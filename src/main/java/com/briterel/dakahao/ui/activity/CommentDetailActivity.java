/*
 * Shows one comment in a header above a paged list of its replies, and lets the user like the
 * comment, like a reply, or post a reply to the comment or to a single reply. Requests go out
 * through CommentPresenter and results come back through the CommentView callbacks; showDetail,
 * replyPl, showError and the like callbacks close the loading dialog opened before the request.
 * initDatas reads the comment id from the intent and asks for the detail. showDetail builds the
 * adapter over informationplBeans, and later pages are appended to that same list. hfid and
 * content hold the reply target picked in setUserName until a touch elsewhere or a successful post
 * resets it, and like and reply results are posted on EventBus.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.bumptech.glide.Glide;
import com.briterel.dakahao.R;
import com.briterel.dakahao.base.BasePresenter;
import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.base.ToolbarBaseActivity;
import com.briterel.dakahao.bean.CommentDetailBean;
import com.briterel.dakahao.bean.InformationplBean;
import com.briterel.dakahao.bean.PlBean;
import com.briterel.dakahao.bean.StatusInfoBean;
import com.briterel.dakahao.extra.bean.comment.BeanResultComment;
import com.briterel.dakahao.extra.event.EventSecondPL;
import com.briterel.dakahao.extra.event.EventZan;
import com.briterel.dakahao.extra.event.EventZanPL;
import com.briterel.dakahao.ui.adapter.CommentAdapter;
import com.briterel.dakahao.ui.presenter.CommentPresenter;
import com.briterel.dakahao.ui.view.CommentView;
import com.briterel.dakahao.ui.widget.footer.LoadMoreFooterView;
import com.briterel.dakahao.utils.KeyBoardUtils;
import com.briterel.dakahao.utils.LoginUtils;
import com.briterel.dakahao.utils.NetWorkUtils;
import com.briterel.dakahao.utils.SharedPreferencesUtil;
import com.briterel.dakahao.utils.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CommentDetailActivity extends ToolbarBaseActivity<BaseView, CommentPresenter> implements CommentView, CommentAdapter.CommentInter, View.OnClickListener {

    /**
     * Taken from mList in initViews; its status decides whether onLoadMore may fetch another page.
     */
    LoadMoreFooterView loadMoreFooterView;
    private CommentAdapter adapter;
    /**
     * Comment id from the "id" extra, or -1 when absent; it is sent with every load, reply and
     * reply-like request.
     */
    private int id;
    /**
     * Read from the "dataId" extra and used only when posting EventZan after a like.
     */
    private int dataId;

    private TextView mZanTv, mUserNameTv, mTimeTv, mContentTv;
    private ImageView mUserIconIv, mPicV;

    private InputMethodManager imm;
    //是否是对评论进行回复  -1代表回复评论 回复人 代表对二级评论进行回复
    private int hfid = -1;
    /**
     * Paired with hfid: set by setUserName and sent with replyPerson when replying to a reply.
     */
    private String content = "";
    private List<InformationplBean> informationplBeans = new ArrayList<>();
    /**
     * Zero-based index of the last requested reply page. onLoadMore pre-increments it, so the
     * first load-more asks for page 1, and refreshData resets it to 0.
     */
    private int page = 0;

    @Override
    protected int getToolbarColor() {
        return getResources().getColor(R.color.textblue);
    }


    @Override
    protected void goBack() {
        onBackPressed();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a finger-down is checked; KeyBoardUtils decides whether the touch lies outside
        // mPubEd and the keyboard should close. The event is always passed on to normal dispatch
        // afterwards.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            //获取当前得到焦点的View
            View view = getCurrentFocus();
            if (KeyBoardUtils.getKeyBoardUtils().isShouldHideKeyboard(view, ev, mPubEd)) {
                //隐藏软键盘
                KeyBoardUtils.getKeyBoardUtils().hideKeyboard(view.getWindowToken(), getApplicationContext());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected String getSubTitleName() {
        return "评论详情";
    }

    @Override
    protected int getSubTitleColor() {
        return Color.WHITE;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_comment_detail;
    }

    @Override
    public boolean isStatusBarTransparent() {
        return false;
    }

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.textblue);

    }

    @Override
    public void initDatas() {
        showDialog();
        // -1 is used when the extra is missing.
        id = getIntent().getIntExtra("id", -1);
        dataId = getIntent().getIntExtra("dataId", -1);
        // The answer arrives in showDetail, or in showError, and either one closes the dialog
        // opened above.
        presenter.LoadCommentDetail(id);

    }

    @Override
    public void initViews() {

        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // Inflated with the header container for its layout params but not attached; addHeaderView
        // attaches it below.
        View commentDetailHeaderView = LayoutInflater.from(this).inflate(R.layout.header_comment_detail, mList.getHeaderContainer(), false);
        mUserIconIv = (ImageView) commentDetailHeaderView.findViewById(R.id.comment_detail_usericon);
        mUserNameTv = (TextView) commentDetailHeaderView.findViewById(R.id.comment_detail_username);
        mTimeTv = (TextView) commentDetailHeaderView.findViewById(R.id.comment_detail_time);
        mContentTv = (TextView) commentDetailHeaderView.findViewById(R.id.comment_detail_content);
        mPicV = (ImageView) commentDetailHeaderView.findViewById(R.id.comment_detail_v);
        mZanTv = (TextView) commentDetailHeaderView.findViewById(R.id.comment_detail_zan);
        mZanTv.setOnClickListener(this);

        mList.setLayoutManager(new LinearLayoutManager(this));
        mList.addHeaderView(commentDetailHeaderView);
        loadMoreFooterView = (LoadMoreFooterView) mList.getLoadMoreFooterView();

        mList.setRefreshEnabled(true);
        mPubBtn.setOnClickListener(this);
        mList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The load-more footer is hidden while a pull-to-refresh runs.
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                // NetWorkisok returns the string "no" when offline; the spinner is then stopped by
                // hand, because no request will end it.
                if (NetWorkUtils.NetWorkisok(context).equals("no")) {
                    ToastUtils.getInstance().showToast(context.getApplicationContext(), "网络连接错误");
                    mList.setRefreshing(false);
                } else {
                    refreshData();
                }
            }
        });
        mList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {

                if (NetWorkUtils.NetWorkisok(context).equals("no")) {
                    ToastUtils.getInstance().showToast(context.getApplicationContext(), "网络连接错误");
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                } else {
                    // Pages are fetched only when the footer allows it and the list already has
                    // rows. ++page advances first, so after the initial page 0 the next request is
                    // for page 1.
                    if (loadMoreFooterView.canLoadMore() && adapter.getItemCount() > 0) {
                        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
                        presenter.loadComment(String.valueOf(id), ++page);

                    }
                }
            }
        });

        // Losing focus puts back the generic hint but does not clear hfid; the touch listeners
        // below do that.
        mPubEd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mPubEd.setCursorVisible(true);// 再次点击显示光标
                } else {
                    mPubEd.setHint("回复...");
                    mPubEd.setCursorVisible(false);
                }
            }
        });

        // Touching the bottom bar or the list moves focus off the input and clears the reply
        // target, so the next post goes to the comment itself. Returning false lets the touch
        // continue to normal handling.
        comment_detail_bottom_rl.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                comment_detail_bottom_rl.setFocusable(true);
                comment_detail_bottom_rl.setFocusableInTouchMode(true);
                comment_detail_bottom_rl.requestFocus();
                initDefault();
                return false;
            }
        });

        mList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mList.setFocusable(true);
                mList.setFocusableInTouchMode(true);
                mList.requestFocus();
                initDefault();
                return false;
            }
        });
    }

    /**
     * Resets the reply target: hfid -1 routes the next post to replyPl instead of replyPerson.
     */
    private void initDefault() {
        if (hfid != -1) {
            hfid = -1;

        }
        content = "";
    }

    /**
     * Restarts paging at page 0 with an emptied adapter; loadComment appends the result.
     */
    private void refreshData() {

        page = 0;
        adapter.clear();
        presenter.loadComment(String.valueOf(id), page);
    }

    @Override
    public BasePresenter initPresenter() {
        return new CommentPresenter(this, this, this);
    }

    @Override
    public void showError() {
        dimissDialog();
        showErrors();
    }

    /**
     * Header comment kept from showDetail; showZan reads its like count.
     */
    CommentDetailBean.DataBean.InformationBean infobean;

    @Override
    public void showDetail(CommentDetailBean bean) {
        dimissDialog();
        // Any failure here, including missing data, is caught and printed, which leaves the header
        // partly filled and no adapter set.
        try {
            infobean = bean.getData().getInformation();
            if (infobean.getTupload().startsWith("w")) {
                Glide.with(this).load("http://" + infobean.getTupload()).into(mUserIconIv);
            } else {
                Glide.with(this).load(infobean.getTupload()).into(mUserIconIv);
            }
            // The badge view is made visible only when getMeberf is 3; otherwise it keeps its
            // layout visibility.
            if (infobean.getMeberf() == 3) {
                mPicV.setVisibility(View.VISIBLE);
            }
            // getBytes() encodes with the platform default charset, so decoding as UTF-8 changes
            // the name only when that default is not UTF-8. The checked encoding exception is why
            // this block sits in the try.
            mUserNameTv.setText(new String(infobean.getUname().getBytes(), "utf-8"));
            mTimeTv.setText(infobean.getTime());
            mZanTv.setText(infobean.getZan() + "");
            mContentTv.setText(infobean.getConuet());
            // The first batch goes into the shared list before the adapter is built over it.
            informationplBeans.addAll(bean.getData().getInformationpl());
            adapter = new CommentAdapter(this, informationplBeans, this);
            mList.setIAdapter(adapter);
            // The empty label is shown when the first batch has no replies; replyPl hides it after
            // a successful post.
            if (bean.getData().getInformationpl().size() < 1) {
                mEmptyTv.setVisibility(View.VISIBLE);
                mEmptyTv.setText("暂无评论");
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void replyPl(PlBean bean) {
        // The dialog closes on any code. On code 0 the reply target and input are cleared, the list
        // reloads from page 0, and EventSecondPL carries the comment id to other listeners; any
        // other code shows 发布失败.
        dimissDialog();
        if (bean.getCode() == 0) {
            if (hfid != -1) {
                hfid = -1;
            }
            mPubEd.setHint("回复");
            mPubEd.setText("");
            mEmptyTv.setVisibility(View.GONE);

            ToastUtils.getInstance().showToast(getApplicationContext(), "发布成功");
            refreshData();
            EventBus.getDefault().post(new EventSecondPL(id));
        } else {
            ToastUtils.getInstance().showToast(getApplicationContext(), "发布失败");
        }
    }

    //进行回复的时候点击弹起软键盘，设置其hint为 回复 xxx
    @Override
    public void setUserName(String name, int hfid, String content) {
        mPubEd.setHint(" 回复 " + name);
        mPubEd.setFocusable(true);
        mPubEd.setFocusableInTouchMode(true);
        mPubEd.requestFocus();
        // toggleSoftInput shows the keyboard if it is hidden. Storing hfid below makes the next
        // publish call replyPerson for this reply.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        this.hfid = hfid;
        this.content = content;
    }

    @Override
    public void clickZan(int position, int id) {
        // A missing saved cookie counts as logged out, so the login flow starts and no request is
        // sent.
        if (SharedPreferencesUtil.getInstance().getString("cookie") == null) {
            LoginUtils.login(context);
        } else {
            showDialog();
            // position is passed through so showZanSecond can update the matching row.
            presenter.zanPlSecond(position, id);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.comment_detail_zan:
                if (SharedPreferencesUtil.getInstance().getString("cookie") == null) {
                    LoginUtils.login(context);
                } else {
                    showDialog();
                    // Reads the same "id" extra that initDatas stored in id.
                    presenter.zanPl(getIntent().getIntExtra("id", -1));
                }
                break;
            case R.id.comment_pub_btn:
                if (SharedPreferencesUtil.getInstance().getString("cookie") == null) {
                    LoginUtils.login(context);

                } else {
                    // At least two characters are required, so a one-character text such as "a" is
                    // rejected.
                    if (mPubEd.getText().toString().length() < 2) {
                        ToastUtils.getInstance().showToast(getApplicationContext(), "最少输入两个字");

                    } else {
                        if (SharedPreferencesUtil.getInstance().getString("cookie") != null) {

                            // hfid -1 posts a reply to the comment. Any other value replies to
                            // that reply and sends hfid with the stored content. Both paths toggle
                            // the keyboard closed and open a dialog that replyPl or showError
                            // closes.
                            if (hfid == -1) {
                                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                                showDialog();
                                presenter.replyPl(String.valueOf(id), mPubEd.getText().toString());
                            } else {
                                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                                showDialog();
                                presenter.replyPerson(String.valueOf(id), mPubEd.getText().toString(), String.valueOf(hfid), content);
                            }
                        } else {
                            startActivity(new Intent(this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                        }
                    }
                }
                break;

        }
    }

    @Override
    public void startlogin() {
        // Called when the session is rejected: a toast is shown, then LoginActivity opens.
        ToastUtils.getInstance().showToast(getApplicationContext(), "登陆信息已失效，请重新登陆");
        startActivity(new Intent(this, LoginActivity.class));
    }

    @Override
    public void showZan(StatusInfoBean bean) {
        dimissDialog();

        // A non-null error means the like failed, and the server's message is shown. Otherwise the
        // like counts as accepted.
        if (bean.getError() != null) {
            try {
                ToastUtils.getInstance().showToast(getApplicationContext(), new String(bean.getError().getBytes(), "utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            // The header shows the loaded count plus one. infobean itself is not updated, so for a
            // loaded count of 5 it shows 6 however many likes succeed.
            mZanTv.setText((infobean.getZan() + 1) + "");
            // EventZan carries dataId and the comment id, and EventZanPL carries the comment id,
            // for other screens listening on the bus.
            EventBus.getDefault().post(new EventZan(dataId, id));
            EventBus.getDefault().post(new EventZanPL(id));

        }
    }

    @Override
    public void showZanSecond(int position, StatusInfoBean bean) {
        dimissDialog();

        if (bean.getError() != null) {
            try {
                ToastUtils.getInstance().showToast(getApplicationContext(), new String(bean.getError().getBytes(), "utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            // position is the one given to clickZan; only that row's reply-like count is raised,
            // and it is not reloaded from the server.
            InformationplBean informationplBean = informationplBeans.get(position);
            informationplBeans.get(position).setHuipzan(informationplBean.getHuipzan() + 1);
            adapter.notifyDataSetChanged();

        }

    }

    @Override
    public void loadComment(BeanResultComment beanResultComment) {
        // Appends one page to the shared list; this callback does not touch the dialog, since
        // neither refresh nor load-more opens one.
        informationplBeans.addAll(beanResultComment.getData());
        adapter.notifyDataSetChanged();
        mList.setRefreshing(false);
        // Both checks can run in turn. With an empty page and an empty list, the first sets
        // "暂未发布任何内容" and the second then replaces it with "没有更多了".
        if (informationplBeans.size() == 0) {
            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
            loadMoreFooterView.setLoadText("暂未发布任何内容");
        }
        if (beanResultComment.getData().size() > 0) {
            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
        } else {
            loadMoreFooterView.setLoadText("没有更多了");
            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
        }
    }

    /**
     * The views below are filled by CommentDetailActivity_ViewBinding, and initViews uses them.
     */
    @BindView(R.id.comment_detail_bottom_rl)
    RelativeLayout comment_detail_bottom_rl;

    @BindView(R.id.comment_detail_recycler)
    IRecyclerView mList;
    @BindView(R.id.comment_pub_ed)
    EditText mPubEd;
    @BindView(R.id.comment_pub_btn)
    Button mPubBtn;
    @BindView(R.id.comment_detail_empty)
    TextView mEmptyTv;

}
