/*
 * Passes each of Glide's module hooks (options, component registration, manifest parsing) to one
 * MyAppGlideModule instance. It also supplies GlideRequestManager's constructor as the factory for
 * every request manager Glide creates.
 */
package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.manager.RequestManagerRetriever;
import com.calnetec.appleskinmodformcpe.GlideRequestManager;
import com.calnetec.appleskinmodformcpe.MyAppGlideModule;

import java.util.Collections;
import java.util.Set;

/**
 * What Glide's annotation processor would generate for MyAppGlideModule: Glide finds this class by
 * name, applies the app's module through it and builds GlideRequestManager for every request.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
  /**
   * The single delegate lives as long as this object, so options and component registrations reach
   * the same instance.
   */
  private final MyAppGlideModule appGlideModule = new MyAppGlideModule();

  public GeneratedAppGlideModuleImpl(Context context) {
  }

  @Override
  public void applyOptions(Context context, GlideBuilder builder) {
    appGlideModule.applyOptions(context, builder);
  }

  @Override
  public void registerComponents(Context context, Glide glide, Registry registry) {
    appGlideModule.registerComponents(context, glide, registry);
  }

  @Override
  public boolean isManifestParsingEnabled() {
    return appGlideModule.isManifestParsingEnabled();
  }

  @Override
  public Set<Class<?>> getExcludedModuleClasses() {
    // An empty set leaves out none of the modules found through the manifest.
    return Collections.emptySet();
  }

  @Override
  RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
    // The constructor reference fits the factory interface, so every RequestManager Glide builds
    // is a GlideRequestManager, which JobsTest checks through Glide.with.
    return GlideRequestManager::new;
  }
}
