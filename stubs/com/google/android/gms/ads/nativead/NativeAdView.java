// Stand-in for com.google.android.gms.ads.nativead.NativeAdView (the ads SDK): a FrameLayout that
// keeps the ad and the asset views registered with it.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import c.f.b.c.a.e0.b;

/**
 * Setters only store the ad and asset views in public fields; unlike the ads SDK, nothing is
 * registered for clicks or impressions.
 */
public class NativeAdView extends FrameLayout {
    public MediaView mediaView;
    public View callToActionView;
    public View headlineView;
    public View bodyView;
    public b nativeAd;

    public NativeAdView(Context context) {
        super(context);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaView(MediaView mediaView) {
        this.mediaView = mediaView;
    }

    public void setCallToActionView(View view) {
        this.callToActionView = view;
    }

    public void setHeadlineView(View view) {
        this.headlineView = view;
    }

    public void setBodyView(View view) {
        this.bodyView = view;
    }

    public void setNativeAd(b nativeAd) {
        this.nativeAd = nativeAd;
    }
}
