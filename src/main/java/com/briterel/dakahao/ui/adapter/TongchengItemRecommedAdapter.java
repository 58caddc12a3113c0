/*
 * Builds the recommended-feed list, choosing a row layout for each item from its type_me string
 * and picture count, then filling in the title, author, time, comment count and pictures. Pictures
 * load through Glide. A GIF row first looks for a locally cached file and otherwise asks a
 * GifPresenter to download one; the presenter later calls showDownloadedGif on this adapter. Every
 * row and grid tap goes through initClick, which routes to a detail screen using the item's
 * classify id and item id. The GIF path shares two pieces of state between binding and the
 * callback: the last bound GIF holder and the file-name tag on its image view.
 */
package com.briterel.dakahao.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.briterel.dakahao.R;
import com.briterel.dakahao.bean.HomeListBean;
import com.briterel.dakahao.extra.ui.adapter.GridPicAdapter;
import com.briterel.dakahao.extra.utils.RouterUtils;
import com.briterel.dakahao.extra.utils.ViewUtils;
import com.briterel.dakahao.ui.presenter.GifPresenter;
import com.briterel.dakahao.ui.view.UpLoadGifView;
import com.briterel.dakahao.utils.StringUtils;
import com.briterel.dakahao.utils.UtilImags;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class TongchengItemRecommedAdapter extends ARecyclerBaseAdapter<RecyclerView.ViewHolder, HomeListBean.DataBean>
        implements UpLoadGifView {

    private Context context;
    /**
     * The same list is handed to the base adapter, and both binding and getItemViewType read items
     * from it by position.
     */
    private List<HomeListBean.DataBean> date;
    private GifPresenter presenter;
    /**
     * Also handed to the GifPresenter built in the constructor.
     */
    private LifecycleProvider provider;
    /**
     * The most recently bound gif row; showDownloadedGif checks only this holder.
     */
    private TongchengItemRecommedAdapter.GifHolder holder3;

    public TongchengItemRecommedAdapter(LifecycleProvider provider, Context context, List<HomeListBean.DataBean> date) {
        super(context, date);
        this.context = context;
        this.date = date;
        this.provider = provider;
        // The presenter reports back to this adapter through showDownloadedGif and showError.
        presenter = new GifPresenter(provider, context, this);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Each viewType number maps to one layout and holder class. onBindViewHolder casts the
        // holder back using the same numbers, so the two methods must stay in step.
        if (viewType == 1) {
            View itemView = View.inflate(context, R.layout.item_homelist_recommed_article, null);
            return new ArticleHolder(itemView);
        } else if (viewType == 2) {
            View itemView = View.inflate(context, R.layout.item_homelist_recommed_video, null);
            return new VideoHolder(itemView);
        } else if (viewType == 3) {
            View itemView = View.inflate(context, R.layout.item_homelist_recommed_gif, null);
            return new GifHolder(itemView);
        } else if (viewType == 4) {
            View itemView = View.inflate(context, R.layout.item_homelist_recommed_article_second, null);
            return new ArticleHolderSecond(itemView);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Declared final so the anonymous click listeners created below can capture it.
        final HomeListBean.DataBean data = date.get(position);

        // Each branch calls getItemViewType again for this position, repeating the same decision
        // that chose the holder class in onCreateViewHolder.
        if (getItemViewType(position) == 1) {
            ArticleHolder articleHolder = (ArticleHolder) holder;
            // Only the text fields sit inside this try; the picture handling below runs even if
            // the encoding exception is caught.
            try {
                // Encodes with the platform default charset and decodes the bytes as UTF-8. That
                // String constructor declares the checked UnsupportedEncodingException, which is
                // why the try is needed.
                articleHolder.getmTitleTv().setText(new String(data.getTitle().getBytes(), "utf-8"));
                articleHolder.getmFormTv().setText(new String(data.getUname().getBytes(), "utf-8"));
                articleHolder.getmTimeTv().setText(new String(data.getIssue_time().getBytes(), "utf-8"));
                initTVVisible(articleHolder.getTv_count(), data);
                // The comment count is followed by fixed text, so a count of 12 is shown as
                // "12条评论".
                articleHolder.getmPlTv().setText(data.getComment() + "条评论");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // With more than one URL, the grid container and grid are shown and the single image
            // is hidden. With exactly one URL, only the single image is shown. With a null or
            // empty list, all three picture views are hidden.
            if (data.getUrl() != null && data.getUrl().size() > 0) {
                if (data.getUrl().size() > 1) {
                    articleHolder.getRl_home_item_recommed_grid().setVisibility(View.VISIBLE);
                    articleHolder.getmPicGrid().setVisibility(View.VISIBLE);
                    articleHolder.getmIv().setVisibility(View.GONE);

                    // A new GridPicAdapter is set on every bind. A tap on any grid cell opens the
                    // same item's detail, whichever cell was tapped.
                    articleHolder.getmPicGrid().setAdapter(new GridPicAdapter(data.getUrl(), context));
                    articleHolder.getmPicGrid().setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            initClick(data);
                        }
                    });

                } else {
                    articleHolder.getRl_home_item_recommed_grid().setVisibility(View.GONE);
                    articleHolder.getmPicGrid().setVisibility(View.GONE);
                    articleHolder.getmIv().setVisibility(View.VISIBLE);
                    String img = data.getUrl().get(0);
                    if (img.startsWith("w")) {
                        Glide.with(context).load("http://" + img).into(articleHolder.getmIv());
                    } else {
                        Glide.with(context).load(img).into(articleHolder.getmIv());
                    }
                    ViewUtils.reSizeLinearLayoutWithParent(context, articleHolder.mLL, articleHolder.getmIv());
                }
            } else {
                articleHolder.getRl_home_item_recommed_grid().setVisibility(View.GONE);
                articleHolder.getmPicGrid().setVisibility(View.GONE);
                articleHolder.getmIv().setVisibility(View.GONE);
                // This runs only when the item has no pictures. In that case, an empty title is
                // replaced by the content text, so getTitle must not return null here.
                if (data.getTitle().equals("")) {
                    articleHolder.getmTitleTv().setText(data.getContent());
                }
            }

            articleHolder.getmLL().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initClick(data);
                }
            });
        } else if (getItemViewType(position) == 2) {

            VideoHolder videoHolder = (VideoHolder) holder;
            try {
                videoHolder.getmTitleTv().setText(new String(data.getTitle().getBytes(), "utf-8"));
                videoHolder.getmFormTv().setText(new String(data.getUname().getBytes(), "utf-8"));
                videoHolder.getmTimeTv().setText(new String(data.getIssue_time().getBytes(), "utf-8"));
                videoHolder.getmPlTv().setText(data.getComment() + "条评论");

                // Only the first URL is used, as the video thumbnail. The list itself must not be
                // null, because size is called on it directly.
                if (data.getUrl().size() > 0) {
                    String videoUrl = data.getUrl().get(0);
                    if (videoUrl.startsWith("w")) {
                        Glide.with(context).load("http://" + videoUrl).into(videoHolder.getmVideoImg());
                    } else {
                        Glide.with(context).load(videoUrl).into(videoHolder.getmVideoImg());
                    }
                    ViewUtils.reSizeRelativeLayoutWithParent(context, videoHolder.mRl, videoHolder.getHome_item_recommed_videoimg_rl());

                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            videoHolder.getmRl().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initClick(data);
                }
            });

        } else if (getItemViewType(position) == 3) {
            // This field is overwritten on every GIF bind, so a download that finishes after
            // another GIF row was bound is checked against the newer row.
            holder3 = (GifHolder) holder;

            initTVVisible(holder3.getTv_count(), data);

            // The text fields, the cache lookup and the download request share one try block, so a
            // caught encoding exception skips all of them.
            try {
                holder3.getmTitleTv().setText(new String(data.getTitle().getBytes(), "utf-8"));
                holder3.getmFormTv().setText(new String(data.getUname().getBytes(), "utf-8"));
                holder3.getmTimeTv().setText(new String(data.getIssue_time().getBytes(), "utf-8"));
                holder3.getmPlTv().setText(data.getComment() + "条评论");

                String url = data.getUrl().get(0);
                // The placeholder is set first so that a recycled view does not keep showing the
                // previous item's GIF while the lookup or download runs.
                holder3.getmIv().setImageResource(R.mipmap.dakahao);
                // The cache key is the last path segment, so ".../pics/a.gif" is looked up as
                // "a.gif". With no slash, lastIndexOf returns -1 and the whole string is used.
                File file = UtilImags.getInstance().FileIsExit(context.getApplicationContext(),
                        url.substring(url.lastIndexOf("/") + 1, url.length()));
                // When a cached file exists, it is shown directly and no download is requested.
                if (file != null) {
                    holder3.getmIv().setImageURI(Uri.fromFile(file));
                } else {
                    // The tag is set before the download is requested, so that showDownloadedGif can
                    // match the finished file to this view.
                    holder3.getmIv().setTag(url.substring(url.lastIndexOf("/") + 1, url.length()));
                    // The same scheme rule applies to the download URL, but the tag always holds
                    // the bare file name.
                    if (url.startsWith("w")) {
                        presenter.DownloadGif("http://" + url);
                    } else {
                        presenter.DownloadGif(url);
                    }
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            holder3.getmLL().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initClick(data);
                }
            });
        } else if (getItemViewType(position) == 4) {
            ArticleHolderSecond articleHolderSecond = (ArticleHolderSecond) holder;

            initTVVisible(articleHolderSecond.getTv_count(), data);
            try {
                articleHolderSecond.getmTitleTv().setText(new String(data.getTitle().getBytes(), "utf-8"));
                articleHolderSecond.getmFormTv().setText(new String(data.getUname().getBytes(), "utf-8"));
                articleHolderSecond.getmTimeTv().setText(new String(data.getIssue_time().getBytes(), "utf-8"));
                articleHolderSecond.getmPlTv().setText(data.getComment() + "条评论");

                // Only the first URL is shown.
                String picUrl = data.getUrl().get(0);
                // An empty URL hides the image view. A non-empty one sets it back to VISIBLE,
                // which a recycled row needs after an earlier hide.
                if (StringUtils.isEmpty(picUrl)) {
                    articleHolderSecond.getmImageView().setVisibility(View.GONE);
                } else {
                    articleHolderSecond.getmImageView().setVisibility(View.VISIBLE);
                }

                if (picUrl.startsWith("w")) {
                    Glide.with(context).load("http://" + picUrl).into(articleHolderSecond.getmImageView());
                } else {
                    Glide.with(context).load(picUrl).into(articleHolderSecond.getmImageView());
                }


            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            articleHolderSecond.getmLL().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initClick(data);
                }
            });
        }
    }

    /**
     * Sets the "N图" picture-count badge. Classify 5 shows it only when the count is above 1 and
     * otherwise sets it INVISIBLE. Classify 13 always shows it. Any other classify
     * sets it INVISIBLE, which keeps its layout space.
     */
    private void initTVVisible(TextView tv, HomeListBean.DataBean data) {
        switch (data.getClassify_id()) {
            case 5:
                if (data.getCount() > 1) {
                    tv.setVisibility(View.VISIBLE);
                    tv.setText(data.getCount() + "图");
                } else {
                    // Every branch sets the text, so a hidden badge never keeps an older count
                    // from a recycled row. With a count of 1, the text is "1图" but it stays
                    // invisible.
                    tv.setVisibility(View.INVISIBLE);
                    tv.setText(data.getCount() + "图");
                }
                break;
            case 13:
                tv.setVisibility(View.VISIBLE);
                tv.setText(data.getCount() + "图");
                break;
            default:
                tv.setVisibility(View.INVISIBLE);
                tv.setText(data.getCount() + "图");
                break;
        }
    }

    /**
     * The single navigation path for all row types and grid cells. It routes by the item's
     * classify id and item id.
     */
    private void initClick(HomeListBean.DataBean data) {
        int id = data.getClassify_id();
        int did = data.getId();
        RouterUtils.detailRouter(id, did, context);
    }


    /**
     * Views for the multi-picture article row: the text fields, the count badge, a grid inside its
     * own container, and a single GifImageView used when only one picture is shown.
     */
    class ArticleHolder extends RecyclerView.ViewHolder {

        private TextView mTitleTv;
        private TextView mFormTv;
        private TextView mPlTv;
        private TextView mTimeTv;
        private GridView mPicGrid;
        private GifImageView mIv;
        private LinearLayout mLL;
        private TextView home_item_recommed_tag, tv_count;
        private RelativeLayout rl_home_item_recommed_grid;

        public ArticleHolder(View itemView) {
            super(itemView);
            mTitleTv = itemView.findViewById(R.id.home_item_recommed_title);
            mFormTv = itemView.findViewById(R.id.home_item_recommed_from);
            mPlTv = itemView.findViewById(R.id.home_item_recommed_pl);
            mTimeTv = itemView.findViewById(R.id.home_item_recommed_time);
            mPicGrid = itemView.findViewById(R.id.home_item_recommed_grid);
            mIv = itemView.findViewById(R.id.home_item_recommed_iv);
            mLL = itemView.findViewById(R.id.home_recommed_ll);
            home_item_recommed_tag = itemView.findViewById(R.id.home_item_recommed_tag);
            tv_count = itemView.findViewById(R.id.tv_count);
            rl_home_item_recommed_grid = itemView.findViewById(R.id.rl_home_item_recommed_grid);
        }

        public LinearLayout getmLL() {
            return mLL;
        }

        public GifImageView getmIv() {
            return mIv;
        }

        public GridView getmPicGrid() {
            return mPicGrid;
        }

        public TextView getmFormTv() {
            return mFormTv;
        }

        public TextView getmPlTv() {
            return mPlTv;
        }

        public TextView getmTimeTv() {
            return mTimeTv;
        }

        public TextView getmTitleTv() {
            return mTitleTv;
        }

        public TextView getHome_item_recommed_tag() {
            return home_item_recommed_tag;
        }

        public TextView getTv_count() {
            return tv_count;
        }

        public RelativeLayout getRl_home_item_recommed_grid() {
            return rl_home_item_recommed_grid;
        }
    }

    /**
     * Article row with one plain ImageView instead of a grid. getItemViewType picks it for "img"
     * items with one or two URLs.
     */
    class ArticleHolderSecond extends RecyclerView.ViewHolder {


        private TextView mTitleTv;
        private TextView mFormTv;
        private TextView mPlTv;
        private TextView mTimeTv;
        private ImageView mImageView;
        private LinearLayout mLL;
        private TextView home_item_recommed_tag, tv_count;

        public ArticleHolderSecond(View itemView) {
            super(itemView);
            mTitleTv = itemView.findViewById(R.id.home_item_recommed_title);
            mFormTv = itemView.findViewById(R.id.home_item_recommed_from);
            mPlTv = itemView.findViewById(R.id.home_item_recommed_pl);
            mTimeTv = itemView.findViewById(R.id.home_item_recommed_time);
            mLL = itemView.findViewById(R.id.home_recommed_ll);
            mImageView = itemView.findViewById(R.id.home_item_recommed_iv);
            home_item_recommed_tag = itemView.findViewById(R.id.home_item_recommed_tag);
            tv_count = itemView.findViewById(R.id.tv_count);
        }

        public TextView getmTitleTv() {
            return mTitleTv;
        }

        public TextView getmFormTv() {
            return mFormTv;
        }

        public TextView getmPlTv() {
            return mPlTv;
        }

        public TextView getmTimeTv() {
            return mTimeTv;
        }

        public ImageView getmImageView() {
            return mImageView;
        }

        public LinearLayout getmLL() {
            return mLL;
        }

        public TextView getHome_item_recommed_tag() {
            return home_item_recommed_tag;
        }

        public TextView getTv_count() {
            return tv_count;
        }
    }

    /**
     * GIF row. Its GifImageView receives either a cached file URI during binding or, later, the
     * downloaded file passed to showDownloadedGif.
     */
    class GifHolder extends RecyclerView.ViewHolder {

        private TextView mTitleTv;
        private TextView mFormTv;
        private TextView mPlTv;
        private TextView mTimeTv;
        private GifImageView mIv;
        private LinearLayout mLL;
        private TextView tv_count;

        public GifHolder(View itemView) {
            super(itemView);
            mTitleTv = itemView.findViewById(R.id.home_item_recommed_gif_title);
            mFormTv = itemView.findViewById(R.id.home_item_recommed_gif_from);
            mPlTv = itemView.findViewById(R.id.home_item_recommed_gif_pl);
            mTimeTv = itemView.findViewById(R.id.home_item_recommed_gif_time);
            mIv = itemView.findViewById(R.id.home_item_recommed_gif_iv);
            mLL = itemView.findViewById(R.id.home_recommed_gif_ll);
            tv_count = itemView.findViewById(R.id.tv_count);
        }

        public LinearLayout getmLL() {
            return mLL;
        }

        public GifImageView getmIv() {
            return mIv;
        }

        public TextView getmFormTv() {
            return mFormTv;
        }

        public TextView getmPlTv() {
            return mPlTv;
        }

        public TextView getmTimeTv() {
            return mTimeTv;
        }

        public TextView getmTitleTv() {
            return mTitleTv;
        }

        public TextView getTv_count() {
            return tv_count;
        }
    }

    /**
     * Video row. The thumbnail sits inside its own container, and the outer container takes taps.
     */
    class VideoHolder extends RecyclerView.ViewHolder {

        private TextView mTitleTv;
        private TextView mFormTv;
        private TextView mPlTv;
        private TextView mTimeTv;
        private ImageView mVideoImg;
        private RelativeLayout mRl;
        private RelativeLayout home_item_recommed_videoimg_rl;


        public VideoHolder(View itemView) {
            super(itemView);
            mTitleTv = itemView.findViewById(R.id.home_item_recommed_videotitle);
            mFormTv = itemView.findViewById(R.id.home_item_recommed_videofrom);
            mPlTv = itemView.findViewById(R.id.home_item_recommed_videopl);
            mTimeTv = itemView.findViewById(R.id.home_item_recommed_videotime);
            mVideoImg = itemView.findViewById(R.id.home_item_recommed_videoimg);
            mRl = itemView.findViewById(R.id.home_item_recommed_video_rl);
            home_item_recommed_videoimg_rl = itemView.findViewById(R.id.home_item_recommed_videoimg_rl);
        }

        public RelativeLayout getmRl() {
            return mRl;
        }

        public TextView getmTitleTv() {
            return mTitleTv;
        }

        public TextView getmTimeTv() {
            return mTimeTv;
        }

        public TextView getmPlTv() {
            return mPlTv;
        }

        public TextView getmFormTv() {
            return mFormTv;
        }

        public ImageView getmVideoImg() {
            return mVideoImg;
        }

        public RelativeLayout getHome_item_recommed_videoimg_rl() {
            return home_item_recommed_videoimg_rl;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // An "img" item with one or two URLs gets type 4, and one with three or more gets type 1.
        // An "img" item with a null or empty list also gets 1. A "video" item gets 2, and any
        // other type_me gets 1. Example: an "img" item with 2 URLs is type 4, and one with 3 URLs
        // is type 1.
        if (date.get(position).getType_me().equals("img")) {
            if (date.get(position).getUrl() != null && date.get(position).getUrl().size() > 0) {
                if (date.get(position).getUrl().size() <= 2) {
                    return 4;
                } else {
                    return 1;
                }
            }
            return 1;
        } else if (date.get(position).getType_me().equals("video")) {
            return 2;
        }
        return 1;
    }


    @Override
    public void showDownloadedGif(String localGif) {
        // Matches by file name. A local path ".../cache/a.gif" gives "a.gif", which equals the tag
        // set for a download URL ending in "/a.gif"; any other name is ignored. holder3 must
        // already be set when this runs.
        if (localGif.substring(localGif.lastIndexOf("/") + 1, localGif.length())
                .equals(holder3.getmIv().getTag())) {
            // Builds a file URI from the local path, the same way a cached file is shown during
            // binding.
            holder3.getmIv().setImageURI(Uri.fromFile(new File(localGif)));
        }
    }

    @Override
    public void showError() {

    }

}
