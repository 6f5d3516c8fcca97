package com.squareup.picasso;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

abstract class a_2<T> {

  final v a;
  final z b;
  final WeakReference<T> c;
  final boolean d;
  final int e;
  final int f;
  final int g;
  final Drawable h;
  final String i;
  final Object j;

  boolean k;
  boolean l;

  a_2(v picasso, T target, z request, int memoryPolicy, int networkPolicy,
      int errorResId, Drawable errorDrawable, String key, Object tag, boolean noFade) {
    this.a = picasso;
    this.b = request;
    // A weak reference lets the target be collected while this action is pending; the queue from
    // picasso.j later receives it, still tied to this action.
    this.c = (target == null) ? null : new a_3(this, target, picasso.j);
    this.e = memoryPolicy;
    this.f = networkPolicy;
    this.d = noFade;
    this.g = errorResId;
    this.h = errorDrawable;
    this.i = key;
    // Falls back to the action itself, so l() never returns null.
    this.j = (tag != null ? tag : this);
  }

  void b() {
    l = true;
  }

  z c() {
    return b;
  }

  T d() {
    // Null when no target was given or it has already been garbage collected.
    return c == null ? null : c.get();
  }

  String e() {
    return i;
  }

  boolean f() {
    return l;
  }

  boolean g() {
    return k;
  }

  int h() {
    return e;
  }

  int i() {
    return f;
  }

  v j() {
    return a;
  }

  v.e_2 k() {
    return b.r;
  }

  Object l() {
    return j;
  }

  abstract void a();

  abstract void a(Bitmap bitmap, v.d_2 from);

  // weak reference to the target that remembers its owning action
  static class a_3<M> extends WeakReference<M> {

    final a_2 a;

    public a_3(a_2 action, M referent, ReferenceQueue<? super M> q) {
      super(referent, q);
      this.a = action;
    }
  }
}
