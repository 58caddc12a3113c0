/*
 * Shows one answer in detail: a header with the question title, the author, a follow control and
 * an optional image or gif, above a paged comment list with a box for posting a comment. initViews
 * builds the header and wires the list and the click listeners, then initDatas asks the presenter
 * for the answer and for the first comment page, both keyed by the intent's "id" extra (-1 when
 * absent). The presenter answers through showDetail, showComment, showPl, showCollectTrue,
 * showDownloadedGif, showError and startlogin. Those callbacks and onClick share the page counter,
 * the author id, the image list and the flag that allows commenting.
 */
package com.briterel.dakahao.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.bumptech.glide.Glide;
import com.briterel.dakahao.R;
import com.briterel.dakahao.base.BasePresenter;
import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.base.ToolbarBaseActivity;
import com.briterel.dakahao.bean.AnswerDetail;
import com.briterel.dakahao.bean.ProblemComment;
import com.briterel.dakahao.bean.ProblemPlBean;
import com.briterel.dakahao.event.UserCollectEvent;
import com.briterel.dakahao.ui.adapter.ARecyclerBaseAdapter;
import com.briterel.dakahao.ui.adapter.ProblemResponseCommentAdapter;
import com.briterel.dakahao.ui.presenter.ProblemResponseDetailPresenter;
import com.briterel.dakahao.ui.view.ProblemResponseDetailView;
import com.briterel.dakahao.ui.widget.footer.LoadMoreFooterView;
import com.briterel.dakahao.utils.LoginUtils;
import com.briterel.dakahao.utils.SharedPreferencesUtil;
import com.briterel.dakahao.utils.ToastUtils;
import com.briterel.dakahao.utils.UtilImags;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pl.droidsonroids.gif.GifImageView;

/**
 * Business module   :答题详情
 */
