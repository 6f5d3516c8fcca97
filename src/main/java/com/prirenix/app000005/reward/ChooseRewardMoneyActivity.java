/*
 * Lets the user pick a reward option for a novel's author and pay for it from the account balance,
 * while recent gifts float up across the screen. onCreate reads the novel extras and fetches the
 * reward list. From that list it builds one option view per entry, selects the first, and starts a
 * feed that posts a history bubble every 1.5 seconds. selectedAmount is shared state: an option's
 * setSelected writes it, and refreshBalance and submitReward compare it with the balance. The
 * balance label is refreshed on load, on selection and on each AccountObtainEvent, which relies on
 * the EventBus registration made in onCreate and removed in onDestroy.
 */
package com.prirenix.app000005.reward;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirenix.app000005.R;
import com.prirenix.app000005.account.AccountManager;
import com.prirenix.app000005.account.bean.AccountObtainEvent;
import com.prirenix.app000005.common.callback.JsonParseLogger;
import com.prirenix.app000005.common.request.ApiRequest;
import com.prirenix.app000005.common.uibase.BaseActivity;
import com.prirenix.app000005.common.utils.DensityUtils;
import com.prirenix.app000005.common.utils.ImageLoader;
import com.prirenix.app000005.common.utils.ToastUtils;
import com.prirenix.app000005.novel.EmptyBean;
import com.prirenix.app000005.reward.model.ConsumptionRecord;
import com.prirenix.app000005.reward.model.GiftItem;
import com.prirenix.app000005.reward.model.RewardItem;
import com.prirenix.app000005.reward.model.RewardList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import de.greenrobot.event.EventBus;
import platform.http.callback.ResponseCallback;

public class ChooseRewardMoneyActivity extends BaseActivity implements View.OnClickListener {

