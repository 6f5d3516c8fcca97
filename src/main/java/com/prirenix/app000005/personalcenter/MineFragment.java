/*
 * Builds the personal-center fragment: it inflates fragment_mine, wires click handlers that route
 * to account, wallet, message, feedback, settings and content screens, and fills the header from
 * the user info held by AccountManager. View references are read-only property delegates created
 * in the constructor and resolved through getters that pass the matching entry of the static
 * delegatedProperties array. onViewCreated runs initView and then registers with EventBus;
 * onResume and onHiddenChanged(false) call updateUI and then ask AccountManager to refresh user
 * info, and the login, logout and account events this fragment receives call back into updateUI or
 * updateUserUI. updateUI switches between the logged-in and logged-out panels, redraws red dots
 * and rebuilds the "my creations" row from a network request. A Timer started in onCreate and
 * cancelled in onDestroy ticks every three seconds into a Handler that calls setTime.
 */
package com.prirenix.app000005.personalcenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

import com.prirenix.app000005.R;
import com.prirenix.app000005.WebshellActivity;
import com.prirenix.app000005.account.AccountManager;
import com.prirenix.app000005.account.bean.AccountObtainEvent;
import com.prirenix.app000005.account.bean.LoginEvent;
import com.prirenix.app000005.account.bean.LogoutEvent;
import com.prirenix.app000005.account.bean.UserInfo;
import com.prirenix.app000005.common.AppConfig;
import com.prirenix.app000005.common.AppConstants;
import com.prirenix.app000005.common.OnNoRepeatClickListener;
import com.prirenix.app000005.common.ReddotManager;
import com.prirenix.app000005.common.request.ApiRequest;
import com.prirenix.app000005.common.events.IdRecorder;
import com.prirenix.app000005.common.callback.JsonCallback;
import com.prirenix.app000005.common.guide.GuideHelper;
import com.prirenix.app000005.common.push.PushRouter;
import com.prirenix.app000005.common.uibase.BaseFragment;
import com.prirenix.app000005.common.utils.ActivityLauncher;
import com.prirenix.app000005.common.utils.DensityUtils;
import com.prirenix.app000005.common.utils.ImageLoader;
import com.prirenix.app000005.common.utils.ViewFinder;
import com.prirenix.app000005.common.utils.NightModeChangeEvent;
import com.prirenix.app000005.common.utils.NightModeManager;
import com.prirenix.app000005.common.utils.SignedDrawableHolder;
import com.prirenix.app000005.common.widget.roundedimageview.CircleImageView;
import com.prirenix.app000005.personalcenter.bean.NovelListBean;
import com.umeng.analytics.MobclickAgent;
import com.prirenix.app000005.recommend.MyHandleActivity;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import me.xiaopan.sketch.SketchImageView;
import me.xiaopan.sketch.shaper.RoundRectImageShaper;

import platform.http.callback.ResponseCallback;
import platform.http.result.ErrorResult;

/**
 * Apart from the tick counter and the timer fields, all screen state sits in the views reached
 * through the delegates below and in the AccountManager singleton.
 */
public final class MineFragment extends BaseFragment {
   /**
    * Forty property descriptors built in the static block. Each getter passes the entry at a fixed
    * index, so the array order and the getter indices must be changed together, or getValue
    * receives metadata for a different property.
    */
   private static final KProperty[] delegatedProperties;
   /**
    * Each delegate from here to ll_my_create$delegate wraps one R.id lookup set up in the
    * constructor. The field name and the id do not always match: for example, rl_system_bind looks
    * up rl_mine_header_bindphone, and tv_system_message_red looks up
    * tv_mine_header_feedback_system.
    */
   private final ReadOnlyProperty ivAvatar;
   private final ReadOnlyProperty tvName;
   private final ReadOnlyProperty tvVip;
   private final ReadOnlyProperty signatureTextView;
   private final ReadOnlyProperty followeeNumTextView;
   private final ReadOnlyProperty followerNumTextView;
   private final ReadOnlyProperty rl_system_bind;
   private final ReadOnlyProperty tv_mine_header_bindphone_info;
   private final ReadOnlyProperty tv_system_message_red;
   private final ReadOnlyProperty tv_feed_back_red;
   private final ReadOnlyProperty mineBanlanceText;
   private final ReadOnlyProperty tvBond;
   private final ReadOnlyProperty rlAuthor;
   private final ReadOnlyProperty switchButton;
   private final ReadOnlyProperty ivExpired;
   private final ReadOnlyProperty rlShare;
   private final ReadOnlyProperty rlWallet;
   private final ReadOnlyProperty tvWalletRed;
   private final ReadOnlyProperty tvHeadNumInvitation;
   private final ReadOnlyProperty tvHeadNumRevert;
   private final ReadOnlyProperty tvHeadNumZan;
   private final ReadOnlyProperty rl_mine_header$delegate;
   private final ReadOnlyProperty rl_income$delegate;
   private final ReadOnlyProperty rl_mine_header_system$delegate;
   private final ReadOnlyProperty btn_mine_login$delegate;
   private final ReadOnlyProperty tv_mine_header_go_pay$delegate;
   private final ReadOnlyProperty rl_mine_header_account$delegate;
   private final ReadOnlyProperty tuanDouTextView;
   private final ReadOnlyProperty rl_mine_header_feedback$delegate;
   private final ReadOnlyProperty rl_mine_header_help$delegate;
   private final ReadOnlyProperty rl_mine_header_setting$delegate;
   private final ReadOnlyProperty tv_shudou_hint$delegate;
   private final ReadOnlyProperty rl_dou$delegate;
   private final ReadOnlyProperty rl_quan$delegate;
   private final ReadOnlyProperty ll_head_1$delegate;
   private final ReadOnlyProperty ll_head_2$delegate;
   private final ReadOnlyProperty ll_head_3$delegate;
   private final ReadOnlyProperty rl_mine_header_my_create$delegate;
   private final ReadOnlyProperty tv_mine_header_my_create$delegate;
   private final ReadOnlyProperty ll_my_create$delegate;
   /**
    * Incremented once per timer tick on the Timer's own thread. At that point the tick is handed
    * to the handler, which calls setTime.
    */
   private int time;
   /**
    * Created in onCreate and cancelled in onDestroy, so it is null before onCreate runs.
    */
   private Timer timer;
   /**
    * Scheduled on timer in onCreate and cancelled together with it in onDestroy.
    */
   private TimerTask timerTask;
   /**
    * Created in the constructor with the no-argument Handler constructor, which binds to the
    * looper of the constructing thread. It moves each tick off the Timer thread before setTime
    * runs.
    */
   private final Handler handler;

