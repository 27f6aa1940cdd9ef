// Stand-in for com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback (the ads SDK,
// shrunk to c.f.b.c.a.c0.b).
package c.f.b.c.a.c0;

import c.f.b.c.a.m;

public abstract class b {
    // onAdFailedToLoad
    public void a(m error) {
    }

    // onAdLoaded
    public void b(a ad) {
    }
}
