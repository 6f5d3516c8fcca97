// Stand-in for the XListView library (com.limxing.xlistview), which no registry serves: a ListView
// with pull-down-to-refresh and load-more that calls its IXListViewListener. Written from the app's
// calls only. Shrunk names in callers map as: XListView.a_2 = IXListViewListener (a() = onRefresh,
// b() = onLoadMore); a(boolean) = stopRefresh(boolean); a() = stopLoadMore(); a(int) =
// stopLoadMore(int); b() = startRefresh().
package com.limxing.xlistview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class XListView extends ListView implements AbsListView.OnScrollListener {

    /** Called when the user pulls the list down to refresh, or pulls up / taps the footer to load more. */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private static final float OFFSET_RATIO = 1.8f;

    private IXListViewListener listener;
    private OnScrollListener userScrollListener;

    private final LinearLayout header;
    private final TextView headerHint;
    private final int headerContentHeight;
    private boolean enablePullRefresh = true;
    private boolean refreshing;

    private final LinearLayout footer;
    private final TextView footerHint;
    private boolean footerAdded;
    private boolean enablePullLoad;
    private boolean loading;

    private float lastY = -1;
    private int pullUp;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        headerContentHeight = dp(60);

        header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER);
        headerHint = new TextView(context);
        headerHint.setGravity(Gravity.CENTER);
        headerHint.setText("下拉刷新");
        header.addView(headerHint, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerContentHeight));
        setHeaderHeight(0);
        addHeaderView(header, null, false);

        footer = new LinearLayout(context);
        footer.setGravity(Gravity.CENTER);
        footerHint = new TextView(context);
        footerHint.setGravity(Gravity.CENTER);
        footerHint.setText("查看更多");
        footerHint.setVisibility(GONE);
        footer.addView(footerHint, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });

        super.setOnScrollListener(this);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // the footer goes in once, after the caller's own header/footer views added before this
        if (!footerAdded) {
            footerAdded = true;
            addFooterView(footer, null, false);
        }
        super.setAdapter(adapter);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        userScrollListener = l;
    }

    public void setPullRefreshEnable(boolean enable) {
        enablePullRefresh = enable;
        if (!enable && !refreshing) {
            setHeaderHeight(0);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        enablePullLoad = enable;
        if (enable) {
            footerHint.setVisibility(VISIBLE);
            if (!loading) {
                footerHint.setText("查看更多");
            }
        } else {
            loading = false;
            footerHint.setVisibility(GONE);
        }
    }

    /** Shows the refresh header and asks the listener for a refresh, as a pull down does. */
    public void startRefresh() {
        if (refreshing) {
            return;
        }
        refreshing = true;
        headerHint.setText("正在刷新…");
        setHeaderHeight(headerContentHeight);
        if (listener != null) {
            listener.onRefresh();
        }
    }

    public void stopRefresh(boolean success) {
        if (refreshing) {
            refreshing = false;
            headerHint.setText("下拉刷新");
            setHeaderHeight(0);
        }
    }

    public void stopLoadMore() {
        loading = false;
        footerHint.setText("查看更多");
    }

    /** Stops loading and shows the given hint in the footer (for example "no more" or "failed"). */
    public void stopLoadMore(int hintResId) {
        loading = false;
        footerHint.setText(hintResId);
    }

    private void startLoadMore() {
        if (!enablePullLoad || loading || refreshing) {
            return;
        }
        loading = true;
        footerHint.setText("正在加载…");
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    private int headerHeight() {
        return headerHint.getLayoutParams().height;
    }

    // The height goes on the header's content: a list measures a row of height 0 as wrap_content.
    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = headerHint.getLayoutParams();
        lp.height = Math.max(0, height);
        headerHint.setLayoutParams(lp);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                pullUp = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                if (enablePullRefresh && !refreshing && getFirstVisiblePosition() == 0
                        && (headerHeight() > 0 || deltaY > 0)) {
                    int height = headerHeight() + (int) (deltaY / OFFSET_RATIO);
                    setHeaderHeight(height);
                    headerHint.setText(height > headerContentHeight ? "松开刷新" : "下拉刷新");
                    setSelection(0);
                    return true;
                }
                if (getLastVisiblePosition() == getCount() - 1 && deltaY < 0) {
                    pullUp -= (int) deltaY;
                }
                break;
            default:
                lastY = -1;
                if (!refreshing && headerHeight() > 0) {
                    if (enablePullRefresh && headerHeight() > headerContentHeight) {
                        startRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                }
                if (pullUp > dp(50) && getLastVisiblePosition() == getCount() - 1) {
                    startLoadMore();
                }
                pullUp = 0;
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (userScrollListener != null) {
            userScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (userScrollListener != null) {
            userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