   /**
    * Every getter in this group works the same way: it hands its delegate the KProperty at a fixed
    * index (here 38, the tv_mine_header_my_create entry) and casts the result, so the view behind
    * the id must really be of the cast type.
    */
   private final TextView getTv_mine_header_my_create() {
      return (TextView)this.tv_mine_header_my_create$delegate.getValue(this, delegatedProperties[38]);
   }

   /**
    * Index 37. This is the whole header row that refreshMyCreate makes clickable, separate from
    * the TextView at index 38 that shows the count.
    */
   private final View getRl_mine_header_my_create() {
      return (View)this.rl_mine_header_my_create$delegate.getValue(this, delegatedProperties[37]);
   }

   /**
    * Index 20, the last of the three header counters that updateUserUI fills with zanNum.
    */
   private final TextView getTvHeadNumZan() {
      return (TextView)this.tvHeadNumZan.getValue(this, delegatedProperties[20]);
   }

   /**
    * Index 21. Clicking this header row opens PersonalActivity from initView.
    */
   private final View getRl_mine_header() {
      return (View)this.rl_mine_header$delegate.getValue(this, delegatedProperties[21]);
   }

   /**
    * Index 22. The row is shown only when signStatus is 1, and both initView and updateUserUI
    * recompute that visibility.
    */
   private final View getRl_income() {
      return (View)this.rl_income$delegate.getValue(this, delegatedProperties[22]);
   }

   private final View getRl_mine_header_system() {
      return (View)this.rl_mine_header_system$delegate.getValue(this, delegatedProperties[23]);
   }

   private final View getBtn_mine_login() {
      return (View)this.btn_mine_login$delegate.getValue(this, delegatedProperties[24]);
   }

   private final View getTv_mine_header_go_pay() {
      return (View)this.tv_mine_header_go_pay$delegate.getValue(this, delegatedProperties[25]);
   }

   private final View getRl_mine_header_account() {
      return (View)this.rl_mine_header_account$delegate.getValue(this, delegatedProperties[26]);
   }

   private final TextView getTuanDouTextView() {
      return (TextView)this.tuanDouTextView.getValue(this, delegatedProperties[27]);
   }

   private final View getRl_mine_header_feedback() {
      return (View)this.rl_mine_header_feedback$delegate.getValue(this, delegatedProperties[28]);
   }

   private final View getRl_mine_header_help() {
      return (View)this.rl_mine_header_help$delegate.getValue(this, delegatedProperties[29]);
   }

   private final View getRl_mine_header_setting() {
      return (View)this.rl_mine_header_setting$delegate.getValue(this, delegatedProperties[30]);
   }

   private final View getTv_shudou_hint() {
      return (View)this.tv_shudou_hint$delegate.getValue(this, delegatedProperties[31]);
   }

   private final View getRl_dou() {
      return (View)this.rl_dou$delegate.getValue(this, delegatedProperties[32]);
   }

   private final View getRl_quan() {
      return (View)this.rl_quan$delegate.getValue(this, delegatedProperties[33]);
   }

   private final View getLl_head_1() {
      return (View)this.ll_head_1$delegate.getValue(this, delegatedProperties[34]);
   }

   private final View getLl_head_2() {
      return (View)this.ll_head_2$delegate.getValue(this, delegatedProperties[35]);
   }

   private final View getLl_head_3() {
      return (View)this.ll_head_3$delegate.getValue(this, delegatedProperties[36]);
   }

   /**
    * Index 39, the container that refreshMyCreate clears and refills with tiles.
    */
   private final LinearLayout getLl_my_create() {
      return (LinearLayout)this.ll_my_create$delegate.getValue(this, delegatedProperties[39]);
   }

   /**
    * Index 0. The CircleImageView cast is what lets updateUserUI set a border colour and width for
    * VIP users.
    */
   private final CircleImageView getIvAvatar() {
      return (CircleImageView)this.ivAvatar.getValue(this, delegatedProperties[0]);
   }

   private final TextView getTvName() {
      return (TextView)this.tvName.getValue(this, delegatedProperties[1]);
   }

   private final TextView getTvVip() {
      return (TextView)this.tvVip.getValue(this, delegatedProperties[2]);
   }

   private final TextView getSignatureTextView() {
      return (TextView)this.signatureTextView.getValue(this, delegatedProperties[3]);
   }

   private final TextView getFolloweeNumTextView() {
      return (TextView)this.followeeNumTextView.getValue(this, delegatedProperties[4]);
   }

   private final TextView getFollowerNumTextView() {
      return (TextView)this.followerNumTextView.getValue(this, delegatedProperties[5]);
   }

   private final RelativeLayout getRl_system_bind() {
      return (RelativeLayout)this.rl_system_bind.getValue(this, delegatedProperties[6]);
   }

   private final TextView getTv_mine_header_bindphone_info() {
      return (TextView)this.tv_mine_header_bindphone_info.getValue(this, delegatedProperties[7]);
   }

   private final TextView getTv_system_message_red() {
      return (TextView)this.tv_system_message_red.getValue(this, delegatedProperties[8]);
   }

   private final TextView getTv_feed_back_red() {
      return (TextView)this.tv_feed_back_red.getValue(this, delegatedProperties[9]);
   }

   private final TextView getMineBanlanceText() {
      return (TextView)this.mineBanlanceText.getValue(this, delegatedProperties[10]);
   }

   private final TextView getTvBond() {
      return (TextView)this.tvBond.getValue(this, delegatedProperties[11]);
   }

   private final RelativeLayout getRlAuthor() {
      return (RelativeLayout)this.rlAuthor.getValue(this, delegatedProperties[12]);
   }

