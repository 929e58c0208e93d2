// Stand-in for the Google Mobile Ads rewarded video (no network): loadAd marks it loaded and posts
// onRewardedVideoAdLoaded to the main looper; show (when loaded) unloads it and posts opened,
// started, completed, onRewarded and closed, in that order. pause, resume and destroy do nothing.
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {

    private boolean loaded = false;
    private RewardedVideoAdListener listener;

    public void setRewardedVideoAdListener(RewardedVideoAdListener rewardedVideoAdListener) {
        listener = rewardedVideoAdListener;
    }

    public void loadAd(String adUnitId, AdRequest adRequest) {
        loaded = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onRewardedVideoAdLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onRewardedVideoAdOpened();
                listener.onRewardedVideoStarted();
                listener.onRewardedVideoCompleted();
                listener.onRewarded(new RewardItem());
                listener.onRewardedVideoAdClosed();
            }
        });
    }

    public void destroy(Context context) {
    }

    public void pause(Context context) {
    }

    public void resume(Context context) {
    }
}
