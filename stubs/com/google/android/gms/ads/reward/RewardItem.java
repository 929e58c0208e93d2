// Stand-in for the Google Mobile Ads reward (no network): an empty reward passed to onRewarded.
package com.google.android.gms.ads.reward;

public class RewardItem {
}
