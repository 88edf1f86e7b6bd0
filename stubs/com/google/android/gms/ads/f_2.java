// Stand-in for Google Mobile Ads' ad size: a width and height in dp.
package com.google.android.gms.ads;

public class f_2 {

    public static final f_2 m = new f_2(320, 50);

    final int width;
    final int height;

    private f_2(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
