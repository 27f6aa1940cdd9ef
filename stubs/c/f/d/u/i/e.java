// Stand-in for com.google.firebase.remoteconfig.internal.ConfigCacheClient (Firebase Remote Config,
// shrunk to c.f.d.u.i.e): holds one set of values in memory.
package c.f.d.u.i;

import c.f.b.c.k.h_2;

public final class e {
    private f_2 container;

    // get: a done task holding the values, null when there are none
    public synchronized h_2<f_2> b() {
        return h_2.forResult(container);
    }

    public synchronized void put(f_2 container) {
        this.container = container;
    }
}
