// Stand-in for the Crashlytics task that writes one log line (Crashlytics, shrunk to
// c.f.d.l.f.g.r): it records the line in the controller and writes it to the Android log.
package c.f.d.l.f.g;

import android.util.Log;

public final class r implements Runnable {
    private final q controller;
    private final long time;
    private final String message;

    // time: ms since Crashlytics started
    public r(q controller, long time, String message) {
        this.controller = controller;
        this.time = time;
        this.message = message;
    }

    @Override
    public void run() {
        controller.lines.add(message);
        Log.d("FirebaseCrashlytics", time + " " + message);
    }
}
