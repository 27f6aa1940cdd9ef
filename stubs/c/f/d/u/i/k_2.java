// Stand-in for com.google.firebase.remoteconfig.internal.ConfigFetchHandler (Firebase Remote
// Config, shrunk to c.f.d.u.i.k).
package c.f.d.u.i;

import java.util.concurrent.Executor;

public final class k_2 {
    public final Executor c_4;
    // fetched values
    public final e f;

    public k_2(Executor executor, e fetchedConfigsCache) {
        this.c_4 = executor;
        this.f = fetchedConfigsCache;
    }
}
