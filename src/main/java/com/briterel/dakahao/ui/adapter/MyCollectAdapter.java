/*
 * Shows the user's collected items in one RecyclerView, reading beans by position from the
 * constructor's list. getItemViewType sorts each bean by type_me and its url list,
 * onCreateViewHolder inflates the matching row, and onBindViewHolder fills it. Delete taps go to
 * MyCollectInter, and other taps open HomeDetailActivity or HomeVideoActivity. A GIF row first
 * looks for a cached file through UtilImags and otherwise asks the GifPresenter to download it.
 * View tags and the gifHolders set are the state shared between binding and the later download
 * callback.
 */
package com.briterel.dakahao.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.briterel.dakahao.R;
import com.briterel.dakahao.bean.MyCollectBean;
import com.briterel.dakahao.ui.activity.HomeDetailActivity;
import com.briterel.dakahao.ui.activity.HomeVideoActivity;
import com.briterel.dakahao.ui.presenter.GifPresenter;
import com.briterel.dakahao.ui.view.UpLoadGifView;
import com.briterel.dakahao.utils.UtilImags;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import pl.droidsonroids.gif.GifImageView;

/**
 * Collected items use three layouts chosen by getItemViewType: 1 article, 2 video, 3 single GIF.
 * As an UpLoadGifView, this adapter receives the presenter's GIF download results in showDownloadedGif.
 */
public class MyCollectAdapter extends ARecyclerBaseAdapter<RecyclerView.ViewHolder, MyCollectBean.DataBean> implements UpLoadGifView {
    private Context context;
    private List<MyCollectBean.DataBean> date;
    /**
     * Passed to the GifPresenter and to every HomePicGridAdapter built for multi-image articles.
     */
    private LifecycleProvider provider;
    /**
     * Receives the message id and adapter position when any row's delete icon is tapped.
     */
    private MyCollectInter inter;
    /**
     * Created once in the constructor with this adapter as its view, so downloads it finishes are
     * reported to showDownloadedGif.
     */
    private GifPresenter presenter;
    /**
     * Holds only the most recently bound GIF holder.
     */
    private GifHolder gifHolder;
    /**
     * Every GIF holder bound so far. showDownloadedGif checks each finished download against their views.
     */
    private final Set<GifHolder> gifHolders = new HashSet<>();

