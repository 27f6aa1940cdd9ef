// Stand-in for the activate step of com.google.firebase.remoteconfig.FirebaseRemoteConfig (Firebase
// Remote Config, shrunk to c.f.d.u.b): fetched values, if any, become the active values.
package c.f.d.u;

import java.util.List;

import c.f.b.c.k.a;
import c.f.b.c.k.h_2;
import c.f.d.u.i.f_2;

public final class b implements a<List<h_2<?>>, h_2<Boolean>> {
    private final d_2 remoteConfig;
    private final h_2<f_2> fetchedTask;

    public b(d_2 remoteConfig, h_2<f_2> fetchedTask, h_2<f_2> activatedTask) {
        this.remoteConfig = remoteConfig;
        this.fetchedTask = fetchedTask;
    }

    @Override
    public h_2<Boolean> a(h_2<List<h_2<?>>> task) {
        if (!fetchedTask.l() || fetchedTask.result == null) {
            return h_2.forResult(false);
        }
        remoteConfig.d.put(fetchedTask.result);
        remoteConfig.c_4.put(null);
        return h_2.forResult(true);
    }
}
