/*
 * Wraps each user, account, interest, image and avatar request in the inherited doAsyncTask, and
 * the given UpdateViewCallback receives the result. Each public method passes its arguments after
 * an anonymous DoAsyncTaskCallback. That callback reads them back by position from params and
 * forwards them to a UserAPI or InterestAPI call. The UserAPI instance is shared by every method
 * that uses it. The interest methods build a fresh InterestAPI on each call instead.
 */
package com.home.renthouse.controller;

import com.home.renthouse.base.controller.BaseController;
import com.home.renthouse.base.controller.DoAsyncTaskCallback;
import com.home.renthouse.base.controller.UpdateViewCallback;
import com.home.renthouse.model.InterestResponse;
import com.home.renthouse.model.UserInfo;
import com.home.renthouse.model.UserResponse;
import com.home.renthouse.netapi.InterestAPI;
import com.home.renthouse.netapi.UserAPI;

import java.util.ArrayList;

public class UserController extends BaseController {

	/**
	 * Created once in the constructor and reused by all login, registration, password, profile,
	 * image and avatar calls, so a UserController must be constructed before any of them run.
	 */
	private UserAPI api;

	public UserController() {
		api = new UserAPI();
	}

	/**
	 * 登录
	 * 
	 * @param updateViewCallback
	 * @param phone
	 * @param password
	 */
	public void login(final UpdateViewCallback<UserResponse> updateViewCallback, String phone, String password) {
		// The values after the anonymous task come back as params in the same order, so phone must
		// stay first and password second to match the casts below.
		doAsyncTask(updateViewCallback, new DoAsyncTaskCallback<Object, UserResponse>() {

			@Override
			public UserResponse doAsyncTask(Object... params) throws Exception {
				return api.login((String) params[0], (String) params[1]);
			}

		}, phone, password);
	}

	/**
	 * 注册请求
	 * 
	 * @param updateViewCallback
	 * @param phone
	 *            手机号码
	 * @param password
	 *            密码
	 */
	public void register(final UpdateViewCallback<UserResponse> updateViewCallback, String phone, String password) {
		// Same positional contract as login: params[0] is the phone and params[1] the password,
		// both cast back to String.
		doAsyncTask(updateViewCallback, new DoAsyncTaskCallback<Object, UserResponse>() {

			@Override
			public UserResponse doAsyncTask(Object... params) throws Exception {
				return api.register((String) params[0], (String) params[1]);
			}
		}, phone, password);
	}

	/**
	 * 注册验证码请求
	 * 
	 * @param updateViewCallback
	 * @param phone
	 *            手机号码
	 */
	public void getRegisterVcode(final UpdateViewCallback<UserResponse> updateViewCallback, String phone) {
		doAsyncTask(updateViewCallback, new DoAsyncTaskCallback<Object, UserResponse>() {

			@Override
			public UserResponse doAsyncTask(Object... params) throws Exception {
				// The only argument is the phone, so params[0] is the sole value read.
				return api.getRegisterVcode((String) params[0]);
			}
		}, phone);
	}

	/**
	 * 验证注册验证码
	 * 
	 * @param updateViewCallback
	 * @param phone
	 *            手机号码
	 * @param captcha
	 *            验证码
	 */
	public void validateRegisterCode(final UpdateViewCallback<UserResponse> updateViewCallback, String phone, String captcha) {
		// Phone goes first and captcha second; swapping the trailing arguments would swap what the
		// API receives.
		doAsyncTask(updateViewCallback, new DoAsyncTaskCallback<Object, UserResponse>() {

			@Override
			public UserResponse doAsyncTask(Object... params) throws Exception {
				return api.validateRegisterCode((String) params[0], (String) params[1]);
			}
		}, phone, captcha);
	}

	/**
	 * 注册提交推荐人信息
	 * 
	 * @param updateViewCallback
	 * @param phone
	 *            手机号码
	 * @param referer
	 *            推荐人的手机号码
	 */
	public void registerReferee(final UpdateViewCallback<UserResponse> updateViewCallback, String phone, String referer) {
		doAsyncTask(updateViewCallback, new DoAsyncTaskCallback<Object, UserResponse>() {

			@Override
			public UserResponse doAsyncTask(Object... params) throws Exception {
				// The referrer's phone number travels as params[1], after the registering phone.
				return api.registerReferee((String) params[0], (String) params[1]);
			}
		}, phone, referer);
	}

	/**
	 * 重置密码
	 * 
	 * @param updateViewCallback
	 * @param phone
	 *            手机号码
	 * @param captcha
	 * @param password
	 *            新密码
	 */
	public void resetPassword(final UpdateViewCallback<UserResponse> updateViewCallback, String phone, String captcha, String password) {
		// phone, captcha and password reach api.resetPassword in this order, as params[0] to
		// params[2].
		doAsyncTask(updateViewCallback, new DoAsyncTaskCallback<Object, UserResponse>() {

			@Override
			public UserResponse doAsyncTask(Object... params) throws Exception {
				return api.resetPassword((String) params[0], (String) params[1], (String) params[2]);
			}
		}, phone, captcha, password);
	}

