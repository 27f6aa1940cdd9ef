// Stand-in for the ads SDK's video options parcel (shrunk to c.f.b.c.h.a.r2); only passed along.
package c.f.b.c.h.a;

import c.f.b.c.a.u;

public final class r2 {
    public r2(u videoOptions) {
    }
}
