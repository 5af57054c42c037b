/*
 * Binds each Advice to a list row showing its input time, description and mobile number. getView
 * inflates the row layout only when no recycled view is given, caches the three text views in a
 * ViewHolder stored as the view's tag, and on reuse only rebinds the text.
 */
package com.home.renthouse.user.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.home.renthouse.R;
import com.home.renthouse.base.ArrayListBaseAdapter;
import com.home.renthouse.model.Advice;

public class AdviceListAdapter extends ArrayListBaseAdapter<Advice> {

	public AdviceListAdapter(Activity context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		View rootView = convertView;
		if (rootView == null) {
			holder = new ViewHolder();
			rootView = mInflater.inflate(R.layout.advice_list_item, null);
			holder.timeTxt = (TextView) rootView
					.findViewById(R.id.advice_item_time_txt);
			holder.contentTxt = (TextView) rootView
					.findViewById(R.id.advice_item_content_txt);
			holder.phoneTxt = (TextView) rootView
					.findViewById(R.id.advice_item_phone_txt);
			rootView.setTag(holder);
		} else {
			holder = (ViewHolder) rootView.getTag();
		}

		Advice item = getItem(position);
		// Null or empty fields become "" and are written back into the Advice itself, so later
		// reads of this item see an empty string rather than null.
		item.inputtime = TextUtils.isEmpty(item.inputtime) ? "" : item.inputtime;
		holder.timeTxt.setText(item.inputtime);
		item.descript = TextUtils.isEmpty(item.descript) ? "" : item.descript;
		holder.contentTxt.setText(item.descript);
		item.advicemobile = TextUtils.isEmpty(item.advicemobile) ? "" : item.advicemobile;
		holder.phoneTxt.setText(item.advicemobile);		
		return rootView;
	}
	
	class ViewHolder {
		TextView timeTxt;
		TextView contentTxt;
		TextView phoneTxt;
	}
	
	
	
}
