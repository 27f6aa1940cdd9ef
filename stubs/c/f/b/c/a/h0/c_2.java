// Stand-in for com.google.android.gms.ads.rewarded.RewardedAdLoadCallback (the ads SDK, shrunk to
// c.f.b.c.a.h0.c).
package c.f.b.c.a.h0;

import c.f.b.c.a.m;

public abstract class c_2 {
    // onAdFailedToLoad
    public void a(m error) {
    }

    // onAdLoaded
    public void b(b ad) {
    }
}
