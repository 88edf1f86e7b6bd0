package com.calnetec.appleskinmodformcpe;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.k_2;
import com.bumptech.glide.o.h_2;
import com.bumptech.glide.o.m;
import com.bumptech.glide.r.f_2;

/**
 * Request manager that hands out {@link GlideRequestBuilder} instances.
 */
public class GlideRequestManager extends k_2 {
  public GlideRequestManager(com.bumptech.glide.c glide, h_2 lifecycle,
                             m treeNode, Context context) {
    super(glide, lifecycle, treeNode, context);
  }

  @Override
  protected void u(f_2 toSet) {
    // Options of another class are applied to a fresh GlideRequestOptions through a(...), so
    // super.u only ever receives a GlideRequestOptions.
    super.u(toSet instanceof GlideRequestOptions ? toSet : new GlideRequestOptions().a(toSet));
  }

  @Override
  public GlideRequestBuilder<Bitmap> j() {
    return (GlideRequestBuilder<Bitmap>) super.j();
  }

  @Override
  public <ResourceType> GlideRequestBuilder<ResourceType> i(Class<ResourceType> resourceClass) {
    // Constructed directly instead of through super, so every builder made by i is a
    // GlideRequestBuilder.
    return new GlideRequestBuilder<>(this.a, this, resourceClass, this.b);
  }

  @Override
  public GlideRequestBuilder<Drawable> k() {
    return (GlideRequestBuilder<Drawable>) super.k();
  }

  @Override
  public GlideRequestBuilder<Drawable> p(String string) {
    return (GlideRequestBuilder<Drawable>) super.p(string);
  }
}
