/*
 * Fills rows of a house list, reusing inflated rows through a ViewHolder kept in the view tag.
 * Each row shows a House's thumbnail, tags, distance, title, address and preset rent. The
 * adapter's type, fixed at construction, decides through getStatusResId which status text appears
 * and whether the pay button is visible. getView writes defaults and the computed distance back
 * into the House objects it shows, and the pay button opens UnionPayActivity for a deposit payment
 * on that house.
 */
package com.home.renthouse.homepage.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.home.renthouse.R;
import com.home.renthouse.base.ArrayListBaseAdapter;
import com.home.renthouse.constants.AppConstants;
import com.home.renthouse.homepage.activity.UnionPayActivity;
import com.home.renthouse.model.House;
import com.home.renthouse.model.PieceTools;
import com.home.renthouse.utils.DebugLog;
import com.home.renthouse.utils.DisplayImageOptionsUtils;
import com.home.renthouse.utils.NumberFormatUtils;
import com.home.renthouse.utils.ResourceReader;
import com.home.renthouse.utils.ToolBox;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MyHouseListAdapter extends ArrayListBaseAdapter<House> {
    private DisplayImageOptions options;
    private ImageLoader mImageLoader;

    /**
     * Compared with the AppConstants house types; the constructor always replaces this default.
     */
    private int type = 1;

    public MyHouseListAdapter(Activity context, int type) {
        super(context);
        this.type = type;
        mImageLoader = ImageLoader.getInstance();
        // One placeholder drawable serves for loading, for an empty URI and for failure.
        options = DisplayImageOptionsUtils.getNetOptionsBuilder()
                .showImageOnLoading(R.drawable.comm_list_item_image)
                .showImageForEmptyUri(R.drawable.comm_list_item_image)
                .showImageOnFail(R.drawable.comm_list_item_image).build();

    }

    /**
     * Caches a row's child views so that recycled rows skip findViewById.
     */
    class ViewHolder {
        LinearLayout biaoqianLayout;
        ImageView imageView;
        TextView titleTxt;
        TextView addresTxt;
        TextView statusTxt;
        TextView rentpriceTxt;
        TextView distanceTxt;
        Button payBtn;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        View view = convertView;
        // A row is inflated only when there is none to recycle, so everything bound below must be
        // overwritten or cleared for a reused row.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = mInflater.inflate(R.layout.my_house_list_item, null);

            viewHolder.biaoqianLayout = (LinearLayout) view.findViewById(R.id.my_house_list_biaoqian_layout);

            viewHolder.imageView = (ImageView) view
                    .findViewById(R.id.my_house_list_image);
            viewHolder.titleTxt = (TextView) view
                    .findViewById(R.id.my_house_list_title_txt);
            viewHolder.addresTxt = (TextView) view
                    .findViewById(R.id.my_house_list_address_txt);
            viewHolder.statusTxt = (TextView) view
                    .findViewById(R.id.my_house_list_state_txt);
            viewHolder.distanceTxt = (TextView) view
                    .findViewById(R.id.my_house_list_distance_txt);
            viewHolder.rentpriceTxt = (TextView) view
                    .findViewById(R.id.my_house_list_rentprice_txt);

            viewHolder.payBtn = (Button) view
                    .findViewById(R.id.my_house_list_pay_btn);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        final House house = getItem(position);

        // The thumbnail is preferred, and the full image URL is the fallback when it is empty.
        String imageurl = house.thumburl;
        if (TextUtils.isEmpty(imageurl)) {
            imageurl = house.imageUrl;
        }

        // Tags are rebuilt by ToolBox.setBiaoqian, and the layout is emptied when there are none,
        // so a recycled row shows no old tags.
        if(!ToolBox.isCollectionEmpty(house.tags)) {
            DebugLog.v("house.tags = " + house.tags.size());
            ToolBox.setBiaoqian(viewHolder.biaoqianLayout, mInflater, house.tags);
        } else {
            viewHolder.biaoqianLayout.removeAllViews();
        }
        // The distance is recomputed from the house's coordinates on every bind and stored back on
        // the House.
        house.distance = ToolBox.getDistance(house.latitude, house.longitude);
        viewHolder.distanceTxt.setText(house.distance);

        mImageLoader.displayImage(imageurl, viewHolder.imageView, options);

        house.housename = TextUtils.isEmpty(house.housename) ? "" : house.housename;
        viewHolder.titleTxt.setText(house.housename);

        // Missing parts are replaced so the address never contains the word null: an empty layout
        // and district with village A give "0室--A".
        if (TextUtils.isEmpty(house.layout)) {
            house.layout = "0";
        }

        if (TextUtils.isEmpty(house.district))
            house.district = "";
        if (TextUtils.isEmpty(house.village))
            house.village = "";
        String address = house.layout + "室-" + house.district + "-"
                + house.village;
        viewHolder.addresTxt.setText(address);

        // house_list_price is a format string that is filled with presetrent.
        viewHolder.rentpriceTxt.setText(String.format(
                ResourceReader.getString(R.string.house_list_price),
                house.presetrent));

        // Besides returning a string id (0 for none), this call sets the pay button's visibility
        // as a side effect.
        int statusResId = getStatusResId(type, house, viewHolder.payBtn);

        if (statusResId != 0) {
            viewHolder.statusTxt.setText(statusResId);
        } else {
            // 隐藏掉
            viewHolder.statusTxt.setVisibility(View.GONE);
        }

        // This block decides the final status text. Rented houses show the area instead, truncated
        // to a whole number (85.7 becomes 85); otherwise the status string is shown, or the field
        // is hidden. VISIBLE is set again because a recycled row may have been hidden earlier.
        if (type == AppConstants.HOUSE_TYPE_MY_HOUSE_RENTED) {// 显示房源面积
            viewHolder.statusTxt
                    .setText(String.format(
                            ResourceReader.getString(R.string.house_list_area),
                            ""
                                    + (int) NumberFormatUtils
                                    .getDouble(house.acreage)));
            viewHolder.statusTxt.setVisibility(View.VISIBLE);
        } else if (statusResId != 0) {
            viewHolder.statusTxt.setText(statusResId);
            viewHolder.statusTxt.setVisibility(View.VISIBLE);
        } else {
            // 隐藏掉
            viewHolder.statusTxt.setVisibility(View.GONE);
        }

        // A new listener is set on each bind, capturing this row's House, so a recycled button
        // pays for the house now shown.
        viewHolder.payBtn.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToPaymentActivity(mContext, house);
            }
        });

        return view;
    }

    /**
     * For registered houses the button shows only when customstatus matches none of the three
     * reserved states, and custom houses always hide it and map auditstatus to one of three
     * strings. Unmatched types leave the button as the previous bind set it.
     */
    private int getStatusResId(int type, House house,  Button payBtn) {
        int statusTxtId = 0;
        switch (type) {
            case AppConstants.HOUSE_TYPE_MY_HOUSE_RENTED:
                payBtn.setVisibility(View.GONE);
                break;
            case AppConstants.HOUSE_TYPE_MY_HOUSE_REGISTERED:
                payBtn.setVisibility(View.VISIBLE);
                switch (NumberFormatUtils.getInt(house.customstatus)) {
                    case AppConstants.MY_HOUSE_RESERVED_STATE_RESERVING:
                        statusTxtId = R.string.my_house_reserved_status_1;
                        payBtn.setVisibility(View.GONE);
                        break;
                    case AppConstants.MY_HOUSE_RESERVED_STATE_PAYING:
                        statusTxtId = R.string.my_house_reserved_status_2;
                        payBtn.setVisibility(View.GONE);
                        break;
                    case AppConstants.MY_HOUSE_RESERVED_STATE_RENTED:
                        statusTxtId = R.string.my_house_reserved_status_3;
                        payBtn.setVisibility(View.GONE);
                        break;
                }
                break;
            case AppConstants.HOUSE_TYPE_MY_HOUSE_CUSTOMED:
                payBtn.setVisibility(View.GONE);
                switch (NumberFormatUtils.getInt(house.auditstatus)) {
                    case AppConstants.MY_HOUSE_CUSTOMED_STATE_TO_VERIRY:
                        statusTxtId = R.string.my_house_customed_status_1;
                        break;
                    case AppConstants.MY_HOUSE_CUSTOMED_STATE_VERIRY_SUCCESS:
                        statusTxtId = R.string.my_house_customed_status_2;
                        break;
                    case AppConstants.MY_HOUSE_CUSTOMED_STATE_VERIFY_FAILED:
                        statusTxtId = R.string.my_house_customed_status_3;
                        break;
                }
                break;
        }
        return statusTxtId;
    }

    /**
     * Builds a deposit-type PieceTools carrying the house's preset rent, house id and chosen room
     * id, and passes it under the extra key "tool", so PieceTools must be storable as an Intent
     * extra.
     */
    private void goToPaymentActivity(Context context, House house){
        Intent intent = new Intent(context, UnionPayActivity.class);
        PieceTools tool = new PieceTools(R.string.payment_baoming_dingjin_txt, R.drawable.rentprice, AppConstants.PAYMENT_TYPE_BAOMING_DINGJIN);
        tool.money = house.presetrent;
        tool.houseId = house.houseId;
        tool.roomId = house.myChooseRoomId;
        intent.putExtra("tool", tool);
        context.startActivity(intent);
    }
}
