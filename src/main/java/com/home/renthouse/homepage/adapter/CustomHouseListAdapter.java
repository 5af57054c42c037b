/*
 * Binds House entries to list rows that show an image, title, address, area, distance, rent and a
 * status line chosen by the house's customstatus. While binding, it writes normalized values back
 * into each House: empty text fields become "" or "0", and distance is recomputed from the
 * coordinates. Rows are recycled through ViewHolder.
 */
package com.home.renthouse.homepage.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.home.renthouse.R;
import com.home.renthouse.base.ArrayListBaseAdapter;
import com.home.renthouse.constants.AppConstants;
import com.home.renthouse.model.House;
import com.home.renthouse.utils.DisplayImageOptionsUtils;
import com.home.renthouse.utils.NumberFormatUtils;
import com.home.renthouse.utils.ResourceReader;
import com.home.renthouse.utils.ToolBox;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class CustomHouseListAdapter extends ArrayListBaseAdapter<House> {

	private ImageLoader mImageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options = DisplayImageOptionsUtils.getNetOptionsBuilder()
			.showImageOnLoading(R.drawable.comm_list_item_image)
			.showImageForEmptyUri(R.drawable.comm_list_item_image)
			.showImageOnFail(R.drawable.comm_list_item_image)
			.build();

    public CustomHouseListAdapter(Activity context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        ViewHolder holder;
        // A new row looks up its child views once and keeps them in the holder stored as the
        // view's tag.
        if (v == null) {
            holder = new ViewHolder();
            v = mInflater.inflate(R.layout.custom_house_list_item, null);
            holder.biaoqianLayout = (RelativeLayout) v.findViewById(R.id.house_list_biaoqian_layout);
            holder.imageView = (ImageView) v.findViewById(R.id.house_list_image);
            holder.titleTxt = (TextView) v.findViewById(R.id.house_list_title_txt);
            holder.addresTxt = (TextView) v.findViewById(R.id.house_list_address_txt);
            holder.areaTxt = (TextView) v.findViewById(R.id.house_list_area_txt);
            holder.distanceTxt = (TextView) v.findViewById(R.id.house_list_distance_txt);
            holder.rentpriceTxt = (TextView) v.findViewById(R.id.house_list_rentprice_txt);
            holder.descptxt = (TextView) v.findViewById(R.id.house_list_description_txt);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }

        House mHouse = getItem(position);
        String imageurl = mHouse.thumburl;
        // The thumbnail is preferred; the full image URL is used only when the thumbnail is empty.
        if (TextUtils.isEmpty(imageurl)) {
            imageurl = mHouse.imageUrl;
        }
        // The status text is parsed to an int. A reserving house shows its customer and room
        // counts, paying and rented houses show fixed labels, and any other value clears the text
        // so a recycled row keeps no old status.
        switch (NumberFormatUtils.getInt(mHouse.customstatus)){
            case AppConstants.MY_HOUSE_RESERVED_STATE_RESERVING :
                // Empty counts are saved back as "0" so the format string never receives an empty
                // value.
                mHouse.customusercount = (TextUtils.isEmpty(mHouse.customusercount) ? "0" : mHouse.customusercount);
                mHouse.roomcount = (TextUtils.isEmpty(mHouse.roomcount) ? "0" : mHouse.roomcount);
                holder.descptxt.setText(String.format(ResourceReader.getString(R.string.custom_house_list_person_txt)
                                ,mHouse.customusercount
                                ,mHouse.roomcount));
                break;
            case AppConstants.MY_HOUSE_RESERVED_STATE_PAYING :
                holder.descptxt.setText("支付中");
                break;
            case AppConstants.MY_HOUSE_RESERVED_STATE_RENTED :
                holder.descptxt.setText("已入住");
                break;
            default:
                holder.descptxt.setText("");
                break;
        }


        mImageLoader.displayImage(imageurl, holder.imageView, options);
        // Fields are normalized on the House itself, so later reads of the same object see ""
        // instead of an empty value.
        mHouse.housename = (TextUtils.isEmpty(mHouse.housename) ? "" : mHouse.housename);
        holder.titleTxt.setText(mHouse.housename);

        if (TextUtils.isEmpty(mHouse.layout)) {
            mHouse.layout = "";
        }
        if (TextUtils.isEmpty(mHouse.district)) {
            mHouse.district = "";
        }
        if (TextUtils.isEmpty(mHouse.village)) {
            mHouse.village = "";
        }
        // For example, layout "2", district "A" and village "B" give "2室-A-B".
        holder.addresTxt.setText(mHouse.layout + "室-" + mHouse.district + "-" + mHouse.village);
        // Acreage is truncated to a whole number, so "85.7" is shown as 85.
        holder.areaTxt.setText(String.format(ResourceReader.getString(R.string.house_list_area), "" + (int) NumberFormatUtils.getDouble(mHouse.acreage)));
        //设置距离
        mHouse.distance = ToolBox.getDistance(mHouse.latitude, mHouse.longitude);
        holder.distanceTxt.setText(mHouse.distance);

        //设置租金
        holder.rentpriceTxt.setText(String.format(ResourceReader.getString(R.string.house_list_price), mHouse.presetrent));

        return v;
    }

    class ViewHolder {
        RelativeLayout biaoqianLayout;
        ImageView imageView;
        TextView titleTxt;
        TextView addresTxt;
        TextView areaTxt;
        TextView distanceTxt;
        TextView descptxt;
        TextView rentpriceTxt;
    }
}
