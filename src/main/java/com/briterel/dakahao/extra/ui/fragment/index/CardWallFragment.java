/*
 * Builds a card wall home screen: a header with the area label, a banner, a paged category menu
 * and a hot list, above a two-column staggered list that refreshes and loads more pages. The area
 * codes come from one of three places: shared preferences in initDatas, the first location fix, or
 * the area picker's result. The first location fix is resolved against a city tree read from
 * assets on a worker thread, and handler message 0 then continues on the handler's looper. Every
 * path ends in initAreaData. Its four presenter requests are answered through the CardWallView
 * callbacks, which fill the header and list. The page field is shared by the refresh and load-more
 * listeners and indexSecondSuccess, and callers set it to 0 before any fresh load so that the list
 * is replaced instead of appended.
 */
package com.briterel.dakahao.extra.ui.fragment.index;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.bumptech.glide.Glide;
import com.stx.xhb.pagemenulibrary.PageMenuLayout;
import com.stx.xhb.pagemenulibrary.holder.AbstractHolder;
import com.stx.xhb.pagemenulibrary.holder.PageMenuViewHolderCreator;
import com.briterel.dakahao.R;
import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.base.LocationBaseFragemnt;
import com.briterel.dakahao.extra.bean.card.BeanAdvertising;
import com.briterel.dakahao.extra.bean.index.BeanArea;
import com.briterel.dakahao.extra.bean.index.BeanCard;
import com.briterel.dakahao.extra.bean.index.BeanCardIndex;
import com.briterel.dakahao.extra.bean.location.BeanAddress;
import com.briterel.dakahao.extra.presenter.index.CardWallPresenter;
import com.briterel.dakahao.extra.ui.activity.index.card.SearchCardActivity;
import com.briterel.dakahao.extra.ui.activity.index.card.SecondCardWallActivity;
import com.briterel.dakahao.extra.ui.activity.other.SelectAreaActivity;
import com.briterel.dakahao.extra.ui.adapter.card.AdvertisingAdapter;
import com.briterel.dakahao.extra.ui.adapter.index.CardIndexAdapter;
import com.briterel.dakahao.extra.ui.adapter.index.CardIndexFirstAdapter;
import com.briterel.dakahao.extra.ui.view.ImageTextView;
import com.briterel.dakahao.extra.ui.view.MyListView;
import com.briterel.dakahao.extra.ui.view.banner.BannerView;
import com.briterel.dakahao.extra.ui.view.index.CardWallView;
import com.briterel.dakahao.extra.utils.CardUtils;
import com.briterel.dakahao.ui.widget.footer.LoadMoreFooterView;
import com.briterel.dakahao.utils.NetWorkUtils;
import com.briterel.dakahao.utils.ScreenUtil;
import com.briterel.dakahao.utils.SharedPreferencesUtil;
import com.briterel.dakahao.utils.StringUtils;
import com.briterel.dakahao.utils.ToastUtils;
import com.briterel.dakahao.views.IndicatorView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * describe:卡墙首页
 */

public class CardWallFragment extends LocationBaseFragemnt<BaseView,CardWallPresenter> implements CardWallView,View.OnClickListener{

    @BindView(R.id.irv)
    IRecyclerView mList;
    LoadMoreFooterView loadMoreFooterView;

    /**
     * Request code used with startActivityForResult in onClick and matched in onActivityResult.
     */
    private static final int REQUEST_SELECT_AREA = 0;
    PageMenuLayout<BeanCard.Item> mPageMenuLayout;// 分类卡片
    private LinearLayout ll_banner;
    IndicatorView entranceIndicatorView;
    ImageTextView tv_address;
    CardIndexAdapter cardIndexAdapter;

    private CardIndexFirstAdapter cardIndexFirstAdapter;
    private MyListView mlv_hot;
    TextView home_search_tv;
    TextView tv_address_top;

