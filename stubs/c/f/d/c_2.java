// Stand-in for com.google.firebase.FirebaseApp (Firebase, shrunk to c.f.d.c) with its component
// runtime (c_2.a_2), which here serves just the Crashlytics stand-in c.f.d.l.e_2.
package c.f.d;

import c.f.d.l.e_2;

public final class c_2 {
    private static c_2 instance;
    public final a_2 d = new a_2();

    // getInstance
    public static synchronized c_2 b() {
        if (instance == null) {
            instance = new c_2();
        }
        return instance;
    }

    // checkNotDeleted: the stand-in app is never deleted
    public void a() {
    }

    public static final class a_2 {
        private final e_2 crashlytics = new e_2();

        // get: the component of that type, null when there is none
        public <T> T a(Class<T> type) {
            return type == e_2.class ? type.cast(crashlytics) : null;
        }
    }
}
