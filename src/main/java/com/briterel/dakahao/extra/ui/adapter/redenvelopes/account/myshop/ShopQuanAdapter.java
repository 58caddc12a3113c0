/*
 * Shows a shop's coupons. Each row has an image, title, description, identification code and a
 * discount amount styled with mixed text sizes. A tap on the state label sends the bind-time
 * position and item to ItemClickListener.useDiscounts. The arrive_info code chooses the state: 1
 * used, 2 usable, 3 expired. For a usable coupon, the first bind stores an absolute expiry on the
 * elapsedRealtime clock in expireAtMap. Every bind then starts a CountDownTimer for the remaining
 * time, and that timer is kept on the holder and in countDownMap. cancelAllTimers stops every
 * timer recorded in countDownMap.
 */
package com.briterel.dakahao.extra.ui.adapter.redenvelopes.account.myshop;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.briterel.dakahao.R;
import com.briterel.dakahao.extra.bean.redenvelopes.account.shop.ResultShopQuan;
import com.briterel.dakahao.extra.utils.MyDateUtils;
import com.briterel.dakahao.ui.adapter.ARecyclerBaseAdapter;

import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class ShopQuanAdapter extends ARecyclerBaseAdapter<RecyclerView.ViewHolder, ResultShopQuan.Item> {

    /**
     * Optional; while it is null, taps on the state label do nothing.
     */
    public ItemClickListener itemClickListener;
    private Context context;
    private List<ResultShopQuan.Item> datas;
    /**
     * Timers keyed by the hashCode of a holder's expiry TextView, so each holder has at most one
     * entry and a rebind overwrites it with the new timer.
     */
    private android.util.SparseArray<CountDownTimer> countDownMap;
    /**
     * Expiry moment of each usable coupon on the elapsedRealtime clock, so a rebind resumes the
     * countdown instead of restarting it.
     */
    private final Map<ResultShopQuan.Item, Long> expireAtMap = new IdentityHashMap<>();

    public ShopQuanAdapter(Context context, List<ResultShopQuan.Item> datas) {
        super(context, datas);
        this.context = context;
        this.datas = datas;
        this.countDownMap = new SparseArray<>();
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View.inflate with a null parent, so the root's layout_ attributes in item_quan_shop are
        // not applied.
        return new IndexHolder(View.inflate(context, R.layout.item_quan_shop, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holderin, final int position) {
        final ResultShopQuan.Item result = datas.get(position);
        final IndexHolder holder = (IndexHolder) holderin;



        // A reused holder may still own a running timer for its previous coupon. Without
        // cancelling it, that timer would keep writing the old countdown into this row and could
        // mark it expired.
        if (holder.countDownTimer != null) {
            holder.countDownTimer.cancel();
        }
        holder.tv_title.setText(result.getTitle());
        Glide.with(context).load(result.getImg()).into(holder.iv_img);
        holder.tv_discounts_describe.setText(result.getDiscounts_describe());
        holder.tv_discounts.setText("识别码:" + result.getDiscounts());
        //标签文字显示操作
        String fuhao = "\uffe5";
        String money = String.valueOf(result.getDiscounts_money());
        String suffix = "消费抵用券";
        String format = fuhao + money + suffix;
        // For a money value of 50, format is the one-char sign, then "50", then the 5-char suffix,
        // 8 chars in all. The spans set 16sp on [0,1), 24sp on [1,3) and 16sp on [3,8).
        SpannableString span = new SpannableString(format);
        // The true argument makes the size count in dip, so it scales with screen density.
        AbsoluteSizeSpan bigSpan1 = new AbsoluteSizeSpan(16, true);
        int start3 = 0;
        int end3 = start3 + 1;
        span.setSpan(bigSpan1, start3, end3, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        AbsoluteSizeSpan bigSpan = new AbsoluteSizeSpan(24, true);
        int start = 1;
        // end uses the same String.valueOf text as format, so the large span covers exactly the
        // amount's digits.
        int end = start + String.valueOf(result.getDiscounts_money()).length();
        span.setSpan(bigSpan, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        AbsoluteSizeSpan bigSpan2 = new AbsoluteSizeSpan(16, true);
        // The suffix span is measured back from the end, so its place does not depend on how many
        // digits the amount has.
        int start2 = format.length() - suffix.length();
        int end2 = format.length();
        span.setSpan(bigSpan2, start2, end2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        holder.tv_discounts_money.setText(span);


        // The listener is set for every state, used and expired included. It reports the position
        // as it was at bind time.
        holder.tv_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.useDiscounts(position, result);
                }
            }
        });
        switch (result.getArrive_info()) {
            case 1:
                holder.tv_state.setTextColor(ContextCompat.getColor(context, R.color.quan_used));
                holder.tv_state.setText("已经使用");
                // A used coupon shows no countdown, so the text is cleared and the view hidden.
                holder.tv_expire_time.setText("");
                holder.tv_expire_time.setVisibility(View.INVISIBLE);
                break;
            case 2:
                holder.tv_expire_time.setVisibility(View.VISIBLE);
                holder.tv_state.setTextColor(ContextCompat.getColor(context, R.color.quan_canuse));
                holder.tv_state.setText("确定使用");
                //倒计时
                Long expireAt = expireAtMap.get(result);
                if (expireAt == null) {
                    expireAt = SystemClock.elapsedRealtime() + result.getExpire_time() * 1000L;
                    expireAtMap.put(result, expireAt);
                }
                // Once expireAt has passed, the duration is zero or negative, and CountDownTimer
                // calls onFinish right away after start. That is how a rebind of an
                // already-run-out coupon still shows it as expired.
                holder.countDownTimer = new CountDownTimer(expireAt - SystemClock.elapsedRealtime(), 1000L) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Integer division truncates, so 59,800 ms left is passed on as 59
                        // seconds.
                        holder.tv_expire_time.setText(MyDateUtils.secondToTime(millisUntilFinished / 1000L));
                    }

                    @Override
                    public void onFinish() {
                        // Only the row's views change here. The item's arrive_info stays 2, so
                        // each later bind builds a timer that finishes at once.
                        holder.tv_expire_time.setText("");
                        holder.tv_expire_time.setVisibility(View.INVISIBLE);
                        holder.tv_state.setTextColor(ContextCompat.getColor(context, R.color.quan_expried));
                        holder.tv_state.setText("过期");
                    }
                }.start();
                // Recorded so cancelAllTimers can reach it even if this holder is never bound
                // again.
                countDownMap.put(holder.tv_expire_time.hashCode(), holder.countDownTimer);
                break;
            case 3:
                holder.tv_expire_time.setVisibility(View.INVISIBLE);
                holder.tv_expire_time.setText("");
                holder.tv_state.setTextColor(ContextCompat.getColor(context, R.color.quan_expried));
                holder.tv_state.setText("过期");
                break;
            // Codes other than 1 to 3 only hide the countdown. tv_state keeps whatever text and
            // colour the holder had from its previous bind.
            default:

                holder.tv_expire_time.setVisibility(View.INVISIBLE);
                break;

        }

    }

    /**
     * Cancels each timer still held in countDownMap; cancelling a timer that has already finished
     * has no effect. The map is not cleared, so calling this again cancels the same timers again.
     */
    public void cancelAllTimers() {
        if (countDownMap == null) {
            return;
        }
        int size = countDownMap.size();
        for (int i = 0; i < size; i++) {
            CountDownTimer timer = countDownMap.get(countDownMap.keyAt(i));
            if (timer != null) {
                timer.cancel();
            }
        }
    }

    //自定义点击接口
    public interface ItemClickListener {

        /**
         * Receives the bind-time position and the coupon whose state label was tapped.
         */
        void useDiscounts(int position, ResultShopQuan.Item item);

    }


    /**
     * Caches the coupon row's views and carries the timer currently driving its countdown.
     */
    class IndexHolder extends RecyclerView.ViewHolder {

        private ImageView iv_img;
        private TextView tv_title;
        private TextView tv_discounts_describe;
        private TextView tv_expire_time;
        private TextView tv_discounts;
        private TextView tv_discounts_money;
        private TextView tv_state;

        /**
         * The timer for whatever coupon this holder shows now. onBindViewHolder cancels it before
         * binding a new coupon.
         */
        public CountDownTimer countDownTimer;

        public IndexHolder(View view) {
            super(view);

            this.iv_img = (ImageView) view.findViewById(R.id.iv_img);
            this.tv_title = (TextView) view.findViewById(R.id.tv_title);
            this.tv_discounts_describe = (TextView) view.findViewById(R.id.tv_discounts_describe);
            this.tv_expire_time = (TextView) view.findViewById(R.id.tv_expire_time);
            this.tv_discounts = (TextView) view.findViewById(R.id.tv_discounts);
            this.tv_discounts_money = (TextView) view.findViewById(R.id.tv_discounts_money);
            this.tv_state = (TextView) view.findViewById(R.id.tv_state);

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
