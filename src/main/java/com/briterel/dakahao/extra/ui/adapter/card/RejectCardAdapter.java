/*
 * Lists rejected cards in a RecyclerView, each row showing a portrait, a title, the card's text
 * field and a delete button. Binding pulls the item at the row position from the caller's list and
 * loads the portrait with Glide. It forwards delete taps to the optional MyCardClickListener with
 * the card id and the bind-time position. Every position is its own view type, while one layout
 * serves all of them.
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

public class RejectCardAdapter extends ARecyclerBaseAdapter<RecyclerView.ViewHolder, BeanMyCard.Data> {

    private List<BeanMyCard.Data> datas = new ArrayList<>();
    private Context context;



    private LifecycleProvider provider;


    public RejectCardAdapter(Context context , List<BeanMyCard.Data> datas, LifecycleProvider provider) {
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
     * delete receives the card id and the position the row held when it was bound.
     */
    public interface MyCardClickListener{
        void delete(int id , int position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout is inflated without a parent, so the RecyclerView's layout manager supplies
        // default layout params when the row is attached.
        View view = View.inflate(context, R.layout.item_fragment_card_reject, null);
        return new ItemRejectHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BeanMyCard.Data data= datas.get(position);
        initItemShowing(position, data , holder);
    }

    /**
     * Glide is started from the adapter's context, so image requests follow that context's
     * lifecycle rather than the row's.
     */
    private void initItemShowing(int position, BeanMyCard.Data data, RecyclerView.ViewHolder holder) {
        ItemRejectHolder itemHolder = (ItemRejectHolder) holder;
        Glide.with(context).load(data.getPortrait()).into(itemHolder.iv_portrait);
        itemHolder.tv_title.setText(data.getTitle());
        // tv_text shows the card's text field as delivered. setText with null shows empty text.
        itemHolder.tv_text.setText(data.getText());
        itemHolder.bt_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is checked on each tap, so taps made before a listener is set are
                // dropped silently.
                if(myCardClickListener != null){
                    myCardClickListener.delete(data.getId(),position);
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Position doubles as view type, so a holder is only reused for the same position.
        // onCreateViewHolder ignores the value.
        return position;
    }

    /**
     * Caches the rejected row's views so that binding avoids repeated findViewById lookups.
     */
    class ItemRejectHolder extends RecyclerView.ViewHolder {
        private CircleImageView iv_portrait ;//头像
        private TextView tv_title  ,tv_text  ;  //title
        private Button bt_delete ;

        public ItemRejectHolder(@NonNull View itemView) {
            super(itemView);
            iv_portrait = itemView.findViewById(R.id.iv_portrait);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_text = itemView.findViewById(R.id.tv_text);
            bt_delete = itemView.findViewById(R.id.bt_delete);
        }

        public TextView getTv_text() {
            return tv_text;
        }

        public CircleImageView getIv_portrait() {
            return iv_portrait;
        }

        public TextView getTv_title() {
            return tv_title;
        }

        public Button getBt_delete() {
            return bt_delete;
        }
    }
}
