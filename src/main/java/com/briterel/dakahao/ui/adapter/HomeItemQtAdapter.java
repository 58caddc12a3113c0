/*
 * Feeds a RecyclerView with home-feed posts, choosing per row between a still-image layout and a
 * GIF layout according to the first entry of the post's url list. Binding fills the title, up and
 * down vote counts, comment count and picture count, then loads the first image scaled to the row
 * width through ViewUtils. Taps either open HomeDetailActivity with the post id or are passed to
 * an OnItemViewClickListener for like, unlike and "more". The adapter also serves as the
 * UpLoadGifView of a GifPresenter, and a downloaded GIF is shown in the most recently bound GIF
 * row when its file name matches that row's image tag.
 */
package com.briterel.dakahao.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;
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
import com.briterel.dakahao.ui.activity.HomeDetailActivity;
import com.briterel.dakahao.ui.presenter.GifPresenter;
import com.briterel.dakahao.ui.view.UpLoadGifView;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.List;

public class HomeItemQtAdapter extends ARecyclerBaseAdapter<RecyclerView.ViewHolder, HomeListBean.DataBean> implements UpLoadGifView {
    /**
     * The same list reference is handed to the base adapter, and every position lookup here reads
     * it directly, so the two always see the same items.
     */
    private List<HomeListBean.DataBean> date;
    private Context context;
    /**
     * Overwritten on every GIF-row bind; showDownloadedGif only ever updates this last bound
     * holder.
     */
    private QtGifHolder holder2;
    private GifPresenter presenter;
    /**
     * Screen width in pixels, read once when the adapter is built.
     */
    private int width;

