/*
 * One AppDatabase per process comes from getInstance, built over the application context. The
 * schema at version 1 has three tables. song_playlist copies the song columns rather than pointing
 * at the song table, so playlist rows and library rows are written and deleted independently.
 * Library songs are built straight from their cursor, while playlist songs pass through
 * SongPlaylistEntity and AppUtilsKt.toSongFromPlaylist.
 */
package com.dorberix.player.modules.appdatabase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import app.data.local.entity.SongPlaylistEntity;
import app.data.media.player.source.model.Song;
import app.util.AppUtilsKt;

/**
 * The app's database: the library's songs, the playlists by name, and each playlist's songs.
 * A playlist song row is a SongPlaylistEntity: mediaDataId is the row's own id and songId the id
 * of the playlist it belongs to, so a song read from a playlist carries that playlist's id.
 */
public final class AppDatabase extends SQLiteOpenHelper {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built helper to
     * other threads.
     */
    public static volatile AppDatabase instance;

    public AppDatabase(Context context) {
        super(context, "app_database.db", null, 1);
    }

    public static AppDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (AppDatabase.class) {
                if (instance == null) {
                    // The application context keeps the helper from holding on to whichever
                    // activity asked first.
                    instance = new AppDatabase(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every column is NOT NULL, so a Song with a null field makes insert fail;
        // SQLiteDatabase.insert then returns -1 instead of throwing.
        db.execSQL("CREATE TABLE song (id INTEGER PRIMARY KEY AUTOINCREMENT, media_id TEXT NOT NULL, "
                + "title TEXT NOT NULL, subtitle TEXT NOT NULL, artist TEXT NOT NULL, media_uri TEXT NOT NULL, "
                + "thumbnail TEXT NOT NULL, is_online INTEGER NOT NULL, expired_time INTEGER NOT NULL, "
                + "duration INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE playlist (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL UNIQUE)");
        // song_id holds the playlist id. Nothing in the schema makes (song_id, media_id) unique;
        // only the count check in addSongToPlaylist keeps one copy.
        db.execSQL("CREATE TABLE song_playlist (media_data_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "media_id TEXT NOT NULL, song_id INTEGER NOT NULL, title TEXT NOT NULL, subtitle TEXT NOT NULL, "
                + "artist TEXT NOT NULL, media_uri TEXT NOT NULL, thumbnail TEXT NOT NULL, is_online INTEGER NOT NULL, "
                + "duration INTEGER NOT NULL, expired_time INTEGER NOT NULL, update_time INTEGER NOT NULL)");
    }

    /**
     * At version 1 SQLiteOpenHelper has no older version to upgrade from, so this does not run.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Adds the song to the library.
     */
    public void addSong(Song song) {
        ContentValues values = new ContentValues();
        values.put("media_id", song.mediaId);
        values.put("title", song.title);
        values.put("subtitle", song.subtitle);
        values.put("artist", song.artist);
        values.put("media_uri", song.mediaUri);
        values.put("thumbnail", song.thumbnail);
        // Booleans are stored as 1 or 0 and read back with == 1.
        values.put("is_online", song.isOnline ? 1 : 0);
        values.put("expired_time", song.expiredTime);
        values.put("duration", song.duration);
        // media_id is not unique in song. Adding the same song twice gives two rows, and
        // removeSong later deletes both.
        getWritableDatabase().insert("song", null, values);
    }

    public List<Song> getSongs() {
        // AUTOINCREMENT ids only grow, so ordering by id gives insertion order.
        return querySongs("SELECT * FROM song ORDER BY id", new String[0]);
    }

    /**
     * The library's songs whose title holds the text, in any case.
     */
    public List<Song> searchSongs(String text) {
        // The text is bound as a parameter and joined to % inside SQL, so quotes need no escaping.
        // A % or _ in the text still acts as a wildcard: "a_b" also matches "axb".
        return querySongs("SELECT * FROM song WHERE title LIKE '%' || ? || '%' ORDER BY id", new String[]{text});
    }

    /**
     * Removes the song from the library.
     */
    public void removeSong(Song song) {
        // Deletes every library row with that media_id and leaves playlist rows untouched.
        getWritableDatabase().delete("song", "media_id = ?", new String[]{song.mediaId});
    }

    /**
     * The id of the playlist with that name, or -1 when there is none.
     */
    public int getPlaylistId(String name) {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT id FROM playlist WHERE name = ?", new String[]{name});
        try {
            // name is UNIQUE, so there is at most one row; an empty cursor gives -1.
            return cursor.moveToFirst() ? cursor.getInt(0) : -1;
        } finally {
            cursor.close();
        }
    }

    public int createPlaylist(String name) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        // insert returns the new row id, or -1 if the row could not be added, for example when the
        // name already exists.
        return (int) getWritableDatabase().insert("playlist", null, values);
    }

    /**
     * Adds the song to the playlist of that name, creating the playlist when none has it; a
     * playlist holds a song once.
     */
    public void addSongToPlaylist(String playlistName, Song song) {
        int playlistId = getPlaylistId(playlistName);
        if (playlistId == -1) {
            playlistId = createPlaylist(playlistName);
        }
        // For example, adding the same song to "Fav" a second time counts 1 matching row and
        // returns before inserting.
        if (DatabaseUtils.queryNumEntries(getReadableDatabase(), "song_playlist", "song_id = ? AND media_id = ?",
                new String[]{String.valueOf(playlistId), song.mediaId}) > 0) {
            return;
        }
        // The entity's first id is 0, but media_data_id is never put into the values, so SQLite
        // assigns the row its own id. update_time records when the song was added.
        SongPlaylistEntity entity = AppUtilsKt.toSongPlaylist(song, 0, playlistId, System.currentTimeMillis());
        ContentValues values = new ContentValues();
        values.put("media_id", entity.mediaId);
        values.put("song_id", entity.songId);
        values.put("title", entity.title);
        values.put("subtitle", entity.subtitle);
        values.put("artist", entity.artist);
        values.put("media_uri", entity.mediaUri);
        values.put("thumbnail", entity.thumbnail);
        values.put("is_online", entity.isOnline ? 1 : 0);
        values.put("duration", entity.duration);
        values.put("expired_time", entity.expiredTime);
        values.put("update_time", entity.updateTime);
        getWritableDatabase().insert("song_playlist", null, values);
    }

    /**
     * The playlist's songs in the order they were added.
     */
    public List<Song> getPlaylistSongs(int playlistId) {
        List<Song> songs = new ArrayList<>();
        // AUTOINCREMENT makes media_data_id grow with each insert, so this order is the order of
        // adding.
        Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT * FROM song_playlist WHERE song_id = ? ORDER BY media_data_id",
                new String[]{String.valueOf(playlistId)});
        try {
            while (cursor.moveToNext()) {
                // Columns are read by name, so the different column order of the two tables does
                // not matter; a missing column makes getColumnIndexOrThrow throw.
                SongPlaylistEntity entity = new SongPlaylistEntity(
                        cursor.getInt(cursor.getColumnIndexOrThrow("media_data_id")),
                        cursor.getString(cursor.getColumnIndexOrThrow("media_id")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("song_id")),
                        cursor.getString(cursor.getColumnIndexOrThrow("title")),
                        cursor.getString(cursor.getColumnIndexOrThrow("subtitle")),
                        cursor.getString(cursor.getColumnIndexOrThrow("artist")),
                        cursor.getString(cursor.getColumnIndexOrThrow("media_uri")),
                        cursor.getString(cursor.getColumnIndexOrThrow("thumbnail")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("is_online")) == 1,
                        cursor.getLong(cursor.getColumnIndexOrThrow("duration")),
                        cursor.getLong(cursor.getColumnIndexOrThrow("expired_time")),
                        cursor.getLong(cursor.getColumnIndexOrThrow("update_time")));
                songs.add(AppUtilsKt.toSongFromPlaylist(entity));
            }
        } finally {
            // The cursor is closed even when a read throws; songs read before that are lost with
            // the exception.
            cursor.close();
        }
        return songs;
    }

