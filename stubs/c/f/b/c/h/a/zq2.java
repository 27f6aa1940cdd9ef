// Stand-in for the ads SDK's app-open ad load request (shrunk to c.f.b.c.h.a.zq2).
package c.f.b.c.h.a;

import android.content.Context;

public final class zq2 {
    public v a;
    public final Context b;
    public final String c_4;
    public final o1 d;
    public final int e;
    public final c.f.b.c.a.w.a.a_2 f;
    // mediation adapter creator: the stand-in has none
    public final Object g = null;
    public final ow2 h = ow2.a;

    public zq2(Context context, String adUnitId, o1 request, int orientation, c.f.b.c.a.w.a.a_2 callback) {
        this.b = context;
        this.c_4 = adUnitId;
        this.d = request;
        this.e = orientation;
        this.f = callback;
    }
}
