/*
 * Binds house configuration entries to label/value rows. getView inflates a row through the base
 * adapter's inflater only when none is recycled, and caches both TextViews in a ViewHolder kept as
 * the view's tag. It then writes the item's keyname and keyvalue on every call.
 */
package com.home.renthouse.homepage.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.home.renthouse.R;
import com.home.renthouse.base.ArrayListBaseAdapter;
import com.home.renthouse.model.HouseConfig;

public class HouseDetailCommontAdapter extends
        ArrayListBaseAdapter<HouseConfig> {
    public HouseDetailCommontAdapter(Activity context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(
                    R.layout.house_detail_commont_list_item, null);

            viewHolder.titleTxt = (TextView) convertView
                    .findViewById(R.id.house_detail_keyname);
            viewHolder.valueTxt = (TextView) convertView
                    .findViewById(R.id.house_detail_keyvalue);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        HouseConfig item = getItem(position);
        // A colon is appended to the label, so keyname "Floor" shows as "Floor:"; a null keyname
        // shows as "null:" under Java string concatenation.
        viewHolder.titleTxt.setText(item.keyname + ":");
        viewHolder.valueTxt.setText(item.keyvalue);

        return convertView;
    }

    class ViewHolder {
        TextView titleTxt, valueTxt;
    }
}
