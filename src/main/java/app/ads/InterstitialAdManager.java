/*
 * Keeps at most one loaded interstitial in a process-wide instance and decides whether enough time
 * has passed to show one. loadInterstitialAd sends a request only when nothing is cached and
 * nothing is in flight; the anonymous callback then stores or drops the ad and clears isLoading on
 * both outcomes. InterstitialAdCallback empties the slot after a show and calls loadInterstitialAd
 * again.
 */
package app.ads;

import android.content.Context;

import com.dorberix.player.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class InterstitialAdManager {
    public static final InterstitialAdManagerCompanion companion = new InterstitialAdManagerCompanion(null);
    public static InterstitialAdManager instance = new InterstitialAdManager();
    public c.f.b.c.a.c0.a interstitialAd;
    /**
     * Raised before the request goes out, so calls made while a load is pending return without
     * sending a second request.
     */
    public boolean isLoading;

    public final boolean shouldShowInterstitial() {
        Objects.requireNonNull(AdPrefs.companion);
        AdPrefs prefs = AdPrefs.instance;
        long lastShownTime = prefs.getPrefs().getLong(prefs.interTimeKey, -1L);
        // The -1 default means no show time was ever stored, so the first interstitial is always
        // allowed.
        if (lastShownTime < 0L) {
            return true;
        }
        Objects.requireNonNull(AdRemoteConfig.companion);
        AdRemoteConfig adRemoteConfig = AdRemoteConfig.instance;
        // the configured interval is given in seconds
        long intervalMillis = adRemoteConfig.interstitialIntervalSec * 1000L;
        // Strictly greater: with a 60 s interval, 60 000 ms since the last show returns false and
        // 60 001 returns true; abs() makes a clock set backwards count as elapsed time too.
        return Math.abs(System.currentTimeMillis() - lastShownTime) > intervalMillis;
    }

    public final void loadInterstitialAd(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        if (interstitialAd == null && !isLoading) {
            isLoading = true;
            c.f.b.c.a.f_2 request = new c.f.b.c.a.f_2(new c.f.b.c.a.f_2.a());
            String adUnitId = context.getString(R.string.ad_inter_id);
            Intrinsics.checkNotNullExpressionValue(adUnitId, "context.getString(R.string.ad_inter_id)");
            c.f.b.c.a.c0.a.a(context, adUnitId, request, new c.f.b.c.a.c0.b() {
                @Override
                public void a(c.f.b.c.a.m adError) {
                    Intrinsics.checkNotNullParameter(adError, "adError");
                    InterstitialAdManager manager = InterstitialAdManager.this;
                    manager.interstitialAd = null;
                    manager.isLoading = false;
                    String message = "on load inter ad error : " + adError.c();
                    StackTraceElement element = new Throwable().getStackTrace()[1];
                }

                @Override
                public void b(c.f.b.c.a.c0.a ad) {
                    Intrinsics.checkNotNullParameter(ad, "interstitialAd");
                    InterstitialAdManager manager = InterstitialAdManager.this;
                    manager.interstitialAd = ad;
                    manager.isLoading = false;
                    StackTraceElement element = new Throwable().getStackTrace()[1];
                }
            });
        }
    }

    public static final class InterstitialAdManagerCompanion {
        public InterstitialAdManagerCompanion() {
        }

        public InterstitialAdManagerCompanion(DefaultConstructorMarker marker) {
        }
    }
}
