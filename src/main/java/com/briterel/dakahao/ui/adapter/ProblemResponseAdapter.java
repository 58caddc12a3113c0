/*
 * Shows a list of answers in a RecyclerView and picks one of two row layouts per item, based on
 * whether its file address ends in "gif". Ordinary rows load the avatar and the image or video
 * thumbnail with Glide. GIF rows look for a locally cached copy and otherwise ask GifPresenter to
 * download it. The presenter calls back into showDownloadedGif, which walks every GIF holder
 * created and fills in each row whose image view tag still names the downloaded file. Both row
 * kinds open a user space or answer detail screen on tap, passing ids as the "id" extra.
 */
package com.briterel.dakahao.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.briterel.dakahao.R;
import com.briterel.dakahao.bean.ProblemResponseListBean;
import com.briterel.dakahao.ui.activity.ProblemResponseDetailActivity;
import com.briterel.dakahao.ui.activity.ProblemResponseVideoDetailActivity;
import com.briterel.dakahao.ui.activity.UserSpaceActivity;
import com.briterel.dakahao.ui.presenter.GifPresenter;
import com.briterel.dakahao.ui.view.UpLoadGifView;
import com.briterel.dakahao.utils.SharedPreferencesUtil;
import com.briterel.dakahao.utils.ToastUtils;
import com.briterel.dakahao.utils.UtilImags;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

/**
 * Binds answer beans and also acts as the UpLoadGifView that receives GIF download results, so one
 * instance holds both the rows and the download callback.
 */
public class ProblemResponseAdapter extends ARecyclerBaseAdapter<RecyclerView.ViewHolder, ProblemResponseListBean.DataBean> implements UpLoadGifView {


    private Context context;
    /**
     * This is the same list reference passed to the base class; getItemViewType and
     * onBindViewHolder both index into it, so positions must stay within its size.
     */
    private List<ProblemResponseListBean.DataBean> date;
    private GifPresenter presenter;
    /**
     * The GIF holder bound most recently. Each type-2 bind replaces it.
     */
    private ResponseGifHolder holder2;
    /**
     * Every GIF holder created. Download results are applied to each one whose tag matches.
     */
    private final List<ResponseGifHolder> gifHolders = new ArrayList<>();



    /**
     * The lifecycle provider goes only to the GifPresenter; nothing else in this adapter uses it.
     */
    public ProblemResponseAdapter(Context context, List<ProblemResponseListBean.DataBean> date, LifecycleProvider provider) {
        super(context, date);
        this.context = context;
        this.date = date;
        // The presenter reports back through this adapter, calling showDownloadedGif on success and
        // showError on failure.
        presenter = new GifPresenter(provider, context, this);

    }

