/*
 * Builds string-keyed parameter maps for account, SMS, record, feedback and reminder requests, and
 * sends each one through a new ApiRequest to a fixed server path, using either post or get. The
 * caller's ResponseCallback2 is passed straight to that request, so every result comes back
 * through it and no method returns data. No state is kept between calls, because each method makes
 * its own map and request, so the methods can be called in any order.
 */
package com.prirenix.app000005.personalcenter;

import kotlin.jvm.JvmStatic;

import com.prirenix.app000005.common.request.ApiRequest;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

import platform.http.responsehandler.ResponseCallback2;

public final class PersonalAgent {
	/**
	 * The single shared instance; the private constructor below stops other code from creating
	 * more.
	 */
	public static final PersonalAgent INSTANCE = new PersonalAgent();
	
	private PersonalAgent() {
		
	}
	
	@JvmStatic
	public static final void postLoginByPhone(@NotNull String phone, @NotNull String pwd,
			@NotNull ResponseCallback2 handler) {
		// The phone and password go to the server under the keys "phone" and "password", and the
		// server reads them by those names.
		HashMap<String, String> params = new HashMap<>();
		params.put("phone", phone);
		params.put("password", pwd);
		new ApiRequest("/v2/user/phone_login").post(params, handler);
	}
	
	@JvmStatic
	public static final void postLoginByQuick(@NotNull String phone, @NotNull String vCode,
			@NotNull ResponseCallback2 handler) {
		HashMap<String, String> params = new HashMap<>();
		params.put("phone", phone);
		params.put("code", vCode);
		// This uses the same "phone" and "code" key names as postForgetPwd, but posts them to a
		// different path.
		new ApiRequest("/v2/user/do_quick_login").post(params, handler);
	}
	
	@JvmStatic
	public static final void postForgetPwd(@NotNull String phone, @NotNull String code, @NotNull String pwd,
			@NotNull ResponseCallback2 handler) {
		HashMap<String, String> params = new HashMap<>();
		params.put("phone", phone);
		params.put("password", pwd);
		params.put("code", code);
		new ApiRequest("/v2/user/do_password_reminder").post(params, handler);
	}
	
	@JvmStatic
	public static final void sendSMSForBindPhone(@NotNull String phone, @NotNull ResponseCallback2 handler) {
		HashMap<String, String> params = new HashMap<>();
		params.put("phone", phone);
		// The three SMS senders post to one path and differ only in this "type" value: "1" here,
		// "2" in sendSMSForBindQuick and "3" in sendSMSForForget, so editing one of these values
		// changes which request the server receives.
		params.put("type", "1");
		new ApiRequest("/Sms/send_sms").post(params, handler);
	}
	
	@JvmStatic
	public static final void sendSMSForBindQuick(@NotNull String phone, @NotNull ResponseCallback2 handler) {
		HashMap<String, String> params = new HashMap<>();
		params.put("phone", phone);
		params.put("type", "2");
		new ApiRequest("/Sms/send_sms").post(params, handler);
	}
	
	@JvmStatic
	public static final void sendSMSForForget(@NotNull String phone, @NotNull ResponseCallback2 handler) {
		HashMap<String, String> params = new HashMap<>();
		params.put("phone", phone);
		params.put("type", "3");
		new ApiRequest("/Sms/send_sms").post(params, handler);
	}
	
	@JvmStatic
	public static final void getPayListInfo(@NotNull ResponseCallback2 handler) {
		// The map is left empty, so this GET sends no parameters of its own.
		HashMap<String, String> params = new HashMap<>();
		new ApiRequest("/Usercenter/payinfo").get(params, handler);
	}
	
	@JvmStatic
	public static final void getFinancialRecord(int financial_type, @NotNull String type, long last_id,
			@NotNull ResponseCallback2 handler) {
		HashMap<String, String> params = new HashMap<>();
		// The map holds only strings, so the numbers are turned into decimal text; for example,
		// financial_type 2 and last_id 105 are sent as "2" and "105".
		params.put("financial_type", String.valueOf(financial_type));
		params.put("type", type);
		params.put("last_id", String.valueOf(last_id));
		new ApiRequest("/v2/User/financialrecord").get(params, handler);
	}
	
	@JvmStatic
	public static final void getAwardRecord(@NotNull String sort_key, int page, @NotNull ResponseCallback2 handler) {
		HashMap<String, String> params = new HashMap<>();
		// Joining the empty string with page gives the same text as String.valueOf, so page 3 is
		// sent as "3".
		params.put("page", "" + page);
		params.put("sort_key", sort_key);
		new ApiRequest("/v2/User/getawardrecord").get(params, handler);
	}
	
	@JvmStatic
	public static final void getPurchaseHistory(@NotNull String filterKey, @NotNull String type, long last_id,
			@NotNull ResponseCallback2 handler) {
		HashMap<String, String> params = new HashMap<>();
		params.put("type", type);
		params.put("filter_key", filterKey);
		params.put("last_id", String.valueOf(last_id));
		new ApiRequest("/Usercenter/consumptionrecord").get(params, handler);
	}
	
	@JvmStatic
	public static final void postFeedback(@NotNull String text, @NotNull String contact,
			@NotNull ResponseCallback2 handler) {
		HashMap<String, String> params = new HashMap<>();
		params.put("content", text);
		params.put("contact", contact);
		new ApiRequest("/user/recommend").post(params, handler);
	}
	
	@JvmStatic
	public static final void getPushSet(@NotNull String uid, @NotNull String type, @NotNull String lastid,
			@NotNull ResponseCallback2 handler) {
		HashMap<String, String> params = new HashMap<>();
		params.put("userid", uid);
		params.put("type", type);
		// lastid is sent exactly as the caller's string, with no number conversion, and this list
		// request is posted rather than fetched with get.
		params.put("last_id", lastid);
		new ApiRequest("/remind/booklist").post(params, handler);
	}
	
	@JvmStatic
	public static final void sendSignPushNotif(@NotNull String uid, int open, @NotNull ResponseCallback2 handler) {
		HashMap<String, String> params = new HashMap<>();
		params.put("userid", uid);
		// The int flag is sent as its decimal text, so open 1 becomes "1" in the GET query.
		params.put("open_remind", String.valueOf(open));
		new ApiRequest("/remind/set_sign_remind").get(params, handler);
	}
}
