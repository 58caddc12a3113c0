/*
 * Shows another user's posts as a RecyclerView list and picks one of four row layouts from each
 * post's classify id and image count. getItemViewType maps a post to a type from 1 to 4.
 * onCreateViewHolder inflates the matching holder, and onBindViewHolder calls the matching init
 * method. Every init method then shares initMessage for the stats line, initClick for opening the
 * detail page, and initDelete for the delete icon. The delete icon shows only when a MyDeleteInter
 * was given to the constructor. The adapter also registers itself as the UpLoadGifView of a
 * GifPresenter, whose two callbacks do nothing here.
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

public class OtherUserDynamicAdapter
        extends ARecyclerBaseAdapter<RecyclerView.ViewHolder, UserSpaceBean.DataBean.MessageDataBean> implements UpLoadGifView {
    private Context context;
    /**
     * Rows are read from this list, which is the same reference passed to the base adapter's
     * constructor.
     */
    private List<UserSpaceBean.DataBean.MessageDataBean> date = new ArrayList<>();
    /**
     * Stays null with the three-argument constructor, which hides every row's delete icon and
     * ignores taps on it.
     */
    private MyDeleteInter inter;
    /**
     * Built with this adapter as its view, so GifPresenter results arrive at showDownloadedGif and
     * showError.
     */
    private GifPresenter presenter;
    private LifecycleProvider provider;

    /**
     * Rows built through this constructor never show a delete icon.
     */
    public OtherUserDynamicAdapter(LifecycleProvider provider, Context context, List<UserSpaceBean.DataBean.MessageDataBean> data) {
        super(context, data);
        this.context = context;
        this.date = data;
        this.provider = provider;
        presenter = new GifPresenter(provider, context, this);
    }

    /**
     * Supplying inter makes the delete icon visible on every row and sends its taps to
     * inter.delete.
     */
    public OtherUserDynamicAdapter(LifecycleProvider provider, Context context, List<UserSpaceBean.DataBean.MessageDataBean> data, MyDeleteInter inter) {
        super(context, data);
        this.context = context;
        this.date = data;
        this.provider = provider;
        this.inter = inter;
        presenter = new GifPresenter(provider, context, this);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case 1://1张图片类型
                view = View.inflate(context, R.layout.extra_item_view_image_one, null);
                return new ItemHolderImageOnePIC(view);
            case 2://3张图片类型
                view = View.inflate(context, R.layout.extra_item_view_image_three, null);
                return new ItemHolderImageThreePIC(view);
            case 3://没有图片
                view = View.inflate(context, R.layout.extra_item_view_image_no, null);
                return new ItemHolderImageNOPIC(view);
            case 4://视频
                view = View.inflate(context, R.layout.extra_item_view_video, null);
                return new ItemHolderVideo(view);
            default://没有图片
                view = View.inflate(context, R.layout.extra_item_view_image_no, null);
                return new ItemHolderImageNOPIC(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is worked out again here with the same method that chose the holder, so each
        // init method's cast matches the holder that onCreateViewHolder built for this position.
        final UserSpaceBean.DataBean.MessageDataBean bean = date.get(position);
        switch (getItemViewType(position)) {
            case 1://1张图片类型
                initItemViewImageOne(position, holder, bean);
                break;
            case 2://3张图片类型
                initItemViewImageThree(position, holder, bean);
                break;
            case 3://没有图片
                initItemViewImageNo(position, holder, bean);
                break;
            case 4://视频
                initItemViewVideo(position, holder, bean);
                break;
            default://没有图片
                initItemViewImageNo(position, holder, bean);
                break;
        }
    }

    /**
     * 初始化视频布局
     */
    private void initItemViewVideo(int position, RecyclerView.ViewHolder holder,
                                   final UserSpaceBean.DataBean.MessageDataBean bean) {
        // Reached only for type 4, which getItemViewType gives to classify ids 6 and 8.
        final ItemHolderVideo h = (ItemHolderVideo) holder;
        if (bean.getClassify_id() == 4) {//classify_id为4时不限制最大行数
            h.mTitleTv.setText(Html.fromHtml(bean.getMessage_content()));
        } else {
            // Any other id caps the title at two lines; Html.fromHtml renders the HTML markup in
            // the message content as styled text.
            h.mTitleTv.setMaxLines(2);
            h.mTitleTv.setText(Html.fromHtml(bean.getMessage_content()));
        }
        // Both the row container and the title open the post's detail page through initClick.
        h.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initClick(bean);
            }
        });
        h.mTitleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initClick(bean);
            }
        });
        // The first URL is the cover image, and later entries are not shown. With no URL, the
        // cover is cleared.
        if (bean.getUrl() != null && bean.getUrl().size() > 0) {
            Glide.with(context).load(bean.getUrl().get(0)).into(h.getmVideoIv());
        } else {
            // Clearing the cover on a recycled holder stops an earlier row's image from staying in
            // place.
            Glide.with(context).clear(h.getmVideoIv());
        }
        // Fills in the stats line and sets up the delete icon, just as the other three layouts do.
        initMessage(h.mMessageTv, bean);
        initDelete(position, h.mDeleteIv, bean);
    }

    /**
     * 初始化3张图片的布局
     */
    private void initItemViewImageThree(int position, RecyclerView.ViewHolder holder,
                                        final UserSpaceBean.DataBean.MessageDataBean bean) {
        // Type 2 is chosen only when the url list has three or more entries, so the indices 0 to 2
        // below always exist.
        ItemHolderImageThreePIC h = (ItemHolderImageThreePIC) holder;
        if (bean.getClassify_id() == 4) {//classify_id为4时不限制最大行数
            h.mTitleTv.setText(Html.fromHtml(bean.getMessage_content()));
        } else {
            h.mTitleTv.setMaxLines(2);
            h.mTitleTv.setText(Html.fromHtml(bean.getMessage_content()));
        }
        h.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initClick(bean);
            }
        });
        // With five urls, only the first three are loaded and the rest are not shown.
        Glide.with(context).load(bean.getUrl().get(0)).into(h.getmImageOne());
        Glide.with(context).load(bean.getUrl().get(1)).into(h.getmImageTwo());
        Glide.with(context).load(bean.getUrl().get(2)).into(h.getmImageThree());
        initMessage(h.mMessageTv, bean);
        initDelete(position, h.mDeleteIv, bean);
    }

    /**
     * 初始化1张图片的布局
     */
    private void initItemViewImageOne(int position, RecyclerView.ViewHolder holder,
                                      final UserSpaceBean.DataBean.MessageDataBean bean) {
        // Type 1 is chosen when there are one or two urls, so url 0 always exists.
        ItemHolderImageOnePIC h = (ItemHolderImageOnePIC) holder;
        if (bean.getClassify_id() == 4) {//classify_id为4时不限制最大行数
            h.mTitleTv.setText(Html.fromHtml(bean.getMessage_content()));
        } else {
            h.mTitleTv.setMaxLines(2);
            h.mTitleTv.setText(Html.fromHtml(bean.getMessage_content()));
        }
        h.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initClick(bean);
            }
        });
        // With two urls, only the first is shown.
        Glide.with(context).load(bean.getUrl().get(0)).into(h.getmImageOne());
        initMessage(h.mMessageTv, bean);
        initDelete(position, h.mDeleteIv, bean);
    }

    /**
     * 初始化没有图片的布局
     */
    private void initItemViewImageNo(int position, final RecyclerView.ViewHolder holder,
                                     final UserSpaceBean.DataBean.MessageDataBean bean) {
        // Used for classify id 4, for image classes that have no urls, and for every unlisted
        // classify id.
        ItemHolderImageNOPIC h = (ItemHolderImageNOPIC) holder;
        if (bean.getClassify_id() == 4) {//classify_id为4时不限制最大行数
            // The limit is reset explicitly because a recycled holder may still carry the two-line
            // cap from an earlier row.
            h.mTitleTv.setMaxLines(Integer.MAX_VALUE);
            h.mTitleTv.setText(Html.fromHtml(bean.getMessage_content()));
        } else {
            h.mTitleTv.setMaxLines(2);
            h.mTitleTv.setText(Html.fromHtml(bean.getMessage_content()));
        }
        h.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initClick(bean);
            }
        });
        initMessage(h.mMessageTv, bean);
        initDelete(position, h.mDeleteIv, bean);
    }

    /**
     * 初始化删除按钮,没有删除监听时隐藏ICON,点击不生效
     */
    private void initDelete(final int position, ImageView delete, final UserSpaceBean.DataBean.MessageDataBean bean) {
        //没有删除监听时不展示删除按钮
        if (inter == null) {
            // Visibility is set on every bind because recycled holders keep whatever state their
            // previous row left.
            delete.setVisibility(View.GONE);
        } else {
            delete.setVisibility(View.VISIBLE);
        }
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (inter != null) {
                    // Passes the position as it was when the row was bound, together with the
                    // post's message id; removing the row is left to the listener.
                    inter.delete(position, bean.getMessage_id());
                }
            }
        });
    }

    /**
     * 初始化布局中消息体
     */
    private void initMessage(TextView messageTv, UserSpaceBean.DataBean.MessageDataBean dataBean) {
        // Ids 6 and 8 say plays, id 14 says reads with story and short-piece tags, and any other
        // id says reads; for example, id 6 with 120 views, 5 likes and 2 comments gives "120次播放 ·
        // 5赞 · 2评论 · " followed by the issue time.
        int classify_id = dataBean.getClassify_id();
        if (classify_id == 6 || classify_id == 8) {
            messageTv.setText(dataBean.getExamine_count() + "次播放 · " + dataBean.getLike_count() +
                    "赞 · " + dataBean.getComment_count() + "评论 · " + dataBean.getIssue_time());
        } else {
            switch (classify_id) {
                case 14:
                    messageTv.setText(dataBean.getExamine_count() + "阅读 · 故事 · 短篇 · " + dataBean.getIssue_time());
                    break;
                default:
                    messageTv.setText(dataBean.getExamine_count() + "阅读 · " + dataBean.getLike_count() +
                            "赞 · " + dataBean.getComment_count() + "评论 · " + dataBean.getIssue_time());
            }
        }
    }

    /**
     * item跳转详情
     */
    private void initClick(UserSpaceBean.DataBean.MessageDataBean mdb) {
        // Passes the classify id and message id to RouterUtils.detailRouter, which uses them to
        // open the post's detail page.
        RouterUtils.detailRouter(mdb.getClassify_id(), mdb.getMessage_id(), context);
    }

    @Override
    public int getItemViewType(int position) {
        // Only ids 5 and 11 to 14 look at the images, so the url list must not be null for those
        // ids because its size is read directly.
        UserSpaceBean.DataBean.MessageDataBean bean = date.get(position);
        switch (bean.getClassify_id()) {
            case 5:
            case 11:
            case 12:
            case 13:
            case 14:
                // For example, 0 urls give type 3, 1 or 2 urls give type 1, and 3 or more give
                // type 2.
                switch (bean.getUrl().size()) {
                    case 0://没有图片
                        return 3;
                    case 1://一张图片
                    case 2:
                        return 1;
                    default://三张图片
                        return 2;
                }
            // Id 4 always uses the no-image layout, whatever urls it carries.
            case 4:
                return 3;
            // Ids 6 and 8 always use the video layout, which shows the first url as its cover.
            case 6:
            case 8://视频
                return 4;
            default://没有图片
                return 3;
        }
    }

    /**
     * 没有图片类型
     */
    class ItemHolderImageNOPIC extends RecyclerView.ViewHolder {
        private TextView mTitleTv;
        private TextView mMessageTv;
        private ImageView mDeleteIv;
        private LinearLayout container;

        /**
         * Every row layout provides the title, message, delete and ll_container ids, so each
         * holder looks up the same four views. The adapter reads these private fields directly,
         * which Java allows for an inner class.
         */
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
     * 1张图片类型
     */
    class ItemHolderImageOnePIC extends RecyclerView.ViewHolder {
        private TextView mTitleTv;
        private TextView mMessageTv;
        private ImageView mDeleteIv;
        private LinearLayout container;
        private ImageView mImageOne;

        /**
         * Adds the single image view to the four shared views.
         */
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
     * 3张图片类型
     */
    class ItemHolderImageThreePIC extends RecyclerView.ViewHolder {
        private TextView mTitleTv;
        private TextView mMessageTv;
        private ImageView mDeleteIv;
        private LinearLayout container;
        private ImageView mImageOne;
        private ImageView mImageTwo;
        private ImageView mImageThree;

        /**
         * Adds three image views, which are filled from urls 0, 1 and 2.
         */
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
     * 视频类型
     */
    class ItemHolderVideo extends RecyclerView.ViewHolder {
        private TextView mTitleTv;
        private TextView mMessageTv;
        private ImageView mDeleteIv;
        private LinearLayout container;
        private ImageView mVideoIv;
        private ImageView mPauseIv;

        /**
         * Adds the cover image view and the pause icon view to the four shared views.
         */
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

        public TextView getmMessageTv() {
            return mMessageTv;
        }

        public ImageView getmDeleteIv() {
            return mDeleteIv;
        }

        public ImageView getmVideoIv() {
            return mVideoIv;
        }

        public ImageView getmPauseIv() {
            return mPauseIv;
        }

        public LinearLayout getContainer() {
            return container;
        }
    }

    /**
     * 删除按钮监听
     */
    public interface MyDeleteInter {
        /**
         * Receives the position the row had when it was bound, together with the post's message
         * id.
         */
        public void delete(int position, int message_id);
    }

    /**
     * The two UpLoadGifView callbacks are empty, so results from GifPresenter have no effect on
     * the list.
     */
    @Override
    public void showDownloadedGif(String path) {

    }

    @Override
    public void showError() {

    }
}
