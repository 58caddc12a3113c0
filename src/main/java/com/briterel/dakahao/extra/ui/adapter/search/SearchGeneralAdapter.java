/*
 * Turns mixed search results into RecyclerView rows in four layouts: one image, several images, no
 * image and video. getItemViewType decides the layout from an item's classify_id and image count,
 * and onCreateViewHolder and onBindViewHolder both switch on that same type code. That keeps each
 * holder cast inside the matching init method correct. Every layout routes taps through initClick
 * and fills its footer through initMessage. An optional MyDeleteInter passed to the second
 * constructor is stored for delete callbacks, and a GifPresenter is built with the adapter as its
 * view.
 */
package com.briterel.dakahao.extra.ui.adapter.search;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.briterel.dakahao.R;
import com.briterel.dakahao.extra.bean.search.BeanSearchGeneral;
import com.briterel.dakahao.extra.utils.RouterUtils;
import com.briterel.dakahao.ui.adapter.ARecyclerBaseAdapter;
import com.briterel.dakahao.ui.presenter.GifPresenter;
import com.briterel.dakahao.ui.view.UpLoadGifView;
import com.briterel.dakahao.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows are drawn from this class's own data reference, which is the same list passed to the base
 * adapter.
 */
public class SearchGeneralAdapter extends ARecyclerBaseAdapter<RecyclerView.ViewHolder, BeanSearchGeneral.SearchGeneralItem>implements UpLoadGifView {
    private Context context;
    private List<BeanSearchGeneral.SearchGeneralItem> data = new ArrayList<>();
    private LifecycleProvider provider;
    private GifPresenter presenter;
    /**
     * Stays null when the three-argument constructor is used; initDelete reads null as "no delete
     * icon".
     */
    private MyDeleteInter inter;

    public SearchGeneralAdapter(LifecycleProvider provider, Context context, List<BeanSearchGeneral.SearchGeneralItem> data) {
        super(context, data);
        this.context = context;
        this.data = data;
        this.provider = provider;
        // The adapter passes itself as the presenter's view, so results come back through
        // showError and showDownloadedGif below.
        presenter = new GifPresenter(provider, context, this);
    }

    /**
     * Same setup as the first constructor, but it also keeps a delete callback.
     */
    public SearchGeneralAdapter(LifecycleProvider provider, Context context, List<BeanSearchGeneral.SearchGeneralItem> data, MyDeleteInter inter) {
        super(context, data);
        this.context = context;
        this.data = data;
        this.provider = provider;
        this.inter = inter;
        presenter = new GifPresenter(provider, context, this);
    }

