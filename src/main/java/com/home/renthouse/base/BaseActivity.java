/*
 * Base screen that the activities extend. onCreate caches the preferences, the inflater and self
 * references; setTitle(int) sets the layout and wires the title-bar back button; and helpers read
 * stored city values, set the title text and drive a shared loading overlay. A tap on the failure
 * overlay calls the overridable reLoad hook. onStop records whether, and when, the whole app went
 * to the background.
 */
package com.home.renthouse.base;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.home.renthouse.R;
import com.home.renthouse.constants.AppConstants;
import com.home.renthouse.utils.AppInfoUtil;
import com.home.renthouse.utils.DebugLog;
import com.home.renthouse.utils.DialogCreateUtil;
import com.home.renthouse.utils.SharedPreferenceUtil;

public class BaseActivity extends CommonViewBaseActivity {

	private static final String TAG = "BaseActivity";

	protected SharedPreferences sp;

	protected LayoutInflater inflater;

	protected String pageId;
	protected String pageExtendKey;
	protected String pageExtendValue;
	protected String curloc_city, locCityid;
	protected Handler mHandler = new Handler();
	/**
	 * Set to false in onStop, together with time, once the app is no longer in the foreground.
	 */
	private boolean isActive = true;

	private long time;
	public BaseActivity mContext;

