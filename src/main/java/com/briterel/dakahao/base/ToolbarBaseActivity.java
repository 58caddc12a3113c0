/*
 * Base activity that fills a shared toolbar layout: title text, title color and toolbar background
 * come from subclass hooks, and a tap on the back icon runs goBack. onCreate stores the context,
 * builds a CheckUtils helper and registers with the default EventBus before calling the parent;
 * onDestroy unregisters. The toolbar is styled only when the layout ID is nonzero and the toolbar
 * view was bound.
 */
package com.briterel.dakahao.base;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.briterel.dakahao.R;
import com.briterel.dakahao.extra.event.EventZan;
import com.briterel.dakahao.extra.utils.CheckUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class ToolbarBaseActivity<V,T extends BasePresenter<V>> extends BaseActivity<V,T>  {
	@BindView(R.id.toolbar)
	Toolbar mToolbar;
	@BindView(R.id.title_name)
	TextView mTitleNameTv;
	@BindView(R.id.title_back)
	public ImageView mTitleBackIv;
	@BindView(R.id.title_right_iv)
	public ImageView mTitleRightIv;
	@BindView(R.id.title_right_tv)
	public TextView mTitleRightTv;
	/**
	 * Taken from the runtime class, so each subclass gets its own simple name.
	 */
	protected String TAG= getClass().getSimpleName();
	protected CheckUtils checkUtils;
	protected  Context context;
	public Toolbar getmToolbar() {
		return mToolbar;
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		context=this;
		checkUtils=new CheckUtils(this);
		// Registered before super.onCreate, so the unregister in onDestroy must stay; without it
		// the bus would keep this activity after it is destroyed.
		EventBus.getDefault().register(this);
		super.onCreate(savedInstanceState);
		// A layout ID of 0 skips styling; initToolbar also checks mToolbar because the toolbar
		// view may not have been bound.
		if (getContentViewLayoutID() != 0){
			initToolbar();
		}
	}

	private void initToolbar() {
		if (mToolbar != null) {
			mTitleNameTv.setText(getSubTitleName());
			mTitleNameTv.setTextColor(getSubTitleColor());
			mToolbar.setBackgroundColor(getToolbarColor());
		}
	}

	protected abstract String getSubTitleName();
	protected abstract int getToolbarColor();
	protected abstract int getSubTitleColor();

	@OnClick(R.id.title_back)
	void back() {
		goBack();
	}
	/**
	 * 返回按钮事件
	 *
	 */
	protected abstract void goBack();

	/**
	 * Does nothing when the toolbar is unbound, so it never touches a null title view.
	 */
	public void setTitleNameTv(String name) {
		if (mToolbar != null) {
			mTitleNameTv.setText(name);
		}
	}

	@Override
	protected void onProgressDialogCancel() {

	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
	/**
	 * Gives this class a subscriber method, which the default EventBus requires for register in
	 * onCreate to succeed; the body does nothing here, and subclasses may override it.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void receiverZan(EventZan eventZan) {

	}
}
