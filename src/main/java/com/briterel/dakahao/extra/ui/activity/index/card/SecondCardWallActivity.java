/*
 * Shows a card list filtered by region and a classify id. The list is a two-column paged grid
 * loaded through the presenter's indexSecond call, and its header holds a hot list and a paged
 * menu of sub-categories. initDatas reads province, city, district and classify from the Intent
 * and requests page 0. The page-0 success callback then asks the presenter for the category menu
 * (stairClassify) and the hot list (indexFirst), so those load only after the first page arrives.
 * Pull-to-refresh resets page to 0 and repeats that chain, while load-more requests the current
 * page and appends it.
 */
package com.briterel.dakahao.extra.ui.activity.index.card;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.bumptech.glide.Glide;
import com.stx.xhb.pagemenulibrary.PageMenuLayout;
import com.stx.xhb.pagemenulibrary.holder.AbstractHolder;
import com.stx.xhb.pagemenulibrary.holder.PageMenuViewHolderCreator;
import com.briterel.dakahao.R;
import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.base.ToolbarSearchBaseActivity;
import com.briterel.dakahao.extra.bean.card.BeanAdvertising;
import com.briterel.dakahao.extra.bean.index.BeanCard;
import com.briterel.dakahao.extra.bean.index.BeanCardIndex;
import com.briterel.dakahao.extra.presenter.index.CardWallActivityPresenter;
import com.briterel.dakahao.extra.ui.adapter.index.CardIndexAdapter;
import com.briterel.dakahao.extra.ui.adapter.index.CardIndexFirstAdapter;
import com.briterel.dakahao.extra.ui.view.MyListView;
import com.briterel.dakahao.extra.ui.view.index.CardWallView;
import com.briterel.dakahao.extra.utils.CardUtils;
import com.briterel.dakahao.ui.widget.footer.LoadMoreFooterView;
import com.briterel.dakahao.utils.NetWorkUtils;
import com.briterel.dakahao.utils.ScreenUtil;
import com.briterel.dakahao.utils.ToastUtils;
import com.briterel.dakahao.views.IndicatorView;

import java.util.ArrayList;
import java.util.List;

