// Stand-in for com.google.android.gms.ads.nativead.NativeAdOptions (the ads SDK, shrunk to
// c.f.b.c.a.e0.c) and its Builder (c_2.a), holding the SDK's default options.
package c.f.b.c.a.e0;

import c.f.b.c.a.u;

public final class c_2 {
    public static final class a {
        public boolean a = false;
        public int b = 0;
        public boolean c = false;
        public u d = null;
        public int e = 1;
        public boolean f = false;
    }
}
