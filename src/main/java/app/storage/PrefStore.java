/*
 * Reads and writes typed values in the SharedPreferences file "app.prefs.store", fetched anew on
 * each call through TbApplication's context, so TbApplication.onCreate must have run first.
 * instance.getInstance() creates the one PrefStore on first use. put picks the stored type from
 * the value's runtime class, and get picks it from the requested class, so a key must be read with
 * the class it was written as.
 */
package app.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorberix.player.TbApplication;
import com.google.gson.Gson;

/**
 * Key-value store over the app's shared preferences. Numbers and booleans keep their own type;
 * any other value is stored as JSON.
 */
public final class PrefStore {
    public static final Companion instance = new Companion();
    private static PrefStore store;
    private final Gson gson = new Gson();

    public static final class Companion {
        public final PrefStore getInstance() {
            if (store == null) {
                store = new PrefStore();
            }
            return store;
        }
    }

    private SharedPreferences getPrefs() {
        return TbApplication.companion.getAppContext().getSharedPreferences("app.prefs.store", Context.MODE_PRIVATE);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String key, Class<T> type, T defaultValue) {
        SharedPreferences prefs = getPrefs();
        // An absent key yields the default before the type is checked; this includes a key that
        // put removed because it was passed null.
        if (!prefs.contains(key)) {
            return defaultValue;
        }
        if (type == boolean.class || type == Boolean.class) {
            return (T) Boolean.valueOf(prefs.getBoolean(key, false));
        } else if (type == int.class || type == Integer.class) {
            return (T) Integer.valueOf(prefs.getInt(key, 0));
        } else if (type == long.class || type == Long.class) {
            return (T) Long.valueOf(prefs.getLong(key, 0L));
        } else if (type == float.class || type == Float.class) {
            return (T) Float.valueOf(prefs.getFloat(key, 0f));
        } else if (type == String.class) {
            return (T) prefs.getString(key, null);
        }
        // Any other class falls back to Gson and pairs with put's JSON branch. For example,
        // put("v", 1.5) stores the text 1.5, and get("v", Double.class, 0.0) parses it back to
        // 1.5.
        return gson.fromJson(prefs.getString(key, null), type);
    }

    public void put(String key, Object value) {
        SharedPreferences.Editor editor = getPrefs().edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, gson.toJson(value));
        }
        // apply updates the in-memory values at once and writes the file in the background, so a
        // get right after it sees the new value.
        editor.apply();
    }
}