    /**
     * The type codes 1 to 4 come from getItemViewType; any other code gets the no-image layout,
     * matching the default in onBindViewHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 1://类型为一张图
                // Inflating with a null parent leaves the row without the RecyclerView's layout
                // params, so the root view's width and height attributes from the XML are not
                // applied.
                view = View.inflate(context, R.layout.extra_search_item_view_image_one, null);
                holder = new ItemHolderImageOnePIC(view);

                break;
            case 2://类型为多张图
                view = View.inflate(context, R.layout.extra_search_item_view_image_three, null);
                holder = new ItemHolderImageThreePIC(view);

                break;
            case 3://类型为没有图片
                view = View.inflate(context, R.layout.extra_search_item_view_image_no, null);
                holder = new ItemHolderImageNOPIC(view);

                break;
            case 4://视频类型
                view = View.inflate(context, R.layout.extra_search_item_view_video, null);
                holder = new ItemHolderVideo(view);

                break;
            default:
                view = View.inflate(context, R.layout.extra_search_item_view_image_no, null);
                holder = new ItemHolderImageNOPIC(view);
                break;

        }
        return holder;
    }

    /**
     * Recomputes the view type for the position rather than inspecting the holder, so each init
     * method's cast relies on getItemViewType returning the same code it gave when the holder was
     * created.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final BeanSearchGeneral.SearchGeneralItem bean = data.get(position);
        switch (getItemViewType(position)) {
            case 1:
                initItemViewImageOne(position, holder, bean);
                break;
            case 2:
                initItemViewImageThree(position, holder, bean);
                break;
            case 3:
                initItemViewImageNo(position, holder, bean);
                break;
            case 4:
                initItemViewVideo(position, holder, bean);
                break;
            default:
                initItemViewImageNo(position, holder, bean);
                break;
        }

    }
    //视频item
    private void initItemViewVideo(int position, RecyclerView.ViewHolder holder, final BeanSearchGeneral.SearchGeneralItem bean) {
        ItemHolderVideo video = (ItemHolderVideo) holder;
        if (bean.getClassify_id() == 4) { //classify_id为4时不限制标题行数
            // Titles are parsed with Html.fromHtml, so markup in the title is shown as styled text
            // rather than as literal tags.
            video.mTitleTv.setText(Html.fromHtml(bean.getTitle()));
        }else {
            video.mTitleTv.setMaxLines(2);
            video.mTitleTv.setText(Html.fromHtml(bean.getTitle()));
        }
        if (StringUtils.isEmpty(bean.getVideo_time())) {
            // INVISIBLE rather than GONE keeps the label's space, so the layout does not shift
            // between rows that have a duration and rows that do not.
            video.getTv_video_time().setVisibility(View.INVISIBLE);
        } else {
            video.getTv_video_time().setVisibility(View.VISIBLE);
            video.getTv_video_time().setText(bean.getVideo_time());
        }
        video.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initClick(bean);
            }
        });
        // The title gets its own listener as well as the container, so a tap on the title text
        // also opens the detail page.
        video.mTitleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initClick(bean);
            }
        });

        if (bean.getUrl() != null && bean.getUrl().size() > 0) {
            Glide.with(context).load(bean.getUrl().get(0)).into(video.getmVideoIv());
        } else {
            // Clearing the request matters because holders are recycled; without it a row with no
            // URL would keep the thumbnail from the item it showed before.
            Glide.with(context).clear(video.getmVideoIv());
        }
        initMessage(video.mMessageTv, bean);
    }

    //多张image
    private void initItemViewImageThree(int position, RecyclerView.ViewHolder holder, final BeanSearchGeneral.SearchGeneralItem bean) {
        ItemHolderImageThreePIC pic = (ItemHolderImageThreePIC) holder;

        if (bean.getClassify_id() == 4) { //classify_id为4时不限制标题行数
            pic.mTitleTv.setText(Html.fromHtml(bean.getTitle()));
        }else {
            pic.mTitleTv.setMaxLines(2);
            pic.mTitleTv.setText(Html.fromHtml(bean.getTitle()));
        }
        if (StringUtils.isEmpty(bean.getImg_count())) {
            pic.getTv_image_count().setVisibility(View.INVISIBLE);
        } else {
            pic.getTv_image_count().setVisibility(View.VISIBLE);
            // The count is printed with a "图" suffix, so an img_count of "5" is shown as "5图".
            pic.getTv_image_count().setText(bean.getImg_count()+"图");
        }
        pic.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initClick(bean);
            }
        });
        // Indices 0 to 2 are only reached for type 2, which getItemViewType gives only when the
        // list has at least three URLs. For example, with 4 URLs the fourth is not shown.
        Glide.with(context).load(bean.getUrl().get(0)).into(pic.mImageOne);
        Glide.with(context).load(bean.getUrl().get(1)).into(pic.mImageTwo);
        Glide.with(context).load(bean.getUrl().get(2)).into(pic.mImageThree);
        initMessage(pic.mMessageTv, bean);
    }

    //单张image
    private void initItemViewImageOne(int position, RecyclerView.ViewHolder holder, final BeanSearchGeneral.SearchGeneralItem bean) {
        ItemHolderImageOnePIC pic = (ItemHolderImageOnePIC) holder;
        if (bean.getClassify_id() == 4) { //classify_id为4时不限制标题行数
            pic.mTitleTv.setText(Html.fromHtml(bean.getTitle()));
        }else {
            pic.mTitleTv.setMaxLines(2);
            pic.mTitleTv.setText(Html.fromHtml(bean.getTitle()));
        }
        pic.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initClick(bean);
            }
        });
        Glide.with(context).load(bean.getUrl().get(0)).into(pic.mImageOne);
        initMessage(pic.mMessageTv, bean);
    }

    //没有图片
    private void initItemViewImageNo(int position, RecyclerView.ViewHolder holder, final BeanSearchGeneral.SearchGeneralItem bean) {
        ItemHolderImageNOPIC nopic = (ItemHolderImageNOPIC) holder;
        if (bean.getClassify_id() == 4) { //classify_id为4时不限制标题行数
            // Both branches set the line limit explicitly because a recycled holder could
            // otherwise keep a two-line limit from its previous item.
            nopic.mTitleTv.setMaxLines(Integer.MAX_VALUE);
            nopic.mTitleTv.setText(Html.fromHtml(bean.getTitle()));
        }else {
            nopic.mTitleTv.setMaxLines(2);
            nopic.mTitleTv.setText(Html.fromHtml(bean.getTitle()));
        }
        nopic.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initClick(bean);
            }
        });
        initMessage(nopic.mMessageTv, bean);
    }

    /**
     * Shows the given icon only when a delete callback was supplied. A tap passes back the
     * position captured at bind time and the item's id, so the position can be stale if the list
     * changed without a rebind.
     */
    private void initDelete(int position, ImageView view,final BeanSearchGeneral.SearchGeneralItem bean) {
        if (inter == null) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (inter != null) {
                    inter.delete(position, bean.getId());
                }
            }
        });
    }

    //作者、评论数和发布时间
    private void initMessage(TextView view, BeanSearchGeneral.SearchGeneralItem item) {
        view.setText(item.getUname() + "　" +
                item.getComment_count() + "评论　" +
                item.getIssue_time());
    }

    /**
     * All row types open the detail screen the same way, and RouterUtils chooses the target from
     * the item's classify_id together with its id.
     */
    private void initClick(BeanSearchGeneral.SearchGeneralItem item) {
       RouterUtils.detailRouter(item.getClassify_id(),item.getId(),context);
    }

    /**
     * Maps classify_id and image count to a layout code. For example, classify_id 12 with 0 URLs
     * gives 3, with 2 URLs gives 1, and with 3 or more gives 2. classify_id 6 or 8 gives 4.
     * classify_id 4 gives 3 whatever its URLs are.
     */
    @Override
    public int getItemViewType(int position) {
        int type = 3;
        BeanSearchGeneral.SearchGeneralItem item = data.get(position);
        switch (item.getClassify_id()) {
            case 4:
                type = 3;
                break;
            case 5:
            case 11:
            case 12:
            case 13:
            case 14:
                // getUrl() is dereferenced here without a null check, unlike the video binding, so
                // items in these categories need a non-null list.
                switch (item.getUrl().size()) {
                    case 0:
                        type = 3;
                        break;
                    case 1:
                    case 2:
                        type = 1;
                        break;
                    default:
                        type = 2;
                        break;
                }
                break;
            case 6:  //视频
            case 8:
                type = 4;
                break;
            default:
                type = 3;
        }
        return type;
    }

    //一张图
    class ItemHolderImageOnePIC extends RecyclerView.ViewHolder {
        private LinearLayout container;
        private TextView mTitleTv;
        private ImageView mImageOne;
        private TextView mMessageTv;

        public ItemHolderImageOnePIC(View view) {
            super(view);
            mTitleTv = (TextView) view.findViewById(R.id.userspace_item_title);
            mMessageTv = (TextView) view.findViewById(R.id.userspace_item_message);
            container = view.findViewById(R.id.ll_container);
            mImageOne = (ImageView) view.findViewById(R.id.userspace_item_image_one);
        }

        public LinearLayout getContainer() {
            return container;
        }

        public TextView getmTitleTv() {
            return mTitleTv;
        }

        public TextView getmMessageTv() {
            return mMessageTv;
        }

        public ImageView getmImageOne() {
            return mImageOne;
        }
    }

    //多张图
    class ItemHolderImageThreePIC extends RecyclerView.ViewHolder {

        private LinearLayout container;
        private TextView mTitleTv;
        private ImageView mImageOne;
        private ImageView mImageTwo;
        private ImageView mImageThree;
        private TextView mMessageTv;
        private TextView tv_image_count;

        public ItemHolderImageThreePIC(View view) {
            super(view);
            mTitleTv = (TextView) view.findViewById(R.id.userspace_item_title);
            mMessageTv = (TextView) view.findViewById(R.id.userspace_item_message);
            container = view.findViewById(R.id.ll_container);
            mImageOne = (ImageView) view.findViewById(R.id.userspace_item_image_one);
            mImageTwo = (ImageView) view.findViewById(R.id.userspace_item_image_two);
            mImageThree = (ImageView) view.findViewById(R.id.userspace_item_image_three);
            tv_image_count = view.findViewById(R.id.tv_image_count);
        }

        public LinearLayout getContainer() {
            return container;
        }

        public TextView getmTitleTv() {
            return mTitleTv;
        }

        public TextView getmMessageTv() {
            return mMessageTv;
        }

        public ImageView getmImageOne() {
            return mImageOne;
        }

        public ImageView getmImageTwo() {
            return mImageTwo;
        }

        public ImageView getmImageThree() {
            return mImageThree;
        }

        public TextView getTv_image_count() {
            return tv_image_count;
        }
    }

    //没图
    class ItemHolderImageNOPIC extends RecyclerView.ViewHolder {

        private LinearLayout container;
        private TextView mTitleTv;
        private TextView mMessageTv;

        public ItemHolderImageNOPIC(View view) {
            super(view);
            mTitleTv = (TextView) view.findViewById(R.id.userspace_item_title);
            mMessageTv = (TextView) view.findViewById(R.id.userspace_item_message);
            container = view.findViewById(R.id.ll_container);
        }

        public TextView getmTitleTv() {
            return mTitleTv;
        }

        public TextView getmMessageTv() {
            return mMessageTv;
        }

        public LinearLayout getContainer() {
            return container;
        }
    }

    //视频
    class ItemHolderVideo extends RecyclerView.ViewHolder {

        private TextView mTitleTv;
        private ImageView mVideoIv;
        private ImageView mPauseIv;
        private TextView mMessageTv;
        private LinearLayout container;
        private TextView tv_video_time;

        public ItemHolderVideo(View view) {
            super(view);
            mTitleTv = (TextView) view.findViewById(R.id.userspace_item_title);
            mVideoIv = (ImageView) view.findViewById(R.id.userspace_videoitem_iv);
            mPauseIv = (ImageView) view.findViewById(R.id.userspace_videoitem_pause);
            mMessageTv = (TextView) view.findViewById(R.id.userspace_item_message);
            container = (LinearLayout) view.findViewById(R.id.ll_container);
            tv_video_time = view.findViewById(R.id.tv_video_time);
        }

        public TextView getmTitleTv() {
            return mTitleTv;
        }

        public ImageView getmVideoIv() {
            return mVideoIv;
        }

        public ImageView getmPauseIv() {
            return mPauseIv;
        }

        public TextView getmMessageTv() {
            return mMessageTv;
        }

        public LinearLayout getContainer() {
            return container;
        }

        public TextView getTv_video_time() {
            return tv_video_time;
        }
    }

    /**
     * Callback through which the host removes an item, given the adapter position and the item id.
     */
    public static interface MyDeleteInter {
        void delete(int position, int id);
    }

    /**
     * Empty implementations of the view interface handed to GifPresenter, so any presenter results
     * are ignored.
     */
    @Override
    public void showError() {

    }

    @Override
    public void showDownloadedGif(String path) {

    }
}
