/*
 * Collects the views of one three-entry item: a left, a middle and a right entry, each made of a
 * RelativeLayout container, an ImageView icon and a TextView title, plus three ReddotView badges.
 * The constructor looks each view up by id in the given item view and fills all twelve fields at
 * once, so a holder is complete as soon as it exists. Callers then reach the views through the
 * getters or replace them through the setters. Each getter rereads its field and throws
 * UninitializedPropertyAccessException if it holds null. Each setter rejects null through Kotlin's
 * Intrinsics before storing, so both ends keep the non-null contract.
 */
package com.prirenix.app000005.find.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import com.prirenix.app000005.R;
import com.prirenix.app000005.common.widget.ReddotView;

import org.jetbrains.annotations.NotNull;

/**
 * Holds the views of an item with a left, a middle and a right entry.
 */
public final class ThreeViewHolder {

    /**
     * Container of the left entry. It is public and non-final, so code can assign it directly and
     * skip the setter's null check; getRlLeft() then throws instead of returning null.
     */
    @NotNull
    public RelativeLayout rlLeft;
    @NotNull
    public ImageView iconLeft;
    @NotNull
    public TextView titleLeft;

    /**
     * The right entry has the same container, icon and title shape as the left one.
     */
    @NotNull
    public RelativeLayout rlRight;
    @NotNull
    public ImageView iconRight;
    @NotNull
    public TextView titleRight;
    /**
     * The three badges are held apart from the entry groups; nothing in this class ties a badge to
     * a particular entry.
     */
    @NotNull

    public ReddotView redDot1;

    @NotNull
    public ReddotView redDot2;

    @NotNull
    public ReddotView redDot3;

    /**
     * The middle entry has the same three-part shape as the left and right ones.
     */
    @NotNull
    public RelativeLayout rlMiddle;
    @NotNull
    public ImageView iconMiddle;
    @NotNull
    public TextView titleMiddle;

    @NotNull
    public final RelativeLayout getRlLeft() {
        // Reads the field into a local once, so the null check and the return see the same
        // reference.
        RelativeLayout rlLeft = this.rlLeft;
        if (rlLeft == null) {
            // Reachable only if the field was set to null directly, because neither the
            // constructor nor any setter stores null.
            Intrinsics.throwUninitializedPropertyAccessException("rlLeft");
        }

        return rlLeft;
    }

    public final void setRlLeft(@NotNull RelativeLayout rlLeft) {

        // Throws before the assignment when given null, so the previously held view stays in
        // place.
        Intrinsics.checkParameterIsNotNull(rlLeft, "<set-?>");
        this.rlLeft = rlLeft;
    }

    public final void setIconLeft(@NotNull ImageView iconLeft) {

        Intrinsics.checkParameterIsNotNull(iconLeft, "<set-?>");
        this.iconLeft = iconLeft;
    }

    /**
     * Getters and setters are paired per field; the left icon and title follow the same
     * read-check-return and check-then-store steps as the container.
     */
    @NotNull
    public final ImageView getIconLeft() {
        ImageView iconLeft = this.iconLeft;
        if (iconLeft == null) {
            Intrinsics.throwUninitializedPropertyAccessException("iconLeft");
        }

        return iconLeft;
    }

    public final void setTitleLeft(@NotNull TextView titleLeft) {

        Intrinsics.checkParameterIsNotNull(titleLeft, "<set-?>");
        this.titleLeft = titleLeft;
    }

    @NotNull
    public final TextView getTitleLeft() {
        TextView titleLeft = this.titleLeft;
        if (titleLeft == null) {
            Intrinsics.throwUninitializedPropertyAccessException("titleLeft");
        }

        return titleLeft;
    }

    /**
     * Replacing a view here only changes which view the holder hands out; the view hierarchy
     * itself is not touched.
     */
    public final void setRlRight(@NotNull RelativeLayout rlRight) {

        Intrinsics.checkParameterIsNotNull(rlRight, "<set-?>");
        this.rlRight = rlRight;
    }

    @NotNull
    public final RelativeLayout getRlRight() {
        RelativeLayout rlRight = this.rlRight;
        if (rlRight == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rlRight");
        }

        return rlRight;
    }

    public final void setIconRight(@NotNull ImageView iconRight) {

        Intrinsics.checkParameterIsNotNull(iconRight, "<set-?>");
        this.iconRight = iconRight;
    }

    /**
     * Like every getter here, the return value is never null; a null field ends in an exception
     * instead.
     */
    @NotNull
    public final ImageView getIconRight() {
        ImageView iconRight = this.iconRight;
        if (iconRight == null) {
            Intrinsics.throwUninitializedPropertyAccessException("iconRight");
        }

        return iconRight;
    }

    public final void setTitleRight(@NotNull TextView titleRight) {

        Intrinsics.checkParameterIsNotNull(titleRight, "<set-?>");
        this.titleRight = titleRight;
    }

    @NotNull
    public final TextView getTitleRight() {
        TextView titleRight = this.titleRight;
        if (titleRight == null) {
            Intrinsics.throwUninitializedPropertyAccessException("titleRight");
        }

        return titleRight;
    }

    /**
     * The middle-entry accessors repeat the pattern of the left and right ones.
     */
    public final void setRlMiddle(@NotNull RelativeLayout rlMiddle) {

        Intrinsics.checkParameterIsNotNull(rlMiddle, "<set-?>");
        this.rlMiddle = rlMiddle;
    }

    @NotNull
    public final RelativeLayout getRlMiddle() {
        RelativeLayout rlMiddle = this.rlMiddle;
        if (rlMiddle == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rlMiddle");
        }

        return rlMiddle;
    }

