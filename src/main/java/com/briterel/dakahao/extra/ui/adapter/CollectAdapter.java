/*
 * Renders collected items as RecyclerView rows, choosing one of four layouts per item from its
 * classify id and image url count. getItemViewType makes that choice and onCreateViewHolder
 * inflates the matching holder. onBindViewHolder repeats the choice to pick a bind method, so the
 * two switches must stay in step or the holder cast fails. Each bind method fills the title from
 * HTML, then uses initMessage for the stats line, initDelete for the delete icon and initClick for
 * routing to a detail screen. The delete icon shows only when a MyDeleteInter was passed in.
 */
package com.briterel.dakahao.extra.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.briterel.dakahao.R;
import com.briterel.dakahao.bean.MyCollectBean;
import com.briterel.dakahao.extra.utils.RouterUtils;
import com.briterel.dakahao.ui.adapter.ARecyclerBaseAdapter;
import com.briterel.dakahao.ui.presenter.GifPresenter;
import com.briterel.dakahao.ui.view.UpLoadGifView;

import java.util.ArrayList;
import java.util.List;

public class CollectAdapter extends ARecyclerBaseAdapter<RecyclerView.ViewHolder, MyCollectBean.DataBean> implements UpLoadGifView {


    /**
     * getItemViewType and onBindViewHolder index this list. The constructor replaces the empty
     * default with the caller's list reference, which is also handed to the superclass.
     */
    private List<MyCollectBean.DataBean> data = new ArrayList<>();
    private Context context;
    /**
     * Stays null with the three-argument constructor; the icons are then hidden and delete clicks
     * do nothing.
     */
    private MyDeleteInter inter;
    private LifecycleProvider provider;
    /**
     * Built with this adapter as its view, so its callbacks arrive at showError and
     * showDownloadedGif below.
     */
    private GifPresenter presenter;

    /**
     * Leaves inter null, so rows bound by this adapter show no delete icon.
     */
    public CollectAdapter(LifecycleProvider provider, Context context, List<MyCollectBean.DataBean> data) {
        super(context, data);
        this.context = context;
        this.data = data;
        this.provider = provider;
        presenter = new GifPresenter(provider, context, this);

    }

