// Stand-in for the ads SDK's app-open ad size (shrunk to c.f.b.c.h.a.pw2); only passed along.
package c.f.b.c.h.a;

public final class pw2 {
    public static pw2 v() {
        return new pw2();
    }
}
