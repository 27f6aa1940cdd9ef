// Stand-in for the ads SDK's app-open orientation parcel (shrunk to c.f.b.c.h.a.vw2); only passed
// along.
package c.f.b.c.h.a;

public final class vw2 {
    public vw2(int orientation) {
    }
}
