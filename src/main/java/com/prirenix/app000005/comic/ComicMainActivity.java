package com.prirenix.app000005.comic;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.prirenix.app000005.R;
import com.prirenix.app000005.common.uibase.BaseActivity;
import com.prirenix.app000005.essence.EssenceChannel;
import com.prirenix.app000005.essence.channel.EssenceChannelFragment;

/**
 * The comic channel: the title from extra "title" over the list of the channel named by extra
 * "channel_id", drawn by EssenceChannelFragment as on the featured tab.
 */
public class ComicMainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comic_main_activity);
        ((TextView) findViewById(R.id.tv_title_bar_title)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.iv_title_bar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Replaced on every creation: the fragment keeps its channel in fields, not in arguments.
        EssenceChannel channel = new EssenceChannel();
        channel.id = getIntent().getStringExtra("channel_id");
        channel.name = getIntent().getStringExtra("title");
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.comic_main_content, EssenceChannelFragment.newInstance(channel))
                .commit();
    }
}
