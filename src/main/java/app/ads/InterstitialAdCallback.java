/*
 * Links one interstitial show back to InterstitialAdManager and the caller. a() empties the slot,
 * runs onDismissed and starts the next load with the stored activity; b() empties the slot and
 * runs onDismissed without reloading; d() only empties it.
 */
package app.ads;

import android.app.Activity;

import kotlin.jvm.functions.Function0;

/**
 * Per-show callback; a(), b() and d() clear the manager's cached ad, so a shown or failed ad is
 * not handed out twice.
 */
public final class InterstitialAdCallback extends c.f.b.c.a.l_2 {
    public final InterstitialAdManager manager;
    public final Function0 onDismissed;
    public final Activity activity;

    public InterstitialAdCallback(InterstitialAdManager manager, Function0 onDismissed, Activity activity) {
        this.manager = manager;
        this.onDismissed = onDismissed;
        this.activity = activity;
    }

    @Override
    public void a() {
        StackTraceElement element = new Throwable().getStackTrace()[1];
        manager.interstitialAd = null;
        onDismissed.invoke();
        // Must come after the reset above: loadInterstitialAd does nothing while interstitialAd is
        // non-null, so reversing the order would skip the reload.
        manager.loadInterstitialAd(activity);
    }

    @Override
    public void b(c.f.b.c.a.a adError) {
        manager.interstitialAd = null;
        onDismissed.invoke();
        StackTraceElement element = new Throwable().getStackTrace()[1];
    }

    @Override
    public void c() {
        StackTraceElement element = new Throwable().getStackTrace()[1];
    }

    @Override
    public void d() {
        manager.interstitialAd = null;
        StackTraceElement element = new Throwable().getStackTrace()[1];
    }
}
