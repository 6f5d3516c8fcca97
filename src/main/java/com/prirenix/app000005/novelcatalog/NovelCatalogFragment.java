/*
 * Shows a novel's chapters in a ListView, plus a grid of filter entries that jumps to positions in
 * that list, in one of two layouts chosen by style. newInstance stores the style, reduced with %
 * 2, and the selection listener. onCreateView builds both adapters, places the list and filter
 * below the bar and registers on EventBus. setNovel hands one NovelInfo to the fragment and both
 * adapters; PayOrder events update that shared novel, and selectChapter and indexOfChapterOrder
 * read it. onClick handles every click by view id: it toggles or closes the filter, jumps the
 * list, or forwards a row's chapter to the listener.
 */
package com.prirenix.app000005.novelcatalog;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirenix.app000005.R;
import com.prirenix.app000005.common.uibase.BaseFragment;
import com.prirenix.app000005.novel.ChapterInfo;
import com.prirenix.app000005.novel.NovelInfo;
import com.prirenix.app000005.reader.turn.PayOrder;

import de.greenrobot.event.EventBus;

/**
 * style and listener live in plain fields set by newInstance rather than in the arguments Bundle,
 * so an instance the framework re-creates through the empty constructor has style 0 and no
 * listener.
 */
public class NovelCatalogFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Receives the ChapterInfo held by a clicked list row.
     */
    public interface OnChapterSelectListener {
        void onChapterSelected(ChapterInfo chapterInfo);
    }
    private OnChapterSelectListener listener;

    /**
     * Filter tags below 100 all jump to the top of the list; tags of 100 or more are used as list
     * positions.
     */
    static final int ITEM_OFFSET_THRESHOLD = 100;

    int style;    // 0: title bar buttons are used, 1: the separate filter button is used
    ListView catalogList;

    // currently selected chapter
    ChapterInfo selectedChapter;

    private NovelInfo novel;
    private NovelCatalogListAdapter adapter;
    private NovelCatalogFilterAdapter filterAdapter;

    private View filterView;
    private ImageButton rightButton;
    private ImageButton filterButton;

    public static NovelCatalogFragment newInstance(int style, OnChapterSelectListener listener){
        NovelCatalogFragment f = new NovelCatalogFragment();
        // % 2 maps any non-negative style to 0 or 1, e.g. 3 gives 1. A negative odd value gives
        // -1, which the rest of the class handles like 1 because it only tests for 0.
        f.style = style % 2;
        f.listener = listener;
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.novel_catalog_fragment, container, false);

        TextView title = (TextView)view.findViewById(R.id.common_title_bar_title_text_view);
        title.setText("目录");
        ImageButton leftButton = (ImageButton)view.findViewById(R.id.common_title_bar_left_button);
        rightButton = (ImageButton)view.findViewById(R.id.common_title_bar_right_button);
        TextView catalog = (TextView) view.findViewById(R.id.catalog_text_view);

        // Style 0 gives the title-bar buttons back and expand icons plus click handling. Otherwise
        // their images are cleared and they get no listener.
        if(style == 0) {
            leftButton.setImageResource(R.drawable.common_title_bar_back_black);
            leftButton.setOnClickListener(this);
            rightButton.setImageResource(R.drawable.common_title_bar_expand);
            rightButton.setOnClickListener(this);
            catalog.setVisibility(View.INVISIBLE);
        } else {
            leftButton.setImageDrawable(null);
            rightButton.setImageDrawable(null);
        }

        // Used only in style 1; style 0 hides it below.
        filterButton = (ImageButton) view.findViewById(R.id.show_or_hide_filter_button);


        // 显示目录列表
        adapter = new NovelCatalogListAdapter(this);
        catalogList = (ListView) view.findViewById(R.id.catalog_list_view);
        catalogList.setAdapter(adapter);

        // 目录过滤
        filterAdapter = new NovelCatalogFilterAdapter(this);
        filterView = view.findViewById(R.id.catalog_filter_view);
        // A click on the filter container itself closes the filter in onClick.
        filterView.setOnClickListener(this);
        GridView filterList = (GridView) view.findViewById(R.id.catalog_filter_list_view);
        filterList.setAdapter(filterAdapter);

        // 根据不同的style，对一些控件进行处理
        if(style == 0) {
            filterButton.setVisibility(View.INVISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) catalogList.getLayoutParams();
            // A 44.5 dp margin converted to pixels and rounded: density 2.0 gives 89 px, and 1.5
            // gives 66.75, rounded to 67. Resources.getSystem() supplies the system display
            // metrics, not the activity's.
            layoutParams.topMargin = (int) Math.round(Resources.getSystem().getDisplayMetrics().density * 44.5);
            catalogList.setLayoutParams(layoutParams);
            layoutParams = (RelativeLayout.LayoutParams) filterView.getLayoutParams();
            layoutParams.topMargin = (int) Math.round(Resources.getSystem().getDisplayMetrics().density * 44.5);
            filterView.setLayoutParams(layoutParams);
        } else {
            filterButton.setImageResource(R.drawable.common_title_bar_expand);
            filterButton.setOnClickListener(this);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) catalogList.getLayoutParams();
            // The 83 dp offset is truncated instead of rounded: density 1.5 gives 124.5, stored as
            // 124.
            layoutParams.topMargin = (int)(Resources.getSystem().getDisplayMetrics().density * 83);
            catalogList.setLayoutParams(layoutParams);
            layoutParams = (RelativeLayout.LayoutParams) filterView.getLayoutParams();
            layoutParams.topMargin = (int) (Resources.getSystem().getDisplayMetrics().density * 83);
            filterView.setLayoutParams(layoutParams);
        }
        // The filter always starts hidden; the toggles in onClick test against INVISIBLE.
        filterView.setVisibility(View.INVISIBLE);

        // Registered after the adapters exist, so PayOrder events can always refresh the adapter;
        // onDestroyView unregisters.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Gives the first chapter whose orderNum equals order.order the event's payStatus. The list
     * refreshes even when novel is null or no chapter matches.
     */
    public void onEventMainThread(PayOrder order){
        if(novel != null){
            for(ChapterInfo c :  novel.paragraphs){
                if(c.orderNum == order.order){
                    c.payStatusText = order.payStatus;
                    break;
                }
            }
        }
        adapter.refresh();
    }

    public void setNovel(NovelInfo novel) {
        this.novel = novel;
        adapter.setNovel(novel);
        filterAdapter.setNovel(novel);
    }

    /**
     * True only with at least three entries whose index-1 entry has orderNum 0. In catalogs loaded
     * by NovelCatalogActivity, index 0 holds the inserted entry, so index 1 is the first server
     * chapter.
     */
    private boolean hasPrologueChapter(){
        return novel != null &&
                novel.paragraphs != null &&
                novel.paragraphs.size() > 2 &&
                novel.paragraphs.get(1).orderNum == 0;
    }

    /**
     * Stores the chapter found in paragraphCache under orderNum, refreshes the rows and scrolls to
     * that chapter's list index; nothing happens while novel is null.
     */
    public void selectChapter(int orderNum) {
        if(novel != null) {
            selectedChapter = novel.paragraphCache.get(orderNum);
            adapter.refresh();
            catalogList.setSelection(indexOfChapterOrder(orderNum));
        }
    }

    /**
     * Scans for the first entry with this orderNum. With no match it falls back to the last index,
     * e.g. 9 for a 10-entry list. It needs a non-null novel, and an empty list yields -1.
     */
    int indexOfChapterOrder(int order){
        boolean inBook = false;
        int idx = 0;
        for(int i=0; i < novel.paragraphs.size(); i++){
            ChapterInfo c = novel.paragraphs.get(i);
            if(c.orderNum == order){
                idx = i;
                inBook = true;
                break;
            }
        }
        if(!inBook){
            idx = novel.paragraphs.size() - 1;
        }
        return idx;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_title_bar_left_button: {
                getActivity().finish();
                break;
            }
            case R.id.common_title_bar_right_button: {
                // Toggles the filter by its current visibility; the style-1 filter button below
                // toggles the same way.
                if (filterView.getVisibility() == View.INVISIBLE) {
                    showFilter();
                } else {
                    hideFilter();
                }
                break;
            }
            case R.id.catalog_filter_list_item_title_text_view: {
                if(v.getTag() instanceof Integer
                        ) {
                    int idx = (Integer)v.getTag();

                    // Example: tag 40 jumps to position 0; tag 150 jumps to 151 when
                    // hasPrologueChapter is true, and to 150 otherwise.
                    if( idx < NovelCatalogFragment.ITEM_OFFSET_THRESHOLD ) {
                        catalogList.setSelection(0);
                    } else {
                        if( hasPrologueChapter() ) {
                            catalogList.setSelection( idx + 1);
                        } else {
                            catalogList.setSelection( idx );
                        }
                    }

                }
                // The filter closes after any filter item click, even when the tag is not an
                // Integer.
                hideFilter();
                break;
            }
            case R.id.catalog_filter_view: {
                hideFilter();
                break;
            }
            case R.id.show_or_hide_filter_button: {
                if (filterView.getVisibility() == View.INVISIBLE) {
                    showFilter();
                } else {
                    hideFilter();
                }
                break;
            }
            case R.id.catalog_list_item_view: {

                // Forwards only when the row's tag is a CatalogItemHolder; with no listener the
                // click is ignored.
                if (v.getTag() instanceof CatalogItemHolder) {
                    CatalogItemHolder holder = (CatalogItemHolder)(v.getTag());
                    if(this.listener != null) {
                        this.listener.onChapterSelected(holder.chapter);
                    }
                }
                break;
            }
        }
    }

    /**
     * The collapse icon goes on whichever button the style uses. The filter adapter refreshes
     * before the grid becomes visible, so it reflects the current novel.
     */
    private void showFilter() {
        if(style == 0) {
            rightButton.setImageResource(R.drawable.common_title_bar_collapse);
        } else {
            filterButton.setImageResource(R.drawable.common_title_bar_collapse);
        }
        filterAdapter.refresh();
        filterView.setVisibility(View.VISIBLE);
    }

    /**
     * Restores the expand icon on the style's button; unlike showFilter, it does not refresh the
     * adapter.
     */
    private void hideFilter() {
        if(style == 0) {
            rightButton.setImageResource(R.drawable.common_title_bar_expand);
        } else {
            filterButton.setImageResource(R.drawable.common_title_bar_expand);
        }
        filterView.setVisibility(View.INVISIBLE);
    }
}
