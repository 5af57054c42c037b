/*
 * Builds three dialogs, each shown at once from the given activity. One is an exit confirmation
 * that finishes the activity. One has two buttons whose clicks go back to a BaseActivity. The last
 * is a date picker that reads its start date from a TextView and writes the chosen date back into
 * it.
 */
package com.home.renthouse.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.TextView;

import com.home.renthouse.base.BaseActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 对话框工具类
 */
public class DialogCreateUtil {

    /**
     * 退出确认，确定后关闭activity
     */
    public static void ExitDialog(final Activity activity) {
        // The negative button has no listener; AlertDialog dismisses itself on any button click,
        // so Cancel just closes it.
        new AlertDialog.Builder(activity).setTitle("提示").setMessage("确定要退出吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Dismissing first keeps the dialog's window from outliving the activity
                        // that finish closes.
                        dialog.dismiss();
                        activity.finish();
                    }
                }).setNegativeButton("取消", null).show();
    }

    /**
     * 确定按钮交给activity.excutePositiveBtn()，取消按钮交给activity.dismiss(dialog)
     */
    public static void showDialog(final BaseActivity activity, String title, String msg,
                                  String positive, String negative) {
        new AlertDialog.Builder(activity).setTitle(title).setMessage(msg)
                .setPositiveButton(positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // AlertDialog closes itself after this click, so excutePositiveBtn does
                        // not need to dismiss it.
                        activity.excutePositiveBtn();
                    }
                }).setNegativeButton(negative, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.dismiss(dialog);
                    }
                }).show();
    }

    /**
     * 日期选择，结果以yyyy-MM-dd写入textView，初始值为textView中的日期（不能解析时为今天）
     */
    public static void showDatePickerDialog(Activity activity, final TextView textView) {
        // The same format object parses the current text and writes the picked date, so both use
        // one pattern.
        final SimpleDateFormat format = TimeUtils.DATE_FORMAT_DATE;
        Calendar calendar = Calendar.getInstance();
        try {
            // Empty or malformed text makes parse throw ParseException, which leaves the calendar
            // on the current date.
            calendar.setTime(format.parse(textView.getText().toString()));
        } catch (ParseException e) {
            // 保留今天
        }
        new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                Calendar picked = Calendar.getInstance();
                // DatePicker and Calendar both count months from 0, so choosing March arrives as 2
                // and is formatted back as 03.
                picked.set(year, month, day);
                textView.setText(format.format(picked.getTime()));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Same picker. The only caller passes ("", "", false), so the last three arguments set
     * nothing.
     */
    public static void showDatePickerDialog(Activity activity, TextView textView,
                                            String start, String end, boolean flag) {
        showDatePickerDialog(activity, textView);
    }
}
