/*
 * Wraps the server's user endpoints (login, registration and its code checks, password reset,
 * profile read and update, avatar upload) as blocking calls. Each method builds its query either
 * as a JSON string (login, register) or as an ordered parameter map, and turns it into a GET URL
 * with URLConstants.getUrl from a base URL plus an endpoint constant. The URL then goes to
 * parserUserResponseJson, which fetches it with Caller.doGet and decodes the body with the
 * inherited mGson. Image upload differs: it posts multipart data through NetworkCaller and reads
 * the image path from the JSON reply itself.
 */
package com.home.renthouse.netapi;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.home.renthouse.AppApplication;
import com.home.renthouse.constants.URLConstants;
import com.home.renthouse.exception.BaseException;
import com.home.renthouse.model.UserInfo;
import com.home.renthouse.model.UserResponse;
import com.home.renthouse.network.Caller;
import com.home.renthouse.network.NetworkCaller;
import com.home.renthouse.user.uploadimage.MultipartRequestParams;
import com.home.renthouse.utils.DebugLog;
import com.home.renthouse.utils.ToolBox;
import com.home.renthouse.utils.UserUtil;
import com.umeng.message.UmengRegistrar;

import java.io.ByteArrayInputStream;
import java.util.LinkedHashMap;

import org.json.JSONObject;

/**
 * Relies on BaseAPI for mGson and for the baseUrl field used by getUserInfo, uploadImageList and
 * updateUserAvatar; the other methods build on BASE_URL.
 */
public class UserAPI extends BaseAPI {

	private static final String BASE_URL = URLConstants.getUrl("http://203.0.113.10/api/");
	/**
	 * Endpoint names that URLConstants.getUrl joins to the base URL in each request method.
	 */
	private static final String REQUEST_MEHOD_LOGIN = "login.json?";
	private static final String REQUEST_MEHOD_REGISTER = "register.json?";
	private static final String REQUEST_MEHOD_REGISTER_VALIDATE_CODE = "validateRegisterCode.json";
	private static final String REQUEST_MEHOD_REGISTER_GET_VCODE = "sendRegisterCode.json?";
	private static final String REQUEST_MEHOD_FINDPASSWORD = "validateFindPasswdCode.json?";
	private static final String REQUEST_MEHOD_FINDPASSWORD_GET_VCODE = "sendFindPasswdCode.json?";
	private static final String REQUEST_MEHOD_GET_USERINFO = "getUserInfo.json?";
	private static final String REQUEST_MEHOD_UPDATE_USERINFO = "updateUserInfo.json?";
	private static final String REQUEST_MEHOD_UPLOAD_IMAGE = "upload.json?";
	private static final String REQUEST_MEHOD_UPDATE_USERICON = "updateUserIcon.json?";
	private static final String REQUEST_METHOD_REGISTER_REFERER = "registerReferee.json?";

	/**
	 * An empty or unparsable-to-null reply comes back as an empty UserResponse rather than null,
	 * so callers inspect its fields instead of null-checking.
	 */
	public UserResponse login(String mobile, String password) throws Exception {

		JSONObject jsonReq = new JSONObject();
		jsonReq.put("phone", mobile);
		jsonReq.put("password", ToolBox.URLEncode(password));
		// Umeng push registration id identifies this device
		JSONObject clientInfo = new JSONObject();
		clientInfo.put("uuid", UmengRegistrar.getRegistrationId(AppApplication
				.getInstance().getApplicationContext()));
		clientInfo.put("client", "android");
		jsonReq.put("clientInfo", clientInfo);
		// pushCode is always sent as an empty string.
		jsonReq.put("pushCode", "");

		// This getUrl overload takes the whole JSON text as the request payload, unlike the map
		// overload used by the other methods.
		String loginUrl = URLConstants.getUrl(BASE_URL, REQUEST_MEHOD_LOGIN,
				jsonReq.toString());
		return parserUserResponseJson(loginUrl);
	}

