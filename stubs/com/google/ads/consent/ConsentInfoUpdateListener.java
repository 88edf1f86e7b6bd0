// Stand-in for Google's consent SDK update listener: status updated or update failed.
package com.google.ads.consent;

public interface ConsentInfoUpdateListener {

    void b(ConsentStatus consentStatus);

    void a(String errorDescription);
}
