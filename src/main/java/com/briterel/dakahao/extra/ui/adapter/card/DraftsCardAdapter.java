/*
 * Lists draft cards in a RecyclerView, one row per BeanMyCard.Data showing a portrait, a title and
 * an edit button. Binding reads the item at the row position from the list passed in, loads the
 * portrait with Glide and forwards edit taps to an optional listener set through
 * setMyCardClickListener. The listener receives the card id and the row position. The adapter
 * keeps the caller's list reference, so edits the caller makes to that list show up once the
 * adapter is notified.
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

public class DraftsCardAdapter extends ARecyclerBaseAdapter<RecyclerView.ViewHolder, BeanMyCard.Data> {

    private List<BeanMyCard.Data> datas = new ArrayList<>();
    private Context context;
    private LifecycleProvider provider;


    public DraftsCardAdapter(Context context , List<BeanMyCard.Data> datas, LifecycleProvider provider) {
        super(context,datas);
        this.context = context;
        this.datas = datas;
        this.provider = provider;
    }
    private MyCardClickListener myCardClickListener;

    public void setMyCardClickListener(MyCardClickListener myCardClickListener) {
        this.myCardClickListener = myCardClickListener;
    }

    /**
     * Callback for row actions. edit receives the card id and the position the row held when it
     * was bound.
     */
    public interface MyCardClickListener{
        void edit(int id, int position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same draft layout whatever viewType says. Because no parent is given,
        // the layout manager supplies default layout params when the row is attached.
        View view = View.inflate(context, R.layout.item_fragment_card_drafts, null);
        return new ItemRejectHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BeanMyCard.Data data= datas.get(position);
        initItemShowing(position, data , holder);
    }

    /**
     * The listener field is read at click time, so a listener set after binding still receives
     * taps. With no listener set, taps do nothing.
     */
    private void initItemShowing(int position, BeanMyCard.Data data, RecyclerView.ViewHolder holder) {
        ItemRejectHolder itemHolder = (ItemRejectHolder) holder;
        Glide.with(context).load(data.getPortrait()).into(itemHolder.iv_portrait);
        itemHolder.tv_title.setText(data.getTitle());
        itemHolder.bt_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myCardClickListener != null){
                    myCardClickListener.edit(data.getId() , position);
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is only ever reused for the same
        // position. onCreateViewHolder ignores the value.
        return position;
    }

    class ItemRejectHolder extends RecyclerView.ViewHolder {
        private CircleImageView iv_portrait ;//头像
        private TextView tv_title   ;  //title
        private Button bt_edit ;  // 编辑

        public ItemRejectHolder(@NonNull View itemView) {
            super(itemView);
            iv_portrait = itemView.findViewById(R.id.iv_portrait);
            tv_title = itemView.findViewById(R.id.tv_title);
            bt_edit = itemView.findViewById(R.id.bt_edit);
        }

        public CircleImageView getIv_portrait() {
            return iv_portrait;
        }

        public TextView getTv_title() {
            return tv_title;
        }

        public Button getBt_edit() {
            return bt_edit;
        }
    }
}
