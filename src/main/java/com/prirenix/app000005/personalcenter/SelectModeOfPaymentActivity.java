/*
 * Presents a payment-method chooser for one order id and closes itself when any payment result
 * arrives. Companion.makeIntent packs the id and a display text under the keys that onCreate reads
 * back. onCreate shows the text and wires the Alipay and WeChat buttons to PayManager with that
 * id, each after checking that the matching app is installed. It then registers with the default
 * EventBus; onDestroy unregisters, and onEventMainThread finishes the screen on any PayEvent.
 */
package com.prirenix.app000005.personalcenter;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import com.prirenix.app000005.R;
import com.prirenix.app000005.common.OnNoRepeatClickListener;
import com.prirenix.app000005.common.pay.PayManager;
import com.prirenix.app000005.common.share.ShareHelper;
import com.prirenix.app000005.common.utils.ToastUtils;
import com.prirenix.app000005.common.utils.ViewFinder;

public final class SelectModeOfPaymentActivity extends com.prirenix.app000005.common.uibase.BaseActivity {
    public static final com.prirenix.app000005.personalcenter.SelectModeOfPaymentActivity.Companion Companion =
            new com.prirenix.app000005.personalcenter.SelectModeOfPaymentActivity.Companion();
    private static final kotlin.reflect.KProperty[] $$delegatedProperties = new kotlin.reflect.KProperty[]{
            Reflection.property1(new PropertyReference1Impl(
                    Reflection.getOrCreateKotlinClass(SelectModeOfPaymentActivity.class), "paymentExplainText",
                    "getPaymentExplainText()Landroid/widget/TextView;"))};
    /**
     * Read only through getPaymentExplainText, after setContentView has run.
     */
    private final kotlin.properties.ReadOnlyProperty paymentExplainText$delegate =
            ViewFinder.bindView(this, R.id.tv_payment_pay_explain);
    
    @java.lang.Override()
    protected void onCreate(@org.jetbrains.annotations.Nullable()
    android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_payment);
        // -1 is MATCH_PARENT for both width and height, so the window fills the screen.
        getWindow().setLayout(-1, -1);
        // Tapping the view with id "view" closes the chooser, as does iv_close below.
        findViewById(R.id.view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View it) {
                SelectModeOfPaymentActivity.this.finish();
            }
        });
        // The extra is parsed as HTML, so markup inside payment_info is rendered rather than shown
        // literally.
        getPaymentExplainText().setText(Html.fromHtml("充值金额："
                + getIntent().getStringExtra("payment_info")));
        // Defaults to 0 when the extra is absent; both pay buttons capture this same id.
        final long id = getIntent().getLongExtra("payment_id", 0L);
        findViewById(R.id.iv_payment_alipay).setOnClickListener(new OnNoRepeatClickListener() {
            @Override
            public void onNoRepeatClick(@org.jetbrains.annotations.Nullable() View v) {
                // PayManager is called only when the Alipay check passes; otherwise a toast asks
                // the user to install it and the chooser stays open.
                if (ShareHelper.isAlipayInstalled(SelectModeOfPaymentActivity.this)) {
                    PayManager.getInstance().payByAlipay(SelectModeOfPaymentActivity.this, id);
                } else {
                    ToastUtils.showToast("请安装支付宝客户端再使用支付宝支付。");
                }
            }
        });
        findViewById(R.id.iv_payment_wechat).setOnClickListener(new OnNoRepeatClickListener() {
            @Override
            public void onNoRepeatClick(@org.jetbrains.annotations.Nullable() View v) {
                if (ShareHelper.isWechatInstalled(SelectModeOfPaymentActivity.this)) {
                    PayManager.getInstance().payByWechat(SelectModeOfPaymentActivity.this, id);
                } else {
                    ToastUtils.showToast("请安装微信后再使用微信支付。");
                }
            }
        });
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View it) {
                SelectModeOfPaymentActivity.this.finish();
            }
        });
        // Registered after all views are set up and paired with the unregister in onDestroy, so a
        // destroyed chooser receives no further events.
        EventBus.getDefault().register(this);
    }
    
    @java.lang.Override()
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    
    // Any payment result closes this chooser
    public final void onEventMainThread(@org.jetbrains.annotations.NotNull()
    com.prirenix.app000005.common.event.PayEvent event) {
        finish();
    }
    
    @org.jetbrains.annotations.NotNull()
    public final android.widget.TextView getPaymentExplainText() {
        return (TextView) paymentExplainText$delegate.getValue(this, $$delegatedProperties[0]);
    }
    
    public SelectModeOfPaymentActivity() {
        super();
    }
    
    /**
     * The single instance lives in the static Companion field; the private constructor prevents
     * any others.
     */
    public static final class Companion {
        
        @org.jetbrains.annotations.NotNull()
        public final android.content.Intent makeIntent(@org.jetbrains.annotations.NotNull()
        android.content.Context context, long id, @org.jetbrains.annotations.NotNull()
        java.lang.String explain) {
            // These keys must match the ones read in onCreate: payment_info for the text and
            // payment_id for the id.
            Intent intent = new Intent(context, SelectModeOfPaymentActivity.class);
            intent.putExtra("payment_info", explain);
            intent.putExtra("payment_id", id);
            return intent;
        }
        
        private Companion() {
            super();
        }
    }
}
