/*
 * Shows one post's detail screen: a header with the author, text, images and like counts, above a
 * paged comment list, with controls for posting, liking, following, favouriting and sharing.
 * initViews binds the header views and the list listeners. initDatas starts the detail load, and
 * the presenter's callbacks then fill the screen: showDetail sets up the header and first comment
 * page, and showCommentMore either replaces the list after a refresh or appends a later page,
 * depending on the isrefresh flag. informationplBeans is the list the comment adapter draws, so
 * changing it and then calling notifyDataSetChanged updates the rows. Most click actions first
 * check for a stored cookie, and EventBus posts tell other screens about count, follow and
 * favourite changes.
 */
package com.briterel.dakahao.ui.activity;

import android.annotation.SuppressLint;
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.briterel.dakahao.extra.ui.adapter.SquareGridPicAdapter;
import com.briterel.dakahao.extra.ui.view.MJavascriptInterface;
import com.briterel.dakahao.extra.ui.view.MyGridView;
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

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the presenter's view, the click listener for the header and bottom-bar controls, the
 * picture-grid callback and the share popup's item listener.
 */
public class AishuoDetailActivity extends ToolbarBaseActivity<BaseView, HomeDetailPresenter> implements HomeDetailView, View.OnClickListener, HomePicGridAdapter.PicInter, SharePopWindow.OnItemClickListener {


    /**
     * Recycler that holds the inflated post header, the comment rows and a load-more footer, and
     * also provides pull-to-refresh.
     */
    @BindView(R.id.homedetail_RecyclerView) IRecyclerView mList;
    @BindView(R.id.homedetail_pub_ed) EditText mPubEd;
    @BindView(R.id.homedetail_pub_btn) Button mPubBtn;

    private WebView webView;
    private MyGridView mGrid;
    private TextView homesrc_deatil_content;

    private HomeCommentAdapter adapter;

    private ImageView mUserIconIv;
    private ImageView mSexIv;
    private TextView mUserNameTv;
    private TextView mTimeTv;
    private TextView mTypeTv;
    private TextView mCollectTv;
    private ImageView mImageView;
    private TextView mZanTv;
    private TextView mZanDownTv;
    @BindView(R.id.homedetail_collect_iv) ImageView mCollectIv;
    private ImageView mUsetVIv;

    private LoadMoreFooterView loadMoreFooterView;
    /**
     * True when the post is in the user's favourites. It is set only in showInfoCollected and read
     * by the star click to choose between collecting and decollecting.
     */
    private boolean iscollect;

    private int ivtype;
    /**
     * Last comment page asked for by load-more. It is reset to 1 after a refresh or a new comment
     * and incremented before each load-more request, so the first load-more asks for page 2.
     */
    private int page = 1;
    /**
     * Post id from the intent extra "id", or -1 when the extra is absent. It is used in every
     * presenter call and event about this post.
     */
    private int id;
    /**
     * Direction of the last like request: 1 for like and 2 for dislike, matching the two branches
     * in showZan.
     */
    private int type;

    /**
     * Backing list handed to HomeCommentAdapter. Its indexes are the positions passed to zanPl and
     * returned in showZanPl.
     */
    private List<InformationplBean> informationplBeans = new ArrayList<>();

    /**
     * Set just before a page-0 reload so that showCommentMore replaces the rows instead of
     * appending; showCommentMore clears it again.
     */
    private boolean isrefresh = false;

    private InputMethodManager imm;


    private IWXAPI wxApi;
    private Tencent mTencent;
    private SharePopWindow mSharePop;
    @BindView(R.id.home_detail_share) ImageView mShareIv;

    /**
     * Share defaults. showDetail overwrites them when the post has a title, a summary or at least
     * one image.
     */
    private String shareTitle = "示例App 最贴心的内容互动与服务平台，更多功能即将上线";
    private String shareDescription = "示例App 最贴心的内容互动与服务平台，更多功能即将上线";
    private String shareImage = "http://www.share.example/Public/images/logo1-01.png";

    /**
     * Post data from the latest showDetail; null until the detail has arrived.
     */
    HomeDetailBean.DataBean.InformationBean infobean;
    private ArrayList<String> images;
    /**
     * Author's user id, read in showDetail and used for follow requests and opening the profile;
     * it stays 0 until the detail loads.
     */
    private int userid;


    @Override
    protected int getToolbarColor() {
        return getResources().getColor(R.color.textblue);
    }

