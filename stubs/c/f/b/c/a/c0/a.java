// Stand-in for com.google.android.gms.ads.interstitial.InterstitialAd (the ads SDK, shrunk to
// c.f.b.c.a.c0.a). A load answers at once with an ad for the unit asked for (or with an error
// while m.failLoads is set); showing calls the shown callback d() and then the dismissed one a().
package c.f.b.c.a.c0;

import android.app.Activity;
import android.content.Context;

import c.f.b.c.a.f_2;
import c.f.b.c.a.l_2;
import c.f.b.c.a.m;

public class a {
    public final String adUnitId;
    private l_2 callback;

    public a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    // load
    public static void a(Context context, String adUnitId, f_2 request, b loadCallback) {
        if (m.failLoads) {
            loadCallback.a(m.noFill(adUnitId));
        } else {
            loadCallback.b(new a(adUnitId));
        }
    }

    // setFullScreenContentCallback
    public void b(l_2 callback) {
        this.callback = callback;
    }

    // show
    public void d(Activity activity) {
        if (callback != null) {
            callback.d();
            callback.a();
        }
    }
}
