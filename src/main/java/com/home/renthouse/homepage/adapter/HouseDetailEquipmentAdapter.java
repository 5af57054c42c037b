/*
 * Renders house configuration entries as icons only, loading each through the shared Universal
 * Image Loader instance. A recycled row keeps its cached ImageView through the ViewHolder tag.
 * Every call starts a fresh image load, so the cell is refilled for its current item.
 */
package com.home.renthouse.homepage.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.home.renthouse.R;
import com.home.renthouse.base.ArrayListBaseAdapter;
import com.home.renthouse.model.HouseConfig;
import com.nostra13.universalimageloader.core.ImageLoader;

public class HouseDetailEquipmentAdapter extends
        ArrayListBaseAdapter<HouseConfig> {

    public HouseDetailEquipmentAdapter(Activity context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();

            convertView = mInflater.inflate(
                    R.layout.house_detail_equipment_list_item, null);

            viewHolder.imageView = (ImageView) convertView
                    .findViewById(R.id.house_detail_image);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        HouseConfig item = getItem(position);
        // Only the exact string "1" picks icon. Any other value, including null, which
        // TextUtils.equals compares without throwing, falls back to icon2.
        if (TextUtils.equals("1", item.isExist)) {
            ImageLoader.getInstance().displayImage(item.icon,
                    viewHolder.imageView);
        } else {
            ImageLoader.getInstance().displayImage(item.icon2,
                    viewHolder.imageView);
        }

        return convertView;
    }

    class ViewHolder {
        TextView titleTxt, valueTxt;
        ImageView imageView;
    }
}
