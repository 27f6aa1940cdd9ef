// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfig (Firebase Remote Config,
// shrunk to c.f.d.u.d), a small working replacement: a fetch reads the JSON file named by the
// system property "player.remoteConfig.file" (see c.f.d.u.i.g_2), activation makes the fetched
// values the active ones, and b(key) reads an active value as a long (0 when there is none).
package c.f.d.u;

import java.util.concurrent.Executor;

import c.f.d.u.i.e;
import c.f.d.u.i.k_2;
import c.f.d.u.i.m;

public final class d_2 {
    private static d_2 instance;
    // the stand-in's tasks run at once on the calling thread
    public final Executor b = Runnable::run;
    // fetched values
    public final e c_4 = new e();
    // active values
    public final e d = new e();
    public final k_2 f = new k_2(b, c_4);
    public final m g = new m(d, new e());

    // getInstance
    public static synchronized d_2 a() {
        if (instance == null) {
            instance = new d_2();
        }
        return instance;
    }

    // getLong
    public long b(String key) {
        return g.c(key);
    }
}
