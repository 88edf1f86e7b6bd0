// Stand-in for Google's consent SDK consent status.
package com.google.ads.consent;

public enum ConsentStatus {
    PERSONALIZED,
    NON_PERSONALIZED,
    UNKNOWN
}
