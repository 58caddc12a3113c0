/*
 * Shows a user's posts in a RecyclerView, picking one of four row layouts for each item: one
 * image, three images, text only, or video cover. getItemViewType chooses the type from the
 * classify id and the url count, and onCreateViewHolder inflates the matching holder.
 * onBindViewHolder asks getItemViewType again and calls the bind method that casts the holder to
 * that type, so all three must keep the same numbering. Each bind method fills the title from
 * HTML, routes clicks through RouterUtils, writes a stats line with initMessage and sets up the
 * delete icon with initDelete. Delete icons only appear when a MyDeleteInter is supplied.
 */
package com.briterel.dakahao.extra.ui.adapter;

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
import com.briterel.dakahao.bean.UserSpaceBean;
import com.briterel.dakahao.extra.utils.RouterUtils;
import com.briterel.dakahao.ui.adapter.ARecyclerBaseAdapter;
import com.briterel.dakahao.ui.presenter.GifPresenter;
import com.briterel.dakahao.ui.view.UpLoadGifView;

import java.util.ArrayList;
import java.util.List;

public class DynamicFragmentAdapter extends ARecyclerBaseAdapter<RecyclerView.ViewHolder, UserSpaceBean.DataBean.MessageDataBean> implements UpLoadGifView {
    private LifecycleProvider provider;
    private Context context;
    /**
     * Built with this adapter as its UpLoadGifView, so the presenter's results come back through
     * showError and showDownloadedGif.
     */
    private GifPresenter presenter;
    /**
     * Holds the list reference passed to the constructor, the same one handed to the superclass.
     * getItemViewType and onBindViewHolder index it by adapter position, so it must match what the
     * RecyclerView was last told about.
     */
    private List<UserSpaceBean.DataBean.MessageDataBean> date = new ArrayList<>();
    /**
     * Null when the three-argument constructor is used, and then every row's delete icon is
     * hidden.
     */
    private MyDeleteInter inter;

    /**
     * Takes no delete callback, so rows bind with their delete icon gone.
     */
    public DynamicFragmentAdapter(LifecycleProvider provider, Context context, List<UserSpaceBean.DataBean.MessageDataBean> date) {
        super(context, date);
        this.context = context;
        this.date = date;
        this.provider = provider;
        presenter = new GifPresenter(provider, context, this);
    }
    /**
     * Same as the other constructor, but with a delete callback, so delete icons are shown and
     * taps reach inter.
     */
    public DynamicFragmentAdapter(LifecycleProvider provider, Context context, List<UserSpaceBean.DataBean.MessageDataBean> date, MyDeleteInter inter) {
        super(context, date);
        this.context = context;
        this.date = date;
        this.provider = provider;
        this.inter = inter;
        presenter = new GifPresenter(provider, context, this);
    }

