/*
 * Extends Glide's RequestOptions so that each overridden option method returns GlideRequestOptions
 * and chains keep this type. Most methods forward to super and cast its result, which holds only
 * while super returns this object or a copy of the same runtime class. lock instead calls super
 * and returns this. GlideRequestManager.setRequestOptions converts plain options into this type
 * through new GlideRequestOptions().apply(...).
 */
package com.calnetec.appleskinmodformcpe;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * Request options whose builder methods return this type for chaining.
 */
public final class GlideRequestOptions extends RequestOptions implements Cloneable {

  @Override
  public GlideRequestOptions downsample(DownsampleStrategy compress) {
    return (GlideRequestOptions) super.downsample(compress);
  }

  @Override
  public GlideRequestOptions lock() {
    // Once locked, Glide rejects further changes to this object with an exception; clone it first
    // to derive a modified copy.
    super.lock();
    return (GlideRequestOptions) this;
  }

  @Override
  public GlideRequestOptions optionalCenterCrop() {
    return (GlideRequestOptions) super.optionalCenterCrop();
  }

  @Override
  public GlideRequestOptions optionalCenterInside() {
    return (GlideRequestOptions) super.optionalCenterInside();
  }

  @Override
  public GlideRequestOptions optionalCircleCrop() {
    return (GlideRequestOptions) super.optionalCircleCrop();
  }

  @Override
  public GlideRequestOptions override(int overrideWidth, int overrideHeight) {
    // Width and height are in pixels; for example, override(64, 64) requests a 64 by 64 result.
    return (GlideRequestOptions) super.override(overrideWidth, overrideHeight);
  }

  @Override
  public GlideRequestOptions priority(Priority priority) {
    return (GlideRequestOptions) super.priority(priority);
  }

  @Override
  public <Y> GlideRequestOptions set(Option<Y> option, Y value) {
    return (GlideRequestOptions) super.set(option, value);
  }

  @Override
  public GlideRequestOptions signature(com.bumptech.glide.load.Key signature) {
    return (GlideRequestOptions) super.signature(signature);
  }

  @Override
  public GlideRequestOptions sizeMultiplier(float sizeMultiplier) {
    // Glide requires a value from 0 to 1; for example, 0.25 loads at a quarter of the target size.
    return (GlideRequestOptions) super.sizeMultiplier(sizeMultiplier);
  }

  @Override
  public GlideRequestOptions skipMemoryCache(boolean skipMemoryCache) {
    return (GlideRequestOptions) super.skipMemoryCache(skipMemoryCache);
  }

  @Override
  public GlideRequestOptions transform(Transformation<Bitmap> transformation) {
    return (GlideRequestOptions) super.transform(transformation);
  }

  @Override
  public GlideRequestOptions useAnimationPool(boolean optional) {
    return (GlideRequestOptions) super.useAnimationPool(optional);
  }

  @Override
  public GlideRequestOptions apply(BaseRequestOptions<?> options) {
    // Merges the options set on the argument into this object; where an option is set on both, the
    // argument's value wins.
    return (GlideRequestOptions) super.apply(options);
  }

  @Override
  public GlideRequestOptions centerCrop() {
    return (GlideRequestOptions) super.centerCrop();
  }

  @Override
  public GlideRequestOptions clone() {
    // The cast relies on super.clone producing an object of this runtime class.
    return (GlideRequestOptions) super.clone();
  }

  @Override
  public GlideRequestOptions decode(Class<?> resourceClass) {
    return (GlideRequestOptions) super.decode(resourceClass);
  }

  @Override
  public GlideRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
    return (GlideRequestOptions) super.diskCacheStrategy(strategy);
  }
}
