package com.calnetec.appleskinmodformcpe;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.g_2;
import com.bumptech.glide.j_2;
import com.bumptech.glide.k_2;
import com.bumptech.glide.load.h_2;
import com.bumptech.glide.load.m;
import com.bumptech.glide.load.q.d.l;
import com.bumptech.glide.r.a;

/**
 * Request builder whose option methods return this type for chaining.
 *
 * @param <TranscodeType> The type of resource that will be loaded.
 */
public class GlideRequestBuilder<TranscodeType> extends j_2<TranscodeType> implements Cloneable {
  /**
   * Package-private: builders come from GlideRequestManager.i, which passes the manager's own a
   * and b fields.
   */
  GlideRequestBuilder(com.bumptech.glide.c glide, k_2 manager, Class<TranscodeType> transcodeClass, Context context) {
    super(glide, manager, transcodeClass, context);
  }

  /**
   * s0, G0 and H0 drop super's return value and return this, so the chain always continues on this
   * same instance.
   */
  @Override
  public GlideRequestBuilder<TranscodeType> s0(com.bumptech.glide.r.e_2<TranscodeType> listener) {
    super.s0(listener);
    return (GlideRequestBuilder<TranscodeType>) this;
  }

  /**
   * Like the other casting overrides, this relies on super returning this builder or one of the
   * same runtime class; anything else throws ClassCastException.
   */
  @Override
  public GlideRequestBuilder<TranscodeType> a(a<?> requestOptions) {
    return (GlideRequestBuilder<TranscodeType>) super.a(requestOptions);
  }

  /**
   * The cast requires super.clone to produce a GlideRequestBuilder.
   */
  @Override
  public GlideRequestBuilder<TranscodeType> clone() {
    return (GlideRequestBuilder<TranscodeType>) super.clone();
  }

  @Override
  public GlideRequestBuilder<TranscodeType> i(Class<?> resourceClass) {
    return (GlideRequestBuilder<TranscodeType>) super.i(resourceClass);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> j(com.bumptech.glide.load.o.j_2 diskCacheStrategy) {
    return (GlideRequestBuilder<TranscodeType>) super.j(diskCacheStrategy);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> k(l compressStrategy) {
    return (GlideRequestBuilder<TranscodeType>) super.k(compressStrategy);
  }

  /**
   * Not an override: a named wrapper that forwards to F0 and narrows the return type for chaining.
   */
  public GlideRequestBuilder<TranscodeType> transition(com.bumptech.glide.r.e_2<TranscodeType> options) {
    return (GlideRequestBuilder<TranscodeType>) super.F0(options);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> G0(Object model) {
    super.G0(model);
    return (GlideRequestBuilder<TranscodeType>) this;
  }

  @Override
  public GlideRequestBuilder<TranscodeType> H0(String model) {
    super.H0(model);
    return (GlideRequestBuilder<TranscodeType>) this;
  }

  @Override
  public GlideRequestBuilder<TranscodeType> W() {
    return (GlideRequestBuilder<TranscodeType>) super.W();
  }

  @Override
  public GlideRequestBuilder<TranscodeType> X() {
    return (GlideRequestBuilder<TranscodeType>) super.X();
  }

  @Override
  public GlideRequestBuilder<TranscodeType> Y() {
    return (GlideRequestBuilder<TranscodeType>) super.Y();
  }

  @Override
  public GlideRequestBuilder<TranscodeType> b0(int overrideWidth, int overrideHeight) {
    return (GlideRequestBuilder<TranscodeType>) super.b0(overrideWidth, overrideHeight);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> c0(g_2 priority) {
    return (GlideRequestBuilder<TranscodeType>) super.c0(priority);
  }

  @Override
  public <Y> GlideRequestBuilder<TranscodeType> h0(h_2<Y> option, Y value) {
    return (GlideRequestBuilder<TranscodeType>) super.h0(option, value);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> i0(com.bumptech.glide.load.g_2 signature) {
    return (GlideRequestBuilder<TranscodeType>) super.i0(signature);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> j0(float sizeMultiplier) {
    return (GlideRequestBuilder<TranscodeType>) super.j0(sizeMultiplier);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> k0(boolean skipMemoryCache) {
    return (GlideRequestBuilder<TranscodeType>) super.k0(skipMemoryCache);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> l0(m<Bitmap> transformation) {
    return (GlideRequestBuilder<TranscodeType>) super.l0(transformation);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> r0(boolean optional) {
    return (GlideRequestBuilder<TranscodeType>) super.r0(optional);
  }
}
