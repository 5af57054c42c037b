/*
 * Adapter over a list of strings whose getView hands back the recycled view it was given, without
 * binding any data.
 */
package com.home.renthouse.homepage.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.home.renthouse.base.ArrayListBaseAdapter;

public class PaymentRecordAdapter extends ArrayListBaseAdapter<String> {
    public PaymentRecordAdapter(Activity context) {
        super(context);
    }

    class ViewHolder {

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        return view;
    }
}
