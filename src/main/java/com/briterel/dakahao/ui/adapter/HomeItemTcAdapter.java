/*
 * Binds a list of HomeListBean.DataBean posts to RecyclerView rows showing the author's avatar,
 * sex icon, a coloured type label, the title, the time, the comment count and the post's images.
 * getItemViewType picks a row layout, onCreateViewHolder inflates the matching holder, and
 * onBindViewHolder fills it from date, the list the constructor receives. Picture rows show either
 * one image sized to its width or a grid when there are several. Gif rows use a cached file from
 * UtilImags, or ask the GifPresenter to download it; the presenter reports back through
 * showDownloadedGif. Avatar taps open UserSpaceActivity with the user id, and row or comment-count
 * taps open AishuoDetailActivity with the post id.
 */
package com.briterel.dakahao.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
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
import com.briterel.dakahao.extra.ui.adapter.SquareGridPicAdapter;
import com.briterel.dakahao.extra.ui.view.MyGridView;
import com.briterel.dakahao.extra.utils.ViewUtils;
import com.briterel.dakahao.ui.activity.AishuoDetailActivity;
import com.briterel.dakahao.ui.activity.UserSpaceActivity;
import com.briterel.dakahao.ui.presenter.GifPresenter;
import com.briterel.dakahao.ui.view.UpLoadGifView;
import com.briterel.dakahao.utils.UtilImags;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * Implements UpLoadGifView so the GifPresenter built in the constructor can hand finished gif
 * downloads back to this adapter.
 */
public class HomeItemTcAdapter extends ARecyclerBaseAdapter<RecyclerView.ViewHolder, HomeListBean.DataBean> implements UpLoadGifView {
    private Context context;
    /**
     * The caller's list, passed unchanged to the base class too; getItemCount and onBindViewHolder
     * read it directly, so its size and contents decide what is shown.
     */
    private List<HomeListBean.DataBean> date;
    private GifPresenter presenter;
    /**
     * The gif holder bound most recently. showDownloadedGif only ever updates this one.
     */
    private TcGifHolder holder2;

    /**
     * The provider is passed to the GifPresenter, and this adapter is passed as the view that
     * receives its callbacks.
     */
    public HomeItemTcAdapter(Context context, List<HomeListBean.DataBean> list, LifecycleProvider provider) {
        super(context, list);
        this.context = context;
        this.date = list;
        presenter = new GifPresenter(provider, context, this);
    }

