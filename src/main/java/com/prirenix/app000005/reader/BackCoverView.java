/*
 * Inflates the back cover layout once and resolves each child view into a final field, so the code
 * that fills and themes the page reaches the views without repeated lookups. The class keeps no
 * data and no logic, and every field is package-private and set only in the constructor. The root
 * is inflated against the ReaderView with attachToRoot false, which gives it layout params from
 * the reader but leaves adding it to the caller.
 */
package com.prirenix.app000005.reader;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirenix.app000005.R;
import com.prirenix.app000005.common.widget.FourBookItemView;

/**
 * The back cover of the reader (page type 9): finished or ongoing block with hot comments,
 * recommendations (one card or a grid of four) and the bottom ad.
 */
class BackCoverView {
    /**
     * The inflated tree, not yet attached to any parent.
     */
    final View rootView;
    final ImageView adImage;
    final View headerBox;
    final TextView recHeaderText;
    final View commentPromptBlock;
    final View bookBlock;
    final TextView titleText;
    final TextView subtitleText;
    final TextView commentButton;
    final TextView titleTextOther;
    final TextView subtitleTextOther;
    /**
     * Left and right slots, each with a container, a comment entry, a cover and a name.
     */
    final View cardLeftContainer;
    final View cardRightContainer;
    final TextView commentEntryLeft;
    final TextView commentEntryRight;
    final ImageView coverLeft;
    final ImageView coverRight;
    final TextView nameLeft;
    final TextView nameRight;
    final View secondCard;
    final TextView moreCommentsButton;
    final View recCard;
    final FourBookItemView recGrid;
    final View recExtraBox;
    final View recBackground;
    final ImageView recCover;
    final TextView recName;
    final TextView recTag;
    final TextView recDivider;
    final TextView recAuthor;
    final TextView recSummary;

    BackCoverView(Context context, ReaderView readerView) {
        rootView = LayoutInflater.from(context).inflate(R.layout.reader_back_cover_view, readerView, false);
        // Every lookup is scoped to rootView and cast to the class the layout must hold. A missing
        // id leaves the field null, and an element of another class throws ClassCastException
        // here, when the page is built.
        adImage = (ImageView) rootView.findViewById(R.id.back_cover_ad_image);
        headerBox = rootView.findViewById(R.id.back_cover_header_box);
        recHeaderText = (TextView) rootView.findViewById(R.id.back_cover_rec_header);
        commentPromptBlock = rootView.findViewById(R.id.back_cover_comment_prompt_block);
        bookBlock = rootView.findViewById(R.id.back_cover_book_block);
        titleText = (TextView) rootView.findViewById(R.id.back_cover_title);
        subtitleText = (TextView) rootView.findViewById(R.id.back_cover_subtitle);
        commentButton = (TextView) rootView.findViewById(R.id.back_cover_comment_button);
        titleTextOther = (TextView) rootView.findViewById(R.id.back_cover_title_other);
        subtitleTextOther = (TextView) rootView.findViewById(R.id.back_cover_subtitle_other);
        cardLeftContainer = rootView.findViewById(R.id.back_cover_card_left_container);
        cardRightContainer = rootView.findViewById(R.id.back_cover_card_right_container);
        commentEntryLeft = (TextView) rootView.findViewById(R.id.back_cover_comment_entry_left);
        commentEntryRight = (TextView) rootView.findViewById(R.id.back_cover_comment_entry_right);
        coverLeft = (ImageView) rootView.findViewById(R.id.back_cover_cover_left);
        coverRight = (ImageView) rootView.findViewById(R.id.back_cover_cover_right);
        nameLeft = (TextView) rootView.findViewById(R.id.back_cover_name_left);
        nameRight = (TextView) rootView.findViewById(R.id.back_cover_name_right);
        secondCard = rootView.findViewById(R.id.back_cover_second_card);
        moreCommentsButton = (TextView) rootView.findViewById(R.id.back_cover_more_comments);
        recCard = rootView.findViewById(R.id.back_cover_rec_card);
        // recGrid must be a FourBookItemView in the layout; it is the one custom class among these
        // lookups.
        recGrid = (FourBookItemView) rootView.findViewById(R.id.back_cover_rec_grid);
        recExtraBox = rootView.findViewById(R.id.back_cover_rec_extra_box);
        recBackground = rootView.findViewById(R.id.back_cover_rec_background);
        recCover = (ImageView) rootView.findViewById(R.id.back_cover_rec_cover);
        recName = (TextView) rootView.findViewById(R.id.back_cover_rec_name);
        recTag = (TextView) rootView.findViewById(R.id.back_cover_rec_tag);
        recDivider = (TextView) rootView.findViewById(R.id.back_cover_rec_divider);
        recAuthor = (TextView) rootView.findViewById(R.id.back_cover_rec_author);
        recSummary = (TextView) rootView.findViewById(R.id.back_cover_rec_summary);
    }
}