	/**
	 * 获得重置密码验证码
	 * 
	 * @param updateViewCallback
	 * @param phone
	 *            手机号码
	 */
	public void getPasswordVcode(final UpdateViewCallback<UserResponse> updateViewCallback, String phone) {
		doAsyncTask(updateViewCallback, new DoAsyncTaskCallback<Object, UserResponse>() {

			@Override
			public UserResponse doAsyncTask(Object... params) throws Exception {
				return api.getPasswordVcode((String) params[0]);
			}
		}, phone);
	}

	/**
	 * 获取用户信息
	 * 
	 * @param updateViewCallback
	 * @param token
	 */
	public void getUserInfo(final UpdateViewCallback<UserInfo> updateViewCallback, String token) {
		// Unlike the other account calls, the result type here is UserInfo, so the callback must
		// be typed UpdateViewCallback<UserInfo>.
		doAsyncTask(updateViewCallback, new DoAsyncTaskCallback<Object, UserInfo>() {

			@Override
			public UserInfo doAsyncTask(Object... params) throws Exception {
				return api.getUserInfo((String) params[0]);
			}
		}, token);
	}

	/**
	 * 更新用户信息
	 * 
	 * @param updateViewCallback
	 * @param userinfo
	 */
	public void updateUserInfo(final UpdateViewCallback<UserResponse> updateViewCallback, UserInfo userinfo) {
		doAsyncTask(updateViewCallback, new DoAsyncTaskCallback<Object, UserResponse>() {

			@Override
			public UserResponse doAsyncTask(Object... params) throws Exception {
				// The whole UserInfo object is passed through as the single param and cast back
				// before the API call.
				return api.updateUserInfo((UserInfo) params[0]);
			}
		}, userinfo);
	}

	/**
	 * 获取标签信息
	 * 
	 * @param updateViewCallback
	 * @param token
	 */
	public void getInterest(final UpdateViewCallback<InterestResponse> updateViewCallback, String token) {
		doAsyncTask(updateViewCallback, new DoAsyncTaskCallback<Object, InterestResponse>() {

			@Override
			public InterestResponse doAsyncTask(Object... params) throws Exception {
				// This local variable shadows the UserAPI field, so interest requests go to a new
				// InterestAPI built on every call.
				InterestAPI api = new InterestAPI();
				return api.getInterest((String) params[0]);
			}
		}, token);
	}

	/**
	 * 更新兴趣信息
	 * 
	 * @param updateViewCallback
	 * @param token
	 * @param list
	 *            兴趣标签集合
	 */
	public void updateInterest(final UpdateViewCallback<InterestResponse> updateViewCallback, String token, ArrayList<InterestResponse.Interest> list) {
		doAsyncTask(updateViewCallback, new DoAsyncTaskCallback<Object, InterestResponse>() {

			@Override
			public InterestResponse doAsyncTask(Object... params) throws Exception {
				InterestAPI api = new InterestAPI();
				// The list travels as a plain Object, so this cast is unchecked; the caller's list
				// object itself is what reaches the API.
				return api.updateInterest((String) params[0], (ArrayList<InterestResponse.Interest>) params[1]);
			}
		}, token, list);
	}

	/**
	 * 更新兴趣信息
	 * 
	 * @param updateViewCallback
	 * @param token
	 * @param hobby
	 *            兴趣标签集合
	 */
	public void updateInsterest(final UpdateViewCallback<InterestResponse> updateViewCallback, String token, ArrayList<InterestResponse.Interest> hobby) {

		// Performs the same request as updateInterest: token first, then hobby in the list
		// position, sent to InterestAPI.updateInterest.
		doAsyncTask(updateViewCallback, new DoAsyncTaskCallback<Object, InterestResponse>() {

			@Override
			public InterestResponse doAsyncTask(Object... params) throws Exception {
				InterestAPI api = new InterestAPI();
				return api.updateInterest((String) params[0], (ArrayList<InterestResponse.Interest>) params[1]);
			}
		}, token, hobby);
	}

	/**
	 * 上传图片
	 * 
	 * @param updateViewCallback
	 * @param path
	 *            图片路径
	 * @param bitmapByte
	 */
	public void uploadImage(final UpdateViewCallback<String> updateViewCallback, String path, byte[] bitmapByte) {
		doAsyncTask(updateViewCallback, new DoAsyncTaskCallback<Object, String>() {

			@Override
			public String doAsyncTask(Object... params) throws Exception {
				// Calls uploadImageList with the path and raw bytes; its String result, not a
				// UserResponse, goes to the callback.
				return api.uploadImageList((String) params[0], (byte[]) params[1]);
			}
		}, path, bitmapByte);
	}

	/**
	 * 更新头像
	 * 
	 * @param updateViewCallback
	 * @param token
	 * @param icon
	 *            头像路径
	 */
	public void updateUserAvatar(final UpdateViewCallback<UserResponse> updateViewCallback, String token, String icon) {
		doAsyncTask(updateViewCallback, new DoAsyncTaskCallback<Object, UserResponse>() {

			@Override
			public UserResponse doAsyncTask(Object... params) throws Exception {
				// Token is params[0] and the avatar path params[1], matching the order in the
				// trailing arguments.
				return api.updateUserAvatar((String) params[0], (String) params[1]);
			}
		}, token, icon);
	}

}
