/*
 * Shows the user's own page: avatar, name, points, phone and links to house, wallet, repair and
 * advice screens, switching between logged-in and logged-out layouts. onActivityCreated builds the
 * controller and image loader, binds the views, routes clicks to onClick, then fetches user info,
 * which is saved through UserUtil and redrawn by setHeaderView. setHeaderView reads UserUtil
 * afresh on every call and runs again on resume, after any activity result and on logout. Tapping
 * the avatar while logged in offers camera or gallery. A camera photo at mPicUri goes to the
 * cropper under request 4000, and results 4000 or 4009 reload the avatar.
 */
package com.home.renthouse.user.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.home.renthouse.R;
import com.home.renthouse.base.BaseFragment;
import com.home.renthouse.base.controller.CommonUpdateViewCallback;
import com.home.renthouse.constants.AppConstants;
import com.home.renthouse.controller.UserController;
import com.home.renthouse.homepage.activity.RepairListActivity;
import com.home.renthouse.model.UserInfo;
import com.home.renthouse.user.activity.AddAdviceActivity;
import com.home.renthouse.user.activity.EditUserInfoActivity;
import com.home.renthouse.user.activity.LoginActivity;
import com.home.renthouse.user.activity.MyHouseActivity;
import com.home.renthouse.user.activity.MyWalletActivity;
import com.home.renthouse.user.uploadimage.ShowImageActivity;
import com.home.renthouse.user.uploadimage.UserInfoCropperActivity;
import com.home.renthouse.utils.DebugLog;
import com.home.renthouse.utils.DeviceInfoUtil;
import com.home.renthouse.utils.DisplayImageOptionsUtils;
import com.home.renthouse.utils.LoginUtil;
import com.home.renthouse.utils.ToastUtil;
import com.home.renthouse.utils.UserUtil;
import com.home.renthouse.widget.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.Calendar;
import java.util.Locale;

