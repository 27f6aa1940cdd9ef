// Stand-in for the ads SDK's OnNativeAdLoadedListener wrapper (shrunk to c.f.b.c.h.a.wg).
package c.f.b.c.h.a;

public final class wg {
    public final c.f.b.c.a.e0.b.c_2 a;

    public wg(c.f.b.c.a.e0.b.c_2 listener) {
        this.a = listener;
    }
}
