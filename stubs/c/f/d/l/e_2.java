// Stand-in for com.google.firebase.crashlytics.FirebaseCrashlytics (Crashlytics, shrunk to
// c.f.d.l.e). The log lines given to it are kept in a.f.lines (see c.f.d.l.f.g.q).
package c.f.d.l;

import c.f.d.l.f.g.v;

public final class e_2 {
    public final v a = new v();
}