public class SecondCardWallActivity extends ToolbarSearchBaseActivity<BaseView, CardWallActivityPresenter>
        implements CardWallView, View.OnClickListener {

    private String TAG = getClass().getSimpleName();
    @BindView(R.id.title_back)
    ImageView title_back;
    @BindView(R.id.irv)
    IRecyclerView mList;
    LoadMoreFooterView loadMoreFooterView;

    /**
     * Backing list for cardIndexAdapter, which was built from it; callbacks only clear it, append
     * to it and then call notifyDataSetChanged, so the same instance is kept for the whole life of
     * the screen.
     */
    private List<BeanCardIndex.Item>indexItems = new ArrayList<>();
    CardIndexAdapter cardIndexAdapter;
    private CardIndexFirstAdapter cardIndexFirstAdapter;
    /**
     * Hot items shown in the header list; indexFirstSuccess replaces their contents, and a click
     * indexes them directly by ListView position.
     */
    private List<BeanCardIndex.Item>itemsFirst = new ArrayList<>();
    /**
     * Category id read from the Intent, 0 when the extra is absent, and sent as a String in every
     * list request.
     */
    private int classify;

    private LinearLayout ll_search_container;
    private LinearLayout ll_banner;
    private RelativeLayout ll_banner_container;
    private MyListView mlv_hot;
    IndicatorView entranceIndicatorView;
    PageMenuLayout<BeanCard.Item> mPageMenuLayout;

    String province;
    String city;
    String district;

    /**
     * Index of the next page to request from indexSecond; 0 means a first load or a refresh, and
     * it advances only when a returned page is non-empty.
     */
    int page = 0;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_second_card_wall;
    }

    @Override
    protected void goBack() {
        onBackPressed();
    }

    @Override
    protected void onProgressDialogCancel() {

    }

    @Override
    protected int getToolbarColor() {
        return getResources().getColor(R.color.red);

    }

    @Override
    protected int getSubTitleColor() {
        return  getResources().getColor(R.color.red);
    }

    @Override
    protected int getStatusBarColor() {
        return  getResources().getColor(R.color.red);
    }

    @Override
    public boolean isStatusBarTransparent() {
        return false;
    }


    @Override
    public void initViews() {

        // Inflated without a parent and then added to the list as a header row ahead of the cards.
        View headView   = LayoutInflater.from(context).inflate(R.layout.fragment_card_wall_header,null);

        // Two cards per row.
        mList.setLayoutManager(new GridLayoutManager(context,2));
        loadMoreFooterView= (LoadMoreFooterView) mList.getLoadMoreFooterView();
        mList.addHeaderView(headView);
        cardIndexAdapter = new CardIndexAdapter(context,indexItems);
        mList.setIAdapter(cardIndexAdapter);

        //刷新
        mList.setRefreshEnabled(true);//设置下拉刷新是否可用
        mList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // NetWorkisok returns the string "no" when offline; the spinner is stopped here
                // because no request is made, so no success callback will arrive to stop it.
                if (NetWorkUtils.NetWorkisok(context).equals("no")) {
                    ToastUtils.getInstance().showToast(context.getApplicationContext(), "网络连接错误");
                    mList.setRefreshing(false);
                } else {
                    // Resetting page before the request makes indexSecondSuccess take its page-0
                    // branch, which replaces the list instead of appending to it.
                    page = 0;
                    initFirstData();
                }
            }
        });

        //加载更多
        mList.setLoadMoreEnabled(true);//设置是否能够进行上拉加载
        mList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (NetWorkUtils.NetWorkisok(context).equals("no")) {
                    ToastUtils.getInstance().showToast(context.getApplicationContext(), "网络连接错误");
                    // Offline load-more marks the footer as finished rather than retrying.
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                } else {
                    // A request is sent only when the footer allows it and the grid already has
                    // items, so load-more cannot run before the first page has filled the list.
                    if (loadMoreFooterView.canLoadMore() && cardIndexAdapter.getItemCount() > 0) {
                        //修改状态
                        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
                        // Uses the current page, which indexSecondSuccess increments after each
                        // non-empty result; e.g. once the first page succeeds page is 1, so this
                        // asks for "1".
                        presenter.indexSecond(province,city,district,String.valueOf(classify),"2",String.valueOf(page));
                    }

                }
            }
        });

        cardIndexAdapter.setOnItemListener(new CardIndexAdapter.OnItemListener() {
            @Override
            public void click(View view, int position) {
                // The click position is offset by 2 from indexItems and clamped at 0: position 5
                // opens indexItems.get(3), and positions 0 and 1 both open the first item.
                int a = (position-2) <0 ?0:(position-2);
                CardUtils.goToDetail(context,indexItems.get(a).getId());
            }
        });
        //头部
        initHeadView(headView);
        // The title view works as a search entry: it is enabled and clickable but not focusable,
        // so a tap reaches onClick instead of focusing the field.
        mTitleNameTv.setEnabled(true);
        mTitleNameTv.setOnClickListener(this);
        mTitleNameTv.setFocusable(false);
        mTitleRightTv.setVisibility(View.GONE);

    }

    /**
     * Hides the banner and search areas of the header and attaches the hot list to itemsFirst. It
     * also looks up the menu and indicator that stairClassifySuccess fills in later.
     */
    private void initHeadView(View headView) {
        mlv_hot= (MyListView) headView.findViewById(R.id.mlv_hot);
        ll_banner = (LinearLayout) headView.findViewById(R.id.ll_banner);
        ll_banner_container = (RelativeLayout) headView.findViewById(R.id.ll_banner_container);

        ll_banner.setVisibility(View.GONE);
        ll_banner_container.setVisibility(View.GONE);


        ll_search_container = (LinearLayout) headView.findViewById(R.id.ll_search_container);
        ll_search_container.setVisibility(View.GONE);

        cardIndexFirstAdapter = new CardIndexFirstAdapter(itemsFirst,context);
        mlv_hot.setAdapter(cardIndexFirstAdapter);

        mlv_hot.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                CardUtils.goToDetail(context,itemsFirst.get(position).getId());
            }
        });


        // 首页功能入口
        entranceIndicatorView = (IndicatorView) headView.findViewById(R.id.main_home_entrance_indicator);
        mPageMenuLayout = (PageMenuLayout) headView.findViewById(R.id.pagemenu);
    }


    /**
     * Requests one page of type "2" for the current region and category. The first load and every
     * refresh come through here with page 0.
     */
    private void initFirstData() {
        presenter.indexSecond(province,city,district,String.valueOf(classify),"2",String.valueOf(page));
    }

    @Override
    public void initDatas() {
        // Any missing extra leaves its string null, and that null is forwarded to the presenter
        // and to every activity started from this screen.
        province = getIntent().getStringExtra("province");
        city = getIntent().getStringExtra("city");
        district = getIntent().getStringExtra("district");
        classify = getIntent().getIntExtra("classify",0);
        initFirstData();
    }

    @Override
    public CardWallActivityPresenter initPresenter() {
        // The activity itself is passed as all three presenter arguments.
        return new CardWallActivityPresenter(this,this,this);
    }



    @Override
    public void advertisingSuccess(List<BeanAdvertising> itemList) {
    }

    /**
     * Fills the header's paged category menu. An empty list hides the menu and its indicator, but
     * the empty list is still passed to setPageDatas.
     */
    @Override
    public void stairClassifySuccess(List<BeanCard.Item> items) {
        //一级分类
        if(items.size()==0)
        {
            mPageMenuLayout.setVisibility(View.GONE);
            entranceIndicatorView.setVisibility(View.GONE);
        }else{
            mPageMenuLayout.setVisibility(View.VISIBLE);
            entranceIndicatorView.setVisibility(View.VISIBLE);
        }
        mPageMenuLayout.setPageDatas(items, new PageMenuViewHolderCreator() {
            @Override
            public AbstractHolder createHolder(View itemView) {
                return new AbstractHolder<BeanCard.Item>(itemView) {
                    private ImageView entranceIconImageView;
                    private TextView entranceNameTextView;
                    @Override
                    protected void initView(View itemView) {
                        entranceIconImageView = (ImageView) itemView.findViewById(R.id.entrance_image);
                        entranceNameTextView = (TextView) itemView.findViewById(R.id.entrance_name);
                        // Full width (-1 is MATCH_PARENT) and a height of one fifth of the screen
                        // width, e.g. 216 px on a 1080 px wide screen; the float division keeps
                        // the fraction until the int cast truncates it.
                        itemView.setLayoutParams(new LinearLayout.LayoutParams(-1, (int) ((float) ScreenUtil.getScreenWidth()/5)));
                    }
                    @Override
                    public void bindView(final RecyclerView.ViewHolder itemViewHolder, final BeanCard.Item item, int position) {
                        entranceNameTextView.setText(item.getName());
                        Glide.with(context).load(item.getImg()).into(entranceIconImageView);

                        itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens a new instance of this screen for the tapped category and
                                // carries over the same region.
                                Intent intent = new Intent(context,SecondCardWallActivity.class);
                                intent.putExtra("province",province);
                                intent.putExtra("city",city);
                                intent.putExtra("district",district);
                                intent.putExtra("classify",item.getId());
                                startActivity(intent);
                            }
                        });

                    }
                };
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_home_entrance;
            }
        });
        // Sized after setPageDatas so that getPageCount reflects the new items.
        entranceIndicatorView.setIndicatorCount(mPageMenuLayout.getPageCount());
        mPageMenuLayout.setOnPageListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                entranceIndicatorView.setCurrentIndicator(position);
            }
        });
    }


    @Override
    public void indexFirstSuccess(List<BeanCardIndex.Item> items) {
        // Replaces the hot list contents in place.
        itemsFirst.clear();
        itemsFirst.addAll(items);
        cardIndexFirstAdapter.notifyDataSetChanged();
    }

    @Override
    public void indexSecondSuccess(List<BeanCardIndex.Item> items) {
        // The first page drives the rest of the header: the category menu and hot list are
        // requested only here, so they load only when a first page succeeds.
        if(page==0)
        {
            presenter.stairClassify(classify,province,city,district);
            presenter.indexFirst(province,city,district,String.valueOf(classify),"1","0");
            mList.setRefreshing(false);
            mList.setRefreshSuccessMessage("刷新成功");
            indexItems.clear();
            indexItems.addAll(items);
            cardIndexAdapter.notifyDataSetChanged();
            // An empty first page ends paging with an empty-data message; otherwise page moves to
            // 1 for the next load-more.
            if(items.size()==0){
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                loadMoreFooterView.setLoadText("暂无数据");
            }else{
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                page++;
            }
        }else {
            // The footer is hidden first and switched to THE_END only if the appended page came
            // back empty.
            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
            if (items.size() > 0) {
                indexItems.addAll(items);
                cardIndexAdapter.notifyDataSetChanged();
                page++;
            } else {
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                loadMoreFooterView.setLoadText("没有更多了");
            }
        }
    }

    @Override
    public void showError() {

    }

    @Override
    public void onClick(View view) {
        // Only a view with id et_search is handled. classify is sent here as a String, whereas
        // this activity reads its own classify extra as an int.
        switch (view.getId())
        {
            case R.id.et_search:
                Intent intent = new Intent(context,SearchCardActivity.class);
                intent.putExtra("province",province);
                intent.putExtra("city",city);
                intent.putExtra("district",district);
                intent.putExtra("classify", String.valueOf(classify));
                startActivity(intent);
                break;
        }
    }
}