    /**
     * Supplying inter makes the delete icon visible on every row and forwards its clicks.
     */
    public CollectAdapter(LifecycleProvider provider, Context context, List<MyCollectBean.DataBean> data, MyDeleteInter inter) {
        super(context, data);
        this.context = context;
        this.data = data;
        this.provider = provider;
        this.inter = inter;
        presenter = new GifPresenter(provider, context, this);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        // Type numbers come from getItemViewType: 1 is one image, 2 is three images, 3 is no
        // image, 4 is video. View.inflate with a null parent ignores the row root's layout_*
        // attributes, so the layout manager's default params apply.
        switch (type) {
            case 1:
                View view_item_one = View.inflate(context, R.layout.extra_item_view_image_one, null);
                return new ItemHolderImageOnePIC(view_item_one);
            case 2:
                View view_item_two = View.inflate(context, R.layout.extra_item_view_image_three, null);
                return new ItemHolderImageThreePIC(view_item_two);
            case 3:
                View view_item_three = View.inflate(context, R.layout.extra_item_view_image_no, null);
                return new ItemHolderImageNOPIC(view_item_three);
            case 4:
                View view_item_four = View.inflate(context, R.layout.extra_item_view_video, null);
                return new ItemHolderVideo(view_item_four);
            // Matches the default of onBindViewHolder, which also binds the no-image holder.
            default:
                View view_default = View.inflate(context, R.layout.extra_item_view_image_no, null);
                return new ItemHolderImageNOPIC(view_default);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        MyCollectBean.DataBean bean = data.get(i);
        // Calls getItemViewType again instead of reading the holder's type. The casts in the bind
        // methods hold only while the bean at i still yields the type the holder was created for.
        switch (getItemViewType(i)) {
            case 1:
                initItemViewImageOne(i, holder, bean);
                break;
            case 2:
                initItemViewImageThree(i, holder, bean);
                break;
            case 3:
                initItemViewImageNo(i, holder, bean);
                break;
            case 4:
                initItemViewVideo(i, holder, bean);
                break;
            default:
                initItemViewImageNo(i, holder, bean);
                break;
        }


    }

    private void initItemViewVideo(int i, RecyclerView.ViewHolder holder, MyCollectBean.DataBean bean) {

        ItemHolderVideo itemHolderVideo = (ItemHolderVideo) holder;
        if (bean.getClassify_id() == 4){
            // Html.fromHtml turns markup in message_content into styled text; every bind method
            // fills its title this way.
            itemHolderVideo.getmTitleTv().setText(Html.fromHtml(bean.getMessage_content()));
        } else {
            itemHolderVideo.getmTitleTv().setMaxLines(2);
            itemHolderVideo.getmTitleTv().setText(Html.fromHtml(bean.getMessage_content()));
        }

        // The listener captures this bean, and each bind sets a new one, so a recycled holder
        // always routes the row it currently shows.
        itemHolderVideo.getContainer().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initClick(bean);
            }
        });

        // Classify ids 6 and 8 reach this path whatever their url count. The first url is the
        // cover. With an empty list, the cover is cleared.
        if (bean.getUrl() != null && bean.getUrl().size() > 0) {
            Glide.with(context).load(bean.getUrl().get(0)).into(itemHolderVideo.getmVideoIv());
        } else {
            Glide.with(context).clear(itemHolderVideo.getmVideoIv());
        }
        // Classify 6 and 8 get the play-count format of initMessage.
        initMessage(itemHolderVideo.getmMessageTv(), bean);
        initDelete(i, itemHolderVideo.getmDeleteIv(), bean);


    }

    /**
     * Reached for classify 5, 11, 12, 13 and 14 with three or more urls, so indexes 0 to 2 exist
     * and extra urls are not shown. For example, five urls load urls 0, 1 and 2 and ignore 3 and
     * 4.
     */
    private void initItemViewImageThree(int i, RecyclerView.ViewHolder holder, MyCollectBean.DataBean bean) {


        ItemHolderImageThreePIC itemHolderImageThreePIC = (ItemHolderImageThreePIC) holder;

        if (bean.getClassify_id() == 4) {
            itemHolderImageThreePIC.getmTitleTv().setText(Html.fromHtml(bean.getMessage_content()));
        } else {
            itemHolderImageThreePIC.getmTitleTv().setMaxLines(2);
            itemHolderImageThreePIC.getmTitleTv().setText(Html.fromHtml(bean.getMessage_content()));
        }

        itemHolderImageThreePIC.getContainer().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initClick(bean);
            }
        });


        Glide.with(context).load(bean.getUrl().get(0)).into(itemHolderImageThreePIC.getmImageOne());
        Glide.with(context).load(bean.getUrl().get(1)).into(itemHolderImageThreePIC.getmImageTwo());
        Glide.with(context).load(bean.getUrl().get(2)).into(itemHolderImageThreePIC.getmImageThree());
        initMessage(itemHolderImageThreePIC.getmMessageTv(), bean);
        initDelete(i, itemHolderImageThreePIC.getmDeleteIv(), bean);
    }

    /**
     * Reached for classify 5, 11, 12, 13 and 14 with one or two urls. Only url 0 is loaded, so a
     * second url is not shown.
     */
    private void initItemViewImageOne(int i, RecyclerView.ViewHolder holder, MyCollectBean.DataBean bean) {
        ItemHolderImageOnePIC itemHolderImageOnePIC = (ItemHolderImageOnePIC) holder;

        if (bean.getClassify_id() == 4) {
            itemHolderImageOnePIC.getmTitleTv().setText(Html.fromHtml(bean.getMessage_content()));
        } else {
            itemHolderImageOnePIC.getmTitleTv().setMaxLines(2);
            itemHolderImageOnePIC.getmTitleTv().setText(Html.fromHtml(bean.getMessage_content()));
        }

        itemHolderImageOnePIC.getContainer().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initClick(bean);
            }
        });

        Glide.with(context).load(bean.getUrl().get(0)).into(itemHolderImageOnePIC.getmImageOne());
        initMessage(itemHolderImageOnePIC.getmMessageTv(), bean);
        initDelete(i, itemHolderImageOnePIC.getmDeleteIv(), bean);
    }

    /**
     * Used for classify 4, for the image classify ids with no urls, and for every classify id not
     * listed in getItemViewType.
     */
    private void initItemViewImageNo(int i, RecyclerView.ViewHolder holder, MyCollectBean.DataBean bean) {
        ItemHolderImageNOPIC itemHolderImageNOPIC = (ItemHolderImageNOPIC) holder;

        if (bean.getClassify_id() == 4) {
            // Recycled holders keep the previous row's line limit, so the unlimited case is set
            // explicitly instead of relying on the layout default.
            itemHolderImageNOPIC.getmTitleTv().setMaxLines(Integer.MAX_VALUE);
            itemHolderImageNOPIC.getmTitleTv().setText(Html.fromHtml(bean.getMessage_content()));
        } else {
            itemHolderImageNOPIC.getmTitleTv().setMaxLines(2);
            itemHolderImageNOPIC.getmTitleTv().setText(Html.fromHtml(bean.getMessage_content()));
        }

        itemHolderImageNOPIC.getContainer().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initClick(bean);
            }
        });
        initMessage(itemHolderImageNOPIC.getmMessageTv(), bean);
        initDelete(i, itemHolderImageNOPIC.getmDeleteIv(), bean);
    }


    /**
     * Holds the views common to all four layouts. Each layout must define these ids, or
     * findViewById returns null and the bind methods fail.
     */
    class ItemHolderImageNOPIC extends RecyclerView.ViewHolder {
        private TextView mTitleTv, mMessageTv;
        private ImageView mDeleteIv;
        private LinearLayout container;

        public ItemHolderImageNOPIC(@NonNull View view) {
            super(view);
            mTitleTv = view.findViewById(R.id.userspace_item_title);
            mMessageTv = view.findViewById(R.id.userspace_item_message);
            mDeleteIv = view.findViewById(R.id.userspace_item_delete);
            container = view.findViewById(R.id.ll_container);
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

    class ItemHolderImageOnePIC extends RecyclerView.ViewHolder {

        private TextView mTitleTv, mMessageTv;
        private ImageView mDeleteIv, mImageOne;
        private LinearLayout container;

        public ItemHolderImageOnePIC(@NonNull View view) {
            super(view);
            mTitleTv = view.findViewById(R.id.userspace_item_title);
            mMessageTv = view.findViewById(R.id.userspace_item_message);
            mDeleteIv = view.findViewById(R.id.userspace_item_delete);
            container = view.findViewById(R.id.ll_container);
            mImageOne = view.findViewById(R.id.userspace_item_image_one);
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
     * Adds three image slots to the common views, filled from urls 0, 1 and 2.
     */
    class ItemHolderImageThreePIC extends RecyclerView.ViewHolder {

        private TextView mTitleTv, mMessageTv;
        private ImageView mDeleteIv, mImageOne, mImageTwo, mImageThree;
        private LinearLayout container;

        public ItemHolderImageThreePIC(@NonNull View view) {
            super(view);
            mTitleTv = view.findViewById(R.id.userspace_item_title);
            mMessageTv = view.findViewById(R.id.userspace_item_message);
            mDeleteIv = view.findViewById(R.id.userspace_item_delete);
            container = view.findViewById(R.id.ll_container);
            mImageOne = view.findViewById(R.id.userspace_item_image_one);
            mImageTwo = view.findViewById(R.id.userspace_item_image_two);
            mImageThree = view.findViewById(R.id.userspace_item_image_three);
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
     * Also keeps the cover image and a pause icon; the bind method sets only the cover.
     */
    class ItemHolderVideo extends RecyclerView.ViewHolder {

        private TextView mTitleTv, mMessageTv;
        private ImageView mDeleteIv, mVideoIv, mPauseIv;
        private LinearLayout container;

        public ItemHolderVideo(@NonNull View view) {
            super(view);
            mTitleTv = view.findViewById(R.id.userspace_item_title);
            mVideoIv = view.findViewById(R.id.userspace_videoitem_iv);
            mPauseIv = view.findViewById(R.id.userspace_videoitem_pause);
            mDeleteIv = view.findViewById(R.id.userspace_item_delete);
            mMessageTv = view.findViewById(R.id.userspace_item_message);
            container = view.findViewById(R.id.ll_container);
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
     * Visibility is set in both branches because recycled icons keep the previous row's state. The
     * captured position is the adapter position at bind time, passed together with the item's
     * collection id.
     */
    private void initDelete(int position, ImageView view, MyCollectBean.DataBean bean) {
        if (inter == null) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (inter != null) {
                    inter.delete(position, bean.getCollection_id());
                }
            }
        });
    }

    /**
     * Builds the stats line. For example, classify 6 with 120 views, 5 likes and 2 comments gives
     * "120次播放 · 5赞 · 2评论 · " followed by issue_time. Classify 14 shows only the count plus fixed
     * labels, and every other id uses the 阅读 form with the same counts.
     */
    private void initMessage(TextView textView, MyCollectBean.DataBean bean) {
        int classify_id = bean.getClassify_id();
        switch (classify_id) {
            case 6:
            case 8:
                textView.setText(bean.getExamine_count() + "次播放 · " + bean.getLike_count() + "赞" +
                        " · " + bean.getComment_count() + "评论" + " · " + bean.getIssue_time());

                break;
            case 14:
                textView.setText(bean.getExamine_count() + "阅读" + " · " + "故事" + " · " + "短篇"
                        + " · " + bean.getIssue_time());
                break;
            default:
                textView.setText(bean.getExamine_count() + "阅读 · " + bean.getLike_count() + "赞" +
                        " · " + bean.getComment_count() + "评论" + " · " + bean.getIssue_time());
                break;
        }
    }

    private void initClick(MyCollectBean.DataBean bean) {
        // Routing uses the classify id and message id; collection_id is used only for deletion.
        RouterUtils.detailRouter(bean.getClassify_id(), bean.getMessage_id(), context);
    }

    @Override
    public int getItemViewType(int position) {
        // For example, classify 12 with two urls returns 1, classify 13 with four urls returns 2,
        // classify 5 with none returns 3, and classify 8 returns 4 whatever its urls.
        MyCollectBean.DataBean bean = data.get(position);
        switch (bean.getClassify_id()) {
            case 4:
                return 3;
            // For these ids the url list must not be null, because its size is read directly.
            case 5:
            case 11:
            case 12:
            case 14:
            case 13:
                // layout depends on the number of images
                switch (bean.getUrl().size()) {
                    case 0:
                        return 3;
                    case 2:
                    case 1:
                        return 1;
                    // Covers three or more urls, which is what lets initItemViewImageThree read
                    // indexes 0 to 2.
                    default:
                        return 2;
                }
            case 6:
            case 8:
                return 4;
            default:
                return 3;

        }
    }

    /**
     * GifPresenter callbacks; the adapter takes no action on either.
     */
    @Override
    public void showError() {

    }

    @Override
    public void showDownloadedGif(String s) {

    }

    /**
     * Receives the bound row position and the item's collection id when that row's delete icon is
     * clicked.
     */
    public interface MyDeleteInter {
        void delete(int position, int id);
    }
}
