/*
 * Keeps one lazily built Drawable of icon_essence_signed, bounded to 32 by 18 dp and shared by
 * every caller. On first access the Lazy runs SignedDrawableLoader, which calls the companion's
 * static createDrawable bridge and from there its private builder. PROVIDER.getSignedDrawable and
 * Companion.getINSTANCE both read that same Lazy.
 */
package com.prirenix.app000005.common.utils;

import android.graphics.drawable.Drawable;

import com.prirenix.app000005.Application;
import com.prirenix.app000005.R;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;

/**
 * This class is used to get signed icon drawable
 * get single instance of drawable by lazy
 */
@SuppressWarnings("deprecation")
public final class SignedDrawableHolder {
    public static final SignedDrawableHolder.Companion Companion = new SignedDrawableHolder.Companion((DefaultConstructorMarker)null);
    /**
     * LazyThreadSafetyMode.NONE does no locking, so the first access should come from a single
     * thread; two threads reading it first at the same time could each build a drawable.
     */
    @NotNull
    private static final Lazy signedDrawable = LazyKt.lazy(LazyThreadSafetyMode.NONE, SignedDrawableLoader.INSTANCE);

    public static final SignedDrawableHolder PROVIDER = new SignedDrawableHolder();

    /**
     * Returns the shared instance, so changes to its bounds, alpha or color filter show up
     * everywhere it is drawn.
     */
    @NotNull
    public final Drawable getSignedDrawable() {
        return (Drawable) signedDrawable.getValue();
    }

    public static final class Companion {
        private static final KProperty[] $$delegatedProperties = new KProperty[]{(KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SignedDrawableHolder.Companion.class), "INSTANCE", "getINSTANCE()Landroid/graphics/drawable/Drawable;"))};

        @NotNull
        public final Drawable getINSTANCE() {
            Lazy lazy = SignedDrawableHolder.signedDrawable;
            return (Drawable)lazy.getValue();
        }

        /**
         * Static entry that SignedDrawableLoader uses to reach the private builder.
         */
        @NotNull
        public static final Drawable createDrawable(SignedDrawableHolder.Companion companion) {
            return companion.createDrawable();
        }

        // Signed icon sized 32dp x 18dp.
        private final Drawable createDrawable() {
            // Application.getInstance() must already be set at first access, since the resources
            // and the dp conversion come from it.
            Drawable drawable = Application.getInstance().getResources().getDrawable(R.drawable.icon_essence_signed);
            drawable.setBounds(0, 0, DensityUtils.dp2px(Application.getInstance().getApplicationContext(), 32.0F),
                    DensityUtils.dp2px(Application.getInstance().getApplicationContext(), 18.0F));
            return drawable;
        }

        private Companion() {
        }

        /**
         * Public constructor with an ignored marker, used for the outer class's Companion field
         * while the no-argument constructor stays private.
         */
        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