    /**
     * View types come from getItemViewType: 1 gives an ordinary row, and 2 gives a GIF row that is
     * also recorded in gifHolders so that later download results can reach it.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {

            // Inflating with no parent means the layout root's own layout parameters are not
            // applied, so the RecyclerView's layout manager supplies default ones.
            View view = View.inflate(context, R.layout.item_problem_response, null);
            ResponseHolder holder = new ResponseHolder(view);
            return holder;

        } else if (viewType == 2) {

            View view = View.inflate(context, R.layout.item_problem_response_gif, null);
            ResponseGifHolder holder = new ResponseGifHolder(view);
            gifHolders.add(holder);
            return holder;

        }
        return null;
    }

    /**
     * Re-derives the type from the data. This matches the holder's class because RecyclerView only
     * binds a holder that was created for that position's type.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final ProblemResponseListBean.DataBean bean = date.get(position);
        if (getItemViewType(position) == 1) {
            ResponseHolder holder1 = (ResponseHolder) holder;
            try {
                // Encodes the name with the platform default charset and decodes it as UTF-8. That
                // String constructor declares UnsupportedEncodingException, which is why the bind
                // sits in a try block, though every Java platform supports UTF-8.
                holder1.getmUserNameTv().setText(new String(bean.getUname().getBytes(), "utf-8"));
                // Counts are shown with a suffix: for example, 12 likes becomes "12赞" and 40 reads
                // becomes "40阅读".
                holder1.getmCollectTv().setText(bean.getAnswer_like_count() + "赞");
                holder1.getmRepairTv().setText(bean.getAnswer_read() + "阅读");
                holder1.getmContentTv().setText(new String(bean.getContent().getBytes(), "utf-8"));
                Glide.with(context)
                        .load(bean.getTupload())
                        .into(holder1.getmUserIconIv());
                // Only a meberf value of 3 shows the badge. It is hidden in every other case so
                // that a recycled row does not keep the badge from a previous item.
                if (bean.getMeberf() == 3) {

                    holder1.getmUserVIv().setVisibility(View.VISIBLE);

                } else {

                    holder1.getmUserVIv().setVisibility(View.GONE);
                }
                holder1.getmUserIconIv().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // With no stored user id the lookup yields -1, so the tap opens the user
                        // space screen unless the bean's user id is also -1.
                        if (SharedPreferencesUtil.getInstance().getInt("userid", -1) == (bean.getUser_id())) {
                            ToastUtils.getInstance().showToast(context.getApplicationContext(), "查看自己的信息请前往'我的'");
                        } else {
                            context.startActivity(new Intent(context, UserSpaceActivity.class).putExtra("id", bean.getUser_id()));
                        }

                    }
                });
                // The media kind is chosen by substring, testing image first and then video. A
                // type_me containing "img" shows the picture without the pause overlay. One
                // containing "video" shows the thumbnail with the overlay. Anything else hides the
                // whole media block. A value containing both words takes the image path.
                if (bean.getType_me().contains("img")) {

                    holder1.getmIvRl().setVisibility(View.VISIBLE);

                    Glide.with(context)
                            .load(bean.getFile_addr())
                            .into(holder1.getmIv());

                    holder1.getmPauseIv().setVisibility(View.GONE);


                } else if (bean.getType_me().contains("video")) {

                    holder1.getmIvRl().setVisibility(View.VISIBLE);

                    Glide.with(context)
                            .load(bean.getFile_addr())
                            .into(holder1.getmIv());

                    holder1.getmPauseIv().setVisibility(View.VISIBLE);


                } else {
                    holder1.getmIvRl().setVisibility(View.GONE);
                }


            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }


            // Video answers open the video detail screen and all others open the plain detail
            // screen; each receives the answer id under "id".
            holder1.getmRL().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bean.getType_me().contains("video")) {
                        context.startActivity(new Intent(context, ProblemResponseVideoDetailActivity.class).putExtra("id", bean.getAnswer_id()));
                    } else {
                        context.startActivity(new Intent(context, ProblemResponseDetailActivity.class).putExtra("id", bean.getAnswer_id()));

                    }

                }
            });
        } else {

            // Kept in a field; showDownloadedGif finds the row through gifHolders by its tag.
            holder2 = (ResponseGifHolder) holder;
            try {
                holder2.getmUserNameTv().setText(new String(bean.getUname().getBytes(), "utf-8"));
                holder2.getmCollectTv().setText(bean.getAnswer_like_count() + "赞");
                holder2.getmRepairTv().setText(bean.getAnswer_read() + "阅读");
                holder2.getmContentTv().setText(new String(bean.getContent().getBytes(), "utf-8"));
                Glide.with(context)
                        .load(bean.getTupload())
                        .into(holder2.getmUserIconIv());
                if (bean.getMeberf() == 3) {

                    holder2.getmUserVIv().setVisibility(View.VISIBLE);

                } else {

                    holder2.getmUserVIv().setVisibility(View.GONE);
                }
                holder2.getmUserIconIv().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (SharedPreferencesUtil.getInstance().getInt("userid", -1) == (bean.getUser_id())) {
                            ToastUtils.getInstance().showToast(context.getApplicationContext(), "查看自己的信息请前往'我的'");
                        } else {
                            context.startActivity(new Intent(context, UserSpaceActivity.class).putExtra("id", bean.getUser_id()));
                        }

                    }
                });
                // The cache key is the text after the last slash, so "/pics/a1.gif" gives
                // "a1.gif". An address with no slash is used whole, because lastIndexOf returns -1
                // and adding 1 starts the substring at 0.
                String file_addr = bean.getFile_addr();

                // Use the cached GIF if present; otherwise show a placeholder and download it
                File file = UtilImags.getInstance().FileIsExit(context.getApplicationContext(), file_addr.substring(file_addr.lastIndexOf("/") + 1, file_addr.length()));
                // A null result means no cached copy exists under that name.
                if (file == null) {

                    // The placeholder replaces whatever a recycled holder showed before, so an
                    // earlier item's GIF does not stay visible while the download runs.
                    holder2.getmIv().setImageResource(R.mipmap.dakahao);
                    // The tag records which file this row waits for, and showDownloadedGif compares
                    // against it before replacing the placeholder.
                    holder2.getmIv().setTag(file_addr.substring(file_addr.lastIndexOf("/") + 1, file_addr.length()));
                    presenter.DownloadGif(file_addr);

                } else {

                    // Clearing the tag means that a download still pending for this holder's
                    // previous item finds no match in showDownloadedGif and cannot overwrite the
                    // cached image.
                    holder2.getmIv().setTag(null);
                    holder2.getmIv().setImageURI(Uri.fromFile(file));

                }


                // GIF rows always open the plain detail screen, whatever type_me holds.
                holder2.getmRL().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.startActivity(new Intent(context, ProblemResponseDetailActivity.class).putExtra("id", bean.getAnswer_id()));
                    }
                });


            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        }


    }

    /**
     * Type 2 marks a file address ending in "gif", such as "x.gif". Everything else is type 1,
     * including "x.GIF", because endsWith is case-sensitive.
     */
    @Override
    public int getItemViewType(int position) {

        if (date.get(position).getFile_addr().endsWith("gif")) {

            return 2;


        } else {

            return 1;
        }


    }

