/*
 * Fills a four-slot book row and routes taps on it. init inflates the template, keeps each slot's
 * cover, name, sub text and update mark in parallel arrays indexed 0 to 3, and gives all four
 * covers one shared rounded display option. setItem1 to setItem4 fill one index each, and onClick
 * matches the tapped slot back to its index to open the stored link. reset hides every slot, so a
 * caller fills only the books it has.
 */
package com.prirenix.app000005.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirenix.app000005.R;
import com.prirenix.app000005.common.push.PushRouter;
import com.prirenix.app000005.common.utils.ScreenUtil;

import me.xiaopan.sketch.request.DisplayOptions;
import me.xiaopan.sketch.shaper.RoundRectImageShaper;

/**
 * A row of four books: cover, name and a line under it (latest chapter or reason), with an "updated"
 * mark on the cover. Tapping a book opens its link.
 */
public class FourBookItemView extends LinearLayout implements View.OnClickListener {
    /**
     * Slot ids in display order; index i here is index i in every array below.
     */
    private static final int[] SLOT_IDS = {R.id.rl_novel_1, R.id.rl_novel_2, R.id.rl_novel_3, R.id.rl_novel_4};
    private final View[] slots = new View[4];
    private final DynamicHeightSketchImageView[] covers = new DynamicHeightSketchImageView[4];
    private final TextView[] names = new TextView[4];
    private final TextView[] subTexts = new TextView[4];
    private final View[] updateMarks = new View[4];
    /**
     * Starts as empty strings, never null, so onClick can test the length without a null check.
     */
    private final String[] links = {"", "", "", ""};

    public FourBookItemView(Context context) {
        super(context);
        init();
    }

    public FourBookItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_four_novel_template, this);
        DisplayOptions options = new DisplayOptions();
        options.setImageShaper(new RoundRectImageShaper(16.0F));
        options.setLoadingImage(R.drawable.book_default);
        for (int i = 0; i < 4; i++) {
            slots[i] = findViewById(SLOT_IDS[i]);
            covers[i] = (DynamicHeightSketchImageView) slots[i].findViewById(R.id.novel_cover_image_view);
            names[i] = (TextView) slots[i].findViewById(R.id.novel_name_text_view);
            subTexts[i] = (TextView) slots[i].findViewById(R.id.novel_sub_text_view);
            updateMarks[i] = slots[i].findViewById(R.id.im_update);
            // Each cover's height follows its width by the ratio from ScreenUtil, so all four
            // covers keep one shape whatever the row's width.
            covers[i].setHeightRatio(ScreenUtil.getImageRatio());
            covers[i].setOptions(options);
            slots[i].setOnClickListener(this);
        }
        // Slots stay hidden until an item is set.
        reset();
    }

    /** Empties the four slots. */
    public void reset() {
        for (int i = 0; i < 4; i++) {
            links[i] = "";
            // INVISIBLE keeps the slot's space in the layout, where GONE would release it.
            slots[i].setVisibility(INVISIBLE);
            updateMarks[i].setVisibility(GONE);
        }
    }

    private void setItem(int i, String cover, String link, String name, String subText, int updated) {
        // A null link is stored as "", which onClick treats as not tappable.
        links[i] = link == null ? "" : link;
        covers[i].displayImage(cover);
        names[i].setText(name);
        subTexts[i].setText(subText);
        // A null or empty sub text collapses its line instead of leaving a blank row.
        subTexts[i].setVisibility(subText == null || subText.length() == 0 ? GONE : VISIBLE);
        // Any positive updated value shows the mark; 0 or less hides it.
        updateMarks[i].setVisibility(updated > 0 ? VISIBLE : GONE);
        slots[i].setVisibility(VISIBLE);
    }

    /** Colours of the book names and of their sub texts. */
    public void setColor(int nameColor, int subTextColor) {
        for (int i = 0; i < 4; i++) {
            names[i].setTextColor(nameColor);
            subTexts[i].setTextColor(subTextColor);
        }
    }

    public void setItem1(String cover, String link, String name, String subText, int updated) {
        setItem(0, cover, link, name, subText, updated);
    }

    public void setItem2(String cover, String link, String name, String subText, int updated) {
        setItem(1, cover, link, name, subText, updated);
    }

    public void setItem3(String cover, String link, String name, String subText, int updated) {
        setItem(2, cover, link, name, subText, updated);
    }

    public void setItem4(String cover, String link, String name, String subText, int updated) {
        setItem(3, cover, link, name, subText, updated);
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < 4; i++) {
            // A slot with no link ignores the tap; a non-empty link is handed to
            // PushRouter.openSchema as it is.
            if (v == slots[i] && links[i].length() > 0) {
                PushRouter.openSchema(getContext(), links[i]);
            }
        }
    }
}