	public BaseActivity mActivity;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sp = SharedPreferenceUtil.getSharedPreferences();
		inflater = getLayoutInflater();
		// Subclasses use mActivity as the context for toasts and dialogs, and the back-button
		// listener calls finish through it.
		mActivity = this;
		mContext = this;
	}

	public ImageButton mBackBtn;

	@Override
	public void setTitle(int layoutId) {
		// Overrides Activity.setTitle(int) to take a layout id instead of a title string id. The
		// layout must contain title_left_imgbtn, because initBackButton sets a listener on it
		// without a null check.
		setContentView(layoutId);
		initBackButton();
	}

	private void initBackButton() {
		mBackBtn = getTitleLeftImageButton();
		mBackBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mActivity.finish();
			}
		});
	}
	
	/**
	 * 返回键
	 */
	public void back(View v) {
		finish();
	}
	
	@Override
	protected void onStop() {
		DebugLog.v("base onStop");
		// The background check covers the whole app, not just this screen, so moving to another
		// screen of the app does not set these fields.
		if (AppInfoUtil.isAppOnForeground(this) == false) {
			DebugLog.v("app 进入后台");
			isActive = false;
			time = System.currentTimeMillis();
		}
		super.onStop();
	}

	public String getCityID() {
		// Returns the stored value, or the default city resource if none is stored.
		return SharedPreferenceUtil.get("CityId",
				getString(R.string.comm_cityid_default));
	}

	public String getCityName() {
		return SharedPreferenceUtil.get("CityName",
				getString(R.string.comm_cityname_default));
	}

	public void setTitleContent() {
		// Unlike the String overload below, this one does not check for null, so the layout must
		// contain title_center_txt.
		TextView textView = (TextView) findViewById(R.id.title_center_txt);
		textView.setText(getIntent().getStringExtra("title"));
	}

	public void setTitleContent(String title) {
		TextView textView = (TextView) findViewById(R.id.title_center_txt);
		if (textView != null) {
			textView.setText(title);
		}
	}
	
	/**
	 * 设置标题文字的显隐性
	 */
	public void setTitleShow(boolean isShow) {
		TextView textView = (TextView) findViewById(R.id.title_center_txt);
		if (isShow) {
			textView.setVisibility(View.VISIBLE);
		} else {
			textView.setVisibility(View.INVISIBLE);
		}
	}

	public String formatDigital(double num) {
		// Rounds to the nearest whole number and inserts grouping separators; for example,
		// 1234567.6 becomes "1,234,568" in a locale that groups with commas.
		return String.format("%1$,01d", (int) Math.round(num));
	}

	/**
	 * 对话框确定按钮响应事件 子类扩展
	 */
	public void excutePositiveBtn() {
		DebugLog.v("BaseActivity excutePositiveBtn");
	};

	/**
	 * 上下文菜单响应事件 子类扩展
	 */
	public void contextMenuOnclick(int item) {
		DebugLog.v("BaseActivity contextMenuOnclick");
	};

	public void dismiss(DialogInterface dialog) {
		dialog.dismiss();
	}

	public void showCityChange() {
		String lastloc_city, cityname;
		lastloc_city = sp.getString("lastlocation_city", "");
		cityname = sp.getString("CityName", "");
		curloc_city = sp.getString("currentloaction_city", "");
		locCityid = sp.getString("currentloaction_city_id", "0");
		String loc_used = sp.getString("locationcity_used", "");
		DebugLog.v("lastloc_city = " + lastloc_city);
		DebugLog.v("curloc_city = " + curloc_city);
		// The prompt appears only when all five conditions hold. For example, it appears with the
		// last located city "A", the current located city "B", the stored city name "A" and
		// locationcity_used "0".
		if (!TextUtils.isEmpty(lastloc_city)// 已缓存的城市不为空
				&& !TextUtils.isEmpty(curloc_city)// 当前定位的城市不为空
				&& !lastloc_city.equals(curloc_city)// 已缓存的城市与当前定位的城市不相同
				&& "0".equals(loc_used)// 当前未操作定位切换的功能
				&& !cityname.equals(curloc_city)// 当前城市与定位城市不相同
		) {
			DialogCreateUtil.showDialog(this, "是否切换城市", "发现您当前城市变化", "切换", "取消");
		}

	}

	/**
	 * 左按钮
	 */
	public Button getTitleLeftButton() {
		return (Button) findViewById(R.id.title_left_btn);
	}

	public ImageButton getTitleLeftImageButton() {
		return (ImageButton) findViewById(R.id.title_left_imgbtn);
	}

	/**
	 * 右按钮
	 */
	public Button getTitleRightButton() {
		return (Button) findViewById(R.id.title_right_btn);
	}

	public ImageButton getTitleRightImageButton() {
		return (ImageButton) findViewById(R.id.title_right_imgbtn);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning false means no options menu is shown for any subclass.
		return false;
	}

	public void showLoading() {
		View view = findViewById(R.id.loading);
		// The fade-in runs only if the overlay was hidden, so repeated calls do not replay it.
		// Clearing the click listener stops a tap during loading from calling reLoad.
		if (view.getVisibility() == View.GONE) {
			view.setVisibility(View.VISIBLE);
			view.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));
		}
		view.findViewById(R.id.loading_progress).setVisibility(View.VISIBLE);
		TextView text = (TextView) view.findViewById(R.id.loading_text);
		text.setText(R.string.loading);
		text.setOnClickListener(null);
	}

	public void dismissLoading() {
		View view = findViewById(R.id.loading);
		// Hides the overlay and fades it out only if it is showing.
		if (view.getVisibility() == View.VISIBLE) {
			view.setVisibility(View.GONE);
			view.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_out));
		}
	}

	public void loadingFaid(int faidReason) {
		View view = findViewById(R.id.loading);
		if (view.getVisibility() == View.GONE) {
			view.setVisibility(View.VISIBLE);
			view.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));
		}
		view.findViewById(R.id.loading_progress).setVisibility(View.GONE);
		TextView text = (TextView) view.findViewById(R.id.loading_text);
		// Any other reason leaves the previous text in place, but the tap-to-reload listener is
		// still attached.
		switch (faidReason) {
		case AppConstants.LOAD_EXCEPTION:
			text.setText(R.string.load_failed_reload);
			break;
		case AppConstants.LOAD_NO_DATA:
			text.setText(R.string.load_failed_no_data);
			break;
		default:
			break;
		}
		text.setOnClickListener(mListener);
	}

	public void loadFailed() {
		View view = findViewById(R.id.loading);
		if (view.getVisibility() == View.GONE) {
			view.setVisibility(View.VISIBLE);
			view.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));
		}
		view.findViewById(R.id.loading_progress).setVisibility(View.GONE);
		TextView text = (TextView) view.findViewById(R.id.loading_text);
		text.setText(R.string.load_failed_reload);
		text.setOnClickListener(mListener);
	}

	/**
	 * Shared by loadingFaid and loadFailed; a tap on the failure text calls reLoad, which does
	 * nothing unless a subclass overrides it.
	 */
	private View.OnClickListener mListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			reLoad();
		}
	};

	/** 点击重新加载的时候调用 */
	public void reLoad() {

	}
}
