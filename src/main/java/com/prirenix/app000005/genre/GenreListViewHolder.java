/*
 * Builds a vertical view of genre groups: for each group a bold title, then rows of up to three
 * genre buttons, with a separator between groups. Each filled button carries its GenreBean as a
 * tag and sends clicks to this holder. The holder passes the bean to the listener if one was
 * given, or otherwise opens the bean's url through PushRouter. The caller must add the built view
 * to its own parent.
 */
package com.prirenix.app000005.genre;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prirenix.app000005.R;
import com.prirenix.app000005.common.push.PushRouter;

import java.util.List;

public class GenreListViewHolder implements View.OnClickListener {

    /**
     * May be null; onClick then falls back to PushRouter.
     */
    private final OnGenreSelectedListener listener;
    private final Context context;

    /**
     * Root of the built list, inflated without being attached; the caller adds it to a parent.
     */
    public ViewGroup view;

    public interface OnGenreSelectedListener {
        void onGenreSelected(GenreBean genreBean);
    }

    public GenreListViewHolder(Context context, ViewGroup parent, List<GenreGroup> genreGroupList, OnGenreSelectedListener listener) {
        this.context = context;
        this.listener = listener;

        LayoutInflater inflater = LayoutInflater.from(context);

        // Passing parent with attachToRoot false gives the root layout params from the parent, but
        // leaves adding it to the caller.
        view = (ViewGroup) inflater.inflate(R.layout.genre_list_view, parent, false);

        // A null list leaves only the empty inflated root.
        if (genreGroupList != null) {
            for (int i = 0; i < genreGroupList.size(); i++) {
                // Separators go only between groups, never before the first one.
                if (i > 0) {
                    View spaceView = inflater.inflate(R.layout.genre_list_view_separator_view, view, false);
                    view.addView(spaceView);
                }

                GenreGroup genreGroup = genreGroupList.get(i);

                View titleView = inflater.inflate(R.layout.genre_list_view_title_view, view, false);
                TextView titleTextView = (TextView) titleView.findViewById(R.id.title_text_view);
                titleTextView.getPaint().setFakeBoldText(true);
                titleTextView.setText(genreGroup.name);

                view.addView(titleView);

                // Three genres per row
                for (int j = 0; j < Math.ceil(genreGroup.genres.size() / 3.0); j++) {
                    // One row layout per three genres, with the count rounded up. For example, 7
                    // genres give ceil(7 / 3.0) = 3 rows, and the last row fills only its first
                    // slot. Unfilled slots keep the layout's defaults and get no click listener.
                    View itemsView = inflater.inflate(R.layout.genre_list_view_items_view, view, false);

                    // The slots read indices j * 3, j * 3 + 1 and j * 3 + 2, and each is filled
                    // only when the group has that many genres.
                    if (genreGroup.genres.size() > j * 3) {
                        TextView item1 = (TextView) itemsView.findViewById(R.id.item_view_1);
                        GenreBean genreBean = genreGroup.genres.get(j * 3);
                        // The bean itself is changed: fullName joins the group and genre names, so
                        // a listener receives the group's name along with the genre.
                        genreBean.fullName = genreGroup.name + "∙" + genreBean.name;
                        item1.setText(genreBean.name);
                        item1.setTag(genreBean);
                        item1.setOnClickListener(this);
                    }

                    if (genreGroup.genres.size() > j * 3 + 1) {
                        TextView item2 = (TextView) itemsView.findViewById(R.id.item_view_2);
                        GenreBean genreBean = genreGroup.genres.get(j * 3 + 1);
                        genreBean.fullName = genreGroup.name + "∙" + genreBean.name;
                        item2.setText(genreBean.name);
                        item2.setTag(genreBean);
                        item2.setOnClickListener(this);
                    }

                    if (genreGroup.genres.size() > j * 3 + 2) {
                        TextView item3 = (TextView) itemsView.findViewById(R.id.item_view_3);
                        GenreBean genreBean = genreGroup.genres.get(j * 3 + 2);
                        genreBean.fullName = genreGroup.name + "∙" + genreBean.name;
                        item3.setText(genreBean.name);
                        item3.setTag(genreBean);
                        item3.setOnClickListener(this);
                    }

                    view.addView(itemsView);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_view_1:
            case R.id.item_view_2:
            case R.id.item_view_3:
                // The tag set while building the rows gives back the tapped genre.
                GenreBean genreBean = (GenreBean) v.getTag();

                // A listener takes priority; without one, the genre's url is opened directly.
                if (listener != null) {
                    listener.onGenreSelected(genreBean);
                } else {
                    PushRouter.open(context, genreBean.url);
                }
                break;
        }
    }
}
