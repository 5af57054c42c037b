/*
 * Binds house configuration entries to label/value rows, taking the value from the item's content
 * field. The views are found once per inflated row and cached in a ViewHolder tag, and both texts
 * are rewritten on each call so recycled rows show their current entry.
 */
package com.home.renthouse.homepage.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.home.renthouse.R;
import com.home.renthouse.base.ArrayListBaseAdapter;
import com.home.renthouse.model.HouseConfig;

public class HouseDetailPeripheryAdapter extends
        ArrayListBaseAdapter<HouseConfig> {
    public HouseDetailPeripheryAdapter(Activity context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(
                    R.layout.house_detail_periphery_list_item, null);

            viewHolder.titleTxt = (TextView) convertView
                    .findViewById(R.id.house_detail_keyname);
            viewHolder.valueTxt = (TextView) convertView
                    .findViewById(R.id.house_detail_keyvalue);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        HouseConfig item = getItem(position);
        viewHolder.titleTxt.setText(item.keyname + ":");
        // The value comes from content rather than keyvalue. The label still ends in a colon, as
        // in the keyvalue rows built by the other label/value adapter.
        viewHolder.valueTxt.setText(item.content);

        return convertView;
    }

    class ViewHolder {
        TextView titleTxt, valueTxt;
    }
}
