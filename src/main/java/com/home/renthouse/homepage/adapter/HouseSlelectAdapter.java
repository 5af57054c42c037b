/*
 * Backs a single-choice picker over a plain String array and highlights the entry equal to the
 * current selection. The array and selected value are replaced together through setList. getView
 * compares each entry with that value and sets the TextView's selected state, which the row layout
 * can style. With a null array the adapter reports zero rows and getItem returns null.
 */
package com.home.renthouse.homepage.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.home.renthouse.R;

public class HouseSlelectAdapter extends BaseAdapter {

    private String[] mLists;

    private Activity mContext;
    /**
     * Null until setList runs, so an adapter built with the constructor alone highlights nothing.
     */
    private String mSelected;

    public HouseSlelectAdapter(Activity context, String[] lists) {
        this.mContext = context;
        this.mLists = lists;
    }

    /**
     * Only the fields are swapped. Callers must call notifyDataSetChanged for the list to redraw.
     */
    public void setList(String[] lists, String select) {
        this.mLists = lists;
        this.mSelected = select;
    }

    @Override
    public int getCount() {
        return mLists != null ? mLists.length : 0;
    }

    @Override
    public Object getItem(int position) {
        return mLists != null ? mLists[position] : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.house_list_select_item, null);
            holder = new ViewHolder();
            holder.mValueTextView = (TextView) convertView
                    .findViewById(R.id.value);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (mLists != null && mLists.length > 0) {
            String value = mLists[position] ;
            // equals compares strings by content, so every entry equal to mSelected is
            // highlighted, duplicates included. Selection is set both ways because rows are
            // recycled.
            if (value.equals(mSelected)) {
            	holder.mValueTextView.setSelected(true);
			}else {
				holder.mValueTextView.setSelected(false);
			}

            holder.mValueTextView.setText(mLists[position]);
        }
        return convertView;
    }

    private class ViewHolder {
        private TextView mValueTextView;

    }

}
