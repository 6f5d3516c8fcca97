/*
 * Shows the essence page: a tab strip of channel names bound to a ViewPager of per-channel pages,
 * a search button and an optional activity icon. loadChannels fetches channels from /Essence/init.
 * Its callback replaces the shared channels list, refreshes the tab adapter and the pager adapter,
 * and moves to the page index saved under channel_pos, which onPageSelected keeps up to date. The
 * activity icon is set up again from AppConfig on creation, whenever the fragment is shown again,
 * and on each AppEvent from EventBus; registration in onCreateView is paired with unregistration
 * in onDestroyView.
 */
package com.prirenix.app000005.essence;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.prirenix.app000005.R;
import com.prirenix.app000005.common.AppConfig;
import com.prirenix.app000005.common.OnNoRepeatClickListener;
import com.prirenix.app000005.common.events.AppEvent;
import com.prirenix.app000005.common.events.ConfigData;
import com.prirenix.app000005.common.guide.GuideHelper;
import com.prirenix.app000005.common.guide.GuideItem;
import com.prirenix.app000005.common.push.PushRouter;
import com.prirenix.app000005.common.request.ApiRequest;
import com.prirenix.app000005.common.uibase.BaseFragment;
import com.prirenix.app000005.common.utils.ImageLoader;
import com.prirenix.app000005.common.utils.PreferenceUtils;
import com.prirenix.app000005.search.SearchActivity;
import com.squareup.picasso.Callback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import de.greenrobot.event.EventBus;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;

import platform.http.callback.ResponseCallback;

/**
 * 精品推荐页面
 */
public class EssenceFragment extends BaseFragment{

    private RelativeLayout activityLayout;
    private ImageView activityIcon,activityClose;

    /**
     * Shared by the tab adapter and the pager. It is empty until the first successful load and is
     * then replaced by the response list.
     */
    ArrayList<EssenceChannel> channels=new ArrayList<>();
    MagicIndicator magicIndicator;
    ViewPager viewPager;
    CommonNavigatorAdapter navigatorAdapter;
    private EssencePagerAdapter pagerAdapter;

    private boolean firstLoad=true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View x= inflater.inflate(R.layout.essence_fragment,container,false);
        x.findViewById(R.id.tv_icon_logo).setOnClickListener(new OnNoRepeatClickListener() {
            @Override
            public void onNoRepeatClick(View v) {
            }
        });

        //activity入口
		activityLayout=(RelativeLayout)x.findViewById(R.id.rl_activity);
        activityIcon=(ImageView) x.findViewById(R.id.iv_activity_icon);
		activityClose=(ImageView) x.findViewById(R.id.iv_activity_close);