    @Override
    public void showDownloadedGif(String filePath) {
        // Only update the view if it still shows the item whose GIF was downloaded
        String name = filePath.substring(filePath.lastIndexOf("/") + 1, filePath.length());
        // Loops over every GIF holder ever created, not only the visible ones, and updates each
        // one whose tag equals the file name; for "/cache/a1.gif" the name compared is "a1.gif".
        // Holders showing a cached file carry a null tag and never match.
        for (ResponseGifHolder h : gifHolders) {
            if (name.equals(h.getmIv().getTag())) {
                h.getmIv().setImageURI(Uri.fromFile(new File(filePath)));
            }
        }
    }

    /**
     * Does nothing, so a failed download leaves the placeholder image in place.
     */
    @Override
    public void showError() {

    }


    /**
     * Holds the views of an ordinary answer row, looked up once so that binding needs no further
     * findViewById calls.
     */
    class ResponseHolder extends RecyclerView.ViewHolder {

        private ImageView mUserIconIv;
        private LinearLayout mRL;
        private TextView mUserNameTv;
        private TextView mContentTv;
        private TextView mCollectTv;
        private TextView mRepairTv;
        private Button mBtn;
        private ImageView mIv;
        private ImageView mUserVIv;
        private RelativeLayout mIvRl;
        private ImageView mPauseIv;


        public ResponseHolder(View view) {
            super(view);
            mUserNameTv = view.findViewById(R.id.item_response_username);
            mContentTv = view.findViewById(R.id.item_response_content);
            mCollectTv = view.findViewById(R.id.item_response_collect);
            mRepairTv = view.findViewById(R.id.item_response_repair);
            mUserIconIv = view.findViewById(R.id.item_response_usericon);
            mIv = view.findViewById(R.id.item_response_iv);
            mUserVIv = view.findViewById(R.id.item_response_v);
            mIvRl = view.findViewById(R.id.item_response_iv_rl);
            mPauseIv = view.findViewById(R.id.item_response_pause);
            mRL = view.findViewById(R.id.item_response_rl);

        }

        public ImageView getmUserVIv() {
            return mUserVIv;
        }

        public ImageView getmIv() {
            return mIv;
        }

        public RelativeLayout getmIvRl() {
            return mIvRl;
        }

        public ImageView getmPauseIv() {
            return mPauseIv;
        }

        public TextView getmUserNameTv() {
            return mUserNameTv;
        }

        public LinearLayout getmRL() {
            return mRL;
        }

        public ImageView getmUserIconIv() {
            return mUserIconIv;
        }

        public TextView getmContentTv() {
            return mContentTv;
        }

        public TextView getmCollectTv() {
            return mCollectTv;
        }

        public TextView getmRepairTv() {
            return mRepairTv;
        }
    }

    /**
     * Plays the same role for a GIF row, whose image view is a GifImageView so that an animated
     * file set by URI plays in place.
     */
    class ResponseGifHolder extends RecyclerView.ViewHolder {


        private ImageView mUserIconIv;
        private LinearLayout mRL;
        private TextView mUserNameTv;
        private TextView mContentTv;
        private TextView mCollectTv;
        private TextView mRepairTv;
        private Button mBtn;
        private GifImageView mIv;
        private ImageView mUserVIv;

        public ResponseGifHolder(View view) {
            super(view);
            mUserNameTv = view.findViewById(R.id.item_response_gif_username);
            mContentTv = view.findViewById(R.id.item_response_gif_content);
            mCollectTv = view.findViewById(R.id.item_response_gif_collect);
            mRepairTv = view.findViewById(R.id.item_response_gif_repair);
            mUserIconIv = view.findViewById(R.id.item_response_gif_usericon);
            mIv = view.findViewById(R.id.item_response_gif_iv);
            mUserVIv = view.findViewById(R.id.item_response_gif_v);
            mRL = view.findViewById(R.id.item_response_gif_rl);



        }

        public ImageView getmUserVIv() {
            return mUserVIv;
        }

        public ImageView getmIv() {
            return mIv;
        }

        public TextView getmUserNameTv() {
            return mUserNameTv;
        }

        public LinearLayout getmRL() {
            return mRL;
        }

        public ImageView getmUserIconIv() {
            return mUserIconIv;
        }

        public TextView getmContentTv() {
            return mContentTv;
        }

        public TextView getmCollectTv() {
            return mCollectTv;
        }

        public TextView getmRepairTv() {
            return mRepairTv;
        }
    }


    class GzHolder extends RecyclerView.ViewHolder {
        private GridView mPicGrid;
        private TextView mTitleTv;
        private TextView mFormTv;
        private TextView mPlTv;
        private TextView mTimeTv;

        public GzHolder(View view) {
            super(view);
            mTitleTv = view.findViewById(R.id.home_item_recommed_title);
            mFormTv = view.findViewById(R.id.home_item_recommed_from);
            mPlTv = view.findViewById(R.id.home_item_recommed_pl);
            mTimeTv = view.findViewById(R.id.home_item_recommed_time);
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
}
