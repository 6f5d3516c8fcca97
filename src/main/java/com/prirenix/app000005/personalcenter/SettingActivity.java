/*
 * Builds the settings screen in onCreate. It sets up a back button, a row that opens push
 * settings, and the cache size with a row that clears the cache. It also adds a logout button that
 * logs out and closes the screen. The logout button is shown only when AccountManager reports a
 * login at the time the screen is created.
 */
package com.prirenix.app000005.personalcenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.prirenix.app000005.R;
import com.prirenix.app000005.account.AccountManager;
import com.prirenix.app000005.common.OnNoRepeatClickListener;
import com.prirenix.app000005.common.uibase.BaseActivity;
import com.prirenix.app000005.common.utils.NovelCacheUtils;

/**
 * Settings: push settings, the cache size and its clearing, and logout (shown when logged in).
 */
public class SettingActivity extends BaseActivity {
    private TextView cacheSizeText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ((TextView) findViewById(R.id.common_title_bar_title_text_view)).setText("设置");
        findViewById(R.id.common_title_bar_left_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.rl_setting_push).setOnClickListener(new OnNoRepeatClickListener() {
            @Override
            public void onNoRepeatClick(View v) {
                startActivity(new Intent(SettingActivity.this, PushSettingActivity.class));
            }
        });
        cacheSizeText = (TextView) findViewById(R.id.tv_setting_cache_size);
        cacheSizeText.setText(NovelCacheUtils.getCacheSize());
        findViewById(R.id.rl_setting_clear_cache).setOnClickListener(new OnNoRepeatClickListener() {
            @Override
            public void onNoRepeatClick(View v) {
                NovelCacheUtils.clearAllCache();
                // The size is read again after clearing, so the text shows what remains rather
                // than the size read in onCreate.
                cacheSizeText.setText(NovelCacheUtils.getCacheSize());
            }
        });
        View logout = findViewById(R.id.btn_setting_logout);
        // Visibility is decided once here. A change in login state while the screen stays open
        // does not update it.
        logout.setVisibility(AccountManager.getInstance().isLogin() ? View.VISIBLE : View.GONE);
        logout.setOnClickListener(new OnNoRepeatClickListener() {
            @Override
            public void onNoRepeatClick(View v) {
                AccountManager.getInstance().logout();
                finish();
            }
        });
    }
}