/**
 * 
 * Description：我的Fragment
 * 
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {



	private ImageView mAdverImageView;
	private TextView mUserNameTxt;
	private TextView mJifenTxt;
	private TextView mJifenTitleTxt;
	private TextView mPhoneTxt;
	private TextView mHouseTxt;
	private TextView mWalletTxt;
	private TextView mFixTxt;
	private TextView mAdviceTxt;
	private RelativeLayout mUserLayout;
	private RelativeLayout mJifenLayout;
	private RelativeLayout mPhoneLayout;
	private Button mExitBtn;
	
	 /**
	  * Set by takePicture just before the camera starts, and read back for request 1002 in
	  * onActivityResult. The photo is located through this field, not through the returned intent.
	  */
	 public Uri mPicUri;
	private UserController mUserController;
	private ImageLoader mImageLoader;
	/**
	 * Loading, empty-URI and failure cases all show mine_adver_image, so passing "" when logged
	 * out shows that placeholder.
	 */
	private DisplayImageOptions mCircleOptions;

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.mine, container, false);
		return rootView;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initData must run first, because initView calls setHeaderView, which uses mImageLoader
		// and mCircleOptions. initEvents needs the views found by initView, and showView comes
		// last so its callback can redraw views that already exist.
		initData();
		initView();
		initEvents();
		showView();
	}

	private void initData() {
		mUserController = new UserController();
		mImageLoader = ImageLoader.getInstance();
		mCircleOptions = DisplayImageOptionsUtils.getNetOptionsBuilder().showImageOnLoading(R.drawable.mine_adver_image)
				.showImageForEmptyUri(R.drawable.mine_adver_image)
				.showImageOnFail(R.drawable.mine_adver_image).build();
	}

	private void initView() {
		mUserLayout = (RelativeLayout) findViewById(R.id.mine_user_info_layout);
		mPhoneLayout = (RelativeLayout) findViewById(R.id.mine_phone_layout);
		mJifenLayout = (RelativeLayout) findViewById(R.id.mine_jifen_layout);
		mAdverImageView = (CircleImageView) findViewById(R.id.mine_imageview);
		mUserNameTxt = (TextView) findViewById(R.id.mine_username_txt);
		mJifenTxt = (TextView) findViewById(R.id.mine_jifen_txt);
		mPhoneTxt = (TextView) findViewById(R.id.mine_phone_txt);
		mJifenTitleTxt = (TextView) findViewById(R.id.mine_jifen_title_txt);
		mHouseTxt = (TextView) findViewById(R.id.mine_house_txt);
		mWalletTxt = (TextView) findViewById(R.id.mine_wallet_txt);
		mFixTxt = (TextView) findViewById(R.id.mine_fix_txt);
		mAdviceTxt = (TextView) findViewById(R.id.mine_advice_txt);
		mExitBtn = (Button) findViewById(R.id.mine_exit_btn);
		
		setHeaderView();
	}
	
	/**
	 * Redraws the header from the login state stored in UserUtil. When logged in, the name falls
	 * back from nickname to user name to "", and the points, phone and exit controls are shown.
	 * When logged out, those controls are hidden and the login prompt replaces the name.
	 */
	private void setHeaderView(){
		if(UserUtil.isLogin()){
			mExitBtn.setVisibility(View.VISIBLE);
			mJifenTxt.setVisibility(View.VISIBLE);
			mJifenTitleTxt.setVisibility(View.VISIBLE);
			mJifenLayout.setVisibility(View.VISIBLE);
			mPhoneLayout.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(UserUtil.getUserNickName())) {
				mUserNameTxt.setText(UserUtil.getUserNickName());
			} else if(!TextUtils.isEmpty(UserUtil.getUserName())){
				mUserNameTxt.setText(UserUtil.getUserName());
			} else {
				mUserNameTxt.setText("");
			}
			mImageLoader.displayImage(UserUtil.getUserAvatar(),mAdverImageView, mCircleOptions);
			String phone = TextUtils.isEmpty(UserUtil.getUserPhone()) ? "":UserUtil.getUserPhone();
			mPhoneTxt.setText(phone);
		} else {
			mJifenLayout.setVisibility(View.GONE);
			mPhoneLayout.setVisibility(View.GONE);
			mUserNameTxt.setText(R.string.user_login_txt);
			mJifenTxt.setVisibility(View.GONE);
			mJifenTitleTxt.setVisibility(View.GONE);
			mExitBtn.setVisibility(View.GONE);
			// An empty URI makes the image loader show the placeholder set in mCircleOptions.
			mImageLoader.displayImage("",mAdverImageView, mCircleOptions);
		}
		
	}

	private void initEvents() {
		mAdverImageView.setOnClickListener(this);
		mHouseTxt.setOnClickListener(this);
		mWalletTxt.setOnClickListener(this);
		mFixTxt.setOnClickListener(this);
		mAdviceTxt.setOnClickListener(this);
		mUserLayout.setOnClickListener(this);
		mExitBtn.setOnClickListener(this);
	}

	/**
	 * Requests fresh user info with the stored token. On success the result is saved and the
	 * header redrawn. The exception override adds nothing beyond super, so on failure the header
	 * keeps the values already cached.
	 */
	private void showView() {
		mUserController.getUserInfo(new CommonUpdateViewCallback<UserInfo>(){
			@Override
			public void onPostExecute(UserInfo result) {
				super.onPostExecute(result);
				UserUtil.saveUserInfo(result);
				setHeaderView();
			}
			@Override
			public void onException( Exception exceptionMessage) {
				super.onException( exceptionMessage);
			}
		}, UserUtil.getUserToken());

	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		// Redraws on every return to this screen, so a login or profile edit made in another
		// activity shows up.
		setHeaderView();
	}

	@Override
	public void onClick(View v) {
		// House, repair and avatar need a login and otherwise start LoginUtil.login. Wallet and
		// advice open directly. The user area picks between editing and login in
		// goUserInfoOrLoginActvity.
		switch (v.getId()) {
		case R.id.mine_user_info_layout:
			goUserInfoOrLoginActvity();
			break;
		case R.id.mine_imageview:
			if(UserUtil.isLogin()){
				showDialog();
			}else{
				LoginUtil.login(mActivity);
			}
			break;
		case R.id.mine_house_txt:
			if(UserUtil.isLogin()){
				goToMyHouseActivity();
			}else{
				LoginUtil.login(mActivity);
			}
			break;
		case R.id.mine_wallet_txt:
			goToMyWalletActivity();
			break;
		case R.id.mine_fix_txt:
			if(UserUtil.isLogin()){
				goToRepairListActivity();
			}else{
				LoginUtil.login(mActivity);
			}
			break;
		case R.id.mine_advice_txt:
			goToAddAdviceActivity();
			break;
		case R.id.mine_exit_btn:
			UserUtil.unBindUser(mActivity);
			// setHeaderView then redraws from whatever state these two calls leave in UserUtil.
			UserUtil.exitLogin();
			setHeaderView();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);
		// Runs for every request code and result code, including a cancelled one and the login
		// request 0, which has no case of its own below.
		setHeaderView();

		switch (requestCode) {
		case 1002:// 相机
			// The photo path is passed to the cropper only on RESULT_OK with a non-empty path; the
			// cropper's own result returns as request 4000.
			if (Activity.RESULT_OK == resultCode) {
				if (mPicUri != null && !TextUtils.isEmpty(mPicUri.getPath())) {
					Intent intent = new Intent(mActivity,UserInfoCropperActivity.class);
					intent.putExtra("SNS_IMAGES_SELECTE_COMPLETE",mPicUri.getPath());
					startActivityForResult(intent, 4000);
				}
			}
			break;
		case 4000:
		// The cropper (4000) and the gallery picker (4009) share this branch, and resultCode is
		// not checked. An empty stored avatar leaves the current image in place.
		case 4009:
			String useravatar = UserUtil.getUserAvatar();
			DebugLog.v("useravatar = " + useravatar);
			if (!TextUtils.isEmpty(useravatar)) {
				mImageLoader.displayImage(useravatar, mAdverImageView ,mCircleOptions);
			}
			break;
		default:
			
			break;
		}

	}
	
	/**
	 * Builds a path under external storage in renthouse/picture, named with an eight-digit date,
	 * an underscore and six time digits plus ".jpg". It creates missing parent folders, stores the
	 * Uri in mPicUri and passes it as EXTRA_OUTPUT so the camera writes there. Without an SD card
	 * it only shows a toast.
	 */
	private void takePicture(Intent intent) {
		if (DeviceInfoUtil.isSdCardAvailable()) {
			String path = Environment.getExternalStorageDirectory()+ "/renthouse/picture/"
					+ DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA))  + ".jpg";
			File out = new File(path);
			File parent = out.getParentFile();
			if (!parent.exists()) {
				parent.mkdirs();
			}
			mPicUri = Uri.fromFile(out);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, mPicUri);

			startActivityForTakePicTry(intent);
		} else {
			ToastUtil.makeText(mActivity, "没有SD卡，无法使用该功能!", Toast.LENGTH_LONG).show();
		}
	}

	
	/**
	 * A logged-in user opens the profile editor. Otherwise login starts with from set to
	 * LOGIN_FROM_MINE under request 0, whose result only triggers the redraw in onActivityResult.
	 */
	private void goUserInfoOrLoginActvity(){
		if(UserUtil.isLogin()){
			Intent intent = new Intent(mActivity,EditUserInfoActivity.class);
			startActivity(intent);
		}else{
			Intent intent = new Intent(mActivity,LoginActivity.class);
			intent.putExtra("from", AppConstants.LOGIN_FROM_MINE);
			startActivityForResult(intent, 0);
		}
	}
	
	private void goToRepairListActivity(){
		Intent intent = new Intent(mActivity,RepairListActivity.class);
		startActivity(intent);
	}
	
	private void goToMyWalletActivity(){
		Intent intent = new Intent(mActivity,MyWalletActivity.class);
		startActivity(intent);
	}
	
	private void goToMyHouseActivity(){
		Intent intent = new Intent(mActivity,MyHouseActivity.class);
		startActivity(intent);
	}
	
	private void goToAddAdviceActivity(){
		Intent intent = new Intent(mActivity,AddAdviceActivity.class);
		startActivity(intent);
	}
	
	/**
	 * Item 0 starts the camera flow through takePicture. Item 1 opens ShowImageActivity limited to
	 * one image without checkboxes, and its result returns as request 4009. Any other item does
	 * nothing beyond closing the list.
	 */
	private void showDialog() {
		String[] mItems = { "拍照", "从相册上传", "取消" };
		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
		builder.setItems(mItems, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0:
					Intent intent1 = new Intent(
							"android.media.action.IMAGE_CAPTURE");
					takePicture(intent1);
					break;

				case 1:
					Intent intent2 = new Intent(mActivity,
							ShowImageActivity.class);
					intent2.putExtra(
							"SNS_IMAGES_MAX_NUM", 1);
					intent2.putExtra(
							"SNS_IMAGES_SHOW_CHECKBOX", false);
					startActivityForResult(intent2, 4009);
					break;
				default:
					break;
				}
			}
		});
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	/**
	 * 使用系统照相机拍照App.
	 * 
	 * @param intent
	 */
	private void startActivityForTakePicTry(Intent intent) {
		// If no app handles the capture intent, the exception is only printed, so the user sees
		// nothing and mPicUri stays set to the unused path.
		try {
			startActivityForTakePic(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 使用系统照相机拍照App.
	 * 
	 * @param intent
	 * @throws ActivityNotFoundException
	 */
	private void startActivityForTakePic(Intent intent)
			throws ActivityNotFoundException {
		intent.putExtra("return-data", true);
		// 1002 is the request code that onActivityResult matches to send the photo on to the
		// cropper.
		startActivityForResult(intent, 1002);
	}

}
