// Stand-in for the step of com.google.firebase.remoteconfig.FirebaseRemoteConfig.fetch that drops
// the fetched values from the task (Firebase Remote Config, shrunk to c.f.d.u.c).
package c.f.d.u;

import c.f.b.c.k.g;
import c.f.b.c.k.h_2;
import c.f.d.u.i.f_2;

public final class c_2 implements g<f_2, Void> {
    public static final c_2 a = new c_2();

    @Override
    public h_2<Void> a(f_2 fetched) {
        return h_2.forResult(null);
    }
}
