/*
 * Renders a home feed list in which each entry becomes either a static-picture row or a GIF row,
 * chosen by whether its first URL ends with "gif". getItemViewType picks the type,
 * onCreateViewHolder inflates the matching layout and records every GIF holder it builds, and
 * onBindViewHolder fills texts, avatar, picture and click targets. For GIF rows a locally cached
 * file is shown at once; otherwise a placeholder is set, the image view is tagged with the
 * expected file name and GifPresenter starts a download. Its callback, showDownloadedGif, then
 * scans the recorded GIF holders and fills those whose tag still matches.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.briterel.dakahao.R;
import com.briterel.dakahao.bean.HomeListBean;
import com.briterel.dakahao.extra.utils.ViewUtils;
import com.briterel.dakahao.ui.activity.HomeTJDetailActivity;
import com.briterel.dakahao.ui.activity.UserSpaceActivity;
import com.briterel.dakahao.ui.presenter.GifPresenter;
import com.briterel.dakahao.ui.view.UpLoadGifView;
import com.briterel.dakahao.utils.UtilImags;
import com.briterel.dakahao.views.CircleImageView;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * Also acts as the presenter's view, so download results for GIF rows arrive back in this adapter
 * rather than in the hosting screen.
 */
public class HomeItemTJAdapter extends ARecyclerBaseAdapter<RecyclerView.ViewHolder,HomeListBean.DataBean> implements UpLoadGifView{

    private Context context;
    /**
     * Holds the list reference given to the constructor; getItemViewType and onBindViewHolder
     * index it by adapter position, so it must stay in step with what the base class reports as
     * the item count.
     */
    private List<HomeListBean.DataBean> date;
    private GifPresenter presenter;
    private TjGifHolder holder2;
    /**
     * Grows by one each time a GIF holder is created and nothing here removes entries, so it lists
     * every GIF row view this adapter has inflated, bound or recycled.
     */
    private List<TjGifHolder> gifHolders = new ArrayList<>();

