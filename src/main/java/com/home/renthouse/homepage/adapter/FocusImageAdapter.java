/*
 * Feeds an endlessly scrolling banner. getCount reports Integer.MAX_VALUE whenever there are
 * images, getIndicatorCount reports the real count, and getPosition folds any page index back into
 * the list with a modulo. A tap opens either a web page or an image browser, depending on the type
 * given to the constructor. Until setList supplies a non-empty list both counts are 0, so no page
 * asks for an item.
 */
package com.home.renthouse.homepage.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.home.renthouse.R;
import com.home.renthouse.constants.AppConstants;
import com.home.renthouse.homepage.activity.CommWebViewActivity;
import com.home.renthouse.homepage.activity.ImageBrowserShowActivity;
import com.home.renthouse.model.Image;
import com.home.renthouse.model.ImageBrowserModel;
import com.home.renthouse.utils.DisplayImageOptionsUtils;
import com.home.renthouse.utils.ToolBox;
import com.home.renthouse.widget.ImageBrowserModelFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.shizhefei.view.indicator.IndicatorViewPager;

import java.util.ArrayList;

/**
 * 轮播图片适配器
 *
 */
public class FocusImageAdapter extends IndicatorViewPager.IndicatorViewPagerAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private ArrayList<Image> mList;
	private DisplayImageOptions options;
	private int type;
	
	public FocusImageAdapter(Context context,int type){
		this.mContext = context;
		mInflater = LayoutInflater.from(context);
		options = DisplayImageOptionsUtils.getNetOptionsBuilder()
				.showImageOnLoading(R.drawable.comm_list_item_image)
				.showImageForEmptyUri(R.drawable.comm_list_item_image_focus)
				.showImageOnFail(R.drawable.comm_list_item_image)
				.build();
		this.type = type;
	}
	
	/**
	 * Replaces the list and tells the pager to redraw with the new counts.
	 */
	public void setList(ArrayList<Image> list){
		this.mList = list;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// A huge page count lets the user keep swiping in either direction while the indicators
		// show only the real number of images.
		return (ToolBox.isCollectionEmpty(mList) ? 0 : Integer.MAX_VALUE);
	}

	@Override
	public int getIndicatorCount() {
		return (ToolBox.isCollectionEmpty(mList) ? 0 : mList.size());
	}

	@Override
	public View getViewForTab(int position, View convertView, ViewGroup container) {
		if (convertView == null){
			convertView = mInflater.inflate(R.layout.homepage_indicator_advertisement, container, false);
		}
		return convertView;
	}

	@Override
	public View getViewForPage(int position, View convertView, ViewGroup container) {
		if (convertView == null){
			convertView = mInflater.inflate(R.layout.layout_news_foucs, container, false);
		}
		ImageView foucsIv = (ImageView) convertView.findViewById(R.id.foucs_iv);
		// For example, with 3 images page 7 maps to 7 % 3 = 1, the second image.
		final Image image = mList.get(getPosition(position));
		// imageurl is preferred, and imgurl is used when it is empty.
		if (!TextUtils.isEmpty(image.imageurl)){
			ImageLoader.getInstance().displayImage(image.imageurl, foucsIv, options);
		}else {
			ImageLoader.getInstance().displayImage(image.imgurl, foucsIv, options);
		}
		foucsIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// For types other than these two, a tap does nothing.
				switch (type) {
					case AppConstants.FOCUS_WEBVIEW_TYPE:
						goToWebViewActivity(image);
						break;
					case AppConstants.FOCUS_IMAGE_TYPE:
						goToImageBrowserActivity(image, getPosition(position));
						break;
				}
			}
		});
		return convertView;
	}
	
	private int getPosition(int position){
		return position % mList.size();
	}
	
	
	
	private void goToWebViewActivity(Image image) {
		Intent intent = new Intent(mContext, CommWebViewActivity.class);
		intent.putExtra("title", image.title);
		intent.putExtra("linkurl", image.linkurl);
		mContext.startActivity(intent);
		
	}

	private void goToImageBrowserActivity(final Image image, int position){
		ImageBrowserModelFactory factory = ImageBrowserModelFactory.getInstance();
		// The browser gets the whole list and opens at the tapped image's real index, not the page
		// index.
		ImageBrowserModel model = factory.buildSimpleNetworkImageBrowser(mList, position);
		model.sourceType = ImageBrowserModel.ImageSourceType.CarImage;
		model.canSaveTop = true;
		model.canShareTop = true;
		model.canLoan = true;
		model.mImageList =  mList;
		Intent toBrowser = new Intent(mContext, ImageBrowserShowActivity.class);
		toBrowser.putExtra("model", model);
		mContext.startActivity(toBrowser);	
	}
}
