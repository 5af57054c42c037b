/*
 * Binds home-page House entries to rows that show a square thumbnail sized from the screen width,
 * tag labels, the survey text and the rent only when it is present. isEnabled returns false for
 * every position, so rows react to no clicks or selection.
 */
package com.home.renthouse.homepage.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.home.renthouse.R;
import com.home.renthouse.base.ArrayListBaseAdapter;
import com.home.renthouse.model.House;
import com.home.renthouse.utils.DebugLog;
import com.home.renthouse.utils.DeviceUtils;
import com.home.renthouse.utils.DisplayImageOptionsUtils;
import com.home.renthouse.utils.ResourceReader;
import com.home.renthouse.utils.ToolBox;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 首页房源适配器
 */
public class HomeHouseAdapter extends ArrayListBaseAdapter<House> {

	private ImageLoader mImageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options = DisplayImageOptionsUtils.getNetOptionsBuilder()
			.showImageOnLoading(R.drawable.comm_list_item_image)
			.showImageForEmptyUri(R.drawable.comm_list_item_image)
			.showImageOnFail(R.drawable.comm_list_item_image)
			.build();

	/**
	 * Three thumbnails per screen width after 50 scaled pixels of spacing: a 1080-pixel width at
	 * scale 3 gives (1080 - 150) / 3 = 310.
	 */
	private int imageWidth = (int) ((DeviceUtils.getScreenWidth() - 50.0F * DeviceUtils.getScale()) / 3.0F);
	private int imageHeight;

	public HomeHouseAdapter(Activity context) {
		super(context);
		DebugLog.v("DeviceUtils.getScale() = " + DeviceUtils.getScale());
		// Setting the height equal to the width keeps each thumbnail square.
		imageHeight = imageWidth;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View view = convertView;
		if (view == null) {
			view = mInflater.inflate(R.layout.home_hosue_list_item, null);
			holder = new ViewHolder();
			holder.biaoqianLayout = (LinearLayout) view.findViewById(R.id.home_house_biaoqian_layout);
			holder.imageView = (ImageView) view.findViewById(R.id.home_list_imageview);
			// The size is applied only when a row is inflated; recycled rows keep it.
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(imageWidth, imageHeight);
			holder.imageView.setLayoutParams(lp);
			holder.priceTxt = (TextView) view.findViewById(R.id.home_list_price_txt);
			holder.titleTxt = (TextView) view.findViewById(R.id.home_list_survey_txt);
			view.setTag(holder);
		}
		else {
			holder = (ViewHolder) view.getTag();
		}

		House house = getItem(position);
		mImageLoader.displayImage(house.thumburl, holder.imageView, options);

		//标签处理
		if (!ToolBox.isCollectionEmpty(house.tags)) {
			// A recycled row may still hold labels from another house, so they are cleared when
			// this house has no tags.
			ToolBox.setBiaoqian(holder.biaoqianLayout, mInflater, house.tags);
		} else {
			holder.biaoqianLayout.removeAllViews();
		}

		//标题处理
		holder.titleTxt.setText(house.survey);
		//处理租金
		if (!TextUtils.isEmpty(house.presetrent)) {
			holder.priceTxt.setVisibility(View.VISIBLE);
			holder.priceTxt.setText(String.format(ResourceReader.getString(R.string.house_list_price), house.presetrent));
		}else {
			holder.priceTxt.setVisibility(View.GONE);
		}

		return view;
	}

	@Override
	public boolean areAllItemsEnabled() {
		// Together with isEnabled, this makes every row non-clickable and non-selectable.
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		return false;
	}

	class ViewHolder {
		LinearLayout biaoqianLayout;
		ImageView imageView;
		TextView titleTxt;
		TextView priceTxt;

	}
}
