/*
 * One tab page of the user's question area that shows followed questions, the user's answers, or
 * the user's own questions, depending on the "number" argument. The first page loads only once the
 * view exists and the page is visible to the user. Scrolling to the bottom then requests following
 * pages. The presenter returns results through myCollect, myResponse or myProblem, and these
 * either build the adapter for page 0 or append later pages to it. showError rolls back the page
 * counter when a load-more request fails.
 */
package com.briterel.dakahao.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.briterel.dakahao.R;
import com.briterel.dakahao.base.BaseFragemnt;
import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.bean.AllMyProblemBean;
import com.briterel.dakahao.bean.MyProblemCollcetBaen;
import com.briterel.dakahao.bean.MyResponseBean;
import com.briterel.dakahao.ui.activity.LoginActivity;
import com.briterel.dakahao.ui.adapter.ARecyclerBaseAdapter;
import com.briterel.dakahao.ui.adapter.MyProblemAdapter;
import com.briterel.dakahao.ui.adapter.MyProblemCollectAdapter;
import com.briterel.dakahao.ui.adapter.MyResponseAdapter;
import com.briterel.dakahao.ui.presenter.MyProblemItemPresenter;
import com.briterel.dakahao.ui.view.MyProblemItemView;
import com.briterel.dakahao.ui.widget.footer.LoadMoreFooterView;
import com.briterel.dakahao.utils.NetWorkUtils;
import com.briterel.dakahao.utils.ToastUtils;

//我的提问各分页fragment（关注/回答/提问）
public class MyProblemItemFragment extends BaseFragemnt<BaseView,MyProblemItemPresenter> implements MyProblemItemView {
    @BindView(R.id.myproblem_item_title)
    TextView mTitleTv;
    @BindView(R.id.myproblem_item_empty)
    TextView mEmptyTv;
    @BindView(R.id.myproblem_item_recyclerView)
    IRecyclerView mList;
    /**
     * Null means the first page has not been shown yet; each result callback uses this to decide
     * between creating the list and appending to it.
     */
    private ARecyclerBaseAdapter adapter;
    /**
     * Zero-based page index of the last page requested; it is incremented before each load-more
     * request.
     */
    private int page = 0;
    /**
     * Selects the data source: 0 for followed questions, 1 for answers, anything else for the
     * user's own questions.
     */
    private int apiindex;
    private LoadMoreFooterView loadMoreFooterView;
    /**
     * Together with isUIVisible, this gates lazyLoad so that the first request waits for both the
     * view and the page's visibility.
     */
    private boolean isViewCreated;
    private boolean isUIVisible;


    @Override
    protected int getContentViewId() {
        return R.layout.fragment_myproblem_item;
    }

