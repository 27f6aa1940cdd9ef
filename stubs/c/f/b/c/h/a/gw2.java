// Stand-in for the ads SDK's AdListener wrapper (shrunk to c.f.b.c.h.a.gw2).
package c.f.b.c.h.a;

import c.f.b.c.a.c_2;

public final class gw2 {
    public final c_2 a;

    public gw2(c_2 listener) {
        this.a = listener;
    }
}
