package com.prirenix.app000005.common.guide;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;

/**
 * Shows the guide layouts of extra guideLayoutIDs one after the other over the screen; a tap
 * shows the next, and after the last the screen closes with RESULT_OK.
 */
public class InnerGuideActivity extends Activity {
    private ArrayList<Integer> layoutIds;
    private int index;
    private FrameLayout container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layoutIds = getIntent().getIntegerArrayListExtra("guideLayoutIDs");
        container = new FrameLayout(this);
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                index++;
                showGuide();
            }
        });
        setContentView(container);
        showGuide();
    }

    private void showGuide() {
        container.removeAllViews();
        if (layoutIds == null || index >= layoutIds.size()) {
            setResult(RESULT_OK);
            finish();
            return;
        }
        getLayoutInflater().inflate(layoutIds.get(index), container, true);
    }
}