    /**
     * Removes the song from that playlist only.
     */
    public void removeSongFromPlaylist(int playlistId, Song song) {
        // Rows with the same media_id in other playlists stay.
        getWritableDatabase().delete("song_playlist", "song_id = ? AND media_id = ?",
                new String[]{String.valueOf(playlistId), song.mediaId});
    }

    /**
     * Gives the song a new thumbnail, in the library and in every playlist.
     */
    public void updateSongThumbnail(Song song, String thumbnail) {
        ContentValues values = new ContentValues();
        values.put("thumbnail", thumbnail);
        // The two updates run as separate statements, not in one transaction, and each changes
        // every row with that media_id.
        getWritableDatabase().update("song", values, "media_id = ?", new String[]{song.mediaId});
        getWritableDatabase().update("song_playlist", values, "media_id = ?", new String[]{song.mediaId});
    }

    private List<Song> querySongs(String sql, String[] args) {
        List<Song> songs = new ArrayList<>();
        Cursor cursor = getReadableDatabase().rawQuery(sql, args);
        try {
            while (cursor.moveToNext()) {
                // The song table has no columns for the last two constructor arguments, so every
                // library song gets -1 and -1L there.
                songs.add(new Song(
                        cursor.getString(cursor.getColumnIndexOrThrow("media_id")),
                        cursor.getString(cursor.getColumnIndexOrThrow("title")),
                        cursor.getString(cursor.getColumnIndexOrThrow("subtitle")),
                        cursor.getString(cursor.getColumnIndexOrThrow("artist")),
                        cursor.getString(cursor.getColumnIndexOrThrow("media_uri")),
                        cursor.getString(cursor.getColumnIndexOrThrow("thumbnail")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("is_online")) == 1,
                        cursor.getLong(cursor.getColumnIndexOrThrow("expired_time")),
                        cursor.getLong(cursor.getColumnIndexOrThrow("duration")),
                        -1, -1L));
            }
        } finally {
            cursor.close();
        }
        return songs;
    }
}
