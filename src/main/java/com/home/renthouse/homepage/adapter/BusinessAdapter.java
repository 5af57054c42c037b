/*
 * Supplies the six fixed home-page entries: each position pairs the icon at the same index of
 * drawableIds with the title in mTitles, and rows are reused through ViewHolder.
 */
package com.home.renthouse.homepage.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.home.renthouse.R;

public class BusinessAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	
	public BusinessAdapter (Activity context){
		this.mContext = context;
		mInflater = LayoutInflater.from(context);
	}
	
	/**
	 * Must stay index-aligned with mTitles and be at least as long, since getCount uses
	 * mTitles.length and getView indexes both arrays by position.
	 */
	private int[] drawableIds = {
			R.drawable.homepage_whole,
			R.drawable.homepage_share,
			R.drawable.homepage_map,
			R.drawable.homepage_fix,
			R.drawable.homepage_pay,
			R.drawable.homepage_reservatoin
	};
	
	private String[] mTitles = {"整租","合租","地图找房","报修","缴费","预定"};
	
	@Override
	public int getCount() {
		return mTitles.length;
	}

	@Override
	public Object getItem(int position) {
		// The item is just its position; callers tell entries apart by index.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null){
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.homepage_bussiness_adapter, null);
			holder.imageView = (ImageView) convertView.findViewById(R.id.image);
			holder.txtView = (TextView) convertView.findViewById(R.id.txt);
			convertView.setTag(holder);
		}else {
			// A recycled row already has its holder as its tag, so no findViewById calls are
			// repeated.
			holder = (ViewHolder) convertView.getTag();	
		}
		holder.imageView.setImageResource(drawableIds[position]);
		holder.txtView.setText(mTitles[position]);
		return convertView;
	}
	
	class ViewHolder {
		ImageView imageView;
		TextView txtView;
	}

}
