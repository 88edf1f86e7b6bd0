// Stand-in for Google Mobile Ads' ad listener: load, failure and close callbacks, empty by default.
package com.google.android.gms.ads;

public abstract class c {

    public void N() {
    }

    public void G(int errorCode) {
    }

    public void E() {
    }
}
