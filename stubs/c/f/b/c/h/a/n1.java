// Stand-in for the ads SDK's request parameters (shrunk to c.f.b.c.h.a.n1).
package c.f.b.c.h.a;

public final class n1 {
    // HTTP timeout in milliseconds
    public int m = 60000;
}
