/*
 * Binds question entries as one of three row kinds: a text row with zero, one or several pictures,
 * a video row with a thumbnail, and a row showing a single animated gif. getItemViewType picks the
 * kind from type_me and the upload list, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder casts to the matching holder. Gif rows fill in later: binding either shows a
 * cached file or asks GifPresenter to download it, and the presenter calls back into
 * showDownloadedGif, which finds the waiting holder by the file name stored as its ImageView tag.
 * Each row kind opens ProblemDetailActivity with the entry id when its container is tapped.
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
import com.briterel.dakahao.bean.ProblemListBaen;
import com.briterel.dakahao.ui.activity.ProblemDetailActivity;
import com.briterel.dakahao.ui.presenter.GifPresenter;
import com.briterel.dakahao.ui.view.UpLoadGifView;
import com.briterel.dakahao.utils.UtilImags;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class HomeItemProblemAdapter extends ARecyclerBaseAdapter<RecyclerView.ViewHolder,ProblemListBaen.DataBean>implements UpLoadGifView {
    private Context context;
    private List<ProblemListBaen.DataBean> date;
    /**
     * Lifecycle handle shared with GifPresenter and with every picture-grid adapter built in
     * onBindViewHolder.
     */
    private LifecycleProvider provider;
    /**
     * One presenter serves all rows, so downloads for many gif rows run through it and every
     * result comes back to this adapter.
     */
    private GifPresenter presenter;
    public HomeItemProblemAdapter(Context context, List<ProblemListBaen.DataBean> date,LifecycleProvider provider) {
        super(context, date);
        this.context=context;
        this.date=date;
        this.provider = provider;
        // The presenter reports back to this adapter, so finished downloads arrive in showDownloadedGif
        // and showError.
        presenter = new GifPresenter(provider,context,this);

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType only returns 1, 2 or 3, each mapped to one layout and holder here, so
        // the trailing null return is not reached for those codes.
        if(viewType ==1){
            View view = View.inflate(context, R.layout.item_homelist_problem,null);
            RecyclerView.ViewHolder holder = new ProblemHolder(view);
            return holder;
        }else if(viewType ==2){
            View view = View.inflate(context, R.layout.item_homelist_problem_video,null);
            RecyclerView.ViewHolder holder = new ProblemVideoHolder(view);
            return holder;
        }else if(viewType ==3){
            View view = View.inflate(context, R.layout.item_homelist_problem_gif,null);
            RecyclerView.ViewHolder holder = new ProblemGifHolder(view);
            return holder;
        }
      return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // The branch is chosen by calling getItemViewType again for the same index, so it matches
        // the holder created for it as long as the entry has not changed since.
        final ProblemListBaen.DataBean bean = date.get(i);
        if(getItemViewType(i)==1){
            ProblemHolder holder1 = (ProblemHolder) holder;
            try {
                holder1.getmTitleTv().setText(new String(bean.getTitle().getBytes(),"utf-8"));
                holder1.getmResponseTv().setText(bean.getAnswer_count()+"回复");
                if(bean.getIduploadf() !=null && bean.getIduploadf().size()>0){
                    if(bean.getIduploadf().size() >1){
                        // Both visibilities are set in every branch because a recycled holder
                        // keeps whichever area its previous entry used.
                        holder1.getmGridRl().setVisibility(View.VISIBLE);
                        holder1.getmPicRl().setVisibility(View.GONE);
                        // Each bind builds a fresh HomePicGridAdapter from this entry's upload
                        // list and id.
                        holder1.getmGrid().setAdapter(new HomePicGridAdapter(bean.getIduploadf(),bean.getId(),context,-1,provider));
                        holder1.getmGridCountTv().setText(bean.getIduploadf().size()+"图");
                    }else{
                        holder1.getmPicRl().setVisibility(View.VISIBLE);
                        holder1.getmGridRl().setVisibility(View.GONE);
                        holder1.getmPicCountTv().setText(bean.getIduploadf().size()+"图");
                        if(bean.getIduploadf().get(0).startsWith("w")){
                                                Glide.with(context).load("http://"+bean.getIduploadf().get(0)).into(holder1.getmImg());
                        }else{
                            Glide.with(context).load(bean.getIduploadf().get(0)).into(holder1.getmImg());
                        }
                    }
                }else{
                    holder1.getmPicRl().setVisibility(View.GONE);
                    holder1.getmGridRl().setVisibility(View.GONE);
                }

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Set outside the try, so the row stays tappable even if decoding the title threw.
            // SINGLE_TOP reuses the detail screen when it is already on top instead of opening
            // another.
            holder1.getmLl().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                                  context.startActivity(new Intent(context,ProblemDetailActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).putExtra("id",bean.getId()));
                }
            });

        }else if(getItemViewType(i) ==2){
            ProblemVideoHolder holder1 = (ProblemVideoHolder) holder;
            try {
                holder1.getmTitleTv().setText(new String(bean.getTitle().getBytes(),"utf-8"));
                holder1.getmResponseTv().setText(bean.getAnswer_count()+"回复");
                // The first upload is loaded as the thumbnail with no scheme prefix. Video rows
                // need a non-empty upload list, since get(0) runs without a size check.
                Glide.with(context).load(bean.getIduploadf().get(0)).into(holder1.getmImg());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            holder1.getmLl().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                                  context.startActivity(new Intent(context,ProblemDetailActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).putExtra("id",bean.getId()));
                }
            });
        }else if(getItemViewType(i) == 3){
            // holder3 keeps the most recently bound gif holder, and every bound gif holder is kept
            // in gifHolders so the download callback can update the one whose tag matches.
            holder3 = (ProblemGifHolder) holder;
            // The contains check keeps a reused holder from being listed twice, so the list grows
            // only as new gif holders are created.
            if(!gifHolders.contains(holder3)){
                gifHolders.add(holder3);
            }
            try {
                holder3.getmTitleTv().setText(new String(bean.getTitle().getBytes(),"utf-8"));
                holder3.getmResponseTv().setText(bean.getAnswer_count()+"回复");


            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // A gif row always has exactly one upload, because getItemViewType returns 3 only in
            // that case, so get(0) has an element here.
            String url = bean.getIduploadf().get(0);
            // The placeholder goes in first so a recycled view does not keep the previous row's
            // gif while the lookup or download is pending.
            holder3.getmImg().setImageResource(R.mipmap.dakahao);
            // use the cached gif if present, otherwise download it and match it later by file name tag
            File file = UtilImags.getInstance().FileIsExit(context.getApplicationContext(), url.substring(url.lastIndexOf("/") + 1, url.length()));
            if(file == null){
                // The tag is set only when a download is requested, and showDownloadedGif compares the
                // downloaded file name against it.
                holder3.getmImg().setTag(url.substring(url.lastIndexOf("/") + 1, url.length()));
                if(url.startsWith("w")){
                    presenter.DownloadGif("http://" + url);
                }else{
                    presenter.DownloadGif(url);
                }
            }else{
                // Clearing the tag makes showDownloadedGif skip this holder, so a late download
                // requested for its previous row cannot replace the cached gif shown now.
                holder3.getmImg().setTag(null);
                holder3.getmImg().setImageURI(Uri.fromFile(file));
            }

            holder3.getmLl().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                                  context.startActivity(new Intent(context,ProblemDetailActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).putExtra("id",bean.getId()));
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {

        // type_me must be non-null because equals is called on it. "img" with exactly one upload
        // ending in "gif" gives 3, "video" gives 2, and everything else gives 1. For example,
        // ["a.gif"] gives 3, ["a.gif","b.jpg"] gives 1, and an "img" entry with a null or empty
        // list gives 1. endsWith is case-sensitive, so ["A.GIF"] gives 1.
        if(date.get(position).getType_me().equals("img")){
            if(date.get(position).getIduploadf() !=null ){
                if(date.get(position).getIduploadf().size()>0){
                    if(date.get(position).getIduploadf().size()==1 && date.get(position).getIduploadf().get(0).endsWith("gif")){
                        return 3;
                    }
                    return 1;
                }else{
                    return 1;
                }
            }else{
                return 1;
            }

        }else if(date.get(position).getType_me().equals("video")){
             return 2;
        }else{
            return 1;
        }

    }
    /**
     * Holder for video rows: title, reply count, thumbnail and the tappable container.
     */
    class ProblemVideoHolder extends RecyclerView.ViewHolder {

        private TextView mTitleTv;
        private TextView mResponseTv;
        private ImageView mImg;
        private LinearLayout mLl;

        public ProblemVideoHolder(View view) {
            super(view);

            mTitleTv = view.findViewById(R.id.home_item_pvideo_title);
            mResponseTv = view.findViewById(R.id.home_item_pvideo_response);
            mImg = view.findViewById(R.id.problem_video_item_pic);
            mLl = view.findViewById(R.id.home_item_pvideo_ll);
        }

        public LinearLayout getmLl() {
            return mLl;
        }

        public TextView getmResponseTv() {
            return mResponseTv;
        }

        public ImageView getmImg() {
            return mImg;
        }

        public TextView getmTitleTv() {
            return mTitleTv;
        }
    } class ProblemGifHolder extends RecyclerView.ViewHolder {

        private TextView mTitleTv;
        private TextView mResponseTv;
        /**
         * Shows the placeholder, a cached gif or a downloaded one. Its tag carries the file name a
         * pending download must match.
         */
        private ImageView mImg;
        private LinearLayout mLl;

        public ProblemGifHolder(View view) {
            super(view);

            mTitleTv = view.findViewById(R.id.home_item_pgif_title);
            mResponseTv = view.findViewById(R.id.home_item_pgif_response);
            mImg = view.findViewById(R.id.problem_gif_item_pic);
            mLl = view.findViewById(R.id.home_item_pgif_ll);
        }

        public LinearLayout getmLl() {
            return mLl;
        }

        public TextView getmResponseTv() {
            return mResponseTv;
        }

        public ImageView getmImg() {
            return mImg;
        }

        public TextView getmTitleTv() {
            return mTitleTv;
        }
    }

    class GzHolder extends RecyclerView.ViewHolder {

        private TextView mTitleTv;
        private GridView mPicGrid;
        private TextView mFormTv ;
        private TextView mPlTv ;
        private TextView mTimeTv ;

        public GzHolder(View view) {
            super(view);

            mTitleTv = view.findViewById(R.id.home_item_recommed_title);
            mFormTv  = view.findViewById(R.id.home_item_recommed_from);
            mPlTv    = view.findViewById(R.id.home_item_recommed_pl);
            mTimeTv  = view.findViewById(R.id.home_item_recommed_time);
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
     * Holder for text rows. mPicRl with mImg and mPicCountTv shows one picture, mGridRl with mGrid
     * and mGridCountTv shows several, and binding leaves at most one of the two areas visible.
     */
    class ProblemHolder extends RecyclerView.ViewHolder {

        private TextView mTitleTv;
        private TextView mResponseTv;
        private ImageView mImg;
        private TextView mPicCountTv;
        private RelativeLayout mPicRl;
        private RelativeLayout mGridRl;
        private GridView mGrid;
        private TextView mGridCountTv;
        private LinearLayout mLl;

        public ProblemHolder(View view) {
            super(view);

              mTitleTv = view.findViewById(R.id.home_item_p_title);
              mResponseTv = view.findViewById(R.id.home_item_p_response);
              mImg = view.findViewById(R.id.problem_item_pic);
              mPicCountTv = view.findViewById(R.id.problem_pic_count);
             mPicRl = view.findViewById(R.id.problem_pic_rl);
             mGridRl = view.findViewById(R.id.problem_grid_rl);
             mGrid = view.findViewById(R.id.problem_item_grid);
             mGridCountTv = view.findViewById(R.id.problem_grid_count);
             mLl = view.findViewById(R.id.home_item_p_ll);
        }

        public LinearLayout getmLl() {
            return mLl;
        }

        public GridView getmGrid() {
            return mGrid;
        }

        public RelativeLayout getmGridRl() {
            return mGridRl;
        }

        public TextView getmGridCountTv() {
            return mGridCountTv;
        }

        public RelativeLayout getmPicRl() {
            return mPicRl;
        }

        public TextView getmPicCountTv() {
            return mPicCountTv;
        }

        public TextView getmResponseTv() {
            return mResponseTv;
        }

        public ImageView getmImg() {
            return mImg;
        }

        public TextView getmTitleTv() {
            return mTitleTv;
        }
    }
    private ProblemGifHolder holder3;
    /**
     * Holders are only ever added, so the list keeps every gif holder this adapter has bound for
     * as long as the adapter lives.
     */
    private List<ProblemGifHolder> gifHolders = new ArrayList<>();
    @Override
    public void showDownloadedGif(String path) {
        // The local file's name, e.g. "/cache/b.gif" gives "b.gif", must equal
        // the tag on a bound gif holder, otherwise the result is not shown.
        String name = path.substring(path.lastIndexOf("/") + 1, path.length());
        // Each listed holder whose tag matches is updated, so two rows waiting on the same file
        // name both show it. A holder with a null tag never matches, because String.equals returns
        // false for null.
        for(ProblemGifHolder gifHolder : gifHolders){
            if(name.equals(gifHolder.getmImg().getTag())){
                // The gif is shown from the downloaded local path, not from the remote url.
                gifHolder.getmImg().setImageURI(Uri.fromFile(new File(path)));
            }
        }
    }

    @Override
    public void showError() {

    }
}
