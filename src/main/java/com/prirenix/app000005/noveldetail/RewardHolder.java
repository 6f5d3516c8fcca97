/*
 * Fills a novel detail row's reward-ranking section with up to three top rewarders. The whole
 * section is hidden when the ranking list is empty. Otherwise slot one shows, and slots two and
 * three appear only when the list has that many entries. Each shown slot gets an avatar, name,
 * reward amount and a border color by rank. Tapping the slot area logs an analytics event and
 * routes to the ranking's schema.
 */
package com.prirenix.app000005.noveldetail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirenix.app000005.R;
import com.prirenix.app000005.common.OnNoRepeatClickListener;
import com.prirenix.app000005.common.push.PushRouter;
import com.prirenix.app000005.common.utils.ImageLoader;
import com.prirenix.app000005.common.widget.roundedimageview.CircleImageView;
import com.prirenix.app000005.novel.NovelInfo;
import com.prirenix.app000005.novel.RewardRanking;

import java.util.Locale;

/**
 * Three fixed slots of views. bind either fills or hides each slot, so a row reused from another
 * novel keeps no old rewarders.
 */
class RewardHolder {

    LinearLayout rewardLayout;
    LinearLayout rewardItemsLayout;
    RelativeLayout rewardItem1Layout;
    CircleImageView rewardAvatar1;
    TextView rewardName1;
    TextView rewardMoney1;
    RelativeLayout rewardItem2Layout;
    CircleImageView rewardAvatar2;
    TextView rewardName2;
    TextView rewardMoney2;
    RelativeLayout rewardItem3Layout;
    CircleImageView rewardAvatar3;
    TextView rewardName3;
    TextView rewardMoney3;

    public RewardHolder(View convertView) {
        rewardLayout = (LinearLayout) convertView.findViewById(R.id.ll_reward);
        rewardItemsLayout = (LinearLayout) convertView.findViewById(R.id.ll_reward_item);
        rewardItem1Layout = (RelativeLayout) convertView.findViewById(R.id.rl_reward_item1);
        rewardAvatar1 = (CircleImageView) convertView.findViewById(R.id.reward_item_user_avatar_1);
        rewardName1 = (TextView) convertView.findViewById(R.id.reward_item_user_name_1);
        rewardMoney1 = (TextView) convertView.findViewById(R.id.reward_item_user_money_1);
        rewardItem2Layout = (RelativeLayout) convertView.findViewById(R.id.rl_reward_item2);
        rewardAvatar2 = (CircleImageView) convertView.findViewById(R.id.reward_item_user_avatar_2);
        rewardName2 = (TextView) convertView.findViewById(R.id.reward_item_user_name_2);
        rewardMoney2 = (TextView) convertView.findViewById(R.id.reward_item_user_money_2);
        rewardItem3Layout = (RelativeLayout) convertView.findViewById(R.id.rl_reward_item3);
        rewardAvatar3 = (CircleImageView) convertView.findViewById(R.id.reward_item_user_avatar_3);
        rewardName3 = (TextView) convertView.findViewById(R.id.reward_item_user_name_3);
        rewardMoney3 = (TextView) convertView.findViewById(R.id.reward_item_user_money_3);

    }

    /**
     * Returns without touching any view when novel is null. Otherwise rewardRankingInfo and its
     * list are read without further checks.
     */
    public void bind(final NovelDetailListAdapter novelDetailListAdapter, final NovelInfo novel) {
        if(novel == null){
            return;
        }

        if (novel.rewardRankingInfo.list.size() > 0) {
            rewardLayout.setVisibility(View.VISIBLE);
            // The tap handler is attached only when the list has entries.
            rewardItemsLayout.setOnClickListener(new OnNoRepeatClickListener() {
                @Override
                public void onNoRepeatClick(View v) {
                    com.umeng.analytics.MobclickAgent.onEvent(novelDetailListAdapter.context, "REWARD_RANKING_CLICK");
                    PushRouter.route(novelDetailListAdapter.context, novel.rewardRankingInfo.schema);
                }
            });
            // Slots are switched to VISIBLE here; the else branches below hide the section or a
            // slot when the list is shorter.
            rewardItem1Layout.setVisibility(View.VISIBLE);
            RewardRanking.RewardUser rewardRankingItem1 = novel.rewardRankingInfo.list.get(0);
            ImageLoader.displayImageAlways(rewardAvatar1, rewardRankingItem1.headImgUrl, R.drawable.default_user_head_view);
            // Each rank uses its own border color resource (first, second and third differ), all
            // at 3 px width.
            rewardAvatar1.setBorderColor(novelDetailListAdapter.context.getResources().getColor(R.color.c_f16c15));
            rewardAvatar1.setBorderWidth(3);
            rewardName1.setText(rewardRankingItem1.userName);
            // Locale.CHINA fixes the number formatting regardless of the device locale. For
            // example, a goldReward of 500 shows as "500" followed by the currency suffix.
            rewardMoney1.setText(String.format(Locale.CHINA, "%d书豆", rewardRankingItem1.goldReward));
        } else {
            rewardLayout.setVisibility(View.GONE);
        }

        // These checks also run when the list is empty; then slots two and three go INVISIBLE
        // inside the GONE section. With two entries, slots one and two show and slot three is
        // INVISIBLE, keeping its space so the visible slots stay in place.
        if (novel.rewardRankingInfo.list.size() > 1) {
            rewardItem2Layout.setVisibility(View.VISIBLE);
            RewardRanking.RewardUser rewardRankingItem2 = novel.rewardRankingInfo.list.get(1);
            ImageLoader.displayImageAlways(rewardAvatar2, rewardRankingItem2.headImgUrl, R.drawable.default_user_head_view);
            rewardAvatar2.setBorderColor(novelDetailListAdapter.context.getResources().getColor(R.color.c_f89303));
            rewardAvatar2.setBorderWidth(3);
            rewardName2.setText(rewardRankingItem2.userName);
            rewardMoney2.setText(String.format(Locale.CHINA, "%d书豆", rewardRankingItem2.goldReward));
        } else {
            rewardItem2Layout.setVisibility(View.INVISIBLE);
        }

        if (novel.rewardRankingInfo.list.size() > 2) {
            rewardItem3Layout.setVisibility(View.VISIBLE);
            RewardRanking.RewardUser rewardRankingItem3 = novel.rewardRankingInfo.list.get(2);
            ImageLoader.displayImageAlways(rewardAvatar3, rewardRankingItem3.headImgUrl, R.drawable.default_user_head_view);
            rewardAvatar3.setBorderColor(novelDetailListAdapter.context.getResources().getColor(R.color.c_ffc821));
            rewardAvatar3.setBorderWidth(3);
            rewardName3.setText(rewardRankingItem3.userName);
            rewardMoney3.setText(String.format(Locale.CHINA, "%d书豆", rewardRankingItem3.goldReward));
        } else {
            rewardItem3Layout.setVisibility(View.INVISIBLE);
        }
    }
}
