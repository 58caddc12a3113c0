/*
 * Lists system messages, showing each message's content and time under the same fixed title, and
 * hands delete taps to the SystemMesageDeleteInter callback supplied at construction. Rows are
 * read by position from the list that is also passed to the base adapter. Each holder registers
 * itself as the listener for its own delete view.
 */
package com.briterel.dakahao.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briterel.dakahao.R;
import com.briterel.dakahao.bean.SystemMessageBean;

import java.util.List;

public class SystemMessageAdapter extends ARecyclerBaseAdapter<RecyclerView.ViewHolder, SystemMessageBean.DataBean> {

    private Context context;
    private List<SystemMessageBean.DataBean> date;
    private SystemMesageDeleteInter inter;

    public SystemMessageAdapter(Context context, List<SystemMessageBean.DataBean> date,SystemMesageDeleteInter inter) {
        super(context, date);
        this.context = context;
        this.date = date;
        this.inter = inter;
    }

    public interface SystemMesageDeleteInter{
        void delete(int id,int position);//消息的id
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null root, the layout parameters on the layout's root element are not applied;
        // RecyclerView supplies defaults when it attaches the row.
        View itemView = View.inflate(context, R.layout.item_system_message, null);
        return new SystemMessageHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SystemMessageBean.DataBean data = date.get(position);
        SystemMessageHolder systemMessageHolder = (SystemMessageHolder) holder;
        systemMessageHolder.getmContentTv().setText(data.getContent());
        systemMessageHolder.getmTimeTv().setText(data.getTime());
        // Every row gets the same fixed title text; only content and time come from the bean.
        systemMessageHolder.getmTitleTv().setText("系统消息");
    }

    /**
     * Holds the three text views and registers itself as the click listener of the row's delete
     * view, so onClick is only reached from that view.
     */
    class SystemMessageHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView mTitleTv;
        private TextView mContentTv;
        private TextView mTimeTv;

        public SystemMessageHolder(View itemView) {
            super(itemView);
            mTitleTv = itemView.findViewById(R.id.message_title);
            mContentTv = itemView.findViewById(R.id.message_content);
            mTimeTv = itemView.findViewById(R.id.message_time);
            itemView.findViewById(R.id.delete).setOnClickListener(this);
        }

        public TextView getmContentTv() {
            return mContentTv;
        }

        public TextView getmTimeTv() {
            return mTimeTv;
        }

        public TextView getmTitleTv() {
            return mTitleTv;
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.delete) {
                int position = getAdapterPosition()-1;
                inter.delete(date.get(position-1).getId(),position);
            }
        }
    }
}
