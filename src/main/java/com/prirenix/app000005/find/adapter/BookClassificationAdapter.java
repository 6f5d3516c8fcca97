/*
 * Backs a novel list whose rows show a cover, name, tag, finished or ongoing label and summary,
 * and a tap on a row logs an analytics event and opens the novel's schema through PushRouter.
 * Callers change the shared novels list with replaceNovels, appendNovels or clearNovels, and each
 * of these calls notifyDataSetChanged so the list rebinds. getView reads that list and the display
 * mode set by the last replaceNovels. Rows reuse their child views through a NovelItemHolder
 * stored as the row's tag.
 */
package com.prirenix.app000005.find.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prirenix.app000005.R;
import com.prirenix.app000005.common.OnNoRepeatClickListener;
import com.prirenix.app000005.common.push.PushRouter;
import com.prirenix.app000005.common.widget.DynamicHeightSketchImageView;
import com.prirenix.app000005.novel.NovelInfo;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import me.xiaopan.sketch.request.DisplayOptions;
import me.xiaopan.sketch.shaper.RoundRectImageShaper;

public class BookClassificationAdapter extends BaseAdapter {

    /**
     * Backing list read by getCount, getItem and getView; the shown methods never reassign it,
     * they only clear and refill it, so later changes to a caller's list do not reach the adapter.
     */
    ArrayList<NovelInfo> novels = new ArrayList<>();
    /**
     * Used by formatTime for timestamps in the current year, so the year is left out.
     */
    SimpleDateFormat dateTimeFormat = new SimpleDateFormat("MM-dd HH:mm");
    /**
     * Used by formatTime for timestamps in other years; the year is shown and the time of day is
     * dropped.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Decides whether specialView is shown; it stays 0 until replaceNovels sets it, and
     * appendNovels keeps the old value.
     */
    private int displayMode;

    private Context context;

    public BookClassificationAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return novels.size();
    }

    @Override
    public Object getItem(int position) {
        return novels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NovelItemHolder viewHolder = null;
        // Inflate and look up the child views only for new rows; recycled rows get the cached
        // holder back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.book_classification_item, parent, false);
            viewHolder = new NovelItemHolder(convertView);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (NovelItemHolder) convertView.getTag();
        }

        // The position must be in 0..getCount()-1, otherwise get throws.
        final NovelInfo novel = novels.get(position);

        viewHolder.coverImage.displayImage(novel.pic);
        viewHolder.nameView.setText(novel.novelName);
        viewHolder.tagView.setText(novel.tagName);
        // Only the value 1 counts as finished, so 0 or 2 both show the ongoing label; both
        // branches set both views because a recycled row may keep the previous row's visibility.
        if (novel.isDone == 1) {
            viewHolder.doneView.setVisibility(View.VISIBLE);
            viewHolder.doingView.setVisibility(View.GONE);
        } else {
            viewHolder.doneView.setVisibility(View.GONE);
            viewHolder.doingView.setVisibility(View.VISIBLE);
        }
        viewHolder.infoView.setText(novel.summary);

        // Modes 0, 1, 3 and 4 show columnThirdText, and any other mode, for example 2, hides the
        // view.
        if (this.displayMode == 0 || this.displayMode == 1 || this.displayMode == 3 || this.displayMode == 4) {

            viewHolder.specialView.setVisibility(View.VISIBLE);
            viewHolder.specialView.setText(novel.columnThirdText);
        } else {
            viewHolder.specialView.setVisibility(View.GONE);
        }
        // A new listener is set on every bind so the click uses this position's novel and not the
        // one the recycled row showed before.
        convertView.setOnClickListener(new OnNoRepeatClickListener() {
            @Override
            public void onNoRepeatClick(View v) {
                MobclickAgent.onEvent(context, "BOOK_CLASSIFICATION_BOOK_DETAIL");
                PushRouter.route(context, novel.schema);
            }
        });
        return convertView;
    }

    /**
     * The mode is stored before notifyDataSetChanged so that the rebind already uses the new mode.
     */
    public void replaceNovels(ArrayList<NovelInfo> novels, int displayMode) {
        this.displayMode = displayMode;
        this.novels.clear();
        this.novels.addAll(novels);
        notifyDataSetChanged();
    }

    public void clearNovels() {
        this.novels.clear();
        notifyDataSetChanged();
    }

    public void appendNovels(ArrayList<NovelInfo> novels) {
        this.novels.addAll(novels);
        notifyDataSetChanged();
    }

    public class NovelItemHolder {
        DynamicHeightSketchImageView coverImage;
        TextView nameView;
        TextView tagView;
        TextView doneView;
        TextView doingView;
        TextView specialView;
        TextView infoView;

        public NovelItemHolder(View view) {
            coverImage = (DynamicHeightSketchImageView) view.findViewById(R.id.novel_cover_image_view);
            nameView = (TextView) view.findViewById(R.id.tv_name);
            tagView = (TextView) view.findViewById(R.id.tv_tag);
            doneView = (TextView) view.findViewById(R.id.tv_done);
            doingView = (TextView) view.findViewById(R.id.tv_doing);
            specialView = (TextView) view.findViewById(R.id.tv_special);
            infoView = (TextView) view.findViewById(R.id.tv_info);

            // Built once per inflated row: covers get rounded corners of radius 16 and show
            // book_default while they load.
            DisplayOptions displayOptions = new DisplayOptions();
            displayOptions.setImageShaper(new RoundRectImageShaper(16.0F));
            displayOptions.setLoadingImage(R.drawable.book_default);
            coverImage.setOptions(displayOptions);

        }
    }

    /**
     * The stamp is in seconds and is multiplied by 1000 to get the milliseconds Date expects, so
     * 1500 becomes 1500000.
     */
    private String formatTime(long stamp) {
        Date date = new Date(stamp * 1000);
        // getYear counts years from 1900 for both dates, so comparing the two values still tells
        // whether the year is the same.
        if (date.getYear() == new Date().getYear()) {
            return dateTimeFormat.format(date);
        } else {
            return dateFormat.format(date);
        }
    }
}
