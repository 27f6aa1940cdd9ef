package app.ads;

import android.app.Activity;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function0;

/**
 * Shares a OnceGuard, so only the first of load failure, load success or another guarded action
 * sharing it goes ahead.
 */
public final class RewardedAdLoadCallback extends c.f.b.c.a.w.a.a_2 {
    public final OnceGuard guard;
    public final Function0 onComplete;
    public final Activity activity;

    public RewardedAdLoadCallback(OnceGuard guard, Function0 onComplete, Activity activity) {
        this.guard = guard;
        this.onComplete = onComplete;
        this.activity = activity;
    }

    @Override
    public void a(c.f.b.c.a.m error) {
        Intrinsics.checkNotNullParameter(error, "error");
        OnceGuard guard = this.guard;
        if (!guard.loaded) {
            guard.loaded = true;
            onComplete.invoke();
        }
        StackTraceElement element = new Throwable().getStackTrace()[1];
    }

    @Override
    public void b(c.f.b.c.a.w.a appOpenAd) {
        Intrinsics.checkNotNullParameter(appOpenAd, "appOpenAd");
        // The callback is attached in every case. appOpenAd.b(activity) runs only if the guard is
        // still clear, e.g. not after a OnceRunnable with this guard already ran.
        appOpenAd.a(new FullScreenAdCallback(this));
        OnceGuard guard = this.guard;
        if (!guard.loaded) {
            guard.loaded = true;
            appOpenAd.b(activity);
        }
    }
}
