// Stand-in for com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler (Firebase
// Remote Config, shrunk to c.f.d.u.i.m): reads a value from the active values, else from the
// defaults.
package c.f.d.u.i;

import android.util.Log;

import org.json.JSONException;

public final class m {
    // active values
    public final e c_4;
    // default values
    public final e d;

    public m(e activatedConfigsCache, e defaultConfigsCache) {
        this.c_4 = activatedConfigsCache;
        this.d = defaultConfigsCache;
    }

    // getConfigsFromCache: the values a cache holds, null when none
    public static f_2 b(e cache) {
        return cache.b().result;
    }

    // callListeners: tells the listeners which active value was read; the stand-in has none
    public void a(String key, f_2 container) {
    }

    // logParameterValueDoesNotExist
    public static void d(String key, String valueType) {
        Log.w("FirebaseRemoteConfig", "No value of type '" + valueType + "' exists for parameter key '" + key + "'.");
    }

    // getLong: the active value, else the default value, else 0
    public long c(String key) {
        Long active = getLong(c_4, key);
        if (active != null) {
            a(key, b(c_4));
            return active;
        }
        Long defaultValue = getLong(d, key);
        if (defaultValue != null) {
            return defaultValue;
        }
        d(key, "Long");
        return 0L;
    }

    private static Long getLong(e cache, String key) {
        f_2 container = b(cache);
        if (container == null) {
            return null;
        }
        try {
            return Long.valueOf(container.b.getString(key));
        } catch (JSONException | NumberFormatException ex) {
            return null;
        }
    }
}
