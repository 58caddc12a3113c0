/*
 * Drives a RecyclerView of posts, choosing one of three row layouts for each item: image or text
 * article, video, or single GIF. getItemViewType picks the layout from the item's type_me and its
 * url list. onCreateViewHolder inflates the matching holder, and onBindViewHolder fills in its
 * text, counts, images and click targets. A GIF that is not already cached is fetched through a
 * GifPresenter, which calls back into showDownloadedGif; that method finds the waiting view by
 * comparing file names with view tags. Whether a delete interface was supplied decides how counts
 * look, whether downvotes show, and whether the delete icon appears.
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
import com.briterel.dakahao.bean.UserSpaceBean;
import com.briterel.dakahao.ui.activity.HomeDetailActivity;
import com.briterel.dakahao.ui.activity.HomeVideoActivity;
import com.briterel.dakahao.ui.activity.KfxDetailActivity;
import com.briterel.dakahao.ui.presenter.GifPresenter;
import com.briterel.dakahao.ui.view.UpLoadGifView;
import com.briterel.dakahao.utils.UtilImags;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

/**
 * Implements UpLoadGifView so the GifPresenter created in each constructor can report finished
 * downloads and errors back to this adapter.
 */
public  class UserSpaceAdapter extends ARecyclerBaseAdapter<RecyclerView.ViewHolder, UserSpaceBean.DataBean.MessageDataBean> implements UpLoadGifView {


    /**
     * The caller's list, also passed to the base adapter; getItemViewType and onBindViewHolder
     * both read it by position, so it must stay in step with the item count the base adapter
     * reports.
     */
    private  List<UserSpaceBean.DataBean.MessageDataBean> date = new ArrayList<>();
    private Context context;
    /**
     * Null and non-null pick between two display modes in every bind branch, not only whether
     * deletion works.
     */
    private MyDeleteInter inter;//删除接口
    /**
     * Passed on to the GifPresenter and to each HomePicGridAdapter created for multi-image rows.
     */
    private LifecycleProvider provider;
    private GifPresenter presenter;
    /**
     * Holds the most recently bound GIF holder; it is reassigned on each GIF bind and read only
     * inside that bind, so callbacks rely on gifHolders and view tags instead.
     */
    private GifHolder holder3;
    /**
     * Every GIF holder created by this adapter; showDownloadedGif checks each of them.
     */
    private List<GifHolder> gifHolders = new ArrayList<>();

    /**
     * Adapter without a delete interface: counts are shown as bare numbers, the downvote count is
     * shown, and the delete icon is hidden. The GifPresenter is created with this adapter as its
     * view, so finished downloads arrive in showDownloadedGif.
     */
    public UserSpaceAdapter(LifecycleProvider provider, Context context, List<UserSpaceBean.DataBean.MessageDataBean> dataBean) {
        super(context, dataBean);
        this.context = context;
        this.date = dataBean;
        this.provider=provider;
        presenter = new GifPresenter(provider,context,this);

    }