	/**
	 * Builds exactly the same body as login; only the endpoint differs.
	 */
	public UserResponse register(String mobile, String password)
			throws Exception {

		JSONObject jsonReq = new JSONObject();
		jsonReq.put("phone", mobile);
		jsonReq.put("password", ToolBox.URLEncode(password));
		// Umeng push registration id identifies this device
		JSONObject clientInfo = new JSONObject();
		clientInfo.put("uuid", UmengRegistrar.getRegistrationId(AppApplication
				.getInstance().getApplicationContext()));
		clientInfo.put("client", "android");
		jsonReq.put("clientInfo", clientInfo);
		jsonReq.put("pushCode", "");

		String registerUrl = URLConstants.getUrl(BASE_URL,
				REQUEST_MEHOD_REGISTER, jsonReq.toString());
		return parserUserResponseJson(registerUrl);
	}

	public UserResponse validateRegisterCode(String mobile, String vcode)
			throws BaseException {
		// LinkedHashMap keeps insertion order, so the query lists phone before captcha.
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		params.put("phone", mobile);
		params.put("captcha", vcode);
		String getVcodeUrl = URLConstants.getUrl(BASE_URL,
				REQUEST_MEHOD_REGISTER_VALIDATE_CODE, params);
		return parserUserResponseJson(getVcodeUrl);
	}

	/**
	 * Only the phone is sent; the server is asked to issue a registration code for it.
	 */
	public UserResponse getRegisterVcode(String mobile) throws BaseException {
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		params.put("phone", mobile);

		String getVcodeUrl = URLConstants.getUrl(BASE_URL,
				REQUEST_MEHOD_REGISTER_GET_VCODE, params);
		return parserUserResponseJson(getVcodeUrl);
	}

	/**
	 * Links the invitee's phone to the referrer's phone.
	 */
	public UserResponse registerReferee(String inviteeMobile,
			String recommendMobile) throws BaseException {
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		params.put("phone", inviteeMobile);
		params.put("referrer", recommendMobile);

		String getVcodeUrl = URLConstants.getUrl(BASE_URL,
				REQUEST_METHOD_REGISTER_REFERER, params);
		return parserUserResponseJson(getVcodeUrl);
	}

	/**
	 * The password is placed in the map as given, whereas login and register pass it through
	 * ToolBox.URLEncode.
	 */
	public UserResponse resetPassword(String mobile, String vcode, String password)
			throws BaseException {
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		params.put("phone", mobile);
		params.put("captcha", vcode);
		params.put("password", password);
		String resetPasswordUrl = URLConstants.getUrl(BASE_URL,
				REQUEST_MEHOD_FINDPASSWORD, params);
		return parserUserResponseJson(resetPasswordUrl);
	}

	public UserResponse getPasswordVcode(String mobile) throws BaseException {
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		params.put("phone", mobile);

		String getVcodeUrl = URLConstants.getUrl(BASE_URL,
				REQUEST_MEHOD_FINDPASSWORD_GET_VCODE, params);
		return parserUserResponseJson(getVcodeUrl);
	}

	/**
	 * Never returns null: if the response, its data or its userInfo is missing, a blank UserInfo
	 * is returned, so an absent profile looks like an empty one.
	 */
	public UserInfo getUserInfo(String token) throws BaseException {

		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		params.put("token", token);

		String getUserInfoUrl = URLConstants.getUrl(baseUrl,
				REQUEST_MEHOD_GET_USERINFO, params);
		UserResponse userResponse = parserUserResponseJson(getUserInfoUrl);
		if (userResponse != null && userResponse.data != null
				&& userResponse.data.userInfo != null) {
			return userResponse.data.userInfo;
		}

		return new UserInfo();
	}

