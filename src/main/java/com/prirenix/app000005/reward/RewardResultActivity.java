/*
 * Shows the result of a successful reward and lets the user send a message to the author, tied to
 * that payment. onCreate reads the record and novel details that the reward screen put in the
 * intent, then setupViews wires the screen. Tapping the background hides the keyboard, back closes
 * the screen, share uses the record's share data, and a counter tracks the typed length out of
 * 500. Submitting posts the comment with the record's consumption id, shows a loading dialog for
 * the request's duration and closes the screen on success.
 */
package com.prirenix.app000005.reward;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.prirenix.app000005.R;
import com.prirenix.app000005.common.OnNoRepeatClickListener;
import com.prirenix.app000005.common.callback.JsonParseLogger;
import com.prirenix.app000005.common.request.ApiRequest;
import com.prirenix.app000005.common.share.ShareHelper;
import com.prirenix.app000005.common.uibase.BaseActivity;
import com.prirenix.app000005.common.utils.ToastUtils;
import com.prirenix.app000005.reward.model.ApiResponse;
import com.prirenix.app000005.reward.model.ConsumptionRecord;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class RewardResultActivity extends BaseActivity {

    EditText commentInput;
    TextView commentCount;
    TextView submitButton;
    ConsumptionRecord rewardResult;
    String novelName = "";
    String novelId = "";
    String novelAuthor = "";
    int rewardedMoney;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward_result);
        Bundle extras = getIntent().getExtras();
        // Read with the same keys ChooseRewardMoneyActivity writes; the record may be null, which
        // the share and submit handlers check before use.
        rewardResult = (ConsumptionRecord) extras.getSerializable("rewardAddResultObject");
        novelName = extras.getString("novelName");
        novelId = extras.getString("novelId");
        novelAuthor = extras.getString("novelAuthor");
        rewardedMoney = extras.getInt("rewardedMoney");
        setupViews();
    }

    private void setupViews() {

        // Tapping anywhere on the root layout hides the soft keyboard for that window.
        findViewById(R.id.ll_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        });

        findViewById(R.id.iv_titlebar_back).setOnClickListener(new OnNoRepeatClickListener() {
            @Override
            public void onNoRepeatClick(View v) {
                finish();
            }
        });

        findViewById(R.id.iv_titlebar_share).setOnClickListener(new OnNoRepeatClickListener() {
            @Override
            public void onNoRepeatClick(View v) {
                // Nothing is shared when no record was passed in.
                if (rewardResult != null) {
                    ShareHelper.getInstance().share(RewardResultActivity.this, rewardResult.share.title, rewardResult.share.description, rewardResult.share.url, rewardResult.share.pic);
                }
            }
        });

        ((TextView) findViewById(R.id.tv_rewarded_text)).setText(String.format(Locale.CHINA, "已成功打赏%d书豆", rewardedMoney));
        ((TextView) findViewById(R.id.tv_comment_title)).setText(String.format(Locale.CHINA, "寄语《%s》作者%s:", novelName, novelAuthor));

        commentInput = (EditText) findViewById(R.id.et_comment_content);
        commentCount = (TextView) findViewById(R.id.tv_comment_num);
        submitButton = (TextView) findViewById(R.id.tv_submit);

        // The hint also becomes the message that is sent when the field is left empty.
        commentInput.setHint(String.format(Locale.CHINA, "支持《%s》！期待精彩后续！！", novelName));

        commentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit; for example, 12 typed characters show as 12/500.
                commentCount.setText(s.length() + "/500");
            }
        });

        submitButton.setOnClickListener(new OnNoRepeatClickListener() {
            @Override
            public void onNoRepeatClick(View view) {
                // Without a record there is no consumption id, so the click does nothing.
                if (rewardResult == null) {
                    return;
                }
                Map<String, String> params = new HashMap<>();
                params.put("novel_id", novelId);
                params.put("consumption_id", rewardResult.consumptionId);
                // An empty field sends the hint text instead, so every submission carries some
                // content.
                params.put("content", TextUtils.isEmpty(commentInput.getText().toString()) ? commentInput.getHint().toString() : commentInput.getText().toString());
                new ApiRequest("/Comment/add")
                        .post(params, new JsonParseLogger<ApiResponse>() {
                            @Override
                            public void onSuccess(@NonNull ApiResponse result) {
                                // The server message is toasted only when present; the screen
                                // closes either way once the request succeeds.
                                if(!TextUtils.isEmpty(result.message)){
                                    ToastUtils.showToast(result.message);
                                }
                                finish();
                            }

                            @Override
                            public void onStart() {
                                super.onStart();
                                // The loading dialog opened here is closed in onFinish.
                                showLoadingDialog();
                            }

                            @Override
                            public void onFinish() {
                                super.onFinish();
                                dismissLoadingDialog();
                            }
                        });
            }
        });
    }

}
