/*
 * Subclasses Glide's RequestManager so that loads started through it produce GlideRequestBuilder
 * and its stored defaults are GlideRequestOptions. as builds the builder directly, while asBitmap,
 * asDrawable and load cast what super returns, which holds only when super routes through the
 * overridden as.
 */
package com.calnetec.appleskinmodformcpe;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

/**
 * Request manager that hands out {@link GlideRequestBuilder} instances.
 */
public class GlideRequestManager extends RequestManager {
  public GlideRequestManager(com.bumptech.glide.Glide glide, Lifecycle lifecycle,
                             RequestManagerTreeNode treeNode, Context context) {
    super(glide, lifecycle, treeNode, context);
  }

  @Override
  protected void setRequestOptions(RequestOptions toSet) {
    // Options already of the subclass pass through, and plain RequestOptions are copied into a
    // fresh GlideRequestOptions via apply, so the stored defaults are always the subclass.
    super.setRequestOptions(toSet instanceof GlideRequestOptions ? toSet : new GlideRequestOptions().apply(toSet));
  }

  @Override
  public GlideRequestBuilder<Bitmap> asBitmap() {
    return (GlideRequestBuilder<Bitmap>) super.asBitmap();
  }

  @Override
  public <ResourceType> GlideRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
    // Creates a new builder on each call.
    return new GlideRequestBuilder<>(this.glide, this, resourceClass, this.context);
  }

  @Override
  public GlideRequestBuilder<Drawable> asDrawable() {
    return (GlideRequestBuilder<Drawable>) super.asDrawable();
  }

  @Override
  public GlideRequestBuilder<Drawable> load(String string) {
    return (GlideRequestBuilder<Drawable>) super.load(string);
  }
}
