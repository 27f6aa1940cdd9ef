// Stand-in for com.google.firebase.crashlytics.internal.common.CrashlyticsController (Crashlytics,
// shrunk to c.f.d.l.f.g.q). It keeps the log lines it is given in lines, oldest first, where a
// test can read them; its background worker (q.a) runs each task at once.
package c.f.d.l.f.g;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class q {
    public final List<String> lines = Collections.synchronizedList(new ArrayList<String>());
    public final a d = new a();

    public static final class a {
        // submit
        public void b(Runnable task) {
            task.run();
        }
    }
}