    /**
     * Inflates the layout for the number returned by getItemViewType, with no parent view. Any
     * value outside 1 to 4 falls back to the text-only row.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                View view1 = View.inflate(context, R.layout.extra_item_view_image_one, null);
                return new ItemHolderImageOnePIC(view1);
            case 2:
                View view2 = View.inflate(context, R.layout.extra_item_view_image_three, null);
                return new ItemHolderImageThreePIC(view2);
            case 3:
                View view3 = View.inflate(context, R.layout.extra_item_view_image_no, null);
                return new ItemHolderImageNOPIC(view3);
            case 4:
                View view4 = View.inflate(context, R.layout.extra_item_view_video, null);
                return new ItemHolderVideo(view4);
        }
        View view = View.inflate(context, R.layout.extra_item_view_image_no, null);
        return new ItemHolderImageNOPIC(view);
    }

    @Override
    public int getItemViewType(int position) {
        UserSpaceBean.DataBean.MessageDataBean messageDataBean = date.get(position);
        // Classify 4 is always text-only and 6 or 8 is always video. For 5 and 11 to 14 the url
        // count decides, and any other id is text-only.
        switch (messageDataBean.getClassify_id()) {
            case 4:
                return 3;
            case 5:
            case 11:
            case 12:
            case 13:
            case 14:
                //1.一张图，2.多张，3.无图片，4.视频
                switch (messageDataBean.getUrl().size()) {
                    // Example: classify 12 with two urls gives type 1, so only the first url is
                    // shown. With four urls it gives type 2, and only the first three are shown.
                    // Because of this mapping, the fixed url indexes read in initItemViewImageOne
                    // and initItemViewImageThree stay in range.
                    case 0:
                        return 3;
                    case 1:
                    case 2:
                        return 1;
                    default:
                        return 2;
                }
            case 6:
            case 8:
                return 4;
        }

        return 3;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the item rather than read from the holder. This only works
        // because onCreateViewHolder built the holder for the same position's type, and a mismatch
        // would fail the cast inside the chosen init method.
        UserSpaceBean.DataBean.MessageDataBean messageDataBean = date.get(position);
        //1.一张图，2.多张，3.无图片，4.视频
        switch (getItemViewType(position)) {
            case 1:
                initItemViewImageOne(position, holder, messageDataBean);
                break;
            case 2:
                initItemViewImageThree(position, holder, messageDataBean);
                break;
            case 3:
                initItemViewImageNo(position, holder, messageDataBean);
                break;
            case 4:
                initItemViewVideo(position, holder, messageDataBean);
                break;
            default:
                initItemViewImageNo(position, holder, messageDataBean);
                break;
        }
    }

    /**
     * Only the first url is used, as the cover image. A null or empty list clears the cover.
     */
    private void initItemViewVideo(int i, RecyclerView.ViewHolder holder, UserSpaceBean.DataBean.MessageDataBean bean) {
        // The click listeners below are set again on every bind because holders are recycled. A
        // listener left from an earlier bind would open the previous item.
        ItemHolderVideo itemHolder = (ItemHolderVideo) holder;
        if (bean.getClassify_id() == 4) {
            itemHolder.getmTitleTv().setText(Html.fromHtml(bean.getMessage_content()));
        } else {
            itemHolder.getmTitleTv().setMaxLines(2);
            itemHolder.getmTitleTv().setText(Html.fromHtml(bean.getMessage_content()));
        }
        itemHolder.getContainer().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initClick(bean);
            }
        });
        itemHolder.getmTitleTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initClick(bean);
            }
        });
        if (bean.getUrl() != null && bean.getUrl().size() > 0) {
            Glide.with(context).load(bean.getUrl().get(0)).into(itemHolder.getmVideoIv());
        } else {
            // Clearing matters for recycled holders, since otherwise the cover of an earlier item
            // would stay in the view.
            Glide.with(context).clear(itemHolder.getmVideoIv());
        }
        initMessage(itemHolder.getmMessageTv(), bean);
        initDelete(i, itemHolder.getmDeleteIv(), bean);

    }

    /**
     * Reads urls 0, 1 and 2 without a size check. The precondition is met because getItemViewType
     * returns type 2 only when there are three or more urls.
     */
    private void initItemViewImageThree(int i, RecyclerView.ViewHolder holder, UserSpaceBean.DataBean.MessageDataBean bean) {
        ItemHolderImageThreePIC itemHolder = (ItemHolderImageThreePIC) holder;
        if (bean.getClassify_id() == 4) {
            itemHolder.getmTitleTv().setText(Html.fromHtml(bean.getMessage_content()));
        } else {
            itemHolder.getmTitleTv().setMaxLines(2);
            itemHolder.getmTitleTv().setText(Html.fromHtml(bean.getMessage_content()));
        }
        itemHolder.getContainer().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initClick(bean);
            }
        });
        Glide.with(context).load(bean.getUrl().get(0)).into(itemHolder.getmImageOne());
        Glide.with(context).load(bean.getUrl().get(1)).into(itemHolder.getmImageTwo());
        Glide.with(context).load(bean.getUrl().get(2)).into(itemHolder.getmImageThree());
        initMessage(itemHolder.getmMessageTv(), bean);
        initDelete(i, itemHolder.getmDeleteIv(), bean);
    }

    /**
     * Loads only url 0, even when the item has two urls, because a count of one or two both map to
     * this layout.
     */
    private void initItemViewImageOne(int i, RecyclerView.ViewHolder holder, UserSpaceBean.DataBean.MessageDataBean bean) {
        ItemHolderImageOnePIC itemHolder = (ItemHolderImageOnePIC) holder;
        if (bean.getClassify_id() == 4) {
            itemHolder.getmTitleTv().setText(Html.fromHtml(bean.getMessage_content()));
        } else {
            itemHolder.getmTitleTv().setMaxLines(2);
            itemHolder.getmTitleTv().setText(Html.fromHtml(bean.getMessage_content()));
        }
        itemHolder.getContainer().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initClick(bean);
            }
        });
        Glide.with(context).load(bean.getUrl().get(0)).into(itemHolder.getmImageOne());
        initMessage(itemHolder.getmMessageTv(), bean);
        initDelete(i, itemHolder.getmDeleteIv(), bean);
    }

    private void initItemViewImageNo(int i, RecyclerView.ViewHolder holder, UserSpaceBean.DataBean.MessageDataBean bean) {
        ItemHolderImageNOPIC itemHolder = (ItemHolderImageNOPIC) holder;
        if (bean.getClassify_id() == 4) {
            // Resets to unlimited lines because a recycled text-only holder may still carry the
            // two-line limit set for an earlier item.
            itemHolder.getmTitleTv().setMaxLines(Integer.MAX_VALUE);
            itemHolder.getmTitleTv().setText(Html.fromHtml(bean.getMessage_content()));
        } else {
            itemHolder.getmTitleTv().setMaxLines(2);
            itemHolder.getmTitleTv().setText(Html.fromHtml(bean.getMessage_content()));
        }
        itemHolder.getContainer().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initClick(bean);
            }
        });
        initMessage(itemHolder.getmMessageTv(), bean);
        initDelete(i, itemHolder.getmDeleteIv(), bean);
    }

    /**
     * Visibility is set on every bind, so a recycled icon follows whether this adapter has a
     * callback. The listener captures the position at bind time and the item's message id and
     * passes both to inter.delete. The null check inside skips the call when there is no callback.
     */
    private void initDelete(final int position, ImageView iv, final UserSpaceBean.DataBean.MessageDataBean bean) {
        if(inter == null){
            iv.setVisibility(View.GONE);
        }else {
            iv.setVisibility(View.VISIBLE);
        }
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(inter != null){
                    inter.delete(position, bean.getMessage_id());
                }
            }
        });
    }

    /**
     * Builds one summary line with parts joined by " · ". Classify 6 and 8 show plays, likes and
     * comments. Classify 14 shows reads, a fixed story tag and the label. Every other id shows
     * reads, likes and comments. Example: classify 6 with examine 120, like 5 and comment 2 gives
     * "120次播放 · 5赞 · 2评论 · " followed by the issue time.
     */
    private void initMessage(TextView messageTv, UserSpaceBean.DataBean.MessageDataBean bean) {
        StringBuffer buffer = new StringBuffer();
        switch (bean.getClassify_id()) {
            case 6:
            case 8:
                buffer.append(bean.getExamine_count()).append("次播放 · ")
                        .append(bean.getLike_count()).append("赞 · ")
                        .append(bean.getComment_count()).append("评论 · ")
                        .append(bean.getIssue_time());
                messageTv.setText(buffer.toString());
                break;
            case 14:
                buffer.append(bean.getExamine_count()).append("阅读 · ").append("故事 · ")
                        .append(bean.getLabel()).append(" · ")
                        .append(bean.getIssue_time());
                messageTv.setText(buffer.toString());
                break;
            default:
                buffer.append(bean.getExamine_count()).append("阅读 · ")
                        .append(bean.getLike_count()).append("赞 · ")
                        .append(bean.getComment_count()).append("评论 · ")
                        .append(bean.getIssue_time());
                messageTv.setText(buffer.toString());
                break;
        }
    }

    /**
     * Opens the item's detail screen, with RouterUtils choosing the destination from the classify
     * id and the message id.
     */
    private void initClick(UserSpaceBean.DataBean.MessageDataBean bean) {
        RouterUtils.detailRouter(bean.getClassify_id(), bean.getMessage_id(), context);
    }

    /**
     * Callback from the GifPresenter created in the constructors, which was given this adapter as
     * its view.
     */
    @Override
    public void showError() {

    }

    @Override
    public void showDownloadedGif(String gifPath) {

    }

    /**
     * Text-only row. It looks up its views once, when created, so each bind uses the cached
     * references instead of searching the view tree again.
     */
    class ItemHolderImageNOPIC extends RecyclerView.ViewHolder {

        private TextView mTitleTv;
        private TextView mMessageTv;
        private ImageView mDeleteIv;
        private LinearLayout container;

        public ItemHolderImageNOPIC(View view) {
            super(view);
            mTitleTv = (TextView) view.findViewById(R.id.userspace_item_title);

            mMessageTv = (TextView) view.findViewById(R.id.userspace_item_message);
            mDeleteIv = (ImageView) view.findViewById(R.id.userspace_item_delete);
            container = (LinearLayout) view.findViewById(R.id.ll_container);
        }

        public TextView getmTitleTv() {
            return mTitleTv;
        }

        public TextView getmMessageTv() {
            return mMessageTv;
        }

        public ImageView getmDeleteIv() {
            return mDeleteIv;
        }

        public LinearLayout getContainer() {
            return container;
        }
    }

    /**
     * Single-image row: the text-only row's views plus one ImageView for the first url.
     */
    class ItemHolderImageOnePIC extends RecyclerView.ViewHolder {

        private TextView mTitleTv;
        private TextView mMessageTv;
        private ImageView mDeleteIv;
        private LinearLayout container;
        private ImageView mImageOne;

        public ItemHolderImageOnePIC(View view) {
            super(view);
            mTitleTv = (TextView) view.findViewById(R.id.userspace_item_title);

            mMessageTv = (TextView) view.findViewById(R.id.userspace_item_message);
            mDeleteIv = (ImageView) view.findViewById(R.id.userspace_item_delete);
            container = (LinearLayout) view.findViewById(R.id.ll_container);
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

        public ImageView getmDeleteIv() {
            return mDeleteIv;
        }

        public ImageView getmImageOne() {
            return mImageOne;
        }
    }

    /**
     * Three-image row, used for items with three or more urls. Its three ImageViews take urls 0, 1
     * and 2.
     */
    class ItemHolderImageThreePIC extends RecyclerView.ViewHolder {

        private TextView mTitleTv;
        private TextView mMessageTv;
        private ImageView mDeleteIv;
        private LinearLayout container;
        private ImageView mImageOne;
        private ImageView mImageTwo;
        private ImageView mImageThree;

        public ItemHolderImageThreePIC(View view) {
            super(view);
            mTitleTv = (TextView) view.findViewById(R.id.userspace_item_title);

            mMessageTv = (TextView) view.findViewById(R.id.userspace_item_message);
            mDeleteIv = (ImageView) view.findViewById(R.id.userspace_item_delete);
            container = (LinearLayout) view.findViewById(R.id.ll_container);
            mImageOne = (ImageView) view.findViewById(R.id.userspace_item_image_one);
            mImageTwo = (ImageView) view.findViewById(R.id.userspace_item_image_two);
            mImageThree = (ImageView) view.findViewById(R.id.userspace_item_image_three);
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

        public ImageView getmDeleteIv() {
            return mDeleteIv;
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
    }

    /**
     * Video row. The bind code fills its cover ImageView from the first url and its title,
     * message, delete icon and container as in the other rows.
     */
    class ItemHolderVideo extends RecyclerView.ViewHolder {

        private TextView mTitleTv;
        private ImageView mVideoIv;
        private ImageView mPauseIv;
        private ImageView mDeleteIv;
        private TextView mMessageTv;
        private LinearLayout container;

        public ItemHolderVideo(View view) {
            super(view);
            mTitleTv = (TextView) view.findViewById(R.id.userspace_item_title);

            mVideoIv = (ImageView) view.findViewById(R.id.userspace_videoitem_iv);
            mPauseIv = (ImageView) view.findViewById(R.id.userspace_videoitem_pause);
            mDeleteIv = (ImageView) view.findViewById(R.id.userspace_item_delete);

            mMessageTv = (TextView) view.findViewById(R.id.userspace_item_message);
            container = (LinearLayout) view.findViewById(R.id.ll_container);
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

        public ImageView getmDeleteIv() {
            return mDeleteIv;
        }

        public TextView getmMessageTv() {
            return mMessageTv;
        }

        public LinearLayout getContainer() {
            return container;
        }

    }
    /**
     * Implemented by whoever owns the list. It receives the position the row was bound at and the
     * item's message id. The adapter removes nothing itself, so any change to the list and the
     * matching notify call belong to the implementer.
     */
    public interface MyDeleteInter{
        public void delete(int position, int id);
    }
}
