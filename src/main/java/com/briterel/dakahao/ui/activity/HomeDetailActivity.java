/*
 * Shows one posted item in full, with a header holding the author, title and an HTML body in a
 * WebView, followed by a paged comment list that supports pull-to-refresh and load-more. initViews
 * reads the item id from the "id" intent extra and wires up the views and SDKs. initDatas then
 * asks the presenter for the detail and, for a logged-in user, the item's collect state. The
 * presenter answers through the HomeDetailView callbacks, which update the shared comment list
 * informationplBeans that the adapter shows, and post EventBus events so other screens can adjust
 * their counts. The like, dislike, publish, follow and collect clicks first check for a stored
 * cookie and open login when there is none.
 */
package com.briterel.dakahao.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.bumptech.glide.Glide;
import com.jaredrummler.android.util.HtmlBuilder;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.briterel.dakahao.R;
import com.briterel.dakahao.base.BasePresenter;
import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.base.ToolbarBaseActivity;
import com.briterel.dakahao.bean.HomeCommentMoreBean;
import com.briterel.dakahao.bean.HomeDetailBean;
import com.briterel.dakahao.bean.InformationplBean;
import com.briterel.dakahao.bean.PlBean;
import com.briterel.dakahao.bean.StatusInfoBean;
import com.briterel.dakahao.event.InfoCollectEvent;
import com.briterel.dakahao.event.UserCollectEvent;
import com.briterel.dakahao.extra.event.EventMainLikeCount;
import com.briterel.dakahao.extra.event.EventMainPLCount;
import com.briterel.dakahao.extra.event.EventMainUnLikeLikeCount;
import com.briterel.dakahao.extra.event.EventSecondPL;
import com.briterel.dakahao.extra.event.EventZanPL;
import com.briterel.dakahao.extra.ui.fragment.index.RecommendContentFragment;
import com.briterel.dakahao.extra.ui.view.MJavascriptInterface;
import com.briterel.dakahao.extra.utils.RouterUtils;
import com.briterel.dakahao.ui.adapter.HomeCommentAdapter;
import com.briterel.dakahao.ui.adapter.HomePicGridAdapter;
import com.briterel.dakahao.ui.presenter.HomeDetailPresenter;
import com.briterel.dakahao.ui.view.HomeDetailView;
import com.briterel.dakahao.ui.widget.footer.LoadMoreFooterView;
import com.briterel.dakahao.utils.KeyBoardUtils;
import com.briterel.dakahao.utils.LoginUtils;
import com.briterel.dakahao.utils.MyUiLinstener;
import com.briterel.dakahao.utils.NetWorkUtils;
import com.briterel.dakahao.utils.SharedPreferencesUtil;
import com.briterel.dakahao.utils.StringUtils;
import com.briterel.dakahao.utils.ToastUtils;
import com.briterel.dakahao.views.SharePopWindow;

import org.jsoup.Jsoup;
import org.jsoup.safety.Safelist;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页详情
 */
public class HomeDetailActivity extends ToolbarBaseActivity<BaseView, HomeDetailPresenter> implements HomeDetailView, View.OnClickListener, HomePicGridAdapter.PicInter, SharePopWindow.OnItemClickListener {
    //列表
    private int page = 1;
    /**
     * Pull-to-refresh and load-more list; the detail layout is added to it as a header view, so
     * the WebView scrolls together with the comments.
     */
    @BindView(R.id.homedetail_RecyclerView)
    IRecyclerView mList;
    /**
     * Footer of mList; its status gates load-more and shows the end-of-list or no-comment text.
     */
    private LoadMoreFooterView loadMoreFooterView;
    /**
     * Displays informationplBeans; the code changes that list directly and then calls
     * notifyDataSetChanged.
     */
    private HomeCommentAdapter adapter;
    private WebView webView;
    /**
     * Comments currently on screen; comment like clicks and the EventBus handlers index into it by
     * position or by comment id.
     */
    private List<InformationplBean> informationplBeans = new ArrayList<>();
    //用于跳转详情的id
    private int id;
    // 发布评论
    @BindView(R.id.homedetail_pub_btn)
    Button mPubBtn;
    /**
     * Comment input; its text is sent by the publish button and cleared after a successful post.
     */
    @BindView(R.id.homedetail_pub_ed)
    EditText mPubEd;
    /**
     * Used to hide the soft keyboard before a comment is sent.
     */
    private InputMethodManager imm;
    // 点赞
    private int type;
    //去用户个人空间
    private int userid;
    private int ivtype;
    @BindView(R.id.home_detail_share)
    ImageView mShareIv;
    /**
     * Share popup; its item clicks come back through setOnItemClick.
     */
    private SharePopWindow mSharePop;
    private Tencent mTencent;
    private IWXAPI wxApi;
    /**
     * Picture URLs of the item, set in showDetail and handed to the image browser with the tapped
     * index.
     */
    private ArrayList<String> images;
    /**
     * Stays null until showDetail has read the item, and setOnItemClick falls back to fixed share
     * text while it is null.
     */
    HomeDetailBean.DataBean.InformationBean infobean;
    /**
     * Default share image, replaced by the item's first picture URL when the item has any.
     */
    private String imageurl = "http://www.app.example/Public/images/logo1-01.png";

