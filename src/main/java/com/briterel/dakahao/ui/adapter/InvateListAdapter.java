/*
 * Binds each InvateListBean.DataBean to an item_invate_list row with avatar, name, signature and
 * an invite button. The button's look and click handling depend on the bean's user_invite_info.
 * Beans are read by position from the list given to the constructor. Clicks on an un-invited row's
 * button go to the InvateInter supplied there, carrying the bean's id.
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
import com.briterel.dakahao.bean.InvateListBean;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class InvateListAdapter extends ARecyclerBaseAdapter<RecyclerView.ViewHolder, InvateListBean.DataBean> {
    private Context context;
    /**
     * Read directly by position in onBindViewHolder; the same list is also handed to the base
     * adapter.
     */
    private List<InvateListBean.DataBean> date;
    /**
     * Receives the bean id when the button of a row in the un-invited state is clicked.
     */
    private InvateInter inter;

    public InvateListAdapter(Context context, List<InvateListBean.DataBean> date,InvateInter inter) {
        super(context, date);
        this.context = context;
        this.date = date;
        this.inter=inter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_invate_list, null);
        return new InvateHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final InvateListBean.DataBean bean = date.get(position);
        final InvateHolder invateHolder= (InvateHolder) holder;
        // The mVIv image is shown only when getMeberf() is exactly 3 and hidden for every other
        // value, so a recycled row never keeps the previous bean's visibility.
        if (bean.getMeberf()==3){
            invateHolder.getmVIv().setVisibility(View.VISIBLE);
        }else {
            invateHolder.getmVIv().setVisibility(View.GONE);
        }
        // The String(byte[], String) constructor declares UnsupportedEncodingException; if it were
        // thrown, the remaining name, signature and avatar steps in this block would be skipped
        // for this bind.
        try {
            invateHolder.getmUserName().setText(new String(bean.getUname().getBytes(), "utf-8"));
            invateHolder.getmUserSignTv().setText(new String(bean.getAutograph().getBytes(),"utf-8"));
            if (bean.getTupload().startsWith("w")){
                Glide.with(context).load("http://" + bean.getTupload()).into(invateHolder.getmUserIcon());
            }else {
                Glide.with(context).load(bean.getTupload()).into(invateHolder.getmUserIcon());
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Exactly 1 shows the grey invited state and any other value the blue invite state; both
        // branches set text, colour and background so recycled rows are fully reset.
        if (bean.getUser_invite_info()==1){
            invateHolder.getmInvateTv().setText("已邀请");
            invateHolder.getmInvateTv().setTextColor(context.getResources().getColor(R.color.text92));
            invateHolder.getmInvateTv().setBackground(context.getResources().getDrawable(R.drawable.invate_92_back));
        }else {
            invateHolder.getmInvateTv().setText("邀请");
            invateHolder.getmInvateTv().setTextColor(context.getResources().getColor(R.color.textblue));
            invateHolder.getmInvateTv().setBackground(context.getResources().getDrawable(R.drawable.invate_blue_back));
        }
        invateHolder.getmInvateTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's current text decides whether to call back, so clicks on a row bound
                // in the invited state do nothing.
                if (invateHolder.getmInvateTv().getText().toString().equals("邀请")){
                    inter.invate(bean.getId());
                }
            }
        });
    }

    /**
     * Implemented by whoever constructs this adapter; invate receives the id of the bean whose
     * button was clicked.
     */
    public interface InvateInter{
        void invate(int id);
    }

    public interface CommentInter{
        void setUserName(String s,int id);
    }

    public class InvateHolder extends RecyclerView.ViewHolder {
        private ImageView mUserIcon;
        private TextView mUserName;
        private TextView mUserSignTv;
        private TextView mInvateTv;
        private ImageView mVIv;

        public InvateHolder(View view) {
            super(view);
            mUserIcon=view.findViewById(R.id.invate_item_usericon);
            mUserName=view.findViewById(R.id.invate_item_username);
            mUserSignTv=view.findViewById(R.id.invate_item_usersign);
            mInvateTv=view.findViewById(R.id.invate_item_tv);
            mVIv=view.findViewById(R.id.invate_item_v);
        }

        public ImageView getmVIv() {
            return mVIv;
        }

        public ImageView getmUserIcon() {
            return mUserIcon;
        }

        public TextView getmUserName() {
            return mUserName;
        }

        public TextView getmInvateTv() {
            return mInvateTv;
        }

        public TextView getmUserSignTv() {
            return mUserSignTv;
        }
    }
}
