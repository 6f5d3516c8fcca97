/*
 * A dialog with an optional image, a title, an aux title, a message and two buttons. Each text
 * setter hides its view when given null or empty text, and otherwise shows the text parsed as
 * HTML. The views come from ViewFinder.bindView delegates over the layout set in onCreate, which
 * Dialog runs on show or create, so the setters belong after that point. Each button dismisses the
 * dialog and then calls its listener, and the divider is shown only when both buttons have text.
 */
package com.prirenix.app000005.common.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirenix.app000005.R;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class StandardDialog extends Dialog {
    public StandardDialog(@NotNull Context context) {
        super(context, R.style.Dialog_FS);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_standard);
    }

    public final void setCaption(@Nullable String title){
        setTextOrHide(getTvTitle(),title);
    }

    public final void setPicture(@Nullable String picUrl){
        // Null or empty hides the image; otherwise ImageLoader.displayImageAlways loads the URL
        // into it.
        if(TextUtils.isEmpty(picUrl)){
            getIvDialog().setVisibility(View.GONE);
        }else {
            getIvDialog().setVisibility(View.VISIBLE);
            ImageLoader.displayImageAlways(getIvDialog(),picUrl);
        }
    }

    public final void setMessage(@Nullable String content){
        setTextOrHide(getTvContent(),content);
    }

    public final void setAuxTitle(@Nullable String content){
        setTextOrHide(getTvAuxTitle(),content);
    }

    public final void setNegativeButton(@Nullable String leftString,@Nullable final View.OnClickListener onClickListener){
        setTextOrHide(getTvLeft(),leftString);
        // This replaces any listener set by an earlier call.
        getTvLeft().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // The dialog is dismissed before the caller's listener runs, so a listener that
                // needs the dialog open again must show it itself.
                dismiss();

                if (onClickListener != null){
                    onClickListener.onClick(getTvLeft());
                }
            }
        });

        //隐藏分隔线
        if(TextUtils.isEmpty(getTvRight().getText())){
            getVSplit().setVisibility(View.GONE);
            getTvRight().setVisibility(View.GONE);
        }else {
            getVSplit().setVisibility(View.VISIBLE);
        }
    }

    /**
     * The parameter is marked not-null, but an empty string still hides the button through
     * setTextOrHide.
     */
    public final void setPositiveButton(@NotNull String rightString, @Nullable final View.OnClickListener onClickListener){
        setTextOrHide(getTvRight(),rightString);
        getTvRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                dismiss();

                if (onClickListener != null){
                    onClickListener.onClick(getTvRight());
                }
            }
        });

        //隐藏分隔线
        if(TextUtils.isEmpty(getTvLeft().getText())){
            getVSplit().setVisibility(View.GONE);
            // With only setPositiveButton("OK") called, the left button and divider are hidden
            // here, leaving a single full-width button.
            getTvLeft().setVisibility(View.GONE);
        }else {
            getVSplit().setVisibility(View.VISIBLE);
        }

    }

    private void setTextOrHide(TextView textView,String text){
        if(TextUtils.isEmpty(text)){
            textView.setVisibility(View.GONE);
        }
        else {
            textView.setVisibility(View.VISIBLE);
            // Html.fromHtml means "<b>x</b>" shows in bold, and a literal "<" or "&" in plain text
            // may be read as markup.
            textView.setText(Html.fromHtml(text));
        }
    }

    /**
     * Each delegate is tied to one view ID in dialog_standard. A getter reads it with the
     * KProperty at its own index in $$delegatedProperties.
     */
    private final ReadOnlyProperty ivDialog$delegate = ViewFinder.bindView(this, R.id.iv_dialog);

    private final ReadOnlyProperty tvTitle$delegate = ViewFinder.bindView(this, R.id.tv_title);

    private final ReadOnlyProperty tvAuxTitle$delegate = ViewFinder.bindView(this, R.id.tv_aux_title);

    private final ReadOnlyProperty tvContent$delegate = ViewFinder.bindView(this, R.id.tv_content);

    private final ReadOnlyProperty tvLeft$delegate = ViewFinder.bindView(this, R.id.tv_left);

    private final ReadOnlyProperty tvRight$delegate = ViewFinder.bindView(this, R.id.tv_right);

    private final ReadOnlyProperty vSplit$delegate = ViewFinder.bindView(this, R.id.v_split);

    private final ImageView getIvDialog() {
        // The index passed here, 0 to 6 down the getters, must match the position of the matching
        // entry in $$delegatedProperties.
        return (ImageView) this.ivDialog$delegate.getValue(this, $$delegatedProperties[0]);
    }

    private final TextView getTvTitle() {
        return (TextView) this.tvTitle$delegate.getValue(this, $$delegatedProperties[1]);
    }

    private final TextView getTvAuxTitle() {
        return (TextView) this.tvAuxTitle$delegate.getValue(this, $$delegatedProperties[2]);
    }

    private final TextView getTvContent() {
        return (TextView) this.tvContent$delegate.getValue(this, $$delegatedProperties[3]);
    }

    private final TextView getTvLeft() {
        return (TextView) this.tvLeft$delegate.getValue(this, $$delegatedProperties[4]);
    }

    private final TextView getTvRight() {
        return (TextView) this.tvRight$delegate.getValue(this, $$delegatedProperties[5]);
    }

    private final View getVSplit() {
        return (View) this.vSplit$delegate.getValue(this, $$delegatedProperties[6]);
    }

    /**
     * One property reference per delegate, in the same order as the getter indexes 0 to 6. A new
     * bound view needs its entry appended here and a getter that uses the new index.
     */
    private static final KProperty[] $$delegatedProperties = new KProperty[]{Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(StandardDialog.class), "iv_dialog", "getIv_dialog()Landroid/widget/ImageView;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(StandardDialog.class), "tv_title", "getTv_title()Landroid/widget/TextView;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(StandardDialog.class), "tv_aux_title", "getTv_aux_title()Landroid/widget/TextView;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(StandardDialog.class), "tv_content", "getTv_content()Landroid/widget/TextView;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(StandardDialog.class), "tv_left", "getTv_left()Landroid/widget/TextView;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(StandardDialog.class), "tv_right", "getTv_right()Landroid/widget/TextView;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(StandardDialog.class), "v_split", "getV_split()Landroid/view/View;"))};
}
