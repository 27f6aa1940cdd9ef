// Stand-in for the ads SDK's task that makes the remote app-open loader (shrunk to
// c.f.b.c.h.a.ex2).
package c.f.b.c.h.a;

import android.content.Context;

public final class ex2 {
    private final String adUnitId;

    public ex2(Object client, Context context, pw2 adSize, String adUnitId, Object adapterCreator) {
        this.adUnitId = adUnitId;
    }

    // make the loader
    public v d(Context context, boolean useRemote) {
        return new v(adUnitId);
    }
}
