/*
 * Shows two tabs, driven by a RadioGroup, that swap two MyCardFragment instances inside one
 * FrameLayout. One instance gets the argument "info"="1" and the tag "myCardFragment"; the other
 * gets "info"="2" and the tag "cardExpiredFragment". initViews adds the first one right away, then
 * installs a listener that hides both tagged fragments and shows or lazily adds the one for the
 * checked button. Fragments are only hidden and never removed, so each keeps its state across tab
 * switches. After re-creation, onRestoreInstanceState hides every restored fragment whose radio
 * button is not checked.
 */
package com.briterel.dakahao.extra.ui.activity.usercenter.card;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.briterel.dakahao.R;
import com.briterel.dakahao.base.BasePresenter;
import com.briterel.dakahao.base.ToolbarBaseActivity;
import com.briterel.dakahao.extra.ui.fragment.usercenter.card.MyCardFragment;

public class MyCardActivity extends ToolbarBaseActivity {

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_my_card;
    }

    @Override
    protected String getSubTitleName() {
        return "我的名片";
    }

    @Override
    protected int getSubTitleColor() {
        return Color.WHITE;
    }

    @Override
    protected int getToolbarColor() {
        // Toolbar and status bar share the same blue color resource.
        return getResources().getColor(R.color.textblue);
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
    public void initViews() {

        // 默认显示我的名片
        MyCardFragment myCardFragment = new MyCardFragment();
        // The "info" argument is the only thing that tells this instance apart from the one the
        // expired tab creates with "2".
        Bundle bundle = new Bundle();
        bundle.putString("info", "1");
        myCardFragment.setArguments(bundle);
        // After re-creation the FragmentManager has already restored the tagged fragment, so this
        // check stops a second copy being stacked in the container; the fragment built above is
        // then simply discarded.
        if (getSupportFragmentManager().findFragmentByTag("myCardFragment") == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.main_replace_layout,
                    myCardFragment, "myCardFragment").commit();
        }
        mRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each check change builds one transaction that first hides both known fragments,
                // so at most one is visible once it commits.
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager
                        .beginTransaction();
                MyCardFragment myCardFragment = (MyCardFragment) fragmentManager
                        .findFragmentByTag("myCardFragment");
                MyCardFragment cardExpiredFragment = (MyCardFragment) fragmentManager
                        .findFragmentByTag("cardExpiredFragment");
                if (myCardFragment != null) {
                    fragmentTransaction.hide(myCardFragment);
                }
                if (cardExpiredFragment != null) {
                    fragmentTransaction.hide(cardExpiredFragment);
                }
                // Only these two ids are handled; any other checked id leaves both fragments
                // hidden.
                switch (checkedId) {
                    case R.id.rb_showing:
                        // The fragment is created on its first selection and reused afterwards,
                        // found again by its tag.
                        if (myCardFragment == null) {
                            MyCardFragment myCardFragment2 = new MyCardFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("info", "1");
                            myCardFragment2.setArguments(bundle);
                            fragmentTransaction.add(R.id.main_replace_layout,
                                    myCardFragment2, "myCardFragment");
                        } else {
                            fragmentTransaction.show(myCardFragment);
                        }
                        break;
                    case R.id.rb_expired:
                        // The expired tab's fragment is created the first time its button is
                        // checked, with "info"="2" so it differs from the default tab.
                        if (cardExpiredFragment == null) {
                            MyCardFragment cardExpiredFragment2 = new MyCardFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("info", "2");
                            cardExpiredFragment2.setArguments(bundle);
                            fragmentTransaction.add(R.id.main_replace_layout,
                                    cardExpiredFragment2, "cardExpiredFragment");
                        } else {
                            fragmentTransaction.show(cardExpiredFragment);
                        }
                        break;
                }
                // commitAllowingStateLoss lets a tab switch go through even after the state has
                // been saved, at the cost that this change may not survive a restore.
                fragmentTransaction.commitAllowingStateLoss();
            }
        });
    }

    @Override
    protected void goBack() {
        finish();
    }

    @Override
    public BasePresenter initPresenter() {
        // No presenter is needed here; the activity only hosts the fragments.
        return null;
    }

    @Override
    public void initDatas() {

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Restored fragments come back with their saved visibility, so this loop hides each one
        // whose button is not checked, using one transaction per child. It requires every child of
        // mRg to be a RadioButton whose view tag equals its fragment's tag.
        if (mRg != null) {
            for (int i = 0; i < mRg.getChildCount(); i++) {
                RadioButton rb = (RadioButton) mRg.getChildAt(i);
                FragmentManager fragmentManager = getSupportFragmentManager();
                Fragment fragment = fragmentManager.findFragmentByTag((String) rb.getTag());
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                // A tag with no fragment behind it (a tab never opened) hides nothing, and the
                // empty transaction still commits.
                if (fragment != null && !rb.isChecked()) {
                    fragmentTransaction.hide(fragment);
                }
                fragmentTransaction.commit();
            }
        }
    }

    /**
     * Filled by MyCardActivity_ViewBinding from the layout and set back to null when that binding
     * is unbound.
     */
    @BindView(R.id.main_rg)
    RadioGroup mRg;
    @BindView(R.id.main_replace_layout)
    FrameLayout mFramLayout;
    @BindView(R.id.rb_showing)
    RadioButton rb_showing;
    @BindView(R.id.rb_expired)
    RadioButton rb_expired;
}
