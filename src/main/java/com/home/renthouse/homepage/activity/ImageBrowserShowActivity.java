/*
 * Shows the images of an ImageBrowserModel passed in the "model" extra, starting at its current
 * position and using its source mode. Boolean extras HAS_ACTION, SHOW_SHARE and SHOW_SAVE decide
 * whether a long press opens the save dialog and whether the save and share buttons are made
 * visible. Tapping an image goes back, the save button saves the current image, and a page label
 * follows currentIdx as pages are selected.
 */
package com.home.renthouse.homepage.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.home.renthouse.R;
import com.home.renthouse.model.ImageBrowserModel;
import com.home.renthouse.utils.DebugLog;
import com.home.renthouse.widget.ViewPagerFixed;

public class ImageBrowserShowActivity extends ImageBrowserBaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

	private static final String TAG = "ImageBrowserShowActivity";
	private ImageBrowserModel mBrowserModel;
	private TextView mNumber;
	private ImageButton mSave;
	private ImageButton mShare;
	private String mTopicId;
	
	public static final String SHOW_SHARE = "SHOW_SHARE";
	public static final String SHOW_SAVE = "SHOW_SAVE";
	public static final String HAS_ACTION = "HAS_ACTION";
	
	private boolean showShare = false;
	private boolean showSave = true;
	private boolean hasAction = true;
	
	@Override
	protected void initData() {
		// Runs inside the base onCreate before initView, so the flags below are already read when
		// the views are set up.
		mBrowserModel = (ImageBrowserModel) getIntent().getSerializableExtra("model");
		if(mBrowserModel!=null){
			currentIdx = mBrowserModel.currentPosition;
			setMode(mBrowserModel.getMode());
		}
		mTopicId = getIntent().getStringExtra("topicId");
		// Defaults when the caller passes nothing: actions on, save shown, share hidden.
		hasAction = getIntent().getBooleanExtra(HAS_ACTION, true);
		showShare = getIntent().getBooleanExtra(SHOW_SHARE, false);
		showSave = getIntent().getBooleanExtra(SHOW_SAVE, true);
	}

	
	@Override
	protected void initView() {
		
		setContentView(R.layout.imagebrowser_image_show);
		mViewPager = (ViewPagerFixed) findViewById(R.id.browser_vp);
		mViewPager.setOnPageChangeListener(this);
		
		// Registered before showView builds the adapter, which is the point where the adapter
		// picks up listeners.
		setImageOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		mSave = (ImageButton) findViewById(R.id.pv_save_ib);
		mSave.setOnClickListener(this);
		mShare = (ImageButton) findViewById(R.id.pv_share_ib_top);
		mShare.setOnClickListener(this);
		
		// With HAS_ACTION false there is no long-press menu and neither button is made visible
		// here.
		if(hasAction){
			setImageOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					showFunctionDialog();
					return true;
				}
			});
		    
		    if(showSave){
		    	mSave.setVisibility(View.VISIBLE);
		    }
		    
		    if(showShare){
		    	mShare.setVisibility(View.VISIBLE);
		    }
		}
		mNumber = (TextView) findViewById(R.id.pv_pagenum);
	}
	
	private void showView() {
		
		// Builds a fresh adapter each time, so rotation also gets a new one.
		initImagesPageAdapter();
		
		if(mBrowserModel!=null){
			mImageList.clear();
			mImageList.addAll(mBrowserModel.images);
			// The adapter gets the list after the model images are copied into it.
			mAdapter.setImageList(mImageList);
		}
		
		showPageNumber();
		// The pager already starts at item 0, so only a later position needs moving to.
		if(currentIdx>0){
			mViewPager.setCurrentItem(currentIdx);
		}
	}
	
	private void showPageNumber() {
		// One image or none shows no label; e.g. 5 images at currentIdx 2 show "3/5".
		if ((mImageList==null || mImageList.isEmpty() || mImageList.size()==1)) {
			mNumber.setText("");
		} else {
			mNumber.setText(getPageNum(currentIdx));
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pv_save_ib:
			saveImageToSD();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		DebugLog.i("onConfigurationChanged");
		// Rebuilds the pager and jumps back to currentIdx, which onPageSelected keeps current.
		showView();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Called after the base onCreate, so currentIdx already holds the model or restored
		// position.
		showView();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageSelected(int position) {
		// Keeps currentIdx in step so saving and the label act on the visible image.
		currentIdx = position;
		showPageNumber();
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	protected void onPause() {
		super.onPause();
	}


}
