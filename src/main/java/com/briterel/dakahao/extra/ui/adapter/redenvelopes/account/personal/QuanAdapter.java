/*
 * Binds coupon records to RecyclerView rows and runs a live countdown for coupons that are still
 * usable. Each IndexHolder caches its views and holds the CountDownTimer of the item it currently
 * shows. onBindViewHolder cancels that timer before rebinding, builds the sized amount text, and
 * picks the state label and colour from the item's status code. Every started timer is also stored
 * in countDownMap so that cancelAllTimers can stop them all in one call.
 */
package com.briterel.dakahao.extra.ui.adapter.redenvelopes.account.personal;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.briterel.dakahao.R;
import com.briterel.dakahao.extra.bean.redenvelopes.account.personal.ResultQuan;
import com.briterel.dakahao.extra.utils.MyDateUtils;
import com.briterel.dakahao.ui.adapter.ARecyclerBaseAdapter;

import java.util.List;

public class QuanAdapter extends ARecyclerBaseAdapter<RecyclerView.ViewHolder, ResultQuan.Item> {


    private Context context;
    private List<ResultQuan.Item> datas;
    /**
     * Timers keyed by the hash code of each holder's expire-time view; a holder keeps that view
     * for life, so rebinding the same holder overwrites its entry instead of adding one.
     */
    private SparseArray<CountDownTimer> countDownMap;

    public QuanAdapter(Context context, List<ResultQuan.Item> list) {
        super(context, list);
        this.context = context;
        this.datas = list;
        countDownMap = new SparseArray<>();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder holder = new IndexHolder(View.inflate(context, R.layout
                .item_quan_personal, null));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        ResultQuan.Item item = datas.get(i);
        final IndexHolder myHolder = (IndexHolder) holder;

        // A recycled holder may still run the timer of the item it showed before; cancelling it
        // first stops that timer from writing an old countdown or an expired state into this row.
        if (myHolder.countDownTimer != null) {
            myHolder.countDownTimer.cancel();
        }


        myHolder.tv_title.setText(item.getTitle());
        Glide.with(context).load(item.getImg()).into(myHolder.iv_img);

        myHolder.tv_discounts_describe.setText(item.getDiscounts_describe());
        // The identification code is shown after a fixed label prefix.
        myHolder.tv_discounts.setText("识别码:" + item.getDiscounts());

        // The text is a currency sign, the amount, then a five-character suffix. For an amount of
        // 50 it is "￥50消费抵用券" with length 8: the sign (0 to 1) gets 16dp, the digits (1 to 3)
        // 24dp, and the suffix (3 to 8) 16dp. The middle span ends at 1 plus the amount's string
        // length, so it covers exactly the digits.
        String value = "￥" + item.getDiscounts_money() + "消费抵用券";
        Spannable spannable = new SpannableString(value);
        spannable.setSpan(new AbsoluteSizeSpan(16, true), 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        spannable.setSpan(new AbsoluteSizeSpan(24, true), 1, String.valueOf(item
                .getDiscounts_money()).length() +
                1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannable.setSpan(new AbsoluteSizeSpan(16, true), value.length() - 5, value.length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        myHolder.tv_discounts_money.setText(spannable);

        //1:已使用 2:可用 3:已过期
        switch (item.getArrive_info()) {
            case 1:
                //已使用
                myHolder.tv_state.setTextColor(ContextCompat.getColor(context, R.color
                        .quan_used));
                myHolder.tv_state.setText("已经使用");
                myHolder.tv_expire_time.setText("");
                myHolder.tv_expire_time.setVisibility(View.INVISIBLE);
                break;
            case 2:
                //过期时间
                myHolder.tv_expire_time.setVisibility(View.VISIBLE);
                //可以使用
                myHolder.tv_state.setTextColor(ContextCompat.getColor(context, R.color
                        .quan_canuse));
                myHolder.tv_state.setText("可以使用");

                // expire_time is in seconds and is turned into milliseconds for the timer, which
                // ticks once a second. Each tick divides the remaining milliseconds by 1000 and
                // drops the fraction, e.g. 3599400 ms becomes 3599 seconds.
                myHolder.countDownTimer = new CountDownTimer(item.getExpire_time() * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        myHolder.tv_expire_time.setText(MyDateUtils.secondToTime
                                (millisUntilFinished / 1000));
                    }

                    @Override
                    public void onFinish() {
                        myHolder.tv_expire_time.setText("");
                        myHolder.tv_expire_time.setVisibility(View.INVISIBLE);
                        myHolder.tv_state.setTextColor(ContextCompat.getColor(context, R.color
                                .quan_expried));
                        myHolder.tv_state.setText("过期");
                    }
                }.start();
                countDownMap.put(myHolder.tv_expire_time.hashCode(), myHolder.countDownTimer);
                break;
            case 3:
                myHolder.tv_expire_time.setVisibility(View.INVISIBLE);
                myHolder.tv_expire_time.setText("");
                myHolder.tv_state.setTextColor(ContextCompat.getColor(context, R.color
                        .quan_expried));
                myHolder.tv_state.setText("过期");
                break;
            // Other codes only hide the expiry text; the state label keeps its current text and
            // colour.
            default:
                myHolder.tv_expire_time.setVisibility(View.INVISIBLE);
                break;
        }


    }

    /**
     * Cancels every timer registered in countDownMap. Entries are not removed, so a second call
     * just cancels the same timers again.
     */
    public void cancelAllTimers() {
        if (countDownMap == null) {
            return;
        }
        int cacheSize = countDownMap.size();
        for (int i = 0; i < cacheSize; i++) {
            int key = countDownMap.keyAt(i);
            // get the object by the key.
            CountDownTimer obj = countDownMap.get(key);
            if (obj != null) {
                obj.cancel();
            }
        }
    }

    class IndexHolder extends RecyclerView.ViewHolder {
        private ImageView iv_img;
        private TextView tv_title, tv_discounts_describe, tv_expire_time, tv_discounts, tv_discounts_money, tv_state;
        /**
         * Shared by the bind code and the timer callbacks; it holds the timer of the bound item,
         * or null before any usable coupon has been bound to this holder.
         */
        public CountDownTimer countDownTimer;

        public IndexHolder(@NonNull View itemView) {
            super(itemView);
            iv_img = itemView.findViewById(R.id.iv_img);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_discounts_describe = itemView.findViewById(R.id.tv_discounts_describe);
            tv_expire_time = itemView.findViewById(R.id.tv_expire_time);
            tv_discounts = itemView.findViewById(R.id.tv_discounts);
            tv_discounts_money = itemView.findViewById(R.id.tv_discounts_money);
            tv_state = itemView.findViewById(R.id.tv_state);
        }

        public ImageView getIv_img() {
            return iv_img;
        }

        public TextView getTv_title() {
            return tv_title;
        }

        public TextView getTv_discounts_describe() {
            return tv_discounts_describe;
        }

        public TextView getTv_expire_time() {
            return tv_expire_time;
        }

        public TextView getTv_discounts() {
            return tv_discounts;
        }

        public TextView getTv_discounts_money() {
            return tv_discounts_money;
        }

        public TextView getTv_state() {
            return tv_state;
        }
    }
}
