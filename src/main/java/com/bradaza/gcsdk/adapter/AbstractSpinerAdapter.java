/*
 * Feeds a list of items into a list view as rows that show each item's text beside a delete
 * button. getView inflates the row layout by resource name through GCResourcesUtil and caches the
 * row's views in a ViewHolder. It reports taps on the text or on the button, by position, to the
 * select or delete listener. Row height comes from listviewHeight, which a constructor or
 * setListViewHeight sets.
 */
package com.bradaza.gcsdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bradaza.gcsdk.utils.GCResourcesUtil;
import com.bradaza.gcsdk.view.SpinerPopWindow;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractSpinerAdapter<T> extends BaseAdapter {
    private IOnItemSelectListener mItemDeleteListener;
    private IOnItemSelectListener mItemSelectListener;
    /**
     * Starts empty, so getCount returns 0 until refreshData supplies a list.
     */
    private List<T> mObjects = new ArrayList<>();
    private LayoutInflater mInflater;
    /**
     * Stays 0 unless the height constructor or setListViewHeight sets it, and it is read only when
     * a new row is inflated.
     */
    private int listviewHeight;
    private Context mContext;
    private SpinerPopWindow spinerPopWindow;

    public interface IOnItemSelectListener {
        void onThisItemClick(int position);
    }

    /**
     * Keeps the caller's list itself, not a copy, so later edits to that list show up in getCount
     * and getView. This method does not notify the view of the change.
     */
    public void refreshData(List<T> list, int selIndex) {
        this.mObjects = list;
        if (selIndex < 0) {
            selIndex = 0;
        }
        if (selIndex >= this.mObjects.size()) {
            selIndex = this.mObjects.size();
        }
    }

    public void setItemDeleteListener(IOnItemSelectListener lis) {
        this.mItemDeleteListener = lis;
    }

    public void setItemSelectListener(IOnItemSelectListener lis) {
        this.mItemSelectListener = lis;
    }

    public AbstractSpinerAdapter(Context context) {
        this.mContext = context;
        this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public AbstractSpinerAdapter(Context context, int height) {
        this.mContext = context;
        this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.listviewHeight = height;
    }

    /**
     * Each constructor stores the context, which getView needs for resource lookups.
     */
    public AbstractSpinerAdapter(Context context, SpinerPopWindow spinerPopWindow) {
        this.mContext = context;
        this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.spinerPopWindow = spinerPopWindow;
    }

    /**
     * A new height affects only rows inflated afterwards; recycled rows keep the layout params
     * they got when first inflated.
     */
    public void setListViewHeight(int height) {
        this.listviewHeight = height;
    }

    @Override
    public int getCount() {
        return this.mObjects.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the element's toString rather than the element, which is why getView can cast
        // the result to String. For T = String it is the value itself.
        return this.mObjects.get(i).toString();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflating with a null parent leaves the row without the layout's root params, so
            // params are set in code on the following statement.
            convertView = this.mInflater.inflate(GCResourcesUtil.getLayoutId(this.mContext, "gc_spiner_item_layout"), null);
            // Rows fill the width and use listviewHeight as their height.
            convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, this.listviewHeight));
            viewHolder = new ViewHolder();
            viewHolder.mTextView = convertView.findViewById(GCResourcesUtil.getId(this.mContext, "gc_login_textView"));
            viewHolder.mButton = convertView.findViewById(GCResourcesUtil.getId(this.mContext, "gc_login_btn_del"));
            convertView.setTag(viewHolder);
        } else {
            // A recycled row already carries its ViewHolder, so the view lookups are not repeated.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.mTextView.setText((String) getItem(position));
        // Listeners are reattached on every bind because a recycled row would otherwise report the
        // position it was first bound to.
        viewHolder.mTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItemSelectListener.onThisItemClick(position);
            }
        });
        viewHolder.mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItemDeleteListener.onThisItemClick(position);
            }
        });
        return convertView;
    }

    /**
     * Holds a row's text view and delete button, so recycled rows skip findViewById.
     */
    public static class ViewHolder {
        public ImageButton mButton;
        public TextView mTextView;
    }
}
