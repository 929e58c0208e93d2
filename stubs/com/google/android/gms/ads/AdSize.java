// Stand-in for the Google Mobile Ads banner size (no network): only the BANNER constant.
package com.google.android.gms.ads;

public class AdSize {

    public static final AdSize BANNER = new AdSize();
}