    /**
     * The lifecycle provider is only passed on to the presenter; the adapter itself does not use
     * it.
     */
    public HomeItemTJAdapter(LifecycleProvider provider, Context mcontext, List<HomeListBean.DataBean> datas) {
        super(mcontext, datas);
        context=mcontext;
        date=datas;
        // The adapter passes itself as the view, so finished downloads come back through
        // showDownloadedGif and failures through showError.
        presenter=new GifPresenter(provider,mcontext,(UpLoadGifView)this);
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The numbers match getItemViewType: 1 for plain rows, 2 for GIF rows; any other value
        // falls through to the null return.
        if(viewType==1){
            // Inflating with a null root means the layout's own root layout params are not
            // resolved against the RecyclerView parent.
            View view = View.inflate(context, R.layout.item_homelist_tj,null);
            return new TjHolder(view);
        }else if(viewType==2){
            View view = View.inflate(context, R.layout.item_homelist_tj_gif,null);
            TjGifHolder gifHolder = new TjGifHolder(view);
            // Registering at creation, not at bind time, keeps one entry per holder; a recycled
            // holder is rebound later with a new tag, so the list never needs updating.
            gifHolders.add(gifHolder);
            return gifHolder;
        }
        return null;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Final so the click listeners below capture this position's entry; each rebind replaces
        // the listeners, so a recycled row never opens the previous entry.
        final HomeListBean.DataBean bean = date.get(position);
        if(getItemViewType(position)==1){
            TjHolder holder1= (TjHolder) viewHolder;
            try {
                // The title is encoded with the platform default charset and decoded as UTF-8; if
                // the charset name were rejected, the catch would skip every later step of this
                // row, the click listeners included.
                holder1.getmTitleTv().setText(new String(bean.getTitle().getBytes(),"utf-8"));
                // Appending an empty string turns the comment value into a String, so setText
                // treats it as text whatever type the getter returns.
                holder1.getmCommentTv().setText(bean.getComment()+"");
                holder1.getTj_item_type().setText(bean.getName());
                Glide.with(context)
                        .load(bean.getHeadimg())
                        .into(holder1.getTj_item_usericon());
                holder1.getTj_item_username().setText(bean.getUname());
                // Only the first URL is shown as the picture; the count label carries how many
                // there are.
                if(bean.getUrl()!=null&&bean.getUrl().size()>0){
                    String url= bean.getUrl().get(0);
                    if(url.startsWith("w")){
                        Glide.with(context)
                                .load("http://"+url)
                                .into(holder1.getmQtImg());
                    }else{
                        Glide.with(context)
                                .load(url)
                                .into(holder1.getmQtImg());
                    }
                    // The count is followed by the character 图, so a count of 3 displays as "3图".
                    holder1.getTv_count().setText(bean.getCount()+"图");
                    holder1.getTv_count().setVisibility(View.VISIBLE);
                    // Resizing runs only when a picture is loaded; rows without one keep the
                    // layout's default size.
                    ViewUtils.reSizeRelativeLayoutWithParent(context,holder1.rl_parent,holder1.mQtImg);
                }else{
                    // The zero count is written even though the label is hidden, so a recycled row
                    // carries no stale number.
                    holder1.getTv_count().setText(String.valueOf(0));
                    holder1.getTv_count().setVisibility(View.INVISIBLE);
                    // Loading a null model through Glide clears the image view, so a recycled
                    // holder does not keep the previous entry's picture.
                    Glide.with(context)
                            .load((String) null)
                            .into(holder1.getmQtImg());
                }

                // The row area and the comment count both open the detail screen with the entry
                // id; FLAG_ACTIVITY_SINGLE_TOP avoids stacking a second copy if that screen is
                // already on top.
                holder1.getmQtLL().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.startActivity(new Intent(context, HomeTJDetailActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).putExtra("id",bean.getId()));
                    }
                });
                holder1.getmCommentTv().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.startActivity(new Intent(context, HomeTJDetailActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).putExtra("id",bean.getId()));
                    }
                });
                holder1.getmCommentTv().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.startActivity(new Intent(context, HomeTJDetailActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).putExtra("id",bean.getId()));
                    }
                });
                // The username and avatar open the author's space, passing the user id instead of
                // the entry id.
                holder1.getTj_item_username().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.startActivity(new Intent(context, UserSpaceActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).putExtra("id",bean.getUser_id()));
                    }
                });
                holder1.getTj_item_usericon().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.startActivity(new Intent(context, UserSpaceActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).putExtra("id",bean.getUser_id()));
                    }
                });


            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        }else if(getItemViewType(position)==2){
            // Overwritten on every GIF bind, so it always points at the most recently bound GIF
            // row.
            holder2= (TjGifHolder) viewHolder;
            try {
                // Only these text and avatar steps are inside the try, so a failure here still
                // lets the count, picture and listeners below be set.
                holder2.getmTitleTv().setText(new String(bean.getTitle().getBytes(),"utf-8"));
                holder2.getmCommentTv().setText(bean.getComment()+"");
                holder2.getTj_item_type().setText(bean.getName());
                Glide.with(context)
                        .load(bean.getHeadimg())
                        .into(holder2.getTj_item_usericon());
                holder2.getTj_item_username().setText(bean.getUname());

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            holder2.getTv_count().setText(bean.getCount()+"图");
            holder2.getTv_count().setVisibility(View.VISIBLE);
            // No size check is needed: type 2 is only returned when the URL list is non-null,
            // non-empty and its first element ends with "gif".
            final String url= bean.getUrl().get(0);
            // The cache key is the text after the last '/', e.g. ".../a/b.gif" gives "b.gif"; with
            // no '/' lastIndexOf returns -1 and the whole URL is used. A null result is treated as
            // not cached.
            File showFile =UtilImags.getInstance().FileIsExit(context.getApplicationContext(),url.substring(url.lastIndexOf("/")+1,url.length()));
            if(showFile==null){
                // The placeholder stays visible until showDownloadedGif finds a holder whose tag
                // matches the finished file.
                holder2.getmQtImg().setImageResource(R.mipmap.dakahao);
                // The tag carries the expected file name so showDownloadedGif can tell whether this view
                // still wants the GIF when the download finishes.
                holder2.getmQtImg().setTag(url.substring(url.lastIndexOf("/")+1,url.length()));
                if(url.startsWith("w")){
                    presenter.DownloadGif("http://"+url);
                }else{
                    presenter.DownloadGif(url);
                }
                // As with plain rows, the size is adjusted only on this branch; cached GIFs keep
                // whatever size the view already has.
                ViewUtils.reSizeRelativeLayoutWithParent(context,holder2.rl_parent,holder2.mQtImg);
            }else{
                // Clearing the tag stops a still-running download for an earlier entry from
                // replacing this cached image when it completes.
                holder2.getmQtImg().setTag(null);
                holder2.getmQtImg().setImageURI(Uri.fromFile(showFile));
            }
            // Same click targets as plain rows, bound outside the try so they are always set for
            // GIF rows.
            holder2.getmQtLL().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, HomeTJDetailActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).putExtra("id",bean.getId()));
                }
            });
            holder2.getmCommentTv().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, HomeTJDetailActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).putExtra("id",bean.getId()));
                }
            });
            holder2.getTj_item_username().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, UserSpaceActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).putExtra("id",bean.getUser_id()));
                }
            });
            holder2.getTj_item_usericon().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, UserSpaceActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).putExtra("id",bean.getUser_id()));
                }
            });
        }
    }
    @Override
    public int getItemViewType(int position) {
        // The check is case-sensitive, e.g. "a.gif" gives type 2 while "a.GIF" gives type 1;
        // entries with a null or empty URL list are always type 1.
        if(date.get(position).getUrl()!=null&& date.get(position).getUrl().size()>0){
            if(date.get(position).getUrl().get(0).endsWith("gif")){
                return 2;
            }else{
                return 1;
            }
        }
        return 1;
    }

    @Override
    public void showDownloadedGif(String filepath) {
       // Takes the file name after the last '/', e.g. "/cache/b.gif" gives "b.gif", matching the
       // tag format set during binding.
       String  gifname=filepath.substring(filepath.lastIndexOf("/")+1,filepath.length());
        // Every GIF holder created by this adapter is checked, so a finished download is applied
        // to each holder whose tag still matches its file name; otherwise the result is dropped.
        for (TjGifHolder gifHolder : gifHolders) {
            // equals is called on the String, so holders with a null tag (cached or never
            // downloaded) are simply skipped; several holders with the same tag are all filled.
            if(gifname.equals(gifHolder.getmQtImg().getTag())){
                gifHolder.getmQtImg().setImageURI(Uri.fromFile(new File(filepath)));
            }
        }
    }

    @Override
    public void showError() {

    }

    /**
     * Finds four text views by id in its item view; onCreateViewHolder only builds TjHolder and
     * TjGifHolder.
     */
    class GzHolder extends RecyclerView.ViewHolder{
        private GridView mPicGrid;
        private TextView mTitleTv, mFormTv, mPlTv, mTimeTv;

        public GzHolder(View itemView) {
            super(itemView);
            mTitleTv = (TextView)itemView.findViewById(R.id.home_item_recommed_title);
            mFormTv = (TextView) itemView.findViewById(R.id.home_item_recommed_from);
            mPlTv = (TextView) itemView.findViewById(R.id.home_item_recommed_pl);
            mTimeTv = (TextView) itemView.findViewById(R.id.home_item_recommed_time);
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
    }
    /**
     * Caches the views of the plain-picture layout once per holder; rl_parent and mQtImg are also
     * read directly as fields by the resize call during binding.
     */
    class TjHolder extends RecyclerView.ViewHolder{

        private TextView mTitleTv, mCommentTv,tv_count,tj_item_username,tj_item_type;
        private LinearLayout mQtLL;
        private CircleImageView tj_item_usericon;
        private ImageView mQtImg;
        private RelativeLayout rl_parent;
        public TjHolder(View itemView) {
            super(itemView);
            mTitleTv = (TextView)itemView.findViewById(R.id.home_item_qttitle);
            mCommentTv = (TextView) itemView.findViewById(R.id.home_item_qtpl);
            mQtImg = (ImageView) itemView.findViewById(R.id.home_item_qtimg);
            mQtLL = (LinearLayout) itemView.findViewById(R.id.home_item_qt_rl);
            tv_count= (TextView) itemView.findViewById(R.id.tv_count);
            tj_item_usericon= (CircleImageView) itemView.findViewById(R.id.tj_item_usericon);
            tj_item_username= (TextView) itemView.findViewById(R.id.tj_item_username);
            tj_item_type= (TextView) itemView.findViewById(R.id.tj_item_type);
            rl_parent= (RelativeLayout) itemView.findViewById(R.id.rl_parent);
        }
        public LinearLayout getmQtLL() {
            return mQtLL;
        }

        public TextView getmTitleTv() {
            return mTitleTv;
        }

        public TextView getmCommentTv() {
            return mCommentTv;
        }
        public ImageView getmQtImg() {
            return mQtImg;
        }

        public TextView getTv_count() {
            return tv_count;
        }

        public CircleImageView getTj_item_usericon() {
            return tj_item_usericon;
        }

        public TextView getTj_item_username() {
            return tj_item_username;
        }

        public TextView getTj_item_type() {
            return tj_item_type;
        }
        public RelativeLayout getRl_parent() {
            return rl_parent;
        }
    }
    /**
     * Same set of fields as TjHolder, but title, comment, image and clickable container come from
     * GIF-layout ids; the count, user and parent-layout ids are shared with the plain layout.
     */
    class TjGifHolder extends RecyclerView.ViewHolder{

        private TextView mTitleTv, mCommentTv,tv_count,tj_item_username,tj_item_type;
        private LinearLayout mQtLL;
        private CircleImageView tj_item_usericon;
        private ImageView mQtImg;
        private RelativeLayout rl_parent;
        public TjGifHolder(View itemView) {
            super(itemView);
            mTitleTv = (TextView)itemView.findViewById(R.id.home_item_qtgif_title);
            mCommentTv = (TextView) itemView.findViewById(R.id.home_item_qtgif_pl);
            mQtImg = (ImageView) itemView.findViewById(R.id.home_item_qtgif_img);
            mQtLL = (LinearLayout) itemView.findViewById(R.id.home_item_qtgif_rl);
            tv_count= (TextView) itemView.findViewById(R.id.tv_count);
            tj_item_usericon= (CircleImageView) itemView.findViewById(R.id.tj_item_usericon);
            tj_item_username= (TextView) itemView.findViewById(R.id.tj_item_username);
            tj_item_type= (TextView) itemView.findViewById(R.id.tj_item_type);
            rl_parent= (RelativeLayout) itemView.findViewById(R.id.rl_parent);
        }
        public LinearLayout getmQtLL() {
            return mQtLL;
        }

        public TextView getmTitleTv() {
            return mTitleTv;
        }

        public TextView getmCommentTv() {
            return mCommentTv;
        }
        public ImageView getmQtImg() {
            return mQtImg;
        }

        public TextView getTv_count() {
            return tv_count;
        }

        public CircleImageView getTj_item_usericon() {
            return tj_item_usericon;
        }

        public TextView getTj_item_username() {
            return tj_item_username;
        }

        public TextView getTj_item_type() {
            return tj_item_type;
        }
        public RelativeLayout getRl_parent() {
            return rl_parent;
        }
    }
}
