/*
 * Drives the search screen. Text typed in the ClearEditText is filtered to letters, digits and
 * Chinese characters, and each changed non-empty query asks the presenter for suggestions, which
 * showSearchKey writes into the list. Tapping a suggestion or the search button calls
 * initContainer, which hides the list, shows the tab pager on its first page and posts the keyword
 * as an EventSearch on the default EventBus. Tab text turns red when a tab is selected and dark
 * grey when it is not. A press outside the edit box can hide the soft keyboard.
 */
package com.briterel.dakahao.extra.ui.activity.search;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.google.android.material.tabs.TabLayout;
import com.briterel.dakahao.R;
import com.briterel.dakahao.base.BaseActivity;
import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.extra.bean.BeanSearchItem;
import com.briterel.dakahao.extra.event.EventSearch;
import com.briterel.dakahao.extra.presenter.search.SearchPresenter;
import com.briterel.dakahao.extra.ui.adapter.SearchAdapter;
import com.briterel.dakahao.extra.ui.adapter.SearchFragmentAdapter;
import com.briterel.dakahao.extra.ui.fragment.search.SearchArticalFragment;
import com.briterel.dakahao.extra.ui.fragment.search.SearchGeneralFragment;
import com.briterel.dakahao.extra.ui.fragment.search.SearchUserFragment;
import com.briterel.dakahao.extra.ui.fragment.search.SearchVideoFragment;
import com.briterel.dakahao.extra.ui.view.ClearEditText;
import com.briterel.dakahao.extra.ui.view.SearchView;
import com.briterel.dakahao.ui.widget.footer.LoadMoreFooterView;
import com.briterel.dakahao.utils.KeyBoardUtils;
import com.briterel.dakahao.utils.StringUtils;
import com.briterel.dakahao.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.greenrobot.eventbus.EventBus;

/**
 * 搜索界面
 */
public class SearchActivity extends BaseActivity<BaseView, SearchPresenter> implements SearchView, View.OnClickListener, SearchFragmentAdapter.SearchTabInter {

    @BindView(R.id.home_search_back)
    ImageView mBackIv;
    @BindView(R.id.home_search_ed)
    ClearEditText mEd;
    @BindView(R.id.home_search_tv)
    TextView mSearchTv;
    @BindView(R.id.home_search_list)
    IRecyclerView mList;
    @BindView(R.id.search_viewpager)
    ViewPager mVp;
    @BindView(R.id.home_tab)
    TabLayout mTab;
    @BindView(R.id.ll_container)
    LinearLayout ll_container;

