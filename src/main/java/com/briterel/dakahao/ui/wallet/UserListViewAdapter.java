/*
 * Turns each UseNoteBean in the list into one ListView row. The constructor passes the layout id
 * and data to ArrayAdapter, which supplies the item count and getItem. getView inflates that
 * layout, loads the bean's image with Glide and fills three text fields.
 */
package com.briterel.dakahao.ui.wallet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.briterel.dakahao.R;

import java.util.List;

/*
 * ListViewAdapter（继承ArrayAdapter）
 *
 * ArrayAdapter里面重写了两个方法--getCount和getView。所以我们可以通过直接继承ArrayAdapter来定义一个自定义的ArrayAdapter。
 * ArrayAdapter适用于数组或List，可以直接输入Context上下文、子项布局的资源id以及数据源。*/
public class UserListViewAdapter extends ArrayAdapter<UseNoteBean> /*1.直接继承ArrayAdapter，泛型中填入自定义类*/ {
    //2.资源关联标识
    private int resourceId;

    /**
     * The same layout id goes to ArrayAdapter and is also kept in resourceId, because getView
     * inflates it itself. The layout must contain the four view ids that getView looks up.
     */
    public UserListViewAdapter(Context context /*上下文*/, int textViewResourceId /*子项布局的资源id*/, List<UseNoteBean> objects /*数据源*/) {
        // 调用了父类ArrayAdapter有参构造函数
        super(context, textViewResourceId, objects);
        //3.通过构造函数传入布局资源id
        resourceId = textViewResourceId;
    }
    
    //5.重写getView方法——一般方法
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //获取当前项
        UseNoteBean notes = getItem(position);
        //利用LayoutInflater加载xml
        View view = LayoutInflater.from(getContext()).inflate(resourceId, parent, false);
        // The row above is inflated with attachToRoot false, so the ListView attaches it. Each
        // findViewById here returns null if the layout lacks that id.
        RoundedImageView image = (RoundedImageView) view.findViewById(R.id.round_image_layout_use_note_item);
        TextView textTip = (TextView) view.findViewById(R.id.text_layout_use_note_tip);
        TextView textMoney = (TextView) view.findViewById(R.id.text_use_note_list_money);
        TextView textTime = (TextView) view.findViewById(R.id.text_use_note_list_time);
        //利用Glide加载图片
        Glide.with(parent.getContext()).load(notes.getTuploadNote()).into(image);
        // Glide (above) fetches the image asynchronously into the image view, while the three
        // texts are set at once.
        textTip.setText(notes.getUsenameNote());
        // The amount gets the 大咖币 suffix, so a money value of 30 shows as "30大咖币".
        textMoney.setText((notes.getMoneyNote()) + "大咖币");
        textTime.setText((notes.getTimeNote()));
        return view;
    }
}