    public final void setIconMiddle(@NotNull ImageView iconMiddle) {

        Intrinsics.checkParameterIsNotNull(iconMiddle, "<set-?>");
        this.iconMiddle = iconMiddle;
    }

    @NotNull
    public final ImageView getIconMiddle() {
        ImageView iconMiddle = this.iconMiddle;
        if (iconMiddle == null) {
            Intrinsics.throwUninitializedPropertyAccessException("iconMiddle");
        }

        return iconMiddle;
    }

    public final void setTitleMiddle(@NotNull TextView titleMiddle) {

        Intrinsics.checkParameterIsNotNull(titleMiddle, "<set-?>");
        this.titleMiddle = titleMiddle;
    }

    @NotNull
    public final TextView getTitleMiddle() {
        TextView titleMiddle = this.titleMiddle;
        if (titleMiddle == null) {
            Intrinsics.throwUninitializedPropertyAccessException("titleMiddle");
        }

        return titleMiddle;
    }

    /**
     * The badge setters reject null in the same way as the entry setters.
     */
    public final void setRedDot1(@NotNull ReddotView redDot1) {

        Intrinsics.checkParameterIsNotNull(redDot1, "<set-?>");
        this.redDot1 = redDot1;
    }

    @NotNull
    public final ReddotView getRedDot1() {
        ReddotView redDot1 = this.redDot1;
        if (redDot1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("redDot1");
        }

        return redDot1;
    }

    public final void setRedDot2(@NotNull ReddotView redDot2) {

        Intrinsics.checkParameterIsNotNull(redDot2, "<set-?>");
        this.redDot2 = redDot2;
    }

    /**
     * The badge getters throw with the field's name, so the exception message says which badge was
     * missing.
     */
    @NotNull
    public final ReddotView getRedDot2() {
        ReddotView redDot2 = this.redDot2;
        if (redDot2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("redDot2");
        }

        return redDot2;
    }

    public final void setRedDot3(@NotNull ReddotView redDot3) {

        Intrinsics.checkParameterIsNotNull(redDot3, "<set-?>");
        this.redDot3 = redDot3;
    }

    @NotNull
    public final ReddotView getRedDot3() {
        ReddotView redDot3 = this.redDot3;
        if (redDot3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("redDot3");
        }

        return redDot3;
    }

    /**
     * convertView must contain all twelve ids used below, each bound to a view of the matching
     * type. A missing id or a view of another type makes construction fail, so a half-filled
     * holder is never returned.
     */
    public ThreeViewHolder(@NotNull View convertView) {

        Intrinsics.checkParameterIsNotNull(convertView, "convertView");
        // Each lookup is checked and cast before the next one runs, so the first missing id stops
        // construction; the message string names the lookup that returned null.
        View view = convertView.findViewById(R.id.rl_find_item_three_left);
        Intrinsics.checkExpressionValueIsNotNull(view, "convertView.findViewById….rl_find_item_three_left)");
        // The cast throws ClassCastException if this id belongs to a view that is not a
        // RelativeLayout; the icon and title casts below fail the same way.
        this.rlLeft = (RelativeLayout) view;
        view = convertView.findViewById(R.id.iv_find_item_three_left);
        Intrinsics.checkExpressionValueIsNotNull(view, "convertView.findViewById….iv_find_item_three_left)");
        this.iconLeft = (ImageView) view;
        view = convertView.findViewById(R.id.tv_find_item_three_left);
        Intrinsics.checkExpressionValueIsNotNull(view, "convertView.findViewById….tv_find_item_three_left)");
        this.titleLeft = (TextView) view;
        view = convertView.findViewById(R.id.rl_find_item_three_right);
        Intrinsics.checkExpressionValueIsNotNull(view, "convertView.findViewById…rl_find_item_three_right)");
        this.rlRight = (RelativeLayout) view;
        view = convertView.findViewById(R.id.iv_find_item_three_right);
        Intrinsics.checkExpressionValueIsNotNull(view, "convertView.findViewById…iv_find_item_three_right)");
        this.iconRight = (ImageView) view;
        view = convertView.findViewById(R.id.tv_find_item_three_right);
        Intrinsics.checkExpressionValueIsNotNull(view, "convertView.findViewById…tv_find_item_three_right)");
        this.titleRight = (TextView) view;
        // The badges are looked up between the right and middle groups. The order only decides
        // which missing id gets reported first.
        view = convertView.findViewById(R.id.red_dot1);
        Intrinsics.checkExpressionValueIsNotNull(view, "convertView.findViewById(R.id.red_dot1)");
        this.redDot1 = (ReddotView) view;
        view = convertView.findViewById(R.id.red_dot2);
        Intrinsics.checkExpressionValueIsNotNull(view, "convertView.findViewById(R.id.red_dot2)");
        this.redDot2 = (ReddotView) view;
        view = convertView.findViewById(R.id.red_dot3);
        Intrinsics.checkExpressionValueIsNotNull(view, "convertView.findViewById(R.id.red_dot3)");
        this.redDot3 = (ReddotView) view;
        // The middle group is looked up last, so a layout missing both a left id and a middle id
        // reports the left one.
        view = convertView.findViewById(R.id.rl_find_item_three_middle);
        Intrinsics.checkExpressionValueIsNotNull(view, "convertView.findViewById…l_find_item_three_middle)");
        this.rlMiddle = (RelativeLayout) view;
        view = convertView.findViewById(R.id.iv_find_item_three_middle);
        Intrinsics.checkExpressionValueIsNotNull(view, "convertView.findViewById…v_find_item_three_middle)");
        this.iconMiddle = (ImageView) view;
        view = convertView.findViewById(R.id.tv_find_item_three_middle);
        Intrinsics.checkExpressionValueIsNotNull(view, "convertView.findViewById…v_find_item_three_middle)");
        this.titleMiddle = (TextView) view;
    }
}
