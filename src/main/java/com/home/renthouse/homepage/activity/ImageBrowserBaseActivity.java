/*
 * Base for full-screen image pagers: onCreate runs the subclass's initData and then initView, and
 * then restores currentIdx from saved state, so a saved position overrides whatever initData set.
 * Subclasses must assign mViewPager and register options, mode and click listeners before calling
 * initImagesPageAdapter, because that method copies them into a new adapter only when it is built.
 * Views added with addShowenOrHiddenView are shown or hidden together by showOrHiddenView. A
 * lazily built bottom dialog offers saving the image at currentIdx from the image loader's disk
 * cache to the device.
 */
package com.home.renthouse.homepage.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.home.renthouse.R;
import com.home.renthouse.homepage.adapter.ImageBrowserPagerAdapter;
import com.home.renthouse.model.Image;
import com.home.renthouse.model.ImageBrowserModel;
import com.home.renthouse.utils.BitmapUtil;
import com.home.renthouse.utils.DebugLog;
import com.home.renthouse.utils.ToastUtil;
import com.home.renthouse.widget.ViewPagerFixed;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class ImageBrowserBaseActivity extends Activity {
    	
    private static final String TAG = "ImageBrowserBaseActivity";
    /**
     * Bundle key that keeps the pager position across activity recreation.
     */
    private static final String STATE_POSITION = "STATE_POSITION";
            
    protected ViewPagerFixed mViewPager;
    /**
     * Backing list for the pager; it is cleared and refilled in place rather than replaced.
     */
    protected List<Image> mImageList = new ArrayList<Image>();
    protected ImageBrowserPagerAdapter mAdapter;
    private View.OnClickListener mImageOnClickListener;
    private View.OnLongClickListener mImageOnLongClickListener;
    private DisplayImageOptions mOptions;
    private ArrayList<View> mClickToHiddenViews = new ArrayList<View>();
    /**
     * Index of the image the save action and page label refer to; subclasses keep it in step with
     * the pager.
     */
    protected int currentIdx = 0;
    private ImageLoader mImageLoader = ImageLoader.getInstance();
    private Dialog mFunctionDialog;
    /**
     * Network unless a subclass calls setMode before the adapter is built.
     */
    private ImageBrowserModel.ImageSourceType mode = ImageBrowserModel.ImageSourceType.Network;
    
    protected abstract void initData();
    
    protected abstract void initView();
    
    

    protected boolean isLandscape(){
    	Configuration mConfig = getResources().getConfiguration();
		boolean landscape = mConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
		return landscape;
    }
    
    /**
     * The first registered view decides for all of them: if it is shown, every view becomes GONE,
     * otherwise every view becomes VISIBLE. isShown is also false when an ancestor is hidden, so
     * such a view makes the group turn visible.
     */
    protected void showOrHiddenView(){
    	if(mClickToHiddenViews != null && mClickToHiddenViews.size() > 0){
    		View view = mClickToHiddenViews.get(0);
    		final int visibility = view.isShown() ? View.GONE : View.VISIBLE;
    		for (View toggledView : mClickToHiddenViews) {
    			toggledView.setVisibility(visibility);
			}
    	}
    }
    
    /**
     * 初始化页面适配器
     */
	protected void initImagesPageAdapter(){
		// A new adapter is made on each call, so options and listeners set afterwards reach the
		// pager only after this is called again.
		mAdapter = new ImageBrowserPagerAdapter(this);
		if(mOptions != null){
			mAdapter.setImageOptions(mOptions);
		}
		mAdapter.setMode(mode);
		if(mImageOnClickListener != null){
			mAdapter.setOnClickListener(mImageOnClickListener);
		}
		if(mImageOnLongClickListener != null){
			mAdapter.setOnLongClickListener(mImageOnLongClickListener);
		}
		mViewPager.setAdapter(mAdapter);
	}
	
    public void setImageList(ArrayList<Image> list){
    	mImageList.clear();
    	// A null list empties the browser instead of failing.
    	mImageList.addAll(list==null ? (new ArrayList<Image>()) : list);
    	mAdapter.notifyDataSetChanged();
	}
    
    public void setOptions(DisplayImageOptions mOptions){
		this.mOptions = mOptions;
	}
    
    public void setMode(ImageBrowserModel.ImageSourceType type){
    	this.mode = type;
    }
    
    public void setImageOnClickListener(View.OnClickListener mImageOnClickListener){
    	this.mImageOnClickListener = mImageOnClickListener;
    }
    
    public void setImageOnLongClickListener(View.OnLongClickListener mImageOnLongClickListener){
    	this.mImageOnLongClickListener = mImageOnLongClickListener;
    }
    
    
    protected void addShowenOrHiddenView(View view){
    	mClickToHiddenViews.add(view);
    }
    
    protected void addShowenOrHiddenViews(Collection<View> views){
    	mClickToHiddenViews.addAll(views);
    }
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
		initView();
        if (savedInstanceState != null) {
        	// The key is read with getInt, which gives 0 when it is absent.
        	currentIdx = savedInstanceState.getInt(STATE_POSITION);
        }
	}
	
	@Override
    protected void onSaveInstanceState(Bundle outState) {
		DebugLog.i("onSaveInstanceState");
		// Reads the pager's live position so rotation restores the page being viewed; without a
		// pager the last known index is kept.
		currentIdx = mViewPager!=null?mViewPager.getCurrentItem():currentIdx;
        outState.putInt(STATE_POSITION, currentIdx);
        super.onSaveInstanceState(outState);
    }
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		DebugLog.i("onConfigurationChanged");
	}

	
    protected String getPageNum(int position){
    	// The position is zero-based while the label is one-based, e.g. position 0 of 5 images
    	// gives "1/5".
    	return (position+1)+"/"+mImageList.size();
    }
	
	protected void showFunctionDialog(){
		// The dialog and its menu view are built once and reused on later calls.
		if (mFunctionDialog == null) {
			View funcMenu = View.inflate(this, R.layout.imagebrowser_menu, null);
			// Makes the menu at least as wide as the display so the bottom sheet fills the screen
			// width.
			funcMenu.setMinimumWidth(getWindowManager().getDefaultDisplay().getWidth());
			Button saveBtn = (Button) funcMenu.findViewById(R.id.save_btn);
			Button btnCancel = (Button) funcMenu.findViewById(R.id.cancel_btn);
			saveBtn.setOnClickListener(mOnClickListener);
			btnCancel.setOnClickListener(mOnClickListener);
			mFunctionDialog = new Dialog(this, R.style.imagebrowser_view_dialog);
			mFunctionDialog.getWindow().setGravity(Gravity.BOTTOM);
			mFunctionDialog.setContentView(funcMenu, new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
			mFunctionDialog.setCancelable(true);
		}
		mFunctionDialog.show();
	}
    
	/**
	 * Handles both dialog buttons; save writes the image first and then closes the dialog, cancel
	 * only closes it.
	 */
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.save_btn:
				saveImageToSD();
				if (mFunctionDialog!=null) {
					mFunctionDialog.dismiss();
				}
				break;
			case R.id.cancel_btn:
				if (mFunctionDialog!=null) {
					mFunctionDialog.dismiss();
				}
				break;
			default:
				break;
			}
		}
	};
    
	protected void saveImageToSD() {
		// Guards against an index past the end of the list, e.g. currentIdx 3 with only 3 images
		// skips the save.
		if (mImageList != null && mImageList.size() > currentIdx) {
			Image currentImage = mImageList.get(currentIdx);
			String imageurl = currentImage.imageurl;
			// Prefers imageurl and falls back to imgurl when it is null or empty; that string is
			// the disk cache key.
			if (TextUtils.isEmpty(imageurl)) {
				imageurl = currentImage.imgurl;
			}
			// The image is read only from the loader's disk cache. If the image is not cached yet,
			// or the save fails, no toast appears.
			File imageFile = mImageLoader.getDiskCache().get(imageurl);
			if (imageFile != null && imageFile.exists()) {
				Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
				String fileName = BitmapUtil.genImageFileName();
				if (BitmapUtil.saveImageToSD(this, bitmap, fileName)) {
					ToastUtil.showToast(getApplicationContext(),
							getResources().getString(R.string.imagebrowser_save_to_album));
				}
			}
		}
	}
}
