// Stand-in for com.google.android.gms.ads.OnUserEarnedRewardListener (the ads SDK, shrunk to
// c.f.b.c.a.p).
package c.f.b.c.a;

public interface p {
    void a(c.f.b.c.a.h0.a rewardItem);
}