    private SearchAdapter adapter;
    private LoadMoreFooterView loadMoreFooterView;
    private String nowsearch = "-1";

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_search;
    }

    @Override
    protected void onProgressDialogCancel() {
    }

    /**
     * Suggestion data shared with SearchAdapter, which receives this same list in initDatas. It is
     * therefore changed in place with clear and addAll followed by notifyDataSetChanged, and is
     * never replaced.
     */
    private List<BeanSearchItem> titles = new ArrayList<>();

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the initial press is checked. KeyBoardUtils decides from the focused view, the
        // event and mEd whether to hide the keyboard, and the event always goes on to super
        // afterwards.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (KeyBoardUtils.getKeyBoardUtils().isShouldHideKeyboard(v, ev, mEd)) {
                KeyBoardUtils.getKeyBoardUtils().hideKeyboard(v.getWindowToken(), getApplicationContext());
            }
        }
        return super.dispatchTouchEvent(ev);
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
        adapter = new SearchAdapter(context, titles);
        mList.setAdapter(adapter);
        adapter.setOnClickListener(new SearchAdapter.OnClickListener() {

            @Override
            public void click(String tv) {
                // Suggestion text arrives wrapped in red font tags for highlighting. The tags are
                // stripped so that the edit box and the search event get the bare keyword, e.g.
                // "<font color='#FF0000'>ab</font>c" becomes "abc".
                tv = tv.replace("<font color='#FF0000'>", "").replace("</font>", "");
                mEd.setText(tv);
                initContainer(tv);
            }
        });
    }


    private void initContainer(String tv) {
        // Every new search resets the pager to page 0, the general results fragment, and swaps the
        // suggestion list for the result pager before the keyword is broadcast.
        mVp.setCurrentItem(0);
        ll_container.setVisibility(View.VISIBLE);
        mList.setVisibility(View.INVISIBLE);
        EventBus.getDefault().post(new EventSearch(tv));
    }

    @Override
    public void initViews() {
        loadMoreFooterView = (LoadMoreFooterView) mList.getLoadMoreFooterView();
        mBackIv.setOnClickListener(this);
        mSearchTv.setOnClickListener(this);
        mList.setRefreshEnabled(false);
        mList.setLoadMoreEnabled(false);
        mList.setLayoutManager(new LinearLayoutManager(this));
        mEd.addTextChangedListener(new TextWatcher() {
            @Override
             public void beforeTextChanged(CharSequence s, int start,  int count, int after) { pre = mEd.getText().toString(); }

            @Override
            public void onTextChanged(CharSequence s, int start,  int before, int count) {
                String str = mEd.getText().toString();
                // Disallowed characters are removed by writing the cleaned text back and moving
                // the cursor to its end; typing "a b!" leaves "ab". Writing it back runs this
                // watcher again, but the cleaned text already passes the filter, so nothing is
                // rewritten a second time.
                String editable = stringFilter(str);
                if (!str.equals(editable)) {
                    mEd.setText(editable);
                    mEd.setSelection(editable.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit puts the screen back in suggestion mode: the results pager is hidden
                // and the list is shown.
                ll_container.setVisibility(View.INVISIBLE);
                mList.setVisibility(View.VISIBLE);
                String str = s.toString();
                // A non-empty query is searched only if it differs from pre. An empty box empties
                // the suggestion list instead.
                if (!StringUtils.isEmpty(s.toString())) {
                    if (!str.equals(pre)) {
                        presenter.homeSearch(s.toString());
                    }
                } else {
                    titles.clear();
                    adapter.notifyDataSetChanged();
                }
            }
        });
        // This local array of tab labels hides the suggestion list field of the same name, and the
        // local adapter below hides the SearchAdapter field; both locals serve only the pager.
        String[] titles = getResources().getStringArray(R.array.search_tab);
        List<Fragment> list = new ArrayList<>();
        list.add(new SearchGeneralFragment());
        list.add(new SearchVideoFragment());
        list.add(new SearchArticalFragment());
        list.add(new SearchUserFragment());
        SearchFragmentAdapter adapter = new SearchFragmentAdapter(this, getSupportFragmentManager(), list, titles, context);
        mVp.setAdapter(adapter);
        // A limit of 10 is more than the four pages, so every page stays alive once created
        // instead of being destroyed when swiped away.
        mVp.setOffscreenPageLimit(10);
        mTab.setupWithViewPager(mVp);
        for (int i = 0; i < mTab.getTabCount(); i++) {
            TabLayout.Tab tab = mTab.getTabAt(i);
            if (tab != null) {
                // The tabs use custom views from the pager adapter, so their text colour is set by
                // hand below rather than through TabLayout.
                tab.setCustomView(adapter.getTabView(i));
            }
        }
        for (int i = 0; i < mTab.getTabCount(); i++) {
            //获取每个tab
            if (mTab.getTabAt(i) != null) {
                // Only the first tab starts red, matching the pager's initial page 0. The listener
                // then keeps the selected tab red and turns unselected tabs grey.
                if (i == 0) {
                    View customView = mTab.getTabAt(i).getCustomView();
                    TextView tab_tv = customView.findViewById(R.id.hometab_item_tv);
                    //修改字体颜色
                    tab_tv.setTextColor(getResources().getColor(R.color.textred));
                }
            }

        }
        mTab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                TextView tab_tv = customView.findViewById(R.id.hometab_item_tv);
                //修改字体颜色
                tab_tv.setTextColor(getResources().getColor(R.color.textred));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                TextView tab_tv = customView.findViewById(R.id.hometab_item_tv);
                //修改字体颜色
                tab_tv.setTextColor(getResources().getColor(R.color.text333));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public SearchPresenter initPresenter() {
        return new SearchPresenter(this, this, this);
    }


    @Override
    public void showError() {
        // Only dismisses the loading dialog; the current suggestions stay as they are.
        dimissDialog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_search_back: {
                onBackPressed();
            }
            break;
            case R.id.home_search_tv: {
                String name = mEd.getText().toString();
                // The text has already been filtered by the watcher, so any remaining character
                // counts as a valid keyword.
                if (name.length() < 1) {
                    ToastUtils.getInstance().showToast(getApplicationContext(), "最少输入一个字");
                } else {
                    initContainer(name);
                    //隐藏键盘软件
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    // The keyboard is closed only on this button path; tapping a suggestion leaves
                    // it open.
                    imm.hideSoftInputFromWindow(mEd.getWindowToken(), 0);
                }
            }
            break;
        }
    }

    @Override
    public void showSearchKey(List<BeanSearchItem> list, String title) {
        dimissDialog();
        titles.clear();
        titles.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void click(int postion) {
        // SearchFragmentAdapter calls this through SearchTabInter with a tab index, and the pager
        // switches to that page.
        mVp.setCurrentItem(postion);
    }

    String pre = "";

    /**
     * Removes every character that is not an ASCII letter, an ASCII digit or a CJK ideograph from
     * U+4E00 to U+9FA5, then trims the result; "Hi, 你好 1!" gives "Hi你好1".
     */
    public static String stringFilter(String str) throws PatternSyntaxException {
        String regEx="[^a-zA-Z0-9\u4E00-\u9FA5]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }
}
