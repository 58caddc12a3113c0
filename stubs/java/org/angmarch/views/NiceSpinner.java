/*
 * Stand-in for the NiceSpinner library (org.angmarch.views), not served: a TextView showing the
 * chosen item of its adapter (the item's text, from getItem) that opens the adapter's list in a
 * popup below itself; a tap on an item chooses it and tells the OnItemSelectedListener.
 */
package org.angmarch.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;

import androidx.appcompat.widget.AppCompatTextView;

public class NiceSpinner extends AppCompatTextView {
    private final ListPopupWindow popup;
    private ListAdapter adapter;
    private int selectedIndex;
    private AdapterView.OnItemSelectedListener onItemSelectedListener;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            showSelected();
        }
    };

    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        popup = new ListPopupWindow(context);
        popup.setAnchorView(this);
        popup.setModal(true);
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setSelectedIndex(position);
                popup.dismiss();
                if (onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(parent, view, position, id);
                }
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter != null && adapter.getCount() > 0) {
                    popup.show();
                }
            }
        });
    }

    /** Shows the adapter's first item as chosen. */
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        popup.setAdapter(adapter);
        selectedIndex = 0;
        showSelected();
    }

    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    /** Chooses an item without telling the listener. */
    public void setSelectedIndex(int index) {
        selectedIndex = index;
        showSelected();
    }

    private void showSelected() {
        boolean has = adapter != null && selectedIndex >= 0 && selectedIndex < adapter.getCount();
        setText(has ? String.valueOf(adapter.getItem(selectedIndex)) : "");
    }
}
