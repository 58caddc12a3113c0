/*
 * Shows the images and videos picked for a post as thumbnails, each with a delete button. Taps on
 * that button go to the Ivinter callback supplied by the owner, which decides how the item is
 * removed.
 */
package com.briterel.dakahao.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.briterel.dakahao.R;
import com.briterel.dakahao.bean.PubIvBean;

import java.util.List;

public class PubIvAdapter extends ARecyclerBaseAdapter<RecyclerView.ViewHolder,PubIvBean> {

    private Context context;
    private List<PubIvBean> date;
    private Ivinter ivinter;

    public PubIvAdapter(Context context, List<PubIvBean> date,Ivinter ivinter) {
        super(context, date);
        this.context=context;
        this.date=date;
        this.ivinter=ivinter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_pub_iv,null);
        PubIvHolder holder=new PubIvHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        PubIvBean bean=date.get(position);
        PubIvHolder holder1=(PubIvHolder) holder;
        // A bean with a URI is shown from that URI; otherwise its bitmap is used.
        if(bean.getUri()!=null){

            holder1.getmIv().setImageURI(bean.getUri());
        }else{
            holder1.getmIv().setImageBitmap(bean.getBitmap());
        }
        // Type 1 hides the pause overlay, and any other type shows it.
        if(bean.getType()==1){
            holder1.getmPauseIv().setVisibility(View.GONE);

        }else{

            holder1.getmPauseIv().setVisibility(View.VISIBLE);

        }
        holder1.getmDeleteIv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index passed is the one captured at the row's last bind; it is not read
                // again at tap time.
                ivinter.delete(position);

            }
        });

    }

    /**
     * Holds the thumbnail, the pause overlay and the delete button for one item.
     */
    class PubIvHolder extends RecyclerView.ViewHolder{
  private ImageView mIv;
  private ImageView mPauseIv;
        private ImageView mDeleteIv;
        public PubIvHolder(View view) {
            super(view);
            mIv=view.findViewById(R.id.item_pubivlist_iv);
            mPauseIv=view.findViewById(R.id.item_pubivlist_pauseiv);
            mDeleteIv=view.findViewById(R.id.item_pubivlist_cacel);

        }

        public ImageView getmDeleteIv() {
            return mDeleteIv;
        }

        public ImageView getmIv() {
            return mIv;
        }

        public ImageView getmPauseIv() {
            return mPauseIv;
        }
    }
    /**
     * Implemented by the owner of the list; delete receives the index of the tapped item in the
     * list given to this adapter.
     */
    public interface Ivinter{
        void  delete(int position);
    }
}
