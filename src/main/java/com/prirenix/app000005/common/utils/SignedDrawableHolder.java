package com.prirenix.app000005.common.utils;

import android.graphics.drawable.Drawable;

import com.prirenix.app000005.Application;
import com.prirenix.app000005.R;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Metadata;
import kotlin.jvm.functions.Function0;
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
@Metadata(mv={1, 1, 1}, bv={1, 0, 0}, k=1, d1={"\0\f\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0003\u0018\0 \u00032\u00020\u0001:\u0001\u0003B\u0005\u00a2\u0006\u0002\u0010\u0002\u00a8\u0006\u0004"}, d2={"Lcom/prirenix/app000005/common/utils/SingleSignedDrawable;", "", "()V", "Companion", "app_baseRelease"})
public final class SignedDrawableHolder {
    public static final SignedDrawableHolder.Companion Companion = new SignedDrawableHolder.Companion((DefaultConstructorMarker)null);
    @NotNull
    private static final Lazy signedDrawable = LazyKt.lazy(LazyThreadSafetyMode.NONE, (Function0)SignedDrawableLoader.INSTANCE);

    @NotNull
    public static final Lazy getSignedDrawable() {
        return signedDrawable;
    }

    @Metadata(mv={1, 1, 1}, bv={1, 0, 0}, k=1, d1={"\0\u0014\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0006\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\b\u0010\t\u001a\u00020\u0004H\u0002R\u0017\u0010\u0003\u001a\u00020\u00048F\u00a2\u0006\f\n\u0004\b\u0007\u0010\b\u001a\u0004\b\u0005\u0010\u0006\u00a8\u0006\n"}, d2={"Lcom/prirenix/app000005/common/utils/SingleSignedDrawable$Companion;", "", "()V", "INSTANCE", "Landroid/graphics/drawable/Drawable;", "getINSTANCE", "()Landroid/graphics/drawable/Drawable;", "INSTANCE$delegate", "Lkotlin/Lazy;", "createDrawable", "app_baseRelease"})
    public static final class Companion {
        private static final KProperty[] $$delegatedProperties = new KProperty[]{(KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SignedDrawableHolder.Companion.class), "INSTANCE", "getINSTANCE()Landroid/graphics/drawable/Drawable;"))};

        @NotNull
        public final Drawable getINSTANCE() {
            Lazy lazy = SignedDrawableHolder.getSignedDrawable();
            KProperty property = $$delegatedProperties[0];
            return (Drawable)lazy.getValue();
        }

        @NotNull
        public static final Drawable access$createDrawable(SignedDrawableHolder.Companion $this) {
            return $this.createDrawable();
        }

        // Signed icon sized 32dp x 18dp.
        private final Drawable createDrawable() {
            Drawable drawable = Application.getInstance().getResources().getDrawable(R.drawable.icon_essence_signed);
            drawable.setBounds(0, 0, DensityUtils.dp2px(Application.getInstance().getApplicationContext(), 32.0F),
                    DensityUtils.dp2px(Application.getInstance().getApplicationContext(), 18.0F));
            return drawable;
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
