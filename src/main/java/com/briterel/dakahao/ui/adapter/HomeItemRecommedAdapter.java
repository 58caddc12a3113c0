/*
 * Adapter for the home recommendation list that sorts each item into one of four layouts, based on
 * its type_me string and its URL list, and binds titles, author, time, comment count, images and a
 * click that opens the item's detail page. getItemViewType and onBindViewHolder must stay in step,
 * because binding casts the holder to the class that onCreateViewHolder built for the same type
 * number. Items with a single GIF are shown from a local file when one exists. Otherwise
 * GifPresenter downloads the file and calls back into showDownloadedGif, which finds the right GIF
 * holder by comparing file names with the image view's tag.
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
import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class HomeItemRecommedAdapter extends ARecyclerBaseAdapter<RecyclerView.ViewHolder,HomeListBean.DataBean> implements UpLoadGifView {
    private GifPresenter presenter;
    private Context context;
    /**
     * Holds the GIF holder bound most recently; it is overwritten on every type 3 bind.
     */
    private GifHolder holder3;
    /**
     * Every GIF holder created by onCreateViewHolder is appended here, so showDownloadedGif can
     * search all of them, including ones being reused for other rows.
     */
    private List<GifHolder> gifHolders = new ArrayList<>();
    /**
     * The same list is passed to the base adapter; getItemViewType and onBindViewHolder both index
     * into this field by adapter position.
     */
    private List<HomeListBean.DataBean> date;
    private LifecycleProvider provider;
    public HomeItemRecommedAdapter(LifecycleProvider provider,Context context, List<HomeListBean.DataBean> date) {
        super(context,date);
        this.context = context;
        this.date =date;
        this.provider =provider;
        // The presenter gets this adapter as its view, so finished GIF downloads come back through
        // showDownloadedGif and failures through showError.
        presenter = new GifPresenter(provider,context,this);
    }



    /**
     * Builds the holder for each type number that getItemViewType returns: 1 is an article with a
     * grid or a single image, 2 is a video, 3 is a single GIF and 4 is an article with one or two
     * still images.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType==1){
            View view = View.inflate(context, R.layout.item_homelist_recommed_article, null);
            ArticleHolder holder = new ArticleHolder(view);
            return holder;
        }else if(viewType==2){
            View view = View.inflate(context,R.layout.item_homelist_recommed_video,null);
            VideoHolder holder =  new VideoHolder(view);
            return holder;
        }else if(viewType==3){
            View view =View.inflate(context,R.layout.item_homelist_recommed_gif,null);
            GifHolder holder = new GifHolder(view);
            // The holder is registered at creation rather than at bind time, so each holder
            // appears in gifHolders exactly once however often it is rebound.
            gifHolders.add(holder);
            return holder;
        }else if(viewType==4){
            View view =View.inflate(context,R.layout.item_homelist_recommed_article_second,null);
            ArticleHolderSecond holder = new ArticleHolderSecond(view);
            return holder;
        }
        // getItemViewType only returns 1 to 4, so this line is not reached for types this adapter
        // produces.
        return null;
    }

    /**
     * Dispatches on the same type number that chose the holder class, so each cast below matches
     * the holder that onCreateViewHolder built for that position.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {

        // The listeners below capture this bean, so a click opens the item bound at that moment,
        // even after the holder is reused.
        HomeListBean.DataBean bean = date.get(position);
        if(getItemViewType(position)==1){
            ArticleHolder holder = (ArticleHolder) holder1;
            // The try is required because the String constructor that takes a charset name
            // declares UnsupportedEncodingException.
            try {
                // The title bytes, encoded with the platform default charset, are decoded again as
                // UTF-8, and the result is set as the title text.
                holder.getmTitleTv().setText(new String(bean.getTitle().getBytes(),"utf-8"));
                String from = new String(bean.getUname().getBytes(),"utf-8");
                holder.getmFormTv().setText(from);
                String time = new String(bean.getIssue_time().getBytes(),"utf-8");
                holder.getmTimeTv().setText(time);
                initTVVisible(holder.getTv_count(),bean);
                // The comment count is shown with the suffix 条评论, for example 12 becomes "12条评论".
                holder.getmPlTv().setText(bean.getComment()+"条评论");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();

            }

            // With two or more URLs a picture grid is shown; with exactly one, a single image is
            // shown; with none or a null list, all image views are hidden.
            if (bean.getUrl()!=null&& bean.getUrl().size()>0){
                if(bean.getUrl().size()>1){
                    holder.getRl_home_item_recommed_grid().setVisibility(View.VISIBLE);
                    holder.getmPicGrid().setVisibility(View.VISIBLE);
                    holder.getmIv().setVisibility(View.GONE);
                    // A new GridPicAdapter is built on every bind, so a reused holder always shows
                    // the current bean's pictures.
                    GridPicAdapter adapter = new GridPicAdapter(bean.getUrl(),context);
                    holder.getmPicGrid().setAdapter(adapter);
                    holder.getmPicGrid().setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The cell position is ignored, so tapping any picture opens the same
                            // detail page as tapping the row.
                            initClick(bean);
                        }
                    });
                }else{
                    holder.getRl_home_item_recommed_grid().setVisibility(View.GONE);
                    holder.getmPicGrid().setVisibility(View.GONE);
                    holder.getmIv().setVisibility(View.VISIBLE);
                    String str = bean.getUrl().get(0);
                    if(str.startsWith("w")){
                        Glide.with(context).load("http://"+str).into(holder.getmIv());
                    }else{
                        Glide.with(context).load(str).into(holder.getmIv());
                    }
                    ViewUtils.reSizeLinearLayoutWithParent(context,holder.mLL,holder.getmIv());
                }
            }else {
                holder.getRl_home_item_recommed_grid().setVisibility(View.GONE);
                holder.getmPicGrid().setVisibility(View.GONE);
                holder.getmIv().setVisibility(View.GONE);
                // An item with no pictures and an empty title shows its content in the title view
                // instead, overwriting the empty title set above.
                if(bean.getTitle().equals("")){
                    holder.getmTitleTv().setText(bean.getContent());
                }
            }

            // The whole row opens the detail page through initClick, which routes by classify id
            // and item id.
            holder.getmLL().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initClick(bean);
                }
            });

        }else if(getItemViewType(position)==2){
            // The video branch shows no count label and always uses the first URL as the cover.
            VideoHolder holder = (VideoHolder) holder1;
            try {
                holder.getmTitleTv().setText(new String(bean.getTitle().getBytes(),"utf-8"));
                String from = new String(bean.getUname().getBytes(),"utf-8");
                holder.getmFormTv().setText(from);
                String time = new String(bean.getIssue_time().getBytes(),"utf-8");
                holder.getmTimeTv().setText(time);
                holder.getmPlTv().setText(bean.getComment()+"条评论");
                // The cover is loaded only when at least one URL is present. Otherwise the image
                // is cleared.
                if(bean.getUrl().size()>0){
                    String url = bean.getUrl().get(0);
                    if(url.startsWith("w")){
                        Glide.with(context).load("http://"+url).into(holder.getmVideoImg());
                    }else{
                        Glide.with(context).load(url).into(holder.getmVideoImg());
                    }
                    ViewUtils.reSizeRelativeLayoutWithParent(context,holder.mRl,holder.getHome_item_recommed_videoimg_rl());
                }else{
                    Glide.with(context).clear(holder.getmVideoImg());
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            holder.getmRl().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initClick(bean);
                }
            });
        }else if(getItemViewType(position)==3){
            // Every GIF holder is kept in gifHolders, and showDownloadedGif checks each of them when a
            // download finishes.
            holder3 = (GifHolder) holder1;
            // The count label is set before the try block, so it is updated even if the text
            // decoding throws.
            initTVVisible(holder3.getTv_count(),bean);
            try {
                holder3.getmTitleTv().setText(new String(bean.getTitle().getBytes(),"utf-8"));
                String from = new String(bean.getUname().getBytes(),"utf-8");
                holder3.getmFormTv().setText(from);
                String time = new String(bean.getIssue_time().getBytes(),"utf-8");
                holder3.getmTimeTv().setText(time);
                holder3.getmPlTv().setText(bean.getComment()+"条评论");
                // getItemViewType returns 3 only for exactly one URL ending in "gif", so index 0
                // is present here.
                String url = bean.getUrl().get(0);
                // The placeholder is set first, so a reused holder does not keep showing the
                // previous row's GIF while this one is looked up or downloaded.
                holder3.getmIv().setImageResource(R.mipmap.dakahao);
                File fileIsExit = UtilImags.getInstance().FileIsExit(context.getApplicationContext(), url.substring(url.lastIndexOf("/")+1,url.length()));
                if(fileIsExit == null){
                    // The tag stores the expected file name, and showDownloadedGif compares it with the
                    // downloaded path before it sets the image.
                    holder3.getmIv().setTag(url.substring(url.lastIndexOf("/")+1,url.length()));
                    if(url.startsWith("w")){
                        presenter.DownloadGif("http://"+url);
                    }else{
                        presenter.DownloadGif(url);
                    }
                }else{
                    // Clearing the tag stops a download that finishes later, for whatever row this
                    // holder showed before, from matching in showDownloadedGif and replacing this
                    // image.
                    holder3.getmIv().setTag(null);
                    holder3.getmIv().setImageURI(Uri.fromFile(fileIsExit));
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            holder3.getmLL().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initClick(bean);
                }
            });
        }else if(getItemViewType(position)==4){
            // The second article layout shows a single image view, with no grid.
            ArticleHolderSecond holder = (ArticleHolderSecond) holder1;
            initTVVisible(holder.getTv_count(),bean);
            try {
                holder.getmTitleTv().setText(new String(bean.getTitle().getBytes(),"utf-8"));
                String from = new String(bean.getUname().getBytes(),"utf-8");
                holder.getmFormTv().setText(from);
                String time = new String(bean.getIssue_time().getBytes(),"utf-8");
                holder.getmTimeTv().setText(time);
                holder.getmPlTv().setText(bean.getComment()+"条评论");
                // Type 4 needs one or two URLs, so index 0 exists; only the first URL is shown
                // even when there are two.
                String url = bean.getUrl().get(0);
                // Visibility depends only on whether the first URL is empty; the Glide load below
                // runs in both cases.
                if(StringUtils.isEmpty(url)){
                    holder.getmImageView().setVisibility(View.GONE);
                }else{
                    holder.getmImageView().setVisibility(View.VISIBLE);
                }
                // Uses the same "w" prefix rule as the other branches.
                if(url.startsWith("w")){
                    Glide.with(context).load("http://"+url).into(holder.getmImageView());
                }else{
                    Glide.with(context).load(url).into(holder.getmImageView());
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            holder.getmLL().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initClick(bean);
                }
            });
        }
    }

    /**
     * 初始化tv标签显示
     * @param holder
     * @param bean
     */
    private void initTVVisible(TextView holder, HomeListBean.DataBean bean) {
        // Shows the picture-count label according to classify id; for example, with id 5 and count
        // 3 it shows "3图", and with id 5 and count 1 it is hidden.
        int flag_pro = bean.getClassify_id();
        switch (flag_pro){
            case 5:
                // When count is 1 or less, the label is hidden.
                if(bean.getCount()>1){
                    holder.setVisibility(View.VISIBLE);
                    holder.setText(bean.getCount()+"图");
                }else{
                    holder.setVisibility(View.INVISIBLE);
                }
                break;
            // For classify id 13 the label is always shown, even for a count of 0 or 1, for
            // example "1图".
            case 13:
                holder.setVisibility(View.VISIBLE);
                holder.setText(bean.getCount()+"图");
                break;
            // INVISIBLE keeps the label's layout space, and the text is still updated, so row
            // heights stay the same across classify ids.
            default: //不显示
                holder.setVisibility(View.INVISIBLE);
                holder.setText(bean.getCount()+"图");
                break;
        }
    }

    /**
     * 跳转详情
     * @param bean
     */
    private void initClick(HomeListBean.DataBean bean) {
        // The destination depends on the item's classify id together with its id, so every layout
        // opens details the same way.
        RouterUtils.detailRouter(bean.getClassify_id(),bean.getId(),context);
    }



    /**
     * Examples: "video" gives 2; "img" with ["a.gif"] gives 3; "img" with ["a.jpg"] or
     * ["a.jpg","b.gif"] gives 4; "img" with ["a.gif","b.jpg"], three URLs or no URLs gives 1; any
     * other type_me gives 1.
     */
    @Override
    public int getItemViewType(int position) {
        if(date.get(position).getType_me().equals("img")){
            if(date.get(position).getUrl()!=null&& date.get(position).getUrl().size()>0){
                // The single-GIF check runs first, so a lone URL ending in "gif" never reaches
                // type 4.
                if(date.get(position).getUrl().size()==1&&date.get(position).getUrl().get(0).endsWith("gif")){
                    return 3; //单张gif
                }else{
                    // The gif test here only matters for two URLs, because a single gif URL
                    // already returned 3; a first URL ending in "gif" sends a two-URL item to type
                    // 1.
                    if((date.get(position).getUrl().size()==1||date.get(position).getUrl().size()==2)&&!date.get(position).getUrl().get(0).endsWith("gif")){
                        return 4; //一到两张非gif图片
                    }else{
                        return 1;
                    }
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
     * Holder for the single-GIF layout; its GifImageView's tag carries the file name that
     * showDownloadedGif matches against.
     */
    class GifHolder extends RecyclerView.ViewHolder{
        private TextView mTitleTv,mFormTv,mPlTv,mTimeTv,tv_count;
        private GifImageView mIv;
        private LinearLayout mLL;
        public GifHolder(View itemView) {
            super(itemView);
            mTitleTv = (TextView) itemView.findViewById(R.id.home_item_recommed_gif_title);
            mFormTv = (TextView)itemView.findViewById(R.id.home_item_recommed_gif_from);
            mPlTv = (TextView) itemView.findViewById(R.id.home_item_recommed_gif_pl);
            mTimeTv = (TextView) itemView.findViewById(R.id.home_item_recommed_gif_time);
            mIv = (GifImageView) itemView.findViewById(R.id.home_item_recommed_gif_iv);
            mLL = (LinearLayout) itemView.findViewById(R.id.home_recommed_gif_ll);
            tv_count= (TextView) itemView.findViewById(R.id.tv_count);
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
     * Holder for type 4; the tag text view is looked up but never used by onBindViewHolder.
     */
    class ArticleHolderSecond extends RecyclerView.ViewHolder{
        private TextView mTitleTv,mFormTv,mPlTv,mTimeTv,home_item_recommed_tag,tv_count;
        private ImageView mImageView;
        private LinearLayout mLL;
        public ArticleHolderSecond(View itemView) {
            super(itemView);
            mTitleTv = (TextView) itemView.findViewById(R.id.home_item_recommed_title);
            mFormTv = (TextView)itemView.findViewById(R.id.home_item_recommed_from);
            mPlTv = (TextView) itemView.findViewById(R.id.home_item_recommed_pl);
            mTimeTv = (TextView) itemView.findViewById(R.id.home_item_recommed_time);
            mLL = (LinearLayout) itemView.findViewById(R.id.home_recommed_ll);
            mImageView= (ImageView) itemView.findViewById(R.id.home_item_recommed_iv);
            home_item_recommed_tag = (TextView) itemView.findViewById(R.id.home_item_recommed_tag);
            tv_count = (TextView) itemView.findViewById(R.id.tv_count);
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
     * Holder for type 1; it carries both a picture grid and a single image view, and
     * onBindViewHolder shows one of them or neither.
     */
    class ArticleHolder extends RecyclerView.ViewHolder{
        private TextView mTitleTv,mFormTv,mPlTv,mTimeTv,home_item_recommed_tag,tv_count;
        private GridView mPicGrid;
        private GifImageView mIv;
        private LinearLayout mLL;
        private RelativeLayout rl_home_item_recommed_grid;
        public ArticleHolder(View itemView) {
            super(itemView);
            mTitleTv = (TextView) itemView.findViewById(R.id.home_item_recommed_title);
            mFormTv = (TextView)itemView.findViewById(R.id.home_item_recommed_from);
            mPlTv = (TextView) itemView.findViewById(R.id.home_item_recommed_pl);
            mTimeTv = (TextView) itemView.findViewById(R.id.home_item_recommed_time);
            mPicGrid = (GridView) itemView.findViewById(R.id.home_item_recommed_grid);
            mIv = (GifImageView) itemView.findViewById(R.id.home_item_recommed_iv);
            mLL = (LinearLayout) itemView.findViewById(R.id.home_recommed_ll);
            home_item_recommed_tag = (TextView) itemView.findViewById(R.id.home_item_recommed_tag);
            tv_count = (TextView) itemView.findViewById(R.id.tv_count);
            rl_home_item_recommed_grid = (RelativeLayout) itemView.findViewById(R.id.rl_home_item_recommed_grid);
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
     * Holder for type 2; the outer layout takes the click and the inner image layout is the one
     * resized around the cover.
     */
    class VideoHolder extends RecyclerView.ViewHolder{
        private TextView mTitleTv,mFormTv,mPlTv,mTimeTv;
        private ImageView mVideoImg;
        private RelativeLayout mRl;
        private RelativeLayout home_item_recommed_videoimg_rl;
        public VideoHolder(View itemView) {
            super(itemView);
            mTitleTv = (TextView) itemView.findViewById(R.id.home_item_recommed_videotitle);
            mFormTv = (TextView)itemView.findViewById(R.id.home_item_recommed_videofrom);
            mPlTv = (TextView) itemView.findViewById(R.id.home_item_recommed_videopl);
            mTimeTv = (TextView) itemView.findViewById(R.id.home_item_recommed_videotime);
            mVideoImg = (ImageView) itemView.findViewById(R.id.home_item_recommed_videoimg);
            mRl = (RelativeLayout) itemView.findViewById(R.id.home_item_recommed_video_rl);
            home_item_recommed_videoimg_rl = (RelativeLayout) itemView.findViewById(R.id.home_item_recommed_videoimg_rl);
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

    /**
     * Nothing is done on a failed download, so the GIF view keeps the placeholder set during
     * binding.
     */
    @Override
    public void showError() {

    }

    @Override
    public void showDownloadedGif(String path) {
        // The last segment of the local file path is compared with the tag set
        // in onBindViewHolder. On a mismatch the view keeps the placeholder.
        String name = path.substring(path.lastIndexOf("/")+1,path.length());
        // Every holder whose tag equals the name is updated, so two GIF rows waiting on the same
        // file both receive it.
        for (GifHolder gifHolder : gifHolders) {
            if (name.equals(gifHolder.getmIv().getTag())){
                gifHolder.getmIv().setImageURI(Uri.fromFile(new File(path)));
            }
        }
    }
}