    /**
     * The context is cast to Activity to reach the window manager, so passing any other Context
     * type throws ClassCastException here.
     */
    public HomeItemQtAdapter(LifecycleProvider lifecycleProvider, Context context, List<HomeListBean.DataBean> date) {
        super(context, date);
        this.context = context;
        this.date = date;
        // The presenter gets this adapter as its view, so its results come back through showError
        // and showDownloadedGif.
        presenter = new GifPresenter(lifecycleProvider, context, HomeItemQtAdapter.this);

        DisplayMetrics outMetrics = new DisplayMetrics();
        ((Activity) this.context).getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        width = outMetrics.widthPixels;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder viewHolder = null;
        if (i == 1) {
            View inflate = View.inflate(context, R.layout.item_homelist_qt, null);
            viewHolder = new QtHolder(inflate);
        } else if (i == 2) {
            View inflate = View.inflate(context, R.layout.item_homelist_qt_gif, null);
            viewHolder = new QtGifHolder(inflate);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        final HomeListBean.DataBean dataBean = date.get(i);
        if (getItemViewType(i) == 1) {
            QtHolder h = (QtHolder) viewHolder;
            try {
                // The title is encoded with the platform default charset and decoded as UTF-8;
                // where the default is UTF-8 this gives back the same text. The catch below cannot
                // trigger, because every Java runtime supports UTF-8.
                h.getmTitleTv().setText(new String(dataBean.getTitle().getBytes(), "utf-8"));
                h.getmZanTv().setText(dataBean.getGive_zan() + "");
                h.getmZanDownTv().setText(dataBean.getGive_cha() + "");
                h.getmCommentTv().setText(dataBean.getComment() + "");
                // A count of 3 shows "3图"; 0 or 1 hides the label with INVISIBLE, which keeps its
                // space so row layouts stay aligned.
                if (dataBean.getCount() > 1) {
                    h.getTv_count().setText(String.valueOf(dataBean.getCount() + "图"));
                    h.getTv_count().setVisibility(View.VISIBLE);
                } else {
                    h.getTv_count().setVisibility(View.INVISIBLE);
                }
                // Type 1 rows may have no urls, so the image is loaded only when at least one is
                // present. Otherwise the recycled image view is cleared.
                if (dataBean.getUrl() != null && dataBean.getUrl().size() >0){
                    String url = dataBean.getUrl().get(0);
                    if (url.startsWith("w")) {
                        ViewUtils.loadIntoUseFitWidth(context,  "http://"+url, h.getmQtImg(), h.getRl_parent());
                    } else {
                        ViewUtils.loadIntoUseFitWidth(context, url, h.getmQtImg(), h.getRl_parent());
                    }
                } else {
                    Glide.with(context).clear(h.getmQtImg());
                }

                // Listeners are reset on every bind so a recycled holder always acts on the post
                // at its current position.
                h.getmQtLL().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        context.startActivity(new Intent(context, HomeDetailActivity.class).putExtra("id", dataBean.getId()));
                    }
                });
                // The vote and comment views get a listener twice in this branch; each
                // setOnClickListener replaces the previous one, so the later like listener and the
                // later detail listener are the ones that run.
                h.getmZanTv().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        context.startActivity(new Intent(context, HomeDetailActivity.class).putExtra("id", dataBean.getId()));
                    }
                });
                h.getmCommentTv().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        context.startActivity(new Intent(context, HomeDetailActivity.class).putExtra("id", dataBean.getId()));
                    }
                });
                // State 2 marks an unlike and state 1 a like; taps are ignored until
                // setItemViewClickListener has been called.
                h.getmZanDownTv().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (itemViewClickListener != null) {
                            itemViewClickListener.unLike(2, dataBean);
                        }
                    }
                });
                h.getmZanTv().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (itemViewClickListener != null) {
                            itemViewClickListener.like(1, dataBean);
                        }
                    }
                });
                h.getmCommentTv().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        context.startActivity(new Intent(context, HomeDetailActivity.class).putExtra("id", dataBean.getId()));
                    }
                });
                h.tv_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (itemViewClickListener != null) {
                            itemViewClickListener.more(dataBean);
                        }
                    }
                });
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else if (getItemViewType(i) == 2) {
            // Kept in a field so the presenter callback can later reach this row's image view.
            holder2 = (QtGifHolder) viewHolder;
            try {
                holder2.getmTitleTv().setText(new String(dataBean.getTitle().getBytes(), "utf-8"));
                holder2.getmZanTv().setText(dataBean.getGive_zan() + "");
                holder2.getmZanDownTv().setText(dataBean.getGive_cha() + "");
                holder2.getmCommentTv().setText(dataBean.getComment() + "");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            if (dataBean.getCount() > 1) {
                holder2.getTv_count().setText(String.valueOf(dataBean.getCount() + "图"));
                holder2.getTv_count().setVisibility(View.VISIBLE);
            } else {
                holder2.getTv_count().setVisibility(View.INVISIBLE);
            }
            // Type 2 is returned only for a non-null, non-empty url list whose first entry ends in
            // "gif", so the first element always exists here.
            String url = dataBean.getUrl().get(0);

            if (url.startsWith("w")) {
                ViewUtils.loadIntoUseFitWidth(context, "http://"+url, holder2.getmQtImg(), holder2.getRl_parent());
            } else {
                ViewUtils.loadIntoUseFitWidth(context, url, holder2.getmQtImg(), holder2.getRl_parent());
            }

            holder2.getmQtLL().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    context.startActivity(new Intent(context, HomeDetailActivity.class).putExtra("id", dataBean.getId()));
                }
            });
            // Unlike the still-image branch, each control gets exactly one listener here: the vote
            // views forward to the listener and the comment view opens the detail screen.
            holder2.getmZanTv().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemViewClickListener != null) {
                        itemViewClickListener.like(1, dataBean);
                    }
                }
            });
            holder2.getmCommentTv().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    context.startActivity(new Intent(context, HomeDetailActivity.class).putExtra("id", dataBean.getId()));
                }
            });
            holder2.getmZanDownTv().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemViewClickListener != null) {
                        itemViewClickListener.unLike(2, dataBean);
                    }
                }
            });
            holder2.tv_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemViewClickListener != null) {
                        itemViewClickListener.more(dataBean);
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (date.get(position).getUrl() != null) {
            if (date.get(position).getUrl().size() > 0) {
                if (date.get(position).getUrl().get(0).endsWith("gif")) {
                    return 2;
                } else {
                    return 1;
                }
            } else {
                return 1;
            }
        } else {
            return 1;
        }
    }

    @Override
    public void showError() {

    }

    @Override
    public void showDownloadedGif(String s) {

        if (s.substring(s.lastIndexOf("/")+1,s.length()).equals(holder2.getmQtImg().getTag())){
            holder2.getmQtImg().setImageURI(Uri.fromFile(new File(s)));
        }
    }

    /**
     * Holds the still-image row's views, looked up once so binding avoids repeated findViewById
     * calls.
     */
    class QtHolder extends RecyclerView.ViewHolder {

        private TextView mTitleTv, mZanTv, mZanDownTv, mCommentTv,tv_count,tv_more;
        private ImageView mQtImg;
        private LinearLayout mQtLL;
        private RelativeLayout rl_parent;

        public QtHolder(View v) {
            super(v);
            mTitleTv = v.findViewById(R.id.home_item_qttitle);
            mZanTv = v.findViewById(R.id.home_item_qtzan);
            mZanDownTv = v.findViewById(R.id.home_item_qtdzandown);
            mCommentTv = v.findViewById(R.id.home_item_qtpl);
            mQtImg = v.findViewById(R.id.home_item_qtimg);
            mQtLL = v.findViewById(R.id.home_item_qt_rl);
            tv_count = v.findViewById(R.id.tv_count);
            rl_parent = v.findViewById(R.id.rl_parent);
            tv_more = v.findViewById(R.id.tv_more);
        }

        public LinearLayout getmQtLL() {
            return mQtLL;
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

        public ImageView getmQtImg() {
            return mQtImg;
        }

        public TextView getTv_count() {
            return tv_count;
        }

        public RelativeLayout getRl_parent() {
            return rl_parent;
        }

        public TextView getTv_more() {
            return tv_more;
        }
    }

    /**
     * Same fields as QtHolder but bound to the GIF layout's own ids for title, votes, comments,
     * image and container; tv_count, rl_parent and tv_more use the same ids in both layouts.
     */
    class QtGifHolder extends RecyclerView.ViewHolder {

        private TextView mTitleTv, mZanTv, mZanDownTv, mCommentTv,tv_count,tv_more;
        private ImageView mQtImg;
        private LinearLayout mQtLL;
        private RelativeLayout rl_parent;

        public QtGifHolder(View v) {
            super(v);
            mTitleTv = v.findViewById(R.id.home_item_qtgif_title);
            mZanTv = v.findViewById(R.id.home_item_qtgif_zan);
            mZanDownTv = v.findViewById(R.id.home_item_qtgif_dzandown);
            mCommentTv = v.findViewById(R.id.home_item_qtgif_pl);
            mQtImg = v.findViewById(R.id.home_item_qtgif_img);
            mQtLL = v.findViewById(R.id.home_item_qtgif_rl);
            tv_count = v.findViewById(R.id.tv_count);
            rl_parent = v.findViewById(R.id.rl_parent);
            tv_more = v.findViewById(R.id.tv_more);
        }

        public LinearLayout getmQtLL() {
            return mQtLL;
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

        public ImageView getmQtImg() {
            return mQtImg;
        }

        public TextView getTv_count() {
            return tv_count;
        }

        public RelativeLayout getRl_parent() {
            return rl_parent;
        }

        public TextView getTv_more() {
            return tv_more;
        }
    }

    /**
     * Binds title, source, comment and time text views from the recommend item ids.
     */
    class GzHolder extends RecyclerView.ViewHolder {

        private TextView mTitleTv, mFormTv, mPlTv, mTimeTv;
        private GridView mPicGrid;

        public GzHolder(View v) {
            super(v);
            mTitleTv = v.findViewById(R.id.home_item_recommed_title);
            mFormTv = v.findViewById(R.id.home_item_recommed_from);
            mPlTv = v.findViewById(R.id.home_item_recommed_pl);
            mTimeTv = v.findViewById(R.id.home_item_recommed_time);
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
     * Receives like, unlike and "more" taps from both row types; when it is null, those taps do
     * nothing.
     */
    private OnItemViewClickListener itemViewClickListener;

    /**
     * Callbacks receive the bound post itself, with state 1 for like and 2 for unlike, so the
     * caller decides how to update and refresh the data.
     */
    public interface OnItemViewClickListener {
        void unLike(int state, HomeListBean.DataBean bean);

        void like(int state, HomeListBean.DataBean bean);

        void more(HomeListBean.DataBean bean);
    }

    /**
     * Can be set or replaced at any time, since each click reads the field when it happens rather
     * than when the row is bound.
     */
    public void setItemViewClickListener(OnItemViewClickListener itemViewClickListener) {
        this.itemViewClickListener = itemViewClickListener;
    }
}
