/*
 * Shows each HouseConfig as an icon loaded by URL through the shared ImageLoader, next to an
 * ImageButton whose selected state mirrors isSelected. Rows are recycled through a ViewHolder
 * stored in the view tag.
 */
package com.home.renthouse.homepage.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.home.renthouse.R;
import com.home.renthouse.base.ArrayListBaseAdapter;
import com.home.renthouse.model.HouseConfig;
import com.nostra13.universalimageloader.core.ImageLoader;

public class RepairEquipmentAdapter extends ArrayListBaseAdapter<HouseConfig> {

	public RepairEquipmentAdapter(Activity context) {
		super(context);
	}

	class ViewHolder {
		ImageButton checkBox;
		ImageView imageView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		View view = convertView;
		if (view == null) {
			viewHolder = new ViewHolder();
			view = mInflater.inflate(R.layout.repair_equipment_item, null);

			viewHolder.imageView = (ImageView) view
					.findViewById(R.id.repair_item_image);
			viewHolder.checkBox = (ImageButton) view
					.findViewById(R.id.repair_item_checkbox);

			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		HouseConfig houseConfig = getItem(position);

		ImageLoader.getInstance().displayImage(houseConfig.icon,
				viewHolder.imageView);
		// Selection is set on every bind so that a recycled row shows this item's state, not the
		// previous one.
		viewHolder.checkBox.setSelected(houseConfig.isSelected);

		return view;
	}

}
