/*
 * Shows a server-driven dialog as a full activity: onCreate reads an image URL, title, body, two
 * button labels and two button schemas from the launching Intent, and initViews binds them. Each
 * text is rendered as HTML, and its view is hidden when the text is empty or absent; the image is
 * hidden when there is no URL. Either button opens its schema through PushRouter when one is given
 * and then closes the activity, while the close icon only closes it.
 */
package com.prirenix.app000005.personalcenter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirenix.app000005.R;
import com.prirenix.app000005.common.OnNoRepeatClickListener;
import com.prirenix.app000005.common.push.PushRouter;
import com.prirenix.app000005.common.uibase.BaseActivity;
import com.prirenix.app000005.common.utils.ImageLoader;

public class CommonDialogActivity extends BaseActivity {

    /**
     * These fields are filled once from Intent extras in onCreate. Any of them may be null, which
     * TextUtils.isEmpty treats the same as empty.
     */
    String picUrl;
    String title;
    String content;
    String yesText;
    String noText;
    String yesSchema;
    String noSchema;

    ImageView ivDialog;

    TextView tvTitle;
    TextView tvContent;
    TextView tvYes;
    TextView tvNo;
    View vSplit;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Window features must be requested before any content is added, so this call comes ahead
        // of super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog_common);
        setSwipeBackEnabled(false);
        picUrl = getIntent().getStringExtra("pic");
        title = getIntent().getStringExtra("title");
        content = getIntent().getStringExtra("content");
        yesText = getIntent().getStringExtra("yesText");
        noText = getIntent().getStringExtra("noText");
        yesSchema = getIntent().getStringExtra("yesSchema");
        noSchema = getIntent().getStringExtra("noSchema");
        initViews();
    }

    private void initViews() {
        ivDialog = (ImageView) findViewById(R.id.iv_dialog);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvContent = (TextView) findViewById(R.id.tv_content);
        tvYes = (TextView) findViewById(R.id.tv_yes);
        tvNo = (TextView) findViewById(R.id.tv_no);
        vSplit = findViewById(R.id.v_split);
        findViewById(R.id.iv_close).setOnClickListener(new OnNoRepeatClickListener() {
            @Override
            public void onNoRepeatClick(View view) {
                CommonDialogActivity.this.finish();
            }
        });
        if(TextUtils.isEmpty(picUrl)) {
            ivDialog.setVisibility(View.GONE);
        } else {
            ivDialog.setVisibility(View.VISIBLE);
            ImageLoader.displayImageAlways(ivDialog, picUrl);
        }
        setHtmlText(tvTitle, title);
        setHtmlText(tvContent, content);
        setHtmlText(tvYes, yesText);
        setHtmlText(tvNo, noText);
        // The split line sits between the two buttons, so it stays only when both labels are
        // present.
        if(TextUtils.isEmpty(yesText) || TextUtils.isEmpty(noText)) {
            vSplit.setVisibility(View.GONE);
        }

        tvNo.setOnClickListener(new OnNoRepeatClickListener() {
            @Override
            public void onNoRepeatClick(View view) {
                if(!TextUtils.isEmpty(noSchema)) {
                    PushRouter.open(CommonDialogActivity.this, noSchema);
                }
                CommonDialogActivity.this.finish();
            }
        });

        tvYes.setOnClickListener(new OnNoRepeatClickListener() {
            @Override
            public void onNoRepeatClick(View view) {
                if(!TextUtils.isEmpty(yesSchema)) {
                    PushRouter.open(CommonDialogActivity.this, yesSchema);
                }
                CommonDialogActivity.this.finish();
            }
        });
    }

    /**
     * Hides the view for null or empty text. Otherwise it parses HTML tags into styled text. It
     * never sets a hidden view back to visible.
     */
    private void setHtmlText(TextView textView, String text) {
        if(TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(Html.fromHtml(text));
        }
    }
}
