// Stand-in for com.google.android.gms.ads.LoadAdError (the ads SDK, shrunk to c.f.b.c.a.m).
// The stand-in's failure switch lives here: while failLoads is true, every ad load of the
// stand-in (interstitial, native, rewarded, app-open) answers with an error m instead of an ad.
package c.f.b.c.a;

public final class m extends a {
    public static boolean failLoads;

    public m(int code, String message) {
        super(code, message);
    }

    // The error every failing load answers with; 3 is the SDK's "no fill" code.
    public static m noFill(String adUnitId) {
        return new m(3, "No fill for ad unit " + adUnitId);
    }
}
