/*
 * Lets the user search for places by keyword within the city passed in the launching intent, using
 * Baidu map POI search, and returns the chosen place to the caller. A search starts from the
 * right-hand title text or the keyboard's search action; it clears the list and requests page 0.
 * Load-more requests later pages while the last result's page count allows. Each result arrives
 * asynchronously in onGetPoiResult, which appends its places to mInfoList and sets the footer
 * state. Tapping a row finishes with result code RESULT_SEARCH and the PoiInfo under "poiinfo";
 * mPoiSearch lives from initDatas to onDestroy.
 */
package com.briterel.dakahao.extra.ui.activity.redenvelopes.account.myshop;

import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.briterel.dakahao.R;
import com.briterel.dakahao.base.BasePresenter;
import com.briterel.dakahao.base.ToolbarSearchBaseActivity;
import com.briterel.dakahao.extra.ui.adapter.redenvelopes.account.myshop.NewLocationItemAdapter;
import com.briterel.dakahao.extra.ui.view.RecycleViewDivider;
import com.briterel.dakahao.ui.widget.footer.LoadMoreFooterView;
import com.briterel.dakahao.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class LocationSearchActivity extends ToolbarSearchBaseActivity implements View.OnClickListener, OnGetPoiSearchResultListener {
    /**
     * Log tag taken from the runtime class name.
     */
    private String TAG = getClass().getSimpleName();
    @BindView(R.id.title_back)
    ImageView title_back;
    @BindView(R.id.et_search)
    EditText et_search;
    /**
     * 兴趣点检索对象
     */
    private PoiSearch mPoiSearch = null;
    @BindView(R.id.rl_list)
    IRecyclerView mList;
    private LoadMoreFooterView loadMoreFooterView;
    /**
     * Page number of the most recent request. Each new search resets it to 0, and load-more raises
     * it before sending its request.
     */
    int page = 0;
    /**
     * Collects the places from every page of the current search; the adapter reads this same list.
     */
    List<PoiInfo> mInfoList = new ArrayList<>();
    private NewLocationItemAdapter adapter;
    /**
     * Trimmed keyword of the current search. Load-more reuses it, so editing the box without
     * searching again does not change later pages.
     */
    private String key;
    /**
     * Starts at 1 until the first result arrives. Each result replaces it with its own total page
     * count.
     */
    private int totalPate = 1;
    /**
     * City name from the intent extra "city", sent with every query.
     */
    private String city;
    /**
     * Result code handed to setResult together with the picked place.
     */
    private static final int RESULT_SEARCH = 1;
    private InputMethodManager imm;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_location_search;
    }

    @Override
    protected int getToolbarColor() {
        return getResources().getColor(R.color.red);
    }

    @Override
    protected int getSubTitleColor() {
        return getResources().getColor(R.color.red);
    }

    @Override
    public boolean isStatusBarTransparent() {
        return false;
    }

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.red);
    }

    @Override
    public void initViews() {
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The right-hand title text is reused as the search button.
        mTitleRightTv.setVisibility(View.VISIBLE);
        mTitleRightTv.setText("搜索");
        title_back.setOnClickListener(this);
        mTitleRightTv.setOnClickListener(this);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchLocation();
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });
        mList.addItemDecoration(new RecycleViewDivider(
                context, LinearLayoutManager.VERTICAL));
        mList.setLayoutManager(new LinearLayoutManager(this));
        loadMoreFooterView = (LoadMoreFooterView) mList.getLoadMoreFooterView();
        // 设置加载更多监听器
        mList.setLoadMoreEnabled(true);
        mList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Paging runs only while a page after page remains in the last reported total and
                // a non-empty keyword is set. page is raised before the request, so the first
                // load-more asks for page 1.
                if (page + 1 < totalPate && !StringUtils.isEmpty(key)) {
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
                    page++;
                    mPoiSearch.searchInCity((new PoiCitySearchOption())
                            .city(city)
                            .keyword(key)
                            .pageNum(page)
                            .scope(1));
                }


            }
        });
        // Pull-to-refresh is off; a new query only comes from searchLocation.
        mList.setRefreshEnabled(false);
    }

    /**
     * Starts a new search. The keyboard is hidden and the list emptied before the keyword is
     * checked, so an empty keyword clears the results without sending a query. Relies on adapter
     * and mPoiSearch from initDatas.
     */
    private void searchLocation() {
        imm.hideSoftInputFromWindow(et_search.getWindowToken(), 0);
        mInfoList.clear();
        adapter.notifyDataSetChanged();
        // page goes back to 0, but totalPate keeps the previous search's value until the new
        // result arrives.
        page = 0;
        key = et_search.getText().toString().trim();
        if (!StringUtils.isEmpty(key)) {
            try {
                mPoiSearch.searchInCity((new PoiCitySearchOption())
                        .city(city)
                        .keyword(key)
                        .pageNum(page)
                        .scope(1));
            } catch (Exception e) {
                // A query exception is printed and dropped, and the list stays empty.
                e.printStackTrace();
            }
        }
    }

    @Override
    public BasePresenter initPresenter() {
        // No presenter is used; all searching goes through mPoiSearch.
        return null;
    }

    @Override
    public void initDatas() {
        city = getIntent().getStringExtra("city");
        // Created here and released in onDestroy; results come back to this activity through the
        // listener set on the next line.
        mPoiSearch = PoiSearch.newInstance();
        // 设置查询结果监听者
        mPoiSearch.setOnGetPoiSearchResultListener(this);

        adapter = new NewLocationItemAdapter(context, mInfoList);
        mList.setAdapter(adapter);
        adapter.setOnViewClick(new NewLocationItemAdapter.OnViewClick() {
            @Override
            public void onLayoutClick(PoiInfo info) {
                Intent intent = new Intent();
                intent.putExtra("poiinfo", info);
                // The caller receives the chosen PoiInfo in the extra "poiinfo" with result code
                // RESULT_SEARCH.
                setResult(RESULT_SEARCH, intent);
                finish();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only the back arrow and the right-hand title text use this listener; other ids do
        // nothing.
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.title_right_tv:
                searchLocation();
                break;
        }
    }

    /**
     * 获取POI搜索结果，包括searchInCity，searchNearby，searchInBound返回的搜索结果
     *
     * @param result
     */
    @Override
    public void onGetPoiResult(PoiResult result) {
        // Logs the whole result as pretty-printed JSON through fastjson.
        Log.i(TAG, "onGetPoiResult" + JSONObject.toJSONString(result, true));
        // A null or not-found result shows a toast. A not-found result still goes on to update the
        // page count and the footer.
        if (result == null || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            Toast.makeText(context, "未找到结果", Toast.LENGTH_LONG)
                    .show();
        }
        // A null result leaves totalPate, the list and the footer unchanged.
        if (result == null) {
            return;
        }
        // Example with a total of 3: page 0 arrives and 1 < 3, so the footer stays idle. Load-more
        // fetches page 1 and then page 2; on that reply 2 + 1 >= 3 sets the end state, and after
        // that load-more sends nothing.
        totalPate = result.getTotalPageNum();
        List<PoiInfo> poiInfos = result.getAllPoi();
        // Places are appended only when getAllPoi returns a list; the adapter is refreshed either
        // way.
        if (poiInfos != null) {
            mInfoList.addAll(poiInfos);
        }
        adapter.notifyDataSetChanged();
        // The footer returns to idle after each page, then switches to the end state once the
        // last reported page is loaded.
        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
        if (page + 1 >= totalPate) {
            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
            loadMoreFooterView.setLoadText("没有更多了");
        }

    }

    /**
     * 获取POI详情搜索结果，得到searchPoiDetail返回的搜索结果
     *
     * @param result
     */
    @Override
    public void onGetPoiDetailResult(PoiDetailResult result) {

    }

    /**
     * The detail and indoor callbacks do nothing; only city search results reach the list.
     */
    @Override
    public void onGetPoiDetailResult(PoiDetailSearchResult result) {

    }

    /**
     * 获取室内搜索结果
     *
     * @param result
     */
    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult result) {

    }

    @Override
    protected void goBack() {
        finish();
    }

    @Override
    protected void onProgressDialogCancel() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the search object created in initDatas, after the superclass teardown.
        mPoiSearch.destroy();
    }
}
