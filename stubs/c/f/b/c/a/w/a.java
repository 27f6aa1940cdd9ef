// Stand-in for com.google.android.gms.ads.appopen.AppOpenAd (the ads SDK, shrunk to
// c.f.b.c.a.w.a) and its AppOpenAdLoadCallback (a.a_2). Showing calls the shown callback d() and
// then the dismissed one a().
package c.f.b.c.a.w;

import android.app.Activity;

import c.f.b.c.a.l_2;
import c.f.b.c.a.m;

public class a {
    public final String adUnitId;
    private l_2 callback;

    public a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    // setFullScreenContentCallback
    public void a(l_2 callback) {
        this.callback = callback;
    }

    // show
    public void b(Activity activity) {
        if (callback != null) {
            callback.d();
            callback.a();
        }
    }

    public abstract static class a_2 {
        // onAdFailedToLoad
        public void a(m error) {
        }

        // onAdLoaded
        public void b(a ad) {
        }
    }
}
