// Stand-in for the ads SDK's ad request (shrunk to c.f.b.c.h.a.o1); only passed along.
package c.f.b.c.h.a;

public final class o1 {
    public final n1 a;

    public o1(n1 parameters, Object searchRequest) {
        this.a = parameters;
    }
}
