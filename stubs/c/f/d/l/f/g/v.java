// Stand-in for com.google.firebase.crashlytics.internal.common.CrashlyticsCore (Crashlytics,
// shrunk to c.f.d.l.f.g.v).
package c.f.d.l.f.g;

public final class v {
    // start time, epoch ms
    public final long c_4 = System.currentTimeMillis();
    public final q f = new q();
}
