/*
 * Load callback for a rewarded ad requested for RewardAdManager. On success the ad is stored in
 * manager.rewardedAd before onLoaded runs, so the hook can already use it; on failure only
 * onFailed runs and any ad stored earlier is left in place.
 */
package app.ads;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function0;

public final class RewardAdLoadCallback extends c.f.b.c.a.h0.c_2 {
    public final RewardAdManager manager;
    public final Function0 onLoaded;
    public final Function0 onFailed;

    public RewardAdLoadCallback(RewardAdManager manager, Function0 onLoaded, Function0 onFailed) {
        this.manager = manager;
        this.onLoaded = onLoaded;
        this.onFailed = onFailed;
    }

    @Override
    public void a(c.f.b.c.a.m adError) {
        Intrinsics.checkNotNullParameter(adError, "adError");
        onFailed.invoke();
        String message = "on reward load failed : " + adError.c();
        StackTraceElement element = new Throwable().getStackTrace()[1];
    }

    @Override
    public void b(c.f.b.c.a.h0.b ad) {
        Intrinsics.checkNotNullParameter(ad, "ad");
        manager.rewardedAd = ad;
        onLoaded.invoke();
        StackTraceElement element = new Throwable().getStackTrace()[1];
    }
}
