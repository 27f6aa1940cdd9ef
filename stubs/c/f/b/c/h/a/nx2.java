// Stand-in for the ads SDK's client registry (shrunk to c.f.b.c.h.a.nx2); only passed along.
package c.f.b.c.h.a;

public final class nx2 {
    public static final nx2 g = new nx2();
    public final Object b = new Object();
}