    // The gif layout is currently not selected: every item uses the picture layout.
    @Override
    public int getItemViewType(int position) {
        // Null and empty url lists are checked first, so get(0) is only reached when at least one
        // url exists.
        if (date.get(position).getUrl() != null && date.get(position).getUrl().size() > 0) {
            if (date.get(position).getUrl().size() == 1) {
                if (date.get(position).getUrl().get(0).endsWith("gif")) {
                    return 1;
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
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type other than 1 or 2.
        RecyclerView.ViewHolder holder = null;

        if (viewType == 1) {
            // Inflated with a null parent, so the root's layout_ attributes from the XML are not
            // applied to the row.
            View view = LayoutInflater.from(context).inflate(R.layout.item_homelist_tc, null, false);
            holder = new TcPicHolder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_homelist_tc_gif, null, false);
            holder = new TcGifHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The listeners below capture this bean, so a tap opens the item bound at this moment
        // rather than whatever later sits at this position.
        HomeListBean.DataBean bean = date.get(position);
        // The type is computed again here to choose the cast; it has to agree with the type given
        // to onCreateViewHolder, or the cast throws ClassCastException.
        if (getItemViewType(position) == 1) {
            TcPicHolder holder1 = ((TcPicHolder) holder);
            // Sex values other than 1 and 2 clear the icon, so a recycled holder does not keep
            // the previous item's icon.
            if (bean.getSex() == 1) {
                holder1.getmSexIv().setImageResource(R.mipmap.sex_man);
            } else if (bean.getSex() == 2) {
                holder1.getmSexIv().setImageResource(R.mipmap.sex_woman);
            } else {
                holder1.getmSexIv().setImageDrawable(null);
            }
            try {
                // The text is turned into bytes in the platform charset and decoded again as
                // UTF-8, which is Android's default charset, so the text comes back the same. The
                // checked UnsupportedEncodingException is the reason for the try. A null name
                // throws NullPointerException, which this catch does not handle.
                holder1.getmTypeTv().setText(new String(bean.getName().getBytes(), "utf-8"));
                // An unparsable colour falls back to red. An empty one restores the layout's
                // default colour.
                if (!TextUtils.isEmpty(bean.getColour())) {
                    try {
                        holder1.getmTypeTv().setTextColor(Color.parseColor(bean.getColour()));
                    } catch (Exception e) {
                        holder1.getmTypeTv().setTextColor(Color.RED);
                    }
                } else {
                    // mTypeDefaultColors is read in the holder constructor before any bind changes
                    // the colour, so it restores the layout's original colour list.
                    holder1.getmTypeTv().setTextColor(holder1.mTypeDefaultColors);
                }
                // Appending "" hands setText a CharSequence, whatever type getComment returns, and
                // keeps the value from being read as a resource id.
                holder1.getmCommentTv().setText(bean.getComment() + "");
                holder1.getmTimeTv().setText(new String(bean.getIssue_time().getBytes(), "utf-8"));
                holder1.getmUserNameTv().setText(new String(bean.getUname().getBytes(), "utf-8"));
                holder1.getmContentTv().setText(new String(bean.getTitle().getBytes(), "utf-8"));

                if (bean.getHeadimg().startsWith("w")) {
                    Glide.with(context).load("http://" + bean.getHeadimg()).into(holder1.getmUserIconIv());
                } else {
                    Glide.with(context).load(bean.getHeadimg()).into(holder1.getmUserIconIv());
                }

                // Listeners are replaced on every bind, so a recycled holder never opens the
                // previous item's user.
                holder1.getmUserIconIv().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.startActivity(new Intent(context, UserSpaceActivity.class)
                                .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                .putExtra("id", bean.getUser_id()));
                    }
                });
                // Three cases: several urls show the grid, exactly one shows the single image, and
                // none hides both. Visibility is set in every case so a recycled row does not keep
                // the other view showing.
                if (bean.getUrl() != null && bean.getUrl().size() > 0) {
                    if (bean.getUrl().size() > 1) {
                        holder1.getmGrid().setVisibility(View.VISIBLE);
                        holder1.getmTcImg().setVisibility(View.GONE);
                        // A new SquareGridPicAdapter is built on each bind, over this bean's url
                        // list.
                        holder1.getmGrid().setAdapter(new SquareGridPicAdapter(bean.getUrl(),
                                context));

                        // The inner position parameter hides the row position and is not used, so
                        // every cell opens the same post detail.
                        holder1.getmGrid().setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                context.startActivity(new Intent(context, AishuoDetailActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).putExtra("id", bean.getId()));
                            }
                        });
                    } else {
                        holder1.getmGrid().setVisibility(View.GONE);
                        holder1.getmTcImg().setVisibility(View.VISIBLE);
                        if (bean.getUrl().get(0).startsWith("w")) {
                            // Uses the same "w" prefix rule as the avatar, and passes both the
                            // image and its container to the loader.
                            ViewUtils.loadIntoUseFitSelfWidth(context, "http://" + bean.getUrl().get(0), holder1.getmTcImg(),holder1.getRl_container());
                        }else {
                            ViewUtils.loadIntoUseFitSelfWidth(context, bean.getUrl().get(0),holder1.getmTcImg(),holder1.getRl_container());
                        }
                    }
                } else {
                    holder1.getmGrid().setVisibility(View.GONE);
                    holder1.getmTcImg().setVisibility(View.GONE);
                }
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is a charset every Java platform must support, so in practice this branch
                // does not run.
                e.printStackTrace();
            }
            // The row and comment listeners sit outside the try, so they are attached even if
            // binding the text throws.
            holder1.getmLl().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, AishuoDetailActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).putExtra("id", bean.getId()));
                }
            });
            holder1.getmCommentTv().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, AishuoDetailActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).putExtra("id", bean.getId()));
                }
            });
        } else if (getItemViewType(position) == 2) {
            // Stored in the field so that showDownloadedGif can reach the image view of the gif
            // row bound most recently.
            holder2 = ((TcGifHolder) holder);
            if (bean.getSex() == 1) {
                holder2.getmSexIv().setImageResource(R.mipmap.sex_man);
            } else if (bean.getSex() == 2) {
                holder2.getmSexIv().setImageResource(R.mipmap.sex_woman);
            }

            try {
                holder2.getmTypeTv().setText(new String(bean.getName().getBytes(), "utf-8"));
                if (!TextUtils.isEmpty(bean.getColour())) {
                    try {
                        holder2.getmTypeTv().setTextColor(Color.parseColor(bean.getColour()));
                    } catch (Exception e) {
                        holder2.getmTypeTv().setTextColor(Color.RED);
                    }
                }
                holder2.getmCommentTv().setText(bean.getComment() + "");
                holder2.getmTimeTv().setText(new String(bean.getIssue_time().getBytes(), "utf-8"));
                holder2.getmUserNameTv().setText(new String(bean.getUname().getBytes(), "utf-8"));
                holder2.getmContentTv().setText(new String(bean.getTitle().getBytes(), "utf-8"));
                if (bean.getHeadimg().startsWith("w")) {
                    Glide.with(context).load("http://" + bean.getHeadimg()).into(holder2.getmUserIconIv());
                } else {
                    Glide.with(context).load(bean.getHeadimg()).into(holder2.getmUserIconIv());
                }
                holder2.getmUserIconIv().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.startActivity(new Intent(context, UserSpaceActivity.class)
                                .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                .putExtra("id", bean.getUser_id()));
                    }
                });
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // The cache key is the text after the last '/', so "a/b/c.gif" gives "c.gif". A url
            // with no '/' gives lastIndexOf -1 and uses the whole string.
            String s = bean.getUrl().get(0);
            // The placeholder goes in first, so a recycled view does not keep showing the previous
            // gif while the lookup or download runs.
            holder2.getmTcImg().setImageResource(R.mipmap.dakahao);
            // A null result is treated as not cached, which starts a download.
            File file = UtilImags.getInstance().FileIsExit(context.getApplicationContext(), s.substring(s.lastIndexOf("/") + 1, s.length()));
            if (file == null) {
                // The tag lets showDownloadedGif match the downloaded file to this image view
                holder2.getmTcImg().setTag(s.substring(s.lastIndexOf("/") + 1, s.length()));
                // Applies the same "w" prefix rule to the download url; the tag set above stays
                // the bare file name, so the two still match.
                if (s.startsWith("w")) {
                    presenter.DownloadGif("http://" + s);
                } else {
                    presenter.DownloadGif(s);
                }
            } else {
                // A cached gif is shown straight from its file Uri, without a download.
                holder2.getmTcImg().setImageURI(Uri.fromFile(file));
            }
            holder2.getmLl().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, AishuoDetailActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).putExtra("id", bean.getId()));
                }
            });
            holder2.getmCommentTv().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, AishuoDetailActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).putExtra("id", bean.getId()));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The count comes from date, the same list onBindViewHolder indexes, so positions always
        // stay in range of it.
        return date.size();
    }

    /**
     * Looks up the picture row's views once per inflated row, so binding only sets their values.
     */
    class TcPicHolder extends RecyclerView.ViewHolder {
        private ImageView mUserIconIv;
        private TextView mContentTv;
        private TextView mUserNameTv;
        private TextView mCommentTv;
        private ImageView mTcImg;
        private TextView mTimeTv;
        private ImageView mSexIv;
        private TextView mTypeTv;
        private LinearLayout mLl;
        private MyGridView mGrid;
        private RelativeLayout rl_container;
        private ColorStateList mTypeDefaultColors;

        public TcPicHolder(View itemView) {
            super(itemView);
            mContentTv = (TextView) itemView.findViewById(R.id.home_item_tc_pic_title);
            mUserNameTv = (TextView) itemView.findViewById(R.id.home_item_tc_pic_useriname);
            mTimeTv = (TextView) itemView.findViewById(R.id.home_item_tc_pic_time);
            mCommentTv = (TextView) itemView.findViewById(R.id.home_item_tc_pic_pl);
            mTcImg = (ImageView) itemView.findViewById(R.id.home_item_tc_pic);
            mUserIconIv = (ImageView) itemView.findViewById(R.id.home_item_tc_pic_usericon);
            mSexIv = (ImageView) itemView.findViewById(R.id.home_item_tc_pic_sexiv);
            mGrid = (MyGridView) itemView.findViewById(R.id.home_item_tc_grid);
            mTypeTv = (TextView) itemView.findViewById(R.id.home_item_tc_type);
            // Taken right after lookup, before any bind changes it, so it keeps the colour list
            // from the layout.
            mTypeDefaultColors = mTypeTv.getTextColors();
            mLl = (LinearLayout) itemView.findViewById(R.id.tc_ll);
            // No cast is needed because findViewById is generic and infers RelativeLayout.
            rl_container = itemView.findViewById(R.id.rl_container);
        }

        public TextView getmTypeTv() {
            return mTypeTv;
        }

        public LinearLayout getmLl() {
            return mLl;
        }

        public GridView getmGrid() {
            return mGrid;
        }

        public TextView getmContentTv() {
            return mContentTv;
        }

        public TextView getmUserNameTv() {
            return mUserNameTv;
        }

        public TextView getmCommentTv() {
            return mCommentTv;
        }

        public TextView getmTimeTv() {
            return mTimeTv;
        }

        public ImageView getmTcImg() {
            return mTcImg;
        }

        public ImageView getmUserIconIv() {
            return mUserIconIv;
        }

        public ImageView getmSexIv() {
            return mSexIv;
        }

        public RelativeLayout getRl_container() {
            return rl_container;
        }
    }

    /**
     * Holds the gif row's views, which have one image and no grid or container.
     */
    class TcGifHolder extends RecyclerView.ViewHolder {
        private ImageView mUserIconIv;
        private TextView mContentTv;
        private TextView mUserNameTv;
        private TextView mCommentTv;
        private ImageView mTcImg;
        private TextView mTimeTv;
        private ImageView mSexIv;
        private TextView mTypeTv;
        private LinearLayout mLl;

        public TcGifHolder(View itemView) {
            super(itemView);
            mContentTv = (TextView) itemView.findViewById(R.id.home_item_tcgif_pic_title);
            mUserNameTv = (TextView) itemView.findViewById(R.id.home_item_tcgif_pic_useriname);
            mTimeTv = (TextView) itemView.findViewById(R.id.home_item_tcgif_pic_time);
            mTypeTv = (TextView) itemView.findViewById(R.id.home_item_tcgif_type);
            mCommentTv = (TextView) itemView.findViewById(R.id.home_item_tcgif_pic_pl);
            mTcImg = (ImageView) itemView.findViewById(R.id.home_item_tcgif_pic);
            mUserIconIv = (ImageView) itemView.findViewById(R.id.home_item_tc_picgif_usericon);
            mSexIv = (ImageView) itemView.findViewById(R.id.home_item_tcgif_pic_sexiv);
            mLl = (LinearLayout) itemView.findViewById(R.id.tc_gif_ll);
        }

        public TextView getmTypeTv() {
            return mTypeTv;
        }

        public LinearLayout getmLl() {
            return mLl;
        }

        public TextView getmContentTv() {
            return mContentTv;
        }

        public TextView getmUserNameTv() {
            return mUserNameTv;
        }

        public TextView getmCommentTv() {
            return mCommentTv;
        }

        public TextView getmTimeTv() {
            return mTimeTv;
        }

        public ImageView getmTcImg() {
            return mTcImg;
        }

        public ImageView getmUserIconIv() {
            return mUserIconIv;
        }

        public ImageView getmSexIv() {
            return mSexIv;
        }
    }

    @Override
    public void showDownloadedGif(String path) {
        // The file name taken from the downloaded path must equal the tag set in onBindViewHolder.
        // If holder2 has since been bound to another gif, the tags differ and the result is
        // dropped instead of showing in the wrong row.
        if (path.substring(path.lastIndexOf("/") + 1, path.length()).equals(holder2.getmTcImg().getTag())) {
            holder2.getmTcImg().setImageURI(Uri.fromFile(new File(path)));
        }
    }

    @Override
    public void showError() {

    }
}
