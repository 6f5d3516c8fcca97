/*
 * Shows the signed-in user's account screen: balance, bond, recharge account, avatar, VIP and
 * level badges, and the validity period of any time-based plan. All figures come from the
 * AccountManager singleton's account info, which updateUserInfo copies into views resolved through
 * per-field delegates. A refresh is triggered both by the callback passed to requestAccountInfo
 * and by any AccountObtainEvent posted on the default EventBus. The activity registers with that
 * bus at the end of onCreate and unregisters in onDestroy. Click handlers open the financial
 * record screen, start a recharge, or open a web page carrying the user's uid and token.
 */
package com.prirenix.app000005.personalcenter;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import com.prirenix.app000005.R;
import com.prirenix.app000005.WebshellActivity;
import com.prirenix.app000005.account.AccountManager;
import com.prirenix.app000005.common.AppConstants;
import com.prirenix.app000005.common.OnNoRepeatClickListener;
import com.prirenix.app000005.common.utils.ActivityLauncher;
import com.prirenix.app000005.common.utils.ImageLoader;
import com.prirenix.app000005.common.utils.ViewFinder;

import de.greenrobot.event.EventBus;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import java.text.SimpleDateFormat;

public final class MineAccountActivity extends com.prirenix.app000005.common.uibase.BaseActivity {
    // Property references handed to the view-binding delegates when a view is resolved.
    private static final KProperty[] delegatedProperties = {
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MineAccountActivity.class),
                    "tvUserLevel", "getTvUserLevel()Landroid/widget/TextView;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MineAccountActivity.class),
                    "mineBanlanceText", "getMineBanlanceText()Landroid/widget/TextView;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MineAccountActivity.class),
                    "tvBond", "getTvBond()Landroid/widget/TextView;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MineAccountActivity.class),
                    "mineRechargeAccountText", "getMineRechargeAccountText()Landroid/widget/TextView;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MineAccountActivity.class),
                    "tvVip", "getTvVip()Landroid/widget/TextView;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MineAccountActivity.class),
                    "tvDateHint", "getTvDateHint()Landroid/widget/TextView;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MineAccountActivity.class),
                    "ivHead", "getIvHead()Lcom/prirenix/app000005/common/widget/roundedimageview/CircleImageView;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MineAccountActivity.class),
                    "tvEndTime", "getTvEndTime()Landroid/widget/TextView;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MineAccountActivity.class),
                    "tvKeepCharge", "getTvKeepCharge()Landroid/widget/TextView;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MineAccountActivity.class),
                    "llDate", "getLlDate()Landroid/widget/LinearLayout;"))};
    /**
     * Each delegate is created while the activity is constructed, before setContentView runs in
     * onCreate, so this class only calls the getters from onCreate onward.
     */
    @org.jetbrains.annotations.NotNull()
    private final kotlin.properties.ReadOnlyProperty tvUserLevel$delegate = ViewFinder.bindView(this, R.id.tv_user_level);
    @org.jetbrains.annotations.NotNull()
    private final kotlin.properties.ReadOnlyProperty mineBanlanceText$delegate = ViewFinder.bindView(this, R.id.tv_mine_account_banlance);
    @org.jetbrains.annotations.NotNull()
    private final kotlin.properties.ReadOnlyProperty tvBond$delegate = ViewFinder.bindView(this, R.id.tv_bond);
    @org.jetbrains.annotations.NotNull()
    private final kotlin.properties.ReadOnlyProperty mineRechargeAccountText$delegate = ViewFinder.bindView(this, R.id.tv_mine_account_recharge_account);
    @org.jetbrains.annotations.NotNull()
    private final kotlin.properties.ReadOnlyProperty tvVip$delegate = ViewFinder.bindView(this, R.id.iv_mine_vip);
    @org.jetbrains.annotations.NotNull()
    private final kotlin.properties.ReadOnlyProperty tvDateHint$delegate = ViewFinder.bindView(this, R.id.tv_date_hint);
    @org.jetbrains.annotations.NotNull()
    private final kotlin.properties.ReadOnlyProperty ivHead$delegate = ViewFinder.bindView(this, R.id.iv_admin);
    @org.jetbrains.annotations.NotNull()
    private final kotlin.properties.ReadOnlyProperty tvEndTime$delegate = ViewFinder.bindView(this, R.id.tv_time);
    @org.jetbrains.annotations.NotNull()
    private final kotlin.properties.ReadOnlyProperty tvKeepCharge$delegate = ViewFinder.bindView(this, R.id.tv_keep_charge);
    @org.jetbrains.annotations.NotNull()
    private final kotlin.properties.ReadOnlyProperty llDate$delegate = ViewFinder.bindView(this, R.id.ll_date);
    
    public MineAccountActivity() {
        super();
    }
    
    @java.lang.Override()
    protected void onCreate(@org.jetbrains.annotations.Nullable()
    android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, because every findViewById call and getter after this line
        // looks up views inside it.
        setContentView(R.layout.activity_mine_account);
        // Only the title view is null-checked; if the layout lacks it, the title is simply left
        // unset.
        TextView titleText = (TextView) findViewById(R.id.common_title_bar_title_text_view);
        if (titleText != null) {
            titleText.setText("\u6211\u7684\u8d26\u6237");
        }
        findViewById(R.id.common_title_bar_left_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                MineAccountActivity.this.finish();
            }
        });
        // This callback is one of two refresh paths; the other is onEventMainThread, so
        // updateUserInfo may run more than once for a single load.
        AccountManager.getInstance().requestAccountInfo(new AccountManager.AccountCallback() {
            @Override
            public final void onAccountUpdated() {
                MineAccountActivity.this.updateUserInfo();
            }
        });
        // Both record entry points open the same activity and differ only in the "pos" extra: 0
        // here, 1 for rl_quan below.
        findViewById(R.id.rl_dou).setOnClickListener(new OnNoRepeatClickListener() {
            @Override
            public void onNoRepeatClick(@org.jetbrains.annotations.Nullable() View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("pos", 0);
                ActivityLauncher.startActivity(MineAccountActivity.this, MineAccountFinancialRecordActivity.class, bundle);
            }
        });
        findViewById(R.id.rl_quan).setOnClickListener(new OnNoRepeatClickListener() {
            @Override
            public void onNoRepeatClick(@org.jetbrains.annotations.Nullable() View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("pos", 1);
                ActivityLauncher.startActivity(MineAccountActivity.this, MineAccountFinancialRecordActivity.class, bundle);
            }
        });
        // This recharge starts with no extras, while the renew button below passes the
        // ("price_id", "1") pair.
        findViewById(R.id.tv_mine_account_go_pay).setOnClickListener(new OnNoRepeatClickListener() {
            @Override
            public void onNoRepeatClick(@org.jetbrains.annotations.Nullable() View v) {
                AccountManager.getInstance().startRecharge(MineAccountActivity.this);
            }
        });
        // updateUserInfo shows this button only when the account info reports expired > 0, so in
        // practice this handler is reachable only in that state.
        getTvKeepCharge().setOnClickListener(new OnNoRepeatClickListener() {
            @Override
            public void onNoRepeatClick(@org.jetbrains.annotations.Nullable() View v) {
                AccountManager.getInstance()
                        .startRecharge(MineAccountActivity.this, new Pair<String, String>("price_id", "1"));
            }
        });
        // No bundle is passed here, so the record screen receives no "pos" extra, unlike the two
        // entries above.
        findViewById(R.id.ll_mine_account_financial_record).setOnClickListener(new OnNoRepeatClickListener() {
            @Override
            public void onNoRepeatClick(@org.jetbrains.annotations.Nullable() View v) {
                ActivityLauncher.startActivity(MineAccountActivity.this, MineAccountFinancialRecordActivity.class);
            }
        });
        findViewById(R.id.ll_mine_account_level_readme).setOnClickListener(new OnNoRepeatClickListener() {
            @Override
            public void onNoRepeatClick(@org.jetbrains.annotations.Nullable() View v) {
                Bundle bundle = new Bundle();
                String url = AppConstants.VIP_LEVEL_URL;
                String fullUrl;
                // Append the credentials as the first or as a further query parameter.
                if (!url.contains("?")) {
                    fullUrl = url + String.format("?uid=%s&token=%s",
                            AccountManager.getInstance().getUid(), AccountManager.getInstance().getToken());
                } else {
                    fullUrl = url + String.format("&uid=%s&token=%s",
                            AccountManager.getInstance().getUid(), AccountManager.getInstance().getToken());
                }
                bundle.putString("url", fullUrl);
                ActivityLauncher.startActivity(MineAccountActivity.this, WebshellActivity.class, bundle);
            }
        });
        // Registration pairs with the unregister in onDestroy; while registered,
        // AccountObtainEvent posts reach onEventMainThread.
        EventBus.getDefault().register(this);
    }
    
    /**
     * This method reads getAccountInfo afresh for each field and writes to views, so it must run
     * on the main thread; both callers reach it from the click-free refresh paths set up in
     * onCreate.
     */
    public final void updateUserInfo() {
        getMineRechargeAccountText().setText(AccountManager.getInstance().getAccountInfo().rechargeAccount);
        getMineBanlanceText().setText(String.valueOf(AccountManager.getInstance().getAccountInfo().balance));
        getTvBond().setText(String.valueOf(AccountManager.getInstance().getAccountInfo().bond));
        ImageLoader.displayImage(getIvHead(), AccountManager.getInstance().getAccountInfo().avatar,
                R.drawable.default_user_head_view);
        // For example, a vipLevel of 3 shows "VIP3" and gives the avatar a 3-pixel border in
        // c_ffc821. A zero or negative level hides the badge and removes the border, which resets
        // any earlier VIP styling on a later refresh.
        if (AccountManager.getInstance().getAccountInfo().vipLevel > 0) {
            getTvVip().setText("VIP" + AccountManager.getInstance().getAccountInfo().vipLevel);
            getTvVip().setVisibility(View.VISIBLE);
            getIvHead().setBorderColor(getResources().getColor(R.color.c_ffc821));
            getIvHead().setBorderWidth(3);
        } else {
            getTvVip().setVisibility(View.GONE);
            getIvHead().setBorderWidth(0);
        }
        // The hint text starts empty so it is cleared when no plan flag is set below.
        String dateHintText = "";
        Drawable drawable;
        int color;
        String endTimeText;
        // The expired flag picks the badge style and the wording. Expired accounts get the gray
        // style and the renew button, while others get the blue style and the button hidden.
        // expireTime is multiplied by 1000 because SimpleDateFormat expects milliseconds, so a
        // value of 86400 becomes 86,400,000 ms before being formatted as yyyy-MM-dd in the default
        // time zone.
        if (AccountManager.getInstance().getAccountInfo().expired > 0) {
            drawable = getResources().getDrawable(R.drawable.corner_gray);
            color = getResources().getColor(R.color.c_666666);
            getTvKeepCharge().setVisibility(View.VISIBLE);
            endTimeText = "\u5df2\u4e8e" + new SimpleDateFormat("yyyy-MM-dd")
                    .format(Long.valueOf(AccountManager.getInstance().getAccountInfo().expireTime * 1000)) + "\u8fc7\u671f";
        } else {
            drawable = getResources().getDrawable(R.drawable.corner_blue);
            color = getResources().getColor(R.color.c_004d92);
            getTvKeepCharge().setVisibility(View.GONE);
            endTimeText = "\u6709\u6548\u671f\u81f3:" + new SimpleDateFormat("yyyy-MM-dd")
                    .format(Long.valueOf(AccountManager.getInstance().getAccountInfo().expireTime * 1000));
        }
        // The plan flags are checked in the order yearly, monthly, unlimitedRead, so only the
        // first positive one labels the hint. If all three are zero or less, the whole date row is
        // hidden, although its text and style are still set below.
        if (AccountManager.getInstance().getAccountInfo().yearly > 0) {
            dateHintText = "\u5305\u5e74";
            getLlDate().setVisibility(View.VISIBLE);
        } else if (AccountManager.getInstance().getAccountInfo().monthly > 0) {
            dateHintText = "\u5305\u6708";
            getLlDate().setVisibility(View.VISIBLE);
        } else if (AccountManager.getInstance().getAccountInfo().unlimitedRead > 0) {
            dateHintText = "\u7545\u8bfb";
            getLlDate().setVisibility(View.VISIBLE);
        } else {
            getLlDate().setVisibility(View.GONE);
        }
        // These writes happen whichever branches ran above, so the drawable and color chosen by
        // the expired check always apply to the hint.
        getTvDateHint().setText(dateHintText);
        getTvDateHint().setBackgroundDrawable(drawable);
        getTvDateHint().setTextColor(color);
        getTvEndTime().setText(endTimeText);
        // A level of 5 shows "Lv.5"; zero or a negative level clears the text so a stale level
        // does not remain after a refresh.
        if (AccountManager.getInstance().getAccountInfo().lvLevel > 0) {
            TextView view = getTvUserLevel();
            view.setText(String.format("Lv.%d", AccountManager.getInstance().getAccountInfo().lvLevel));
        } else {
            getTvUserLevel().setText("");
        }
    }
    
    @java.lang.Override()
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops further AccountObtainEvent deliveries from calling updateUserInfo
        // once the activity is gone.
        EventBus.getDefault().unregister(this);
    }
    
    /**
     * EventBus finds this method by its onEventMainThread name and calls it on the main thread for
     * each AccountObtainEvent, which is what lets it update views directly.
     */
    public final void onEventMainThread(@org.jetbrains.annotations.NotNull()
    com.prirenix.app000005.account.bean.AccountObtainEvent event) {
        updateUserInfo();
    }
    
    /**
     * Each getter below asks its delegate for the bound view and casts it to the declared widget
     * type, using its matching delegatedProperties slot.
     */
    @org.jetbrains.annotations.NotNull()
    public final android.widget.TextView getTvUserLevel() {
        return (TextView) tvUserLevel$delegate.getValue(this, delegatedProperties[0]);
    }
    
    @org.jetbrains.annotations.NotNull()
    public final android.widget.TextView getMineBanlanceText() {
        return (TextView) mineBanlanceText$delegate.getValue(this, delegatedProperties[1]);
    }
    
    @org.jetbrains.annotations.NotNull()
    public final android.widget.TextView getTvBond() {
        return (TextView) tvBond$delegate.getValue(this, delegatedProperties[2]);
    }
    
    @org.jetbrains.annotations.NotNull()
    public final android.widget.TextView getMineRechargeAccountText() {
        return (TextView) mineRechargeAccountText$delegate.getValue(this, delegatedProperties[3]);
    }
    
    @org.jetbrains.annotations.NotNull()
    public final android.widget.TextView getTvVip() {
        // The view is bound from R.id.iv_mine_vip but is cast and used as a TextView, so the
        // layout element behind that id must be a TextView or a subclass of it.
        return (TextView) tvVip$delegate.getValue(this, delegatedProperties[4]);
    }
    
    @org.jetbrains.annotations.NotNull()
    public final android.widget.TextView getTvDateHint() {
        return (TextView) tvDateHint$delegate.getValue(this, delegatedProperties[5]);
    }
    
    @org.jetbrains.annotations.NotNull()
    public final com.prirenix.app000005.common.widget.roundedimageview.CircleImageView getIvHead() {
        // The cast to CircleImageView is what gives updateUserInfo access to setBorderColor and
        // setBorderWidth on the avatar.
        return (com.prirenix.app000005.common.widget.roundedimageview.CircleImageView) ivHead$delegate.getValue(this, delegatedProperties[6]);
    }
    
    @org.jetbrains.annotations.NotNull()
    public final android.widget.TextView getTvEndTime() {
        return (TextView) tvEndTime$delegate.getValue(this, delegatedProperties[7]);
    }
    
    @org.jetbrains.annotations.NotNull()
    public final android.widget.TextView getTvKeepCharge() {
        return (TextView) tvKeepCharge$delegate.getValue(this, delegatedProperties[8]);
    }
    
    @org.jetbrains.annotations.NotNull()
    public final android.widget.LinearLayout getLlDate() {
        // The date row is handled as a whole LinearLayout so updateUserInfo can show or hide the
        // hint and end time together.
        return (android.widget.LinearLayout) llDate$delegate.getValue(this, delegatedProperties[9]);
    }
}