public class ProblemResponseDetailActivity extends ToolbarBaseActivity<BaseView, ProblemResponseDetailPresenter> implements ProblemResponseDetailView, View.OnClickListener {
    /**
     * These three are filled by ProblemResponseDetailActivity_ViewBinding, which requires each id
     * to exist in the content layout.
     */
    @BindView(R.id.problem_comment_recycler)
    IRecyclerView mList;
    @BindView(R.id.problem_comment_pub_ed)
    EditText mPubEd;
    @BindView(R.id.problem_comment_pub_btn)
    Button mPubBtn;
    /**
     * These live in the inflated header layout, not the activity layout, so initViews looks them
     * up by hand instead of binding them.
     */
    private TextView mTitleTv, mResponseTv, mResponseCountTv, mUserNameTv, mUserSignTv, mCollectTv, mTimeTv, mContentTv;
    private ImageView mUserIconIv, mUserVIv;
    private GifImageView mIv;
    private LoadMoreFooterView loadMoreFooterView;
    /**
     * Stays null until the first showComment creates it; showPl relies on that null to decide
     * whether to reload the list.
     */
    private ARecyclerBaseAdapter adapter;
    /**
     * Holds the answer image url that the image browser opens at index 0; showDetail appends one
     * entry each time it runs.
     */
    private List<String> imglist;
    /**
     * userid is the answer author's id from showDetail, used for follow requests and the user
     * space link; page is the zero-based comment page, raised before each load-more request.
     */
    private int userid, page = 0;
    /**
     * Set false by showDetail when the answer has comment_info 1, after which the publish button
     * does nothing.
     */
    private boolean canpl = true;// true可以 flase不可
    private InputMethodManager imm;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_problem_comment_detail;
    }

    @Override
    protected String getSubTitleName() {
        return "回答详情";
    }

    @Override
    protected int getSubTitleColor() {
        return Color.WHITE;
    }

    @Override
    protected int getToolbarColor() {
        return getResources().getColor(R.color.textblue);
    }

    @Override
    protected void goBack() {
        onBackPressed();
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
        // The dialog is closed by showDetail or by showError.
        showDialog();
        presenter.answerDetail(getIntent().getIntExtra("id", -1));
        // The comment request does not wait for the detail, so the two callbacks can arrive in
        // either order.
        presenter.answerCommentList(page, getIntent().getIntExtra("id", -1));
    }

    @Override
    public void initViews() {
        // Created here, before any request, because showDetail adds to it and onClick casts it to
        // ArrayList.
        imglist = new ArrayList<>();
        imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        mPubBtn.setOnClickListener(this);
        View inflate = View.inflate(this, R.layout.head_problem_comment_detail, null);
        mTitleTv = inflate.findViewById(R.id.problem_commect_head_title);
        mResponseTv = inflate.findViewById(R.id.problem_commect_head_resopnse);
        mResponseCountTv = inflate.findViewById(R.id.problem_commect_head_count);
        mUserIconIv = inflate.findViewById(R.id.problem_commect_head_usericon);
        mUserIconIv.setOnClickListener(this);
        mUserVIv = inflate.findViewById(R.id.problem_commect_head_v);
        mUserNameTv = inflate.findViewById(R.id.problem_commect_head_username);
        mUserSignTv = inflate.findViewById(R.id.problem_commect_head_usersign);
        mCollectTv = inflate.findViewById(R.id.problem_commect_head_collect);
        mContentTv = inflate.findViewById(R.id.problem_commect_head_content);
        mIv = inflate.findViewById(R.id.problem_commect_head_iv);
        mTimeTv = inflate.findViewById(R.id.problem_commect_head_time);
        // Added as a header view so the answer scrolls together with its comments.
        mList.addHeaderView(inflate);
        mIv.setOnClickListener(this);
        mList.setLayoutManager(new LinearLayoutManager(this));
        loadMoreFooterView = (LoadMoreFooterView) mList.getLoadMoreFooterView();
        // Only loading at the bottom is used; there is no pull-to-refresh.
        mList.setRefreshEnabled(false);
        mList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The footer status set by showComment gates paging; page is pre-incremented, so
                // after the initial page 0 the first load-more asks for page 1.
                if (loadMoreFooterView.canLoadMore()) {
                    presenter.answerCommentList(++page, getIntent().getIntExtra("id", -1));
                }
            }
        });
        mCollectTv.setOnClickListener(this);
    }

    @Override
    public BasePresenter initPresenter() {
        return new ProblemResponseDetailPresenter(this, this, this);
    }

    @Override
    public void showError() {
        dimissDialog();
        showErrors();
    }

    @Override
    public void showDetail(AnswerDetail data) {
        dimissDialog();
        try {
            mTitleTv.setText(new String(data.getData().getProblem_title().getBytes(), "utf-8"));
            mResponseCountTv.setText(data.getData().getAnswer_count() + "回答");
            Glide.with(this).load(data.getData().getTupload()).into(mUserIconIv);
            // The badge is only ever made visible here, never hidden, so otherwise it keeps its
            // layout state.
            if (data.getData().getMeberf() == 1) {
                mUserVIv.setVisibility(View.VISIBLE);
            }
            userid = data.getData().getUser_id();
            // The follow state is asked for only when a cookie is stored; the result comes back
            // through showCollectTrue.
            if (SharedPreferencesUtil.getInstance().getString("cookie") != null) {
                presenter.isUserCollect(userid);
            }
            mUserNameTv.setText(new String(data.getData().getUname().getBytes(), "utf-8"));
            mUserSignTv.setText(new String(data.getData().getAutograph().getBytes(), "utf-8"));
            mContentTv.setText(new String(data.getData().getContent().getBytes(), "utf-8"));
            // An author id of 0 shows read and like counts instead of a follow button; any other
            // id styles the text as the "关注" button.
            if (data.getData().getUser_id() == 0) {
                mCollectTv.setText("阅读" + data.getData().getAnswer_read() + "·赞" + data.getData().getAnswer_like_count());
                mCollectTv.setTextColor(getResources().getColor(R.color.text92));
            } else {
                mCollectTv.setText("关注");
                mCollectTv.setPadding(20, 8, 20, 8);
                mCollectTv.setTextColor(Color.WHITE);
                mCollectTv.setBackground(getResources().getDrawable(R.drawable.collect_back));
            }
            // A value of 1 locks the input box and greys the publish button.
            if (data.getData().getComment_info() == 1) {
                canpl = false;
                mPubEd.setHint("该用户禁止评论");
                mPubEd.setEnabled(false);
                mPubEd.setFocusable(false);
                mPubEd.setKeyListener(null);
                mPubBtn.setBackground(getResources().getDrawable(R.drawable.collect_back_92));
            }
            mTimeTv.setText(data.getData().getAnswer_time() + "发表");
            // The url goes into imglist even when it is too short to show; a url of two characters
            // or fewer hides the image view.
            String url = data.getData().getUrl();
            imglist.add(url);
            if (url.length() > 2) {
                if (url.endsWith("gif")) {
                    // Gifs are cached under the file name after the last "/". On a cache miss the
                    // presenter fetches the gif, and showDownloadedGif later displays it.
                    File f = UtilImags.getInstance().FileIsExit(getApplicationContext(), url.substring(url.lastIndexOf("/") + 1, url.length()));
                    if (f == null) {
                        presenter.DownloadGif(url);
                    } else {
                        mIv.setImageURI(Uri.fromFile(f));
                    }
                } else {
                    // Urls that do not end in "gif" are loaded directly by Glide.
                    Glide.with(this).load(url).into(mIv);
                }
            } else {
                mIv.setVisibility(View.GONE);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showComment(ProblemComment data) {
        // The first response creates the adapter. An empty list sets the footer to THE_END with
        // "暂无评论"; otherwise the footer is hidden so later pages can load.
        if (adapter == null) {
            adapter = new ProblemResponseCommentAdapter(this, data.getData());
            mList.setIAdapter(adapter);
            if (data.getData().size() < 1) {
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                loadMoreFooterView.setLoadText("暂无评论");
            } else {
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
            }
        } else {
            // Later pages are appended; for example a page of 5 comments adds 5 rows and toasts
            // "加载了5条评论", while an empty page ends paging with "没有更多了".
            if (data.getData().size() > 0) {
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                adapter.addAll(data.getData());
                ToastUtils.getInstance().showToast(getApplicationContext(), "加载了" + data.getData().size() + "条评论");
            } else {
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                loadMoreFooterView.setLoadText("没有更多了");
            }
        }
    }

    @Override
    public void showCollectTrue(String s) {
        dimissDialog();
        // "关注" means an unfollow succeeded and posts event 2, "已关注" means a follow succeeded and
        // posts event 1; any other string only shows the followed state, without an event or a
        // toast.
        if (s.equals("关注")) {
            EventBus.getDefault().post(new UserCollectEvent(2));
            mCollectTv.setText(s);
            mCollectTv.setBackground(getResources().getDrawable(R.drawable.collect_back));
            ToastUtils.getInstance().showToast(getApplicationContext(), "取消成功");
        } else if (s.equals("已关注")) {
            EventBus.getDefault().post(new UserCollectEvent(1));
            mCollectTv.setText(s);
            mCollectTv.setBackground(getResources().getDrawable(R.drawable.collect_back_92));
            ToastUtils.getInstance().showToast(getApplicationContext(), "关注成功");
        } else {
            mCollectTv.setText("已关注");
            mCollectTv.setBackground(getResources().getDrawable(R.drawable.collect_back_92));
        }
    }

    @Override
    public void startlogin() {
        dimissDialog();
        ToastUtils.getInstance().showToast(getApplicationContext(), "登陆信息已失效，请重新登陆");
        // Opens the login screen with SINGLE_TOP and a "from" extra of 2.
        startActivity(new Intent(this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).putExtra("from", 2));
    }

    @Override
    public void showPl(ProblemPlBean data) {
        // Appends to the adapter that showComment creates; without one, the comment list is
        // requested again.
        if (adapter == null) {
            presenter.answerCommentList(page, getIntent().getIntExtra("id", -1));
        } else {
            adapter.add(data.getData());
        }
        // Clears the input and toggles the soft keyboard with HIDE_NOT_ALWAYS after a successful
        // post.
        mPubEd.setText("");
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        // Resets the footer so that load-more works again even after a page ended paging with
        // THE_END.
        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
        loadMoreFooterView.setLoadText("下拉加载更多");
    }

    @Override
    public void showDownloadedGif(String filepath) {
        // Receives the local path of the gif that presenter.DownloadGif fetched after a cache miss
        // in showDetail.
        mIv.setImageURI(Uri.fromFile(new File(filepath)));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.problem_commect_head_usericon:
                startActivity(new Intent(this, UserSpaceActivity.class).putExtra("id", userid));
                break;
            case R.id.problem_commect_head_iv:
                ImageBrowseActivity.startActivity(this, (ArrayList<String>) imglist, 0);
                break;
            case R.id.problem_comment_pub_btn:
                // Posting needs comments to be allowed, a stored cookie (otherwise login is
                // started) and at least one character of text.
                if (canpl) {
                    if (SharedPreferencesUtil.getInstance().getString("cookie") == null) {
                        LoginUtils.login(context);
                    } else {
                        if (mPubEd.getText().toString().length() < 1) {
                            ToastUtils.getInstance().showToast(getApplicationContext(), "最少输入一个字");
                        } else {
                            presenter.addComment(getIntent().getIntExtra("id", -1), mPubEd.getText().toString());
                        }
                    }
                }
                break;
            case R.id.problem_commect_head_collect:
                if (SharedPreferencesUtil.getInstance().getString("cookie") == null) {
                    LoginUtils.login(context);
                } else {
                    showDialog();
                    // The current text picks the request: "关注" follows the author, any other text
                    // unfollows; the dialog is closed in showCollectTrue.
                    if (mCollectTv.getText().equals("关注")) {
                        presenter.collect(userid);
                    } else {
                        presenter.decollect(userid);
                    }
                }
                break;
        }
    }
}
