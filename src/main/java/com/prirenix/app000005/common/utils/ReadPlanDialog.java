package com.prirenix.app000005.common.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.prirenix.app000005.R;

/**
 * The reading plan's rules. ReadPlanActivity shows it first and then hands it the rules text.
 */
public class ReadPlanDialog extends Dialog {
    public ReadPlanDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_read_plan);
    }

    public void setContent(String content) {
        ((TextView) findViewById(R.id.tv_read_plan_rule)).setText(content);
    }
}
