// Stand-in for the ads SDK's AppOpenAdLoadCallback wrapper (shrunk to c.f.b.c.h.a.lq2).
package c.f.b.c.h.a;

public final class lq2 {
    public final c.f.b.c.a.w.a.a_2 a;
    public final String b;

    public lq2(c.f.b.c.a.w.a.a_2 callback, String adUnitId) {
        this.a = callback;
        this.b = adUnitId;
    }
}
