package com.calnetec.appleskinmodformcpe;

import android.graphics.Bitmap;

import com.bumptech.glide.g_2;
import com.bumptech.glide.load.h_2;
import com.bumptech.glide.load.m;
import com.bumptech.glide.load.o.j_2;
import com.bumptech.glide.load.q.d.l;
import com.bumptech.glide.r.a;
import com.bumptech.glide.r.f_2;

/**
 * Request options whose builder methods return this type for chaining.
 */
public final class GlideRequestOptions extends f_2 implements Cloneable {

  /**
   * Each override casts the superclass result to this type; that holds only while super returns
   * this object or one of the same runtime class, otherwise ClassCastException.
   */
  @Override
  public GlideRequestOptions k(l compress) {
    return (GlideRequestOptions) super.k(compress);
  }

  /**
   * Unlike the other overrides, this ignores super's return value and returns this, so the call
   * always yields the same instance.
   */
  @Override
  public GlideRequestOptions V() {
    super.V();
    return (GlideRequestOptions) this;
  }

  @Override
  public GlideRequestOptions W() {
    return (GlideRequestOptions) super.W();
  }

  @Override
  public GlideRequestOptions X() {
    return (GlideRequestOptions) super.X();
  }

  @Override
  public GlideRequestOptions Y() {
    return (GlideRequestOptions) super.Y();
  }

  @Override
  public GlideRequestOptions b0(int overrideWidth, int overrideHeight) {
    return (GlideRequestOptions) super.b0(overrideWidth, overrideHeight);
  }

  @Override
  public GlideRequestOptions c0(g_2 priority) {
    return (GlideRequestOptions) super.c0(priority);
  }

  @Override
  public <Y> GlideRequestOptions h0(h_2<Y> option, Y value) {
    return (GlideRequestOptions) super.h0(option, value);
  }

  @Override
  public GlideRequestOptions i0(com.bumptech.glide.load.g_2 signature) {
    return (GlideRequestOptions) super.i0(signature);
  }

  @Override
  public GlideRequestOptions j0(float sizeMultiplier) {
    return (GlideRequestOptions) super.j0(sizeMultiplier);
  }

  @Override
  public GlideRequestOptions k0(boolean skipMemoryCache) {
    return (GlideRequestOptions) super.k0(skipMemoryCache);
  }

  @Override
  public GlideRequestOptions l0(m<Bitmap> transformation) {
    return (GlideRequestOptions) super.l0(transformation);
  }

  @Override
  public GlideRequestOptions r0(boolean optional) {
    return (GlideRequestOptions) super.r0(optional);
  }

  @Override
  public GlideRequestOptions a(a<?> options) {
    return (GlideRequestOptions) super.a(options);
  }

  @Override
  public GlideRequestOptions d() {
    return (GlideRequestOptions) super.d();
  }

  /**
   * The cast requires super.clone to produce a GlideRequestOptions, which holds when the clone
   * keeps the runtime class.
   */
  @Override
  public GlideRequestOptions clone() {
    return (GlideRequestOptions) super.clone();
  }

  @Override
  public GlideRequestOptions i(Class<?> resourceClass) {
    return (GlideRequestOptions) super.i(resourceClass);
  }

  @Override
  public GlideRequestOptions j(j_2 strategy) {
    return (GlideRequestOptions) super.j(strategy);
  }
}
