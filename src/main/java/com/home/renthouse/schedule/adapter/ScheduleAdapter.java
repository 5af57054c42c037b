/*
 * Binds Schedule items to schedule_list_item rows, keeping a ViewHolder in each view's tag so
 * recycled rows skip the view lookups. Each row shows the appointment time, a status label, the
 * content, the total, the handler name and phone, and a button that calls the phone number shown.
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
import com.home.renthouse.model.Schedule;
import com.home.renthouse.utils.NumberFormatUtils;
import com.home.renthouse.utils.ResourceReader;
import com.home.renthouse.widget.DrawableCenterTextView;

/**
 * 预约列表
 */
public class ScheduleAdapter extends ArrayListBaseAdapter<Schedule> {

    public ScheduleAdapter(Activity context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder holder = new ViewHolder();
        if (view == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.schedule_list_item, null);
            holder.timeTxt = (TextView) view
                    .findViewById(R.id.schedule_item_time_txt);
            holder.stateTxt = (TextView) view
                    .findViewById(R.id.schedule_item_state_txt);
            holder.contentTxt = (TextView) view
                    .findViewById(R.id.schedule_item_content_txt);
            holder.totalTxt = (TextView) view
                    .findViewById(R.id.schedule_item_total_txt);
            holder.agentTxt = (TextView) view
                    .findViewById(R.id.schedule_item_agmentname_txt);
            holder.phoneTxt = (TextView) view
                    .findViewById(R.id.schedule_item_phone_txt);
            holder.callBtn = (DrawableCenterTextView) view
                    .findViewById(R.id.schedule_item_call_btn);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        Schedule schedule = getItem(position);

        // A non-empty confirmed time is shown in place of the requested appointment time.
        if (TextUtils.isEmpty(schedule.appointconfirmtime)) {// 预计
            holder.timeTxt.setText(schedule.appointmenttime);
        } else {
            holder.timeTxt.setText(schedule.appointconfirmtime);
        }

        switch (NumberFormatUtils.getInt(schedule.choosestatus)) {
        case AppConstants.SCHDULE_STATE_YIXUANFANG:
            holder.stateTxt.setText(R.string.schedule_stated_1);
            break;
        case AppConstants.SCHDULE_STATE_XUANFANGYIQUEREN:
            holder.stateTxt.setText(R.string.schedule_stated_2);
            break;
        case AppConstants.SCHDULE_STATE_YIYUYUE:
            holder.stateTxt.setText(R.string.schedule_stated_3);
            break;
        case AppConstants.SCHDULE_STATE_YIWANCHENG:
            holder.stateTxt.setText(R.string.schedule_stated_4);
            break;
        case AppConstants.SCHDULE_STATE_YIQUXIAO:
            holder.stateTxt.setText(R.string.schedule_stated_5);
            break;
        // A status outside the five known ones clears the label, so a recycled row does not keep
        // its previous item's status.
        default:
            holder.stateTxt.setText("");
            break;
        }

        holder.contentTxt.setText(schedule.content);
        // schedule.total is the only argument to the format string read from
        // R.string.schedule_item_total_txt.
        holder.totalTxt.setText(String.format(
                ResourceReader.getString(R.string.schedule_item_total_txt),
                schedule.total));
        if (TextUtils.isEmpty(schedule.managername)) {
            holder.agentTxt.setText(R.string.server);
        } else {
            holder.agentTxt.setText(schedule.managername);
        }
        // An empty mobile shows the R.string.tel text, and the call button below dials the number
        // shown.
        if (TextUtils.isEmpty(schedule.managermobile)) {
            holder.phoneTxt.setText(R.string.tel);
        } else {
            holder.phoneTxt.setText(schedule.managermobile);
        }

        // Kept in a final local for the listener, which is replaced on every bind, so a recycled
        // button dials the current row's number.
        final String number = holder.phoneTxt.getText().toString();
        holder.callBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // ACTION_CALL starts the call directly rather than opening the dialer.
                Intent intent = new Intent(Intent.ACTION_CALL,
                        Uri.parse("tel:" + number));
                mContext.startActivity(intent);
            }
        });
        return view;
    }

    /**
     * Holds the views found once per inflated row; it is stored with setTag and read back with
     * getTag when the row is reused.
     */
    class ViewHolder {

        TextView timeTxt;
        TextView stateTxt;
        TextView contentTxt;
        TextView agentTxt;
        TextView phoneTxt;
        TextView totalTxt;// 总共预约时间
        DrawableCenterTextView callBtn;
    }

}
