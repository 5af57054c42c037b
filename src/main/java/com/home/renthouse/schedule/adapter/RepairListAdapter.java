/*
 * Binds repair orders to repair_list_item rows, reusing recycled views through a ViewHolder stored
 * as the view's tag. Each row shows the equipment, time, fault text, status, handler name and
 * phone, and a button that calls the phone number shown. The status decides both the status label
 * and, through setManagerName, the handler text.
 */
package com.home.renthouse.schedule.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.home.renthouse.R;
import com.home.renthouse.base.ArrayListBaseAdapter;
import com.home.renthouse.constants.AppConstants;
import com.home.renthouse.model.RepairListItem;
import com.home.renthouse.utils.NumberFormatUtils;
import com.home.renthouse.widget.DrawableCenterTextView;

public class RepairListAdapter extends ArrayListBaseAdapter<RepairListItem> {

    public RepairListAdapter(Activity context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder holder = new ViewHolder();
        if (view == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.repair_list_item, null);
            holder.mEquipementNameTxt = (TextView) view
                    .findViewById(R.id.repair_list_item_equipname_txt);
            holder.timeTxt = (TextView) view
                    .findViewById(R.id.repair_list_item_time_txt);
            holder.stateTxt = (TextView) view
                    .findViewById(R.id.repair_list_item_state_txt);
            holder.contentTxt = (TextView) view
                    .findViewById(R.id.repair_list_item_content_txt);
            holder.agentTxt = (TextView) view
                    .findViewById(R.id.repair_list_item_agmentname_txt);
            holder.phoneTxt = (TextView) view
                    .findViewById(R.id.repair_list_item_phone_txt);
            holder.callBtn = (DrawableCenterTextView) view
                    .findViewById(R.id.repair_list_item_call_btn);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        RepairListItem repair = getItem(position);

        // The post time is shown whenever it is non-empty; otherwise confirmtime is shown, even if
        // it is empty too.
        if (!TextUtils.isEmpty(repair.posttime)) {// 报修
            holder.timeTxt.setText(repair.posttime);
        } else {// 指定的维护单
            holder.timeTxt.setText(repair.confirmtime);
        }

        // Each known status sets the label VISIBLE again, because a recycled row may have been
        // hidden by the default case, and an unknown status hides it. For
        // REPAIR_STATE_YISHENGCHENG the handler line shows the fixed text passed in instead of the
        // handler's name.
        switch (NumberFormatUtils.getInt(repair.status)) {
        case AppConstants.REPAIR_STATE_YISHENGCHENG:
            setManagerName(holder.agentTxt, repair, "正在确认中,如有问题请联系统一客服");
            holder.stateTxt.setVisibility(View.VISIBLE);
            holder.stateTxt.setText(R.string.repair_stated_1);
            break;
        case AppConstants.REPAIR_STATE_YIQUEREN:
            setManagerName(holder.agentTxt, repair, "");
            holder.stateTxt.setVisibility(View.VISIBLE);
            holder.stateTxt.setText(R.string.repair_stated_2);
            break;
        case AppConstants.REPAIR_STATE_YIWEIXIU:
            setManagerName(holder.agentTxt, repair, "");
            holder.stateTxt.setVisibility(View.VISIBLE);
            holder.stateTxt.setText(R.string.repair_stated_3);
            break;
        default:
            setManagerName(holder.agentTxt, repair, "");
            holder.stateTxt.setVisibility(View.GONE);
            break;
        }
        holder.mEquipementNameTxt.setText(repair.equipment);
        holder.contentTxt.setText(repair.faultdesc);
        if (TextUtils.isEmpty(repair.managermobile)) {
            holder.phoneTxt.setText(R.string.tel);
        } else {
            holder.phoneTxt.setText(repair.managermobile);
        }

        // Read from the view after the fallback, so an empty managermobile dials the R.string.tel
        // text; the listener is replaced on each bind, so it always holds this row's number.
        final String number = holder.phoneTxt.getText().toString();
        holder.callBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_CALL,
                        Uri.parse("tel:" + number));
                mContext.startActivity(intent);
            }
        });
        return view;
    }

    /**
     * A non-empty title is shown as it is; an empty title shows managername, or the
     * R.string.server text when managername is empty as well.
     */
    private void setManagerName(TextView tv, RepairListItem repair, String title) {
        if (TextUtils.isEmpty(title)) {
            if (TextUtils.isEmpty(repair.managername)) {
                tv.setText(R.string.server);
            } else {
                tv.setText(repair.managername);
            }
        } else {
            tv.setText(title);
        }

    }

    class ViewHolder {

        TextView timeTxt;
        TextView stateTxt;
        TextView contentTxt;
        TextView agentTxt;
        TextView phoneTxt;
        TextView totalTxt;// 总共预约时间
        DrawableCenterTextView callBtn;
        TextView mEquipementNameTxt;
    }

}
