/*
 * Shows the user's cards in one of two modes, chosen by the info string given at construction. "1"
 * uses the showing layout with stick, refresh, edit and detail actions; any other value uses the
 * expired layout with up, delete and detail actions. getItemViewType turns info into view type 1
 * or 2, onCreateViewHolder picks the matching holder class, and onBindViewHolder switches on info
 * again to fill it, so these three must stay in step. Each button click goes to an optional
 * MyCardClickListener with the card id and, for row actions, the position captured at bind time.
 */
package com.briterel.dakahao.extra.ui.adapter.card;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.briterel.dakahao.R;
import com.briterel.dakahao.extra.bean.card.BeanMyCard;
import com.briterel.dakahao.ui.adapter.ARecyclerBaseAdapter;
import com.briterel.dakahao.views.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MyCardFragmentAdapter extends ARecyclerBaseAdapter<RecyclerView.ViewHolder, BeanMyCard.Data> {

    private List<BeanMyCard.Data> datas = new ArrayList<>();
    private Context context;
    /**
     * Mode selector, expected to be "1" or "2". It must be non-null, because getItemViewType calls
     * equals on it and onBindViewHolder switches on it.
     */
    private String info;
    private LifecycleProvider provider;


    public MyCardFragmentAdapter(Context context , List<BeanMyCard.Data> datas , String info, LifecycleProvider provider) {
        super(context,datas);
        this.context = context;
        this.datas = datas;
        this.info = info;
        this.provider = provider;
    }
    private MyCardClickListener myCardClickListener;

    public void setMyCardClickListener(MyCardClickListener myCardClickListener) {
        this.myCardClickListener = myCardClickListener;
    }

    /**
     * goDetail gets only the card id. The other callbacks also get the position the row was bound
     * at.
     */
    public interface MyCardClickListener{
        void goDetail(int id);
        void delete(int id, int position);
        void up(int id,int position);
        void edit(int id , int position);
        void top(int id , int position);
        void refresh(int id , int position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, which only returns 1 or 2, so the null fallback
        // below is not reached through this adapter's own types.
        switch (viewType){
            case 1:
                View view_showing = View.inflate(context, R.layout.item_fragment_card_showing, null);
                return new ItemShowingHolder(view_showing);

            case 2:
                View view_expired = View.inflate(context, R.layout.item_fragment_card_expired, null);
                return new ItemExpiredHolder(view_expired);
        }

        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BeanMyCard.Data data= datas.get(position);
        // With an info value other than "1" or "2", getItemViewType still yields the expired
        // holder but neither branch runs. The row then stays as the layout was inflated.
        switch (info){
            case "1" :
                initItemShowing(position,data,holder);
                break;
            case "2" :
                initItemExpired(position,data,holder);
                break;
        }
    }

    /**
     * Fills an expired-card row with portrait, title and view count, then sets listeners for up,
     * delete and tapping the portrait to open details.
     */
    private void initItemExpired(int position, BeanMyCard.Data data, RecyclerView.ViewHolder holder) {
        ItemExpiredHolder itemHolder = (ItemExpiredHolder) holder;
        Glide.with(context).load(data.getPortrait()).into(itemHolder.iv_portrait);
        itemHolder.tv_title.setText(data.getTitle());
        // The count goes through %s, so a browse value of 12 gives "浏览12次" and a null value prints
        // as "null".
        itemHolder.tv_browse.setText(String.format("浏览%s次",data.getBrowse()));
        itemHolder.bt_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myCardClickListener != null){
                    myCardClickListener.up(data.getId() , position);
                }
            }
        });
        itemHolder.bt_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myCardClickListener != null){
                    myCardClickListener.delete(data.getId() , position);
                }
            }
        });
        itemHolder.iv_portrait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myCardClickListener != null){
                    myCardClickListener.goDetail(data.getId());
                }
            }
        });
    }

    /**
     * Fills a showing-card row. All rows share view type 1, so holders are recycled across cards.
     * Any visibility or enabled state that a branch below leaves untouched keeps whatever the
     * previous card set.
     */
    private void initItemShowing(int position, BeanMyCard.Data data, RecyclerView.ViewHolder holder) {
        ItemShowingHolder itemHolder = (ItemShowingHolder) holder;
        Glide.with(context).load(data.getPortrait()).into(itemHolder.iv_portrait);
        itemHolder.tv_title.setText(data.getTitle());
        itemHolder.tv_browse.setText(String.format("浏览%s次",data.getBrowse()));
        if (data.getInfo() != null){  // 1 已审核  0未审核  2审核失败
            // Status 1 hides tv_auth, shows tv_show and enables edit and refresh. Status 0 shows
            // tv_auth, hides tv_show and disables both buttons. Status 2 hides both labels and
            // enables both buttons. A null or any other value changes none of these views.
            switch (data.getInfo()){
                case 1 :
                    itemHolder.tv_auth.setVisibility(View.GONE);
                    itemHolder.tv_show.setVisibility(View.VISIBLE);
                    itemHolder.bt_edit.setEnabled(true);
                    itemHolder.bt_refresh.setEnabled(true);
                    break;
                case 0 :
                    itemHolder.tv_auth.setVisibility(View.VISIBLE);
                    itemHolder.tv_show.setVisibility(View.GONE);
                    itemHolder.bt_edit.setEnabled(false);
                    itemHolder.bt_refresh.setEnabled(false);
                    break;
                case 2 :
                    itemHolder.tv_auth.setVisibility(View.GONE);
                    itemHolder.tv_show.setVisibility(View.GONE);
                    itemHolder.bt_edit.setEnabled(true);
                    itemHolder.bt_refresh.setEnabled(true);
                    break;
            }
        }
        // Only a stick value of exactly 1 shows the pinned label; null or any other value hides
        // it. This label is therefore reset on every bind.
        if (data.getStick() != null){
            if (data.getStick() == 1){
                itemHolder.tv_stick.setVisibility(View.VISIBLE);
            }else {
                itemHolder.tv_stick.setVisibility(View.GONE);
            }
        }else {
            itemHolder.tv_stick.setVisibility(View.GONE);
        }
        // bt_stick is enabled only when stick_info is 1 and disabled for any other number. When
        // stick_info is null, its enabled state is not touched.
        if (data.getStick_info() != null){
            if (data.getStick_info() == 1){
                itemHolder.bt_stick.setEnabled(true);
            }else {
                itemHolder.bt_stick.setEnabled(false);
            }
        }
        // Listeners are replaced on every bind, so each one closes over the current card and
        // position. A disabled button delivers no clicks.
        itemHolder.bt_stick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myCardClickListener != null){
                    myCardClickListener.top(data.getId() , position);
                }
            }
        });
        itemHolder.bt_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myCardClickListener != null){
                    myCardClickListener.refresh(data.getId() , position);
                }
            }
        });
        itemHolder.bt_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myCardClickListener != null){
                    myCardClickListener.edit(data.getId() , position);
                }
            }
        });
        itemHolder.iv_portrait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myCardClickListener != null){
                    myCardClickListener.goDetail(data.getId());
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // info is fixed for the adapter's life, so every row shares one view type and holders
        // recycle freely among rows.
        if (info.equals("1")){
            return 1;
        }else{
            return 2;
        }
    }

    /**
     * Holder for the expired layout. initItemExpired reads the fields directly, and the getters
     * expose the same views.
     */
    class ItemExpiredHolder extends RecyclerView.ViewHolder {
        private CircleImageView iv_portrait ;//头像
        private TextView tv_title , tv_browse ;  // 标题  浏览次数
        private Button bt_up ,bt_delete ;
        public ItemExpiredHolder(@NonNull View itemView) {
            super(itemView);
            iv_portrait = itemView.findViewById(R.id.iv_portrait);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_browse = itemView.findViewById(R.id.tv_browse);
            bt_up = itemView.findViewById(R.id.bt_up);
            bt_delete = itemView.findViewById(R.id.bt_delete);
        }

        public CircleImageView getIv_portrait() {
            return iv_portrait;
        }

        public TextView getTv_title() {
            return tv_title;
        }

        public TextView getTv_browse() {
            return tv_browse;
        }

        public Button getBt_up() {
            return bt_up;
        }

        public Button getBt_delete() {
            return bt_delete;
        }
    }

    /**
     * Holder for the showing layout. tv_auth and tv_show are the two status labels toggled by the
     * review state, and tv_stick is the pinned label.
     */
    class ItemShowingHolder extends RecyclerView.ViewHolder {
        private CircleImageView iv_portrait ;//头像
        private TextView tv_title   ,tv_stick , tv_auth , tv_show  ;  //title  置顶  审核中
        private TextView tv_browse ;  // 浏览次数
        private Button bt_stick ,bt_refresh ,bt_edit ;  // 置顶   刷新    编辑
        public ItemShowingHolder(@NonNull View itemView) {
            super(itemView);
            iv_portrait = itemView.findViewById(R.id.iv_portrait);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_stick = itemView.findViewById(R.id.tv_stick);
            tv_auth = itemView.findViewById(R.id.tv_auth);
            tv_show = itemView.findViewById(R.id.tv_show);
            tv_browse = itemView.findViewById(R.id.tv_browse);
            bt_stick = itemView.findViewById(R.id.bt_stick);
            bt_refresh = itemView.findViewById(R.id.bt_refresh);
            bt_edit = itemView.findViewById(R.id.bt_edit);
        }

        public CircleImageView getIv_portrait() {
            return iv_portrait;
        }

        public TextView getTv_title() {
            return tv_title;
        }

        public TextView getTv_show() {
            return tv_show;
        }

        public TextView getTv_stick() {
            return tv_stick;
        }

        public TextView getTv_browse() {
            return tv_browse;
        }

        public Button getBt_stick() {
            return bt_stick;
        }

        public Button getBt_refresh() {
            return bt_refresh;
        }

        public Button getBt_edit() {
            return bt_edit;
        }

        public TextView getTv_auth() {
            return tv_auth;
        }
    }
}
