/*
 * A popup list of strings backed by a NormalSpinerAdapter, which is also given this window.
 * refreshData loads the rows and the selected index, and the list height is set through the
 * adapter. A tap dismisses the popup and then passes the tapped position to the item listener.
 */
package com.bradaza.gcsdk.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.bradaza.gcsdk.adapter.AbstractSpinerAdapter;
import com.bradaza.gcsdk.adapter.NormalSpinerAdapter;

import java.util.List;

/**
 * The drop-down list of saved accounts under the account field.
 */
public class SpinerPopWindow extends PopupWindow {
    private final NormalSpinerAdapter adapter;
    private AbstractSpinerAdapter.IOnItemSelectListener itemListener;

    public SpinerPopWindow(Context context) {
        super(context);
        adapter = new NormalSpinerAdapter(context, this);
        ListView listView = new ListView(context);
        listView.setAdapter(adapter);
        // The window closes first, so the listener runs after the popup is gone; with no listener
        // set, a tap only closes it.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                if (itemListener != null) {
                    itemListener.onThisItemClick(position);
                }
            }
        });
        setContentView(listView);
        // Focusable lets the popup take touches and the back key; the background drawable is set
        // as well, which PopupWindow needs on older platform versions to close on an outside
        // touch.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    public void setItemListener(AbstractSpinerAdapter.IOnItemSelectListener listener) {
        this.itemListener = listener;
    }

    public void refreshData(List<String> list, int selIndex) {
        adapter.refreshData(list, selIndex);
        // Changing the adapter's data does not redraw the list until notifyDataSetChanged is
        // called.
        adapter.notifyDataSetChanged();
    }

    public void setListViewHeight(int height) {
        adapter.setListViewHeight(height);
    }

    public NormalSpinerAdapter getListViewAdapter() {
        return adapter;
    }
}
