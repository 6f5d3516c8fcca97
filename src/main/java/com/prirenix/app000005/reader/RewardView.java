/*
 * Builds the chapter-end block from one inflated layout and binds the chapter's first paragraph
 * comment and first recommended book into it with the current colors. It then measures, lays out
 * and draws the block into a bitmap. The reader sets margins and height before rendering, so the
 * order is bind, size, then renderBitmap; a bitmap drawn earlier keeps the old texts.
 */
package com.prirenix.app000005.reader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirenix.app000005.R;
import com.prirenix.app000005.novel.BookSection;
import com.prirenix.app000005.reader.catalog.ChapterList;

/**
 * The chapter-end block under the last page of a chapter: reward, the chapter's paragraph
 * comments and its recommendation.
 */
class RewardView {
    final View rootView;
    final View contentView;
    final TextView shareButton;
    final TextView recommendButton;
    final TextView talkButton;
    private final TextView talkLabel;
    private final TextView talkSnap;
    private final TextView talkAll;

    RewardView(Context context, ReaderView readerView) {
        rootView = LayoutInflater.from(context).inflate(R.layout.reader_reward_view, readerView, false);
        contentView = rootView.findViewById(R.id.reader_reward_content);
        shareButton = (TextView) rootView.findViewById(R.id.tv_reward);
        recommendButton = (TextView) rootView.findViewById(R.id.reader_reward_rec);
        talkButton = (TextView) rootView.findViewById(R.id.tv_talk_below);
        talkLabel = (TextView) rootView.findViewById(R.id.tv_talk_left);
        talkSnap = (TextView) rootView.findViewById(R.id.reader_reward_talk_snap);
        talkAll = (TextView) rootView.findViewById(R.id.tv_talk_snap_gotoall);
        // Both listeners are the reader view itself, so it tells a tap on the label from a tap on
        // the see-all link by the clicked view.
        talkLabel.setOnClickListener(readerView);
        talkAll.setOnClickListener(readerView);
    }

    void setMargins(int left, int top, int right, int bottom) {
        // The cast holds only while contentView sits in a RelativeLayout; any other parent type
        // would throw here.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
        params.setMargins(left, top, right, bottom);
        contentView.setLayoutParams(params);
    }

    /** Shows the first paragraph comment of the chapter, or none. */
    void bindTalkList(ChapterList talkList, ColorSetting colorSetting) {
        boolean hasTalk = talkList != null && talkList.list != null && !talkList.list.isEmpty();
        // With no comments the snippet is cleared to empty text, so a reused block never shows the
        // previous chapter's comment.
        talkSnap.setText(hasTalk ? talkList.list.get(0).content : "");
        talkAll.setVisibility(hasTalk ? View.VISIBLE : View.GONE);
        shareButton.setTextColor(colorSetting.buttonTextColor);
        talkLabel.setTextColor(colorSetting.accentColor);
        talkSnap.setTextColor(colorSetting.contentColor);
        talkAll.setTextColor(colorSetting.accentColor);
        talkButton.setTextColor(colorSetting.accentColor);
    }

    /** Shows the section title and its first book, or nothing. */
    void bindRecList(BookSection rec, ColorSetting colorSetting) {
        if (rec != null && rec.items != null && !rec.items.isEmpty()) {
            recommendButton.setVisibility(View.VISIBLE);
            recommendButton.setText(rec.title + " " + rec.items.get(0).name);
        } else {
            recommendButton.setVisibility(View.GONE);
        }
        // The color is set even while the button is hidden, so it already has the current scheme
        // when a later chapter shows it.
        recommendButton.setTextColor(colorSetting.subColor);
    }

    void setFixedHeight(int height) {
        // rootView has layout parameters because it was inflated against readerView; renderBitmap
        // still passes its own height as an exact spec.
        ViewGroup.LayoutParams params = rootView.getLayoutParams();
        params.height = height;
        rootView.setLayoutParams(params);
    }

    /** Lays the block out at width x height and draws it on a transparent bitmap. */
    Bitmap renderBitmap(int width, int height) {
        // Bitmap.createBitmap rejects zero or negative sizes, so a reader that has not been
        // measured gets null here instead of an exception.
        if (width <= 0 || height <= 0) {
            return null;
        }
        rootView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        rootView.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        rootView.draw(new Canvas(bitmap));
        return bitmap;
    }
}
