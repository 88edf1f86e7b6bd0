package com.calnetec.appleskinmodformcpe;

/**
 * Static entry point returning the app's request manager for an activity.
 */
public final class GlideHelper {

  /**
   * Throws ClassCastException if the returned manager is not a GlideRequestManager.
   */
  public static GlideRequestManager getRequestManager(androidx.fragment.app.FragmentActivity fragment) {
    return (GlideRequestManager) com.bumptech.glide.Glide.with(fragment);
  }
}
