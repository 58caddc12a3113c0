/*
 * Shows a vertical list of the preview entries carried by a serialized send bean, then hands that
 * same bean on to SetMoneyActivity when the button is tapped. initViews creates the adapter over
 * the shared paths list, and initDatas later fills that list from the intent and notifies the
 * adapter, so initDatas relies on initViews having run first. The screen closes itself on back
 * navigation or when an EventHongBaoSend reaches its subscriber method.
 */
package com.briterel.dakahao.extra.ui.activity.redenvelopes.square;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.briterel.dakahao.R;
import com.briterel.dakahao.base.BasePresenter;
import com.briterel.dakahao.base.ToolbarBaseActivity;
import com.briterel.dakahao.extra.bean.redenvelopes.square.BeanSendHongBao;
import com.briterel.dakahao.extra.event.EventHongBaoSend;
import com.briterel.dakahao.extra.ui.adapter.redenvelopes.square.HongBaoPreviewAdapter;
import com.briterel.dakahao.extra.ui.view.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HongBaoPreviewActivity extends ToolbarBaseActivity implements View.OnClickListener {

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.bt)
    Button bt;

    /**
     * The adapter is given this list instance, so initDatas adds to it in place instead of
     * replacing it.
     */
    private List<String> paths=new ArrayList<>();
    private HongBaoPreviewAdapter hongBaoPreviewAdapter;
    private BeanSendHongBao hongBao;

    @Override
    protected int getToolbarColor(){
        return getResources().getColor(R.color.red_toolbar);
    }

    @Override
    protected int getSubTitleColor(){
        return getResources().getColor(R.color.white);
    }

    @Override
    protected int getStatusBarColor(){
        return getResources().getColor(R.color.red_toolbar);
    }


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_hong_bao_preview;
    }

    @Override
    protected String getSubTitleName() {
        return "预览";
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void initViews() {
        hongBaoPreviewAdapter= new HongBaoPreviewAdapter(context,paths);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        rv.setLayoutManager(manager);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setAdapter(hongBaoPreviewAdapter);
        // A transparent 20-unit divider separates the items with empty space rather than a visible
        // line.
        rv.addItemDecoration(new RecycleViewDivider(
                context, LinearLayoutManager.VERTICAL, 20, getResources().getColor(android.R.color.transparent)));
        rv.setItemAnimator(new DefaultItemAnimator());
        bt.setOnClickListener(this);

    }

    @Override
    public void initDatas() {
        // The caller must put a BeanSendHongBao under "bean"; without it hongBao is null and the
        // getPres call below throws.
        hongBao= (BeanSendHongBao) getIntent().getSerializableExtra("bean");
        Log.i(TAG,JSONObject.toJSONString(hongBao));
        paths.addAll(hongBao.getPres());
        // The adapter must be told the list changed, because it was built while the list was still
        // empty.
        hongBaoPreviewAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean isStatusBarTransparent() {
        return false;
    }




    @Override
    protected void goBack() {
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt:
                Intent intent = new Intent(context, SetMoneyActivity.class);
                // The same bean is forwarded unchanged, so the money screen continues with the
                // data previewed here.
                intent.putExtra("bean", hongBao);
                startActivity(intent);
                break;
        }

    }

    /**
     * Closing on the send event means this preview does not stay on the back stack once the red
     * envelope has been sent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void onHongBaoSendEvent(EventHongBaoSend event) {
        finish();
    }
}
