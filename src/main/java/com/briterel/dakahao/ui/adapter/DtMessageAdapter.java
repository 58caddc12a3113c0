/*
 * Binds notification rows into item_dt_message: the sender's first avatar image, a sentence and
 * the time. The sentence is built from the sender's name, an action phrase chosen by getInfo() and
 * the related content. The list given to the constructor is shared with the base class, so base
 * add and remove calls change the rows bound here.
 */
package com.briterel.dakahao.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.briterel.dakahao.R;
import com.briterel.dakahao.bean.DtMessageBean;

import java.util.List;

public class DtMessageAdapter extends ARecyclerBaseAdapter<RecyclerView.ViewHolder,DtMessageBean.DataBean> {
    private Context context;
    private List<DtMessageBean.DataBean> date ;
    public DtMessageAdapter(Context context,List<DtMessageBean.DataBean> listbean) {
        super(context,listbean);
        this.context = context;
        this.date = listbean;
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_dt_message, null);
        DtMessageHolder dtHolder = new DtMessageHolder(view);
        return dtHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int position) {
        DtMessageBean.DataBean bean =date.get(position);
        DtMessageHolder dtHolder = (DtMessageHolder) viewholder;
        // Only element 0 of getUser_img() is loaded, so that list must be non-empty or get(0)
        // throws.
        Glide.with(context).load(bean.getUser_img().get(0)).into(dtHolder.getmUserIconIv());
        // Codes 1 to 7 place an action phrase between the name and the content; for example, code
        // 3 gives name + "点赞了你的回答" + content. Code 8 shows the name and the follow phrase with no
        // content. Any other code sets no text, so a reused holder keeps the text of the row it
        // showed before.
        switch (bean.getInfo()){
            case 1:
                dtHolder.getmContentTv().setText(bean.getUser_name()+"回答了你的问题"+bean.getContent());
                break;
            case 2:
                dtHolder.getmContentTv().setText(bean.getUser_name()+"回答了你的评论"+bean.getContent());
                break;
            case 3:
                dtHolder.getmContentTv().setText(bean.getUser_name()+"点赞了你的回答"+bean.getContent());
                break;
            case 4:
                dtHolder.getmContentTv().setText(bean.getUser_name()+"点赞了你的评论"+bean.getContent());
                break;
            case 5:
                dtHolder.getmContentTv().setText(bean.getUser_name()+"评论了你的信息"+bean.getContent());
                break;
            case 6:
                dtHolder.getmContentTv().setText(bean.getUser_name()+"点赞了你的信息"+bean.getContent());
                break;
            case 7:
                dtHolder.getmContentTv().setText(bean.getUser_name()+"评论了你的评论"+bean.getContent());
                break;
            case 8:
                dtHolder.getmContentTv().setText(bean.getUser_name()+"关注了你");
                break;

        }
        dtHolder.getmTimeTv().setText(bean.getTime());
    }


    /**
     * Caches the three views of a notification row so binding does no lookups.
     */
    class DtMessageHolder extends RecyclerView.ViewHolder{
        private ImageView mUserIconIv ;
        private TextView mContentTv;
        private TextView mTimeTv;

        public DtMessageHolder(View view) {
            super(view);
            mUserIconIv = (ImageView) view.findViewById(R.id.dt_message_usericon);
            mContentTv = (TextView) view.findViewById(R.id.dt_message_content);
            mTimeTv = (TextView) view.findViewById(R.id.dt_message_time);
        }

        public TextView getmContentTv() {
            return mContentTv;
        }

        public TextView getmTimeTv() {
            return mTimeTv;
        }

        public ImageView getmUserIconIv() {
            return mUserIconIv;
        }
    }
}
