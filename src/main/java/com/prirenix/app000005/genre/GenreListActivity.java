/*
 * Shows the genre screen. onCreate sets the layout, makes the title bar's left button close the
 * screen and sets the title, then requests the genre groups from "/classification/tags". On
 * success, a GenreListViewHolder builds the whole grouped list, which replaces the content of the
 * scroll view. No listener is passed, so the holder routes genre taps itself.
 */
package com.prirenix.app000005.genre;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.prirenix.app000005.R;
import com.prirenix.app000005.common.request.ApiRequest;
import com.prirenix.app000005.common.callback.ApiCallback;
import com.prirenix.app000005.common.uibase.BaseActivity;

import java.util.HashMap;
import java.util.Map;

public class GenreListActivity extends BaseActivity implements View.OnClickListener {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.genre_list_activity);

        findViewById(R.id.common_title_bar_left_button).setOnClickListener(this);
        ((TextView) findViewById(R.id.common_title_bar_title_text_view)).setText("分类");

        loadGenres();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_title_bar_left_button:
                finish();
                break;
        }
    }

    private void loadGenres() {
        // No query parameters are sent; the map stays empty.
        Map<String, String> params = new HashMap<>();

        ApiRequest request = new ApiRequest("/classification/tags");

        request.get(params, new ApiCallback<GenreListResponse>() {
            @Override
            public void onSuccess(@NonNull GenreListResponse data) {
                ScrollView scrollView = (ScrollView) findViewById(R.id.scroll_view);
                // A ScrollView may hold only one direct child, so the old content is removed
                // before the new list is added.
                scrollView.removeAllViews();

                // A null listener makes the holder open each tapped genre's url through PushRouter
                // instead of reporting the genre back.
                GenreListViewHolder viewHolder = new GenreListViewHolder(GenreListActivity.this, scrollView, data.genreGroups, null);

                scrollView.addView(viewHolder.view);
            }
        });
    }
}
