package app.music.player.common.prefs;

import app.data.media.player.source.model.Song;
import app.storage.PrefStore;

/**
 * Typed settings of the app, kept in PrefStore.
 */
public final class AppPreference {
    public static final AppPreference instance = new AppPreference();

    /**
     * A background theme: a bundled drawable called name, else the image file at path, blurred by
     * blurRadius, under a foreground of the given alpha.
     */
    public static final class Theme {
        public final String name;
        public final String path;
        public final int blurRadius;
        public final float alpha;

        public Theme(String name, String path, int blurRadius, float alpha) {
            this.name = name;
            this.path = path;
            this.blurRadius = blurRadius;
            this.alpha = alpha;
        }
    }

    private PrefStore store() {
        return PrefStore.instance.getInstance();
    }

    public Theme getTheme() {
        return store().get("key_theme", Theme.class, new Theme("theme_0", "", 0, 0.5f));
    }

    public void setTheme(Theme theme) {
        store().put("key_theme", theme);
    }

    /**
     * When the sleep timer stops playback, in epoch milliseconds; 0 when none is set.
     */
    public long getAlarmTime() {
        return store().get("key_alarm_time", long.class, 0L);
    }

    public void setAlarmTime(long time) {
        store().put("key_alarm_time", time);
    }

    public boolean getAutoNotification() {
        return store().get("key_enable_auto_notification", boolean.class, true);
    }

    public int downloadCount() {
        return store().get("key_count_file_download", int.class, 0);
    }

    public Song getCurrentSong() {
        return store().get("key_current_song", Song.class, null);
    }

    public void setCurrentSong(Song song) {
        store().put("key_current_song", song);
    }
}