	/**
	 * Sends the token and twelve profile fields from userinfo on each call, in this fixed order;
	 * userinfo must be non-null because its fields are read directly.
	 */
	public UserResponse updateUserInfo(UserInfo userinfo) throws BaseException {
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		params.put("token", userinfo.token);
		params.put("company", userinfo.company);
		params.put("email", userinfo.email);
		params.put("home_city", userinfo.home_city);
		params.put("home_province", userinfo.home_province);
		params.put("location_city", userinfo.location_city);
		params.put("location_province", userinfo.location_province);
		params.put("nick_name", userinfo.nick_name);
		params.put("note", userinfo.note);
		params.put("occupation", userinfo.occupation);
		params.put("school", userinfo.school);
		params.put("sex", userinfo.sex);
		params.put("birthday", userinfo.birthday);

		String updateUserInfoUrl = URLConstants.getUrl(BASE_URL,
				REQUEST_MEHOD_UPDATE_USERINFO, params);
		return parserUserResponseJson(updateUserInfoUrl);
	}

	// Uploads the image bytes; returns the server image path, or "" on failure
	public String uploadImageList(String imageUrlPath, byte[] in)
			throws Exception {
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		params.put("token", UserUtil.getUserToken());
		String html = "";
		MultipartRequestParams entity = new MultipartRequestParams();
		// Keeps the text after the last '/', so "/a/b/c.jpg" gives "c.jpg"; a path with no '/' is
		// used whole, since lastIndexOf returns -1 and -1 + 1 is 0.
		String fileName = imageUrlPath.substring(imageUrlPath
				.lastIndexOf("/") + 1);
		DebugLog.v("fileName = " + fileName);
		DebugLog.v("bitmapByte = " + in);
		// The bytes travel as a multipart part named "file", labelled with fileName.
		entity.put("file", new ByteArrayInputStream(in), fileName);

		// Any failure from here on, including the BaseException from NetworkCaller and JSON
		// errors, is caught and turned into ""; only code above the try, such as substring on a
		// null path, can throw out of this method.
		try {
			html = NetworkCaller.executeUploadFiles(
					URLConstants.getUrl(baseUrl, REQUEST_MEHOD_UPLOAD_IMAGE,
							params), entity);
			JSONObject responseObject = new JSONObject(html);
			DebugLog.v("object = " + responseObject);
			JSONObject object = new JSONObject();
			if (responseObject != null) {
				// optJSONObject yields null when "data" is absent, so the getString below then
				// throws and the catch returns "".
				object = responseObject.optJSONObject("data");
			}
			String imgPath = object.getString("imgPath");

			DebugLog.i("服务器返回图片URL:" + html);
			// A "0" path is treated the same as an empty one.
			if (!TextUtils.isEmpty(imgPath) && !imgPath.equals("0")) {
				return imgPath;
			} else {
				return "";
			}

		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	// 更新头像
	public UserResponse updateUserAvatar(String token, String icon)
			throws BaseException {
		// Uses baseUrl and sends the token with the icon value exactly as given.
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		params.put("token", token);
		params.put("icon", icon);

		String updateUserAvatarUrl = URLConstants.getUrl(baseUrl,
				REQUEST_MEHOD_UPDATE_USERICON, params);
		return parserUserResponseJson(updateUserAvatarUrl);
	}

	/**
	 * Shared by every map- or JSON-based method above: one GET, then Gson decoding through a
	 * TypeToken for UserResponse.
	 */
	private UserResponse parserUserResponseJson(String getUrl)
			throws BaseException {

		String response = Caller.doGet(getUrl);
		UserResponse userResponse;
		// An empty body skips decoding; malformed JSON is not caught here, so Gson's unchecked
		// exception reaches the caller.
		if (!TextUtils.isEmpty(response)) {
			userResponse = mGson.fromJson(response,
					new TypeToken<UserResponse>() {
					}.getType());
			if (userResponse != null) {

				return userResponse;
			}

		}
		// Fallback for empty bodies and null decodes, so this helper never returns null.
		userResponse = new UserResponse();

		return userResponse;

	}

}
