/*
 * Persists the logged-in user's session and a few app settings as static helpers over key-value
 * stores. Most keys go to the preference file named by APP_USER_INFO_FILE, the last-used phone
 * goes to the default preference file, and trusted web URLs go to the disk cache with an expiry.
 * User and login-result objects are stored as Gson JSON and parsed back on each read. getUserInfo
 * is the hub for session checks: getUserId and checkUserLogin both go through it, so a missing
 * session can set off its forced-logout flow. quitUserLogin wipes the session but keeps the device
 * id and both base URLs.
 */
package com.dalrerio.hitechzone.app;

import android.app.Activity;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.CacheDiskUtils;
import com.blankj.utilcode.util.SPUtils;
import com.dalrerio.hitechzone.AppStartActivity;
import com.dalrerio.hitechzone.model.UserInfoEntity;
import com.dalrerio.hitechzone.util.ToastUtil;
import com.dalrerio.hitechzone.view.activity.GuideActivity;
import com.dalrerio.hitechzone.view.activity.IdentityMultiConfirmActivity;
import com.dalrerio.hitechzone.view.activity.IdentitySingleConfirmActivity;
import com.dalrerio.hitechzone.view.activity.LoginActivity;
import com.dalrerio.hitechzone.view.activity.UserForgetPasswordActivity;
import com.dalrerio.hitechzone.view.activity.UserSetPasswordActivity;
import com.dalrerio.im.TIMService;
import com.google.gson.Gson;
import com.htt.framelibrary.log.KLog;

import java.util.UUID;

//用户信息保存类
public class AppUserCacheInfo {
	/**
	 * Preference file holding the session, device id, base URLs and flags; quitUserLogin clears it
	 * as a whole.
	 */
	private static final String APP_USER_INFO_FILE = ".app_user_info";
	private static final String KEY_CONF_APP_UNIQUEID = "APP_UNIQUEID";

	private static final String KEY_USER_INFO = "key_user_info";
	private static final String KEY_USER_PHONE = "key_user_phone";
	private static final String KEY_USER_LOGIN_PASSWORD = "key_user_login_password";
	private static final String KEY_USER_LOGIN_RESULT = "key_user_login_result";
	private static final String KEY_USER_IDENTITY_TYPE = "key_user_identity_type";
	private static final String KEY_AUTO_START = "key_suto_start";
	private static final String KEY_TRUST_WEB_URLS = "key_trust_web_urls";
	private static final String KEY_APP_BASE_URL = "key_app_base_url";
	private static final String KEY_BRAND_BASE_URL = "key_brand_base_url";

	/**
	 * Expiry of the trusted-URL disk cache entry in seconds: 60 s × 60 min × 24 h × 60 =
	 * 5,184,000, i.e. 60 days.
	 */
	private static final int CACHE_TIME = 60 * 60 * 24 * 60;

	/**
	 * 获取一个固定的唯一标识
	 *
	 * @return
	 */
	public static String getAppId() {
		// The id is created on the first call and reused afterwards; quitUserLogin writes it back
		// after clearing, so it survives logout.
		SPUtils spUtils = SPUtils.getInstance(APP_USER_INFO_FILE);
		String uniqueId = spUtils.getString(KEY_CONF_APP_UNIQUEID);
		if (TextUtils.isEmpty(uniqueId)) {
			uniqueId = UUID.randomUUID().toString();
			spUtils.put(KEY_CONF_APP_UNIQUEID, uniqueId);
		}
		return uniqueId;
	}

	/**
	 * 保存用户信息
	 *
	 * @param info
	 */
	public static void saveUserInfo(UserInfoEntity info) {
		SPUtils spUtils = SPUtils.getInstance(APP_USER_INFO_FILE);
		Gson gson = new Gson();
		String data = gson.toJson(info);
		KLog.json(data);
		if (!TextUtils.isEmpty(data))
			spUtils.put(KEY_USER_INFO, data);
	}

