// Stand-in for com.google.android.gms.ads.AdListener (the ads SDK, shrunk to c.f.b.c.a.c).
package c.f.b.c.a;

public abstract class c_2 {
    // onAdFailedToLoad
    public void c(m error) {
    }

    // onAdClicked
    public void m0() {
    }
}
