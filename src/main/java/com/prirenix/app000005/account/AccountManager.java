package com.prirenix.app000005.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Pair;

import com.alibaba.fastjson.JSON;
import com.prirenix.app000005.Application;
import com.prirenix.app000005.HomeActivity;
import com.prirenix.app000005.account.bean.AccountObtainEvent;
import com.prirenix.app000005.account.bean.LoginEvent;
import com.prirenix.app000005.account.bean.LogoutEvent;
import com.prirenix.app000005.account.bean.UserInfo;
import com.prirenix.app000005.common.request.ApiRequest;
import com.prirenix.app000005.personalcenter.PersonalAgent;
import com.prirenix.app000005.personalcenter.SelectModeOfPaymentActivity;
import com.prirenix.app000005.personalcenter.bean.PayInfoBean;
import com.prirenix.app000005.common.callback.JsonParseLogger;
import com.prirenix.app000005.common.utils.ToastUtils;
import com.prirenix.app000005.personalcenter.LoginActivity;
import com.prirenix.app000005.personalcenter.bean.UserLoginBean;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * The account: who is logged in (user id, token, user info), kept across restarts in
 * SharedPreferences. Login and logout post LoginEvent / LogoutEvent on EventBus.
 */
public class AccountManager {
    private static final String PREFS = "account";
    private static final String KEY_USER = "user";

    public static final AccountManager instance = new AccountManager();

    private AccountManager() {
    }

    public static AccountManager getInstance() {
        return instance;
    }

    private SharedPreferences prefs() {
        return Application.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The stored user (read from storage on each call); an empty one when nobody is logged in. */
    public UserInfo getUserInfo() {
        String json = prefs().getString(KEY_USER, null);
        UserInfo stored = json == null ? null : JSON.parseObject(json, UserInfo.class);
        return stored != null ? stored : new UserInfo();
    }

    public void saveUserInfo(UserInfo info) {
        prefs().edit().putString(KEY_USER, JSON.toJSONString(info != null ? info : new UserInfo())).apply();
    }

    public String getUserId() {
        String id = getUserInfo().userId;
        return id == null ? "" : id;
    }

    public String getUid() {
        return getUserId();
    }

    public String getToken() {
        String token = getUserInfo().token;
        return token == null ? "" : token;
    }

    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(getUserId()) && !TextUtils.isEmpty(getToken());
    }

    public boolean isLogin() {
        return isLoggedIn();
    }

