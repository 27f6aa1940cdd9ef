// Stand-in for com.google.android.gms.ads.rewarded.RewardItem (the ads SDK, shrunk to
// c.f.b.c.a.h0.a); only passed along.
package c.f.b.c.a.h0;

public final class a {
}
