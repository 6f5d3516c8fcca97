package com.prirenix.app000005.common.utils;

import android.graphics.drawable.Drawable;

import kotlin.Metadata;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

@Metadata(
        mv = {1, 1, 1},
        bv = {1, 0, 0},
        k = 3,
        d1 = {"\0\b\n\0\n\u0002\u0018\u0002\n\0\u0010\0\u001a\u00020\u0001H\n\u00a2\u0006\u0002\b\u0002"},
        d2 = {"<anonymous>", "Landroid/graphics/drawable/Drawable;", "invoke"}
)
final class SignedDrawableLoader extends Lambda implements Function0 {
    public static final SignedDrawableLoader INSTANCE = new SignedDrawableLoader();

    @NotNull
    public final  Drawable loadDrawable() {
        return SignedDrawableHolder.Companion.access$createDrawable(SignedDrawableHolder.Companion);
    }

    @Override
    public Object invoke() {
        return this.loadDrawable();
    }

    SignedDrawableLoader() {
        super(0);
    }
}
