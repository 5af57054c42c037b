/*
 * Builds a wheel-style picker dialog for a date, or a date and time, and writes the choice into a
 * TextView only if it falls between a start given at construction and an end given for each
 * dialog. Both bounds are parsed from the "yyyy年M月d日 H:m" pattern with seconds and milliseconds
 * zeroed. On confirm, the picker values become a Calendar, which is checked against copies of the
 * bounds. It is then either formatted into the target or rejected with a toast.
 */
package com.home.renthouse.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.home.renthouse.constants.AppConstants;
import com.home.renthouse.utils.TimeUtils;
import com.home.renthouse.utils.ToastUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 日期时间选择对话框，可选范围为[起始时间, 结束时间]，时间格式同TimeUtils.initTime："yyyy年M月d日 H:m"
 */
public class DateTimePickerDialog {
    private static final String INIT_FORMAT = "yyyy年M月d日 H:m";
    /**
     * Hosts the dialog and supplies the context for the range-error toast.
     */
    private Activity mActivity;
    /**
     * Earliest selectable moment and the pickers' initial value. It is cloned on confirm, so it is
     * never changed.
     */
    private Calendar mStart;

    /**
     * @param initDateTime 初始时间，也是可选的最早时间
     */
    public DateTimePickerDialog(Activity activity, String initDateTime) {
        mActivity = activity;
        mStart = parse(initDateTime);
    }

    /**
     * If parsing fails, the stack trace is printed and the calendar keeps the current time, so an
     * unparsable string makes "now" the bound.
     */
    private static Calendar parse(String dateTime) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(new SimpleDateFormat(INIT_FORMAT).parse(dateTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Picker values carry no seconds, so zeroing these lets a pick at the bound's exact minute
        // count as inside the range.
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /**
     * @param target        选择结果写入的TextView
     * @param endDateTime   可选的最晚时间
     * @param type          AppConstants.DATE_TYPE_TIME：日期+时间；DATE_TYPE_DATE：仅日期
     * @param limitTipResId 超出范围时的提示
     */
    public AlertDialog dateTimePicKDialog(final TextView target, String endDateTime, final int type, final int limitTipResId) {
        final Calendar end = parse(endDateTime);
        // Holo主题下日期、时间选择器为滚轮样式
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity, android.R.style.Theme_Holo_Light_Dialog);
        // Views are built with the builder's themed context so they take the Holo look.
        Context context = builder.getContext();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        final DatePicker datePicker = new DatePicker(context);
        datePicker.init(mStart.get(Calendar.YEAR), mStart.get(Calendar.MONTH), mStart.get(Calendar.DAY_OF_MONTH), null);
        layout.addView(datePicker);
        // The time picker is built even in date-only mode; it is just not added, and its values
        // are then ignored.
        final TimePicker timePicker = new TimePicker(context);
        timePicker.setIs24HourView(true);
        timePicker.setCurrentHour(mStart.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(mStart.get(Calendar.MINUTE));
        if (type == AppConstants.DATE_TYPE_TIME) {
            layout.addView(timePicker);
        }
        return builder
                .setTitle(type == AppConstants.DATE_TYPE_TIME ? "请选择时间" : "请选择日期")
                .setView(layout)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Calendar picked = Calendar.getInstance();
                        // clear() zeroes every field, so a date-only pick sits at midnight rather
                        // than carrying the current time of day.
                        picked.clear();
                        picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                        Calendar start = (Calendar) mStart.clone();
                        Calendar last = (Calendar) end.clone();
                        SimpleDateFormat format = TimeUtils.DATE_FORMAT_DATE;
                        if (type == AppConstants.DATE_TYPE_TIME) {
                            picked.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
                            picked.set(Calendar.MINUTE, timePicker.getCurrentMinute());
                            format = TimeUtils.DEFAULT_DATE_FORMAT;
                        } else {
                            // In date-only mode both bounds are cut to midnight so the whole start
                            // day and end day count. Without this, with a start of 14:30, picking
                            // the start day would give midnight, which is before the start.
                            start.set(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH), 0, 0);
                            last.set(last.get(Calendar.YEAR), last.get(Calendar.MONTH), last.get(Calendar.DAY_OF_MONTH), 0, 0);
                        }
                        // before and after are strict, so both bounds are inclusive.
                        if (picked.before(start) || picked.after(last)) {
                            ToastUtil.makeText(mActivity, limitTipResId, Toast.LENGTH_SHORT).show();
                        } else {
                            // Time mode formats with DEFAULT_DATE_FORMAT, date-only mode with
                            // DATE_FORMAT_DATE.
                            target.setText(TimeUtils.getTime(picked.getTime(), format));
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
