// Stand-in for the ads SDK's request mapper (shrunk to c.f.b.c.h.a.ow2): hands the request on.
package c.f.b.c.h.a;

import android.content.Context;

public final class ow2 {
    public static final ow2 a = new ow2();

    public o1 a(Context context, o1 request) {
        return request;
    }
}
