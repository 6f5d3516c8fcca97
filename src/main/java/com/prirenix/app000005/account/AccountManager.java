package com.prirenix.app000005.account;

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
import com.prirenix.app000005.personalcenter.bean.UserLoginBean;

import de.greenrobot.event.EventBus;

/**
 * The account: who is logged in (user id, token, user info), kept across restarts in
 * SharedPreferences. Login and logout post LoginEvent / LogoutEvent on EventBus.
 */
public class AccountManager {
    private static final String PREFS = "account";
    private static final String KEY_USER = "user";

    public static final AccountManager instance = new AccountManager();

    private UserInfo userInfo;

    private AccountManager() {
    }

    public static AccountManager getInstance() {
        return instance;
    }

    private SharedPreferences prefs() {
        return Application.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The stored user; an empty one when nobody is logged in. */
    public UserInfo getUserInfo() {
        if (userInfo == null) {
            String json = prefs().getString(KEY_USER, null);
            UserInfo stored = json == null ? null : JSON.parseObject(json, UserInfo.class);
            userInfo = stored != null ? stored : new UserInfo();
        }
        return userInfo;
    }

    public void saveUserInfo(UserInfo info) {
        userInfo = info != null ? info : new UserInfo();
        prefs().edit().putString(KEY_USER, JSON.toJSONString(userInfo)).apply();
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
        Intent intent = new Intent().setClassName(context, "com.prirenix.app000005.personalcenter.LoginActivity");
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
        userInfo = new UserInfo();
        prefs().edit().remove(KEY_USER).apply();
        EventBus.getDefault().post(new LogoutEvent());
    }
}
