// Stand-in for Google's consent SDK form listener: loaded, opened, closed and error callbacks.
package com.google.ads.consent;

public abstract class ConsentFormListener {

    public void c() {
    }

    public void d() {
    }

    public void a(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
    }

    public void b(String errorDescription) {
    }
}