        //渠道列表
        magicIndicator =(MagicIndicator)x. findViewById(R.id.tab_layout_essence_channel);
        magicIndicator.setBackgroundResource(R.drawable.round_indicator_bg_white);
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        navigatorAdapter =new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count follows the current channels list, so the strip shows no tabs
                // before the response arrives.
                return channels==null?0:channels.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // A new title view is built on each call. The final index is captured so a tap on
                // this tab moves the pager to the matching page.
                ClipPagerTitleView clipPagerTitleView = new ClipPagerTitleView(context);
                clipPagerTitleView.setText(channels.get(index).name);
                // Each title gets 16dp of horizontal padding on both sides.
                int padding= UIUtil.dip2px(context,16.0);
                clipPagerTitleView.setPadding(padding,0,padding,0);
                clipPagerTitleView.setTextSize(UIUtil.dip2px(context,14.0));
                clipPagerTitleView.setTextColor(getResources().getColor(R.color.c_ffffff));
                clipPagerTitleView.setClipColor(getResources().getColor(R.color.c_fce059));
                clipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return clipPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The line is 24dp tall with a radius of half that, so the indicator is drawn as a
                // pill behind the selected title. For example, at density 2 the height is about 48
                // px and the radius about 24 px.
                float height= UIUtil.dip2px(context,24.0);
                indicator.setLineHeight(height);
                indicator.setRoundRadius(height/2);
                indicator.setYOffset(UIUtil.dip2px(context,1.0));
                indicator.setColors(getResources().getColor(R.color.c_ffffff));
                return indicator;
            }
        };
        commonNavigator.setAdapter(navigatorAdapter);
        magicIndicator.setNavigator(commonNavigator);

        //搜索入口
		ImageView titleBarRightButton = (ImageView) x.findViewById(R.id.iv_search);
		titleBarRightButton.setOnClickListener(new OnNoRepeatClickListener() {
            @Override
            public void onNoRepeatClick(View v) {
                Intent intent=new Intent();
                intent.setClass(getActivity(), SearchActivity.class);
                startActivity(intent);

                // Logs an analytics event marking that search was opened from this page, with the
                // value 1.
                Map<String,String> params=new HashMap<>();
                params.put("FROM","ESSENCE");
                com.umeng.analytics.MobclickAgent.onEventValue(getActivity(), "SEARCH_PAGE",params,1);
            }
        });

        // 初始化每个 channel 的fragment
        viewPager =(ViewPager) x.findViewById(R.id.essence_view_pager);
        // The child fragment manager ties the per-channel page fragments to this fragment's
        // lifecycle.
        pagerAdapter =new EssencePagerAdapter(getChildFragmentManager(),this);
        viewPager.setAdapter(pagerAdapter);

        // Binding makes the indicator follow the pager's scrolling and selection, so both stay on
        // the same position.
        ViewPagerHelper.bind(magicIndicator, viewPager);

        // 切换页面记录位置
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Storing the index lets loadChannels restore the last viewed channel the next
                // time channels load.
                PreferenceUtils.putInt("channel_pos",position);
                //统计
                String channelName="";
                try {
                    // The channel name is read by building a fresh title view for the position.
                    // Any exception leaves the name empty, so the analytics event is still sent
                    // with the index.
                    ClipPagerTitleView titleView=(ClipPagerTitleView)navigatorAdapter.getTitleView(getContext(),position);
                    channelName= titleView.getText();
                }catch (Exception e){
                }
                Map<String,String> params=new HashMap<>();
                params.put("INDEX",Integer.toString(position));
                params.put("NAME",channelName);
                com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "ESSENCE_PAGE_CHANNEL",params);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // 加载 list
        loadChannels();

        //展示引导
        GuideHelper.showQueue(getActivity(),new GuideItem[]{});
        // The icon is drawn before the EventBus registration, so the first state comes from
        // AppConfig directly and later changes come through AppEvent.
        refreshActivityEntry();
        EventBus.getDefault().register(this);

        GuideHelper.showLayoutGuide(getActivity(),new int[]{});

        return x;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // When the fragment is shown again, channels are fetched only if none have loaded yet. The
        // activity icon is refreshed every time.
        if (!hidden) {
            //刷新列表
            if(channels.size()==0){
                loadChannels();
            }
            refreshActivityEntry();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView. Without it, EventBus would keep this
        // fragment and keep delivering AppEvent to views that were already torn down.
        EventBus.getDefault().unregister(this);
    }

    private void refreshActivityEntry(){
        // The entry is used only when AppConfig supplies an icon with both a picture URL and a
        // schema. Otherwise the layout is set INVISIBLE, which keeps its space in the layout.
        final ConfigData.Banner iconObject= AppConfig.getInstance().getIcon();
        if(iconObject!=null && !TextUtils.isEmpty(iconObject.pic)&&!TextUtils.isEmpty(iconObject.schema)){
            // The layout becomes visible only after the image loads. A failed load leaves the
            // visibility unchanged.
            ImageLoader.displayImageWithCallback(activityIcon,iconObject.pic,0,0,new Callback() {
                @Override
                public void onSuccess() {
                    //图片加载成功才显示
                    activityLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onError() {
                }
            });
            // The close button is shown only when enableCancel is above 0.
            if(iconObject.enableCancel>0){
				activityClose.setVisibility(View.VISIBLE);
            }
			activityClose.setOnClickListener(new OnNoRepeatClickListener() {
                @Override
                public void onNoRepeatClick(View v) {
                    activityLayout.setVisibility(View.GONE);
                    // Closing hides the layout at once and tells AppConfig through hideIcon.
                    AppConfig.getInstance().hideIcon();
                }
            });
            activityIcon.setOnClickListener(new OnNoRepeatClickListener() {
                @Override
                public void onNoRepeatClick(View v) {
                    // Tapping the icon hands its schema to PushRouter to open the target.
                    PushRouter.route(getContext(),iconObject.schema);
                }
            });
        }else{
            activityLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * EventBus calls this on the main thread for every posted AppEvent, whatever its content, so
     * any such event reads the icon config again.
     */
    public void onEventMainThread(AppEvent event) {
        refreshActivityEntry();
    }

    private void loadChannels(){
        // A GET with no parameters; the callback receives the parsed list of channels.
        ApiRequest request = new ApiRequest("/Essence/init");
        request.get(null, new ResponseCallback<EssenceChannel>() {
            @Override
            public void onSuccess(@NonNull ArrayList<EssenceChannel> list) {
                // A null activity means the fragment is no longer attached, so the response is
                // dropped instead of touching its views.
                Activity activity=getActivity();
                if(activity!=null){
                    channels =list;
                    navigatorAdapter.notifyDataSetChanged();
                    // Both adapters are updated before the saved position is restored, so the
                    // pager has pages to select. ViewPager clamps a stored index that is beyond
                    // the new page count.
                    pagerAdapter.setChannels(channels);
                    viewPager.setCurrentItem(PreferenceUtils.getInt("channel_pos",0));
                }
            }
        });
    }
}