   /**
    * Index 13. In the static array this entry is registered under the name switch, not under the
    * field name switchButton.
    */
   private final Switch getSwitch() {
      return (Switch)this.switchButton.getValue(this, delegatedProperties[13]);
   }

   private final ImageView getIvExpired() {
      return (ImageView)this.ivExpired.getValue(this, delegatedProperties[14]);
   }

   private final RelativeLayout getRlShare() {
      return (RelativeLayout)this.rlShare.getValue(this, delegatedProperties[15]);
   }

   private final RelativeLayout getRlWallet() {
      return (RelativeLayout)this.rlWallet.getValue(this, delegatedProperties[16]);
   }

   private final TextView getTvWalletRed() {
      return (TextView)this.tvWalletRed.getValue(this, delegatedProperties[17]);
   }

   private final TextView getTvHeadNumInvitation() {
      return (TextView)this.tvHeadNumInvitation.getValue(this, delegatedProperties[18]);
   }

   private final TextView getTvHeadNumRevert() {
      return (TextView)this.tvHeadNumRevert.getValue(this, delegatedProperties[19]);
   }

   /**
    * Only the delegates and the handler are created here. The getters are first used from
    * onViewCreated onward, after onCreateView has inflated the layout they look ids up in.
    */
   public MineFragment() {
      this.ivAvatar = ViewFinder.find(this, R.id.iv_admin);
      this.tvName = ViewFinder.find(this, R.id.tv_mine_name);
      this.tvVip = ViewFinder.find(this, R.id.tv_mine_vip);
      this.signatureTextView = ViewFinder.find(this, R.id.signature_text_view);
      this.followeeNumTextView = ViewFinder.find(this, R.id.folowee_num_text_view);
      this.followerNumTextView = ViewFinder.find(this, R.id.follower_num_text_view);
      this.rl_system_bind = ViewFinder.find(this, R.id.rl_mine_header_bindphone);
      this.tv_mine_header_bindphone_info = ViewFinder.find(this, R.id.tv_mine_header_bindphone_info);
      this.tv_system_message_red = ViewFinder.find(this, R.id.tv_mine_header_feedback_system);
      this.tv_feed_back_red = ViewFinder.find(this, R.id.tv_mine_header_feedback_count);
      this.mineBanlanceText = ViewFinder.find(this, R.id.tv_mine_account_banlance);
      this.tvBond = ViewFinder.find(this, R.id.tv_bond);
      this.rlAuthor = ViewFinder.find(this, R.id.rl_mine_header_author);
      this.switchButton = ViewFinder.find(this, R.id.switch_night_mode);
      this.ivExpired = ViewFinder.find(this, R.id.iv_expired);
      this.rlShare = ViewFinder.find(this, R.id.rl_mine_header_share);
      this.rlWallet = ViewFinder.find(this, R.id.rl_mine_header_wallet);
      this.tvWalletRed = ViewFinder.find(this, R.id.tv_mine_header_wallet_red);
      this.tvHeadNumInvitation = ViewFinder.find(this, R.id.tv_num_1);
      this.tvHeadNumRevert = ViewFinder.find(this, R.id.tv_num_2);
      this.tvHeadNumZan = ViewFinder.find(this, R.id.tv_num_3);
      this.rl_mine_header$delegate = ViewFinder.find(this, R.id.rl_mine_header);
      this.rl_income$delegate = ViewFinder.find(this, R.id.rl_income);
      this.rl_mine_header_system$delegate = ViewFinder.find(this, R.id.rl_mine_header_system);
      this.btn_mine_login$delegate = ViewFinder.find(this, R.id.btn_mine_login);
      this.tv_mine_header_go_pay$delegate = ViewFinder.find(this, R.id.tv_mine_header_go_pay);
      this.rl_mine_header_account$delegate = ViewFinder.find(this, R.id.rl_mine_header_account);
      this.tuanDouTextView = ViewFinder.find(this, R.id.tuan_dou_text_view);
      this.rl_mine_header_feedback$delegate = ViewFinder.find(this, R.id.rl_mine_header_feedback);
      this.rl_mine_header_help$delegate = ViewFinder.find(this, R.id.rl_mine_header_help);
      this.rl_mine_header_setting$delegate = ViewFinder.find(this, R.id.rl_mine_header_setting);
      this.tv_shudou_hint$delegate = ViewFinder.find(this, R.id.tv_shudou_hint);
      this.rl_dou$delegate = ViewFinder.find(this, R.id.rl_dou);
      this.rl_quan$delegate = ViewFinder.find(this, R.id.rl_quan);
      this.ll_head_1$delegate = ViewFinder.find(this, R.id.ll_head_1);
      this.ll_head_2$delegate = ViewFinder.find(this, R.id.ll_head_2);
      this.ll_head_3$delegate = ViewFinder.find(this, R.id.ll_head_3);
      this.rl_mine_header_my_create$delegate = ViewFinder.find(this, R.id.rl_mine_header_my_create);
      this.tv_mine_header_my_create$delegate = ViewFinder.find(this, R.id.tv_mine_header_my_create);
      this.ll_my_create$delegate = ViewFinder.find(this, R.id.ll_my_create);
      // Anonymous Handler subclass: it ignores the message content and treats every message as one
      // tick.
      this.handler = new Handler() {
         @Override
         public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Runs on the handler's looper thread, so any view work placed in setTime happens off
            // the Timer thread.
            MineFragment.this.setTime();
         }
      };
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Each run bumps the counter and posts an empty message; the posted message is the only link
      // between the background tick and setTime.
      this.timerTask = (TimerTask)(new TimerTask() {
         @Override
         public void run() {
            // Read-modify-write from the Timer thread. Nothing else in this class writes time.
            MineFragment.this.time = MineFragment.this.time + 1;
            // A new empty Message, whose what is 0. handleMessage does not inspect it.
            MineFragment.this.handler.sendMessage(new Message());
         }
      });
      this.timer = new Timer();
      Timer timer = this.timer;
      // schedule with a period uses fixed-delay timing: the first run is immediate and later runs
      // come about 3000 ms after the previous one. For example, time reaches 4 after the runs at
      // roughly 0, 3, 6 and 9 seconds.
      timer.schedule(this.timerTask, 0L, 3000L);
      // Shows the layout guide for the hosting activity with an empty id array. It runs once per
      // fragment creation, not on every resume.
      GuideHelper.showLayoutGuide(this.getActivity(), new int[0]);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // Inflated with a null parent, so the container is ignored and any layout params on the root
      // of fragment_mine are not resolved against it.
      View view = inflater.inflate(R.layout.fragment_mine, (ViewGroup)null);
      return view;
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      // initView runs before EventBus registration, so the listeners and initial texts are in
      // place before any onEventMainThread handler can touch these views.
      this.initView();
      // Paired with the unregister in onDestroyView, so registration follows the view's lifetime
      // and a recreated view registers again.
      EventBus.getDefault().register(this);
   }

   /**
    * One-time wiring of click listeners plus initial values for the night switch, income row and
    * balance text. Dynamic user fields are left to updateUserUI.
    */
   public final void initView() {
      // Snapshot taken once, used only for the income row and the balance text in this method. The
      // click handlers below read AccountManager again at click time instead.
      final UserInfo userData = AccountManager.getInstance().getUserInfo();
      // The checked state is set before the listener is attached, so setting the initial value
      // does not call setNightMode.
      this.getSwitch().setChecked(NightModeManager.isNightMode());
      // Toggling writes the mode straight to NightModeManager. The NightModeChangeEvent handler at
      // the end of the class moves the switch the other way.
      this.getSwitch().setOnCheckedChangeListener((buttonView, isChecked) -> NightModeManager.setNightMode(isChecked));
      // Logged-in users open the financial record screen without a pos extra; everyone else is
      // sent to login.
      this.getRlShare().setOnClickListener(new OnClickListener() {
         @Override
         public final void onClick(View it) {
            if(AccountManager.getInstance().isLogin()) {
               ActivityLauncher.start(MineFragment.this.getActivity(), MineAccountFinancialRecordActivity.class);
            } else {
               AccountManager.getInstance().login(MineFragment.this.getContext());
            }

         }
      });
      // OnNoRepeatClickListener is the base used for most rows here; this row and the share and
      // author rows differ in which listener type they use.
      this.getRlWallet().setOnClickListener(new OnNoRepeatClickListener() {
         @Override
         public void onNoRepeatClick(View v) {
            if(AccountManager.getInstance().isLogin()) {
               // The red dot is hidden locally and dismissed in ReddotManager together, so a later
               // updateRedPoint does not bring it back.
               MineFragment.this.getTvWalletRed().setVisibility(View.GONE);
               ReddotManager.INSTANCE.dismissReddotByTime(ReddotManager.InsideReddotType.getMINE_WALLET_STORM());
               Intent intent = new Intent(MineFragment.this.getContext(), ShareIncomeActivity.class);
               MineFragment.this.startActivity(intent);
            } else {
               AccountManager.getInstance().login(MineFragment.this.getContext());
            }

            // Sits outside the if, so the analytics event is logged whether the user was logged in
            // or sent to login.
            MobclickAgent.onEvent(MineFragment.this.getContext(), "MINE_WALLET");
         }
      });
      // Opens the writer page in WebshellActivity, but only when a context is still attached.
      this.getRlAuthor().setOnClickListener(new OnClickListener() {
         @Override
         public final void onClick(View it) {
            if(MineFragment.this.getContext() != null) {
               Intent intent = WebshellActivity.createIntent(MineFragment.this.getContext(), "http://web.novel-site.example/attention/writer");
               // FLAG_ACTIVITY_NEW_TASK is set because the intent is started from the Context
               // rather than through the fragment's startActivity.
               intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
               Context context = MineFragment.this.getContext();
               context.startActivity(intent);
            }

         }
      });
      // Opens the bind-phone screen without checking login. Visibility of this row is controlled
      // in updateUserUI and updateUI.
      this.getRl_system_bind().setOnClickListener(new OnNoRepeatClickListener() {
         @Override
         public void onNoRepeatClick(View v) {
            Intent intent = new Intent(MineFragment.this.getContext(), BindPhoneActivity.class);
            MineFragment.this.startActivity(intent);
         }
      });
      this.getRl_mine_header().setOnClickListener(new OnNoRepeatClickListener() {
         @Override
         public void onNoRepeatClick(View v) {
            Intent intent = new Intent(MineFragment.this.getContext(), PersonalActivity.class);
            // An empty personal_id is passed when opening the personal page from this header.
            intent.putExtra("personal_id", "");
            MineFragment.this.startActivity(intent);
         }
      });
      // signStatus 1 is the only value that shows the income row. A null user, or any other
      // status, hides it.
      if(userData != null && userData.signStatus == 1) {
         this.getRl_income().setVisibility(View.VISIBLE);
      } else {
         this.getRl_income().setVisibility(View.GONE);
      }

      // The user is fetched again on click, so the schema reflects the latest refreshUserInfo
      // result rather than the snapshot taken in initView.
      this.getRl_income().setOnClickListener(new OnNoRepeatClickListener() {
         @Override
         public void onNoRepeatClick(View v) {
            UserInfo user = AccountManager.getInstance().getUserInfo();
            if(user != null) {
               // Routing is delegated to PushRouter with the incomeSchema carried in the user
               // record.
               PushRouter.open(MineFragment.this.getActivity(), user.incomeSchema);
            }

         }
      });
      this.getRl_mine_header_system().setOnClickListener(new OnNoRepeatClickListener() {
         @Override
         public void onNoRepeatClick(View v) {
            // The red dot is dismissed before the activity starts, so it is already cleared by the
            // time the user returns.
            ReddotManager.INSTANCE.dismissReddotByTime(ReddotManager.OutsideReddotType.getMINE_SYSTEM_REDDOT());
            MineFragment.this.getTv_system_message_red().setVisibility(View.GONE);
            Intent intent = new Intent(MineFragment.this.getContext(), SystemMesageActivity.class);
            MineFragment.this.startActivity(intent);
            MobclickAgent.onEvent(MineFragment.this.getActivity(), "MINE_SYS_MSG_ENTER");
         }
      });
      this.getBtn_mine_login().setOnClickListener(new OnNoRepeatClickListener() {
         @Override
         public void onNoRepeatClick(View v) {
            AccountManager.getInstance().login(MineFragment.this.getActivity());
         }
      });
      // Logged-in users go to recharge with an empty Pair array, meaning no extra parameters;
      // others are sent to login. The analytics event fires in both cases.
      this.getRl_mine_header_account().setOnClickListener(new OnNoRepeatClickListener() {
         @Override
         public void onNoRepeatClick(View v) {
            if(AccountManager.getInstance().isLogin()) {
               AccountManager.getInstance().startRecharge(MineFragment.this.getActivity(), new Pair[0]);
            } else {
               AccountManager.getInstance().login(MineFragment.this.getActivity());
            }

            MobclickAgent.onEvent(MineFragment.this.getActivity(), "MINE_FRAG_RECHARGE");
         }
      });
      // Initial balance text, built by string concatenation. updateUserUI overwrites it with the
      // same field later.
      this.getTuanDouTextView().setText("" + userData.balance);
      this.getRl_mine_header_feedback().setOnClickListener(new OnNoRepeatClickListener() {
         @Override
         public void onNoRepeatClick(View v) {
            // As with the wallet and system rows, the stored red dot is dismissed and the local
            // badge hidden before navigation.
            ReddotManager.INSTANCE.dismissReddotByTime(ReddotManager.InsideReddotType.getMINE_FEEDBACK());
            MineFragment.this.getTv_feed_back_red().setVisibility(View.GONE);
            ActivityLauncher.start(MineFragment.this.getActivity(), FeedbackActivity.class);
         }
      });
      this.getRl_mine_header_help().setOnClickListener(new OnNoRepeatClickListener() {
         @Override
         public void onNoRepeatClick(View v) {
            // The activity is null-checked because getActivity returns null once the fragment is
            // detached.
            if(MineFragment.this.getActivity() != null) {
               FragmentActivity activity = MineFragment.this.getActivity();
               activity.startActivity(WebshellActivity.createIntent(MineFragment.this.getActivity(), AppConstants.HELP_URL));
            }

         }
      });
      this.getRl_mine_header_setting().setOnClickListener(new OnNoRepeatClickListener() {
         @Override
         public void onNoRepeatClick(View v) {
            ActivityLauncher.start(MineFragment.this.getActivity(), SettingActivity.class);
         }
      });
      // Opens the hint page through WebshellActivity, guarded against a detached fragment like the
      // help row above.
      this.getTv_shudou_hint().setOnClickListener(new OnNoRepeatClickListener() {
         @Override
         public void onNoRepeatClick(View v) {
            if(MineFragment.this.getActivity() != null) {
               FragmentActivity activity = MineFragment.this.getActivity();
               activity.startActivity(WebshellActivity.createIntent(MineFragment.this.getActivity(), AppConstants.SHUDOU_HINT_URL));
            }

         }
      });
      this.getRl_dou().setOnClickListener(new OnNoRepeatClickListener() {
         @Override
         public void onNoRepeatClick(View v) {
            Bundle bundle = new Bundle();
            // The same record screen is opened here with pos 0 and from rl_quan with pos 1.
            bundle.putInt("pos", 0);
            ActivityLauncher.start(MineFragment.this.getActivity(), MineAccountFinancialRecordActivity.class, bundle);
         }
      });
      this.getRl_quan().setOnClickListener(new OnNoRepeatClickListener() {
         @Override
         public void onNoRepeatClick(View v) {
            Bundle bundle = new Bundle();
            bundle.putInt("pos", 1);
            ActivityLauncher.start(MineFragment.this.getActivity(), MineAccountFinancialRecordActivity.class, bundle);
         }
      });
      this.getLl_head_1().setOnClickListener(new OnNoRepeatClickListener() {
         @Override
         public void onNoRepeatClick(View v) {
            Bundle b = new Bundle();
            // The three head blocks open MyHandleActivity and differ only in the type string: 1, 2
            // or 3.
            b.putString("type", "1");
            ActivityLauncher.start(MineFragment.this.getActivity(), MyHandleActivity.class, b);
         }
      });
      this.getLl_head_2().setOnClickListener(new OnNoRepeatClickListener() {
         @Override
         public void onNoRepeatClick(View v) {
            Bundle b = new Bundle();
            b.putString("type", "2");
            ActivityLauncher.start(MineFragment.this.getActivity(), MyHandleActivity.class, b);
         }
      });
      this.getLl_head_3().setOnClickListener(new OnNoRepeatClickListener() {
         @Override
         public void onNoRepeatClick(View v) {
            Bundle b = new Bundle();
            b.putString("type", "3");
            ActivityLauncher.start(MineFragment.this.getActivity(), MyHandleActivity.class, b);
         }
      });
   }

   /**
    * Always ends in a refreshMyCreate call: with the server data on success, or with null on
    * failure or when logged out. The creations row is therefore rebuilt in every state.
    */
   public final void refreshMyCreateData() {
      if(AccountManager.getInstance().isLogin()) {
         HashMap<String, String> par = new HashMap<>();
         // GET request to the /opus/my_portfolio path, sent with an empty parameter map.
         ApiRequest request = new ApiRequest("/opus/my_portfolio");
         ResponseCallback callback = (ResponseCallback)(new JsonCallback<NovelListBean>() {
            @Override
            public void onSuccess(NovelListBean data) {
               MineFragment.this.refreshMyCreate(data);
            }

            @Override
            protected void onFailure(ErrorResult error) {
               super.onFailure(error);
               // Passing null after the failure still shows the create tile and a count of 0,
               // instead of leaving an earlier list on screen.
               MineFragment.this.refreshMyCreate(null);
            }
         });

         request.get((Map)par, callback);
      } else {
         // Logged-out users get the same empty state as a failed request.
         this.refreshMyCreate(null);
      }

   }

   /**
    * Rebuilds the creations header and tile row from bean. A null bean means no data and yields a
    * count of 0 and only the create tile.
    */
   public final void refreshMyCreate(final NovelListBean bean) {
      // The callback can arrive after the fragment has detached. Without a context, the inflation
      // and dp conversion below cannot run, so the method returns early.
      if(this.getContext() == null) {
         return;
      }
      // The count is wrapped in full-width parentheses and drawn in grey through Html.fromHtml.
      // For example, bean.num 5 renders the label followed by a grey (5), and a null bean renders
      // (0).
      this.getTv_mine_header_my_create().setText(Html.fromHtml("我的创作<font color=\'#999999\'>（" + (bean != null?bean.num:0) + "）</font>"));
      // A new listener replaces the previous one on every refresh. Login is checked at click time,
      // not when the row is built.
      this.getRl_mine_header_my_create().setOnClickListener(new OnNoRepeatClickListener() {
         @Override
         public void onNoRepeatClick(View v) {
            if(AccountManager.getInstance().isLogin()) {
               ActivityLauncher.start(MineFragment.this.getActivity(), NovelListActivity.class);
            } else {
               AccountManager.getInstance().login(MineFragment.this.getContext());
            }

            MobclickAgent.onEvent(MineFragment.this.getContext(), "ME_ALL_WORK");
         }
      });
      // The corner radius is computed once and shared by the create tile and every novel tile.
      float corner = DensityUtils.dp2px(this.getContext(), 10.0F);
      // Clearing first keeps repeated refreshes from stacking duplicate tiles.
      this.getLl_my_create().removeAllViews();
      // Inflating with the parent and attachToRoot false gives the tile LinearLayout params
      // without adding it yet; it is added explicitly after setup.
      View createView = LayoutInflater.from(this.getContext()).inflate(R.layout.item_mine_my_create, (ViewGroup)this.getLl_my_create(), false);
      SketchImageView siv_create = (SketchImageView)createView.findViewById(R.id.siv_pager);
      siv_create.getOptions().setImageShaper(new RoundRectImageShaper(corner));
      siv_create.displayResourceImage(R.drawable.icon_create_new_book);
      // GONE removes the count from layout, while INVISIBLE on the name keeps its space reserved.
      createView.findViewById(R.id.tv_num).setVisibility(View.GONE);
      createView.findViewById(R.id.tv_name).setVisibility(View.INVISIBLE);
      // The create tile captures bean, so it opens the createSchema from the refresh that built
      // it, or null if there was no data.
      createView.setOnClickListener(new OnNoRepeatClickListener() {
         @Override
         public void onNoRepeatClick(View v) {
            if(AccountManager.getInstance().isLogin()) {
               Context context = MineFragment.this.getContext();
               NovelListBean createBean = bean;
               PushRouter.open(context, createBean != null?createBean.createSchema:null);
               MobclickAgent.onEvent(MineFragment.this.getContext(), "ME_NEW_WORK");
            } else {
               AccountManager.getInstance().login(MineFragment.this.getContext());
            }

         }
      });
      // Added before the loop, so the create tile is always the first child, followed by the
      // novels in list order.
      this.getLl_my_create().addView(createView);
      if(bean != null) {
         // The list is iterated only when bean is present, and is read without a null check.
         Iterator iterator = bean.list.iterator();

         while(iterator.hasNext()) {
            // Declared final so that each tile's click listener keeps its own item.
            final NovelListBean.NovelItem item = (NovelListBean.NovelItem)iterator.next();
            View novelView = LayoutInflater.from(this.getContext()).inflate(R.layout.item_mine_my_create, (ViewGroup)this.getLl_my_create(), false);
            SketchImageView siv = (SketchImageView)novelView.findViewById(R.id.siv_pager);
            siv.getOptions().setImageShaper(new RoundRectImageShaper(corner));
            // The cover is loaded by URL through Sketch with the same rounded-corner shaper as the
            // create tile.
            siv.displayImage(item.pic);
            ((TextView)novelView.findViewById(R.id.tv_num)).setText(item.readNum);
            ((TextView)novelView.findViewById(R.id.tv_name)).setText(item.novelName);
            // Tile clicks open the item's schema without a login check, unlike the create tile.
            novelView.setOnClickListener(new OnNoRepeatClickListener() {
               @Override
               public void onNoRepeatClick(View v) {
                  PushRouter.open(MineFragment.this.getContext(), item.schema);
                  MobclickAgent.onEvent(MineFragment.this.getContext(), "ME_WORK_DETAIL");
               }
            });
            this.getLl_my_create().addView(novelView);
         }
      }

   }

   /**
    * Called on the handler's thread once per timer tick, about every three seconds. Its body is
    * empty.
    */
   public void setTime() {
   }

   @Override
   public void onHiddenChanged(boolean hidden) {
      super.onHiddenChanged(hidden);
      // Runs only when the fragment becomes shown. It updates from cached data first, then asks
      // for fresh user info, whose result comes back through the account events.
      if(!hidden) {
         this.updateUI();
         AccountManager.getInstance().refreshUserInfo();
      }

   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Matches the register in onViewCreated, so events stop reaching views that no longer exist.
      EventBus.getDefault().unregister(this);
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      // Both objects come from onCreate, which always runs before onDestroy, so they are set here.
      // Cancelling the timer discards any pending runs and lets its thread end.
      TimerTask task = this.timerTask;
      task.cancel();
      Timer timer = this.timer;
      timer.cancel();
   }

   @Override
   public void onResume() {
      super.onResume();
      // isVisible is false while the fragment is hidden, so a hidden fragment that resumes does
      // not redraw. onHiddenChanged covers the moment it is shown.
      if(this.isVisible()) {
         this.updateUI();
         AccountManager.getInstance().refreshUserInfo();
      }

   }

   /**
    * Each of the three badges is checked on its own against ReddotManager and set to VISIBLE or
    * GONE. Calling it repeatedly changes nothing unless ReddotManager's state changed.
    */
   public final void updateRedPoint() {
      if(ReddotManager.INSTANCE.isReddot(ReddotManager.OutsideReddotType.getMINE_SYSTEM_REDDOT())) {
         this.getTv_system_message_red().setVisibility(View.VISIBLE);
      } else {
         this.getTv_system_message_red().setVisibility(View.GONE);
      }

      if(ReddotManager.INSTANCE.isReddot(ReddotManager.InsideReddotType.getMINE_FEEDBACK())) {
         this.getTv_feed_back_red().setVisibility(View.VISIBLE);
      } else {
         this.getTv_feed_back_red().setVisibility(View.GONE);
      }

      if(ReddotManager.INSTANCE.isReddot(ReddotManager.InsideReddotType.getMINE_WALLET_STORM())) {
         this.getTvWalletRed().setVisibility(View.VISIBLE);
      } else {
         this.getTvWalletRed().setVisibility(View.GONE);
      }

   }

   /**
    * Reads AccountManager's user info for every field without a null check on the first reads. It
    * is called from updateUI only in the logged-in branch, and from each login, logout and account
    * event handler.
    */
   public final void updateUserUI() {
      // The three header counters show invitationNum, revertNum and zanNum as decimal strings.
      this.getTvHeadNumInvitation().setText(String.valueOf(AccountManager.getInstance().getUserInfo().invitationNum));
      this.getTvHeadNumRevert().setText(String.valueOf(AccountManager.getInstance().getUserInfo().revertNum));
      this.getTvHeadNumZan().setText(String.valueOf(AccountManager.getInstance().getUserInfo().zanNum));
      this.getTvName().setText(AccountManager.getInstance().getUserInfo().name);
      // The default head drawable is passed along with the avatar URL to displayImageAlways.
      ImageLoader.displayImageAlways((ImageView)this.getIvAvatar(), AccountManager.getInstance().getUserInfo().avatar, R.drawable.default_user_head_view);
      this.getMineBanlanceText().setText(String.valueOf(AccountManager.getInstance().getUserInfo().balance));
      this.getTvBond().setText(String.valueOf(AccountManager.getInstance().getUserInfo().bond));
      SignedDrawableHolder holder = SignedDrawableHolder.PROVIDER;
      // Only signStatus 1 gets the signed badge; any other value passes null, which clears the
      // right-hand slot.
      Drawable nameDrawable = AccountManager.getInstance().getUserInfo().signStatus == 1?holder.getSignedDrawable():null;
      // setCompoundDrawables uses the drawable's existing bounds, so the drawable from the holder
      // must already have its bounds set to be drawn.
      this.getTvName().setCompoundDrawables(null, null, nameDrawable, null);
      // vipLevel above 0 counts as VIP. For example, level 2 sets the text to VIP2.
      if(AccountManager.getInstance().getUserInfo().vipLevel > 0) {
         this.getTvVip().setText("VIP" + AccountManager.getInstance().getUserInfo().vipLevel);
         // tvVip is set to GONE in both branches, so VIP status is visible only through the avatar
         // border.
         this.getTvVip().setVisibility(View.GONE);
         // VIP users get a 3-pixel border in c_ffc821; the else branch sets the width back to 0,
         // so a downgraded user loses the border on the next update.
         this.getIvAvatar().setBorderColor(this.getResources().getColor(R.color.c_ffc821));
         this.getIvAvatar().setBorderWidth(3);
      } else {
         this.getTvVip().setVisibility(View.GONE);
         this.getIvAvatar().setBorderWidth(0);
      }

      // When bindPhoneStatus is above 0 the info text comes from AppConfig. The bind row is set to
      // GONE in both branches.
      if(AccountManager.getInstance().getUserInfo().bindPhoneStatus > 0) {
         this.getRl_system_bind().setVisibility(View.GONE);
         this.getTv_mine_header_bindphone_info().setText(AppConfig.getInstance().getBindPhoneInfo());
      } else {
         this.getRl_system_bind().setVisibility(View.GONE);
      }

      // Kept in a final local so the expired-icon listener below uses this snapshot's
      // expiredSchema.
      final UserInfo user = AccountManager.getInstance().getUserInfo();
      // currently has no effect
      if(user.unreadMessageNum > 0 || user.unreadReplyNum > 0 || user.unreadZanNum > 0 || user.unreadInvitationNum > 0) {
      }

      // TextUtils.isEmpty treats both null and the empty string as missing, and either case gets
      // the built-in placeholder line.
      if(user != null && !TextUtils.isEmpty(user.signature)) {
         this.getSignatureTextView().setText(user.signature);
      } else {
         this.getSignatureTextView().setText("木有简介，可能在忙着挖坑");
      }

      // Counts are turned into text by concatenating them with an empty string.
      this.getFolloweeNumTextView().setText("" + user.followeeNum);
      this.getFollowerNumTextView().setText("" + user.followerNum);
      // currently has no effect
      if(user.unreadSystemNum > 0) {
      }

      // Same balance value as mineBanlanceText above, written to the second balance view.
      this.getTuanDouTextView().setText("" + user.balance);
      // Recomputed here because signStatus can change after refreshUserInfo, while initView sets
      // this only once.
      if(user != null && user.signStatus == 1) {
         this.getRl_income().setVisibility(View.VISIBLE);
      } else {
         this.getRl_income().setVisibility(View.GONE);
      }

      // Only expired equal to 1 shows the icon. The listener is replaced on each update, and other
      // values hide the icon.
      if(user.expired == 1) {
         this.getIvExpired().setVisibility(View.VISIBLE);
         this.getIvExpired().setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View it) {
               PushRouter.open(MineFragment.this.getContext(), user.expiredSchema);
            }
         });
      } else {
         this.getIvExpired().setVisibility(View.GONE);
      }

   }

   /**
    * Central refresh: it picks the panel by login state, then refreshes red dots and the creations
    * row in both states.
    */
   public final void updateUI() {
      View root;
      View child;
      if(AccountManager.getInstance().isLogin()) {
         // getView can be null, for example before the view exists or after it is destroyed, so
         // each panel lookup is null-guarded.
         root = this.getView();
         if(root != null) {
            child = root.findViewById(R.id.rl_mine_loged);
            if(child != null) {
               child.setVisibility(View.VISIBLE);
            }
         }

         root = this.getView();
         if(root != null) {
            child = root.findViewById(R.id.rl_mine_login);
            if(child != null) {
               child.setVisibility(View.GONE);
            }
         }

         // User fields are filled only when logged in, since updateUserUI reads the user record
         // directly.
         this.updateUserUI();
      } else {
         root = this.getView();
         if(root != null) {
            child = root.findViewById(R.id.rl_mine_loged);
            if(child != null) {
               child.setVisibility(View.GONE);
            }
         }

         root = this.getView();
         if(root != null) {
            child = root.findViewById(R.id.rl_mine_login);
            if(child != null) {
               child.setVisibility(View.VISIBLE);
            }
         }

         // Logged-out users never see the bind-phone row.
         this.getRl_system_bind().setVisibility(View.GONE);
      }

      // Both calls run regardless of login state; refreshMyCreateData itself handles the
      // logged-out case by showing the empty row.
      this.updateRedPoint();
      this.refreshMyCreateData();
   }

   /**
    * Called on the main thread by EventBus. updateUI already calls updateUserUI when logged in, so
    * the user fields are written twice.
    */
   public final void onEventMainThread(LoginEvent event) {
      this.updateUI();
      this.updateUserUI();
   }

   /**
    * Same sequence as login. After updateUI shows the login panel, updateUserUI still reads the
    * user record.
    */
   public final void onEventMainThread(LogoutEvent event) {
      this.updateUI();
      this.updateUserUI();
   }

   /**
    * An account refresh redraws only the user fields, twice in a row. Panels, red dots and the
    * creations row are left alone.
    */
   public final void onEventMainThread(AccountObtainEvent event) {
      this.updateUserUI();
      this.updateUserUI();
   }

   /**
    * Any IdRecorder event refreshes the three badges from ReddotManager.
    */
   public final void onEventMainThread(IdRecorder event) {
      this.updateRedPoint();
   }

   public final void onEventMainThread(NightModeChangeEvent event) {
      // setChecked notifies the listener installed in initView only when the state actually
      // changes, so echoing the current mode does not call setNightMode again.
      this.getSwitch().setChecked(event.nightMode);
   }

   static {
      // Entry order defines the indices used by the getters, 0 for ivAvatar through 39 for
      // ll_my_create. Each entry records the getter's JVM signature, including its return type.
      KProperty[] properties = new KProperty[]{Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MineFragment.class), "ivAvatar", "getIvAvatar()Lcom/prirenix/app000005/common/widget/roundedimageview/CircleImageView;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MineFragment.class), "tvName", "getTvName()Landroid/widget/TextView;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MineFragment.class), "tvVip", "getTvVip()Landroid/widget/TextView;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MineFragment.class), "signatureTextView", "getSignatureTextView()Landroid/widget/TextView;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MineFragment.class), "followeeNumTextView", "getFolloweeNumTextView()Landroid/widget/TextView;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MineFragment.class), "followerNumTextView", "getFollowerNumTextView()Landroid/widget/TextView;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MineFragment.class), "rl_system_bind", "getRl_system_bind()Landroid/widget/RelativeLayout;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MineFragment.class), "tv_mine_header_bindphone_info", "getTv_mine_header_bindphone_info()Landroid/widget/TextView;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MineFragment.class), "tv_system_message_red", "getTv_system_message_red()Landroid/widget/TextView;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MineFragment.class), "tv_feed_back_red", "getTv_feed_back_red()Landroid/widget/TextView;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MineFragment.class), "mineBanlanceText", "getMineBanlanceText()Landroid/widget/TextView;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MineFragment.class), "tvBond", "getTvBond()Landroid/widget/TextView;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MineFragment.class), "rlAuthor", "getRlAuthor()Landroid/widget/RelativeLayout;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MineFragment.class), "switch", "getSwitch()Landroid/widget/Switch;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MineFragment.class), "ivExpired", "getIvExpired()Landroid/widget/ImageView;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MineFragment.class), "rlShare", "getRlShare()Landroid/widget/RelativeLayout;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MineFragment.class), "rlWallet", "getRlWallet()Landroid/widget/RelativeLayout;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MineFragment.class), "tvWalletRed", "getTvWalletRed()Landroid/widget/TextView;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MineFragment.class), "tvHeadNumInvitation", "getTvHeadNumInvitation()Landroid/widget/TextView;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MineFragment.class), "tvHeadNumRevert", "getTvHeadNumRevert()Landroid/widget/TextView;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MineFragment.class), "", "getTvHeadNumZan()Landroid/widget/TextView;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MineFragment.class), "rl_mine_header", "getRl_mine_header()Landroid/view/View;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MineFragment.class), "rl_income", "getRl_income()Landroid/view/View;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MineFragment.class), "rl_mine_header_system", "getRl_mine_header_system()Landroid/view/View;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MineFragment.class), "btn_mine_login", "getBtn_mine_login()Landroid/view/View;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MineFragment.class), "tv_mine_header_go_pay", "getTv_mine_header_go_pay()Landroid/view/View;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MineFragment.class), "rl_mine_header_account", "getRl_mine_header_account()Landroid/view/View;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MineFragment.class), "tuanDouTextView", "getTuanDouTextView()Landroid/widget/TextView;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MineFragment.class), "rl_mine_header_feedback", "getRl_mine_header_feedback()Landroid/view/View;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MineFragment.class), "rl_mine_header_help", "getRl_mine_header_help()Landroid/view/View;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MineFragment.class), "rl_mine_header_setting", "getRl_mine_header_setting()Landroid/view/View;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MineFragment.class), "tv_shudou_hint", "getTv_shudou_hint()Landroid/view/View;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MineFragment.class), "", "getRl_dou()Landroid/view/View;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MineFragment.class), "rl_quan", "getRl_quan()Landroid/view/View;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MineFragment.class), "ll_head_1", "getLl_head_1()Landroid/view/View;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MineFragment.class), "ll_head_2", "getLl_head_2()Landroid/view/View;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MineFragment.class), "ll_head_3", "getLl_head_3()Landroid/view/View;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MineFragment.class), "rl_mine_header_my_create", "getRl_mine_header_my_create()Landroid/view/View;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MineFragment.class), "tv_mine_header_my_create", "getTv_mine_header_my_create()Landroid/widget/TextView;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MineFragment.class), "ll_my_create", "getLl_my_create()Landroid/widget/LinearLayout;"))};
      // Assigned once when the class loads, before any instance can call a getter.
      delegatedProperties = properties;
   }
}