    @BindView(R.id.homedetail_collect_iv)
    ImageView mCollectIv;
    /**
     * Whether the current user has collected this item, set only by showInfoCollected; the collect
     * icon click uses it to choose between collecting and removing.
     */
    private boolean iscollect;
    /**
     * True while a page-0 comment reload is pending, so that showCommentMore replaces the list
     * instead of appending to it.
     */
    private boolean isrefresh = false;

    /**
     * Badge shown only for authors whose meberf is 3.
     */
    private ImageView mUsetVIv;

    @Override
    protected int getToolbarColor() {
        return this.getResources().getColor(R.color.textblue);
    }

    @Override
    protected void goBack() {
        onBackPressed();

    }

    /**
     * Back first steps through the WebView's own history, so a link opened inside the body returns
     * to the body before the activity closes.
     */
    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * activity点击输入法以外地方,输入法消失
     */

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Checked only on ACTION_DOWN so the keyboard is hidden once per gesture; the event is
        // always passed to super afterwards, so the touched view still gets it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (KeyBoardUtils.getKeyBoardUtils().isShouldHideKeyboard(v, ev, mPubEd)) {
                KeyBoardUtils.getKeyBoardUtils().hideKeyboard(v.getWindowToken(), this.getApplicationContext());
            }

        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 状态栏颜色
     */

    @Override
    protected int getStatusBarColor() {
        return this.getResources().getColor(R.color.textblue);
    }

    /**
     * Relies on id having already been read by initViews; the detail request shows a dialog that
     * showDetail or showError dismisses.
     */
    @Override
    public void initDatas() {

        showDialog();
        //加载详情
        presenter.LoadHomeDetail(id);
        // A stored cookie is treated as being logged in, so the collect state is only asked for a
        // user who can change it.
        if (SharedPreferencesUtil.getInstance().getString("cookie") != null) {
            presenter.isInfoCollect(String.valueOf(id));
        }


    }


    @Override
    public void initViews() {
        // Becomes -1 when the extra is missing, and that value is passed on to the presenter
        // unchanged.
        id = getIntent().getIntExtra("id", -1);
        //评论列表数据显示
        adapter = new HomeCommentAdapter(this, informationplBeans);
        //点赞
        adapter.setOnItemClickListener(new HomeCommentAdapter.OnItemClickListener() {
            @Override
            public void click_zanTV(int position) {
                // The position indexes informationplBeans, and the presenter hands it back to
                // showZanPl so the matching row can be updated.
                presenter.zanPl(informationplBeans.get(position).getId(), position);
            }
        });
        mList.setIAdapter(adapter);

        //注册app
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        wxApi.registerApp("YOUR_WX_APP_ID");
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        //分享
        mSharePop = new SharePopWindow(this);
        mSharePop.setOnItemClickListener(this);
        //分享点击事件监听
        mShareIv.setOnClickListener(this);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mCollectIv.setOnClickListener(this);

        //加载详情页
        View header = LayoutInflater.from(this).inflate(R.layout.heaer_homesrc_detail, mList.getHeaderContainer(), false);
        final LinearLayout ll_recommend = (LinearLayout) header.findViewById(R.id.ll_recommend);
        // The recommend fragment comes from the layout; it receives the item id, and the recommend
        // row is made visible once the fragment reports through the listener.
        RecommendContentFragment fragment = (RecommendContentFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        fragment.setOnDataChangeListener(new RecommendContentFragment.OnDataChangeListener() {
            @Override
            public void hasData(boolean hasData) {
                ll_recommend.setVisibility(View.VISIBLE);
            }
        });
        fragment.setId(id);


        mUserIconIv = header.findViewById(R.id.homesrc_deatil_usericon);
        mSexIv = header.findViewById(R.id.homesrc_deatil_sexiv);
        mUserNameTv = header.findViewById(R.id.homesrc_deatil_username);
        mTimeTv = header.findViewById(R.id.homesrc_deatil_time);
        mTypeTv = header.findViewById(R.id.homesrc_deatil_type);
        mCollectTv = header.findViewById(R.id.homesrc_deatil_gz);
        mTitleTv = header.findViewById(R.id.homesrc_deatil_title);
        webView = header.findViewById(R.id.homesrc_deatil_content_webview);
        mZanTv = header.findViewById(R.id.homesrc_deatil_zan);
        mZanDownTv = header.findViewById(R.id.homesrc_deatil_zandown);
        mUsetVIv = header.findViewById(R.id.homesrc_deatil_v);

        mList.setLayoutManager(new LinearLayoutManager(this));
        mList.addHeaderView(header);
        mList.setMinimumHeight(400);
        //去用户个人空间
        mUserIconIv.setOnClickListener(this);
        // Fetched after the header is set up; load-more, refresh and every comment callback change
        // its status.
        loadMoreFooterView = (LoadMoreFooterView) this.mList.getLoadMoreFooterView();
        //上拉加载
        mList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                //NetWorkUtils.NetWorkisok(HomeDetailActivity.this)网络连接是否正常,return ok/no
                if (NetWorkUtils.NetWorkisok(HomeDetailActivity.this).equals("no")) {
                    ToastUtils.getInstance().showToast(getApplicationContext(), "网络连接错误");
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                } else {
                    // Returns without a request when the footer says it cannot load more.
                    if (!loadMoreFooterView.canLoadMore()) {
                        return;
                    }

                    // Pages only once comments exist; page is pre-incremented, so after a load or
                    // refresh with page 1 the next request asks for page 2, then 3.
                    if (adapter.getItemCount() > 0) {
                        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
                        presenter.LoadCommentMore(id, ++page);
                    }
                }


            }
        });
        mList.setRefreshEnabled(true);
        //下拉刷新
        mList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                //NetWorkUtils.NetWorkisok(HomeDetailActivity.this)网络连接是否正常,return ok/no
                if (NetWorkUtils.NetWorkisok(context).equals("no")) {
                    ToastUtils.getInstance().showToast(context.getApplicationContext(), "网络连接错误");
                    mList.setRefreshing(false);
                } else {
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                    isrefresh = true;
                    // Page 0 asks for the first batch again; with isrefresh set, showCommentMore
                    // clears the list and refills it, and page goes back to 1 so the next
                    // load-more asks for page 2.
                    presenter.LoadCommentMore(id, 0);

                    page = 1;
                }

            }
        });


        mPubBtn.setOnClickListener(this);
        mZanTv.setOnClickListener(this);
        mZanDownTv.setOnClickListener(this);
        mCollectTv.setOnClickListener(this);


        // JavaScript must stay enabled for the findImg script and the "connect" bridge that
        // showDetail installs.
        WebSettings settings = webView.getSettings();
        //允许加载网络上的图片
        settings.setBlockNetworkImage(false);
        // 支持网页上的缩放动作
        settings.setSupportZoom(true);
        //是否支持Javascript
        settings.setJavaScriptEnabled(true);
        //不使用内置缩放控件
        settings.setBuiltInZoomControls(false);
        // 支持地理位置
        settings.setGeolocationEnabled(true);
        //可以读取文件缓存(Manifest生效)
        settings.setAppCacheEnabled(true);
        //这个属性用来指示WebView是否该去下载图片
        settings.setLoadsImagesAutomatically(true);
        //指定加载何种缓存模式
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        //设置渲染优先级
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        //启用DOM存储
        settings.setDomStorageEnabled(true);
        //启用数据库
        settings.setDatabaseEnabled(true);
        // The database and app cache path is the app files directory with the package name
        // appended directly to it.
        String baseTml = getFilesDir().getAbsolutePath() + getPackageName();
        settings.setDatabasePath(baseTml);
        settings.setAppCachePath(baseTml);
        settings.setAppCacheEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            // Once the page has loaded, findImg from the page head gives every img a click handler
            // that calls window.connect.showImg with the image source.
            @Override
            public void onPageFinished(WebView view, String url) {
                webView.loadUrl("javascript:findImg()");
                super.onPageFinished(view, url);
            }

            // http and https links stay in the WebView; any other scheme goes to an ACTION_VIEW
            // intent, and if starting it throws, the exception is caught and false lets the
            // WebView try the URL itself.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    if (url.startsWith("http://")
                            || url.startsWith("https://")) {
                        return false;
                    }
                    // 处理自定义scheme协议
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(url));
                    startActivity(intent);
                    return true;

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        });
    }

    /**
     * No-op implementation of the view callback.
     */
    @Override
    public void showDownloadedGif(String path) {

    }


    /**
     * Pauses and resumes the WebView together with the activity, guarded by the API level check.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (webView != null && Build.VERSION.SDK_INT >= 11) {
            webView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null && Build.VERSION.SDK_INT >= 11) {
            webView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroys the WebView after the activity's own teardown; the header is not reused after
        // this.
        if (webView != null) webView.destroy();
    }

    @Override
    public BasePresenter initPresenter() {
        // The activity is passed in as context and as the view that receives the results.
        return new HomeDetailPresenter(this, this, this);
    }

    /**
     * Closes the loading dialog before the base error display.
     */
    @Override
    public void showError() {
        dimissDialog();
        showErrors();
    }

    /**
     * Builds the page as a string: a head with the viewport, full-width image styling and the
     * findImg script, then the cleaned body, then the picture URLs for classify 5. Any exception
     * in the outer block skips the remaining steps, but the dialog is still dismissed and the
     * follow check still runs.
     */
    @Override
    public void showDetail(HomeDetailBean beanDetail) {
        try {
            infobean = beanDetail.getData().getInformation();
            userid = infobean.getUser_id();
            // The cast only holds when getUrl returns an ArrayList; otherwise the outer catch ends
            // rendering here.
            images = (ArrayList<String>) infobean.getUrl();
            HtmlBuilder builder = new HtmlBuilder();
            builder.append("<html>");
            builder.append("<head>" + "<meta name='viewport' content='width=device-width' >"
                            + "<style>img{width: 100%; height: auto;margin-top:4px;margin-bottom:4px;}</style>"
                            + "<script> " + "function findImg(){var objs = document.getElementsByTagName('img');for(var i=0;i<objs.length;i++){objs[i].onclick=function(){window.connect.showImg(this.src)}}}"
                            + " </script>"
                            + "</head>");
            builder.append("<body>");
            // The posted content keeps its markup, pictures and styles, but loses scripts and
            // event attributes, which would run in this page beside the "connect" interface.
            builder.append(Jsoup.clean(infobean.getContent(), Safelist.relaxed().addAttributes(":all", "style").removeProtocols("img", "src", "http", "https")));
            // For classify 5 the pictures are not part of the body text, so each URL is added as
            // an img followed by a line break.
            if (infobean.getClassify_id() == 5) {
                for (String s : infobean.getUrl()) {

                    builder.img(s).br();
                }
            }
            builder.append("</body");
            builder.append("</html>");
            String content = builder.toString();
            // Registered as "connect" to match window.connect in the script; it gets the image
            // URLs found in the finished HTML, so tapped pictures can be matched against them.
            webView.addJavascriptInterface(new MJavascriptInterface(this, StringUtils.returnImageUrlsFromHtml(content)), "connect");
            // A null base URL and UTF-8 are used, so relative links in the body have no base to
            // resolve against.
            webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);

            if (infobean.getTupload().startsWith("w")) {
                Glide.with(this).load("http://" + infobean.getTupload()).into(mUserIconIv);
            } else {
                Glide.with(this).load(infobean.getTupload()).into(mUserIconIv);
            }
            // Sex 1 and 2 pick an icon; any other value leaves the icon view as laid out.
            if (infobean.getSex() == 1) {
                Glide.with(this).load(R.mipmap.sex_man).into(mSexIv);
            } else if (infobean.getSex() == 2) {
                Glide.with(this).load(R.mipmap.sex_woman).into(mSexIv);
            }

            if (infobean.getMeberf() == 3) {
                mUsetVIv.setVisibility(View.VISIBLE);
            }


            try {
                mUserNameTv.setText(new String(infobean.getUname().getBytes(), "utf-8"));
                mTimeTv.setText(infobean.getTime());
                // showZan later parses these texts as integers, so the like and dislike counts
                // must arrive as digits.
                mZanTv.setText(infobean.getZan());
                mZanDownTv.setText(infobean.getCha());

                //评论
                List<InformationplBean> informationplBeenlist = beanDetail.getData().getInformationpl();
                // Each comment is stamped with this item's id before it joins the shared list.
                for (InformationplBean bean : informationplBeenlist) {
                    bean.setDataId(id);
                }
                // Appended rather than replaced, because this is the first batch of comments for
                // the page.
                informationplBeans.addAll(informationplBeenlist);
                adapter.notifyDataSetChanged();

                //没有评论时显示"暂无评论"
                if (informationplBeans.size() < 1) {
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                    loadMoreFooterView.setLoadText("暂无评论");
                    ViewGroup.LayoutParams params = loadMoreFooterView.getLayoutParams();
                    params.height = 400;
                    loadMoreFooterView.setLayoutParams(params);
                }


                // Classify 4 hides the title; the other listed ids show it, and any unlisted id
                // leaves the title view untouched.
                switch (infobean.getClassify_id()) {
                    case 3:
                        mTitleTv.setText(infobean.getTitle());
                        break;
                    case 4:
                        mTitleTv.setVisibility(View.GONE);
                        break;
                    case 5:
                        mTitleTv.setText(infobean.getTitle());
                        break;
                    case 9:
                        mTitleTv.setText(infobean.getTitle());

                        break;
                    case 10:
                        mTitleTv.setText(infobean.getTitle());
                        break;
                    case 11:
                        mTitleTv.setText(infobean.getTitle());
                        break;
                    case 12:
                        mTitleTv.setText(infobean.getTitle());
                        break;
                    case 13:
                        mTitleTv.setText(infobean.getTitle());

                        break;
                    case 14:
                        mTitleTv.setText(infobean.getTitle());
                        break;

                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {

        }
        // Runs even after a failure above; the follow check waits until here because it needs
        // userid from the detail.
        dimissDialog();
        if (SharedPreferencesUtil.getInstance().getString("cookie") != null) {
            presenter.isUserCollect(userid);
        }

    }

    /**
     * Handles both refresh and load-more. Both paths copy each DataBean field by field into an
     * InformationplBean stamped with id. A refresh clears the adapter and refills it, while
     * load-more appends to informationplBeans. For example, 10 returned rows on load-more give the
     * toast "加载了10条评论".
     */
    @Override
    public void showCommentMore(HomeCommentMoreBean commentMoreBean) {
        // Stops the refresh spinner on every response, whichever path is taken.
        mList.setRefreshing(false);
        if (isrefresh) {
            adapter.clear();
            if (commentMoreBean.getData() != null && commentMoreBean.getData().size() > 0) {
                List<InformationplBean> list = new ArrayList<InformationplBean>();
                for (int i = 0; i < commentMoreBean.getData().size(); i++) {

                    com.briterel.dakahao.bean.HomeCommentMoreBean.DataBean bean = commentMoreBean.getData().get(i);
                    InformationplBean bean1 = new InformationplBean();
                    bean1.setConuet(bean.getConuet());
                    bean1.setHuihf(bean.getHuihf());
                    bean1.setHuipzan(bean.getHuipzan());
                    bean1.setId(bean.getId());
                    bean1.setMeberf(bean.getMeberf());
                    bean1.setUname(bean.getUname());
                    bean1.setUserid(bean.getUserid());
                    bean1.setTupload(bean.getTupload());
                    bean1.setTime(bean.getTime());
                    bean1.setDataId(id);
                    list.add(bean1);
                }


                adapter.addAll(list);
                mList.setRefreshSuccessMessage("刷新成功");

            } else {
                mList.setRefreshSuccessMessage("刷新成功");
                // An empty refresh ends the list with the no-comment text.
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                loadMoreFooterView.setLoadText("暂无评论");
            }
            // Reset so later responses append as pages again.
            isrefresh = false;
        } else {
            if (commentMoreBean.getData() != null && commentMoreBean.getData().size() > 0) {
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                List<InformationplBean> list = new ArrayList<InformationplBean>();
                for (int i = 0; i < commentMoreBean.getData().size(); i++) {
                    HomeCommentMoreBean.DataBean bean = commentMoreBean.getData().get(i);
                    InformationplBean bean1 = new InformationplBean();
                    bean1.setConuet(bean.getConuet());
                    bean1.setHuihf(bean.getHuihf());
                    bean1.setHuipzan(bean.getHuipzan());
                    bean1.setId(bean.getId());
                    bean1.setMeberf(bean.getMeberf());
                    bean1.setUname(bean.getUname());
                    bean1.setUserid(bean.getUserid());
                    bean1.setTupload(bean.getTupload());
                    bean1.setTime(bean.getTime());
                    bean1.setDataId(id);
                    list.add(bean1);
                }
                informationplBeans.addAll(list);
                adapter.notifyDataSetChanged();

                ToastUtils.getInstance().showToast(getApplicationContext(), "加载了" + list.size() + "条评论");
            } else {
                // An empty page marks the end so canLoadMore stops further requests.
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                loadMoreFooterView.setLoadText("没有更多了");
            }

        }
    }

    /**
     * On code 0, posts the comment-count event, clears the input and reloads page 0 through the
     * refresh path, so the new comment appears in the server's order; any other code only shows a
     * toast.
     */
    @Override
    public void showPl(PlBean plBean) {
        dimissDialog();
        if (plBean.getCode() == 0) {
            //更新列表
            EventBus.getDefault().post(new EventMainPLCount(id));//评论数目+1
            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
            mPubEd.setText("");
            isrefresh = true;
            presenter.LoadCommentMore(id, 0);
            page = 1;
        } else {
            ToastUtils.getInstance().showToast(getApplicationContext(), "评论失败");
        }

    }

    /**
     * On code "0", adds one to the shown count by parsing its current text, so "12" becomes "13";
     * type 1 updates likes and type 2 dislikes, and each posts its own count event.
     */
    @Override
    public void showZan(int type, StatusInfoBean statusInfoBean) {
        dimissDialog();
        if (statusInfoBean.getCode().equals("0")) {
            if (type == 1) {
                mZanTv.setText("" + (Integer.parseInt(mZanTv.getText().toString()) + 1));
                EventBus.getDefault().post(new EventMainLikeCount(id));
            } else if (type == 2) {
                mZanDownTv.setText("" + (Integer.parseInt(mZanDownTv.getText().toString()) + 1));
                EventBus.getDefault().post(new EventMainUnLikeLikeCount(id));
            }

        } else {

            try {
                // The error text is re-encoded with the platform charset and decoded as UTF-8
                // before it is shown.
                ToastUtils.getInstance().showToast(getApplicationContext(), new String(statusInfoBean.getError().getBytes(), "utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * "关注" means the follow was removed and posts event 2, while "已关注" means a follow was added
     * and posts event 1. Any other string marks the button as followed without an event or toast.
     */
    @Override
    public void showCollectTrue(final String str) {
        dimissDialog();
        if (str.equals("关注")) {
            EventBus.getDefault().post(new UserCollectEvent(2));
            mCollectTv.setText(str);
            mCollectTv.setBackground(getResources().getDrawable(R.drawable.collect_back));
            ToastUtils.getInstance().showToast(getApplicationContext(), "取消成功");
        } else if (str.equals("已关注")) {
            EventBus.getDefault().post(new UserCollectEvent(1));
            mCollectTv.setText(str);
            mCollectTv.setBackground(getResources().getDrawable(R.drawable.collect_back_92));
            ToastUtils.getInstance().showToast(getApplicationContext(), "关注成功");
        } else {
            mCollectTv.setText("已关注");
            mCollectTv.setBackground(getResources().getDrawable(R.drawable.collect_back_92));
        }

    }

    /**
     * The login screen is opened single-top with from=2; onActivityResult reloads the follow and
     * collect state when it gets result code 300.
     */
    @Override
    public void startlogin() {
        dimissDialog();
        ToastUtils.getInstance().showToast(getApplicationContext(), "登陆信息已失效，请重新登陆");
        Intent intent = new Intent(this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).putExtra("from", 2);
        startActivity(intent);
    }

    /**
     * "0" means already collected, so there is no toast or event; "1" means collected now and "2"
     * means removed, and each of those posts InfoCollectEvent. Other values leave the state
     * unchanged.
     */
    @Override
    public void showInfoCollected(String msg) {
        if (msg.equals("0")) {
            iscollect = true;
            mCollectIv.setImageResource(R.mipmap.my_dt);
        } else if (msg.equals("1")) {
            iscollect = true;
            EventBus.getDefault().post(new InfoCollectEvent(1));
            mCollectIv.setImageResource(R.mipmap.my_dt);
            ToastUtils.getInstance().showToast(getApplicationContext(), "收藏成功");
        } else if (msg.equals("2")) {
            EventBus.getDefault().post(new InfoCollectEvent(2));
            iscollect = false;
            mCollectIv.setImageResource(R.mipmap.comment_pub_star);
            ToastUtils.getInstance().showToast(getApplicationContext(), "取消成功");
        }

    }


    /**
     * index is the position passed to presenter.zanPl; the like count is raised locally instead of
     * reloading the list.
     */
    @Override
    public void showZanPl(int index, StatusInfoBean statusInfoBean) {
        if (statusInfoBean != null && statusInfoBean.getCode().equals("0")) {

            InformationplBean bean = informationplBeans.get(index);
            bean.setHuipzan(bean.getHuipzan() + 1);
            adapter.notifyDataSetChanged();
        } else if (statusInfoBean != null) {
            ToastUtils.getInstance().showToast(getApplicationContext(), statusInfoBean.getError());
        }

    }

    /**
     * Dispatches on view id; the like, dislike, publish, follow and collect branches open login
     * when no cookie is stored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.homesrc_deatil_zan:
                if (SharedPreferencesUtil.getInstance().getString("cookie") == null) {
                    LoginUtils.login(context);

                } else {
                    // type records which button was used, and the presenter hands it back to
                    // showZan.
                    type = 1;
                    presenter.zan(type, id);
                }

                break;
            case R.id.homesrc_deatil_zandown:

                if (SharedPreferencesUtil.getInstance().getString("cookie") == null) {
                    LoginUtils.login(context);

                } else {

                    type = 2;
                    presenter.zan(type, id);
                }

                break;
            case R.id.homedetail_pub_btn:


                if (SharedPreferencesUtil.getInstance().getString("cookie") == null) {
                    LoginUtils.login(context);
                } else {
                    //发布评论
                    if (mPubEd.getText().toString().length() < 2) {
                        ToastUtils.getInstance().showToast(getApplicationContext(), "最少输入两个字");
                    } else {
                        showDialog();
                        //隐藏软件盘
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                        presenter.Pl(String.valueOf(id), mPubEd.getText().toString());
                    }

                }

                break;
            case R.id.homesrc_deatil_gz:

                if (SharedPreferencesUtil.getInstance().getString("cookie") == null) {
                    LoginUtils.login(context);

                } else {
                    showDialog();
                    // The button text set by showCollectTrue decides between following and
                    // unfollowing the author.
                    if (mCollectTv.getText().equals("关注")) {
                        presenter.collect(userid);
                    } else {
                        presenter.decollect(userid);
                    }

                }

                break;

            case R.id.home_detail_share:
                mSharePop.showAtLocation(mShareIv, Gravity.TOP, 0, 0);


                break;
            case R.id.homesrc_deatil_usericon:
                //个人空间
                if (SharedPreferencesUtil.getInstance().getInt("userid", -1) == userid) {
                    ToastUtils.getInstance().showToast(getApplicationContext(), "查看自己的信息请前往'我的'");
                } else {
                    Intent intent = new Intent(this, UserSpaceActivity.class).putExtra("id", userid);
                    startActivity(intent);

                }


                break;

            case R.id.homedetail_collect_iv:

                if (SharedPreferencesUtil.getInstance().getString("cookie") == null) {
                    LoginUtils.login(context);

                } else {
                    if (iscollect) {

                        presenter.decollectInfo(id);
                    } else {

                        presenter.collectInfo(id);
                    }

                }

                break;


        }
    }


    /**
     * Result code 300 triggers a reload of both the follow and the collect state. Every result is
     * also passed to the QQ SDK, and for request 10100 the listed result codes are passed to
     * handleResultData as well.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 300) {
            showDialog();
            presenter.isUserCollect(userid);
            presenter.isInfoCollect(String.valueOf(id));
        }
        Tencent.onActivityResultData(requestCode, resultCode, data, new MyUiLinstener(this));
        if (requestCode == 10100) {
            if (resultCode == 10103 || resultCode == 10104
                    || resultCode == 11103) {
                Tencent.handleResultData(data, new MyUiLinstener(this));

            }
        }
    }


    /**
     * index refers to images, the list set in showDetail.
     */
    @Override
    public void intoImage(int index) {
        ImageBrowseActivity.startActivity(this, images, index);
    }


    // =====分享====
    @Override
    public void setOnItemClick(View view) {
        // The first picture becomes the share image. Classify 4 items, whose title is hidden,
        // share their content instead of the title, and before the detail loads a fixed slogan is
        // used for both texts.
        if (infobean != null) {
            List<String> listtp = infobean.getUrl();
            if (listtp.size() > 0) {
                imageurl = listtp.get(0);
            }
            if (infobean.getClassify_id() == 4) {
                RouterUtils.dealShare(id, infobean.getContent(), infobean.getLetters(), view, mSharePop, this, mTencent, wxApi, imageurl);

            } else {
                RouterUtils.dealShare(id, infobean.getTitle(), infobean.getLetters(), view, mSharePop, this, mTencent, wxApi, imageurl);
            }
        } else {
            RouterUtils.dealShare(id, "大咖号 最贴心的内容互动与服务平台，更多功能即将上线",
                    "大咖号 最贴心的内容互动与服务平台，更多功能即将上线", view, mSharePop, this, mTencent, wxApi, imageurl);
        }


    }

    @Override
    protected int getSubTitleColor() {
        return Color.WHITE;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_homedetail;
    }

    @Override
    protected String getSubTitleName() {
        return "详情";
    }


    @Override
    public boolean isStatusBarTransparent() {
        return false;
    }

    /**
     * Adds one to the reply count of each comment whose id matches the event, then refreshes the
     * whole list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false, priority = 0)
    public void eventSecondPL(EventSecondPL plId) {
        for (InformationplBean bean : informationplBeans) {
            if (bean.getId() == plId.getcId()) {
                bean.setHuihf(bean.getHuihf() + 1);
            }
        }
        adapter.notifyDataSetChanged();

    }

    /**
     * Adds one to the like count of each comment whose id matches the event, as showZanPl does for
     * this screen's own clicks.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false, priority = 0)
    public void eventZanPL(EventZanPL eventZanPL) {
        for (InformationplBean bean : informationplBeans) {
            if (bean.getId() == eventZanPL.getZanId()) {
                bean.setHuipzan(bean.getHuipzan() + 1);
            }
        }
        adapter.notifyDataSetChanged();

    }

    /**
     * Header views found in initViews; they are null until it has run.
     */
    private ImageView mUserIconIv, mSexIv;
    private TextView mUserNameTv, mTimeTv, mTypeTv, mCollectTv, mTitleTv, mZanTv, mZanDownTv;
}
