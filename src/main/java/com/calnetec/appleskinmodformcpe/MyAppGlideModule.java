/*
 * Empty AppGlideModule subclass that adds no components or options to Glide.
 */
package com.calnetec.appleskinmodformcpe;

import com.bumptech.glide.module.AppGlideModule;

public final class MyAppGlideModule extends AppGlideModule {
}
