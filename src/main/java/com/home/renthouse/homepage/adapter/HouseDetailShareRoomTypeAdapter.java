/*
 * Fills one row per room of a shared house with a thumbnail, area, occupancy, rent, three facility
 * labels, tag chips, a rent-status button and a selection toggle. Views are found once per
 * inflated row and cached in a ViewHolder tag, and every part is rebound on each call because rows
 * are recycled. Selection also depends on the hosting HouseDetailActivity, whose type and
 * myChooseRoomId fields are read directly. The room model's isSelected flag is the state shared
 * with the screen, and it decides the toggle's final look.
 */
package com.home.renthouse.homepage.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.home.renthouse.R;
import com.home.renthouse.base.ArrayListBaseAdapter;
import com.home.renthouse.constants.AppConstants;
import com.home.renthouse.homepage.activity.HouseDetailActivity;
import com.home.renthouse.model.HouseDetailResponse;
import com.home.renthouse.utils.DebugLog;
import com.home.renthouse.utils.DisplayImageOptionsUtils;
import com.home.renthouse.utils.NumberFormatUtils;
import com.home.renthouse.utils.ResourceReader;
import com.home.renthouse.utils.ToolBox;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class HouseDetailShareRoomTypeAdapter extends
        ArrayListBaseAdapter<HouseDetailResponse.Room> {

    private ImageLoader mImageLoader = ImageLoader.getInstance();
    /**
     * The same placeholder drawable is used while loading, for an empty URL and on failure, so a
     * row shows the placeholder until its own photo arrives.
     */
    private DisplayImageOptions options = DisplayImageOptionsUtils.getNetOptionsBuilder()
            .showImageOnLoading(R.drawable.comm_list_item_image)
            .showImageForEmptyUri(R.drawable.comm_list_item_image)
            .showImageOnFail(R.drawable.comm_list_item_image).build();

    public HouseDetailShareRoomTypeAdapter(Activity context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(
                    R.layout.house_detail_roottype_list_item, null);

            holder = new ViewHolder();

            holder.mLayout = (LinearLayout) convertView.findViewById(R.id.house_detail_biaoqian_layout);
            holder.checkBox = (ImageButton) convertView
                    .findViewById(R.id.house_detail_share_roomtype_checkbox);
            holder.image = (ImageView) convertView
                    .findViewById(R.id.house_detail_share_roomtype_image);
            holder.areaTxt = (TextView) convertView
                    .findViewById(R.id.house_detail_share_roomtype_area_txt);
            holder.personTxt = (TextView) convertView
                    .findViewById(R.id.house_detail_share_roomtype_person_txt);
            holder.isRentBtn = (Button) convertView
                    .findViewById(R.id.house_detail_share_roomtype_isrent_btn);
            holder.equipmentTxt1 = (TextView) convertView
                    .findViewById(R.id.house_detail_share_roomtype_equipment_txt1);
            holder.equipmentTxt2 = (TextView) convertView
                    .findViewById(R.id.house_detail_share_roomtype_equipment_txt2);
            holder.equipmentTxt3 = (TextView) convertView
                    .findViewById(R.id.house_detail_share_roomtype_equipment_txt3);
            holder.priceTxt = (TextView) convertView
                    .findViewById(R.id.house_detail_share_roomtype_price_txt);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final HouseDetailResponse.Room item = getItem(position);

        mImageLoader.displayImage(item.thumburl, holder.image, options);
        // acreage is passed unchanged into the area format string, whereas the house list
        // truncates it to a whole number first.
        holder.areaTxt.setText(String.format(ResourceReader.getString(R.string.house_list_area), item.acreage));
        String person = "";
        if (!TextUtils.isEmpty(person)) {
            person = item.canlivepersons;
        }
        // Visibility is set both ways because a recycled row may have been hidden while bound to
        // an earlier room.
        if (TextUtils.isEmpty(item.canlivepersons)) {
            holder.personTxt.setVisibility(View.GONE);
        } else {
            holder.personTxt.setVisibility(View.VISIBLE);
        }
        holder.personTxt.setText(String.format(ResourceReader.getString(R.string.house_list_person), item.canlivepersons));
        holder.priceTxt.setText(String.format(ResourceReader.getString(R.string.house_list_price), item.presetrent));

        // 飘窗：1 黑色，3 灰色加删除线，其他 灰色
        switch (NumberFormatUtils.getInt(item.isbaywindow)) {
            case 1:
                setText(holder.equipmentTxt1, R.color.black, 0);
                break;
            case 3:
                setText(holder.equipmentTxt1, R.color.grey1, Paint.STRIKE_THRU_TEXT_FLAG);
                break;
            default:
                setText(holder.equipmentTxt1, R.color.grey1, 0);
                break;
        }
        // 阳台：1 黑色，3 灰色加删除线，其他 灰色
        switch (NumberFormatUtils.getInt(item.isbalcony)) {
            case 1:
                setText(holder.equipmentTxt2, R.color.black, 0);
                break;
            case 3:
                setText(holder.equipmentTxt2, R.color.grey1, Paint.STRIKE_THRU_TEXT_FLAG);
                break;
            default:
                setText(holder.equipmentTxt2, R.color.grey1, 0);
                break;
        }
        // 卫生间：1 黑色，3 灰色加删除线，其他 灰色
        switch (NumberFormatUtils.getInt(item.istoilet)) {
            case 1:
                setText(holder.equipmentTxt3, R.color.black, 0);
                break;
            case 3:
                setText(holder.equipmentTxt3, R.color.grey1, Paint.STRIKE_THRU_TEXT_FLAG);
                break;
            default:
                setText(holder.equipmentTxt3, R.color.grey1, 0);
                break;
        }

        // With no tags the layout is emptied, so chips from the room last drawn in this recycled
        // row disappear.
        if (!ToolBox.isCollectionEmpty(item.tags)) {
            ToolBox.setBiaoqian(holder.mLayout, mInflater, item.tags);
        } else {
            holder.mLayout.removeAllViews();
        }
        //1 开发中，2 空闲，3 预定，4，已入住
        int status = NumberFormatUtils.getInt(item.rentstatus);
        switch (status) {
            case AppConstants.HOUSE_DETAIL_ROOM_STATE_KAIFAZHONG:
                holder.isRentBtn.setText(R.string.house_detail_share_state_kaifazhong);
                holder.isRentBtn.setEnabled(true);
                holder.checkBox.setEnabled(true);
                break;
            case AppConstants.HOUSE_DETAIL_ROOM_STATE_KONGXIAN:
                holder.isRentBtn.setText(R.string.house_detail_share_state_kongxian);
                holder.isRentBtn.setEnabled(true);
                holder.checkBox.setEnabled(true);
                break;
            case AppConstants.HOUSE_DETAIL_ROOM_STATE_RESERVED:
                holder.isRentBtn.setText(R.string.house_detail_share_state_yuding);
                holder.isRentBtn.setEnabled(true);
                // This clears the selected look only for reserved rooms. The setSelected call at
                // the end of getView then sets it again from item.isSelected in every case, so
                // that final call decides what is shown.
                holder.checkBox.setSelected(false);
                holder.checkBox.setEnabled(true);
                break;
            case AppConstants.HOUSE_DETAIL_ROOM_STATE_RUZHU:
                holder.isRentBtn.setEnabled(false);
                holder.isRentBtn.setText(R.string.house_detail_share_state_ruzhu);
                holder.checkBox.setEnabled(false);
                break;

            default:
                break;
        }

        // Both casts assume mContext is a HouseDetailActivity. Any other host makes them throw
        // ClassCastException.
        int type = ((HouseDetailActivity) mContext).type;
        String myChooseRoomId = ((HouseDetailActivity) mContext).myChooseRoomId;
        // In type 3 the toggle is disabled whatever the rent status enabled above. The room whose
        // roomId equals myChooseRoomId is marked selected on the model itself, and the flag is
        // only set here, never cleared, so it stays true on later binds.
        if (type == 3) {
            holder.checkBox.setEnabled(false);
            DebugLog.v("myChooseRoomId = " + myChooseRoomId);
            DebugLog.v("room.roomId = " + item.roomId);
            if (TextUtils.equals(myChooseRoomId, item.roomId)) {
                item.isSelected = true;
            }
        }
        DebugLog.v("room.isSelected = " + item.isSelected);
        // Runs after all state branches, so the model flag, not the rent status, decides whether
        // the toggle looks selected.
        holder.checkBox.setSelected(item.isSelected);

        return convertView;
    }

    /**
     * setFlags replaces the paint's whole flag set, so passing 0 removes a strike-through left by
     * an earlier bind. Anti-aliasing is switched back on afterwards because setFlags also clears
     * it.
     */
    private void setText(TextView txtView, int colorId, int paintFlag) {
        txtView.setTextColor(ResourceReader.getColor(colorId));
        txtView.getPaint().setFlags(paintFlag);
        txtView.getPaint().setAntiAlias(true);
    }

    class ViewHolder {
        ImageView image;
        TextView onSellTxt, areaTxt, personTxt, equipmentTxt1,
                equipmentTxt2, equipmentTxt3, priceTxt;
        Button isRentBtn;
        ImageButton checkBox;
        LinearLayout mLayout;
    }

}