    private String novelName = "";
    private String novelId = "";
    private String novelAuthor = "";
    private List<GiftItem> rewards;
    private ViewGroup historyContainer;
    private ViewGroup optionsContainer;
    private ImageView authorAvatar;
    private TextView authorName;
    private TextView balanceText;
    private TextView rewardButton;
    /**
     * Price of the currently selected option; it stays 0 until the reward list loads and an option
     * is selected, so before then the balance check passes for any non-negative balance.
     */
    private int selectedAmount;
    private int source;
    private int chooseMoney;
    private final List<RewardOptionHolder> optionHolders = new ArrayList<>();
    /**
     * Next position in rewards for the feed to show; showRewardHistoryItem wraps it back to 0 once
     * it runs past the end.
     */
    private int rewardIndex = 0;
    /**
     * Gifts whose bubble is still animating; an entry is removed when its animation ends, so the
     * same GiftItem is not on screen twice at once.
     */
    private final Set<GiftItem> shownRewards = new HashSet<>();
    /**
     * Kept so onDestroy can cancel the pending feed step; each reschedule overwrites it with the
     * newest Runnable.
     */
    private Runnable rewardFeedTask;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_reward_money);
        Bundle extras = getIntent().getExtras();
        novelName = extras.getString("novelName");
        novelId = extras.getString("novelId");
        novelAuthor = extras.getString("novelAuthor");
        source = extras.getInt("from");
        chooseMoney = extras.getInt("chooseMoney");
        // The dismiss view also serves as the parent for history bubbles and as the view whose
        // handler runs the feed's delayed callbacks.
        historyContainer = (ViewGroup) findViewById(R.id.dismiss_button);
        findViewById(R.id.dismiss_button).setOnClickListener(this);
        optionsContainer = (ViewGroup) findViewById(R.id.reward_options_view_group);
        authorAvatar = (ImageView) findViewById(R.id.author_avatar_image_view);
        authorName = (TextView) findViewById(R.id.author_name_text_view);
        balanceText = (TextView) findViewById(R.id.tuan_dou_balance_text_view);
        rewardButton = (TextView) findViewById(R.id.reward_button);
        rewardButton.setOnClickListener(this);
        Map<String, String> params = new HashMap<>();
        params.put("novel_id", novelId);
        // If this request never succeeds, no options exist, selectedAmount stays 0 and no feed is
        // started.
        new ApiRequest("/reward/reward_list").get(params, new ResponseCallback<RewardList>() {

            @Override
            public void onSuccess(@NonNull RewardList result) {
                ImageLoader.displayImageAlways(authorAvatar, result.author.avatar);
                authorName.setText(result.author.authorName);
                optionsContainer.removeAllViews();
                optionHolders.clear();
                for (int i = 0; i < result.rewardPidList.size(); i++) {
                    final View optionView = getLayoutInflater().inflate(R.layout.choose_reward_money_option_item, optionsContainer, false);
                    optionView.setOnClickListener(ChooseRewardMoneyActivity.this);
                    optionsContainer.addView(optionView);
                    // Each holder fills in its view's icon, name and price right away in its
                    // constructor.
                    optionHolders.add(new RewardOptionHolder(optionView, result.rewardPidList.get(i)));
                }
                // Selecting the first option sets selectedAmount and refreshes the button label;
                // an empty option list leaves nothing selected.
                if (optionHolders.size() > 0) {
                    optionHolders.get(0).setSelected(true);
                }
                // rewards must be assigned before the feed starts, because startRewardFeed does
                // nothing while it is null or empty.
                rewards = result.list;
                startRewardFeed();
                refreshBalance();
            }

        });
        // Registration lets later AccountObtainEvent posts reach onEventMainThread and update the
        // balance label.
        EventBus.getDefault().register(this);
        AccountManager.getInstance().requestAccountInfo(null);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Removing the pending callback ends the self-rescheduling feed; without it the Runnable
        // would keep posting itself after the activity is destroyed.
        historyContainer.removeCallbacks(rewardFeedTask);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dismiss_button:
                finish();
                break;
            case R.id.reward_button:
                submitReward();
                break;
            // All option views share this id, so the clicked view is matched by identity: the
            // clicked holder is selected, which also refreshes the balance, and every other holder
            // is cleared.
            case R.id.option_view:
                for (RewardOptionHolder optionViewHolder : optionHolders) {
                    optionViewHolder.setSelected(optionViewHolder.itemView == v);
                }
                break;
        }
    }

    /**
     * EventBus delivers this on the main thread, so the views can be touched directly.
     */
    public void onEventMainThread(AccountObtainEvent accountObtainEvent) {
        refreshBalance();
    }

    /**
     * Schedules one feed step 1.5 s ahead; the step shows an item and calls this method again,
     * forming a loop that runs until the callback is removed. No loop starts when rewards is null
     * or empty.
     */
    private void startRewardFeed() {
        if (rewards != null && rewards.size() != 0) {
            rewardFeedTask = new Runnable() {
                @Override
                public void run() {
                    showRewardHistoryItem();
                    startRewardFeed();
                }
            };
            historyContainer.postDelayed(rewardFeedTask, 1500);
        }
    }

    private void showRewardHistoryItem() {
        if (rewards == null || rewards.size() == 0)
            return;
        // Wraps the index so the feed cycles through the list; for example, with 3 gifts, index 3
        // goes back to 0.
        if (rewardIndex < 0 || rewardIndex > rewards.size() - 1) {
            rewardIndex = 0;
        }
        final GiftItem reward = rewards.get(rewardIndex);
        // A gift still on screen makes this step return without advancing the index, so the feed
        // waits on that gift until its animation ends; with a single gift, at most one bubble
        // shows at a time.
        if (shownRewards.contains(reward)) {
            return;
        }
        rewardIndex++;
        shownRewards.add(reward);
        final View element = getLayoutInflater().inflate(R.layout.reward_history_item, historyContainer, false);
        ImageView userAvatarImageView = (ImageView) element.findViewById(R.id.user_avatar_image_view);
        TextView giftTextView = (TextView) element.findViewById(R.id.gift_text_view);
        ImageView giftImageView = (ImageView) element.findViewById(R.id.gift_image_view);
        ImageLoader.displayImageAlways(userAvatarImageView, reward.avatar);
        giftTextView.setText("赠送了" + reward.giftName);
        ImageLoader.displayImageAlways(giftImageView, reward.giftUrl);
        // A random horizontal offset between 0 and screen width minus bubble width keeps the
        // bubble inside the screen. The width comes from the layout params created by inflating
        // against the container.
        element.setTranslationX((float) (Math.random() * (DensityUtils.getScreenWidth(this) - element.getLayoutParams().width)));
        // Each bubble starts just below the author avatar.
        element.setTranslationY(authorAvatar.getY() + authorAvatar.getMeasuredHeight());
        // Adding at index 0 draws newer bubbles beneath older ones still on screen.
        historyContainer.addView(element, 0);
        // Moves the bubble up until it sits one bubble height above the container top, over 5 to 6
        // seconds.
        ObjectAnimator animator = ObjectAnimator.ofFloat(element, "translationY", -element.getLayoutParams().height);
        animator.setDuration((int) (5000 + Math.random() * 1000));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The view and the set entry are removed together, so the gift can be shown again
                // on a later pass.
                historyContainer.removeView(element);
                shownRewards.remove(reward);
            }
        });
        animator.start();
    }

    /**
     * Labels the button by comparing the balance with selectedAmount; for example, a balance of 50
     * against a 100 option shows the insufficient-balance, recharge label.
     */
    private void refreshBalance() {
        balanceText.setText("" + AccountManager.getInstance().getUserInfo().balance);
        if (AccountManager.getInstance().getUserInfo().balance >= selectedAmount) {
            rewardButton.setText("打赏作者");
        } else {
            rewardButton.setText("团豆不足 去充值");
        }
    }

    /**
     * The balance check is repeated at click time: with enough balance the amount is sent to the
     * server, otherwise the recharge flow opens with no extra arguments.
     */
    private void submitReward() {
        if (AccountManager.getInstance().getUserInfo().balance >= selectedAmount) {
            Map<String, String> params = new HashMap<>();
            params.put("novel_id", novelId);
            params.put("amount", "" + selectedAmount);
            new ApiRequest("/reward/add")
                    .get(params, new JsonParseLogger<ConsumptionRecord>() {
                        @Override
                        public void onSuccess(@NonNull ConsumptionRecord result) {
                            ToastUtils.showWarningBanner("打赏成功");
                            AccountManager.getInstance().requestAccountInfo(null);
                            EventBus.getDefault().post(new EmptyBean());
                            Intent intent = new Intent(ChooseRewardMoneyActivity.this, RewardResultActivity.class);
                            intent.putExtra("rewardAddResultObject", result);
                            intent.putExtra("novelName", novelName);
                            intent.putExtra("novelId", novelId);
                            intent.putExtra("novelAuthor", novelAuthor);
                            intent.putExtra("rewardedMoney", selectedAmount);
                            startActivity(intent);
                            finish();
                        }
                    });
        } else {
            AccountManager.getInstance().startRecharge(this, new Pair[0]);
        }
    }


    /**
     * Binds one option view to its RewardItem and switches its background between the selected and
     * unselected drawables.
     */
    private class RewardOptionHolder {

        private View itemView;
        private ImageView image;
        private TextView nameText;
        private TextView priceText;
        private RewardItem option;

        private RewardOptionHolder(View itemView, RewardItem option) {
            this.option = option;
            this.itemView = itemView;
            this.image = (ImageView) itemView.findViewById(R.id.option_image_view);
            this.nameText = (TextView) itemView.findViewById(R.id.option_name_text_view);
            this.priceText = (TextView) itemView.findViewById(R.id.option_price_text_view);
            ImageLoader.displayImageAlways(this.image, option.icon.normal);
            this.nameText.setText(option.name);
            this.priceText.setText("" + option.price);
        }

        private void setSelected(boolean selected) {
            if (selected) {
                // Only the selected branch writes selectedAmount and refreshes the label, so the
                // last holder set to true decides the amount.
                ChooseRewardMoneyActivity.this.selectedAmount = option.price;
                image.setBackgroundResource(R.drawable.reward_option_bg_selected);
                refreshBalance();
            } else {
                image.setBackgroundResource(R.drawable.reward_option_bg_not_selected);
            }
        }
    }

}
