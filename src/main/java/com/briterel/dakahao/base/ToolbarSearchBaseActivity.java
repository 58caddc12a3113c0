/*
 * A variant of the toolbar base activity whose title slot is a search EditText. It registers with
 * the default EventBus before the parent's onCreate and unregisters in onDestroy, colors the
 * toolbar when a layout is set and the toolbar is bound, and routes back-icon taps to goBack.
 * Unlike the plain toolbar base, it sets no title text and builds no CheckUtils.
 */
package com.briterel.dakahao.base;

import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.briterel.dakahao.R;
import com.briterel.dakahao.extra.event.EventZan;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class ToolbarSearchBaseActivity<V,T extends BasePresenter<V>> extends BaseActivity<V,T> {
	@BindView(R.id.toolbar)
	Toolbar mToolbar;
	@BindView(R.id.et_search)
	protected EditText mTitleNameTv;
	@BindView(R.id.title_back)
	ImageView mTitleBackIv;
	@BindView(R.id.title_right_iv)
	public ImageView mTitleRightIv;
	@BindView(R.id.title_right_tv)
	public TextView mTitleRightTv;
	protected String TAG= getClass().getSimpleName();
	protected Context context;
	public Toolbar getmToolbar() {
		return mToolbar;
	}
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		context=this;
		// Paired with the unregister in onDestroy; removing either side leaves the bus holding a
		// destroyed activity or missing events.
		EventBus.getDefault().register(this);
		super.onCreate(savedInstanceState);
		if (getContentViewLayoutID() != 0){
			initToolbar();
		}
	}


	private void initToolbar() {
		if (mToolbar != null) {
			// Only the background is styled here; getSubTitleColor is declared but not called
			// anywhere in this class.
			mToolbar.setBackgroundColor(getToolbarColor());
		}
	}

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


	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
	/**
	 * This subscriber method is what lets the EventBus register call in onCreate succeed; it does
	 * nothing here.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void receiverZan(EventZan eventZan) {

	}
}
