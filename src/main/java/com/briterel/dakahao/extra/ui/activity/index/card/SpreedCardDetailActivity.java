/*
 * Hosts three tabs of promotion details. Each tab is a MySpreadFragment, told apart by its int
 * argument "info" (0, 1 or 2) and by a fragment tag. initViews adds the first tab's fragment. The
 * RadioGroup listener hides every tabbed fragment present, then shows or lazily adds the selected
 * one, so fragments are kept alive and not rebuilt. onRestoreInstanceState hides the restored
 * fragments whose RadioButton is not checked.
 */
package com.briterel.dakahao.extra.ui.activity.index.card;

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
import com.briterel.dakahao.extra.ui.fragment.usercenter.card.MySpreadFragment;

public class SpreedCardDetailActivity extends ToolbarBaseActivity {
    @BindView(R.id.main_replace_layout)
    FrameLayout mFramLayout;
    @BindView(R.id.rb_all)
    RadioButton rb_all;
    @BindView(R.id.rb_first)
    RadioButton rb_first;
    @BindView(R.id.rb_10)
    RadioButton rb_10;
    @BindView(R.id.main_rg)
    RadioGroup mRg;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_spreed_card_detail;
    }

    @Override
    protected int getToolbarColor() {
        return getResources().getColor(R.color.textblue);
    }

    @Override
    protected String getSubTitleName() {
        return "推广明细";
    }

    @Override
    protected int getSubTitleColor() {
        return Color.WHITE;
    }

    @Override
    protected int getStatusBarColor() {
        return  getResources().getColor(R.color.textblue);
    }

    @Override
    protected void goBack() {
        finish();
    }

    @Override
    public BasePresenter initPresenter() {
        // No presenter; this screen only switches fragments.
        return null;
    }

    @Override
    public boolean isStatusBarTransparent() {
        return false;
    }

    @Override
    public void initViews() {
        MySpreadFragment mySpreadFragment = new MySpreadFragment();
        Bundle info = new Bundle();
        info.putInt("info",0);
        mySpreadFragment.setArguments(info);
        // After recreation the FragmentManager restores the tagged fragment itself, so adding only
        // when the tag is missing keeps a second copy from stacking in the container.
        if (getSupportFragmentManager().findFragmentByTag("mySpreadFragment") == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.main_replace_layout, mySpreadFragment,"mySpreadFragment").commit();
        }
        //初始化RadioGroup的选中事件
        mRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                // Fragments are looked up by tag on every change rather than held in fields, so
                // the lookup also finds instances restored after recreation.
                MySpreadFragment mySpreadFragment = (MySpreadFragment) fm.findFragmentByTag("mySpreadFragment");
                MySpreadFragment firstSpreadFragment = (MySpreadFragment) fm.findFragmentByTag("firstSpreadFragment");
                MySpreadFragment tenSpreadFragment = (MySpreadFragment) fm.findFragmentByTag("tenSpreadFragment");
                // Hiding all three first leaves only the fragment shown or added below visible.
                if (mySpreadFragment!=null)
                    ft.hide(mySpreadFragment);
                if (firstSpreadFragment!=null)
                    ft.hide(firstSpreadFragment);
                if (tenSpreadFragment!=null)
                    ft.hide(tenSpreadFragment);
                switch (checkId) {
                    case R.id.rb_all:
                        // The first visit to a tab creates its fragment with that tab's info
                        // value; later visits only show it again.
                        if (mySpreadFragment == null) {
                            mySpreadFragment = new MySpreadFragment();
                            Bundle info = new Bundle();
                            info.putInt("info",0);
                            mySpreadFragment.setArguments(info);
                            ft.add(R.id.main_replace_layout, mySpreadFragment, "mySpreadFragment");
                        } else {
                            ft.show(mySpreadFragment);
                        }
                        break;
                    case R.id.rb_first:
                        if (firstSpreadFragment == null) {
                            firstSpreadFragment = new MySpreadFragment();
                            Bundle info = new Bundle();
                            info.putInt("info",1);
                            firstSpreadFragment.setArguments(info);
                            ft.add(R.id.main_replace_layout, firstSpreadFragment, "firstSpreadFragment");
                        } else {
                            ft.show(firstSpreadFragment);
                        }
                        break;
                    case R.id.rb_10:
                        if (tenSpreadFragment == null) {
                            tenSpreadFragment = new MySpreadFragment();
                            Bundle info = new Bundle();
                            info.putInt("info",2);
                            tenSpreadFragment.setArguments(info);
                            ft.add(R.id.main_replace_layout, tenSpreadFragment, "tenSpreadFragment");
                        } else {
                            ft.show(tenSpreadFragment);
                        }
                        break;
                }

                // commitAllowingStateLoss lets the switch run even after the activity state has
                // been saved, but then the change is not kept in that saved state.
                ft.commitAllowingStateLoss();
            }
        });
    }

    @Override
    public void initDatas() {

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        //每次布局文件重绘之后都会重新实例化一个RadioButton，重绘过程中并不会恢复fragment成员变量的值，所以在重绘之后要使用tag来对应显示当前显示的fragment
        if (mRg != null) {
            // Each child is cast to RadioButton, so the group must hold only RadioButtons. The
            // button's tag is used as the fragment tag, so a fragment is found and hidden only
            // when that tag matches one of the tags added above.
            for (int i = 0; i < mRg.getChildCount(); i++) {
                RadioButton beanRdo = (RadioButton) mRg.getChildAt(i);
                FragmentManager fm = this.getSupportFragmentManager();
                Fragment f = fm.findFragmentByTag((String) beanRdo.getTag());
                // One transaction per button; when the fragment is not found or its button is
                // checked, the commit is empty.
                FragmentTransaction ft = fm.beginTransaction();
                if (f != null && !beanRdo.isChecked()){
                    ft.hide(f);
                }
                ft.commit();

            }
        }
    }
}
