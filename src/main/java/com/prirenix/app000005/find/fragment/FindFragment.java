/*
 * Shows the discovery screen as a ListView of channels taken from AppConfig. Each channel's type
 * string selects one of five row layouts. getVisibleChannels keeps only channels whose type has a
 * layout, and ChannelListAdapter binds each row: one, two or three tappable items, a grey divider,
 * or a banner pager. A tap records an analytics event with the item title, routes to the item's
 * schema and clears that item's red dot. The red dots are read again on every resume and on each
 * IdRecorder event from EventBus. The fragment registers with EventBus in onCreateView and
 * unregisters in onDestroyView.
 */
package com.prirenix.app000005.find.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirenix.app000005.R;
import com.prirenix.app000005.common.AppConfig;
import com.prirenix.app000005.common.OnNoRepeatClickListener;
import com.prirenix.app000005.common.ReddotManager;
import com.prirenix.app000005.common.events.IdRecorder;
import com.prirenix.app000005.common.guide.GuideHelper;
import com.prirenix.app000005.common.push.PushRouter;
import com.prirenix.app000005.common.uibase.BaseFragment;
import com.prirenix.app000005.common.uibase.BaseListAdapter;
import com.prirenix.app000005.common.utils.ImageLoader;
import com.prirenix.app000005.common.utils.PreferenceUtils;
import com.prirenix.app000005.common.widget.ReddotView;
import com.prirenix.app000005.find.bean.FindCategories;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 发现Fragment
 */
public class FindFragment extends BaseFragment {


    private ListView listView;
    private ChannelListAdapter adapter;
    /**
     * The view type ids must stay in 0 to 4, because ListView requires each type to be below
     * getViewTypeCount, which returns 5.
     */
    private final int TYPE_DOUBLE = 0;
    private final int TYPE_SPLIT = 1;
    private final int TYPE_SINGLE = 2;
    private final int TYPE_THREE = 3;
    private final int TYPE_BANNER = 4;
    /**
     * The one red-dot source that shows a number instead of a plain dot.
     */
    private final String COMMENT_SQUARE_KEY = "comment_square";

    /**
     * Maps a channel's type string to its row layout; filled by the instance initializer below
     * before any view is built.
     */
    private final HashMap<String, Integer> viewTypeByStyle = new HashMap<String, Integer>();
    {
        viewTypeByStyle.put("vertical",TYPE_DOUBLE);
        viewTypeByStyle.put("gray_hr",TYPE_SPLIT);
        viewTypeByStyle.put("horizontal",TYPE_SINGLE);
        viewTypeByStyle.put("vertical_three",TYPE_THREE);
        viewTypeByStyle.put("banner_pic",TYPE_BANNER);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView;
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_find, null);
        listView = (ListView) rootView.findViewById(R.id.lv_find);
        adapter = new ChannelListAdapter(getActivity());
        // Channels are filtered before the adapter sees them, which keeps every row type present
        // in viewTypeByStyle.
        adapter.setChannels(getVisibleChannels());
        listView.setAdapter(adapter);