    @Override
    protected void goBack() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the WebView's own history, such as pages opened from http links
        // inside the post, and closes the activity only when none is left.
        if(webView.canGoBack()){
            webView.goBack();
        }else{
            super.onBackPressed();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs only on ACTION_DOWN, so a touch outside the comment field hides the keyboard once
        // per gesture. The event is always passed on, so the touched view still gets it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (KeyBoardUtils.getKeyBoardUtils().isShouldHideKeyboard(v, ev,mPubEd)) {
                KeyBoardUtils.getKeyBoardUtils().hideKeyboard(v.getWindowToken(), getApplicationContext());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected String getSubTitleName() {
        return "详情";
    }

    @Override
    protected int getSubTitleColor() {
        // -1 is the ARGB int for opaque white.
        return -1;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_homedetail;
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
    public void initDatas() {
        showDialog();
        id = getIntent().getIntExtra("id",-1);
        presenter.LoadHomeDetail(id);
        // Favourite status is asked for only when a login cookie is stored. Without one, the star
        // keeps its default icon and iscollect stays false.
        if(SharedPreferencesUtil.getInstance().getString("cookie")!=null){
            presenter.isInfoCollect(String.valueOf(id));
        }
    }

    @Override
    public void initViews() {
        adapter = new HomeCommentAdapter(this, informationplBeans);//设置适配器
        adapter.setOnItemClickListener(new HomeCommentAdapter.OnItemClickListener() {
            @Override
            public void click_zanTV(int position) {
                // position is the index into informationplBeans; showZanPl receives it back and
                // adds one to that row's like count.
                presenter.zanPl(informationplBeans.get(position).getId(),position);
            }
        });
        mList.setIAdapter(adapter);

        // Registers the app with the WeChat API and creates the Tencent instance.
        // RouterUtils.dealShare receives both objects when a share target is picked.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        wxApi.registerApp("YOUR_WX_APP_ID");
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this.getApplicationContext());
        mSharePop = new SharePopWindow(this);
        mSharePop.setOnItemClickListener(this);

        mShareIv.setOnClickListener(this);
        imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);

        mCollectIv.setOnClickListener(this);
        // Inflated against the header container so it gets that container's layout params, but not
        // attached; addHeaderView attaches it below.
        View view = LayoutInflater.from(this).inflate(R.layout.header_aishuo_detail, mList.getHeaderContainer(), false);

        mUserIconIv = (ImageView)view.findViewById(R.id.homesrc_deatil_usericon);
        mSexIv = (ImageView) view.findViewById(R.id.homesrc_deatil_sexiv);
        mUserNameTv = (TextView)view.findViewById(R.id.homesrc_deatil_username);
        mTimeTv = (TextView)view.findViewById(R.id.homesrc_deatil_time);
        mTypeTv = (TextView)view.findViewById(R.id.homesrc_deatil_type);
        mCollectTv = (TextView)view.findViewById(R.id.homesrc_deatil_gz);
        webView = (WebView)view.findViewById(R.id.homesrc_deatil_content_webview);
        mZanTv = (TextView)view.findViewById(R.id.homesrc_deatil_zan);
        mZanDownTv = (TextView)view.findViewById(R.id.homesrc_deatil_zandown);
        mImageView = (ImageView)view.findViewById(R.id.home_item_tc_pic);
        mGrid = (MyGridView)view.findViewById(R.id.home_item_tc_grid);
        mUsetVIv = (ImageView)view.findViewById(R.id.homesrc_deatil_v);
        homesrc_deatil_content = (TextView)view.findViewById(R.id.homesrc_deatil_content);

        mList.setLayoutManager(new LinearLayoutManager(this));
        mList.addHeaderView(view);
        mList.setMinimumHeight(400);
        mUserIconIv.setOnClickListener(this);
        loadMoreFooterView = (LoadMoreFooterView) mList.getLoadMoreFooterView();
        mList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // With no network, the footer is hidden and no request is sent, so page is not
                // advanced.
                if (NetWorkUtils.NetWorkisok(AishuoDetailActivity.this).equals("no")) {
                    ToastUtils.getInstance().showToast(getApplicationContext(), "网络连接错误");
                    loadMoreFooterView.setStatus( LoadMoreFooterView.Status.GONE);
                } else if (loadMoreFooterView.canLoadMore() && adapter.getItemCount() > 0) {
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
                    presenter.LoadCommentMore(id,++page);
                }
            }

        });


        mList.setRefreshEnabled(true);
        mList.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh() {
                if (NetWorkUtils.NetWorkisok(context).equals("no")) {
                    ToastUtils.getInstance().showToast(context.getApplicationContext(), "网络连接错误");
                    mList.setRefreshing(false);
                } else {
                    // The footer is hidden and isrefresh is set before the page-0 request, so its
                    // reply clears the list. page goes back to 1, so the next load-more asks for
                    // page 2 again.
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                    isrefresh = true;
                    presenter.LoadCommentMore(id,0);
                    page = 1;
                }
            }
        });

        mPubBtn.setOnClickListener(this);
        mZanTv.setOnClickListener(this);
        mZanDownTv.setOnClickListener(this);
        mCollectTv.setOnClickListener(this);

        // These settings apply to the header WebView, which shows a post's single image.
        WebSettings webSettings=webView.getSettings();
        //允许从网络中获取图片
        webSettings.setBlockNetworkImage(false);
        //支持缩放
        webSettings.setSupportZoom(true);
        //支持JS
        webSettings.setJavaScriptEnabled(true);
        //设置显示缩放按钮
        webSettings.setBuiltInZoomControls(false);
        // 支持定位
        webSettings.setGeolocationEnabled(true);
        //启用缓存
        webSettings.setAppCacheEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);//图片自动加载
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // 启用dom本地存储
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // The cache and database path is the files directory with the package name appended
        // directly, with no separator between them.
        String cacheDir = this.getFilesDir().getAbsolutePath() + getPackageName();
        webSettings.setDatabasePath(cacheDir);// 数据库路径
        webSettings.setAppCachePath(cacheDir);// 缓存路径
        webSettings.setAppCacheEnabled(true);//启用缓存
        //自适应屏幕
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webView.setWebViewClient(new WebViewClient(){

            @Override
            public void onPageFinished(WebView view,String s){
                // Calls the page's findImg function after every page load, before the default
                // handling.
                webView.loadUrl("javascript:findImg()");

                super.onPageFinished(view,s);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    // http and https links stay inside the WebView. Any other scheme, such as tel:
                    // or mailto:, is handed to the system as an ACTION_VIEW intent and returns
                    // true so the WebView does not load it.
                    if (url.startsWith("http://") || url.startsWith("https://")) {
                        return false;
                    }

                    // Otherwise allow the OS to handle it
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            // WebView.onResume and onPause exist from API 11, so the version check guards the
            // calls on older systems.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                webView.onResume();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                webView.onPause();
            }
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if (webView != null) {
            // Destroys the header WebView when the activity ends, releasing its page and
            // resources.
            webView.destroy();
        }
    }


    @Override
    public BasePresenter initPresenter() {
        // The activity is passed as all three constructor arguments of the presenter.
        return new HomeDetailPresenter(this,this,this);
    }

    @Override
    public void showError() {
        dimissDialog();
        showErrors();
    }

    @Override
    public void showDownloadedGif(String path) {}

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void showDetail(HomeDetailBean bean) {
        // Any exception thrown in this block, such as a null field or a colour string that cannot
        // be parsed, skips the rest of the header setup. The dialog is still dismissed and the
        // follow check still runs afterwards.
        try {
            infobean = bean.getData().getInformation();
            userid = infobean.getUser_id();
            // images keeps the post's URL list for intoImage, and its first entry becomes the
            // share image.
            images = (ArrayList) infobean.getUrl();

            mTypeTv.setText(infobean.getName());
            if(!StringUtils.isEmpty(infobean.getColour())){
                // Color.parseColor accepts forms such as "#RRGGBB"; an invalid value throws and
                // ends the setup through the outer catch.
                mTimeTv.setTextColor(Color.parseColor(infobean.getColour()));
            }

            if(images.size()>0){
                shareImage=images.get(0);
            }
            if(!StringUtils.isEmpty(infobean.getTitle())){
                shareTitle=infobean.getTitle();
            }
            if(!StringUtils.isEmpty(infobean.getLetters())){
                shareDescription=infobean.getLetters();
            }

            if(infobean.getTupload().startsWith("w")){
                Glide.with(this).load("http://"+infobean.getTupload()).into(mUserIconIv);
            }else{
                Glide.with(this).load(infobean.getTupload()).into(mUserIconIv);
            }

            // 1 loads the male icon and 2 the female icon; any other value leaves the icon empty.
            if(infobean.getSex() == 1){

                Glide.with(this).load(R.mipmap.sex_man).into(mSexIv);

            }else if(infobean.getSex() == 2){
                Glide.with(this).load(R.mipmap.sex_woman).into(mSexIv);
            }

            // Only a value of 3 shows the badge; nothing in this class hides it again.
            if(infobean.getMeberf()==3){//v用户

                mUsetVIv.setVisibility(View.VISIBLE);
            }

            homesrc_deatil_content.setText(infobean.getContent());

            final List<String> urls = infobean.getUrl();

            if(urls!=null){

                // One image goes into the WebView with a tap handler, two or more go into the
                // grid, and an empty list shows neither.
                if(urls.size() == 1){
                webView.setOnTouchListener(new View.OnTouchListener() {
                    // Time in milliseconds of the last ACTION_DOWN on the WebView.
                    public long time = 0;

                    @Override
                    public boolean onTouch(View v, MotionEvent motionEvent) {
                        switch (motionEvent.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                time = (new Date()).getTime();
                                break;
                            case MotionEvent.ACTION_UP:
                                long upTime = (new Date()).getTime();
                                // A press shorter than 500 ms counts as a tap. For example, down
                                // at 1000 and up at 1300 gives 300, which opens the image browser
                                // at index 0.
                                if ((upTime - time) < 500) {
                                    ImageBrowseActivity.startActivity(context, new ArrayList<String>(urls), 0);
                                }
                                break;
                        }
                        // Returning false leaves every event to the WebView, so scrolling and
                        // zooming still work after a tap.
                        return false;
                    }
                });

                HtmlBuilder mbuilder = new HtmlBuilder();
                mbuilder.append("<html>");
                // The viewport tag and the img style stretch each image to the device width and
                // keep its aspect ratio.
                mbuilder.append("<head><meta name='viewport' content='width=device-width' ><style>img{width: 100%; height: auto;margin-top:4px;margin-bottom:4px;}</style></head>");
                mbuilder.append("<body>");
                for (String url : infobean.getUrl()) {
                    // Each URL is escaped by encodeUrlForAttribute before it goes into an img tag,
                    // and a line break follows each image.
                    mbuilder.img(encodeUrlForAttribute(url)).br();
                }
                mbuilder.append("</body");
                mbuilder.append("</html>");

                String html = mbuilder.toString();
                // Registers the JavaScript bridge under the name "connect", built with the image
                // URLs taken from the generated HTML.
                webView.addJavascriptInterface(new MJavascriptInterface(AishuoDetailActivity.this,StringUtils.returnImageUrlsFromHtml(html)), "connect");
                // The HTML is loaded as-is with UTF-8 encoding, so the escaped URLs are not
                // percent-decoded.
                webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);

                WebSettings webSettings = webView.getSettings();
                webSettings.setJavaScriptEnabled(true);
                }else if(urls.size() > 1){
                    // The grid is shown only for two or more images. Tapping a cell opens the
                    // image browser at that cell's position.
                    mGrid.setVisibility(View.VISIBLE);
                    SquareGridPicAdapter adapter = new SquareGridPicAdapter(urls,context);
                    mGrid.setAdapter(adapter);

                    mGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                            ImageBrowseActivity.startActivity(context, new ArrayList<String>(urls), position);
                        }
                    });
                }
            }

            try {
                // getBytes uses the default charset, which is UTF-8 on Android, so decoding those
                // bytes as UTF-8 gives back the same name.
                mUserNameTv.setText(new String(infobean.getUname().getBytes(),"utf-8"));
                mTimeTv.setText(infobean.getTime());
                // showZan later reads these two texts back with Integer.parseInt to add one after
                // a successful like or dislike.
                mZanTv.setText(infobean.getZan());
                mZanDownTv.setText(infobean.getCha());


                List<InformationplBean> plToExtra = bean.getData().getInformationpl();
                // Each comment on the first page is tagged with this post's id before it joins the
                // shared list, the same way later pages are tagged.
                for (InformationplBean plBean : plToExtra) {
                    plBean.setDataId(id);
                }
                informationplBeans.addAll(plToExtra);
                adapter.notifyDataSetChanged();
                // With no comments, the footer becomes a 400-pixel end marker with placeholder
                // text, which also stops load-more through canLoadMore.
                if(informationplBeans.size()<1){
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                    loadMoreFooterView.setLoadText("暂无评论");
                    ViewGroup.LayoutParams layoutParams = loadMoreFooterView.getLayoutParams();
                    layoutParams.height = 400;
                    loadMoreFooterView.setLayoutParams(layoutParams);
                }

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        dimissDialog();
        // Follow status is queried only after the detail arrives, because the request needs the
        // author id read above.
        if(SharedPreferencesUtil.getInstance().getString("cookie")!=null){
            presenter.isUserCollect(userid);
        }
    }

    /**
     * Percent-encodes the quote, apostrophe and angle-bracket characters that could end or break
     * an HTML attribute; for example a"b becomes a%22b. Other characters, including &, are kept,
     * and null is returned as null.
     */
    private static String encodeUrlForAttribute(String url) {
        if (url == null) {
            return null;
        }
        return url.replace("\"", "%22").replace("'", "%27").replace("<", "%3C").replace(">", "%3E");
    }

    @Override
    public void showCommentMore(HomeCommentMoreBean bean) {

        // The refresh spinner stops for both refresh and load-more replies.
        mList.setRefreshing(false);
        if (isrefresh) {
            adapter.clear();

            if (bean.getData()!=null&&bean.getData().size() > 0) {

                // Each item is copied field by field into an InformationplBean tagged with this
                // post id, matching the shape of the first page from showDetail.
                List<InformationplBean> plToExtra = new ArrayList<>();
                for (int i = 0; i < bean.getData().size(); i++) {
                    HomeCommentMoreBean.DataBean beanz = bean.getData().get(i);
                    InformationplBean datasBean = new InformationplBean();
                    datasBean.setConuet(beanz.getConuet());
                    datasBean.setHuihf(beanz.getHuihf());
                    datasBean.setHuipzan(beanz.getHuipzan());
                    datasBean.setId(beanz.getId());
                    datasBean.setMeberf(beanz.getMeberf());
                    datasBean.setUname(beanz.getUname());
                    datasBean.setUserid(beanz.getUserid());
                    datasBean.setTupload(beanz.getTupload());
                    datasBean.setTime(beanz.getTime());
                    datasBean.setDataId(id);
                    plToExtra.add(datasBean);
                }

                adapter.addAll(plToExtra);

                mList.setRefreshSuccessMessage("刷新成功");
            } else {
                mList.setRefreshSuccessMessage("刷新成功");
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                loadMoreFooterView.setLoadText("暂无评论");
            }
            isrefresh = false;
        } else {
            // A load-more reply appends to the shared list and shows a count toast; for example,
            // 10 new comments give the text "加载了10条评论".
            if (bean.getData()!=null&&bean.getData().size() > 0) {
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);

                List<InformationplBean> plToExtra2 = new ArrayList<>();
                for (int i = 0; i < bean.getData().size(); i++) {
                    HomeCommentMoreBean.DataBean beanz = bean.getData().get(i);
                    InformationplBean datasBean = new InformationplBean();
                    datasBean.setConuet(beanz.getConuet());
                    datasBean.setHuihf(beanz.getHuihf());
                    datasBean.setHuipzan(beanz.getHuipzan());
                    datasBean.setId(beanz.getId());
                    datasBean.setMeberf(beanz.getMeberf());
                    datasBean.setUname(beanz.getUname());
                    datasBean.setUserid(beanz.getUserid());
                    datasBean.setTupload(beanz.getTupload());
                    datasBean.setTime(beanz.getTime());
                    datasBean.setDataId(id);
                    plToExtra2.add(datasBean);
                }
                informationplBeans.addAll(plToExtra2);
                adapter.notifyDataSetChanged();
                ToastUtils.getInstance().showToast(getApplicationContext(),"加载了"+plToExtra2.size()+"条评论");
            } else {
                // A null or empty page ends paging with the "no more" text; page keeps the number
                // that was requested.
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                loadMoreFooterView.setLoadText("没有更多了");
            }
        }
    }

    @Override
    public void showPl(PlBean bean) {
        // After a comment posts, other screens are told the count changed, the input is cleared,
        // and comments reload from page 0 as a refresh. On any other code the dialog is closed
        // and a failure toast is shown.
        if (bean.getCode() == 0) {
            EventBus.getDefault().post(new EventMainPLCount(id));
            dimissDialog();
            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
            isrefresh = true;
            mPubEd.setText("");
            presenter.LoadCommentMore(id,0);
            page = 1;
        } else {
            dimissDialog();
            ToastUtils.getInstance().showToast(getApplicationContext(), "评论失败");
        }
    }

    @Override
    public void showZan(int type,StatusInfoBean bean) {
        dimissDialog();
        // The code is compared as the string "0". type is the value the presenter passes back: 1
        // adds one to the shown like count and 2 to the dislike count, so a shown 7 becomes 8, and
        // the matching event is posted.
        if(bean.getCode().equals("0")){
            if(type == 1){
                mZanTv.setText(""+(Integer.parseInt(mZanTv.getText().toString())+1));
                EventBus.getDefault().post(new EventMainLikeCount(id));
            }else if(type == 2){
                mZanDownTv.setText(""+(Integer.parseInt(mZanDownTv.getText().toString())+1));
                EventBus.getDefault().post(new EventMainUnLikeLikeCount(id));
            }
        }else{
            try {
                // On failure, the server's error text is decoded as UTF-8 and shown as a toast.
                ToastUtils.getInstance().showToast(getApplicationContext(),new String(bean.getError().getBytes(),"utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showCollectTrue( String type) {
        dimissDialog();
        // type is the label the follow button should now show. "关注" follows an unfollow and "已关注"
        // follows a follow; each posts UserCollectEvent 2 or 1 and shows a toast. Any other value
        // only sets the followed look, with no event or toast.
        if(type.equals("关注")){
            EventBus.getDefault().post(new UserCollectEvent(2));
            mCollectTv.setText(type);
            mCollectTv.setBackground(getResources().getDrawable(R.drawable.collect_back));
            ToastUtils.getInstance().showToast(getApplicationContext(),"取消成功");
        }else if(type.equals("已关注")){
            EventBus.getDefault().post(new UserCollectEvent(1));
            mCollectTv.setText(type);

            mCollectTv.setBackground(getResources().getDrawable(R.drawable.collect_back_92));
            ToastUtils.getInstance().showToast(getApplicationContext(),"关注成功");
        }else{
            mCollectTv.setText("已关注");
            mCollectTv.setBackground(getResources().getDrawable(R.drawable.collect_back_92));
        }

    }

    @Override
    public void startlogin() {
        dimissDialog();
        ToastUtils.getInstance().showToast(getApplicationContext(),"登陆信息已失效，请重新登陆");
        // SINGLE_TOP reuses a login screen already at the top of the stack; the "from" extra is
        // set to 2.
        startActivity(new Intent(this, LoginActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).putExtra("from",2));
    }

    @Override
    public void showInfoCollected(String info) {
        // "0" marks the post as favourited quietly, as a status answer. "1" and "2" are the
        // results of adding and removing, and each posts InfoCollectEvent with the same number and
        // shows a toast. Any other value changes nothing.
        if (info.equals("0")) {
            iscollect = true;
            mCollectIv.setImageResource(R.mipmap.my_dt);
        } else if (info.equals("1")) {
            iscollect = true;
            EventBus.getDefault().post(new InfoCollectEvent(1));
            mCollectIv.setImageResource(R.mipmap.my_dt);
            ToastUtils.getInstance().showToast(getApplicationContext(), "收藏成功");
        } else if (info.equals("2")) {
            EventBus.getDefault().post(new InfoCollectEvent(2));
            iscollect = false;
            mCollectIv.setImageResource(R.mipmap.comment_pub_star);
            ToastUtils.getInstance().showToast(getApplicationContext(), "取消成功");
        }
    }

    @Override
    public void showZanPl(int position, StatusInfoBean bean) {
        // On success, the comment at the clicked position gets one more like. An error shows the
        // server message, and a null bean is ignored.
        if(bean!=null&&bean.getCode().equals("0")){
            InformationplBean informationplBean = informationplBeans.get(position);
            informationplBean.setHuipzan(informationplBean.getHuipzan()+1);
            adapter.notifyDataSetChanged();
        }else if(bean!=null){
            ToastUtils.getInstance().showToast(getApplicationContext(),bean.getError());
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_detail_share:
                mSharePop.showAtLocation(mShareIv, Gravity.TOP, 0, 0);
                break;
            case R.id.homedetail_collect_iv:
                // A null cookie means the user is not logged in, so login starts and no request is
                // sent. The like, dislike, follow and comment actions below make the same check.
                if(SharedPreferencesUtil.getInstance().getString("cookie")==null){
                    LoginUtils.login(context);
                }else{
                    if (iscollect) {
                        presenter.decollectInfo(id);
                    } else {
                        presenter.collectInfo(id);
                    }
                }
                break;
            case R.id.homedetail_pub_btn:
                if(SharedPreferencesUtil.getInstance().getString("cookie")==null){
                    LoginUtils.login(context);
                }else{
                    // The comment needs at least two characters, so "ok" is sent and "a" only
                    // shows a toast. Spaces count, because the text is not trimmed.
                    if (mPubEd.getText().toString().length() >= 2) {
                        showDialog();
                        // toggleSoftInput with HIDE_NOT_ALWAYS closes a keyboard the user opened
                        // before the comment is sent.
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                        presenter.Pl(String.valueOf(id), mPubEd.getText().toString());
                    } else {
                        ToastUtils.getInstance().showToast(getApplicationContext(), "最少输入两个字");
                    }
                }
                break;
            case R.id.homesrc_deatil_gz:
                if(SharedPreferencesUtil.getInstance().getString("cookie")==null){
                    LoginUtils.login(context);
                }else{
                    showDialog();
                    // The button text decides the request: "关注" means the author is not followed,
                    // so follow; any other text unfollows.
                    if (mCollectTv.getText().equals("关注")) {
                        presenter.collect(userid);
                    } else {
                        presenter.decollect(userid);
                    }
                }
                break;
            case R.id.homesrc_deatil_zan:
                if(SharedPreferencesUtil.getInstance().getString("cookie")==null){
                    LoginUtils.login(context);
                }else{
                    // type records the direction; showZan receives it back from the presenter to
                    // pick which count to increase.
                    type = 1;
                    presenter.zan(type,id);
                }
                break;
            case R.id.homesrc_deatil_zandown:
                if(SharedPreferencesUtil.getInstance().getString("cookie")==null){
                    LoginUtils.login(context);
                }else{
                    type = 2;
                    presenter.zan(type,id);
                }
                break;
            case R.id.homesrc_deatil_usericon:
                // Compares the stored login id (default -1) with the author, so the user's own
                // avatar shows a hint instead of opening their profile.
                if (SharedPreferencesUtil.getInstance().getInt("userid", -1)==userid) {
                    ToastUtils.getInstance().showToast(getApplicationContext(),"查看自己的信息请前往'我的'");
                } else{
                    startActivity(new Intent(this,UserSpaceActivity.class).putExtra("id",userid));
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 300 makes the screen query both the follow status and the favourite status
        // again.
        if (resultCode == 300) {
            showDialog();
            presenter.isUserCollect(userid);
            presenter.isInfoCollect(String.valueOf(id));
        }
        // Every result is also passed to the Tencent SDK so it can deliver share callbacks to
        // MyUiLinstener.
        Tencent.onActivityResultData(requestCode,resultCode,data,new MyUiLinstener(this));
        // QQ share request and result codes
        if(requestCode == 10100){
            if(resultCode == 10103||resultCode == 10104||resultCode == 11103){
                Tencent.handleResultData(data,new MyUiLinstener(this));
            }
        }
    }

    @Override
    public void intoImage(int position) {
        // Opens the image browser with the post's URL list from showDetail at the tapped index.
        ImageBrowseActivity.startActivity(this, images, position);
    }

    @Override
    public void setOnItemClick(View view) {
        // Passes the picked share target and the current title, description and image to
        // RouterUtils.dealShare.
        RouterUtils.dealShare(id,shareTitle, shareDescription, view, mSharePop, this, mTencent, wxApi, shareImage);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventSecondPL(EventSecondPL e) {
        // Adds one to the reply count of each comment whose id matches the event, then redraws the
        // list.
        for (InformationplBean plBean : informationplBeans) {
            if(plBean.getId()==e.getcId()){
                plBean.setHuihf(plBean.getHuihf()+1);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventZanPL(EventZanPL e) {
        // Adds one to the like count of each comment whose id matches the event, so a like sent
        // from another screen shows here.
        for (InformationplBean plBean : informationplBeans) {
            if(plBean.getId()==e.getZanId()){
                plBean.setHuipzan(plBean.getHuipzan()+1);
            }
        }
        adapter.notifyDataSetChanged();
    }
}