    /** Opens the login screen. */
    public void login(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void startLogin(Context context) {
        login(context);
    }

    public void toLogin(Context context) {
        login(context);
    }

    /** The reader's charge button: the one recharge flow (the payment result comes as a PayEvent). */
    public void showLogin(android.app.Activity activity, int requestCode, android.util.Pair<String, String>... params) {
        startRecharge(activity, params);
    }

    /** Stores the user of a login reply and posts LoginEvent. */
    public void login(Context context, UserLoginBean.UserData data) {
        UserInfo info = new UserInfo();
        info.userId = data.userId;
        info.token = data.token;
        info.name = data.nickname;
        info.avatar = data.headImgUrl;
        info.role = data.role;
        info.needBind = data.needBind;
        saveUserInfo(info);
        EventBus.getDefault().post(new LoginEvent());
    }

    /** Opens the home screen, closing the screens above it, with the given extras. */
    public void openHome(Context context, Pair<String, String>[] extras) {
        Intent intent = new Intent(context, HomeActivity.class);
        for (Pair<String, String> extra : extras) {
            intent.putExtra(extra.first, extra.second);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /** A web page may have changed the account (payment, VIP): screens that show it redraw it. */
    public void onWebshellDestroyed() {
        EventBus.getDefault().post(new AccountObtainEvent());
    }

    /** Clears the user and posts LogoutEvent. */
    public void logout() {
        prefs().edit().remove(KEY_USER).apply();
        EventBus.getDefault().post(new LogoutEvent());
    }

    /** After a login: loads the user's full info. */
    public void onLoginSuccess() {
        refreshUserInfo();
    }

    public void refreshUserInfo() {
        requestAccountInfo(null);
    }

    /** Called on the main thread once the account has been reloaded. */
    public interface AccountCallback {
        void onAccountUpdated();
    }

    /**
     * Reloads the logged-in user's info (GET /v2/user/info: balance, membership, levels too),
     * tells the callback, if any, then posts AccountObtainEvent.
     */
    public void requestAccountInfo(final AccountCallback callback) {
        if (!isLoggedIn()) {
            return;
        }
        new ApiRequest("/v2/user/info").get(null, new JsonParseLogger<UserInfo>() {
            @Override
            public void onSuccess(UserInfo info) {
                UserInfo current = getUserInfo();
                info.userId = current.userId;
                info.token = current.token;
                saveUserInfo(info);
                if (callback != null) {
                    callback.onAccountUpdated();
                }
                EventBus.getDefault().post(new AccountObtainEvent());
            }
        });
    }

    public UserInfo getAccountInfo() {
        return getUserInfo();
    }

    /**
     * Opens the recharge: the backend's price list, then the payment chooser for the price that a
     * "price_id" extra names, or for the first price.
     */
    public void startRecharge(final Context context, Pair<String, String>... extras) {
        long priceId = -1;
        for (Pair<String, String> extra : extras) {
            if ("price_id".equals(extra.first)) {
                priceId = Long.parseLong(extra.second);
            }
        }
        final long wanted = priceId;
        PersonalAgent.getPayListInfo(new JsonParseLogger<PayInfoBean>() {
            @Override
            public void onSuccess(PayInfoBean info) {
                if (info.priceList == null || info.priceList.isEmpty()) {
                    return;
                }
                PayInfoBean.PriceItem chosen = info.priceList.get(0);
                for (PayInfoBean.PriceItem item : info.priceList) {
                    if (item.id == wanted) {
                        chosen = item;
                    }
                }
                context.startActivity(SelectModeOfPaymentActivity.Companion.makeIntent(context, chosen.id, chosen.text));
            }
        });
    }

    public void loginByWechat(Activity activity) {
        loginByPlatform(activity, SHARE_MEDIA.WEIXIN, "weixin");
    }

    public void loginByQQ(Activity activity) {
        loginByPlatform(activity, SHARE_MEDIA.QQ, "qq");
    }

    /** Signs in with the platform's sign-in service, then logs in to the app with that user. */
    private void loginByPlatform(final Activity activity, SHARE_MEDIA media, final String platform) {
        UMShareAPI.get(activity).getPlatformInfo(activity, media, new UMAuthListener() {
            @Override
            public void onComplete(SHARE_MEDIA media, int action, Map<String, String> data) {
                loginByThirdParty(activity, data.get("accessToken"), data.get("iconurl"), platform,
                        data.get("name"), data.get("uid"), data.get("unionid"));
            }

            @Override
            public void onError(SHARE_MEDIA media, int action, Throwable t) {
                ToastUtils.showToast("登录失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA media, int action) {
            }
        });
    }

    /**
     * Logs in to the app with a user of a sign-in platform (POST /v2/user/third_login); the reply is
     * a login reply, stored as by the phone login.
     */
    public void loginByThirdParty(final Activity activity, String accessToken, String iconUrl, String platform,
                                  String nickname, String thirdPartyUserId, String unionId) {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", accessToken);
        params.put("headimgurl", iconUrl);
        params.put("platform", platform);
        params.put("nickname", nickname);
        params.put("openid", thirdPartyUserId);
        params.put("unionid", unionId);
        new ApiRequest("/v2/user/third_login").post(params, new JsonParseLogger<UserLoginBean.UserData>() {
            @Override
            public void onSuccess(UserLoginBean.UserData data) {
                login(activity, data);
            }
        });
    }
}
