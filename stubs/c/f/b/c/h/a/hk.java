// Stand-in for the ads SDK's remote rewarded-ad loader (shrunk to c.f.b.c.h.a.hk). M3 (load)
// answers at once with the rewarded ad, or, while c.f.b.c.a.m.failLoads is set, with an error m.
package c.f.b.c.h.a;

import android.os.RemoteException;

import c.f.b.c.a.m;

public final class hk {
    private final String adUnitId;

    public hk(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    // loadAd
    public void M3(o1 request, uk callback) throws RemoteException {
        if (m.failLoads) {
            callback.a.a(m.noFill(adUnitId));
        } else {
            callback.a.b(callback.b);
        }
    }
}
