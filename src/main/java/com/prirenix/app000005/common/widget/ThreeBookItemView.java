package com.prirenix.app000005.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;
import com.prirenix.app000005.R;
import com.prirenix.app000005.common.push.PushRouter;
import com.prirenix.app000005.common.utils.ScreenUtil;
import com.prirenix.app000005.common.utils.ViewFinder;

import java.util.HashMap;

import com.umeng.analytics.MobclickAgent;

import me.xiaopan.sketch.request.DisplayOptions;
import me.xiaopan.sketch.shaper.RoundRectImageShaper;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ThreeBookItemView extends LinearLayout implements View.OnClickListener {
   private static final KProperty[] propertyRefs = new KProperty[]{(KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ThreeBookItemView.class), "image1", "getImage1()Lcom/prirenix/app000005/common/widget/DynamicHeightSketchImageView;")), (KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ThreeBookItemView.class), "image2", "getImage2()Lcom/prirenix/app000005/common/widget/DynamicHeightSketchImageView;")), (KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ThreeBookItemView.class), "image3", "getImage3()Lcom/prirenix/app000005/common/widget/DynamicHeightSketchImageView;")), (KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ThreeBookItemView.class), "text1", "getText1()Landroid/widget/TextView;")), (KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ThreeBookItemView.class), "text2", "getText2()Landroid/widget/TextView;")), (KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ThreeBookItemView.class), "text3", "getText3()Landroid/widget/TextView;")), (KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ThreeBookItemView.class), "rl1", "getRl1()Landroid/view/View;")), (KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ThreeBookItemView.class), "rl2", "getRl2()Landroid/view/View;")), (KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ThreeBookItemView.class), "rl3", "getRl3()Landroid/view/View;")), (KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ThreeBookItemView.class), "ivUpdate1", "getIvUpdate1()Landroid/view/View;")), (KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ThreeBookItemView.class), "ivUpdate2", "getIvUpdate2()Landroid/view/View;")), (KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ThreeBookItemView.class), "ivUpdate3", "getIvUpdate3()Landroid/view/View;")), (KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ThreeBookItemView.class), "tvAuthorName1", "getTvAuthorName1()Landroid/widget/TextView;")), (KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ThreeBookItemView.class), "tvAuthorName2", "getTvAuthorName2()Landroid/widget/TextView;")), (KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ThreeBookItemView.class), "tvAuthorName3", "getTvAuthorName3()Landroid/widget/TextView;"))};
   private String[] picArray;
   private String[] schemaArray;
   private String[] textArray;
   private String[] essenceType;
   private String[] templets;
   private final ReadOnlyProperty image1Delegate;
   private final ReadOnlyProperty image2Delegate;
   private final ReadOnlyProperty image3Delegate;
   private final ReadOnlyProperty text1Delegate;
   private final ReadOnlyProperty text2Delegate;
   private final ReadOnlyProperty text3Delegate;
   private final ReadOnlyProperty rl1Delegate;
   private final ReadOnlyProperty rl2Delegate;
   private final ReadOnlyProperty rl3Delegate;
   private final ReadOnlyProperty ivUpdate1Delegate;
   private final ReadOnlyProperty ivUpdate2Delegate;
   private final ReadOnlyProperty ivUpdate3Delegate;
   private final ReadOnlyProperty tvAuthorName1Delegate;
   private final ReadOnlyProperty tvAuthorName2Delegate;
   private final ReadOnlyProperty tvAuthorName3Delegate;

   public ThreeBookItemView(@NotNull Context context) {
      super(context);
      Intrinsics.checkParameterIsNotNull(context, "context");
      this.picArray = new String[]{"", "", ""};
      this.schemaArray = new String[]{"", "", ""};
      this.textArray = new String[]{"", "", ""};
      this.essenceType = new String[]{"", "", ""};
      this.templets = new String[]{"", "", ""};
      this.image1Delegate = ViewFinder.find(this, R.id.hot_novels_novel_1_cover_image_view);
      this.image2Delegate = ViewFinder.find(this, R.id.hot_novels_novel_2_cover_image_view);
      this.image3Delegate = ViewFinder.find(this, R.id.hot_novels_novel_3_cover_image_view);
      this.text1Delegate = ViewFinder.find(this, R.id.hot_novels_novel_1_name_text_view);
      this.text2Delegate = ViewFinder.find(this, R.id.hot_novels_novel_2_name_text_view);
      this.text3Delegate = ViewFinder.find(this, R.id.hot_novels_novel_3_name_text_view);
      this.rl1Delegate = ViewFinder.find(this, R.id.rl_novel_1);
      this.rl2Delegate = ViewFinder.find(this, R.id.rl_novel_2);
      this.rl3Delegate = ViewFinder.find(this, R.id.rl_novel_3);
      this.ivUpdate1Delegate = ViewFinder.find(this, R.id.im_update1);
      this.ivUpdate2Delegate = ViewFinder.find(this, R.id.im_update2);
      this.ivUpdate3Delegate = ViewFinder.find(this, R.id.im_update3);
      this.tvAuthorName1Delegate = ViewFinder.find(this, R.id.hot_novels_novel_1_author);
      this.tvAuthorName2Delegate = ViewFinder.find(this, R.id.hot_novels_novel_2_author);
      this.tvAuthorName3Delegate = ViewFinder.find(this, R.id.hot_novels_novel_3_author);
      this.init();
   }

   public ThreeBookItemView(@NotNull Context context, @NotNull AttributeSet attributes) {
      super(context, attributes);
      Intrinsics.checkParameterIsNotNull(context, "context");
      Intrinsics.checkParameterIsNotNull(attributes, "attributes");
      this.picArray = new String[]{"", "", ""};
      this.schemaArray = new String[]{"", "", ""};
      this.textArray = new String[]{"", "", ""};
      this.essenceType = new String[]{"", "", ""};
      this.templets = new String[]{"", "", ""};
      this.image1Delegate = ViewFinder.find(this, R.id.hot_novels_novel_1_cover_image_view);
      this.image2Delegate = ViewFinder.find(this, R.id.hot_novels_novel_2_cover_image_view);
      this.image3Delegate = ViewFinder.find(this, R.id.hot_novels_novel_3_cover_image_view);
      this.text1Delegate = ViewFinder.find(this, R.id.hot_novels_novel_1_name_text_view);
      this.text2Delegate = ViewFinder.find(this, R.id.hot_novels_novel_2_name_text_view);
      this.text3Delegate = ViewFinder.find(this, R.id.hot_novels_novel_3_name_text_view);
      this.rl1Delegate = ViewFinder.find(this, R.id.rl_novel_1);
      this.rl2Delegate = ViewFinder.find(this, R.id.rl_novel_2);
      this.rl3Delegate = ViewFinder.find(this, R.id.rl_novel_3);
      this.ivUpdate1Delegate = ViewFinder.find(this, R.id.im_update1);
      this.ivUpdate2Delegate = ViewFinder.find(this, R.id.im_update2);
      this.ivUpdate3Delegate = ViewFinder.find(this, R.id.im_update3);
      this.tvAuthorName1Delegate = ViewFinder.find(this, R.id.hot_novels_novel_1_author);
      this.tvAuthorName2Delegate = ViewFinder.find(this, R.id.hot_novels_novel_2_author);
      this.tvAuthorName3Delegate = ViewFinder.find(this, R.id.hot_novels_novel_3_author);
      this.init();
   }

   public ThreeBookItemView(@NotNull Context context, @NotNull AttributeSet attributes, int defStyle) {
      super(context, attributes, defStyle);
      Intrinsics.checkParameterIsNotNull(context, "context");
      Intrinsics.checkParameterIsNotNull(attributes, "attributes");
      this.picArray = new String[]{"", "", ""};
      this.schemaArray = new String[]{"", "", ""};
      this.textArray = new String[]{"", "", ""};
      this.essenceType = new String[]{"", "", ""};
      this.templets = new String[]{"", "", ""};
      this.image1Delegate = ViewFinder.find(this, R.id.hot_novels_novel_1_cover_image_view);
      this.image2Delegate = ViewFinder.find(this, R.id.hot_novels_novel_2_cover_image_view);
      this.image3Delegate = ViewFinder.find(this, R.id.hot_novels_novel_3_cover_image_view);
      this.text1Delegate = ViewFinder.find(this, R.id.hot_novels_novel_1_name_text_view);
      this.text2Delegate = ViewFinder.find(this, R.id.hot_novels_novel_2_name_text_view);
      this.text3Delegate = ViewFinder.find(this, R.id.hot_novels_novel_3_name_text_view);
      this.rl1Delegate = ViewFinder.find(this, R.id.rl_novel_1);
      this.rl2Delegate = ViewFinder.find(this, R.id.rl_novel_2);
      this.rl3Delegate = ViewFinder.find(this, R.id.rl_novel_3);
      this.ivUpdate1Delegate = ViewFinder.find(this, R.id.im_update1);
      this.ivUpdate2Delegate = ViewFinder.find(this, R.id.im_update2);
      this.ivUpdate3Delegate = ViewFinder.find(this, R.id.im_update3);
      this.tvAuthorName1Delegate = ViewFinder.find(this, R.id.hot_novels_novel_1_author);
      this.tvAuthorName2Delegate = ViewFinder.find(this, R.id.hot_novels_novel_2_author);
      this.tvAuthorName3Delegate = ViewFinder.find(this, R.id.hot_novels_novel_3_author);
      this.init();
   }

   private final DynamicHeightSketchImageView getImage1() {
      return (DynamicHeightSketchImageView)this.image1Delegate.getValue(this, propertyRefs[0]);
   }

   private final DynamicHeightSketchImageView getImage2() {
      return (DynamicHeightSketchImageView)this.image2Delegate.getValue(this, propertyRefs[1]);
   }

   private final DynamicHeightSketchImageView getImage3() {
      return (DynamicHeightSketchImageView)this.image3Delegate.getValue(this, propertyRefs[2]);
   }

   private final TextView getText1() {
      return (TextView)this.text1Delegate.getValue(this, propertyRefs[3]);
   }

   private final TextView getText2() {
      return (TextView)this.text2Delegate.getValue(this, propertyRefs[4]);
   }

   private final TextView getText3() {
      return (TextView)this.text3Delegate.getValue(this, propertyRefs[5]);
   }

   private final View getRl1() {
      return (View)this.rl1Delegate.getValue(this, propertyRefs[6]);
   }

   private final View getRl2() {
      return (View)this.rl2Delegate.getValue(this, propertyRefs[7]);
   }

   private final View getRl3() {
      return (View)this.rl3Delegate.getValue(this, propertyRefs[8]);
   }

   private final View getIvUpdate1() {
      return (View)this.ivUpdate1Delegate.getValue(this, propertyRefs[9]);
   }

   private final View getIvUpdate2() {
      return (View)this.ivUpdate2Delegate.getValue(this, propertyRefs[10]);
   }

   private final View getIvUpdate3() {
      return (View)this.ivUpdate3Delegate.getValue(this, propertyRefs[11]);
   }

   private final TextView getTvAuthorName1() {
      return (TextView)this.tvAuthorName1Delegate.getValue(this, propertyRefs[12]);
   }

   private final TextView getTvAuthorName2() {
      return (TextView)this.tvAuthorName2Delegate.getValue(this, propertyRefs[13]);
   }

   private final TextView getTvAuthorName3() {
      return (TextView)this.tvAuthorName3Delegate.getValue(this, propertyRefs[14]);
   }

   public final void init() {
      LayoutInflater.from(this.getContext()).inflate(R.layout.item_three_novel_template, this);
      this.getRl1().setVisibility(View.INVISIBLE);
      this.getRl2().setVisibility(View.INVISIBLE);
      this.getRl3().setVisibility(View.INVISIBLE);
      this.getIvUpdate1().setVisibility(View.INVISIBLE);
      this.getIvUpdate2().setVisibility(View.INVISIBLE);
      this.getIvUpdate3().setVisibility(View.INVISIBLE);
      Context context = this.getContext();
      Intrinsics.checkExpressionValueIsNotNull(context, "context");
      int imageWidth = ScreenUtil.getScreenWidth(context);
      this.getImage1().getLayoutParams().width = imageWidth;
      this.getImage1().setHeightRatio(ScreenUtil.getImageRatio());
      this.getImage2().getLayoutParams().width = imageWidth;
      this.getImage2().setHeightRatio(ScreenUtil.getImageRatio());
      this.getImage3().getLayoutParams().width = imageWidth;
      this.getImage3().setHeightRatio(ScreenUtil.getImageRatio());
      DisplayOptions displayOptions = new DisplayOptions();
      displayOptions.setImageShaper(new RoundRectImageShaper(16.0F));
      displayOptions.setLoadingImage(R.drawable.book_default);
      this.getImage1().setOptions(displayOptions);
      this.getImage2().setOptions(displayOptions);
      this.getImage3().setOptions(displayOptions);
   }

   public final void setItemHotWidth() {
      Context context = this.getContext();
      Intrinsics.checkExpressionValueIsNotNull(context, "context");
      int imageWidth = ScreenUtil.getHotImageWidth(context);
      this.getImage1().getLayoutParams().width = imageWidth;
      this.getImage1().setHeightRatio(ScreenUtil.getImageRatio());
      this.getImage2().getLayoutParams().width = imageWidth;
      this.getImage2().setHeightRatio(ScreenUtil.getImageRatio());
      this.getImage3().getLayoutParams().width = imageWidth;
      this.getImage3().setHeightRatio(ScreenUtil.getImageRatio());
      this.getText1().setLines(1);
      this.getText2().setLines(1);
      this.getText3().setLines(1);
   }

   public final void setItem1(@NotNull String url, @NotNull String schema, @NotNull String text, @NotNull String type, @NotNull String templet, @NotNull String author) {
      Intrinsics.checkParameterIsNotNull(url, "url");
      Intrinsics.checkParameterIsNotNull(schema, "schema");
      Intrinsics.checkParameterIsNotNull(text, "text");
      Intrinsics.checkParameterIsNotNull(type, "type");
      Intrinsics.checkParameterIsNotNull(templet, "templet");
      Intrinsics.checkParameterIsNotNull(author, "author");
      this.picArray[0] = url;
      this.schemaArray[0] = schema;
      this.textArray[0] = text;
      this.essenceType[0] = type;
      this.templets[0] = templet;
      this.getImage1().displayImage(this.picArray[0]);
      this.getText1().setText(this.textArray[0]);
      this.getRl1().setVisibility(View.VISIBLE);
      this.getTvAuthorName1().setText(author);
      this.getImage1().setOnClickListener(this);
      this.getText1().setOnClickListener(this);
   }

   public final void setItem2(@NotNull String url, @NotNull String schema, @NotNull String text, @NotNull String type, @NotNull String templet, @NotNull String author) {
      Intrinsics.checkParameterIsNotNull(url, "url");
      Intrinsics.checkParameterIsNotNull(schema, "schema");
      Intrinsics.checkParameterIsNotNull(text, "text");
      Intrinsics.checkParameterIsNotNull(type, "type");
      Intrinsics.checkParameterIsNotNull(templet, "templet");
      Intrinsics.checkParameterIsNotNull(author, "author");
      this.picArray[1] = url;
      this.schemaArray[1] = schema;
      this.textArray[1] = text;
      this.essenceType[1] = type;
      this.templets[1] = templet;
      this.getImage2().displayImage(this.picArray[1]);
      this.getText2().setText(this.textArray[1]);
      this.getRl2().setVisibility(View.VISIBLE);
      this.getTvAuthorName2().setText(author);
      this.getImage2().setOnClickListener(this);
      this.getText2().setOnClickListener(this);
   }

   public final void setItem3(@NotNull String url, @NotNull String schema, @NotNull String text, @NotNull String type, @NotNull String templet, @NotNull String author) {
      Intrinsics.checkParameterIsNotNull(url, "url");
      Intrinsics.checkParameterIsNotNull(schema, "schema");
      Intrinsics.checkParameterIsNotNull(text, "text");
      Intrinsics.checkParameterIsNotNull(type, "type");
      Intrinsics.checkParameterIsNotNull(templet, "templet");
      Intrinsics.checkParameterIsNotNull(author, "author");
      this.picArray[2] = url;
      this.schemaArray[2] = schema;
      this.textArray[2] = text;
      this.essenceType[2] = type;
      this.templets[2] = templet;
      this.getImage3().displayImage(this.picArray[2]);
      this.getText3().setText(this.textArray[2]);
      this.getRl3().setVisibility(View.VISIBLE);
      this.getTvAuthorName3().setText(author);
      this.getImage3().setOnClickListener(this);
      this.getText3().setOnClickListener(this);
   }

   public final void setUpdateShow1(int visibility) {
      this.getIvUpdate1().setVisibility(visibility);
   }

   public final void setUpdateShow2(int visibility) {
      this.getIvUpdate2().setVisibility(visibility);
   }

   public final void setUpdateShow3(int visibility) {
      this.getIvUpdate3().setVisibility(visibility);
   }

   @Override
   public void onClick(@Nullable View v) {
      String schema = "";
      String type = "";
      String templet = "";
      if (Intrinsics.areEqual(v, this.getImage1())) {
         schema = this.schemaArray[0];
         type = this.essenceType[0];
         templet = this.templets[0];
      } else if (Intrinsics.areEqual(v, this.getText1())) {
         schema = this.schemaArray[0];
         type = this.essenceType[0];
         templet = this.templets[0];
      } else if (Intrinsics.areEqual(v, this.getImage2())) {
         schema = this.schemaArray[1];
         type = this.essenceType[1];
         templet = this.templets[1];
      } else if (Intrinsics.areEqual(v, this.getText2())) {
         schema = this.schemaArray[1];
         type = this.essenceType[1];
         templet = this.templets[1];
      } else if (Intrinsics.areEqual(v, this.getImage3())) {
         schema = this.schemaArray[2];
         type = this.essenceType[2];
         templet = this.templets[2];
      } else if (Intrinsics.areEqual(v, this.getText3())) {
         schema = this.schemaArray[2];
         type = this.essenceType[2];
         templet = this.templets[2];
      }

      if (schema.length() > 0) {
         if (type.length() > 0) {
            HashMap<String, String> par = new HashMap<>();
            par.put("type", type);
            par.put("template", templet);
            MobclickAgent.onEvent(this.getContext(), "ESSENCE_CLICK", par);
         }

         PushRouter.openSchema(this.getContext(), schema);
      }

   }
}
