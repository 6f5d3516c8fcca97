package com.prirenix.app000005.personalcenter;

import c.Metadata;
import c.g.JvmStatic;

import com.prirenix.app000005.common.request.ApiRequest;

import java.util.HashMap;
import java.util.Map;

import org.a.a.NotNull;

import platform.http.responsehandler.ResponseCallback2;

@Metadata(k = 1, mv = { 1, 1, 1 }, bv = { 1, 0, 0 }, d1 = "\0.\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u0002\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0010\b\n\0\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0010\t\n\u0002\b\u0016\b\u00c6\u0002\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J \u0010\u0003\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u00062\u0006\u0010\u0007\u001a\u00020\b2\u0006\u0010\t\u001a\u00020\nH\u0007J(\u0010\u000b\u001a\u00020\u00042\u0006\u0010\f\u001a\u00020\b2\u0006\u0010\r\u001a\u00020\u00062\u0006\u0010\u000e\u001a\u00020\u000f2\u0006\u0010\t\u001a\u00020\nH\u0007J\u0010\u0010\u0010\u001a\u00020\u00042\u0006\u0010\t\u001a\u00020\nH\u0007J(\u0010\u0011\u001a\u00020\u00042\u0006\u0010\u0012\u001a\u00020\u00062\u0006\u0010\r\u001a\u00020\u00062\u0006\u0010\u000e\u001a\u00020\u000f2\u0006\u0010\t\u001a\u00020\nH\u0007J(\u0010\u0013\u001a\u00020\u00042\u0006\u0010\u0014\u001a\u00020\u00062\u0006\u0010\r\u001a\u00020\u00062\u0006\u0010\u0015\u001a\u00020\u00062\u0006\u0010\t\u001a\u00020\nH\u0007J \u0010\u0016\u001a\u00020\u00042\u0006\u0010\u0017\u001a\u00020\u00062\u0006\u0010\u0018\u001a\u00020\u00062\u0006\u0010\t\u001a\u00020\nH\u0007J(\u0010\u0019\u001a\u00020\u00042\u0006\u0010\u001a\u001a\u00020\u00062\u0006\u0010\u001b\u001a\u00020\u00062\u0006\u0010\u001c\u001a\u00020\u00062\u0006\u0010\t\u001a\u00020\nH\u0007J \u0010\u001d\u001a\u00020\u00042\u0006\u0010\u001a\u001a\u00020\u00062\u0006\u0010\u001c\u001a\u00020\u00062\u0006\u0010\t\u001a\u00020\nH\u0007J \u0010\u001e\u001a\u00020\u00042\u0006\u0010\u001a\u001a\u00020\u00062\u0006\u0010\u001f\u001a\u00020\u00062\u0006\u0010\t\u001a\u00020\nH\u0007J\u0018\u0010 \u001a\u00020\u00042\u0006\u0010\u001a\u001a\u00020\u00062\u0006\u0010\t\u001a\u00020\nH\u0007J\u0018\u0010!\u001a\u00020\u00042\u0006\u0010\u001a\u001a\u00020\u00062\u0006\u0010\t\u001a\u00020\nH\u0007J\u0018\u0010\"\u001a\u00020\u00042\u0006\u0010\u001a\u001a\u00020\u00062\u0006\u0010\t\u001a\u00020\nH\u0007J \u0010#\u001a\u00020\u00042\u0006\u0010\u0014\u001a\u00020\u00062\u0006\u0010$\u001a\u00020\b2\u0006\u0010\t\u001a\u00020\nH\u0007\u00a8\u0006%", d2 = { "Lcom/prirenix/app000005/personalcenter/PersonalAgent;", "", "()V", "getAwardRecord", "", "sort_key", "", "page", "", "handler", "Lplatform/http/responsehandler/ResponseHandler;", "getFinancialRecord", "financial_type", "type", "last_id", "", "getPayListInfo", "getPurchaseHistory", "filterKey", "getPushSet", "uid", "lastid", "postFeedback", "text", "contact", "postForgetPwd", "phone", "code", "pwd", "postLoginByPhone", "postLoginByQuick", "vCode", "sendSMSForBindPhone", "sendSMSForBindQuick", "sendSMSForForget", "sendSignPushNotif", "open", "app_baseRelease" })
public final class PersonalAgent {
	public static final PersonalAgent INSTANCE = new PersonalAgent();
	
	private PersonalAgent() {
		
	}
	
