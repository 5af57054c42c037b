/*
 * Binds each House to a row of a selectable house list, reusing rows through a ViewHolder kept in
 * the view's tag. A section header appears on the first row and wherever renttype differs from the
 * previous item, so the list must arrive grouped by renttype. Missing model fields are defaulted
 * in place before display. Tapping the row checkbox flips house.isSelected and calls the owning
 * fragment's updateView so it can recount the selection.
 */
package com.home.renthouse.choosehouselist.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.home.renthouse.R;
import com.home.renthouse.base.ArrayListBaseAdapter;
import com.home.renthouse.choosehouselist.fragment.ChooseHouseListFragment;
import com.home.renthouse.constants.AppConstants;
import com.home.renthouse.model.House;
import com.home.renthouse.utils.DebugLog;
import com.home.renthouse.utils.DeviceUtils;
import com.home.renthouse.utils.DisplayImageOptionsUtils;
import com.home.renthouse.utils.NumberFormatUtils;
import com.home.renthouse.utils.ResourceReader;
import com.home.renthouse.utils.ToolBox;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ChooseHouseListAdapter extends ArrayListBaseAdapter<House> {

    private ImageLoader mImageLoader = ImageLoader.getInstance();
    /**
     * One placeholder drawable covers loading, an empty URI and failure, so a recycled row never
     * shows the previous house's picture while a new one loads.
     */
    private DisplayImageOptions options = DisplayImageOptionsUtils.getNetOptionsBuilder()
            .showImageOnLoading(R.drawable.comm_list_item_image)
            .showImageForEmptyUri(R.drawable.comm_list_item_image)
            .showImageOnFail(R.drawable.comm_list_item_image).build();
    /**
     * Told about checkbox toggles; may be null, which the click handler checks.
     */
    private ChooseHouseListFragment fragment;

    public ChooseHouseListAdapter(Activity context, ChooseHouseListFragment fragment) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        final ViewHolder viewHolder;
        // Inflation and findViewById run only when no recycled view is offered; later calls fetch
        // the holder back from the tag.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = mInflater.inflate(R.layout.choose_house_list_item, null);
            viewHolder.wholeLayout = (LinearLayout) view.findViewById(R.id.choose_house_list_item_layout);
            viewHolder.headerLayout = (LinearLayout) view.findViewById(R.id.choose_house_list_header_ll);
            viewHolder.headerTxt = (TextView) view.findViewById(R.id.choose_house_list_header_txt);
            viewHolder.checkBox = (ImageButton) view.findViewById(R.id.choose_house_list_checkbox);
            viewHolder.imageView = (ImageView) view.findViewById(R.id.house_list_image);
            viewHolder.titleTxt = (TextView) view.findViewById(R.id.house_list_title_txt);
            viewHolder.addresTxt = (TextView) view.findViewById(R.id.house_list_address_txt);
            viewHolder.areaTxt = (TextView) view.findViewById(R.id.house_list_area_txt);
            viewHolder.distanceTxt = (TextView) view.findViewById(R.id.house_list_distance_txt);
            viewHolder.rentpriceTxt = (TextView) view.findViewById(R.id.house_list_rentprice_txt);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        final House house = getItem(position);
        DebugLog.v("position = " + position);
        DebugLog.v("renttype = " + house.renttype);
        // The first row always gets a header. A later row gets one only when its renttype differs
        // from the row above. For example, renttypes [1,1,2] give a header at 0, none at 1, and a
        // header with a 15dp top gap at 2.
        if (position == 0) {
            setMarginTop(viewHolder.wholeLayout, 0);
            viewHolder.headerLayout.setVisibility(View.VISIBLE);
            // Any parsed renttype other than HOUSE_RENTTYPE_WHOLE gets the shared label.
            if (NumberFormatUtils.getInt(house.renttype) == AppConstants.HOUSE_RENTTYPE_WHOLE) {
                viewHolder.headerTxt.setText(R.string.house_list_renttype_txt);
            } else {
                viewHolder.headerTxt.setText(R.string.house_list_renttype_share_txt);
            }
        } else {
            final House preHouse = getItem(position - 1);
            if (!TextUtils.equals(house.renttype, preHouse.renttype)) {
                setMarginTop(viewHolder.wholeLayout, 15);
                viewHolder.headerLayout.setVisibility(View.VISIBLE);
                if (NumberFormatUtils.getInt(house.renttype) == AppConstants.HOUSE_RENTTYPE_WHOLE) {
                    viewHolder.headerTxt.setText(R.string.house_list_renttype_txt);
                } else {
                    viewHolder.headerTxt.setText(R.string.house_list_renttype_share_txt);
                }
            } else {
                // Margin and visibility are reset explicitly because a recycled row may still
                // carry header state from its earlier item.
                setMarginTop(viewHolder.wholeLayout, 0);
                viewHolder.headerLayout.setVisibility(View.GONE);
            }
        }

        // Blank fields are overwritten in the model itself, so the defaults persist for later
        // binds. For example, a null layout with district "A" and village "" yields "0室-A-".
        if (TextUtils.isEmpty(house.layout)) {
            house.layout = "0";
        }
        if (TextUtils.isEmpty(house.district)) {
            house.district = "";
        }
        if (TextUtils.isEmpty(house.village)) {
            house.village = "";
        }
        mImageLoader.displayImage(house.thumburl, viewHolder.imageView, options);
        viewHolder.titleTxt.setText(house.survey);
        viewHolder.addresTxt.setText(house.layout + "室-" + house.district + "-" + house.village);
        // Acreage is parsed as a double and truncated, so "85.7" shows as 85. Empty acreage clears
        // the text so a recycled row does not keep the old value.
        if (!TextUtils.isEmpty(house.acreage)) {
            viewHolder.areaTxt.setText("" + String.format(ResourceReader.getString(R.string.house_list_area), (int) NumberFormatUtils.getDouble(house.acreage)));
        } else {
            viewHolder.areaTxt.setText("");
        }
        // Distance is recomputed from latitude/longitude on every bind and stored back on the
        // house.
        house.distance = ToolBox.getDistance(house.latitude, house.longitude);
        viewHolder.distanceTxt.setText(house.distance);
        viewHolder.rentpriceTxt.setText(String.format(ResourceReader.getString(R.string.house_list_price), house.presetrent));
        // Checkbox state always comes from the model, since the view may have shown another house
        // before.
        viewHolder.checkBox.setSelected(house.isSelected);
        // A fresh listener is set on each bind so it captures this position's house, replacing the
        // one from the row's previous use.
        viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.isSelected()) {
                    v.setSelected(false);
                } else {
                    v.setSelected(true);
                }
                // The model is updated before updateView runs, because the fragment recounts
                // selections by scanning isSelected.
                house.isSelected = v.isSelected();
                if (fragment != null) {
                    fragment.updateView();
                }
            }
        });
        return view;
    }

    /**
     * Replaces the row's layout params entirely with MATCH_PARENT width, WRAP_CONTENT height and
     * only a top margin converted from dp; any other margins from the layout are lost.
     */
    private void setMarginTop(View view, int height) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, DeviceUtils.dipToPX(height), 0, 0);
        view.setLayoutParams(params);
    }


    class ViewHolder {
        LinearLayout wholeLayout; //整条
        LinearLayout headerLayout; //头部
        TextView headerTxt;
        ImageButton checkBox;  //选择
        ImageView imageView;  //房源配图
        TextView titleTxt;   //标题
        TextView descptxt;
        TextView addresTxt;
        TextView areaTxt;
        TextView distanceTxt;
        TextView rentpriceTxt;
    }
}
