/*
 * Wraps Glide's RequestBuilder so that every option call shown here returns a GlideRequestBuilder.
 * A chain such as load(url).override(w, h).priority(p) therefore keeps this type to the end. Most
 * overrides forward to super and cast the result, while addListener and the two load overloads
 * call super and then return this instance. GlideRequestManager.as is where this code constructs
 * one, passing its own Glide, manager and context. The casts hold only while super returns this
 * object or a copy of the same runtime class.
 */
package com.calnetec.appleskinmodformcpe;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;

/**
 * Request builder whose option methods return this type for chaining.
 *
 * @param <TranscodeType> The type of resource that will be loaded.
 */
public class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
  /**
   * Package-private, so builders come from code in this package, such as GlideRequestManager.as,
   * rather than from callers elsewhere.
   */
  GlideRequestBuilder(com.bumptech.glide.Glide glide, RequestManager manager, Class<TranscodeType> transcodeClass, Context context) {
    super(glide, manager, transcodeClass, context);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> addListener(com.bumptech.glide.request.RequestListener<TranscodeType> listener) {
    // Calls super for its effect and discards its return value, so the caller keeps chaining on
    // this same builder.
    super.addListener(listener);
    return (GlideRequestBuilder<TranscodeType>) this;
  }

  @Override
  public GlideRequestBuilder<TranscodeType> apply(BaseRequestOptions<?> requestOptions) {
    return (GlideRequestBuilder<TranscodeType>) super.apply(requestOptions);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> clone() {
    // The cast relies on super.clone producing an object of this runtime class.
    return (GlideRequestBuilder<TranscodeType>) super.clone();
  }

  @Override
  public GlideRequestBuilder<TranscodeType> decode(Class<?> resourceClass) {
    return (GlideRequestBuilder<TranscodeType>) super.decode(resourceClass);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy diskCacheStrategy) {
    return (GlideRequestBuilder<TranscodeType>) super.diskCacheStrategy(diskCacheStrategy);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> downsample(DownsampleStrategy compressStrategy) {
    return (GlideRequestBuilder<TranscodeType>) super.downsample(compressStrategy);
  }

  /**
   * A named wrapper that forwards to super.transition and narrows the return type for chaining.
   */
  public GlideRequestBuilder<TranscodeType> transition(com.bumptech.glide.TransitionOptions<?, ? super TranscodeType> options) {
    return (GlideRequestBuilder<TranscodeType>) super.transition(options);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> load(Object model) {
    // As in addListener, super's result is dropped and this builder is returned, so both load
    // overloads continue the chain on this instance.
    super.load(model);
    return (GlideRequestBuilder<TranscodeType>) this;
  }

  @Override
  public GlideRequestBuilder<TranscodeType> load(String model) {
    super.load(model);
    return (GlideRequestBuilder<TranscodeType>) this;
  }

  @Override
  public GlideRequestBuilder<TranscodeType> optionalCenterCrop() {
    return (GlideRequestBuilder<TranscodeType>) super.optionalCenterCrop();
  }

  @Override
  public GlideRequestBuilder<TranscodeType> optionalCenterInside() {
    return (GlideRequestBuilder<TranscodeType>) super.optionalCenterInside();
  }

  @Override
  public GlideRequestBuilder<TranscodeType> optionalCircleCrop() {
    return (GlideRequestBuilder<TranscodeType>) super.optionalCircleCrop();
  }

  @Override
  public GlideRequestBuilder<TranscodeType> override(int overrideWidth, int overrideHeight) {
    // Sizes are in pixels; for example, override(200, 100) asks for a 200 by 100 result whatever
    // the target view's size.
    return (GlideRequestBuilder<TranscodeType>) super.override(overrideWidth, overrideHeight);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> priority(Priority priority) {
    return (GlideRequestBuilder<TranscodeType>) super.priority(priority);
  }

  @Override
  public <Y> GlideRequestBuilder<TranscodeType> set(Option<Y> option, Y value) {
    return (GlideRequestBuilder<TranscodeType>) super.set(option, value);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> signature(com.bumptech.glide.load.Key signature) {
    return (GlideRequestBuilder<TranscodeType>) super.signature(signature);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> sizeMultiplier(float sizeMultiplier) {
    // Glide accepts multipliers from 0 to 1 and throws IllegalArgumentException outside that
    // range; for example, 0.5 with a 400-pixel target loads at 200 pixels.
    return (GlideRequestBuilder<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> skipMemoryCache(boolean skipMemoryCache) {
    return (GlideRequestBuilder<TranscodeType>) super.skipMemoryCache(skipMemoryCache);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> transform(Transformation<Bitmap> transformation) {
    return (GlideRequestBuilder<TranscodeType>) super.transform(transformation);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> useAnimationPool(boolean optional) {
    return (GlideRequestBuilder<TranscodeType>) super.useAnimationPool(optional);
  }
}