    public MyCollectAdapter(LifecycleProvider provider, Context context, List<MyCollectBean.DataBean> date
            , MyCollectInter inter) {
        super(context, date);
        this.context = context;
        this.date = date;
        this.inter = inter;
        this.provider = provider;
        presenter = new GifPresenter(provider, context, this);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // getItemViewType only returns 1, 2 or 3, so one of these branches supplies the holder;
        // the trailing null is reached only for any other type.
        if (viewType == 1) {//文章
            view = View.inflate(context, R.layout.item_mycollect_img, null);
            return new ArticleHolder(view);
        } else if (viewType == 2) {//视频
            view = View.inflate(context, R.layout.item_mycollect_video, null);
            return new VideoHolder(view);
        } else if (viewType == 3) {//gif
            view = View.inflate(context, R.layout.item_mycollect_gif, null);
            return new GifHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MyCollectBean.DataBean bean = date.get(position);
        // The type is recomputed from the same bean, so the branch matches the holder class
        // created for this position as long as the list has not changed in between.
        if (getItemViewType(position) == 1) {//文章
            ArticleHolder articleHolder = (ArticleHolder) holder;
            try {
                // The try covers only the text fields, because the String(byte[], String)
                // constructor declares UnsupportedEncodingException; if it were thrown, the
                // remaining setters would be skipped.
                articleHolder.getmTitleTv().setText(new String(bean.getMessage_content().getBytes(), "utf-8"));
                articleHolder.getmUNameTv().setText(new String(bean.getUname().getBytes(), "utf-8"));
                // Example: a comment count of 5 shows "5条评论".
                articleHolder.getmPlTv().setText(bean.getComment_count() + "条评论");

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // The picture area depends on the url count. No urls hides both the grid and the
            // single image, one url shows the single ImageView, and two or more show the grid.
            // Each branch sets both visibilities so a recycled row does not keep the previous
            // item's layout.
            if (bean.getUrl() != null && bean.getUrl().size() > 0) {
                if (bean.getUrl().size() > 1) {
                    articleHolder.getmPicGrid().setVisibility(View.VISIBLE);
                    articleHolder.getmIv().setVisibility(View.GONE);
                    // A new HomePicGridAdapter is built on every bind from the url list, message
                    // id, context and provider.
                    articleHolder.getmPicGrid().setAdapter(new HomePicGridAdapter(bean.getUrl(), bean.getMessage_id(), context, provider));
                } else {
                    articleHolder.getmPicGrid().setVisibility(View.GONE);
                    articleHolder.getmIv().setVisibility(View.VISIBLE);
                    String url = bean.getUrl().get(0);
                    if (url.startsWith("w")) {
                        Glide.with(context).load("http://" + url).into(articleHolder.getmIv());
                    } else {
                        Glide.with(context).load(url).into(articleHolder.getmIv());
                    }
                }
            } else {
                articleHolder.getmPicGrid().setVisibility(View.GONE);
                articleHolder.getmIv().setVisibility(View.GONE);
            }

            articleHolder.getmDeleteIv().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            articleHolder.getmDeleteIv().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //删除
                    inter.deleteOne(bean.getMessage_id(), position);
                }
            });
            // Tapping the user name, the comment count or the single image opens
            // HomeDetailActivity with the message id under the extra "id".
            articleHolder.getmUNameTv().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //详情
                    context.startActivity(new Intent(context, HomeDetailActivity.class).putExtra("id", bean.getMessage_id()));
                }
            });
            articleHolder.getmPlTv().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //详情
                    context.startActivity(new Intent(context, HomeDetailActivity.class).putExtra("id", bean.getMessage_id()));
                }
            });
            articleHolder.getmIv().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //详情
                    context.startActivity(new Intent(context, HomeDetailActivity.class).putExtra("id", bean.getMessage_id()));
                }
            });
        } else if (getItemViewType(position) == 2) {//视频
            VideoHolder videoHolder = (VideoHolder) holder;

            try {
                videoHolder.getmTitleTv().setText(new String(bean.getMessage_content().getBytes(), "utf-8"));
                videoHolder.getmUNameTv().setText(new String(bean.getUname().getBytes(), "utf-8"));
                videoHolder.getmPlTv().setText(bean.getComment_count() + "条评论");
                // The video cover is loaded from the first url exactly as given, without the "w"
                // prefixing used for article and GIF images.
                Glide.with(context).load(bean.getUrl().get(0)).into(videoHolder.getmVideoIv());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            videoHolder.getmDeleteIv().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    inter.deleteOne(bean.getMessage_id(), position);
                }
            });
            videoHolder.getmDeleteIv().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    inter.deleteOne(bean.getMessage_id(), position);
                    //删除
                }
            });
            // Name, comment count, title and pause icon all open HomeVideoActivity with the
            // message id as "id".
            videoHolder.getmUNameTv().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //详情
                    context.startActivity(new Intent(context, HomeVideoActivity.class).putExtra("id", bean.getMessage_id()));
                }
            });
            videoHolder.getmPlTv().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //详情
                    context.startActivity(new Intent(context, HomeVideoActivity.class).putExtra("id", bean.getMessage_id()));
                }
            });
            videoHolder.getmTitleTv().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //详情
                    context.startActivity(new Intent(context, HomeVideoActivity.class).putExtra("id", bean.getMessage_id()));
                }
            });
            videoHolder.getmPauseIv().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //详情
                    context.startActivity(new Intent(context, HomeVideoActivity.class).putExtra("id", bean.getMessage_id()));
                }
            });
        }else if (getItemViewType(position)==3){
            // This overwrites the shared field. The holder is also kept in gifHolders, so a download
            // is shown in whichever bound view's tag matches its file name.
            gifHolder = (GifHolder) holder;
            // Re-binding the same holder adds no second entry to the HashSet, and holders are only
            // reused for GIF rows, so the set's size stays bounded by how many GifHolders the
            // RecyclerView creates.
            gifHolders.add(gifHolder);
            try {
                gifHolder.getmTitleTv().setText(new String(bean.getMessage_content().getBytes(),"utf-8"));
                gifHolder.getmUNameTv().setText(new String(bean.getUname().getBytes(),"utf-8"));
                gifHolder.getmPlTv().setText(bean.getComment_count()+"条评论");
                // Only the first url is needed, since getItemViewType gives type 3 only to beans
                // with exactly one url ending in "gif".
                String url = bean.getUrl().get(0);
                // The placeholder is set before the cache lookup so a recycled view never shows
                // the previous row's GIF while this one is loaded or pending.
                gifHolder.getmIv().setImageResource(R.mipmap.dakahao);
                // Use the cached file if present, otherwise download it and tag the view with the file name
                File file = UtilImags.getInstance().FileIsExit(context.getApplicationContext(), url.substring(url.lastIndexOf("/") + 1, url.length()));
                if (file==null){
                    // The tag is the file name after the last "/". For example, "pics/2/abc.gif"
                    // gives "abc.gif", and a url without any "/" is used whole. showDownloadedGif
                    // compares against this tag.
                    gifHolder.getmIv().setTag(url.substring(url.lastIndexOf("/") + 1, url.length()));
                    // The prefix rule matches the article images; the tag still holds the bare
                    // file name, so the prefix does not affect matching in showDownloadedGif.
                    if (url.startsWith("w")){
                        presenter.DownloadGif("http://"+url);
                    }else {
                        presenter.DownloadGif(url);
                    }
                }else {
                    // Clearing the tag keeps a still-pending download for this view's previous row
                    // from overwriting the cached image now shown, since a null tag never equals a
                    // file name.
                    gifHolder.getmIv().setTag(null);
                    // Uri.fromFile gives a file URI that the GifImageView decodes itself, without
                    // Glide.
                    gifHolder.getmIv().setImageURI(Uri.fromFile(file));
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // The GIF row's delete, name, count and image taps mirror the article row; the image
            // and text open HomeDetailActivity, not the video screen.
            gifHolder.getmDeleteIv().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    inter.deleteOne(bean.getMessage_id(),position);
                }
            });
            gifHolder.getmUNameTv().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, HomeDetailActivity.class).putExtra("id",bean.getMessage_id()));
                }
            });
            gifHolder.getmPlTv().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, HomeDetailActivity.class).putExtra("id",bean.getMessage_id()));
                }
            });
            gifHolder.getmIv().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, HomeDetailActivity.class).putExtra("id",bean.getMessage_id()));
                }
            });
        }
    }

    /**
     * Classifies by type_me. "video" gives 2, and "img" with exactly one url ending in "gif" gives
     * 3. Every other "img" bean (no urls, several urls, or one non-gif url) and any other type_me
     * give 1. Example: "img" with urls [".../a.gif"] gives 3, but [".../a.gif", ".../b.gif"] gives
     * 1 and is shown as an article grid.
     */
    @Override
    public int getItemViewType(int position) {
        if (date.get(position).getType_me().equals("img")) {
            if (date.get(position).getUrl() != null && date.get(position).getUrl().size() > 0) {
                if (date.get(position).getUrl().size()==1&&date.get(position).getUrl().get(0).endsWith("gif")){
                    return 3;
                }
                return 1;
            } else {
                return 1;
            }
        } else if (date.get(position).getType_me().equals("video")) {
            return 2;
        } else {
            return 1;
        }
    }

    /**
     * Download failures are ignored, so the placeholder set in onBindViewHolder stays in the view.
     */
    @Override
    public void showError() {

    }

    @Override
    public void showDownloadedGif(String path) {
        // The image is set on each bound GIF view whose tag equals the downloaded file's name,
        // e.g. "/cache/abc.gif" gives "abc.gif". Downloads matching no view are dropped here.
        String name = path.substring(path.lastIndexOf("/")+1,path.length());
        // Several holders can match when the same file name is pending in more than one bound
        // view, and each of them gets the image.
        for (GifHolder h : gifHolders) {
            if (name.equals(h.getmIv().getTag())){
                h.getmIv().setImageURI(Uri.fromFile(new File(path)));
            }
        }
    }

    /**
     * Holds the views of item_mycollect_img; the grid and the single image share the picture area,
     * and onBindViewHolder toggles between them.
     */
    class ArticleHolder extends RecyclerView.ViewHolder {
        private TextView mTitleTv;
        private TextView mUNameTv;
        private TextView mPlTv;
        private GridView mPicGrid;
        private ImageView mIv;
        private LinearLayout mLL;
        private ImageView mDeleteIv;

        public ArticleHolder(View view) {
            super(view);
            mTitleTv = view.findViewById(R.id.mycollect_imgitem_title);
            mUNameTv = view.findViewById(R.id.mycollect_imgitem_uname);
            mPlTv = view.findViewById(R.id.mycollect_imgitem_pl);
            mPicGrid = view.findViewById(R.id.mycollect_imgitem_gird);
            mIv = view.findViewById(R.id.mycollect_imgitem_iv);
            mDeleteIv = view.findViewById(R.id.mycollect_imgitem_delete);
        }

        public TextView getmTitleTv() {
            return mTitleTv;
        }

        public ImageView getmIv() {
            return mIv;
        }

        public GridView getmPicGrid() {
            return mPicGrid;
        }

        public TextView getmPlTv() {
            return mPlTv;
        }

        public TextView getmUNameTv() {
            return mUNameTv;
        }

        public ImageView getmDeleteIv() {
            return mDeleteIv;
        }
    }

    /**
     * Holds the views of item_mycollect_video; mVideoIv shows the cover, and mPauseIv opens the
     * video screen like the title does.
     */
    class VideoHolder extends RecyclerView.ViewHolder {
        private TextView mTitleTv;
        private TextView mUNameTv;
        private TextView mPlTv;
        private ImageView mDeleteIv;
        private ImageView mVideoIv;
        private ImageView mPauseIv;

        public VideoHolder(View view) {
            super(view);
            mTitleTv = view.findViewById(R.id.mycollect_videoitem_title);
            mUNameTv = view.findViewById(R.id.mycollect_videoitem_uname);
            mPlTv = view.findViewById(R.id.mycollect_videoitem_pl);
            mDeleteIv = view.findViewById(R.id.mycollect_videoitem_delete);
            mVideoIv = view.findViewById(R.id.mycollect_videoitem_iv);
            mPauseIv = view.findViewById(R.id.mycollect_videoitem_pause);

        }

        public ImageView getmPauseIv() {
            return mPauseIv;
        }

        public TextView getmTitleTv() {
            return mTitleTv;
        }

        public TextView getmUNameTv() {
            return mUNameTv;
        }

        public TextView getmPlTv() {
            return mPlTv;
        }

        public ImageView getmDeleteIv() {
            return mDeleteIv;
        }

        public ImageView getmVideoIv() {
            return mVideoIv;
        }
    }
    /**
     * Holds the views of item_mycollect_gif; mIv is a GifImageView so a GIF file set through
     * setImageURI can be played, and its tag carries the pending file name.
     */
    class GifHolder extends RecyclerView.ViewHolder {
        private TextView mTitleTv;
        private TextView mUNameTv;
        private TextView mPlTv;
        private GifImageView mIv;
        private ImageView mDeleteIv;

        public GifHolder(View view)
        {
            super(view);
            mTitleTv= view.findViewById(R.id.mycollect_gifitem_title);
            mUNameTv= view.findViewById(R.id.mycollect_gifitem_uname);
            mPlTv= view.findViewById(R.id.mycollect_gifitem_pl);
            mIv= view.findViewById(R.id.mycollect_gifitem_iv);
            mDeleteIv= view.findViewById(R.id.mycollect_gifitem_delete);
        }

        public TextView getmTitleTv() {
            return mTitleTv;
        }

        public ImageView getmDeleteIv() {
            return mDeleteIv;
        }

        public GifImageView getmIv() {
            return mIv;
        }

        public TextView getmPlTv() {
            return mPlTv;
        }

        public TextView getmUNameTv() {
            return mUNameTv;
        }

    }

    /**
     * deleteOne receives the message id and the adapter position captured when that row was bound.
     */
    public interface MyCollectInter {//删除回调
        void deleteOne(int id, int pos);
    }
}
