package com.home.renthouse.user.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.home.renthouse.R;
import com.home.renthouse.base.ArrayListBaseAdapter;
import com.home.renthouse.model.InterestResponse;

/**
 * Adapter of toggle rows. The selection is stored in each item's value field, so the list data
 * itself holds the choice.
 */
public class InterestAdapter extends ArrayListBaseAdapter<InterestResponse.Interest>  {
	public InterestAdapter(Activity context) {
		super(context);
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		View rootView = convertView;
		if (rootView == null) {
			holder = new ViewHolder();
			rootView = mInflater.inflate(R.layout.interest_list_item, null);
			holder.titleTxt = (TextView) rootView
					.findViewById(R.id.interest_title_txt);
			holder.toggleButton = (ToggleButton)rootView
					.findViewById(R.id.interest_togglebtn);
			rootView.setTag(holder);
		} else {
			holder = (ViewHolder) rootView.getTag();
		}

		final InterestResponse.Interest item = getItem(position);
		holder.titleTxt.setText(item.keyname);
		// A non-empty value means selected. The listener below writes "1" when checked and "" when
		// unchecked, so the state survives recycling. The old listener is detached first, so that
		// setChecked does not write to the item this row showed before.
		holder.toggleButton.setOnCheckedChangeListener(null);
		if(!TextUtils.isEmpty(item.value)){
			holder.toggleButton.setChecked(true);
		}else{
			holder.toggleButton.setChecked(false);
		}
		// The listener is replaced on every bind so a recycled toggle writes to the item now shown
		// in that row.
		holder.toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					item.value = "1";
				}else{
					item.value = "";
				}
				
			}
		});
		return rootView;
	}
	
	class ViewHolder {
		TextView titleTxt;
		ToggleButton toggleButton;
	}
	
	
}