    @Override
    protected void initDatas() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Bundle.getInt returns 0 when the key is absent, so a missing "number" selects followed
        // questions. Values outside 0 to 2 leave apiindex at its default of 0.
        int number=getArguments().getInt("number");
        switch (number){
            case 0:
                    apiindex=0;
                break;
            case 1:
                apiindex=1;
                break;
            case 2:
                apiindex=2;
                break;
        }
    }

    /**
     * ViewPager-style visibility callback; it can arrive before or after onViewCreated, so both
     * paths call lazyLoad.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser){
            isUIVisible = true;
            lazyLoad();
        }else{
            isUIVisible = false;
        }
    }


    /**
     * Marks the view as ready, so the load also starts if the page was made visible before its
     * view existed.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
        lazyLoad();
    }

    //懒加载：视图已创建且可见时才加载
    private void lazyLoad() {
        // Both flags are cleared after a load. The page therefore reloads only after the view is
        // recreated and the page becomes visible again, not on every tab switch.
        if (isViewCreated && isUIVisible){
            //延迟加载
            adapter=null;
            page=0;
            showDialog();
            if (apiindex==0){
                presenter.myProblemCollect(page);
            }else if (apiindex==1){
                presenter.myProblemResponse(page);
            }else {
                presenter.allMyproblem(page);
            }

            isViewCreated = false;
            isUIVisible = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    protected void initViews() {
        // Sets up the list as a vertical list with pull-to-refresh off, so the only way to load
        // more data is the bottom load-more trigger.
        loadMoreFooterView = (LoadMoreFooterView) mList.getLoadMoreFooterView();
        mList.setLayoutManager(new LinearLayoutManager(getContext()));
        mList.setRefreshEnabled(false);
        mList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more is allowed only once the list holds more than 5 items. For example, a
                // first page of 5 items never requests page 1.
                if (loadMoreFooterView.canLoadMore() &&
                        adapter.getItemCount() > 5) {
                    // On the "no" network result, the footer is hidden and page is left unchanged,
                    // so the same page is requested on the next scroll.
                    if (NetWorkUtils.NetWorkisok(getContext()).equals("no")){
                        ToastUtils.getInstance().showToast(getContext().getApplicationContext(),"网络连接错误");
                        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                    }else {
                        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
                        if (apiindex==0){
                            // page is incremented before the request; showError undoes the
                            // increment if the request fails.
                            presenter.myProblemCollect(++page);
                        }else if (apiindex==1){
                            presenter.myProblemResponse(++page);
                        }else if (apiindex==2){
                            presenter.allMyproblem(++page);
                        }
                    }

                }
            }
        });
    }

    @Override
    public MyProblemItemPresenter initPresenter() {
        return new MyProblemItemPresenter(this,getContext(),this);
    }

    /**
     * The rollback happens only for a failed load-more (adapter present, page above 0). For
     * example, if page 2 fails, page returns to 1 and the next scroll asks for page 2 again. A
     * failed first page keeps page at 0.
     */
    @Override
    public void showError() {
        dimissDialog();
        if (adapter!=null && page>0){
            page--;
            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
        }
        showErrors();
    }

    /**
     * The first-page path creates the adapter only when the list is non-empty, so an empty first
     * page leaves adapter null and the empty text is shown.
     */
    @Override
    public void myCollect(MyProblemCollcetBaen baen) {
        dimissDialog();
        if (adapter==null){
            if (baen.getData().getList() !=null && baen.getData().getList().size()>0){
                adapter=new MyProblemCollectAdapter(getContext(),baen.getData().getList());
                mList.setIAdapter(adapter);
                // The title shows the server's total count, not the number of items loaded so far.
                mTitleTv.setText("我的关注（"+baen.getData().getCount()+")");
                mEmptyTv.setVisibility(View.GONE);
            }else {
                //无数据
                mEmptyTv.setVisibility(View.VISIBLE);
                mEmptyTv.setText("暂无关注");
            }
        }else {
            if (baen.getData().getList() !=null && baen.getData().getList().size()>0){
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                adapter.addAll(baen.getData().getList());
            }else {
                // An empty later page marks the footer as the end of the list.
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
            }
        }
    }

    /**
     * Same flow as myCollect, for the user's answers.
     */
    @Override
    public void myResponse(MyResponseBean bean) {
        dimissDialog();
        if (adapter==null){
            if (bean.getData().getList() !=null && bean.getData().getList().size()>0){
                adapter=new MyResponseAdapter(getContext(),bean.getData().getList());
                mList.setIAdapter(adapter);
                mTitleTv.setText("我的回答（"+bean.getData().getCount()+")");
                mEmptyTv.setVisibility(View.GONE);
            }else {
                //无数据
                mEmptyTv.setVisibility(View.VISIBLE);
                mEmptyTv.setText("暂无回答");
            }
        }else {
            if (bean.getData().getList() !=null && bean.getData().getList().size()>0){
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                adapter.addAll(bean.getData().getList());
            }else {
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
            }
        }

    }

    /**
     * Same flow as myCollect, for the user's own questions.
     */
    @Override
    public void myProblem(AllMyProblemBean bean) {
        dimissDialog();
        if (adapter==null){
            if (bean.getData().getList() !=null && bean.getData().getList().size()>0){
                adapter=new MyProblemAdapter(getContext(),bean.getData().getList());
                mList.setIAdapter(adapter);
                mTitleTv.setText("我的提问（"+bean.getData().getCount()+")");
                mEmptyTv.setVisibility(View.GONE);
            }else {
                //无数据
                mEmptyTv.setVisibility(View.VISIBLE);
                mEmptyTv.setText("暂无回提问");
            }
        }else {
            if (bean.getData().getList() !=null && bean.getData().getList().size()>0){
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                adapter.addAll(bean.getData().getList());
            }else {
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
            }
        }
    }

    /**
     * Sent when the login has expired. It opens the login screen, then finishes the host activity
     * so the user cannot return to this page.
     */
    @Override
    public void startlogin() {
        startActivity(new Intent(getContext(), LoginActivity.class));
        getActivity().finish();
        ToastUtils.getInstance().showToast(getContext().getApplicationContext(),"登陆信息已失效，请重新登陆");
    }


}