        // Registering here and unregistering in onDestroyView ties event delivery to the view's
        // lifetime. This is needed because the handler uses the adapter built here.
        EventBus.getDefault().register(this);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //新手引导-发现
        if (AppConfig.getInstance().isGuideEnabled() && !PreferenceUtils.getBoolean("", false)) {
            GuideHelper.showLayoutGuide(getActivity(), new int[]{});
            PreferenceUtils.putBoolean("", true);
        }
    }


    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Binds the rows again on each return to the screen, so red dots changed elsewhere are
        // shown.
        adapter.refresh();

    }

    /**
     * EventBus calls this on the main thread for each posted IdRecorder, so the adapter can be
     * updated directly.
     */
    public void onEventMainThread(IdRecorder idRecorder) {
        adapter.refresh();
    }

    /**
     * Builds a new list on each call and drops any channel type without a layout. This guarantees
     * that getItemViewType finds a mapping for every row.
     */
    public ArrayList<FindCategories> getVisibleChannels() {
        ArrayList<FindCategories> filterList = new ArrayList<>();
        for (FindCategories findListObject : AppConfig.getInstance().getFindCategories()) {
            if (viewTypeByStyle.containsKey(findListObject.type)) {
                filterList.add(findListObject);
            }
        }
        return filterList;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        //新手引导-发现
        if(!hidden && AppConfig.getInstance().isGuideEnabled() && !PreferenceUtils.getBoolean("",false)) {
            GuideHelper.showLayoutGuide(getActivity(), new int[]{});
            PreferenceUtils.putBoolean("",true);
        }
    }

    /**
     * Hides the view when the source has no red dot. Otherwise the comment square source shows its
     * count when it is positive (for example 3 shows "3") and a plain dot at 0; every other source
     * shows a plain dot.
     */
    private void updateRedDot(ReddotView reddotView, String source) {
        if (ReddotManager.INSTANCE.isReddot(source)) {
            reddotView.setVisibility(View.VISIBLE);
            if (COMMENT_SQUARE_KEY.equals(source)) {
                int count = ReddotManager.INSTANCE.getReddotCount(source);
                if(count > 0) {
                    reddotView.setCountType();
                    reddotView.setText(count+"");
                }
                else {
                    reddotView.setDotType();
                }
            } else {
                reddotView.setDotType();
            }
        } else {
            reddotView.setVisibility(View.GONE);
        }
    }

    /**
     * Dismisses first, then reads the state again, so the view shows whatever ReddotManager
     * reports after the dismissal.
     */
    private void clearAndUpdateRedDot(ReddotView reddotView, String source) {
        ReddotManager.INSTANCE.dismissReddotByTime(source);
        updateRedDot(reddotView,source);
    }

    /**
     * An inner class, so it shares viewTypeByStyle, the TYPE constants and the red-dot helpers
     * with the fragment.
     */
    private class ChannelListAdapter extends BaseListAdapter {

        private Context context;
        private List<FindCategories> channels;

        ChannelListAdapter(Context context) {
            this.context = context;
        }

        void setChannels(List<FindCategories> channels) {
            this.channels = channels;
            refresh();
        }

        @Override
        public int getViewTypeCount() {
            return 5;
        }

        @Override
        public int getCount() {
            return channels != null ? channels.size() : 0;
        }

        @Override
        public int getItemViewType(int position) {
            FindCategories channel = getChannel(position);
            // The value is unboxed to int; getVisibleChannels ensures every channel type has an
            // entry.
            return viewTypeByStyle.get(channel.type);
        }

        @SuppressWarnings("ConstantConditions")
        @Override
        public Object getItem(int position) {
            return getChannel(position);
        }

        public FindCategories getChannel(int position) {
            return channels.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // ListView only passes a convertView made for the same view type, so each branch can
            // cast the recycled view's tag to its own holder.
            switch (getItemViewType(position)) {
                case TYPE_DOUBLE:
                    final DoubleItemHolder doubleViewHolder;
                    if (convertView != null) {
                        doubleViewHolder = (DoubleItemHolder) convertView.getTag();
                    } else {
                        convertView = LayoutInflater.from(context).inflate(R.layout.find_list_item_double, parent, false);
                        doubleViewHolder = new DoubleItemHolder(convertView);
                        convertView.setTag(doubleViewHolder);
                    }

                    FindCategories doubleChannel = getChannel(position);

                    // INVISIBLE rather than GONE keeps the slot's space, so a row with one item
                    // keeps the left and right columns aligned.
                    doubleViewHolder.container.setVisibility(doubleChannel.items.size() > 0 ? View.VISIBLE : View.INVISIBLE);
                    if (doubleChannel.items.size() > 0) {

                        final FindCategories.FindItem innerItem = doubleChannel.items.get(0);

                        doubleViewHolder.title.setText(innerItem.title);

                        ImageLoader.displayImageAlways(doubleViewHolder.image,innerItem.icon);
                        updateRedDot(doubleViewHolder.leftRedDot,innerItem.itemId);

                        // Rows are recycled, so the listener is set again on every bind to capture
                        // the item currently shown.
                        doubleViewHolder.container.setOnClickListener(new OnNoRepeatClickListener() {
                            @Override
                            public void onNoRepeatClick(View v) {
                                HashMap<String, String> map = new HashMap<>();
                                map.put("title",innerItem.title);
                                com.umeng.analytics.MobclickAgent.onEvent(getContext(), "FIND_ITEM_CLICK", map);
                                PushRouter.route(context,innerItem.schema);
                                clearAndUpdateRedDot(doubleViewHolder.leftRedDot,innerItem.itemId);
                            }
                        });
                    }
                    // The right slot shows the second item and appears only when the channel has
                    // at least two.
                    doubleViewHolder.rightContainer.setVisibility(doubleChannel.items.size() > 1 ? View.VISIBLE : View.INVISIBLE);
                    if (doubleChannel.items.size() > 1) {
                        final FindCategories.FindItem innerItem = doubleChannel.items.get(1);
                        doubleViewHolder.rightTitle.setText(innerItem.title);
                        ImageLoader.displayImageAlways(doubleViewHolder.rightImage,innerItem.icon);
                        updateRedDot(doubleViewHolder.rightRedDot,innerItem.itemId);

                        doubleViewHolder.rightContainer.setOnClickListener(new OnNoRepeatClickListener() {
                            @Override
                            public void onNoRepeatClick(View v) {
                                HashMap<String, String> map = new HashMap<>();
                                map.put("title",innerItem.title);
                                com.umeng.analytics.MobclickAgent.onEvent(getContext(), "FIND_ITEM_CLICK", map);
                                PushRouter.route(context,innerItem.schema);
                                clearAndUpdateRedDot(doubleViewHolder.rightRedDot,innerItem.itemId);
                            }
                        });
                    }
                    break;
                // A plain spacer row; it is inflated once and needs no binding.
                case TYPE_SPLIT:
                    if (convertView == null)
                        convertView = LayoutInflater.from(context).inflate(R.layout.find_list_item_split, parent, false);
                    break;
                case TYPE_SINGLE:
                    final SingleItemHolder holder;
                    if (convertView != null) {
                        holder = (SingleItemHolder) convertView.getTag();
                    } else {
                        convertView = LayoutInflater.from(context).inflate(R.layout.find_list_item_single, parent, false);
                        holder = new SingleItemHolder(convertView);
                        convertView.setTag(holder);
                    }

                    FindCategories singleChannel = getChannel(position);

                    // An empty single channel hides the whole row but keeps its height.
                    convertView.setVisibility(singleChannel.items.size() > 0 ? View.VISIBLE : View.INVISIBLE);
                    if (singleChannel.items.size() > 0) {

                        final FindCategories.FindItem innerItem = singleChannel.items.get(0);

                        updateRedDot(holder.redDot,innerItem.itemId);
                        holder.title.setText(innerItem.title);
                        holder.desc.setText(innerItem.desc);
                        ImageLoader.displayImageAlways(holder.image,innerItem.icon);
                        convertView.setOnClickListener(new OnNoRepeatClickListener() {
                            @Override
                            public void onNoRepeatClick(View v) {
                                HashMap<String, String> map = new HashMap<>();
                                map.put("title",innerItem.title);
                                com.umeng.analytics.MobclickAgent.onEvent(getContext(), "FIND_ITEM_CLICK", map);
                                PushRouter.route(context,innerItem.schema);
                                clearAndUpdateRedDot(holder.redDot,innerItem.itemId);
                            }
                        });
                    }
                    // Shows the divider only between two single rows in a row. For types single,
                    // single, split, position 0 gets a divider and position 1 does not; the last
                    // row never gets one.
                    if (position != channels.size() - 1 && getItemViewType(position + 1) == TYPE_SINGLE) {
                        holder.divider.setVisibility(View.VISIBLE);
                    } else {
                        holder.divider.setVisibility(View.GONE);
                    }
                    break;
                case TYPE_THREE:
                    final ThreeViewHolder threeViewHolder;
                    if (convertView != null) {
                        threeViewHolder = (ThreeViewHolder) convertView.getTag();
                    } else {
                        convertView = LayoutInflater.from(context).inflate(R.layout.find_list_item_three, parent, false);
                        threeViewHolder = new ThreeViewHolder(convertView);
                        convertView.setTag(threeViewHolder);
                    }

                    // Slots 0, 1 and 2 map to the left, middle and right cells. Each cell is
                    // hidden but keeps its space when the channel has too few items.
                    FindCategories threeChannel = getChannel(position);

                    threeViewHolder.rlLeft.setVisibility(threeChannel.items.size() > 0 ? View.VISIBLE : View.INVISIBLE);
                    if (threeChannel.items.size() > 0) {
                        final FindCategories.FindItem innerItem = threeChannel.items.get(0);
                        threeViewHolder.titleLeft.setText(innerItem.title);
                        ImageLoader.displayImageAlways(threeViewHolder.iconLeft,innerItem.icon);
                        updateRedDot(threeViewHolder.getRedDot1(),innerItem.itemId);
                        threeViewHolder.rlLeft.setOnClickListener(new OnNoRepeatClickListener() {
                            @Override
                            public void onNoRepeatClick(View v) {
                                HashMap<String, String> map = new HashMap<>();
                                map.put("title",innerItem.title);
                                com.umeng.analytics.MobclickAgent.onEvent(getContext(), "FIND_ITEM_CLICK", map);
                                PushRouter.route(context,innerItem.schema);
                                clearAndUpdateRedDot(threeViewHolder.getRedDot1(),innerItem.itemId);
                            }
                        });
                    }
                    threeViewHolder.rlMiddle.setVisibility(threeChannel.items.size() > 1 ? View.VISIBLE : View.INVISIBLE);
                    if (threeChannel.items.size() > 1) {
                        final FindCategories.FindItem innerItem = threeChannel.items.get(1);
                        threeViewHolder.titleMiddle.setText(innerItem.title);
                        ImageLoader.displayImageAlways(threeViewHolder.iconMiddle,innerItem.icon);
                        updateRedDot(threeViewHolder.getRedDot2(),innerItem.itemId);
                        threeViewHolder.rlMiddle.setOnClickListener(new OnNoRepeatClickListener() {
                            @Override
                            public void onNoRepeatClick(View v) {
                                HashMap<String, String> map = new HashMap<>();
                                map.put("title",innerItem.title);
                                com.umeng.analytics.MobclickAgent.onEvent(getContext(), "FIND_ITEM_CLICK", map);
                                PushRouter.route(context,innerItem.schema);
                                clearAndUpdateRedDot(threeViewHolder.getRedDot2(),innerItem.itemId);
                            }
                        });
                    }
                    threeViewHolder.rlRight.setVisibility(threeChannel.items.size() > 2 ? View.VISIBLE : View.INVISIBLE);
                    if (threeChannel.items.size() > 2) {
                        final FindCategories.FindItem innerItem = threeChannel.items.get(2);
                        threeViewHolder.titleRight.setText(innerItem.title);
                        ImageLoader.displayImageAlways(threeViewHolder.iconRight,innerItem.icon);
                        updateRedDot(threeViewHolder.getRedDot3(),innerItem.itemId);
                        threeViewHolder.rlRight.setOnClickListener(new OnNoRepeatClickListener() {
                            @Override
                            public void onNoRepeatClick(View v) {
                                HashMap<String, String> map = new HashMap<>();
                                map.put("title",innerItem.title);
                                com.umeng.analytics.MobclickAgent.onEvent(getContext(), "FIND_ITEM_CLICK", map);
                                PushRouter.route(context,innerItem.schema);
                                clearAndUpdateRedDot(threeViewHolder.getRedDot3(),innerItem.itemId);
                            }
                        });
                    }
                    break;
                case TYPE_BANNER:
                    // The banner layout's root is the ViewPager itself. Its BannerAdapter is
                    // created once per inflated view and doubles as the page-change listener.
                    if (convertView == null) {
                        convertView = LayoutInflater.from(context).inflate(R.layout.essence_fragment_list_banner, parent, false);
                        ViewPager viewPager = (ViewPager)convertView;
                        BannerAdapter adapter = new BannerAdapter(context,viewPager);
                        viewPager.setAdapter(adapter);
                        viewPager.setOnPageChangeListener(adapter);
                    }
                    FindCategories bannerChannel = getChannel(position);
                    final ViewPager viewPager = (ViewPager)convertView;
                    // On each bind, including recycled views, the pager's existing adapter is
                    // fetched and given this channel's items. setBanners resets its page cache and
                    // resizes the pager.
                    BannerAdapter adapter = (BannerAdapter)viewPager.getAdapter();
                    adapter.setBanners(bannerChannel.items);
                    break;
            }
            return convertView;
        }

        /**
         * Holds the views of both slots in a double row, looked up once when the row is inflated.
         */
        private class DoubleItemHolder {
            RelativeLayout container;
            ImageView image;
            TextView title;

            RelativeLayout rightContainer;
            ImageView rightImage;
            TextView rightTitle;

            ReddotView leftRedDot;
            ReddotView rightRedDot;

            public DoubleItemHolder(View convertView) {
                container = (RelativeLayout) convertView.findViewById(R.id.rl_find_item_double_left);
                image = (ImageView) convertView.findViewById(R.id.iv_find_item_double_left);
                title = (TextView) convertView.findViewById(R.id.tv_find_item_double_left);

                rightContainer = (RelativeLayout) convertView.findViewById(R.id.rl_find_item_double_right);
                rightImage = (ImageView) convertView.findViewById(R.id.iv_find_item_double_right);
                rightTitle = (TextView) convertView.findViewById(R.id.tv_find_item_double_right);

                leftRedDot = (ReddotView)convertView.findViewById(R.id.red_dot1);
                rightRedDot = (ReddotView)convertView.findViewById(R.id.red_dot2);
            }
        }

        /**
         * Holds the views of a single row, including the divider whose visibility depends on the
         * next row's type.
         */
        private class SingleItemHolder {
            ImageView image;
            TextView title;
            View divider;
            TextView desc;
            ReddotView redDot;

            public SingleItemHolder(View convertView) {
                image = (ImageView) convertView.findViewById(R.id.iv_find_item_single);
                title = (TextView) convertView.findViewById(R.id.tv_find_item_single);
                divider = convertView.findViewById(R.id.v_split);
                desc = (TextView)convertView.findViewById(R.id.desc);
                redDot = (ReddotView)convertView.findViewById(R.id.red_dot);
            }
        }
    }



}
