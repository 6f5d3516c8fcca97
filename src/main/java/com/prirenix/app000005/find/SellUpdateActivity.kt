/*
 * Builds a two-page ranking screen whose pages are both WeekMonthFragement instances that differ
 * only in their "weekOrMonth" argument, with a MagicIndicator tab strip bound to the ViewPager.
 * onCreate must call initData before initViews, because initViews reads showName, tabTitles and
 * fragements, which initData fills. The intent extras "showName", "sellOrUpdate" and "type" set
 * the title, are passed to both pages and choose the starting page. A missing extra becomes an
 * empty string.
 */
package com.prirenix.app000005.find

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.support.v4.view.ViewPager
import com.prirenix.app000005.R
import com.prirenix.app000005.common.uibase.BaseActivity
import com.prirenix.app000005.common.uibase.BaseFragment
import com.prirenix.app000005.find.adapter.SellUpdatePageAdapter
import com.prirenix.app000005.find.fragment.WeekMonthFragement
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

class SellUpdateActivity:BaseActivity() {
    /**
     * These are the values stored under "weekOrMonth" in each page's arguments.
     */
    companion object {
        var WEEK:String = "week"
        var MONTH:String = "month"
    }

    /**
     * All three fields are assigned in initData, so reading them before it runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var showName:String
    private lateinit var from:String
    private lateinit var type:String
    private lateinit var magicIndicator:MagicIndicator
    private lateinit var viewPager:ViewPager
    private lateinit var adapter:SellUpdatePageAdapter
    /**
     * Index 0 is the week entry and index 1 the month entry in both lists. The adapter and the
     * navigator both read by index, so the two lists must stay aligned.
     */
    private var tabTitles:ArrayList<String> = ArrayList()
    private var fragements:ArrayList<BaseFragment> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sell_update)
        initData()
        initViews()
        // Only the exact string "2" starts on page 1. Any other value, including the empty
        // default, keeps page 0. This runs after initViews has attached the adapter.
        if ("2" == type) {//选中第二页（月榜）
            viewPager.currentItem = 1
        }
    }

    private fun initData() {
        tabTitles.add("周榜")
        tabTitles.add("月榜")
        //默认显示的文字
        if (intent.getStringExtra("showName") != null) {
            showName = intent.getStringExtra("showName")
        } else {
            showName = ""
        }
        if (intent.getStringExtra("sellOrUpdate") != null) {
            from = intent.getStringExtra("sellOrUpdate")
        } else {
            from = ""
        }
        //默认选中的
        if (intent.getStringExtra("type") != null) {
            type = intent.getStringExtra("type")
        } else {
            type = ""
        }
        val weekFragement:WeekMonthFragement = WeekMonthFragement()
        val weekBundle: Bundle = Bundle()
        weekBundle.putString("weekOrMonth", SellUpdateActivity.WEEK)
        // The same "sellOrUpdate" value goes unchanged to both pages.
        weekBundle.putString("sellOrUpdate", from)
        weekFragement.arguments = weekBundle
        val monthFragement:WeekMonthFragement = WeekMonthFragement()
        val monthBundle:Bundle = Bundle()
        monthBundle.putString("weekOrMonth", SellUpdateActivity.MONTH)
        monthBundle.putString("sellOrUpdate", from)
        monthFragement.arguments = monthBundle
        fragements.add(weekFragement)
        fragements.add(monthFragement)
    }

    private fun initViews() {
        val titleText = findViewById<TextView>(R.id.common_title_bar_title_text_view)
        titleText.text = showName
        findViewById<View>(R.id.common_title_bar_left_button).setOnClickListener {
            finish()
        }
        viewPager = findViewById(R.id.view_pager)
        magicIndicator = findViewById(R.id.tab_layout)
        // The adapter receives its titles and fragments before it is attached to the pager on the
        // line that sets viewPager.adapter.
        adapter = SellUpdatePageAdapter(supportFragmentManager)
        adapter.setTabTitles(tabTitles)
        adapter.setFragments(fragements)
        viewPager.adapter = adapter

        magicIndicator.setBackgroundColor(Color.WHITE)
        val commonNavigator = CommonNavigator(this)
        // Adjust mode spreads the two titles across the indicator's width instead of letting them
        // scroll.
        commonNavigator.isAdjustMode = true
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                // This count is fixed at 2 and must match tabTitles. A larger count would make
                // tabTitles[index] throw IndexOutOfBoundsException.
                return 2
            }
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = ColorTransitionPagerTitleView(context)
                simplePagerTitleView.text = tabTitles[index]
                simplePagerTitleView.normalColor = resources.getColor(R.color.c_666666)
                simplePagerTitleView.selectedColor = resources.getColor(R.color.c_ac6a00)
                // A tap moves the pager to that tab's page. The opposite direction, where a swipe
                // updates the tab, comes from ViewPagerHelper.bind.
                simplePagerTitleView.setOnClickListener {
                    viewPager.currentItem = index
                }
                return simplePagerTitleView
            }
            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.setColors(resources.getColor(R.color.c_fce059))
                return indicator
            }
        }
        magicIndicator.navigator = commonNavigator
        // This forwards the pager's scroll and selection events to the indicator, so the title
        // colours and the line follow the current page.
        ViewPagerHelper.bind(magicIndicator, viewPager)
    }
}
