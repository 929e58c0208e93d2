// Stand-in for the Google Mobile Ads listener (no network): onAdClosed, called after an interstitial is shown.
package com.google.android.gms.ads;

public class AdListener {

    public void onAdClosed() {
    }
}
