// Stand-in for com.google.android.gms.ads.AdLoader (the ads SDK, shrunk to c.f.b.c.a.e) and its
// Builder (e_2.a), which loads native ads through the stand-in loader c.f.b.c.h.a.v.
package c.f.b.c.a;

import android.content.Context;

import c.f.b.c.h.a.ow2;
import c.f.b.c.h.a.v;

public final class e_2 {
    public final ow2 a = ow2.a;
    public final Context b;
    public final v c_4;

    public e_2(Context context, v loader) {
        this.b = context;
        this.c_4 = loader;
    }

    public static final class a {
        private final Context context;
        public final v b;

        public a(Context context, String adUnitId) {
            this.context = context;
            this.b = new v(adUnitId);
        }

        // build
        public e_2 a() {
            return new e_2(context, b);
        }
    }
}
