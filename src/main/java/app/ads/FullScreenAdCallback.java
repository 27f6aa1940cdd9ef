/*
 * Full-screen callback that RewardedAdLoadCallback attaches to each loaded ad, reporting back
 * through that owner's onComplete. Both a() and the error path b() invoke onComplete, so the
 * waiting caller continues whether the ad ran or failed; c() and d() do no more than take a stack
 * frame.
 */
package app.ads;

import kotlin.jvm.internal.Intrinsics;

public final class FullScreenAdCallback extends c.f.b.c.a.l_2 {
    public final RewardedAdLoadCallback owner;

    public FullScreenAdCallback(RewardedAdLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void a() {
        StackTraceElement element = new Throwable().getStackTrace()[1];
        owner.onComplete.invoke();
    }

    @Override
    public void b(c.f.b.c.a.a adError) {
        Intrinsics.checkNotNullParameter(adError, "adError");
        StackTraceElement element = new Throwable().getStackTrace()[1];
        owner.onComplete.invoke();
    }

    @Override
    public void c() {
        StackTraceElement element = new Throwable().getStackTrace()[1];
    }

    @Override
    public void d() {
        StackTraceElement element = new Throwable().getStackTrace()[1];
    }
}
