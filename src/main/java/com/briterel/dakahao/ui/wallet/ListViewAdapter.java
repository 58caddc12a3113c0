/*
 * Fills one list row per WalletChargeNoteBean, showing its mode, its amount followed by "元", and
 * its time.
 */
package com.briterel.dakahao.ui.wallet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.briterel.dakahao.R;

import java.util.List;

public class ListViewAdapter extends ArrayAdapter<WalletChargeNoteBean> {
    /**
     * The row layout id given as textViewResourceId; getView inflates it itself, so the base
     * class's own text binding is never used.
     */
    private int resourceId;

    public ListViewAdapter(Context context, int textViewResourceId, List<WalletChargeNoteBean> object) {
        super(context, textViewResourceId, object);
        resourceId = textViewResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WalletChargeNoteBean chargeNoteBean = getItem(position);
        // A new row is inflated on every call and convertView is ignored; attachToRoot is false
        // because the ListView adds the row itself.
        View view = LayoutInflater.from(getContext()).inflate(resourceId, parent, false);
        TextView mode_text = (TextView) view.findViewById(R.id.wallet_charge_note_mode);
        TextView money_text = (TextView) view.findViewById(R.id.wallet_charge_note_money);
        TextView time_text = (TextView) view.findViewById(R.id.wallet_charge_note_time);

        mode_text.setText(chargeNoteBean.getModeNote());
        // The amount is shown as stored with the currency suffix appended, e.g. "12.5" becomes
        // "12.5元".
        money_text.setText(chargeNoteBean.getMoneyNote() + "元");
        time_text.setText(chargeNoteBean.getTimeNote());

        return view;
    }

}
