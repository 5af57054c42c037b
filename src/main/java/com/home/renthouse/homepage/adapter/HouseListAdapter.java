/*
 * Binds each House to a list row showing photo, name, address line, area, distance, rent and tag
 * chips. getView inflates and caches views once per row through a ViewHolder tag. It then
 * normalises several model fields in place before formatting them, so the House objects held by
 * the adapter are changed as they are displayed. Distance is recomputed from the house's
 * coordinates on every bind rather than read from the model.
 */
package com.home.renthouse.homepage.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.home.renthouse.R;
import com.home.renthouse.base.ArrayListBaseAdapter;
import com.home.renthouse.model.House;
import com.home.renthouse.utils.DebugLog;
import com.home.renthouse.utils.DisplayImageOptionsUtils;
import com.home.renthouse.utils.NumberFormatUtils;
import com.home.renthouse.utils.ResourceReader;
import com.home.renthouse.utils.ToolBox;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class HouseListAdapter extends ArrayListBaseAdapter<House> {

    private ImageLoader mImageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options = DisplayImageOptionsUtils.getNetOptionsBuilder()
            .showImageOnLoading(R.drawable.comm_list_item_image)
            .showImageForEmptyUri(R.drawable.comm_list_item_image)
            .showImageOnFail(R.drawable.comm_list_item_image).build();
    private LatLng mLocationLatLng;

    public HouseListAdapter(Activity context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();

            convertView = mInflater.inflate(R.layout.house_list_item, null);

            viewHolder.biaoqianLayout = (LinearLayout) convertView
                    .findViewById(R.id.house_list_biaoqian_layout);
            viewHolder.imageView = (ImageView) convertView
                    .findViewById(R.id.house_list_image);
            viewHolder.titleTxt = (TextView) convertView
                    .findViewById(R.id.house_list_title_txt);
            viewHolder.addresTxt = (TextView) convertView
                    .findViewById(R.id.house_list_address_txt);
            viewHolder.areaTxt = (TextView) convertView
                    .findViewById(R.id.house_list_area_txt);
            viewHolder.distanceTxt = (TextView) convertView
                    .findViewById(R.id.house_list_distance_txt);
            viewHolder.rentpriceTxt = (TextView) convertView
                    .findViewById(R.id.house_list_rentprice_txt);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final House item = getItem(position);

        // The thumbnail is preferred, and imageUrl is used only when thumburl is null or empty. If
        // both are empty the loader shows the placeholder configured in options.
        String imageurl = item.thumburl;
        if (TextUtils.isEmpty(imageurl)) {
            imageurl = item.imageUrl;
        }

        // 设置标签
        if (!ToolBox.isCollectionEmpty(item.tags)) {
            // Logs only the tag count. ToolBox.setBiaoqian builds the chips into the row's layout.
            DebugLog.v("house.tags = " + item.tags.size());
            ToolBox.setBiaoqian(viewHolder.biaoqianLayout, mInflater, item.tags);
        } else {
            // Cleared so a recycled row drops chips from the house it showed before.
            viewHolder.biaoqianLayout.removeAllViews();
        }

        // The result is written back into item.distance, so the model keeps the value computed
        // when the row was last drawn.
        item.distance = ToolBox.getDistance(item.latitude, item.longitude);

        viewHolder.distanceTxt.setText(item.distance);
        // Empty parts are replaced so the address line never prints "null". With layout "2",
        // district "A" and village "B" it reads "2室-A-B", and with all three empty it reads
        // "0室--".
        if (TextUtils.isEmpty(item.layout)) {
            item.layout = "0";
        }
        if (TextUtils.isEmpty(item.district)) {
            item.district = "";
        }
        if (TextUtils.isEmpty(item.village)) {
            item.village = "";
        }

        mImageLoader.displayImage(imageurl, viewHolder.imageView, options);
        // The normalised name is also stored back on the model before it is shown.
        item.housename = TextUtils.isEmpty(item.housename) ? "" : item.housename;
        viewHolder.titleTxt.setText(item.housename);
        viewHolder.addresTxt.setText(item.layout + "室" + "-" + item.district
                + "-" + item.village);
        // The acreage string is parsed to a double, and the int cast truncates toward zero, so
        // "85.7" reaches the area format string as "85".
        viewHolder.areaTxt.setText(String.format(ResourceReader.getString(R.string.house_list_area), ("" + (int) NumberFormatUtils.getDouble(item.acreage))));
        viewHolder.rentpriceTxt.setText(String.format(ResourceReader.getString(R.string.house_list_price), item.presetrent));

        return convertView;
    }

    class ViewHolder {
        ImageView imageView;
        TextView titleTxt, descptxt, addresTxt, areaTxt, distanceTxt,
                rentpriceTxt;
        LinearLayout biaoqianLayout;
    }

}