	/**
	 * 获取用户信息
	 *
	 * @return
	 */
	public static UserInfoEntity getUserInfo() {
		SPUtils spUtils = SPUtils.getInstance(APP_USER_INFO_FILE);
		String data = spUtils.getString(KEY_USER_INFO);
		if (!TextUtils.isEmpty(data)) {
			Gson gson = new Gson();
			return gson.fromJson(data, UserInfoEntity.class);
		} else {
			// With no stored user, a lost session is assumed unless the top screen belongs to the
			// start, guide, login, identity-confirm or password flow, where being logged out is
			// expected.
			Activity activity = ActivityUtils.getTopActivity();
			if (activity != null) {
				String activityName = activity.getClass().getSimpleName();
				if (!activityName.equals(IdentityMultiConfirmActivity.class.getSimpleName())
						&& !activityName.equals(IdentitySingleConfirmActivity.class.getSimpleName())
						&& !activityName.equals(LoginActivity.class.getSimpleName())
						&& !activityName.equals(UserForgetPasswordActivity.class.getSimpleName())
						&& !activityName.equals(UserSetPasswordActivity.class.getSimpleName())
						&& !activityName.equals(GuideActivity.class.getSimpleName())
						&& !activityName.equals(AppStartActivity.class.getSimpleName())) {
					// Push tags and alias and the IM session are dropped before the local session
					// data is cleared.
					JPushInterface.cleanTags(activity.getApplicationContext(), 2);//清除标签
					JPushInterface.deleteAlias(activity.getApplicationContext(), 1);//删除别名
					TIMService.logoutIM();
					AppUserCacheInfo.quitUserLogin();
					ToastUtil.toastMessage(activity, "用户登录状态掉线了，请重新登录");
					// Older screens are closed first, then login is started and the current screen
					// finished, leaving login as the screen in front.
					ActivityUtils.finishAllActivitiesExceptNewest(true);
					ActivityUtils.startActivity(LoginActivity.class);
					activity.finish();
				}
			}
		}
		// Reached whenever nothing is stored, whether or not a redirect happened; callers get a
		// placeholder with ID -1 instead of null, which checkUserLogin reads as logged out.
		UserInfoEntity entity = new UserInfoEntity();
		entity.setID(-1);
		return entity;
	}

	/**
	 * 用户id
	 *
	 * @return
	 */
	public static long getUserId() {
		// May run getUserInfo's forced logout and redirect when no user is stored.
		UserInfoEntity info = getUserInfo();
		if (info != null) {
			return info.getID();
		}
		// Covers a stored value that parses to null.
		return -1;
	}

	/**
	 * 验证是否登录
	 *
	 * @return
	 */
	public static boolean checkUserLogin() {
		UserInfoEntity info = getUserInfo();
		// Logged in means a stored user whose ID is not -1; because this goes through getUserInfo,
		// calling it on an ordinary screen while logged out also runs the logout redirect.
		return info != null && info.getID() != -1;
	}

	/**
	 * 退出登录
	 */
	public static void quitUserLogin() {
		// Clearing the disk cache also drops the trusted web URLs.
		CacheDiskUtils.getInstance().clear();
		SPUtils spUtils = SPUtils.getInstance(APP_USER_INFO_FILE);
		// These three values are read before clear and put back afterwards; an empty device id
		// read here is written back empty, which getAppId treats as missing and replaces.
		String uniqueId = spUtils.getString(KEY_CONF_APP_UNIQUEID);
		String appBaseUrl = spUtils.getString(KEY_APP_BASE_URL);
		String brandBaseUrl = spUtils.getString(KEY_BRAND_BASE_URL);
		spUtils.clear();
		spUtils.put(KEY_CONF_APP_UNIQUEID, uniqueId);
		spUtils.put(KEY_APP_BASE_URL, appBaseUrl);
		spUtils.put(KEY_BRAND_BASE_URL, brandBaseUrl);
	}

	/**
	 * 保存登录用户手机
	 *
	 * @param phone
	 */
	public static void saveUserPhone(String phone) {
		if (!TextUtils.isEmpty(phone)) {
			// Uses the default preference file, not APP_USER_INFO_FILE, so quitUserLogin leaves
			// the phone in place and isUserLoginUsed stays true after logout.
			SPUtils spUtils = SPUtils.getInstance();
			spUtils.put(KEY_USER_PHONE, phone);
		}
	}

	/**
	 * 获取上次登录的用户手机
	 *
	 * @return
	 */
	public static String getUserPhone() {
		SPUtils spUtils = SPUtils.getInstance();
		return spUtils.getString(KEY_USER_PHONE);
	}


	/**
	 * 保存登录密码
	 *
	 * @param userPassword
	 */
	public static void saveUserPassword(String userPassword) {
		if (!TextUtils.isEmpty(userPassword)) {
			SPUtils spUtils = SPUtils.getInstance(APP_USER_INFO_FILE);
			spUtils.put(KEY_USER_LOGIN_PASSWORD, userPassword);
		}
	}

	/**
	 * 获取上次登录密码
	 *
	 * @return
	 */
	public static String getUserPassword() {
		SPUtils spUtils = SPUtils.getInstance(APP_USER_INFO_FILE);
		return spUtils.getString(KEY_USER_LOGIN_PASSWORD);
	}

	/**
	 * 获取是否登录过
	 *
	 * @return
	 */
	public static boolean isUserLoginUsed() {
		// True once any phone has been saved; it does not indicate a current session.
		return !TextUtils.isEmpty(getUserPhone());
	}