    /**
     * Owner-style adapter: counts get the suffixes "赞" and "评论" and lose their icons, the downvote
     * count is hidden, and the delete icon is shown and forwards to inter.delete.
     */
    public UserSpaceAdapter(LifecycleProvider provider, Context context, List<UserSpaceBean.DataBean.MessageDataBean> dataBean, MyDeleteInter inter) {
        super(context, dataBean);
        this.context = context;
        this.date = dataBean;
        this.provider=provider;
        this.inter=inter;
        presenter = new GifPresenter(provider,context,this);

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The view types follow getItemViewType: 1 is the image/article row, 2 the video row, 3
        // the GIF row.
        if (viewType == 1) {
            View view = View.inflate(context, R.layout.item_userspace_img, null);
            ArticleHolder articleHolder = new ArticleHolder(view);
            return articleHolder;
        } else if (viewType == 2) {
            View view = View.inflate(context, R.layout.item_userspace_video, null);
            VideoHolder videoHolder = new VideoHolder(view);
            return videoHolder;
        }else if (viewType == 3) {
            View view = View.inflate(context, R.layout.item_userspace_gif, null);
            GifHolder Holder = new GifHolder(view);
            // Registered so showDownloadedGif can reach it later; entries are only ever added, so
            // the list holds every GIF holder the RecyclerView has asked this adapter to create.
            gifHolders.add(Holder);
            return Holder;

        }
        // Not reached through getItemViewType, which returns only 1, 2 or 3.
        return null;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The index is copied into a final local so the delete listeners can pass it on; it is the
        // position at bind time, not looked up again on click.
        final UserSpaceBean.DataBean.MessageDataBean bean = date.get(i);
        final int position=i;

        if (getItemViewType(i) == 1) {
            final ArticleHolder holder = (ArticleHolder) viewHolder;

            try {
                // Giving the charset by name is what throws the checked
                // UnsupportedEncodingException caught below; Java requires every platform to
                // support UTF-8, so the catch is not expected to run.
                holder.getmTitleTv().setText(  new String(bean.getMessage_content().getBytes(), "utf-8"));
                // Without a delete interface the count is a bare number next to the layout's icon,
                // e.g. 12 likes shows "12"; with one it shows "12赞" and setCompoundDrawables with
                // nulls removes the icons.
                if(inter==null){
                    holder.getmZanTv().setText(""+bean.getLike_count()   );
                }else{
                    holder.getmZanTv().setText(bean.getLike_count()+"赞");
                    holder.getmZanTv().setCompoundDrawables(null,null,null,null);
                }
                // The downvote view is hidden in delete mode and otherwise shows the trample count
                // as a number.
                if(inter==null){
                    holder.getmZanDownTv().setText(""+bean.getTrample());
                }else{
                    holder.getmZanDownTv().setVisibility(View.GONE);
                }
                if(inter==null){
                    holder.getmPlTv().setText(""+bean.getComment_count());
                }else{
                    holder.getmPlTv().setText(bean.getComment_count()+"评论");
                    holder.getmPlTv().setCompoundDrawables(null,null,null,null);
                }

                // Visibility is set in both branches because a recycled holder keeps whatever
                // state its previous row left.
                if(inter==null){
                    holder.getmDeleteIv().setVisibility(View.GONE);

                }else{
                    holder.getmDeleteIv().
                            setVisibility(View.VISIBLE);
                }
                // Issue time is shown as the raw string from the bean, with no formatting.
                holder.getmTimeTv().setText(bean.getIssue_time());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Three cases: more than one url fills the grid through HomePicGridAdapter, exactly
            // one loads into the single ImageView with Glide, and a null or empty list hides both.
            if (bean.getUrl() != null && bean.getUrl().size() > 0) {
                if (bean.getUrl().size() > 1) {
                    holder.getmPicGrid().setVisibility(View.VISIBLE);
                    holder.getmIv().setVisibility(View.GONE);
                    holder.getmPicGrid().setAdapter(new HomePicGridAdapter(bean.getUrl(), bean.getMessage_id(), context, provider));
                } else {
                    holder.getmPicGrid().setVisibility(View.GONE);
                    holder.getmIv().setVisibility(View.VISIBLE);
                    String s=bean.getUrl().get(0);
                    Glide.with(context).load((s)).into(holder.getmIv());

                }

            } else {
                holder.getmPicGrid().setVisibility(View.GONE);
                holder.getmIv().setVisibility(View.GONE);
            }
            // Every tap target on an article row, apart from the delete icon, opens
            // HomeDetailActivity with the message id under "id".
            holder.getmPlTv().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, HomeDetailActivity.class).
                            putExtra("id", bean.getMessage_id()));
                }
            });

            holder.getmZanTv().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, HomeDetailActivity.class).
                            putExtra("id", bean.getMessage_id()));
                }
            });
            holder.getmZanDownTv().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, HomeDetailActivity.class).
                            putExtra("id", bean.getMessage_id()));
                }
            });
            holder.getmTimeTv().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, HomeDetailActivity.class).
                            putExtra("id", bean.getMessage_id()));
                }
            });
            holder.getmTitleTv().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, HomeDetailActivity.class).
                            putExtra("id", bean.getMessage_id()));
                }
            });
            holder.getmIv().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, HomeDetailActivity.class).
                            putExtra("id", bean.getMessage_id()));
                }
            });
            // The null check matters only for this listener; in non-delete mode the icon is
            // already hidden.
            holder.getmDeleteIv().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        if(inter!=null){
                            inter.delete(position,bean.getMessage_id());
                        }
                }
            });
        } else if (getItemViewType(i) == 2) {
            // Video rows fill in their counts and delete icon the same way as article rows; the
            // difference lies in the thumbnail and where taps lead.
            final VideoHolder holder = (VideoHolder) viewHolder;
            try {
                holder.getmTitleTv().setText(  new String(bean.getMessage_content().getBytes(), "utf-8"));

                if(inter==null){
                    holder.getmZanTv().setText(""+bean.getLike_count()   );
                }else{
                    holder.getmZanTv().setText(bean.getLike_count()+"赞");
                    holder.getmZanTv().setCompoundDrawables(null,null,null,null);
                }
                if(inter==null){
                    holder.getmZanDownTv().setText(""+bean.getTrample());
                }else{
                    holder.getmZanDownTv().setVisibility(View.GONE);
                }

                if(inter==null){
                    holder.getmPlTv().setText(""+bean.getComment_count());
                }else{
                    holder.getmPlTv().setText(bean.getComment_count()+"评论");
                    holder.getmPlTv().setCompoundDrawables(null,null,null,null);
                }

                if(inter==null){
                    holder.getmDeleteIv().setVisibility(View.GONE);

                }else{
                    holder.getmDeleteIv().
                            setVisibility(View.VISIBLE);
                }
                holder.getmTimeTv().setText(bean.getIssue_time());
                // The thumbnail is the first url; this requires the video bean to carry at least
                // one url, since get(0) on an empty list throws IndexOutOfBoundsException.
                Glide.with(context).load((bean.getUrl().get(0))).into(holder.getmVideoIv());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            holder.getmDeleteIv().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(inter!=null){
                        inter.delete(position,bean.getMessage_id());
                    }
                }
            });
            holder.getmPlTv().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rows with classify_id 6 open KfxDetailActivity through gotoKFX; every other
                    // video opens HomeVideoActivity with the message id.
                    if (bean.getClassify_id() == 6) {
                        gotoKFX(bean.getMessage_id());
                    } else {
                        context.startActivity(new Intent(context, HomeVideoActivity.class).
                                putExtra("id", bean.getMessage_id()));
                    }
                }
            });

            holder.getmZanTv().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bean.getClassify_id() == 6) {
                        gotoKFX(bean.getMessage_id());
                    } else {
                        context.startActivity(new Intent(context, HomeVideoActivity.class).
                                putExtra("id", bean.getMessage_id()));
                    }
                }
            });
            holder.getmZanDownTv().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bean.getClassify_id() == 6) {
                        gotoKFX(bean.getMessage_id());
                    } else {
                        context.startActivity(new Intent(context, HomeVideoActivity.class).
                                putExtra("id", bean.getMessage_id()));
                    }
                }
            });
            holder.getmTimeTv().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bean.getClassify_id() == 6) {
                        gotoKFX(bean.getMessage_id());
                    } else {
                        context.startActivity(new Intent(context, HomeVideoActivity.class).
                                putExtra("id", bean.getMessage_id()));
                    }
                }
            });
            holder.getmTitleTv().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bean.getClassify_id() == 6) {
                        gotoKFX(bean.getMessage_id());
                    } else {
                        context.startActivity(new Intent(context, HomeVideoActivity.class).
                                putExtra("id", bean.getMessage_id()));
                    }
                }
            });
            // The pause icon over the thumbnail is the tap target for playback; the thumbnail
            // ImageView itself gets no listener here.
            holder.getmPauseIv().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bean.getClassify_id() == 6) {
                        gotoKFX(bean.getMessage_id());
                    } else {
                        context.startActivity(new Intent(context, HomeVideoActivity.class).
                                putExtra("id", bean.getMessage_id()));
                    }
                }
            });
        }else if(getItemViewType(i) == 3) {
            // The GIF row keeps the delete-mode display rules of the other two row types, then
            // handles its image through the local cache or a download.
            holder3 = (GifHolder) viewHolder;
            try {
                holder3.getmTitleTv().setText(  new String(bean.getMessage_content().getBytes(), "utf-8"));

                if(inter==null){
                    holder3.getmZanTv().setText(""+bean.getLike_count()   );
                }else{
                    holder3.getmZanTv().setText(bean.getLike_count()+"赞");
                    holder3.getmZanTv().setCompoundDrawables(null,null,null,null);
                }
                if(inter==null){
                    holder3.getmZanDownTv().setText(""+bean.getTrample());
                }else{
                    holder3.getmZanDownTv().setVisibility(View.GONE);
                }
                if(inter==null){
                    holder3.getmPlTv().setText(""+bean.getComment_count());
                }else{
                    holder3.getmPlTv().setText(bean.getComment_count()+"评论");
                    holder3.getmPlTv().setCompoundDrawables(null,null,null,null);
                }

                if(inter==null){
                    holder3.getmDeleteIv().setVisibility(View.GONE);

                }else{
                    holder3.getmDeleteIv().
                            setVisibility(View.VISIBLE);
                }
                holder3.getmTimeTv().setText(bean.getIssue_time());

                // getItemViewType returns 3 only when the url list has exactly one entry ending in
                // "gif", so get(0) is within range here.
                String url=bean.getUrl().get(0);
                // The placeholder goes in first so a recycled view never keeps showing the
                // previous row's GIF while this one is looked up or downloaded.
                holder3.getmIv().setImageResource(R.mipmap.dakahao);
                //本地已缓存则直接显示，否则下载
                File file = UtilImags.getInstance().FileIsExit(context
                        .getApplicationContext(),url.substring(url.lastIndexOf("/") + 1, url.length()));
                if(file==null){
                    // The tag records which file this view is waiting for; showDownloadedGif compares
                    // against it before swapping in the downloaded image.
                    holder3.getmIv().setTag(url.substring(url.lastIndexOf("/") + 1, url.length()) );
                    if(url.startsWith("w")){
                        presenter.DownloadGif("http://"+url);
                    }else{
                        presenter.DownloadGif(url);
                    }

                }else{
                    // Clearing the tag stops a download still pending for an earlier row bound to
                    // this view from replacing the cached image, because a null tag never equals a
                    // file name in showDownloadedGif.
                    holder3.getmIv().setTag(null);
                    holder3.getmIv().setImageURI(Uri.fromFile(file));
                }


            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // As with article rows, every GIF tap target apart from delete opens
            // HomeDetailActivity with the message id.
            holder3.getmTitleTv().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, HomeDetailActivity.class).
                            putExtra("id", bean.getMessage_id()));
                }
            });
            holder3.getmPlTv().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, HomeDetailActivity.class).
                            putExtra("id", bean.getMessage_id()));
                }
            });
            holder3.getmZanTv().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, HomeDetailActivity.class).
                            putExtra("id", bean.getMessage_id()));
                }
            });
            holder3.getmZanDownTv().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, HomeDetailActivity.class).
                            putExtra("id", bean.getMessage_id()));
                }
            });

            holder3.getmTimeTv().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, HomeDetailActivity.class).
                            putExtra("id", bean.getMessage_id()));
                }
            });
            holder3.getmIv().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, HomeDetailActivity.class).
                            putExtra("id", bean.getMessage_id()));
                }
            });
            // Forwards the bind-time position and message id; removing the item from the list is
            // left to the listener.
            holder3.getmDeleteIv().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        if(inter!=null){
                            inter.delete(position,bean.getMessage_id());
                        }
                }
            });


        }
    }

    /**
     * KfxDetailActivity receives its id as a list of strings, so a single id is wrapped, e.g. 42
     * becomes ["42"]; SINGLE_TOP reuses an instance already on top of the task, and NEEDSLIDE is
     * always false from here.
     */
    private void gotoKFX(int id) {
        ArrayList<String> listId = new ArrayList<>();
        listId.add(String.valueOf(id));
        context.startActivity(new Intent(context, KfxDetailActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .putExtra("id", listId)
                .putExtra("NEEDSLIDE", false));
    }


    @Override
    public int getItemViewType(int position) {

        // Decision order: "img" with exactly one url ending in "gif" gives 3, e.g. ["a.gif"];
        // "img" with several urls, none, or one non-GIF url gives 1, e.g. ["a.gif","b.jpg"];
        // "video" gives 2; any other type gives 1. type_me must not be null, since equals is
        // called on it.
        if (date.get(position).getType_me().equals("img")) {

            if(date.get(position).getUrl() != null&& date.get(position).getUrl().size() > 0){
                if(date.get(position).getUrl().size() == 1){
                    // The suffix test is case-sensitive, so "a.GIF" is treated as a plain image
                    // and gets type 1.
                    if(date.get(position).getUrl().get(0).endsWith("gif")){
                        return 3;
                    }else{
                        return 1;
                    }
                }else{
                    return 1;
                }
            }else{
                return 1;
            }

        } else if (date.get(position).getType_me().equals("video")) {
            return 2;
        }
        return 1;
    }

    /**
     * Callback from GifPresenter with the local path of a downloaded GIF. The file name after the
     * last "/" must equal the tag set during binding, e.g. ".../abc.gif" matches tag "abc.gif".
     * Every GIF holder created by this adapter is checked against the tag.
     */
    @Override
    public void showDownloadedGif(String s) {

        String name = s.substring(s.lastIndexOf("/")+1,s.length());
        // Every GIF holder ever created is scanned, including ones now bound to other rows; only
        // views whose tag still equals this file name are updated, and if two visible rows wait
        // for the same name, both get the image.
        for (GifHolder h : gifHolders) {
            if (name.equals(h.getmIv().getTag()))
            h.getmIv().setImageURI(Uri.fromFile(new File(s)));
        }
    }

    /**
     * A failed download leaves the placeholder image that was set during binding.
     */
    @Override
    public void showError() {

    }

    /**
     * Row for a post with a single GIF; its image view is a GifImageView from
     * android-gif-drawable, and both cached and downloaded files are shown in it through
     * setImageURI.
     */
    class GifHolder extends RecyclerView.ViewHolder{
        private TextView mTitleTv;
        private TextView mZanTv;
        private TextView mPlTv;
        /**
         * Also carries the tag naming the file this row is waiting for, which binding sets and
         * showDownloadedGif reads.
         */
        private GifImageView mIv;
        private ImageView mDeleteIv;
        private TextView mZanDownTv;
        private TextView mTimeTv;

        public GifHolder(View itemView) {
            super(itemView);
            mTitleTv = itemView.findViewById(R.id.userspace_gifitem_title);
            mZanTv = itemView.findViewById(R.id.userspace_gifitem_zan);
            mPlTv = itemView.findViewById(R.id.userspace_gifitem_pl);
            mIv = itemView.findViewById(R.id.userspace_gifitem_iv);
            mDeleteIv = itemView.findViewById(R.id.userspace_gifitem_delete);
            mZanDownTv=itemView.findViewById(R.id.userspace_gifitem_zandown);
            mTimeTv=itemView.findViewById(R.id.userspace_gifitem_time);
        }

        public ImageView getmDeleteIv() {
            return mDeleteIv;
        }

        public TextView getmTitleTv() {
            return mTitleTv;
        }

        public GifImageView getmIv() {
            return mIv;
        }

        public TextView getmTimeTv() {
            return mTimeTv;
        }

        public TextView getmZanDownTv() {
            return mZanDownTv;
        }

        public TextView getmPlTv() {
            return mPlTv;
        }

        public TextView getmZanTv() {
            return mZanTv;
        }
    }

    /**
     * Row for image posts and for any item that is neither GIF nor video: title, counts, time,
     * delete icon, and either a picture grid or a single image.
     */
    class ArticleHolder extends RecyclerView.ViewHolder {


        private TextView mTitleTv;
        private TextView mZanTv;
        private TextView mPlTv;
        /**
         * Shown only when the post has more than one url; binding gives it a fresh
         * HomePicGridAdapter each time.
         */
        private GridView mPicGrid;
        private ImageView mIv;
        private ImageView mDeleteIv;
        private TextView mZanDownTv;
        private TextView mTimeTv;
        private LinearLayout mLL;

        public ArticleHolder(View itemView) {
            super(itemView);
            mTitleTv = itemView.findViewById(R.id.userspace_imgitem_title);
            mZanTv = itemView.findViewById(R.id.userspace_imgitem_zan);
            mPlTv = itemView.findViewById(R.id.userspace_imgitem_pl);
            mPicGrid = itemView.findViewById(R.id.userspace_imgitem_gird);
            mIv = itemView.findViewById(R.id.userspace_imgitem_iv);
            mDeleteIv = itemView.findViewById(R.id.userspace_imgitem_delete);
            mZanDownTv=itemView.findViewById(R.id.userspace_imgitem_zandown);
            mTimeTv=itemView.findViewById(R.id.userspace_imgitem_time);
        }

        public ImageView getmDeleteIv() {
            return mDeleteIv;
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

        public TextView getmZanDownTv() {
            return mZanDownTv;
        }

        public TextView getmPlTv() {
            return mPlTv;
        }

        public TextView getmZanTv() {
            return mZanTv;
        }

        public TextView getmTimeTv() {
            return mTimeTv;
        }
    }

    /**
     * Row for video posts: a Glide-loaded thumbnail from the first url, with a pause icon over it
     * that acts as the tap target.
     */
    class VideoHolder extends RecyclerView.ViewHolder {

        private TextView mTitleTv;
        private TextView mZanTv;
        private TextView mPlTv;
        private ImageView mVideoIv;
        private ImageView mPauseIv;
        private ImageView mDeleteIv;
        private TextView mZanDownTv;
        private TextView mTimeTv;

        public VideoHolder(View itemView) {
            super(itemView);
            mTitleTv=itemView.findViewById(R.id.userspace_videoitem_title);
            mZanTv=itemView.findViewById(R.id.userspace_videoitem_zan);
            mPlTv=itemView.findViewById(R.id.userspace_videoitem_pl);
            mZanDownTv=itemView.findViewById(R.id.userspace_videoitem_zandown);
            mTimeTv=itemView.findViewById(R.id.userspace_videoitem_time);
            mVideoIv=itemView.findViewById(R.id.userspace_videoitem_iv);
            mPauseIv=itemView.findViewById(R.id.userspace_videoitem_pause);
            mDeleteIv=itemView.findViewById(R.id.userspace_videoitem_delete);
        }

        public ImageView getmDeleteIv() {
            return mDeleteIv;
        }

        public ImageView getmPauseIv() {
            return mPauseIv;
        }

        public TextView getmTitleTv() {
            return mTitleTv;
        }

        public ImageView getmVideoIv() {
            return mVideoIv;
        }

        public TextView getmTimeTv() {
            return mTimeTv;
        }

        public TextView getmZanDownTv() {
            return mZanDownTv;
        }

        public TextView getmPlTv() {
            return mPlTv;
        }

        public TextView getmZanTv() {
            return mZanTv;
        }
    }
    /**
     * Callback through which the host handles deletion; onBindViewHolder calls it only when it was
     * passed to the constructor.
     */
    public interface MyDeleteInter{
        /**
         * Receives the adapter position captured at bind time and the item's message id.
         */
        public void delete(int position,int mssageId);
    }
}