    /**
     * Area code from the location fix; initChild compares every parsed code against it to find the
     * current district.
     */
    private String currentDistictCode;
    private AdvertisingAdapter mAdapter;
    private BannerView bannerView;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_card_wall;
    }

    private List<BeanArea> provinceList = new ArrayList<BeanArea>();
    private String proviceCode = "";
    private String proviceName = "";
    private String cityCode = "";
    private String cityName = "";
    private String distinctCode = "";
    private String distinctName = "";
    private BeanArea currentArea;
    private List<BeanCardIndex.Item> indexItems = new ArrayList<>();
    private List<BeanCardIndex.Item> itemsFirst = new ArrayList<>();

    /**
     * Next page to request; indexSecondSuccess advances it only after a non-empty response.
     */
    int page = 0;//页数，第一页
    private List<BeanAdvertising> advertisings = new ArrayList<>();


    @Override
    protected void initViews() {
        // The wait dialog stays up until initLocation hides it when a location arrives.
        showWaitDialog("\u6b63\u5728\u83b7\u53d6\u5730\u7406\u4f4d\u7f6e",false);
        // The header is inflated without a parent so it can be handed to mList as a header view;
        // its children are looked up by hand in initHeadView because only mList is bound through
        // the view binding.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_card_wall_header, null);
        initHeadView(view);
        mList.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        // The footer is kept in a field so that the listeners below and indexSecondSuccess can
        // switch its status.
        loadMoreFooterView = (LoadMoreFooterView) mList.getLoadMoreFooterView();
        mList.addHeaderView(view);
        cardIndexAdapter = new CardIndexAdapter(getContext(),indexItems);
        mList.setIAdapter(cardIndexAdapter);
        mList.setRefreshEnabled(true);//配置可不可以刷新
        mList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The network helper reports offline as the string "no"; the refresh indicator is
                // stopped here because no response will arrive to stop it.
                if (NetWorkUtils.NetWorkisok(getContext()).equals("no")) {
                    ToastUtils.getInstance().showToast(getContext().getApplicationContext(),"\u7f51\u7edc\u8fde\u63a5\u9519\u8bef");
                    mList.setRefreshing(false);
                } else {
                    // Resetting to 0 makes indexSecondSuccess replace indexItems instead of
                    // appending to them.
                    page = 0;
                    presenter.indexSecond(proviceCode,cityCode,distinctCode,"","2",String.valueOf(page));
                }
            }
        });
        mList.setLoadMoreEnabled(true);
        mList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (NetWorkUtils.NetWorkisok(getContext()).equals("no")) {
                    ToastUtils.getInstance().showToast(getContext().getApplicationContext(),"\u7f51\u7edc\u8fde\u63a5\u9519\u8bef");
                    // Offline load-more marks the footer as finished instead of leaving it in a
                    // loading state.
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                } else {
                    // The footer must allow loading and the adapter must hold items; the current
                    // page is sent as is, because indexSecondSuccess already advanced it after the
                    // previous success.
                    if (loadMoreFooterView.canLoadMore() && cardIndexAdapter.getItemCount() > 0) {
                        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
                        presenter.indexSecond(proviceCode,cityCode,distinctCode,"","2",String.valueOf(page));
                    }
                }
            }
        });
        cardIndexAdapter.setOnItemListener(new CardIndexAdapter.OnItemListener() {
            @Override
            public void click(View view, int position) {
                //列表前有刷新头和头部布局，所以减二
                position--;
                position--;
                if (position<0){
                    position = 0;
                }
                CardUtils.goToDetail(getContext(),indexItems.get(position).getId());
            }
        });
        // home_search_tv is only assigned inside initHeadView, so that call must come before this
        // line.
        home_search_tv.setOnClickListener(this);
        mList.setHasFixedSize(true);
        mList.setFocusableInTouchMode(false);
        mList.setFocusable(false);
    }

    private void initHeadView(View view) {
        //轮播图片
        ll_banner = (LinearLayout) view.findViewById(R.id.ll_banner);
        /*************地理位置控件****************/
        tv_address = (ImageTextView) view.findViewById(R.id.tv_address);
        tv_address_top = (TextView) view.findViewById(R.id.tv_address_top);
        tv_address_top.setVisibility(View.VISIBLE);
        home_search_tv = (TextView) view.findViewById(R.id.home_search_tv);
        /**************listview推荐热点***********/
        mlv_hot = (MyListView) view.findViewById(R.id.mlv_hot);
        // itemsFirst is shared with this adapter, and indexFirstSuccess refills it in place before
        // notifying.
        cardIndexFirstAdapter = new CardIndexFirstAdapter(itemsFirst,getContext());
        mlv_hot.setAdapter(cardIndexFirstAdapter);
        /*************顶部圆形卡片部分*****************/
        entranceIndicatorView = (IndicatorView) view.findViewById(R.id.main_home_entrance_indicator);
        mPageMenuLayout = (PageMenuLayout) view.findViewById(R.id.pagemenu);

        mlv_hot.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The hot list has no header rows, so position indexes itemsFirst directly.
                CardUtils.goToDetail(getContext(),itemsFirst.get(position).getId());
            }
        });
        tv_address_top.setOnClickListener(this);
    }

    @Override
    protected void initDatas() {
        // Restores the last saved area; each key may be empty if nothing was saved yet.
        proviceName  = SharedPreferencesUtil.getInstance().getString("proviceName");
        proviceCode  = SharedPreferencesUtil.getInstance().getString("proviceCode");
        cityName    = SharedPreferencesUtil.getInstance().getString("cityName");
        cityCode    = SharedPreferencesUtil.getInstance().getString("cityCode");
        distinctName  = SharedPreferencesUtil.getInstance().getString("distinctName");
        distinctCode  = SharedPreferencesUtil.getInstance().getString("distinctCode");
        // A saved city disables the first-fix handling in initLocation, so the saved area wins
        // over the device location; the label shows the district when one is saved, else the city.
        if (!StringUtils.isEmpty(cityCode)){
            firstFlag = false;
            if (StringUtils.isEmpty(distinctCode)){
                tv_address_top.setText(cityName);
            }else{
                tv_address_top.setText(distinctName);
            }

            //获取类目
            page = 0;
            initAreaData();
        }

    }

    /**
     * Sends four independent requests for the current codes; the hot list always asks for page
     * "0", while the staggered list asks for the current page, so page must be set before calling.
     */
    private void initAreaData() {
        presenter.stairClassify(proviceCode, cityCode, distinctCode);
        presenter.indexFirst(proviceCode, cityCode, distinctCode, "", "1", "0");
        presenter.indexSecond(proviceCode, cityCode, distinctCode, "", "2", String.valueOf(page));
        presenter.advertising(proviceCode, cityCode, distinctCode);
    }

    /**
     * The Handler binds to the looper of the thread that creates the fragment, which lets the
     * parsing thread hand back control through sendEmptyMessage.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                //城市数据解析完成
                if (currentArea!=null&&currentArea.getParent() != null && currentArea.getParent().getParent() != null){
                    proviceCode = currentArea.getParent().getParent().getCode();
                    cityCode = currentArea.getParent().getCode();
                    distinctCode = currentArea.getCode();
                    // distinctName was filled in initChild when the matching district was found.
                    tv_address_top.setText(distinctName);
                    initAreaData();
                }else{
                    selectArea();
                }
            }
        }
    };

    @Override
    public CardWallPresenter initPresenter() {
        return new CardWallPresenter(this, getContext(), this);
    }

    @Override
    public void showError() {

    }

    /**
     * 精确定位
     *
     * @param addresses
     */
    private boolean firstFlag = true;//是否首次定位
    @Override
    protected void initLocation(BeanAddress addresses) {
        hideWaitDialog();
        if (firstFlag) {
            firstFlag = false;
            tv_address.setText(addresses.getCity());
            //当前地区的adCode
            currentDistictCode = addresses.getAdCode();
            new Thread() {
                @Override
                public void run() {
                    try {
                        // The whole asset is copied into memory in chunks of up to 1 MB, then
                        // decoded with the platform default charset by toString.
                        InputStream inputStream = getResources().getAssets().open("citys.txt");
                        byte[] buffer = new byte[1024 * 1024];
                        int load = -1;
                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        while ((load = inputStream.read(buffer)) != -1) {
                            bos.write(buffer, 0, load);
                        }
                        inputStream.close();
                        bos.close();
                        JSONObject cityList = JSONObject.parseObject(bos.toString());
                        // Parsing starts from the top-level key "86", whose entries become
                        // provinceList.
                        initProvinceDatas("86",cityList);
                        // The message is sent only when parsing finishes without an exception; on
                        // failure the trace is printed and the area is never resolved from the
                        // location.
                        handler.sendEmptyMessage(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    super.run();
                }
            }.start();
        }
    }

    /**
     * Reads entries by turning the parent's JSON object back into text and splitting it, instead
     * of iterating its keys. Example: {"11":"A","12":"B"} splits on commas into {"11":"A" and
     * "12":"B"}, each split on the colon, with braces and quotes stripped, giving code 11 and name
     * A. Pieces of four characters or fewer are skipped.
     */
    private void initProvinceDatas(String parent,JSONObject cityList) {
        String object = cityList.getJSONObject(parent).toJSONString();
        String[] temp = object.split(",");
        for (int i=0;i< temp.length;i++){
            String child = temp[i];
            if (!StringUtils.isEmpty(child)&&child.length()>4){
                String[] temp2 = child.split(":");
                BeanArea area = new BeanArea();
                area.setCode(temp2[0].replace("{","").replace("}","").replace("\"",""));
                area.setName(temp2[1].replace("{","").replace("}","").replace("\"",""));
                provinceList.add(area);
                // Each province is expanded depth-first before the next one is read.
                initChild(area, cityList);
            }
        }
    }

    /**
     * Recursively builds the area tree: the children of an area are the entries of the top-level
     * object keyed by that area's code, parsed with the same split-and-strip steps; an area whose
     * code has no such key ends the recursion.
     */
    private void initChild(BeanArea area, JSONObject cityList) {
        JSONObject child = cityList.getJSONObject(area.getCode());
        if (child!=null){
            String object = child.toJSONString();
            if (!StringUtils.isEmpty(object)&&object.length()>4){
                String[] temp = object.split(",");
                for (int i=0;i<temp.length;i++){
                    String childChild = temp[i];
                    if (!StringUtils.isEmpty(childChild)&&childChild.contains(":")){
                        String[] temp2 = childChild.split(":");
                        BeanArea childArea = new BeanArea();
                        childArea.setParent(area);
                        String code = temp2[0].replace("{","").replace("}","").replace("\"","");
                        childArea.setCode(code);
                        childArea.setName(temp2[1].replace("{","").replace("}","").replace("\"",""));
                        area.getChilds().add(childArea);
                        // Recursing before the match check means the whole subtree is built even
                        // for the matching district.
                        initChild(childArea, cityList);
                        // On a match, all six code and name fields are copied from this area, its
                        // parent and its grandparent, so the match is expected two levels below a
                        // province.
                        if (currentDistictCode.equals(code)){
                            currentArea = childArea;
                            proviceCode = currentArea.getParent().getParent().getCode();
                            proviceName = currentArea.getParent().getParent().getName();
                            cityCode    = currentArea.getParent().getCode();
                            cityName   = currentArea.getParent().getName();
                            distinctCode= currentArea.getCode();
                            distinctName= currentArea.getName();
                        }
                    }
                }
            }
        }
    }

    private void selectArea() {
    }

    @Override
    protected void onProgressDialogCancel() {

    }

    @Override
    protected void initLocationError() {

    }

    @Override
    public void stairClassifySuccess(List<BeanCard.Item> dataBean) {
        mPageMenuLayout.setPageDatas(dataBean, new PageMenuViewHolderCreator() {
            @Override
            public int getLayoutId() {
                return R.layout.item_home_entrance;
            }

            @Override
            public AbstractHolder createHolder(View itemView) {
                return new AbstractHolder<BeanCard.Item>(itemView) {
                    private ImageView entranceIconImageView;
                    private TextView entranceNameTextView;

                    @Override
                    protected void initView(View itemView) {
                        entranceIconImageView = (ImageView) itemView.findViewById(R.id.entrance_image);
                        entranceNameTextView = (TextView) itemView.findViewById(R.id.entrance_name);
                        // Each cell is one fifth of the screen width tall; for example, a 1080 px
                        // wide screen gives 216 px.
                        itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                (int) (ScreenUtil.getScreenWidth() / 5f)));
                    }

                    @Override
                    public void bindView(RecyclerView.ViewHolder holder, final BeanCard.Item data, int position) {
                        entranceNameTextView.setText(data.getName());
                        Glide.with(getContext()).load(data.getImg()).into(entranceIconImageView);
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The category screen receives the current area codes plus the
                                // tapped category id.
                                Intent intent = new Intent(getContext(),SecondCardWallActivity.class);
                                intent.putExtra("province",proviceCode);
                                intent.putExtra("city",cityCode);
                                intent.putExtra("district",distinctCode);
                                intent.putExtra("classify",data.getId());
                                startActivity(intent);
                            }
                        });
                    }
                };
            }
        });
        // The indicator count is read after setPageDatas, so it reflects the pages built for this
        // data set; the page listener keeps the highlighted dot in step.
        entranceIndicatorView.setIndicatorCount(mPageMenuLayout.getPageCount());
        mPageMenuLayout.setOnPageListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                entranceIndicatorView.setCurrentIndicator(position);
            }
        });
    }

    @Override
    public void indexFirstSuccess(List<BeanCardIndex.Item> dataBean) {
        // The hot list is replaced on each call, including those after an area change.
        itemsFirst.clear();
        itemsFirst.addAll(dataBean);
        cardIndexFirstAdapter.notifyDataSetChanged();
    }

    @Override
    public void indexSecondSuccess(List<BeanCardIndex.Item> items) {
        Log.i(TAG,"\u4e8c\u7ea7\u76ee\u5f55:"+JSONObject.toJSONString(items));
        // Page 0 means a refresh, first load or area change. Example: 10 items at page 0 replace
        // the list and set page to 1, the next load-more asks for "1", and an empty reply there
        // shows the end text and leaves page unchanged.
        if (page == 0) {
            mList.setRefreshing(false);
            mList.setRefreshSuccessMessage("\u5237\u65b0\u6210\u529f");
            indexItems.clear();
            indexItems.addAll(items);
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    cardIndexAdapter.notifyDataSetChanged();
                }
            });
            // An empty first page shows the no-data text at the footer and keeps page at 0.
            if (items.size()==0){
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                loadMoreFooterView.setLoadText("\u6682\u65e0\u6570\u636e");
            }else{
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                page++;
            }
        } else {
            // The footer leaves the loading state before it is decided whether more pages exist.
            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
            if (items.size() > 0) {
                indexItems.addAll(items);
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cardIndexAdapter.notifyDataSetChanged();
                    }
                });
                page++;
            } else {
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                loadMoreFooterView.setLoadText("\u6ca1\u6709\u66f4\u591a\u4e86");
            }
        }
    }

    @Override
    public void advertisingSuccess(List<BeanAdvertising> datas) {
        // Each call builds a new banner and replaces the previous one in ll_banner.
        if (bannerView != null) {
            ll_banner.removeView(bannerView.getBannerView());
        }
        // A fresh adapter and banner are built per call, since the previous banner view has just
        // been removed.
        mAdapter = new AdvertisingAdapter(getContext(), datas);
        bannerView = new BannerView(getContext(), datas, mAdapter, R.layout.customviewpager);
        ll_banner.addView(bannerView.getBannerView());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the area picker's OK result is handled; its six extras replace the current area,
        // and the same label rule as initDatas picks the district name or the city name.
        if (requestCode==REQUEST_SELECT_AREA&&resultCode== Activity.RESULT_OK){
            proviceName = data.getStringExtra("proviceName");
            proviceCode = data.getStringExtra("proviceCode");
            cityName = data.getStringExtra("cityName");
            cityCode = data.getStringExtra("cityCode");
            distinctName = data.getStringExtra("distinctName");
            distinctCode = data.getStringExtra("distinctCode");
            if (StringUtils.isEmpty(distinctCode)){
                tv_address_top.setText(cityName);
            }else{
                tv_address_top.setText(distinctName);
            }
            //获取类目
            page = 0;
            // Page is reset first, so the reloaded list replaces the old area's items.
            initAreaData();
        }
    }

    @Override
    public void onClick(View v) {
        // Both address views open the area picker for a result; search opens with the current
        // codes and an empty category.
        switch (v.getId()){
            case R.id.tv_address:
            case R.id.tv_address_top:
                startActivityForResult(new Intent(getContext(), SelectAreaActivity.class),REQUEST_SELECT_AREA);
                break;
            case R.id.home_search_tv:
                Intent intent = new Intent(getContext(), SearchCardActivity.class);
                intent.putExtra("province",proviceCode);
                intent.putExtra("city",cityCode);
                intent.putExtra("district",distinctCode);
                intent.putExtra("classify","");
                startActivity(intent);
                break;
        }
    }
}
