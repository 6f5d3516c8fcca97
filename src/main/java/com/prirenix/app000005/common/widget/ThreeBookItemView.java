package com.prirenix.app000005.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import c.Metadata;
import c.g.b.Intrinsics;
import c.g.b.Reflection;
import c.g.b.ax;
import c.h.ReadOnlyProperty;
import c.j.KProperty;
import com.prirenix.app000005.R;
import com.prirenix.app000005.common.push.PushRouter;
import com.prirenix.app000005.common.utils.ScreenUtil;
import com.prirenix.app000005.common.utils.ViewFinder;

import java.util.HashMap;
import java.util.Map;

import me.xiaopan.sketch.f.DisplayOptions;
import me.xiaopan.sketch.g.c_2;

import org.a.a.NotNull;
import org.a.a.Nullable;

@Metadata(
   a = 1,
   b = {1, 1, 1},
   c = {1, 0, 0},
   d = "\u0000R\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\b\n\u0002\b\u0002\n\u0002\u0010\u0011\n\u0002\u0010\u000e\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u000b\n\u0002\u0018\u0002\n\u0002\b\u0016\n\u0002\u0018\u0002\n\u0002\b\u0014\n\u0002\u0010\u0002\n\u0002\b\u0011\u0018\u00002\u00020\u00012\u00020\u0002B\u000f\b\u0016\u0012\u0006\u0010\u0003\u001a\u00020\u0004¢\u0006\u0002\u0010\u0005B\u0017\b\u0016\u0012\u0006\u0010\u0003\u001a\u00020\u0004\u0012\u0006\u0010\u0006\u001a\u00020\u0007¢\u0006\u0002\u0010\bB\u001f\b\u0016\u0012\u0006\u0010\u0003\u001a\u00020\u0004\u0012\u0006\u0010\u0006\u001a\u00020\u0007\u0012\u0006\u0010\t\u001a\u00020\n¢\u0006\u0002\u0010\u000bJ\u0006\u0010H\u001a\u00020IJ\u0012\u0010J\u001a\u00020I2\b\u0010K\u001a\u0004\u0018\u00010\u001dH\u0016J6\u0010L\u001a\u00020I2\u0006\u0010M\u001a\u00020\u000e2\u0006\u0010N\u001a\u00020\u000e2\u0006\u0010O\u001a\u00020\u000e2\u0006\u0010P\u001a\u00020\u000e2\u0006\u0010Q\u001a\u00020\u000e2\u0006\u0010R\u001a\u00020\u000eJ6\u0010S\u001a\u00020I2\u0006\u0010M\u001a\u00020\u000e2\u0006\u0010N\u001a\u00020\u000e2\u0006\u0010O\u001a\u00020\u000e2\u0006\u0010P\u001a\u00020\u000e2\u0006\u0010Q\u001a\u00020\u000e2\u0006\u0010R\u001a\u00020\u000eJ6\u0010T\u001a\u00020I2\u0006\u0010M\u001a\u00020\u000e2\u0006\u0010N\u001a\u00020\u000e2\u0006\u0010O\u001a\u00020\u000e2\u0006\u0010P\u001a\u00020\u000e2\u0006\u0010Q\u001a\u00020\u000e2\u0006\u0010R\u001a\u00020\u000eJ\u0006\u0010U\u001a\u00020IJ\u000e\u0010V\u001a\u00020I2\u0006\u0010W\u001a\u00020\nJ\u000e\u0010X\u001a\u00020I2\u0006\u0010W\u001a\u00020\nJ\u000e\u0010Y\u001a\u00020I2\u0006\u0010W\u001a\u00020\nR\u0016\u0010\f\u001a\b\u0012\u0004\u0012\u00020\u000e0\rX\u0082\u000e¢\u0006\u0004\n\u0002\u0010\u000fR\u001a\u0010\u0010\u001a\u00020\u00118BX\u0082\u0004¢\u0006\f\n\u0004\b\u0014\u0010\u0015\u001a\u0004\b\u0012\u0010\u0013R\u001a\u0010\u0016\u001a\u00020\u00118BX\u0082\u0004¢\u0006\f\n\u0004\b\u0018\u0010\u0015\u001a\u0004\b\u0017\u0010\u0013R\u001a\u0010\u0019\u001a\u00020\u00118BX\u0082\u0004¢\u0006\f\n\u0004\b\u001b\u0010\u0015\u001a\u0004\b\u001a\u0010\u0013R\u001a\u0010\u001c\u001a\u00020\u001d8BX\u0082\u0004¢\u0006\f\n\u0004\b \u0010\u0015\u001a\u0004\b\u001e\u0010\u001fR\u001a\u0010!\u001a\u00020\u001d8BX\u0082\u0004¢\u0006\f\n\u0004\b#\u0010\u0015\u001a\u0004\b\"\u0010\u001fR\u001a\u0010$\u001a\u00020\u001d8BX\u0082\u0004¢\u0006\f\n\u0004\b&\u0010\u0015\u001a\u0004\b%\u0010\u001fR\u0016\u0010'\u001a\b\u0012\u0004\u0012\u00020\u000e0\rX\u0082\u000e¢\u0006\u0004\n\u0002\u0010\u000fR\u001a\u0010(\u001a\u00020\u001d8BX\u0082\u0004¢\u0006\f\n\u0004\b*\u0010\u0015\u001a\u0004\b)\u0010\u001fR\u001a\u0010+\u001a\u00020\u001d8BX\u0082\u0004¢\u0006\f\n\u0004\b-\u0010\u0015\u001a\u0004\b,\u0010\u001fR\u001a\u0010.\u001a\u00020\u001d8BX\u0082\u0004¢\u0006\f\n\u0004\b0\u0010\u0015\u001a\u0004\b/\u0010\u001fR\u0016\u00101\u001a\b\u0012\u0004\u0012\u00020\u000e0\rX\u0082\u000e¢\u0006\u0004\n\u0002\u0010\u000fR\u0016\u00102\u001a\b\u0012\u0004\u0012\u00020\u000e0\rX\u0082\u000e¢\u0006\u0004\n\u0002\u0010\u000fR\u001a\u00103\u001a\u0002048BX\u0082\u0004¢\u0006\f\n\u0004\b7\u0010\u0015\u001a\u0004\b5\u00106R\u001a\u00108\u001a\u0002048BX\u0082\u0004¢\u0006\f\n\u0004\b:\u0010\u0015\u001a\u0004\b9\u00106R\u001a\u0010;\u001a\u0002048BX\u0082\u0004¢\u0006\f\n\u0004\b=\u0010\u0015\u001a\u0004\b<\u00106R\u0016\u0010>\u001a\b\u0012\u0004\u0012\u00020\u000e0\rX\u0082\u000e¢\u0006\u0004\n\u0002\u0010\u000fR\u001a\u0010?\u001a\u0002048BX\u0082\u0004¢\u0006\f\n\u0004\bA\u0010\u0015\u001a\u0004\b@\u00106R\u001a\u0010B\u001a\u0002048BX\u0082\u0004¢\u0006\f\n\u0004\bD\u0010\u0015\u001a\u0004\bC\u00106R\u001a\u0010E\u001a\u0002048BX\u0082\u0004¢\u0006\f\n\u0004\bG\u0010\u0015\u001a\u0004\bF\u00106¨\u0006Z",
   e = {"Lcom/prirenix/app000005/common/widget/ThreeBookItemView;", "Landroid/widget/LinearLayout;", "Landroid/view/View$OnClickListener;", "context", "Landroid/content/Context;", "(Landroid/content/Context;)V", "attributes", "Landroid/util/AttributeSet;", "(Landroid/content/Context;Landroid/util/AttributeSet;)V", "defStyle", "", "(Landroid/content/Context;Landroid/util/AttributeSet;I)V", "essenceType", "", "", "[Ljava/lang/String;", "image1", "Lcom/prirenix/app000005/common/widget/DynamicHeightSketchImageView;", "getImage1", "()Lcom/prirenix/app000005/common/widget/DynamicHeightSketchImageView;", "image1$delegate", "Lkotlin/properties/ReadOnlyProperty;", "image2", "getImage2", "image2$delegate", "image3", "getImage3", "image3$delegate", "ivUpdate1", "Landroid/view/View;", "getIvUpdate1", "()Landroid/view/View;", "ivUpdate1$delegate", "ivUpdate2", "getIvUpdate2", "ivUpdate2$delegate", "ivUpdate3", "getIvUpdate3", "ivUpdate3$delegate", "picArray", "rl1", "getRl1", "rl1$delegate", "rl2", "getRl2", "rl2$delegate", "rl3", "getRl3", "rl3$delegate", "schemaArray", "templets", "text1", "Landroid/widget/TextView;", "getText1", "()Landroid/widget/TextView;", "text1$delegate", "text2", "getText2", "text2$delegate", "text3", "getText3", "text3$delegate", "textArray", "tvAuthorName1", "getTvAuthorName1", "tvAuthorName1$delegate", "tvAuthorName2", "getTvAuthorName2", "tvAuthorName2$delegate", "tvAuthorName3", "getTvAuthorName3", "tvAuthorName3$delegate", "init", "", "onClick", "v", "setItem1", "url", "schema", "text", "type", "templet", "author", "setItem2", "setItem3", "setItemHotWidth", "setUpdateShow1", "visibility", "setUpdateShow2", "setUpdateShow3", "app_baseRelease"}
)
public final class ThreeBookItemView extends LinearLayout implements View.OnClickListener {
   private static final KProperty[] propertyRefs = new KProperty[]{(KProperty)Reflection.a(new ax(Reflection.b(ThreeBookItemView.class), "image1", "getImage1()Lcom/prirenix/app000005/common/widget/DynamicHeightSketchImageView;")), (KProperty)Reflection.a(new ax(Reflection.b(ThreeBookItemView.class), "image2", "getImage2()Lcom/prirenix/app000005/common/widget/DynamicHeightSketchImageView;")), (KProperty)Reflection.a(new ax(Reflection.b(ThreeBookItemView.class), "image3", "getImage3()Lcom/prirenix/app000005/common/widget/DynamicHeightSketchImageView;")), (KProperty)Reflection.a(new ax(Reflection.b(ThreeBookItemView.class), "text1", "getText1()Landroid/widget/TextView;")), (KProperty)Reflection.a(new ax(Reflection.b(ThreeBookItemView.class), "text2", "getText2()Landroid/widget/TextView;")), (KProperty)Reflection.a(new ax(Reflection.b(ThreeBookItemView.class), "text3", "getText3()Landroid/widget/TextView;")), (KProperty)Reflection.a(new ax(Reflection.b(ThreeBookItemView.class), "rl1", "getRl1()Landroid/view/View;")), (KProperty)Reflection.a(new ax(Reflection.b(ThreeBookItemView.class), "rl2", "getRl2()Landroid/view/View;")), (KProperty)Reflection.a(new ax(Reflection.b(ThreeBookItemView.class), "rl3", "getRl3()Landroid/view/View;")), (KProperty)Reflection.a(new ax(Reflection.b(ThreeBookItemView.class), "ivUpdate1", "getIvUpdate1()Landroid/view/View;")), (KProperty)Reflection.a(new ax(Reflection.b(ThreeBookItemView.class), "ivUpdate2", "getIvUpdate2()Landroid/view/View;")), (KProperty)Reflection.a(new ax(Reflection.b(ThreeBookItemView.class), "ivUpdate3", "getIvUpdate3()Landroid/view/View;")), (KProperty)Reflection.a(new ax(Reflection.b(ThreeBookItemView.class), "tvAuthorName1", "getTvAuthorName1()Landroid/widget/TextView;")), (KProperty)Reflection.a(new ax(Reflection.b(ThreeBookItemView.class), "tvAuthorName2", "getTvAuthorName2()Landroid/widget/TextView;")), (KProperty)Reflection.a(new ax(Reflection.b(ThreeBookItemView.class), "tvAuthorName3", "getTvAuthorName3()Landroid/widget/TextView;"))};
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
      Intrinsics.f(context, "context");
      this.picArray = new String[]{"", "", ""};
      this.schemaArray = new String[]{"", "", ""};
      this.textArray = new String[]{"", "", ""};
      this.essenceType = new String[]{"", "", ""};
      this.templets = new String[]{"", "", ""};
      this.image1Delegate = ViewFinder.find((View)this, R.id.hot_novels_novel_1_cover_image_view);
      this.image2Delegate = ViewFinder.find((View)this, R.id.hot_novels_novel_2_cover_image_view);
      this.image3Delegate = ViewFinder.find((View)this, R.id.hot_novels_novel_3_cover_image_view);
      this.text1Delegate = ViewFinder.find((View)this, R.id.hot_novels_novel_1_name_text_view);
      this.text2Delegate = ViewFinder.find((View)this, R.id.hot_novels_novel_2_name_text_view);
      this.text3Delegate = ViewFinder.find((View)this, R.id.hot_novels_novel_3_name_text_view);
      this.rl1Delegate = ViewFinder.find((View)this, R.id.rl_novel_1);
      this.rl2Delegate = ViewFinder.find((View)this, R.id.rl_novel_2);
      this.rl3Delegate = ViewFinder.find((View)this, R.id.rl_novel_3);
      this.ivUpdate1Delegate = ViewFinder.find((View)this, R.id.im_update1);
      this.ivUpdate2Delegate = ViewFinder.find((View)this, R.id.im_update2);
      this.ivUpdate3Delegate = ViewFinder.find((View)this, R.id.im_update3);
      this.tvAuthorName1Delegate = ViewFinder.find((View)this, R.id.hot_novels_novel_1_author);
      this.tvAuthorName2Delegate = ViewFinder.find((View)this, R.id.hot_novels_novel_2_author);
      this.tvAuthorName3Delegate = ViewFinder.find((View)this, R.id.hot_novels_novel_3_author);
      this.init();
   }

   public ThreeBookItemView(@NotNull Context context, @NotNull AttributeSet attributes) {
      super(context, attributes);
      Intrinsics.f(context, "context");
      Intrinsics.f(attributes, "attributes");
      this.picArray = new String[]{"", "", ""};
      this.schemaArray = new String[]{"", "", ""};
      this.textArray = new String[]{"", "", ""};
      this.essenceType = new String[]{"", "", ""};
      this.templets = new String[]{"", "", ""};
      this.image1Delegate = ViewFinder.find((View)this, R.id.hot_novels_novel_1_cover_image_view);
      this.image2Delegate = ViewFinder.find((View)this, R.id.hot_novels_novel_2_cover_image_view);
      this.image3Delegate = ViewFinder.find((View)this, R.id.hot_novels_novel_3_cover_image_view);
      this.text1Delegate = ViewFinder.find((View)this, R.id.hot_novels_novel_1_name_text_view);
      this.text2Delegate = ViewFinder.find((View)this, R.id.hot_novels_novel_2_name_text_view);
      this.text3Delegate = ViewFinder.find((View)this, R.id.hot_novels_novel_3_name_text_view);
      this.rl1Delegate = ViewFinder.find((View)this, R.id.rl_novel_1);
      this.rl2Delegate = ViewFinder.find((View)this, R.id.rl_novel_2);
      this.rl3Delegate = ViewFinder.find((View)this, R.id.rl_novel_3);
      this.ivUpdate1Delegate = ViewFinder.find((View)this, R.id.im_update1);
      this.ivUpdate2Delegate = ViewFinder.find((View)this, R.id.im_update2);
      this.ivUpdate3Delegate = ViewFinder.find((View)this, R.id.im_update3);
      this.tvAuthorName1Delegate = ViewFinder.find((View)this, R.id.hot_novels_novel_1_author);
      this.tvAuthorName2Delegate = ViewFinder.find((View)this, R.id.hot_novels_novel_2_author);
      this.tvAuthorName3Delegate = ViewFinder.find((View)this, R.id.hot_novels_novel_3_author);
      this.init();
   }

   public ThreeBookItemView(@NotNull Context context, @NotNull AttributeSet attributes, int defStyle) {
      super(context, attributes, defStyle);
      Intrinsics.f(context, "context");
      Intrinsics.f(attributes, "attributes");
      this.picArray = new String[]{"", "", ""};
      this.schemaArray = new String[]{"", "", ""};
      this.textArray = new String[]{"", "", ""};
      this.essenceType = new String[]{"", "", ""};
      this.templets = new String[]{"", "", ""};
      this.image1Delegate = ViewFinder.find((View)this, R.id.hot_novels_novel_1_cover_image_view);
      this.image2Delegate = ViewFinder.find((View)this, R.id.hot_novels_novel_2_cover_image_view);
      this.image3Delegate = ViewFinder.find((View)this, R.id.hot_novels_novel_3_cover_image_view);
      this.text1Delegate = ViewFinder.find((View)this, R.id.hot_novels_novel_1_name_text_view);
      this.text2Delegate = ViewFinder.find((View)this, R.id.hot_novels_novel_2_name_text_view);
      this.text3Delegate = ViewFinder.find((View)this, R.id.hot_novels_novel_3_name_text_view);
      this.rl1Delegate = ViewFinder.find((View)this, R.id.rl_novel_1);
      this.rl2Delegate = ViewFinder.find((View)this, R.id.rl_novel_2);
      this.rl3Delegate = ViewFinder.find((View)this, R.id.rl_novel_3);
      this.ivUpdate1Delegate = ViewFinder.find((View)this, R.id.im_update1);
      this.ivUpdate2Delegate = ViewFinder.find((View)this, R.id.im_update2);
      this.ivUpdate3Delegate = ViewFinder.find((View)this, R.id.im_update3);
      this.tvAuthorName1Delegate = ViewFinder.find((View)this, R.id.hot_novels_novel_1_author);
      this.tvAuthorName2Delegate = ViewFinder.find((View)this, R.id.hot_novels_novel_2_author);
      this.tvAuthorName3Delegate = ViewFinder.find((View)this, R.id.hot_novels_novel_3_author);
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
      LayoutInflater.from(this.getContext()).inflate(R.layout.item_three_novel_template, (ViewGroup)this);
      this.getRl1().setVisibility(4);
      this.getRl2().setVisibility(4);
      this.getRl3().setVisibility(4);
      this.getIvUpdate1().setVisibility(4);
      this.getIvUpdate2().setVisibility(4);
      this.getIvUpdate3().setVisibility(4);
      Context context = this.getContext();
      Intrinsics.b(context, "context");
      int imageWidth = ScreenUtil.getScreenWidth(context);
      this.getImage1().getLayoutParams().width = imageWidth;
      this.getImage1().setHeightRatio(ScreenUtil.getImageRatio());
      this.getImage2().getLayoutParams().width = imageWidth;
      this.getImage2().setHeightRatio(ScreenUtil.getImageRatio());
      this.getImage3().getLayoutParams().width = imageWidth;
      this.getImage3().setHeightRatio(ScreenUtil.getImageRatio());
      DisplayOptions displayOptions = new DisplayOptions();
      displayOptions.a((me.xiaopan.sketch.g.b_2)(new c_2(16.0F)));
      displayOptions.b(R.drawable.book_default);
      this.getImage1().setOptions(displayOptions);
      this.getImage2().setOptions(displayOptions);
      this.getImage3().setOptions(displayOptions);
   }

   public final void setItemHotWidth() {
      Context context = this.getContext();
      Intrinsics.b(context, "context");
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
      Intrinsics.f(url, "url");
      Intrinsics.f(schema, "schema");
      Intrinsics.f(text, "text");
      Intrinsics.f(type, "type");
      Intrinsics.f(templet, "templet");
      Intrinsics.f(author, "author");
      this.picArray[0] = url;
      this.schemaArray[0] = schema;
      this.textArray[0] = text;
      this.essenceType[0] = type;
      this.templets[0] = templet;
      this.getImage1().displayImage(this.picArray[0]);
      this.getText1().setText((CharSequence)this.textArray[0]);
      this.getRl1().setVisibility(0);
      this.getTvAuthorName1().setText((CharSequence)author);
      this.getImage1().setOnClickListener((OnClickListener)this);
      this.getText1().setOnClickListener((OnClickListener)this);
   }

   public final void setItem2(@NotNull String url, @NotNull String schema, @NotNull String text, @NotNull String type, @NotNull String templet, @NotNull String author) {
      Intrinsics.f(url, "url");
      Intrinsics.f(schema, "schema");
      Intrinsics.f(text, "text");
      Intrinsics.f(type, "type");
      Intrinsics.f(templet, "templet");
      Intrinsics.f(author, "author");
      this.picArray[1] = url;
      this.schemaArray[1] = schema;
      this.textArray[1] = text;
      this.essenceType[1] = type;
      this.templets[1] = templet;
      this.getImage2().displayImage(this.picArray[1]);
      this.getText2().setText((CharSequence)this.textArray[1]);
      this.getRl2().setVisibility(0);
      this.getTvAuthorName2().setText((CharSequence)author);
      this.getImage2().setOnClickListener((OnClickListener)this);
      this.getText2().setOnClickListener((OnClickListener)this);
   }

   public final void setItem3(@NotNull String url, @NotNull String schema, @NotNull String text, @NotNull String type, @NotNull String templet, @NotNull String author) {
      Intrinsics.f(url, "url");
      Intrinsics.f(schema, "schema");
      Intrinsics.f(text, "text");
      Intrinsics.f(type, "type");
      Intrinsics.f(templet, "templet");
      Intrinsics.f(author, "author");
      this.picArray[2] = url;
      this.schemaArray[2] = schema;
      this.textArray[2] = text;
      this.essenceType[2] = type;
      this.templets[2] = templet;
      this.getImage3().displayImage(this.picArray[2]);
      this.getText3().setText((CharSequence)this.textArray[2]);
      this.getRl3().setVisibility(0);
      this.getTvAuthorName3().setText((CharSequence)author);
      this.getImage3().setOnClickListener((OnClickListener)this);
      this.getText3().setOnClickListener((OnClickListener)this);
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
            com.umeng.a.c_2.a(this.getContext(), "ESSENCE_CLICK", (Map)par);
         }

         PushRouter.openSchema(this.getContext(), schema);
      }

   }
}