	/**
	 * 保存登录请求结果
	 *
	 * @param loginResponse
	 */
	public static void saveUserLoginResult(UserInfoEntity.LoginResponseEntity loginResponse) {
		Gson gson = new Gson();
		String data = gson.toJson(loginResponse);
		if (!TextUtils.isEmpty(data)) {
			SPUtils spUtils = SPUtils.getInstance(APP_USER_INFO_FILE);
			spUtils.put(KEY_USER_LOGIN_RESULT, data);
		}
	}

	/**
	 * 获取请求登录结果
	 *
	 * @return
	 */
	public static UserInfoEntity.LoginResponseEntity getUserLoginResult() {
		SPUtils spUtils = SPUtils.getInstance(APP_USER_INFO_FILE);
		String data = spUtils.getString(KEY_USER_LOGIN_RESULT);
		if (!TextUtils.isEmpty(data)) {
			Gson gson = new Gson();
			return gson.fromJson(data, UserInfoEntity.LoginResponseEntity.class);
		}
		// Null when no login result has been saved or after quitUserLogin.
		return null;
	}

	/**
	 * 保存用户的身份类型
	 *
	 * @param type
	 */
	public static void saveUserIdentityType(int type) {
		SPUtils spUtils = SPUtils.getInstance(APP_USER_INFO_FILE);
		spUtils.put(KEY_USER_IDENTITY_TYPE, type);
	}

	/**
	 * 获取用户的身份类型
	 *
	 * @return
	 */
	public static int getUserIdentityType() {
		SPUtils spUtils = SPUtils.getInstance(APP_USER_INFO_FILE);
		return spUtils.getInt(KEY_USER_IDENTITY_TYPE);
	}


	/**
	 * 设置开机启动注册标记
	 */
	public static void setAutoStartMark(boolean isFirst) {
		SPUtils spUtils = SPUtils.getInstance(APP_USER_INFO_FILE);
		spUtils.put(KEY_AUTO_START, isFirst);
	}

	/**
	 * 获取开机启动注册标记
	 */
	public static boolean getAutoStartMark() {
		SPUtils spUtils = SPUtils.getInstance(APP_USER_INFO_FILE);
		// False until setAutoStartMark has been called.
		return spUtils.getBoolean(KEY_AUTO_START, false);
	}


	/**
	 * 保存网页信任的URL
	 *
	 * @param urls
	 */
	public static void saveTrustWebUrls(String urls) {
		if (!TextUtils.isEmpty(urls)) {
			// Empty input is ignored, so an earlier list stays until it expires after CACHE_TIME
			// or the cache is cleared.
			CacheDiskUtils.getInstance().put(KEY_TRUST_WEB_URLS, urls, CACHE_TIME);
		}
	}

	/**
	 * 获取受信任的URL
	 *
	 * @return
	 */
	public static String getTrustWebUrls() {
		// Gives the cache's default once the entry is absent, expired or cleared by quitUserLogin.
		return CacheDiskUtils.getInstance().getString(KEY_TRUST_WEB_URLS);
	}

	/**
	 * 保存网页地址
	 *
	 * @param baseUrl
	 */
	public static void saveAppBaseUrl(String baseUrl) {
		if (!TextUtils.isEmpty(baseUrl)) {
			SPUtils spUtils = SPUtils.getInstance(APP_USER_INFO_FILE);
			spUtils.put(KEY_APP_BASE_URL, baseUrl);
		}
	}

	/**
	 * 获取网页地址
	 *
	 * @return
	 */
	public static String getAppBaseUrl() {
		SPUtils spUtils = SPUtils.getInstance(APP_USER_INFO_FILE);
		String baseUrl = spUtils.getString(KEY_APP_BASE_URL);
		// An unset or empty stored address falls back to the built-in default, including after
		// quitUserLogin wrote back an empty value.
		if (TextUtils.isEmpty(baseUrl)) {
			baseUrl = "http://203.0.113.10:81/oaweb/";
		}
		return baseUrl;
	}

	/**
	 * 保存品牌地址
	 * @param baseUrl
	 */
	public static void saveBrandBaseUrl(String baseUrl) {
		if (!TextUtils.isEmpty(baseUrl)) {
			SPUtils spUtils = SPUtils.getInstance(APP_USER_INFO_FILE);
			spUtils.put(KEY_BRAND_BASE_URL, baseUrl);
		}
	}
	/**
	 * 获取品牌地址
	 * @return
	 */
	public static String getBrandBaseUrl() {
		SPUtils spUtils = SPUtils.getInstance(APP_USER_INFO_FILE);
		String baseUrl = spUtils.getString(KEY_BRAND_BASE_URL);
		// Same fallback as getAppBaseUrl, with its own built-in default.
		if (TextUtils.isEmpty(baseUrl)) {
			baseUrl = "http://203.0.113.10:82/brand/";
		}
		return baseUrl;
	}
}
