/*
 * Shows one question and its answers. initDatas reads the "id" extra and asks the presenter for
 * the question and for answer page 0. The presenter answers through showProblemDetail,
 * showProblemResponseList, showDownloadedGif, showCollcet, showError and startlogin. The question
 * sits in a header view placed inside the IRecyclerView, and its picture area switches between one
 * image, a two-image row and a grid according to the picture count. Answers fill a
 * ProblemResponseAdapter that grows page by page on load-more. The fields page, adapter, images
 * and ivtype carry state between these callbacks, and onActivityResult resets paging.
 */
package com.briterel.dakahao.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.bumptech.glide.Glide;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.briterel.dakahao.R;
import com.briterel.dakahao.base.BasePresenter;
import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.base.ToolbarBaseActivity;
import com.briterel.dakahao.bean.ProblemDetailBean;
import com.briterel.dakahao.bean.ProblemResponseListBean;
import com.briterel.dakahao.bean.StatusBaen;
import com.briterel.dakahao.ui.adapter.ARecyclerBaseAdapter;
import com.briterel.dakahao.ui.adapter.HomePicGridAdapter;
import com.briterel.dakahao.ui.adapter.ProblemResponseAdapter;
import com.briterel.dakahao.ui.presenter.ProblemDetailPresenter;
import com.briterel.dakahao.ui.view.ProblemDetailView;
import com.briterel.dakahao.ui.widget.footer.LoadMoreFooterView;
import com.briterel.dakahao.utils.LoginUtils;
import com.briterel.dakahao.utils.MyUiLinstener;
import com.briterel.dakahao.utils.NetWorkUtils;
import com.briterel.dakahao.utils.SharedPreferencesUtil;
import com.briterel.dakahao.utils.ToastUtils;
import com.briterel.dakahao.utils.UtilImags;
import com.briterel.dakahao.views.SharePopWindow;

import java.io.File;
import java.util.ArrayList;

