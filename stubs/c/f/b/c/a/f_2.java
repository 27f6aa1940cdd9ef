// Stand-in for com.google.android.gms.ads.AdRequest (the ads SDK, shrunk to c.f.b.c.a.f) and its
// Builder (f_2.a).
package c.f.b.c.a;

import c.f.b.c.h.a.n1;

public final class f_2 {
    public final n1 a;

    public f_2(a builder) {
        this.a = builder.a;
    }

    public static final class a {
        public final n1 a = new n1();
    }
}
