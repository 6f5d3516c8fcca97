/*
 * Zero-argument function passed to the holder's Lazy: invoke returns the drawable that the
 * companion's createDrawable builds, and the one INSTANCE is reused for every Lazy call.
 */
package com.prirenix.app000005.common.utils;

import android.graphics.drawable.Drawable;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class SignedDrawableLoader extends Lambda implements Function0 {
    public static final SignedDrawableLoader INSTANCE = new SignedDrawableLoader();

    @NotNull
    public final  Drawable loadDrawable() {
        return SignedDrawableHolder.Companion.createDrawable(SignedDrawableHolder.Companion);
    }

    @Override
    public Object invoke() {
        return this.loadDrawable();
    }

    SignedDrawableLoader() {
        super(0);
    }
}
