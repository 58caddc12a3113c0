/*
 * Binds home-feed entries into a RecyclerView using two row layouts. Type 1 shows a title, up and
 * down counts, a comment count, and either one picture loaded through Glide or a grid of pictures;
 * type 2 shows a single GIF. getItemViewType picks the layout, onCreateViewHolder inflates it and
 * records each GIF holder it creates, and onBindViewHolder fills the row in. A GIF is first looked
 * up in local storage by file name; if it is not there, a GifPresenter download starts, and the
 * finished file comes back to showDownloadedGif, which finds the holder whose image tag still
 * equals that file name.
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
import com.briterel.dakahao.bean.HomeListBean;
import com.briterel.dakahao.ui.activity.HomeDetailActivity;
import com.briterel.dakahao.ui.presenter.GifPresenter;
import com.briterel.dakahao.ui.view.UpLoadGifView;
import com.briterel.dakahao.utils.UtilImags;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class HomeItemCarAdapter extends ARecyclerBaseAdapter<RecyclerView.ViewHolder, HomeListBean.DataBean> implements UpLoadGifView {
    /**
     * Holder most recently bound for a GIF row; reassigned on each type-2 bind.
     */
    private CarGifHolder holder2;
    /**
     * GIF holders collected by onCreateViewHolder; showDownloadedGif scans them because a download
     * result carries only a file path, not a position or holder.
     */
    private final List<CarGifHolder> gifHolders = new ArrayList<>();
    private GifPresenter presenter;
    private Context context;
    /**
     * Same list handed to the base adapter; positions given to binding and getItemViewType index
     * straight into it.
     */
    private List<HomeListBean.DataBean> date;

    private LifecycleProvider provider;

    public HomeItemCarAdapter(Context context, List<HomeListBean.DataBean> date, LifecycleProvider provider) {
        super(context, date);
        this.context = context;
        this.date = date;
        this.provider = provider;

        // The presenter gets this adapter as its view, so finished downloads arrive in showDownloadedGif
        // and failures in showError.
        presenter = new GifPresenter(provider,context,this);

    }

    /**
     * Type 1 gets a CarHolder and type 2 a CarGifHolder; each GIF holder is also appended to
     * gifHolders so later download callbacks can reach it, even after RecyclerView recycles it for
     * another row.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == 1) {
            View view = View.inflate(context, R.layout.item_homelist_car, null);
            return new CarHolder(view);
        } else if (viewType == 2) {
            View view = View.inflate(context, R.layout.item_homelist_car_gif, null);
            CarGifHolder gifHolder = new CarGifHolder(view);
            gifHolders.add(gifHolder);
            return gifHolder;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final HomeListBean.DataBean bean = date.get(position);

        // The type is recomputed from the same entry, so it matches the holder RecyclerView
        // created for this position and the cast below holds.
        if (getItemViewType(position) == 1) {
            //显示普通布局
            CarHolder holder1 = (CarHolder) holder;
            try {
                // The title is encoded with the platform charset and decoded as UTF-8; that String
                // constructor declares UnsupportedEncodingException, which is why the bindings sit
                // in a try block.
                holder1.getmTitleTv().setText(new String(bean.getTitle().getBytes(), "utf-8"));
                // Counts are appended to an empty string so setText receives text; a bare int
                // would be read as a string resource id.
                holder1.getmZanTv().setText(bean.getGive_zan() + "");
                holder1.getmZanDownTv().setText(bean.getGive_cha() + "");
                holder1.getmCommentTv().setText(bean.getComment() + "");
                //显示不同图片
                boolean showImg = bean.getUrl() != null && bean.getUrl().size() > 0;
                if (showImg) {
                    // With two or more pictures the single image is hidden and a new
                    // HomePicGridAdapter is set on every bind, so a recycled holder does not keep
                    // the previous entry's grid.
                    if (bean.getUrl().size() > 1) {
                        //展示grid
                        holder1.getmCarImg().setVisibility(View.GONE);
                        holder1.getmGrid().setVisibility(View.VISIBLE);
                        HomePicGridAdapter homeItemPicGridAdapters = new HomePicGridAdapter(bean.getUrl(), bean.getId(), context, provider);
                        holder1.getmGrid().setAdapter(homeItemPicGridAdapters);
                    } else {
                        //展示单张大图
                        holder1.getmCarImg().setVisibility(View.VISIBLE);
                        holder1.getmGrid().setVisibility(View.GONE);
                        if (bean.getUrl().get(0).startsWith("w")) {
                            Glide.with(context).load("http://" + bean.getUrl().get(0)).into(holder1.getmCarImg());
                        } else {
                            Glide.with(context).load(bean.getUrl().get(0)).into(holder1.getmCarImg());
                        }
                    }
                } else {
                    //不显示
                    holder1.getmCarImg().setVisibility(View.GONE);
                    holder1.getmGrid().setVisibility(View.GONE);
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // The listener is replaced on every bind, so a tap on the row always opens the detail
            // screen for the entry currently shown.
            holder1.getmLL().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, HomeDetailActivity.class).putExtra("id", bean.getId()));
                }
            });


        } else {
            //显示动图布局
            holder2 = (CarGifHolder) holder;
            try {
                holder2.getmTitleTv().setText(new String(bean.getTitle().getBytes(), "utf-8"));
                holder2.getmZanTv().setText(bean.getGive_zan() + "");
                holder2.getmZanDownTv().setText(bean.getGive_cha() + "");
                holder2.getmCommentTv().setText(bean.getComment() + "");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // Type 2 is returned only when the entry has exactly one URL, so index 0 exists here.
            String url = bean.getUrl().get(0);

            // The placeholder is set first so a recycled holder does not keep showing the previous
            // row's GIF while this one loads.
            holder2.getmCarImg().setImageResource(R.mipmap.dakahao);
            //去加载图片
            File file = UtilImags.getInstance().FileIsExit(context.getApplicationContext(), url.substring((url.lastIndexOf("/") + 1), url.length()));
            //记录tag
            holder2.getmCarImg().setTag(url.substring((url.lastIndexOf("/") + 1), url.length()));
            if (file == null) {
                if (url.startsWith("w")) {
                    presenter.DownloadGif("http://" + url);
                } else {
                    presenter.DownloadGif(url);
                }
            } else {
                // A file already stored under that name is shown at once and no download is
                // started.
                holder2.getmCarImg().setImageURI(Uri.fromFile(file));
            }
            holder2.getmLL().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, HomeDetailActivity.class).putExtra("id", bean.getId()));
                }
            });
            // The up, down and comment counts on GIF rows open the same detail screen as the row
            // itself.
            holder2.getmZanTv().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, HomeDetailActivity.class).putExtra("id", bean.getId()));
                }
            });
            holder2.getmZanDownTv().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, HomeDetailActivity.class).putExtra("id", bean.getId()));
                }
            });
            holder2.getmCommentTv().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, HomeDetailActivity.class).putExtra("id", bean.getId()));
                }
            });
        }

    }

    /**
     * Returns 2 only for an entry with exactly one URL ending in "gif"; a null or empty list and
     * all other cases give 1. For example, ["a.gif"] gives 2, while ["a.gif", "b.jpg"] gives 1 and
     * is shown as a picture grid.
     */
    @Override
    public int getItemViewType(int position) {
        if (date.get(position).getUrl() != null && date.get(position).getUrl().size() > 0) {
            if (date.get(position).getUrl().size() == 1 &&  date.get(position).getUrl().get(0).endsWith("gif")) {
                return 2;
            } else {
                return 1;
            }
        }
        return 1;
    }


    /**
     * Called with the local path of a downloaded GIF. The file name after the last "/" is compared
     * with the tag on every GIF holder created so far; holders whose tag does not match are left as
     * they are.
     */
    @Override
    public void showDownloadedGif(String path) {
        //设置图片
        String name = path.substring((path.lastIndexOf("/") + 1), path.length());
        // For a path ending in /cache/a1.gif the name is a1.gif; each holder carrying that tag
        // gets the image, so two holders with the same tag both update.
        for (CarGifHolder gifHolder : gifHolders) {
            if (name.equals(gifHolder.getmCarImg().getTag())) {
                gifHolder.getmCarImg().setImageURI(Uri.fromFile(new File(path)));
            }
        }

    }

    /**
     * A failure changes nothing, so the row keeps the placeholder set during binding.
     */
    @Override
    public void showError() {

    }

    /**
     * Views of the GIF row layout, looked up once when the holder is created.
     */
    class CarGifHolder extends RecyclerView.ViewHolder {
        private TextView mTitleTv;
        private TextView mZanTv;
        private TextView mZanDownTv;
        private TextView mCommentTv;
        private ImageView mCarImg;
        private LinearLayout mLL;

        public CarGifHolder(View itemView) {
            super(itemView);
            mTitleTv = (TextView) itemView.findViewById(R.id.home_item_cargif_title);
            mZanTv = (TextView) itemView.findViewById(R.id.home_item_cargif_zan);
            mZanDownTv = (TextView) itemView.findViewById(R.id.home_item_cargif_dzandown);
            mCommentTv = (TextView) itemView.findViewById(R.id.home_item_cargif_pl);
            mCarImg = (ImageView) itemView.findViewById(R.id.home_item_cargif_img);
            mLL = (LinearLayout) itemView.findViewById(R.id.home_car_gif_ll);
        }

        public LinearLayout getmLL() {
            return mLL;
        }

        public TextView getmTitleTv() {
            return mTitleTv;
        }

        public TextView getmZanTv() {
            return mZanTv;
        }

        public TextView getmZanDownTv() {
            return mZanDownTv;
        }

        public TextView getmCommentTv() {
            return mCommentTv;
        }

        public ImageView getmCarImg() {
            return mCarImg;
        }
    }

    /**
     * Views of the picture row layout; it holds both a single image and a grid, and binding shows
     * at most one of them.
     */
    class CarHolder extends RecyclerView.ViewHolder {
        private TextView mTitleTv;
        private TextView mZanTv;
        private TextView mZanDownTv;
        private TextView mCommentTv;
        private ImageView mCarImg;
        private GridView mGrid;
        private LinearLayout mLL;

        public CarHolder(View itemView) {
            super(itemView);
            mTitleTv = (TextView) itemView.findViewById(R.id.home_item_cartitle);
            mZanTv = (TextView) itemView.findViewById(R.id.home_item_carzan);
            mZanDownTv = (TextView) itemView.findViewById(R.id.home_item_cardzandown);
            mCommentTv = (TextView) itemView.findViewById(R.id.home_item_carpl);
            mCarImg = (ImageView) itemView.findViewById(R.id.home_item_carimg);
            mGrid = (GridView) itemView.findViewById(R.id.home_item_cargrid);
            mLL = (LinearLayout) itemView.findViewById(R.id.home_car_ll);
        }

        public LinearLayout getmLL() {
            return mLL;
        }

        public GridView getmGrid() {
            return mGrid;
        }

        public TextView getmTitleTv() {
            return mTitleTv;
        }

        public TextView getmZanTv() {
            return mZanTv;
        }

        public TextView getmZanDownTv() {
            return mZanDownTv;
        }

        public TextView getmCommentTv() {
            return mCommentTv;
        }

        public ImageView getmCarImg() {
            return mCarImg;
        }
    }
}
