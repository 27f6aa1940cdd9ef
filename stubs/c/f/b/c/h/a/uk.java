// Stand-in for the ads SDK's RewardedAdLoadCallback wrapper (shrunk to c.f.b.c.h.a.uk).
package c.f.b.c.h.a;

public final class uk {
    public final c.f.b.c.a.h0.c_2 a;
    public final qk b;

    public uk(c.f.b.c.a.h0.c_2 callback, qk ad) {
        this.a = callback;
        this.b = ad;
    }
}
