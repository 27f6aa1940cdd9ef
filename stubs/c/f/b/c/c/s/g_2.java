// Stand-in for the static helpers of Google Play services that the shrunk code calls through
// c.f.b.c.c.s.g_2: the ads SDK's log helpers and Tasks.whenAllComplete.
package c.f.b.c.c.s;

import android.util.Log;

import java.util.Arrays;
import java.util.List;

import c.f.b.c.k.h_2;

public final class g_2 {
    private static final String TAG = "Ads";

    // log a warning with its cause
    public static void A4(String message, Throwable cause) {
        Log.w(TAG, message, cause);
    }

    // log an error with its cause
    public static void n4(String message, Throwable cause) {
        Log.e(TAG, message, cause);
    }

    // log a warning with its cause
    public static void I4(String message, Throwable cause) {
        Log.w(TAG, message, cause);
    }

    // whenAllComplete: the stand-in's tasks are done when made, so the result is done at once
    public static h_2<List<h_2<?>>> F0(h_2<?> first, h_2<?> second) {
        return h_2.forResult(Arrays.<h_2<?>>asList(first, second));
    }
}
