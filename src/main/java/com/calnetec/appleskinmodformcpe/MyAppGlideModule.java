package com.calnetec.appleskinmodformcpe;

import com.bumptech.glide.p.a;

/**
 * Declares no members of its own; all behaviour comes from the superclass.
 */
public final class MyAppGlideModule extends a {
}
