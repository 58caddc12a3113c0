/*
 * Lists promotion records in a RecyclerView. Each BeanSpread row shows an image, the user name
 * with a suffix picked from the item's info value, a time, and an amount followed by "元". Binding
 * reads the item at the row position from the caller's list and only fills image and text views;
 * no click listeners are attached to rows. The image is loaded with Glide from the adapter's
 * context.
 */
package com.briterel.dakahao.extra.ui.adapter.card;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.briterel.dakahao.R;
import com.briterel.dakahao.extra.bean.card.BeanSpread;
import com.briterel.dakahao.ui.adapter.ARecyclerBaseAdapter;
import com.briterel.dakahao.views.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MySpreadCardAdapter extends ARecyclerBaseAdapter<RecyclerView.ViewHolder, BeanSpread> {

    private List<BeanSpread> datas = new ArrayList<>();
    private Context context;



    private LifecycleProvider provider;


    public MySpreadCardAdapter(Context context , List<BeanSpread> datas, Integer info, LifecycleProvider provider) {
        super(context,datas);
        this.context = context;
        this.datas = datas;
        this.provider = provider;
    }
    private MyCardClickListener myCardClickListener;

    public void setMyCardClickListener(MyCardClickListener myCardClickListener) {
        this.myCardClickListener = myCardClickListener;
    }

    public interface MyCardClickListener{
        void delete(int id, int position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so the layout manager supplies default layout params when the
        // row is attached.
        View view = View.inflate(context, R.layout.item_fragment_card_spread, null);
        return new ItemRejectHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BeanSpread data= datas.get(position);
        initItemShowing(position, data , holder);
    }

    private void initItemShowing(int position, BeanSpread data, RecyclerView.ViewHolder holder) {
        ItemRejectHolder itemHolder = (ItemRejectHolder) holder;
        Glide.with(context).load(data.getTupload()).into(itemHolder.iv_portrait);
        // Suffix rule: info 1 appends "-首单", any other non-null value appends "-10%收益", and null
        // appends nothing. For example, a user named A with info 3 gets the title "A-10%收益".
        String info = "";
        if(data.getInfo()!=null){
            if(data.getInfo()==1){

                info="-首单";
            }else {
                info="-10%收益";
            }
        }else {
            info="";
        }
        // String concatenation turns a null name into "null" in the title.
        itemHolder.tv_title.setText(data.getUname()+info);
        itemHolder.tv_time.setText(data.getTime());
        // The charge is concatenated before "元", so a charge of 5 shows as "5元" and a null charge
        // as "null元".
        itemHolder.tv_money.setText(data.getCharge()+"元");
    }

    @Override
    public int getItemViewType(int position) {
        // Position doubles as view type, so each holder serves a single position.
        // onCreateViewHolder ignores the value and always inflates the spread layout.
        return position;
    }

    /**
     * Holds the image, title, time and amount views of a spread row. Unlike the same-named holders
     * elsewhere, it has no buttons.
     */
    class ItemRejectHolder extends RecyclerView.ViewHolder {
        private CircleImageView iv_portrait ;//头像
        private TextView tv_title  ,tv_time ,tv_money;  //title  时间  金额

        public ItemRejectHolder(@NonNull View itemView) {
            super(itemView);
            iv_portrait = itemView.findViewById(R.id.iv_portrait);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_money = itemView.findViewById(R.id.tv_money);
        }

        public CircleImageView getIv_portrait() {
            return iv_portrait;
        }

        public TextView getTv_title() {
            return tv_title;
        }
        public TextView getTv_time() {
            return tv_time;
        }
        public TextView getTv_money() {
            return tv_money;
        }
    }
}
