/*
 * Caches one row's rank views: an image, three text views and three linear layouts. The
 * constructor looks up each view once by id so callers can bind through the getters without
 * searching again. The setters replace a cached reference and change nothing in the layout itself.
 */
package com.prirenix.app000005.find.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirenix.app000005.R;

/**
 * Final, with final accessors, so a subclass cannot change how the cached views are looked up or
 * returned.
 */
public final class RankItemHolder {

    /**
     * Holds the same view that was found for iv_rank unless setIvRank replaces it.
     */
    private ImageView ivRank;
    /**
     * The 0, 1 and 2 suffixes match the tv_rank_0..2 ids, so each index pairs with the ll_rank
     * layout of the same number.
     */
    private TextView tvRank0;
    private TextView tvRank1;
    private TextView tvRank2;
    private LinearLayout llRank0;
    private LinearLayout llRank1;
    private LinearLayout llRank2;

    /**
     * findViewById returns null for an id that is not in the layout, and that null is stored; a
     * view of another type makes the cast throw ClassCastException at construction.
     */
    public RankItemHolder(android.view.View viewItem) {
        android.view.View ivRankView = viewItem.findViewById(R.id.iv_rank);
        this.ivRank = (ImageView) ivRankView;
        View tvRank0View = viewItem.findViewById(R.id.tv_rank_0);
        this.tvRank0 = (TextView) tvRank0View;
        View tvRank1View = viewItem.findViewById(R.id.tv_rank_1);
        this.tvRank1 = (TextView) tvRank1View;
        View tvRank2View = viewItem.findViewById(R.id.tv_rank_2);
        this.tvRank2 = (TextView) tvRank2View;
        View llRank0View = viewItem.findViewById(R.id.ll_rank_0);
        this.llRank0 = (LinearLayout) llRank0View;
        View llRank1View = viewItem.findViewById(R.id.ll_rank_1);
        this.llRank1 = (LinearLayout) llRank1View;
        View llRank2View = viewItem.findViewById(R.id.ll_rank_2);
        this.llRank2 = (LinearLayout) llRank2View;
    }

    public final ImageView getIvRank() {
        return this.ivRank;
    }

    /**
     * Only the cached reference changes; the view in the row stays attached to the layout.
     */
    public final void setIvRank(ImageView ivRank) {
        this.ivRank = ivRank;
    }


    public final void setTvRank0(TextView tvRank0) {
        this.tvRank0 = tvRank0;
    }


    public final TextView getTvRank0() {
        return this.tvRank0;
    }

    public final void setTvRank1(TextView tvRank1) {
        this.tvRank1 = tvRank1;
    }


    public final TextView getTvRank1() {
        return this.tvRank1;
    }

    public final void setTvRank2(TextView tvRank2) {
        this.tvRank2 = tvRank2;
    }


    public final TextView getTvRank2() {
        return this.tvRank2;
    }

    public final void setLlRank0(LinearLayout llRank0) {
        this.llRank0 = llRank0;
    }


    public final LinearLayout getLlRank0() {
        return this.llRank0;
    }

    public final void setLlRank1(LinearLayout llRank1) {
        this.llRank1 = llRank1;
    }


    public final LinearLayout getLlRank1() {
        return this.llRank1;
    }

    public final void setLlRank2(LinearLayout llRank2) {
        this.llRank2 = llRank2;
    }


    public final LinearLayout getLlRank2() {
        return this.llRank2;
    }
}
