// Stand-in for com.google.android.gms.ads.rewarded.RewardedAd (the ads SDK, shrunk to
// c.f.b.c.a.h0.b).
package c.f.b.c.a.h0;

import android.app.Activity;

import c.f.b.c.a.p;

public abstract class b {
    // show
    public abstract void a(Activity activity, p rewardListener);
}
