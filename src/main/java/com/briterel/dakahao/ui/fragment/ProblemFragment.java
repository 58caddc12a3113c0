/*
 * Shows a paged, pull-to-refresh list of problems beneath a header with the user's avatar, name
 * and shortcut links, all fed by ProblemFragmentPresenter. The refresh and load-more listeners
 * check the network and then ask the presenter for a page. The presenter answers through
 * showProblemList, showUserInfo or showError. The page and isrefresh fields carry state from a
 * request to its reply: isrefresh tells showProblemList whether to replace rows or append them,
 * and page only moves forward when a load-more reply brings rows. EventBus events refresh the
 * matching tab or update and clear the header's user details.
 */
package com.briterel.dakahao.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.bumptech.glide.Glide;
import com.briterel.dakahao.R;
import com.briterel.dakahao.base.BaseFragemnt;
import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.bean.ProblemListBaen;
import com.briterel.dakahao.bean.UserInfoBean;
import com.briterel.dakahao.event.ExitEvent;
import com.briterel.dakahao.event.LoginEvent;
import com.briterel.dakahao.event.RefreshEvent;
import com.briterel.dakahao.event.UIconChangeEvent;
import com.briterel.dakahao.event.UNameChangeEvent;
import com.briterel.dakahao.ui.activity.HomeSearchActivity;
import com.briterel.dakahao.ui.activity.MyProblemActivity;
import com.briterel.dakahao.ui.activity.ProblemSearchActivity;
import com.briterel.dakahao.ui.activity.PubProblemCheckActivity;
import com.briterel.dakahao.ui.adapter.ARecyclerBaseAdapter;
import com.briterel.dakahao.ui.adapter.HomeItemProblemAdapter;
import com.briterel.dakahao.ui.presenter.ProblemFragmentPresenter;
import com.briterel.dakahao.ui.view.ProblemFragmentView;
import com.briterel.dakahao.ui.widget.footer.LoadMoreFooterView;
import com.briterel.dakahao.utils.LoginUtils;
import com.briterel.dakahao.utils.NetWorkUtils;
import com.briterel.dakahao.utils.SharedPreferencesUtil;
import com.briterel.dakahao.utils.ToastUtils;

import java.io.UnsupportedEncodingException;

import org.greenrobot.eventbus.Subscribe;

public class ProblemFragment extends BaseFragemnt<BaseView, ProblemFragmentPresenter> implements ProblemFragmentView, View.OnClickListener {
    @BindView(R.id.home_item_recycler)
    IRecyclerView mList;

    private ImageView mUserIconIv;
    private TextView mUserNameTv;

    private ARecyclerBaseAdapter adapter;
    private LoadMoreFooterView loadMoreFooterView;

