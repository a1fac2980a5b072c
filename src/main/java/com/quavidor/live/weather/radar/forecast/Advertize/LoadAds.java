/*
 * Loads banner ads. LoadBanner sends a default AdRequest to an AdView. The small, medium and large
 * frame methods all do the same thing: build a new AdView on the stored activity, make it the
 * frame's only child, and load it through LoadBanner.
 */
package com.quavidor.live.weather.radar.forecast.Advertize;

import android.app.Activity;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Asks the ad service for the banners and the ads shown in the screens' ad frames.
 */
public class LoadAds {
    Activity activity;

    public LoadAds(Activity activity) {
        this.activity = activity;
    }

    public void LoadBanner(AdView adView) {
        adView.loadAd(new AdRequest.Builder().build());
    }

    public void LoadSmallNativeAd(FrameLayout frame) {
        LoadIntoFrame(frame);
    }

    public void LoadMediumNativeAd(FrameLayout frame) {
        LoadIntoFrame(frame);
    }

    public void LoadLargeNativeAd(FrameLayout frame) {
        LoadIntoFrame(frame);
    }

    private void LoadIntoFrame(FrameLayout frame) {
        AdView adView = new AdView(activity);
        // Clearing the frame first keeps repeated calls from stacking ads in one frame.
        frame.removeAllViews();
        frame.addView(adView);
        LoadBanner(adView);
    }
}
