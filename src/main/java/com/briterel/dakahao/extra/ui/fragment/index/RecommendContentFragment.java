/*
 * Shows a vertical list of recommended items for one classify id, with one inflated row per item
 * added to ll_container. The id comes from the ARTICLE_ID argument in onCreate or from setId, and
 * only setId asks the presenter to load. Results arrive through initRecommends, which rebuilds the
 * rows and tells an optional OnDataChangeListener that data exists. Tapping a row opens a video
 * screen or a detail screen, chosen by the item's classify id.
 */
package com.briterel.dakahao.extra.ui.fragment.index;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.briterel.dakahao.R;
import com.briterel.dakahao.base.BaseFragemnt;
import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.extra.bean.index.BeanRecommendContent;
import com.briterel.dakahao.extra.presenter.index.RecommendContentPresenter;
import com.briterel.dakahao.extra.ui.view.index.RecommendContentView;
import com.briterel.dakahao.ui.activity.HomeDetailActivity;
import com.briterel.dakahao.ui.activity.HomeVideoActivity;
import com.briterel.dakahao.utils.StringUtils;
import com.briterel.dakahao.utils.ToastUtils;

import java.util.List;

public class RecommendContentFragment extends BaseFragemnt<BaseView, RecommendContentPresenter> implements RecommendContentView {

    @BindView(R.id.ll_container)
    LinearLayout ll_container;
    //定义变量
    private int id = -1;
    /**
     * Stays null until setOnDataChangeListener is called, and initRecommends checks for null
     * before using it.
     */
    private OnDataChangeListener onDataChangeListener;
    /**
     * Bundle key written by newInstance and read by onCreate; both sides must use the same key or
     * the id is lost.
     */
    private static final String ARTICLE_ID = "ARTICLE_ID";

    public void setOnDataChangeListener(OnDataChangeListener onDataChangeListener) {
        this.onDataChangeListener = onDataChangeListener;
    }

    public RecommendContentFragment() {

    }

    /**
     * Stores the id in the arguments so it survives fragment re-creation, but starts no load; in
     * this class only setId calls the presenter.
     */
    public static RecommendContentFragment newInstance(int classifyid) {
        RecommendContentFragment f = new RecommendContentFragment();
        Bundle args = new Bundle();
        args.putInt(ARTICLE_ID, classifyid);
        f.setArguments(args);
        return f;
    }

    /**
     * Each call requests a fresh load for the given id, and the answer replaces the current rows
     * through initRecommends.
     */
    public void setId(int id) {
        this.id = id;
        presenter.getRecommends(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the fragment is created without arguments, id keeps its initial value of -1.
        if (getArguments() != null) {
            id = getArguments().getInt(ARTICLE_ID);
        }
    }

    @Override
    public RecommendContentPresenter initPresenter() {
        return new RecommendContentPresenter(this, getContext(),this);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void showError() {

    }

    /**
     * 展示数据
     *
     * @param mData
     */
    @Override
    public void initRecommends(List<BeanRecommendContent> mData) {
        // A null or empty list adds no rows and never calls the listener. hasData(false) is never
        // sent from here. Rows already shown are removed first, so each call shows only its own rows.
        ll_container.removeAllViews();
        if (mData != null && mData.size() > 0) {
            for (BeanRecommendContent c : mData) {
                initItemView(c);
            }
            if (onDataChangeListener != null) {
                onDataChangeListener.hasData(true);
            }
        }
    }

    /**
     * 设置单体View
     *
     * @param c data
     */
    private void initItemView(final BeanRecommendContent c) {
        // Inflating with a null parent ignores the row root's layout_* attributes, so addView
        // gives the row LinearLayout's default layout params.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_recommend, null);
        TextView tv_title = view.findViewById(R.id.tv_title);

        RelativeLayout rl_img = view.findViewById(R.id.rl_img);
        ImageView iv_img = view.findViewById(R.id.iv_img);
        TextView tv_time = view.findViewById(R.id.tv_time);

        tv_title.setText(c.getTitle());

        // An item without an image URL hides the whole rl_img box so the row shows only text;
        // otherwise Glide loads the URL into iv_img.
        if (StringUtils.isEmpty(c.getUrl())) {
            rl_img.setVisibility(View.GONE);
        }else {
            Glide.with(getContext()).load(c.getUrl()).into(iv_img);
        }

        // The duration label is hidden when the item has no video time, so rows for non-video
        // items show no empty label.
        if (StringUtils.isEmpty(c.getVideo_time())) {
            tv_time.setVisibility(View.GONE);
        }else {
            tv_time.setText(c.getVideo_time());
        }

        // c is final so the listener can capture it, and each row opens its own item.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initClick(c);
            }
        });

        ll_container.addView(view);
    }

    /**
     * 点击事件
     *
     * @param c data
     */
    private void initClick(BeanRecommendContent c) {
        // Classify id 8 opens HomeVideoActivity and 12 opens HomeDetailActivity, each given the
        // item id under "id". Any other value only shows a toast with that value, e.g. 5 gives
        // "未知文章类型:5".
        if (c.getClassify_id() == 8) {
            getActivity().startActivity(new Intent(getContext(), HomeVideoActivity.class).putExtra("id", c.getId()));
        } else if (c.getClassify_id() == 12) {
            getActivity().startActivity(new Intent(getContext(), HomeDetailActivity.class).putExtra("id", c.getId()));
        } else {
            ToastUtils.getInstance().showToast(getContext(),"未知文章类型:"+c.getClassify_id());
        }
    }

    /**
     * Called from initRecommends, and in this class only ever with true.
     */
    public interface OnDataChangeListener {
        void hasData(boolean boo);
    }

    @Override
    protected int getContentViewId() {
        // The layout must contain ll_container, because that field is bound from it.
        return R.layout.fragment_recommend_content;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initDatas() {

    }
}