    private int page = 0;
    /**
     * Tab index read from the arguments; RefreshEvent only acts when its value matches this one.
     */
    private int number;
    /**
     * Set before a refresh request and cleared once a later reply is shown. While it is true, a
     * non-empty reply replaces the list instead of appending to it, and initDatas skips the
     * loading dialog.
     */
    private boolean isrefresh;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created with an arguments Bundle, and getInt returns 0 when the
        // number key is absent.
        number = getArguments().getInt("number");
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_home_item;
    }

    @Override
    protected void initViews() {
        loadMoreFooterView = (LoadMoreFooterView) mList.getLoadMoreFooterView();

        // The header is inflated against the header container without being attached, then added
        // once by addHeaderView below; every clickable part of it routes to onClick.
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.item_homelist_question_header, mList.getHeaderContainer(), false);
        TextView myhd = headerView.findViewById(R.id.question_head_myhd);
        TextView find = headerView.findViewById(R.id.question_head_find);

        mUserIconIv = headerView.findViewById(R.id.question_head_usericon);
        mUserNameTv = headerView.findViewById(R.id.question_head_username);
        TextView myproblem = headerView.findViewById(R.id.question_head_myproblem);
        TextView mywt = headerView.findViewById(R.id.question_head_mywt);

        find.setOnClickListener(this);
        mywt.setOnClickListener(this);
        myproblem.setOnClickListener(this);
        myhd.setOnClickListener(this);
        mUserIconIv.setOnClickListener(this);
        mUserNameTv.setOnClickListener(this);

        mList.addHeaderView(headerView);

        mList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Hides the footer so a stale loading or end state does not show while the first
                // page reloads.
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                // When offline the spinner is stopped here, because no presenter reply will come
                // to stop it.
                if (NetWorkUtils.NetWorkisok(getContext()).equals("no")) {
                    ToastUtils.getInstance().showToast(getContext().getApplicationContext(), "网络连接错误");
                    mList.setRefreshing(false);
                } else {
                    page = 0;
                    isrefresh = true;
                    presenter.LoadProblem(page);
                }
            }
        });
        mList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (NetWorkUtils.NetWorkisok(getContext()).equals("no")) {
                    ToastUtils.getInstance().showToast(getContext().getApplicationContext(), "网络连接错误");
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                } else {
                    // Keeps a new page from being requested while the footer is already loading or
                    // at the end, or before the first page has filled the adapter.
                    if (loadMoreFooterView.canLoadMore() && adapter.getItemCount() > 0) {
                        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
                        // page advances only once the next page arrives, so after pages 0 and 1
                        // the next request is page 2.
                        presenter.LoadProblem(page + 1);
                    }
                }
            }
        });
    }

    //刷新数据
    @Subscribe
    public void onEventMainThread(RefreshEvent event) {
        // Several instances can receive the same event; for example, an event whose i is 2 only
        // starts the refresh indicator in the fragment whose number is 2.
        if (number == event.getI()) {
            isrefresh = true;
            mList.setRefreshing(true);
        }
    }

    //更改头像
    @Subscribe
    public void onEventMainThread(LoginEvent event) {
        // After login the header reads the avatar URL and the name from shared preferences, not
        // from the event.
        Glide.with(this.getContext()).load(SharedPreferencesUtil.getInstance().getString("usericon")).into(mUserIconIv);
        mUserNameTv.setText(SharedPreferencesUtil.getInstance().getString("username"));
    }

    @Override
    protected void initDatas() {
        // Dropping the adapter makes the next showProblemList build a new layout manager and
        // adapter from page 0.
        adapter=null;
        page = 0;
        if (!isrefresh)
            showDialog();
        // User info is only requested when a login cookie is stored.
        if (SharedPreferencesUtil.getInstance().getString("cookie") != null)
            presenter.getUserInfo();
        presenter.LoadProblem(page);
    }

    @Override
    public ProblemFragmentPresenter initPresenter() {
        return new ProblemFragmentPresenter(this, this.getContext(), this);
    }

    @Override
    public void showError() {
        // Resets both the footer and the refresh spinner so neither stays in a loading state after
        // a failed request. The page field is left alone, so the next load-more asks for the same
        // page again.
        showErrors();
        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
        mList.setRefreshing(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    //显示问题列表
    @Override
    public void showProblemList(ProblemListBaen baen) {
        // A reply with null data only stops the dialog and the spinner and leaves the list as it
        // was.
        dimissDialog();
        mList.setRefreshing(false);
        if (baen.getData() != null) {
            // The first reply after initDatas creates the adapter from that batch, whatever
            // isrefresh holds.
            if (adapter == null) {
                mList.setLayoutManager(new LinearLayoutManager(getContext()));
                adapter = new HomeItemProblemAdapter(getContext(), baen.getData(), this);
                mList.setIAdapter(adapter);
            } else {
                if (isrefresh) {
                    if (baen.getData() != null && baen.getData().size() > 0) {
                        // The refreshed first page replaces the rows, as page counts again from 0.
                        adapter.clear();
                        adapter.addAll(baen.getData(), 0);
                        mList.setRefreshSuccessMessage("刷新了" + baen.getData().size() + "条问题");
                    } else {
                        // An empty refresh keeps the current rows and only changes the message.
                        mList.setRefreshSuccessMessage("这是最新了");
                    }
                    isrefresh = false;
                } else {
                    if (baen.getData() != null && baen.getData().size() > 0) {
                        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                        adapter.addAll(baen.getData());
                        page++;
                        ToastUtils.getInstance().showToast(getContext().getApplicationContext(), "加载了" + baen.getData().size() + "条问题");
                    } else {
                        // An empty load-more reply leaves page unchanged and shows the end state
                        // in the footer.
                        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                    }
                }
            }
        }
    }

    //显示用户信息
    @Override
    public void showUserInfo(UserInfoBean bean) {
        try {
            // The name is encoded with the default charset and decoded as UTF-8. If the checked
            // exception occurs it is only logged, and the name keeps its previous text.
            mUserNameTv.setText(new String(bean.getData().getUname().getBytes(), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // If the avatar fails to load, the launcher icon is shown.
        Glide.with(this.getContext()).load(bean.getData().getTupload()).error(R.mipmap.ic_launcher).into(mUserIconIv);
    }

    @Override
    public void onClick(View view) {
        // The two search entries open without login. The problem links, avatar and name need a
        // stored cookie and otherwise start login. The avatar and name lead to the same screen as
        // the my-problem link.
        switch (view.getId()) {
            case R.id.question_head_find:
                startActivity(new Intent(getContext(), HomeSearchActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).putExtra("from", 1));
                break;
            case R.id.question_head_myhd:
                startActivity(new Intent(getContext(), ProblemSearchActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                break;
            case R.id.question_head_myproblem:
                if (SharedPreferencesUtil.getInstance().getString("cookie") == null)
                    LoginUtils.login(getActivity());
                else
                    startActivity(new Intent(getContext(), MyProblemActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                break;
            case R.id.question_head_mywt:
                if (SharedPreferencesUtil.getInstance().getString("cookie") == null)
                    LoginUtils.login(getActivity());
                else
                    startActivity(new Intent(getContext(), PubProblemCheckActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                break;
            case R.id.question_head_usericon:
                if (SharedPreferencesUtil.getInstance().getString("cookie") == null)
                    LoginUtils.login(getActivity());
                else
                    startActivity(new Intent(getContext(), MyProblemActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                break;
            case R.id.question_head_username:
                if (SharedPreferencesUtil.getInstance().getString("cookie") == null)
                    LoginUtils.login(getActivity());
                else
                    startActivity(new Intent(getContext(), MyProblemActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                break;
        }
    }

    @Subscribe
    public void onEventMainThread(UNameChangeEvent event) {
        // The new name is read from shared preferences, so it must be stored there before the
        // event is posted.
        mUserNameTv.setText(SharedPreferencesUtil.getInstance().getString("username"));
    }

    @Subscribe
    public void onEventMainThread(UIconChangeEvent event) {
        // Like the name event, this relies on the new avatar URL being in shared preferences
        // already.
        Glide.with(this.getContext()).load(SharedPreferencesUtil.getInstance().getString("usericon")).into(mUserIconIv);
    }

    @Subscribe
    public void onEventMainThread(ExitEvent event) {
        // On logout the header falls back to the placeholder avatar and an empty name.
        mUserIconIv.setImageResource(R.mipmap.usericon_back);
        mUserNameTv.setText("");
    }
}
