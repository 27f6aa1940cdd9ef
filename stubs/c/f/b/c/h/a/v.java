// Stand-in for the ads SDK's remote ad loader (shrunk to c.f.b.c.h.a.v), used for native ads (as
// AdLoader's builder and loader) and for app-open ads. I0 (load) answers at once: with a plain ad
// whose texts name the ad unit, or, while c.f.b.c.a.m.failLoads is set, with an error m.
package c.f.b.c.h.a;

import android.graphics.drawable.ColorDrawable;
import android.os.RemoteException;

import c.f.b.c.a.m;

public final class v {
    private final String adUnitId;
    private wg nativeAdListener;
    private gw2 adListener;
    private lq2 appOpenCallback;

    public v(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    // forNativeAd
    public void e5(wg listener) throws RemoteException {
        this.nativeAdListener = listener;
    }

    // withAdListener
    public void W0(gw2 listener) throws RemoteException {
        this.adListener = listener;
    }

    // withNativeAdOptions: the plain ad of the stand-in does not depend on them
    public void A5(o5 options) throws RemoteException {
    }

    // setAppOpenAdSize orientation: the stand-in shows the same ad either way
    public void F1(vw2 orientation) throws RemoteException {
    }

    // setAppOpenAdLoadCallback
    public void S4(lq2 callback) throws RemoteException {
        this.appOpenCallback = callback;
    }

    // loadAd
    public void I0(o1 request) throws RemoteException {
        if (m.failLoads) {
            m error = m.noFill(adUnitId);
            if (adListener != null) {
                adListener.a.c(error);
            }
            if (appOpenCallback != null) {
                appOpenCallback.a.a(error);
            }
            return;
        }
        if (nativeAdListener != null) {
            nativeAdListener.a.a(new c.f.b.c.a.e0.b("Test ad " + adUnitId, "A plain native ad for " + adUnitId, "Open",
                    "Free", 4.5, new c.f.b.c.a.e0.b.b_2(new ColorDrawable(0xFF3F51B5))));
        }
        if (appOpenCallback != null) {
            appOpenCallback.a.b(new c.f.b.c.a.w.a(adUnitId));
        }
    }
}
