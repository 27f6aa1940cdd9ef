// Stand-in for com.google.android.gms.ads.FullScreenContentCallback (the ads SDK, shrunk to
// c.f.b.c.a.l).
package c.f.b.c.a;

public abstract class l_2 {
    // onAdDismissedFullScreenContent
    public void a() {
    }

    // onAdFailedToShowFullScreenContent
    public void b(a error) {
    }

    // onAdImpression
    public void c() {
    }

    // onAdShowedFullScreenContent
    public void d() {
    }
}
