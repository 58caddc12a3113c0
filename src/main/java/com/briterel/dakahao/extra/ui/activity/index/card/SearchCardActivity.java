/*
 * Search screen for cards: the user types a query into the toolbar title field and taps the
 * right-hand "search" button, and results fill a two-column grid with pull-to-refresh and
 * load-more. The province, city, district and classify filters are read from intent extras in
 * initDatas and sent with every presenter.search call. The page counter is reset to 0 for a new
 * search or refresh and advanced only in searchSuccess after a page that returned items. Tapping a
 * result opens its detail through CardUtils.
 */
package com.briterel.dakahao.extra.ui.activity.index.card;

import android.graphics.Color;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.briterel.dakahao.R;
import com.briterel.dakahao.base.BasePresenter;
import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.base.ToolbarSearchBaseActivity;
import com.briterel.dakahao.extra.bean.index.BeanCardIndex;
import com.briterel.dakahao.extra.presenter.card.CardSearchPresenter;
import com.briterel.dakahao.extra.ui.adapter.index.CardIndexAdapter;
import com.briterel.dakahao.extra.ui.view.card.CardSearchView;
import com.briterel.dakahao.extra.utils.CardUtils;
import com.briterel.dakahao.ui.widget.footer.LoadMoreFooterView;
import com.briterel.dakahao.utils.NetWorkUtils;
import com.briterel.dakahao.utils.StringUtils;
import com.briterel.dakahao.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 搜索名片
 */
public class SearchCardActivity extends ToolbarSearchBaseActivity<BaseView, CardSearchPresenter> implements View.OnClickListener,CardSearchView{


	@BindView(R.id.rl_list)
	IRecyclerView mList;
	CardIndexAdapter cardIndexAdapter;
	private LoadMoreFooterView loadMoreFooterView;
	/**
	 * Page the next request asks for. Example: a new search sends 0, it returns 10 items and
	 * searchSuccess sets 1, so load-more then requests page 1.
	 */
	private int page = 0;
	private List<BeanCardIndex.Item> indexItems = new ArrayList<>();
	/**
	 * Query of the last search; load-more reuses it, so paging keeps the same query even if the
	 * field has been edited since.
	 */
	private String search_val = "";
	/**
	 * Filters sent with each search; initDatas replaces them with intent extras, which are null
	 * when an extra is absent.
	 */
	String province="";
	String city="";
	String district="";
	String classify="";
	
	@Override
	protected void onProgressDialogCancel() {
	
	}
	
	@Override
	protected int getToolbarColor() {
		return getResources().getColor(R.color.textblue);
	}
	
	@Override
	protected int getContentViewLayoutID() {
		return R.layout.activity_search_card;
	}
	
	@Override
	protected int getSubTitleColor() {
		return Color.WHITE;
	}
	
	@Override
	public boolean isStatusBarTransparent() {
		return false;
	}
	
	@Override
	protected void goBack() {
		super.onBackPressed();
	}
	
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	@Override
	protected int getStatusBarColor() {
		return getResources().getColor(R.color.textblue);
	}
	
	@Override
	public void initViews() {
		// The title text view serves as the query input read by refresh and the search button.
		mTitleNameTv.setEnabled(true);
		mTitleRightTv.setVisibility(View.VISIBLE);
		mTitleRightTv.setText("搜索");
		mTitleRightTv.setOnClickListener(this);
		mList.setLayoutManager(new GridLayoutManager(context, 2));
		loadMoreFooterView = (LoadMoreFooterView) mList.getLoadMoreFooterView();
		cardIndexAdapter = new CardIndexAdapter(context,indexItems);
		mList.setIAdapter(cardIndexAdapter);
		mList.setRefreshEnabled(true);
		mList.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
				if (NetWorkUtils.NetWorkisok(context).equals("no")) {
					ToastUtils.getInstance().showToast(context.getApplicationContext(), "网络连接错误");
					mList.setRefreshing(false);
					return;
				}
				// Refresh rereads the field and, unlike the search button, sends even an empty
				// query.
				page = 0;
				search_val = mTitleNameTv.getText().toString().trim();
				presenter.search(page, search_val,classify,province,city,district);
			}

		});
		mList.setLoadMoreEnabled(true);
		mList.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				if (NetWorkUtils.NetWorkisok(context).equals("no")) {
					ToastUtils.getInstance().showToast(context, "网络连接错误");
					// Offline load-more hides the footer and sends nothing.
					loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
				} else {
					if (loadMoreFooterView.canLoadMore() && cardIndexAdapter.getItemCount() > 0) {
						loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
						// page is not incremented here because searchSuccess already advanced it
						// after the previous page.
						presenter.search(page, search_val,classify,province,city,district);
					}
				}
			}
		});
		
		cardIndexAdapter.setOnItemListener(new CardIndexAdapter.OnItemListener() {
			@Override
			public void click(View v, int position) {
				// The click position is offset by two from the index of the item in indexItems.
				CardUtils.goToDetail(context,indexItems.get(position - 2).getId());
			}
		});

	}
	
	@Override
	public void initDatas() {

		province=getIntent().getStringExtra("province");
		city=getIntent().getStringExtra("city");
		district=getIntent().getStringExtra("district");
		classify=getIntent().getStringExtra("classify");

	}
	
	@Override
	public BasePresenter initPresenter() {
		return new CardSearchPresenter(this, this, this);
	}
	
	@Override
	public void onClick(View v) {
		// Only the toolbar's search button is handled.
		if (v.getId() == R.id.title_right_tv) {
			//隐藏软键盘
			((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(mTitleNameTv.getWindowToken(), 0);
			search_val = mTitleNameTv.getText().toString().trim();
			page = 0;
			// An empty query shows a prompt toast and sends no request; page has already been
			// reset to 0.
			if (StringUtils.isEmpty(search_val)) {
				ToastUtils.getInstance().showToast(context, "请输入想要搜索的内容");
				return;
			}
			presenter.search(page, search_val,classify,province,city,district);
		}
	}
	
	@Override
	public void searchSuccess(List<BeanCardIndex.Item> items) {
		// Page 0 is the response to a new search or refresh: it stops the spinner and replaces the
		// list, and an empty result shows "no data".
		if (page == 0) {
			mList.setRefreshing(false);
			mList.setRefreshSuccessMessage("刷新成功");
			indexItems.clear();
			indexItems.addAll(items);
			cardIndexAdapter.notifyDataSetChanged();
			if (items.size() == 0) {
				loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
				loadMoreFooterView.setLoadText("暂无数据");
			} else {
				loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
				page++;
			}
		} else {
			// Later pages are appended, and an empty one marks the end of the list with "no more".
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
}
