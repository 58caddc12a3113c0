/*
 * Shows the question feed as a RecyclerView with three row kinds: a text row with an optional
 * picture, a video row with a still picture, and a row that plays a single GIF. getItemViewType
 * classifies each item from its type_me and upload list. onCreateViewHolder and onBindViewHolder
 * both follow that classification. GIF rows check a local file first; otherwise they tag their
 * image view with the file name and ask GifPresenter to download. The presenter reports back
 * through showDownloadedGif, which uses the tags to find the matching rows. Tapping any row opens
 * ProblemDetailActivity with the item's id.
 */
package com.briterel.dakahao.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.briterel.dakahao.R;
import com.briterel.dakahao.bean.HomeSearchBean;
import com.briterel.dakahao.ui.activity.ProblemDetailActivity;
import com.briterel.dakahao.ui.presenter.GifPresenter;
import com.briterel.dakahao.ui.view.UpLoadGifView;
import com.briterel.dakahao.utils.UtilImags;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

/*有问必答——发现*/
public class ProblemFindAdapter extends ARecyclerBaseAdapter<RecyclerView.ViewHolder, HomeSearchBean.DataBean> implements UpLoadGifView {
    /**
     * Implements UpLoadGifView so GifPresenter can send finished GIF downloads back through
     * showDownloadedGif and showError.
     */
    private Context context;
    /**
     * Holds only the GIF holder bound most recently. showDownloadedGif compares results against every
     * GIF holder in gifHolders.
     */
    private GifHolder holder3;
    /**
     * Every GifHolder created is added here and never removed. Because holders are recycled, the
     * list grows with the number of GIF holders created, not with the number of rows.
     */
    private final List<GifHolder> gifHolders = new ArrayList<>();
    /**
     * Created once in the constructor with this adapter as its view, so every download requested
     * by any row reports to the same showDownloadedGif.
     */
    private GifPresenter presenter;
    private LifecycleProvider provider;
    private List<HomeSearchBean.DataBean> date;