public class ProblemDetailActivity extends ToolbarBaseActivity<BaseView,
        ProblemDetailPresenter> implements ProblemDetailView, View.OnClickListener, HomePicGridAdapter.PicInter, SharePopWindow.OnItemClickListener {
    @BindView(R.id.problem_detail_RecyclerView)
    IRecyclerView mList;
    @BindView(R.id.problem_detail_response_btn)
    Button mResponseBtn;
    @BindView(R.id.problem_detail_share)
    ImageView mShareIv;
    private TextView mTitleTv, mContentTv;
    private ImageView mPicIv;
    private LinearLayout mPic2Rl;
    private ImageView mPic2Iv_1, mPic2Iv_2;
    private GridView mGrid;
    private TextView mCollectTv;
    private TextView mProbelmCollectTv, mProbelmResponseTv;
    private ARecyclerBaseAdapter adapter;
    private LoadMoreFooterView loadMoreFooterView;
    /**
     * Question id from the launching intent, or -1 when the extra is missing; it drives answer
     * loading and is passed on to ResponseActivity and InvateActivity.
     */
    private int id;
    private TextView mProblemInvateTv;
    private SharePopWindow mSharePop;
    private IWXAPI wxApi;//微信api
    private Tencent mTencent;//腾讯api
    private TextView mInvtaeTv;
    /**
     * Picture URLs of the question; stays null until a detail with at least one picture arrives,
     * which the picture click cases check before opening the browser.
     */
    private ArrayList<String> images;
    private String imageurl = "";
    /**
     * Question id as reported by the server in the detail data; it stays 0 until showProblemDetail
     * runs and is what collectProblem receives.
     */
    private int problem_id;
    /**
     * Index of the last requested answer page. initDatas asks for 0, each load-more increments it
     * before requesting, and onActivityResult sets it back to 0.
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
    public boolean isStatusBarTransparent() {
        return false;
    }

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.textblue);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_problem_detail;
    }

    @Override
    public void initDatas() {
        // Both requests below end in a callback that calls dimissDialog, so whichever arrives
        // first closes this dialog.
        showDialog();
        // The same id goes to the detail request as a String and to the answer list as an int.
        id = getIntent().getIntExtra("id", -1);
        presenter.LoadProblemDetail(String.valueOf(id));
        presenter.LoadProblemResponseList(0, id);
    }


    @Override
    public void initViews() {
        //微信分享API注册
        wxApi = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID", true);
        wxApi.registerApp("WECHAT_APP_ID");
        //QQ分享API注册
        mTencent = Tencent.createInstance("QQ_APP_ID", getApplicationContext());
        //分享弹窗
        mSharePop = new SharePopWindow(this);
        mSharePop.setOnItemClickListener(this);
        //分享点击事件
        mShareIv.setOnClickListener(this);
        //头部
        View view = LayoutInflater.from(this).inflate(R.layout.header_problem_detail, mList.getHeaderContainer(), false);
        mTitleTv = (TextView) view.findViewById(R.id.problem_deatil_title);
        mContentTv = (TextView) view.findViewById(R.id.problem_deatil_content);
        mPicIv = (ImageView) view.findViewById(R.id.problem_deatil_pic);
        mPic2Rl = (LinearLayout) view.findViewById(R.id.problem_deatil_pic_ll);
        mPic2Iv_1 = (ImageView) view.findViewById(R.id.problem_deatil_pic_1);
        mPic2Iv_2 = (ImageView) view.findViewById(R.id.problem_deatil_pic_2);
        mGrid = (GridView) view.findViewById(R.id.problem_deatil_grid);
        mProbelmCollectTv = (TextView) view.findViewById(R.id.problem_deatil_collect);
        mProbelmResponseTv = (TextView) view.findViewById(R.id.problem_deatil_response);
        mProblemInvateTv = (TextView) view.findViewById(R.id.problem_deatil_invate);
        mCollectTv = (TextView) view.findViewById(R.id.problem_deatil_collectproblem);
        // Looked up by the same id as mProblemInvateTv, so both fields hold one view.
        mInvtaeTv = (TextView) view.findViewById(R.id.problem_deatil_invate);
        mInvtaeTv.setOnClickListener(this);
        mCollectTv.setOnClickListener(this);
        mProblemInvateTv.setOnClickListener(this);
        mResponseBtn.setOnClickListener(this);
        //list
        mList.setLayoutManager(new LinearLayoutManager(this));
        mList.addHeaderView(view);
        loadMoreFooterView = (LoadMoreFooterView) mList.getLoadMoreFooterView();
        // Only load-more is used; pull-to-refresh stays off.
        mList.setRefreshEnabled(false);
        mList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Further pages are requested only after the first page has built the adapter and
                // shown at least one answer.
                if (loadMoreFooterView.canLoadMore() && adapter != null && adapter.getItemCount() > 0) {
                    // When offline, the footer is hidden and page is not advanced, so the next
                    // attempt asks for the same page again.
                    if (NetWorkUtils.NetWorkisok(ProblemDetailActivity.this).equals("no")) {
                        ToastUtils.getInstance().showToast(getApplicationContext(), "网络连接错误");
                        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                        return;
                    }
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
                    // Pre-increment: the first load-more asks for page 1, because page 0 was
                    // loaded by initDatas.
                    presenter.LoadProblemResponseList(++page, id);
                }
            }
        });
        //图片
        mPicIv.setOnClickListener(this);
        mPic2Iv_1.setOnClickListener(this);
        mPic2Iv_2.setOnClickListener(this);
    }

    @Override
    public BasePresenter initPresenter() {
        return new ProblemDetailPresenter(this, this, this);
    }

    @Override
    protected String getSubTitleName() {
        return "问答详情";
    }

    @Override
    protected int getSubTitleColor() {
        // -1 as an ARGB color int is 0xFFFFFFFF, opaque white.
        return -1;
    }

    @Override
    public void showError() {
        dimissDialog();
        showErrors();
    }

    @Override
    public void showProblemDetail(ProblemDetailBean bean) {
        dimissDialog();
        ProblemDetailBean.DataBean data = bean.getData();
        if (data == null) {
            return;
        }
        //判断是否已经关注过
        if (data.getUser_attention_info() != 0) {
            mCollectTv.setText("已关注");
            mCollectTv.setCompoundDrawables(null, null, null, null);
        }
        //id
        problem_id = data.getProblem_id();
        try {
            // Any exception from here on, such as an UnsupportedEncodingException or a null title,
            // lands in the catch at the end, which only logs and leaves the header partly filled.
            mTitleTv.setText(new String(data.getTitle().getBytes(), "utf-8"));
            mContentTv.setText(new String(data.getAutograph().getBytes(), "utf-8"));
            mProbelmCollectTv.setText(data.getAttention_count() + "关注");
            mProbelmResponseTv.setText(data.getAnswer_count() + "个回答");
            // With no pictures all three picture areas are hidden and the method returns early,
            // leaving images unchanged.
            if (data.getIduploadf() == null || data.getIduploadf().size() <= 0) {
                imageurl = "http://www.app-host.example/Public/home/images/login.svg";
                mPicIv.setVisibility(View.GONE);
                mGrid.setVisibility(View.GONE);
                mPic2Rl.setVisibility(View.GONE);
                return;

            }
            // The cast requires the bean to hold an ArrayList; any other List type throws here and
            // ends the method through the catch.
            images = (ArrayList<String>) data.getIduploadf();
            imageurl = data.getIduploadf().get(0);

            // The picture count picks the layout: 1 uses mPicIv, 2 uses the mPic2Rl row, and 3 or
            // more use the grid.
            if (data.getIduploadf().size() == 1) {
                mPicIv.setVisibility(View.VISIBLE);
                mGrid.setVisibility(View.GONE);
                mPic2Rl.setVisibility(View.GONE);
                String url = data.getIduploadf().get(0);
                // A gif is looked up in the local store by the file name after the last '/'. For
                // example, "img/a/cat.gif" is looked up as "cat.gif".
                if (url.endsWith("gif")) {//如果是gif则先取本地，本地没有再网络下载
                    File file = UtilImags.getInstance().FileIsExit(getApplicationContext(), url.substring(url.lastIndexOf("/") + 1, url.length()));
                    if (file == null) {
                        if (url.startsWith("w")) {
                            // The downloaded path comes back through showDownloadedGif. With
                            // ivtype still at its default 0, it is shown in mPicIv.
                            presenter.DownloadGif("http://" + url);
                        } else {
                            presenter.DownloadGif(url);
                        }
                    } else {
                        mPicIv.setImageURI(Uri.fromFile(file));//本地获取
                    }
                } else {
                    if (url.startsWith("w")) {
                        Glide.with(this).load("http://" + url).into(mPicIv);
                    } else {
                        Glide.with(this).load(url).into(mPicIv);
                    }
                }
            } else if (data.getIduploadf().size() == 2) {
                mPicIv.setVisibility(View.GONE);
                mGrid.setVisibility(View.GONE);
                mPic2Rl.setVisibility(View.VISIBLE);
                if (data.getIduploadf().get(0).endsWith("gif")) {//如果是gif则先取本地，本地没有再网络下载
                    // Tells showDownloadedGif to put the downloaded gif into the first of the two
                    // picture views.
                    ivtype = 1;
                    String url1 = data.getIduploadf().get(0);
                    if (url1.endsWith("gif")) {
                        File file2 = UtilImags.getInstance().FileIsExit(getApplicationContext(), url1.substring(url1.lastIndexOf("/") + 1, url1.length()));
                        if (file2 == null) {
                            if (url1.startsWith("w")) {
                                presenter.DownloadGif("http://" + url1);
                            } else {
                                presenter.DownloadGif(url1);
                            }
                        } else {
                            mPic2Iv_1.setImageURI(Uri.fromFile(file2));//本地获取
                        }
                    }
                } else {
                    if (data.getIduploadf().get(0).startsWith("w")) {
                        Glide.with(this).load("http://" + data.getIduploadf().get(0)).into(mPic2Iv_1);
                    } else {
                        Glide.with(this).load(data.getIduploadf().get(0)).into(mPic2Iv_1);
                    }
                }
                if (data.getIduploadf().get(1).endsWith("gif")) {//如果是gif则先取本地，本地没有再网络下载
                    // Tells showDownloadedGif to put the downloaded gif into the second of the two
                    // picture views.
                    ivtype = 2;
                    String url2 = data.getIduploadf().get(1);
                    if (url2.endsWith("gif")) {
                        File file3 = UtilImags.getInstance().FileIsExit(getApplicationContext(), url2.substring(url2.lastIndexOf("/") + 1, url2.length()));
                        if (file3 == null) {
                            if (url2.startsWith("w")) {
                                presenter.DownloadGif("http://" + url2);
                            } else {
                                presenter.DownloadGif(url2);
                            }
                        } else {
                            mPic2Iv_2.setImageURI(Uri.fromFile(file3));//本地获取
                        }
                    }
                } else {
                    if (data.getIduploadf().get(1).startsWith("w")) {
                        Glide.with(this).load("http://" + data.getIduploadf().get(1)).into(mPic2Iv_2);
                    } else {
                        Glide.with(this).load(data.getIduploadf().get(1)).into(mPic2Iv_2);
                    }
                }
            } else {
                mPicIv.setVisibility(View.GONE);
                mGrid.setVisibility(View.VISIBLE);
                mPic2Rl.setVisibility(View.GONE);

                // The adapter gets the whole list and this activity as its PicInter, so a tapped
                // cell reaches intoImage with its index.
                mGrid.setAdapter(new HomePicGridAdapter(data.getIduploadf(), -1, this, 1, this, this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The first response after the adapter is cleared builds a new adapter and returns; later
     * responses append to it. A null data list on any page ends paging with "暂无回答".
     */
    @Override
    public void showProblemResponseList(ProblemResponseListBean bean) {
        dimissDialog();
        if (bean.getData() != null) {
            // A null adapter marks a first page, either from initDatas or after onActivityResult
            // has cleared it; setIAdapter then replaces whatever list was shown.
            if (adapter == null) {
                adapter = new ProblemResponseAdapter(this, bean.getData(), this);
                mList.setIAdapter(adapter);
                // An empty first page sets the footer to THE_END, and because the item count stays
                // 0, load-more never requests page 1.
                if (bean.getData().size() < 1) {
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                    loadMoreFooterView.setLoadText("暂无评论");
                }
                return;
            } else {
                if (bean.getData() != null && bean.getData().size() > 0) {
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                    adapter.addAll(bean.getData());
                    // The toast reports the size of the page just appended. For example, 10
                    // answers give "加载了10条评论".
                    ToastUtils.getInstance().showToast(getApplicationContext(), "加载了" + bean.getData().size() + "条评论");

                } else {
                    // An empty later page marks the end, and page keeps the index of that empty
                    // page.
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                    loadMoreFooterView.setLoadText("没有更多了");

                }
                return;
            }

        }
        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
        loadMoreFooterView.setLoadText("暂无回答");
        return;

    }

    /**
     * Target view for a downloaded gif: the default 0 means the single-picture view, and 1 and 2
     * mean the first and second view of the pair. Only showProblemDetail sets it.
     */
    private int ivtype;

    /**
     * Gets the local path of a downloaded gif. It picks the target view from ivtype, so ivtype has
     * to be set before DownloadGif is called. With two pictures, a gif named after the first one
     * goes into the first view even when the second was a gif too.
     */
    @Override
    public void showDownloadedGif(String path) {
        dimissDialog();
        // && binds tighter than ||, so this reads ivtype == 1 OR (ivtype == 2 AND the path does
        // not end with the second picture's file name). With images ["a/x.gif", "a/y.gif"] and
        // ivtype 2, a path ending "x.gif" goes to the first view and one ending "y.gif" goes to
        // the second.
        if (ivtype == 1 || ivtype == 2 && !path.endsWith(images.get(1).substring(images.get(1).lastIndexOf("/") + 1))) {
            mPic2Iv_1.setImageURI(Uri.fromFile(new File(path)));
        } else if (ivtype == 2) {
            mPic2Iv_2.setImageURI(Uri.fromFile(new File(path)));
        } else {
            mPicIv.setImageURI(Uri.fromFile(new File(path)));
        }
    }

    @Override
    public void showCollcet(StatusBaen baen) {
        dimissDialog();
        // Code 0 means the follow toggle succeeded on the server; the label then flips according
        // to its current text. Any other code goes through showError.
        if (baen.getCode() == 0) {
            if (mCollectTv.getText().equals("已关注")) {
                mCollectTv.setText("关注问题");
                Drawable drawable = getResources().getDrawable(R.mipmap.problemdetail_collect);
                // setCompoundDrawables draws with the drawable's own bounds, so without setBounds
                // the icon would have zero size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mCollectTv.setCompoundDrawables(drawable, null, null, null);
                ToastUtils.getInstance().showToast(getApplicationContext(), "取消关注成功");
            } else {
                mCollectTv.setText("已关注");
                mCollectTv.setCompoundDrawables(null, null, null, null);
                ToastUtils.getInstance().showToast(getApplicationContext(), "关注成功");
            }
        } else {
            showError();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.problem_detail_share://分享
                mSharePop.showAtLocation(mShareIv, Gravity.TOP, 0, 0);
                break;
            case R.id.problem_detail_response_btn://回答
                // A null stored cookie counts as logged out: the login flow starts and the click
                // does nothing else. The same check guards following and inviting below.
                if (SharedPreferencesUtil.getInstance().getString("cookie") == null) {
                    LoginUtils.login(context);
                    return;
                }
                startActivityForResult(new Intent(this, ResponseActivity.class).setFlags(
                        Intent.FLAG_ACTIVITY_SINGLE_TOP).putExtra("id", id).putExtra("title", mTitleTv.getText().toString()), 200);
                break;
            case R.id.problem_deatil_collectproblem://收藏
                if (SharedPreferencesUtil.getInstance().getString("cookie") == null) {
                    LoginUtils.login(context);
                    return;
                }
                showDialog();
                // Uses the server-side problem_id, not the intent id. If tapped before the detail
                // loads, the value is 0.
                presenter.collectProblem(problem_id);
                break;
            case R.id.problem_deatil_invate://邀请
                if (SharedPreferencesUtil.getInstance().getString("cookie") == null) {
                    LoginUtils.login(context);
                    return;
                }
                startActivity(new Intent(this, InvateActivity.class).setFlags(
                        Intent.FLAG_ACTIVITY_SINGLE_TOP).putExtra("id", id));
                break;
            case R.id.problem_deatil_pic://图片
            // The single picture and the first picture of the pair both open the browser at index
            // 0.
            case R.id.problem_deatil_pic_1:
                if (images != null)
                    ImageBrowseActivity.startActivity(this, images, 0);
                break;
            case R.id.problem_deatil_pic_2:
                if (images != null)
                    ImageBrowseActivity.startActivity(this, images, 1);
                break;
        }
    }

    @Override
    public void startlogin() {
        dimissDialog();
        ToastUtils.getInstance().showToast(getApplicationContext(), "登陆信息已失效，请重新登陆");
        startActivity(new Intent(this, LoginActivity.class));
    }

    @Override
    public void intoImage(int i) {
        ImageBrowseActivity.startActivity(this, images, i);
    }


    @Override
    public void setOnItemClick(View v) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 300 from the answer screen clears the adapter and page, so the page-0 reply
        // rebuilds the answer list from scratch.
        if (resultCode == 300) {
            adapter = null;
            page = 0;
            presenter.LoadProblemResponseList(0, id);
        }
        // Every result is passed to the Tencent SDK so that its share and login callbacks reach
        // MyUiLinstener.
        Tencent.onActivityResultData(requestCode, resultCode, data, new MyUiLinstener(this));
        if (requestCode == 10100) {
            if (resultCode == 10103 ||
                    resultCode == 10104 ||
                    resultCode == 11103) {
                Tencent.handleResultData(data, new MyUiLinstener(this));
            }
        }
    }
}
