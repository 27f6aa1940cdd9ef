/*
 * Receives a loaded native ad, binds its assets into the container through setNativeAd, and only
 * then makes the container visible so it appears already filled. The optional onLoaded hook runs
 * last and may be null.
 */
package app.ads;

import app.ads.view.NativeAdContainer;

import app.util.AppUtilsKt;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function0;

public final class NativeAdLoadCallback implements c.f.b.c.a.e0.b.c_2 {
    public final NativeAdContainer adView;
    public final Function0 onLoaded;

    public NativeAdLoadCallback(NativeAdContainer adView, Function0 onLoaded) {
        this.adView = adView;
        this.onLoaded = onLoaded;
    }

    @Override
    public final void a(c.f.b.c.a.e0.b nativeAd) {
        Intrinsics.checkNotNullExpressionValue(nativeAd, "nativeAd");
        adView.setNativeAd(nativeAd);
        AppUtilsKt.visible(adView);
        if (onLoaded != null) {
            onLoaded.invoke();
        }
    }
}