    public ProblemFindAdapter(LifecycleProvider provider, Context context, List<HomeSearchBean.DataBean> date) {
        super(context, date);
        this.context = context;
        this.date = date;
        this.provider = provider;
        this.presenter = new GifPresenter(provider, context, this);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        // The type numbers come from getItemViewType, which only returns 1 (picture/text), 2
        // (video) or 3 (single GIF); the final null is reached for no type it produces.
        if (type == 1) {
            View view = View.inflate(context, R.layout.item_problem_find_img, null);
            return new ArticleHolder(view);
        } else if (type == 2) {
            View view = View.inflate(context, R.layout.item_problem_find_video, null);
            return new VideoHolder(view);
        } else if (type == 3) {
            View view = View.inflate(context, R.layout.item_problem_find_gif, null);
            GifHolder gifHolder = new GifHolder(view);
            // Registering the holder here is what lets showDownloadedGif find it later by tag.
            gifHolders.add(gifHolder);
            return gifHolder;
        }
        return null;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The bean is final so the click listener below opens the item bound in this call.
        final HomeSearchBean.DataBean bean = date.get(i);
        // The type is recomputed from the same item that produced the holder's view type, so each
        // cast matches the holder created for it.
        if (getItemViewType(i) == 1) {
            ArticleHolder holder = (ArticleHolder) viewHolder;
            try {
                holder.getmTitleTv().setText(new String(bean.getTitle().getBytes(), "utf-8"));
                holder.getmContentTv().setText(new String(bean.getApp_content().getBytes(), "utf-8"));
                holder.getmNameTv().setText(new String(bean.getUname().getBytes(), "utf-8"));
                holder.getmCountTv().setText(bean.getAnswer_count() + "条回答");
                holder.getmZanTv().setText(bean.getAnswer_like_count() + "赞");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Shows the first upload as the picture when there is at least one; otherwise the view
            // is hidden. Setting visibility both ways keeps a recycled row from showing an old
            // picture.
            if (bean.getIduploadf() != null && bean.getIduploadf().size() > 0) {
                holder.getmIv().setVisibility(View.VISIBLE);
                Glide.with(context).load(bean.getIduploadf().get(0)).into(holder.getmIv());
            } else {
                holder.getmIv().setVisibility(View.GONE);
            }

            holder.getmRl().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // FLAG_ACTIVITY_SINGLE_TOP reuses ProblemDetailActivity if it is already on
                    // top of the task instead of stacking a second copy; the "id" extra carries
                    // the question id.
                    context.startActivity(new Intent(context, ProblemDetailActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).putExtra("id", bean.getId()));
                }
            });
        } else if (getItemViewType(i) == 2) {
            VideoHolder holder = (VideoHolder) viewHolder;
            try {
                holder.getmTitleTv().setText(new String(bean.getTitle().getBytes(), "utf-8"));
                holder.getmContentTv().setText(new String(bean.getApp_content().getBytes(), "utf-8"));
                holder.getmNameTv().setText(new String(bean.getUname().getBytes(), "utf-8"));
                holder.getmCountTv().setText(bean.getAnswer_count() + "条回答");
                holder.getmZanTv().setText(bean.getAnswer_like_count() + "赞");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // The video row uses the same first-upload rule, loading that upload as a still image
            // through Glide.
            if (bean.getIduploadf() != null && bean.getIduploadf().size() > 0) {
                holder.getmIv().setVisibility(View.VISIBLE);
                Glide.with(context).load(bean.getIduploadf().get(0)).into(holder.getmIv());
            } else {
                holder.getmIv().setVisibility(View.GONE);
            }
            holder.getmRl().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, ProblemDetailActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).putExtra("id", bean.getId()));
                }
            });
        } else if (getItemViewType(i) == 3) {
            // Only the most recent GIF holder is kept in this field; the tag set below is what
            // ties a later download result to the right row.
            holder3 = (GifHolder) viewHolder;
            try {
                holder3.getmTitleTv().setText(new String(bean.getTitle().getBytes(), "utf-8"));
                holder3.getmContentTv().setText(new String(bean.getApp_content().getBytes(), "utf-8"));
                holder3.getmNameTv().setText(new String(bean.getUname().getBytes(), "utf-8"));
                holder3.getmCountTv().setText(bean.getAnswer_count() + "条回答");
                holder3.getmZanTv().setText(bean.getAnswer_like_count() + "赞");
                // get(0) cannot fail here, because getItemViewType returns 3 only when the upload
                // list has exactly one entry.
                String url = bean.getIduploadf().get(0);
                // The placeholder is set first, so a recycled holder does not keep showing the
                // previous row's GIF while the lookup or download runs.
                holder3.getmIv().setImageResource(R.mipmap.dakahao);
                // The lookup key is the text after the last "/", e.g. ".../img/a.gif" gives
                // "a.gif"; a URL with no "/" gives lastIndexOf -1, so the whole URL is used. A
                // null result means no local copy, and the row starts a download.
                File f = UtilImags.getInstance().FileIsExit(context.getApplicationContext(), url.substring(url.lastIndexOf("/") + 1, url.length()));
                if (f == null) {
                    //传参tag
                    holder3.getmIv().setTag(url.substring(url.lastIndexOf("/") + 1, url.length()));
                    if (url.startsWith("w")) {
                        presenter.DownloadGif("http://" + url);
                    } else {
                        presenter.DownloadGif(url);
                    }
                } else {
                    // Clearing the tag means a download still pending for this holder's previous
                    // URL no longer matches it, so the cached image shown here is not replaced.
                    holder3.getmIv().setTag(null);
                    holder3.getmIv().setImageURI(Uri.fromFile(f));
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            holder3.getmRl().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, ProblemDetailActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).putExtra("id", bean.getId()));
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        //这里很关键, 根据数据流中的position判断实体类的类型, 根据类型进行分配
        if (date.get(position).getType_me().equals("img")) {
            if (date.get(position).getIduploadf() != null && date.get(position).getIduploadf().size() > 0) {
                if (date.get(position).getIduploadf().size() == 1 && date.get(position).getIduploadf().get(0).endsWith("gif")) {
                    return 3;
                } else {
                    return 1;
                }
            } else {
                return 1;
            }
        } else if (date.get(position).getType_me().equals("video")) {
            return 2;
        }
        return 1;
    }

    class ArticleHolder extends RecyclerView.ViewHolder {
        private TextView mTitleTv;
        private TextView mContentTv;
        private TextView mCountTv;
        private TextView mZanTv;
        private TextView mNameTv;
        private LinearLayout mRl;
        private ImageView mIv;

        public ArticleHolder(View view) {
            super(view);
            mTitleTv = view.findViewById(R.id.item_pfind_img_title);
            mContentTv = view.findViewById(R.id.item_pfind_img_content);
            mCountTv = view.findViewById(R.id.item_pfind_img_responsecount);
            mZanTv = view.findViewById(R.id.item_pfind_img_zancount);
            mNameTv = view.findViewById(R.id.item_pfind_img_uname);
            mRl = view.findViewById(R.id.item_pfind_img_rl);
            mIv = view.findViewById(R.id.item_pfind_img_iv);
        }

        public ImageView getmIv() {
            return mIv;
        }

        public TextView getmTitleTv() {
            return mTitleTv;
        }

        public LinearLayout getmRl() {
            return mRl;
        }

        public TextView getmNameTv() {
            return mNameTv;
        }

        public TextView getmZanTv() {
            return mZanTv;
        }

        public TextView getmContentTv() {
            return mContentTv;
        }

        public TextView getmCountTv() {
            return mCountTv;
        }
    }

    class VideoHolder extends RecyclerView.ViewHolder {
        private TextView mTitleTv;
        private TextView mContentTv;
        private TextView mCountTv;
        private TextView mZanTv;
        private TextView mNameTv;
        private LinearLayout mRl;
        private ImageView mIv;

        public VideoHolder(View view) {
            super(view);
            mTitleTv = view.findViewById(R.id.item_pfind_video_title);
            mContentTv = view.findViewById(R.id.item_pfind_video_content);
            mCountTv = view.findViewById(R.id.item_pfind_video_responsecount);
            mZanTv = view.findViewById(R.id.item_pfind_video_zancount);
            mNameTv = view.findViewById(R.id.item_pfind_video_uname);
            mRl = view.findViewById(R.id.item_pfind_video_rl);
            mIv = view.findViewById(R.id.item_pfind_video_iv);
        }

        public TextView getmTitleTv() {
            return mTitleTv;
        }

        public LinearLayout getmRl() {
            return mRl;
        }

        public ImageView getmIv() {
            return mIv;
        }

        public TextView getmNameTv() {
            return mNameTv;
        }

        public TextView getmZanTv() {
            return mZanTv;
        }

        public TextView getmContentTv() {
            return mContentTv;
        }

        public TextView getmCountTv() {
            return mCountTv;
        }
    }

    /**
     * Uses GifImageView so that setImageURI on a local .gif file plays the animation rather than a
     * single frame.
     */
    class GifHolder extends RecyclerView.ViewHolder {
        private TextView mTitleTv;
        private TextView mContentTv;
        private TextView mCountTv;
        private TextView mZanTv;
        private TextView mNameTv;
        private RelativeLayout mRl;
        private GifImageView mIv;

        public GifHolder(View view) {
            super(view);
            mTitleTv = view.findViewById(R.id.item_pfind_gif_title);
            mContentTv = view.findViewById(R.id.item_pfind_gif_content);
            mCountTv = view.findViewById(R.id.item_pfind_gif_responsecount);
            mZanTv = view.findViewById(R.id.item_pfind_gif_zancount);
            mNameTv = view.findViewById(R.id.item_pfind_gif_uname);
            mRl = view.findViewById(R.id.item_pfind_rl);
            mIv = view.findViewById(R.id.item_pfind_gif_iv);
        }

        public TextView getmTitleTv() {
            return mTitleTv;
        }

        public RelativeLayout getmRl() {
            return mRl;
        }

        public TextView getmNameTv() {
            return mNameTv;
        }

        public TextView getmZanTv() {
            return mZanTv;
        }

        public TextView getmContentTv() {
            return mContentTv;
        }

        public TextView getmCountTv() {
            return mCountTv;
        }

        public GifImageView getmIv() {
            return mIv;
        }

    }

    /**
     * Takes the file name after the last "/" of the downloaded path, e.g. ".../cache/a.gif" gives
     * "a.gif". This only matches if the saved file keeps the URL's last segment as its name.
     */
    @Override
    public void showDownloadedGif(String path) {
        /*如果三条数据，可能第一条和第二调调取了网络获取图片，
        这时如果在第一条显示之前第二条显示获取的图像则会出问题
        所以必须确保是当前一个，可以通过tag来做*/
        String name = path.substring(path.lastIndexOf("/") + 1, path.length());
        // Every registered holder whose tag equals the name gets the file, so two rows showing the
        // same GIF both update. Holders with another tag or a null tag are left alone.
        for (GifHolder h : gifHolders) {
            if (name.equals(h.getmIv().getTag())) {
                h.getmIv().setImageURI(Uri.fromFile(new File(path)));
            }
        }
    }

    @Override
    public void showError() {
    }
}
