// Stand-in for com.google.android.gms.ads.VideoOptions (the ads SDK, shrunk to c.f.b.c.a.u); only
// passed along.
package c.f.b.c.a;

public final class u {
}