	@JvmStatic
	public static final void postLoginByPhone(@NotNull String phone, @NotNull String pwd,
			@NotNull ResponseCallback2 handler) {
		HashMap<String, String> params = new HashMap<>();
		params.put("phone", phone);
		params.put("password", pwd);
		new ApiRequest("/v2/user/phone_login").post((Map) params, handler);
	}
	
	@JvmStatic
	public static final void postLoginByQuick(@NotNull String phone, @NotNull String vCode,
			@NotNull ResponseCallback2 handler) {
		HashMap<String, String> params = new HashMap<>();
		params.put("phone", phone);
		params.put("code", vCode);
		new ApiRequest("/v2/user/do_quick_login").post((Map) params, handler);
	}
	
	@JvmStatic
	public static final void postForgetPwd(@NotNull String phone, @NotNull String code, @NotNull String pwd,
			@NotNull ResponseCallback2 handler) {
		HashMap<String, String> params = new HashMap<>();
		params.put("phone", phone);
		params.put("password", pwd);
		params.put("code", code);
		new ApiRequest("/v2/user/do_password_reminder").post((Map) params, handler);
	}
	
	@JvmStatic
	public static final void sendSMSForBindPhone(@NotNull String phone, @NotNull ResponseCallback2 handler) {
		HashMap<String, String> params = new HashMap<>();
		params.put("phone", phone);
		params.put("type", "1");
		new ApiRequest("/Sms/send_sms").post((Map) params, handler);
	}
	
	@JvmStatic
	public static final void sendSMSForBindQuick(@NotNull String phone, @NotNull ResponseCallback2 handler) {
		HashMap<String, String> params = new HashMap<>();
		params.put("phone", phone);
		params.put("type", "2");
		new ApiRequest("/Sms/send_sms").post((Map) params, handler);
	}
	
	@JvmStatic
	public static final void sendSMSForForget(@NotNull String phone, @NotNull ResponseCallback2 handler) {
		HashMap<String, String> params = new HashMap<>();
		params.put("phone", phone);
		params.put("type", "3");
		new ApiRequest("/Sms/send_sms").post((Map) params, handler);
	}
	
	@JvmStatic
	public static final void getPayListInfo(@NotNull ResponseCallback2 handler) {
		HashMap<String, String> params = new HashMap<>();
		new ApiRequest("/Usercenter/payinfo").get((Map) params, handler);
	}
	
	@JvmStatic
	public static final void getFinancialRecord(int financial_type, @NotNull String type, long last_id,
			@NotNull ResponseCallback2 handler) {
		HashMap<String, String> params = new HashMap<>();
		params.put("financial_type", String.valueOf(financial_type));
		params.put("type", type);
		params.put("last_id", String.valueOf(last_id));
		new ApiRequest("/v2/User/financialrecord").get((Map) params, handler);
	}
	
	@JvmStatic
	public static final void getAwardRecord(@NotNull String sort_key, int page, @NotNull ResponseCallback2 handler) {
		HashMap<String, String> params = new HashMap<>();
		params.put("page", "" + page);
		params.put("sort_key", sort_key);
		new ApiRequest("/v2/User/getawardrecord").get((Map) params, handler);
	}
	
	@JvmStatic
	public static final void getPurchaseHistory(@NotNull String filterKey, @NotNull String type, long last_id,
			@NotNull ResponseCallback2 handler) {
		HashMap<String, String> params = new HashMap<>();
		params.put("type", type);
		params.put("filter_key", filterKey);
		params.put("last_id", String.valueOf(last_id));
		new ApiRequest("/Usercenter/consumptionrecord").get((Map) params, handler);
	}
	
	@JvmStatic
	public static final void postFeedback(@NotNull String text, @NotNull String contact,
			@NotNull ResponseCallback2 handler) {
		HashMap<String, String> params = new HashMap<>();
		params.put("content", text);
		params.put("contact", contact);
		new ApiRequest("/user/recommend").post((Map) params, handler);
	}
	
	@JvmStatic
	public static final void getPushSet(@NotNull String uid, @NotNull String type, @NotNull String lastid,
			@NotNull ResponseCallback2 handler) {
		HashMap<String, String> params = new HashMap<>();
		params.put("userid", uid);
		params.put("type", type);
		params.put("last_id", lastid);
		new ApiRequest("/remind/booklist").post((Map) params, handler);
	}
	
	@JvmStatic
	public static final void sendSignPushNotif(@NotNull String uid, int open, @NotNull ResponseCallback2 handler) {
		HashMap<String, String> params = new HashMap<>();
		params.put("userid", uid);
		params.put("open_remind", String.valueOf(open));
		new ApiRequest("/remind/set_sign_remind").get((Map) params, handler);
	}
}
