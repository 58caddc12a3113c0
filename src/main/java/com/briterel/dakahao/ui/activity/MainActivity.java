/*
 * Tabs are switched by the radio group's change listener, which calls showPage. A separate click
 * listener on each tab turns a second tap on the shown tab into a RefreshEvent posted over
 * EventBus. Before a page is created, showPage looks for it in the fragment manager under the tag
 * "page" + index, so pages the system restored are reused rather than added twice. The update
 * offer comes from the launching intent's extras and is shown from initDatas.
 */
package com.briterel.dakahao.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.briterel.dakahao.R;
import com.briterel.dakahao.base.BaseActivity;
import com.briterel.dakahao.base.BasePresenter;
import com.briterel.dakahao.event.RefreshEvent;
import com.briterel.dakahao.extra.ui.fragment.UserCenterFragment;
import com.briterel.dakahao.ui.fragment.HomeFragment;
import com.briterel.dakahao.ui.fragment.NewJobWebViewFragment;
import com.briterel.dakahao.ui.fragment.NewTongchengFragment;
import com.briterel.dakahao.ui.fragment.ProblemFragment;
import com.briterel.dakahao.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * The main screen: its bottom tabs show the home feed, the same-city page, questions, jobs and the
 * user centre. Each page is created the first time its tab is chosen and kept afterwards. When
 * SplashActivity found a newer version it hands the offer in the extras url, description and
 * content, and it is offered here.
 */
public class MainActivity extends BaseActivity {

    /** The question page's RefreshEvent number, after the home feed's eight pages (0 to 7). */
    private static final int PROBLEM_PAGE = 8;
    /**
     * The position in this array is the page index: TABS[i] goes with pages[i], newPage(i) and the
     * tag "page" + i, so reordering one means reordering all of them.
     */
    private static final int[] TABS = {R.id.main_tab_home, R.id.main_tab_tongcheng, R.id.main_tab_problem,
            R.id.main_tab_job, R.id.main_tab_user};

    /**
     * One slot per tab, null until that tab is first shown.
     */
    private final Fragment[] pages = new Fragment[5];
    private Fragment current;
    /**
     * Starts at home because initViews checks home first, so a first tap on home already counts as
     * a repeat.
     */
    private int lastTab = R.id.main_tab_home;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_main;
    }

    @Override
    public void initViews() {
        RadioGroup mTabGroup = findViewById(R.id.main_tab_group);
        mTabGroup.setOnCheckedChangeListener((group, checkedId) -> showPage(checkedId));
        // Checking home fires the change listener, which puts the home page in place at start.
        mTabGroup.check(R.id.main_tab_home);
        // A tap on the tab already shown refreshes its list: the home feed's current page (-1) or
        // the question list.
        View.OnClickListener again = v -> {
            // A tap on an already-checked radio button changes nothing, so the change listener
            // never sees it; only this click listener can notice a repeat tap.
            if (v.getId() == lastTab && (v.getId() == R.id.main_tab_home || v.getId() == R.id.main_tab_problem)) {
                // A repeat tap on home posts -1, and a repeat tap on questions posts 8.
                EventBus.getDefault().post(new RefreshEvent(v.getId() == R.id.main_tab_home ? -1 : PROBLEM_PAGE));
            }
            lastTab = v.getId();
        };
        for (int tab : TABS) {
            findViewById(tab).setOnClickListener(again);
        }
    }

    @Override
    public void initDatas() {
        String url = getIntent().getStringExtra("url");
        if (!StringUtils.isEmpty(url)) {
            new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE)
                    .setTitleText(getIntent().getStringExtra("description"))
                    .setContentText(getIntent().getStringExtra("content"))
                    .setConfirmText("立即更新")
                    .setConfirmClickListener(dialog -> {
                        dialog.dismiss();
                        // The download link is opened with ACTION_VIEW, so whichever app handles
                        // the url opens it.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    })
                    .setCancelText("以后再说")
                    .show();
        }
    }

    private void showPage(int checkedId) {
        int index = 0;
        // An id that matches no tab leaves index at 0, which shows the home page.
        for (int i = 0; i < TABS.length; i++) {
            if (TABS[i] == checkedId) index = i;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current != null) {
            transaction.hide(current);
        }
        if (pages[index] == null) {
            // After the activity is recreated, the array is empty but the fragment manager has
            // brought the old pages back; finding them by tag keeps them from being added a second
            // time.
            pages[index] = getSupportFragmentManager().findFragmentByTag("page" + index);
        }
        if (pages[index] == null) {
            pages[index] = newPage(index);
            transaction.add(R.id.main_container, pages[index], "page" + index);
        } else {
            transaction.show(pages[index]);
        }
        current = pages[index];
        // A plain commit would throw if the state has already been saved; this one drops the
        // switch instead.
        transaction.commitAllowingStateLoss();
    }

    private Fragment newPage(int index) {
        switch (index) {
            case 1:
                return new NewTongchengFragment();
            case 2:
                // ProblemFragment reads its RefreshEvent number from the arguments.
                ProblemFragment problemFragment = new ProblemFragment();
                Bundle arguments = new Bundle();
                arguments.putInt("number", PROBLEM_PAGE);
                problemFragment.setArguments(arguments);
                return problemFragment;
            case 3:
                return new NewJobWebViewFragment();
            case 4:
                return new UserCenterFragment();
            default:
                return new HomeFragment();
        }
    }

    @Override
    public BasePresenter initPresenter() {
        // This screen makes no requests of its own, so there is no presenter.
        return null;
    }

    @Override
    public boolean isStatusBarTransparent() {
        return false;
    }

    @Override
    protected int getStatusBarColor() {
        return Color.WHITE;
    }

    @Override
    protected void onProgressDialogCancel() {

    }
}
