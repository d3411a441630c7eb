/*
 * Each request is turned by match into an index shared by the VIEW, TABLE and WHERE arrays.
 * Queries read the view; update and delete first collect the ids that the view and selection
 * reach, then write the table row by row. Audio rows go through store, which swaps artist and
 * album names for ids from their own tables and moves a genre into the genre map, so the audio
 * view joins the names back.
 */
package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;
import org.jaudiotagger.tag.images.Artwork;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

/**
 * Stands for the host's media store (the platform's MediaProvider, authority "media"), which
 * Robolectric lacks (its own FakeMediaProvider keeps plain rows: no albums, artists, genres or
 * playlists, no _data writes): the start and the tests register this one, the app's manifest does
 * not. An in-memory SQLite database answers the URIs and columns the app uses:
 * content://media/VOLUME/audio/media (+ /ID), albums, artists, genres, genres/ID/members, playlists
 * (+ /ID, /ID/members), albumart/ALBUM_ID and images/media (+ /ID), with the joined views of the
 * platform's store. scan() fills it from a folder of audio files; inserting an audio row with its
 * _data reads that file's tags (jaudiotagger), as the platform's scanner does.
 */
public class MediaProvider extends ContentProvider {
    private static final int MEDIA = 1, MEDIA_ID = 2, PLAYLISTS = 7, PLAYLISTS_ID = 8, PLAYLIST_MEMBERS = 9,
            ALBUMART_ID = 10, IMAGES = 11;
    // Per match code: the view that is read, the table that is written, the column the URI's id names.
    private static final String[] VIEW = {null, "audio", "audio", "audio_albums", "audio_artists", "audio_genres",
            "audio_genres_map", "audio_playlists", "audio_playlists", "audio_playlists_members", "album_art", "images",
            "images"};
    private static final String[] TABLE = {null, "audio_meta", "audio_meta", null, null, null, null,
            "audio_playlists", "audio_playlists", "audio_playlists_map", "album_art", "images", "images"};
    private static final String[] WHERE = {null, null, "_id=?", null, null, null, "genre_id=?", null, "_id=?",
            "playlist_id=?", "album_id=?", null, "_id=?"};
    private static final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        String[] paths = {null, "audio/media", "audio/media/#", "audio/albums", "audio/artists", "audio/genres",
                "audio/genres/#/members", "audio/playlists", "audio/playlists/#", "audio/playlists/#/members",
                "audio/albumart/#", "images/media", "images/media/#"};
        for (int i = 1; i < paths.length; i++) {
            matcher.addURI("media", "*/" + paths[i], i);
        }
    }

    private SQLiteOpenHelper helper;

    /**
     * Adds the audio files under dir (or the file dir itself), in the order of their paths, through
     * insert: each row gets the file's tags.
     */
    public static void scan(Context context, File dir) {
        ArrayList<File> files = new ArrayList<File>();
        collect(dir, files);
        String[] paths = new String[files.size()];
        for (int i = 0; i < paths.length; i++) {
            paths[i] = files.get(i).getAbsolutePath();
        }
        Arrays.sort(paths);
        for (String path : paths) {
            ContentValues values = new ContentValues();
            values.put("_data", path);
            context.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        }
    }

    private static void collect(File file, ArrayList<File> files) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                collect(child, files);
            }
        } else if (file.getName().toLowerCase(Locale.ROOT).matches(".*\\.(mp3|m4a|aac|ogg|oga|flac|wav|wma|amr)")) {
            files.add(file);
        }
    }

    @Override
    public boolean onCreate() {
        helper = new Schema(getContext());
        return true;
    }

    @Override
    public String getType(Uri uri) {
        // Every URI gets a null type here, while the platform's media store answers with MIME
        // types such as vnd.android.cursor.dir/audio for its tables.
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int match = match(uri);
        String[] args = args(match, uri, selectionArgs);
        return helper.getReadableDatabase().query(VIEW[match], projection, where(match, selection), args, null, null,
                sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int match = match(uri);
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues row = new ContentValues();
        long id;
        if (match == MEDIA) {
            String path = values.getAsString("_data");
            long[] old = {-1};
            if (path != null) {
                long[] rows = ids(db, "audio_meta", "_data=?", new String[]{path});
                old = rows.length > 0 ? rows : old;
                readFile(new File(path), row);
            }
            row.putAll(values);
            id = store(db, old[0], row);
        } else if (match == PLAYLISTS || match == IMAGES) {
            id = db.insert(TABLE[match], null, values);
        } else if (match == PLAYLIST_MEMBERS) {
            row.putAll(values);
            row.put("playlist_id", Long.parseLong(uri.getPathSegments().get(3)));
            id = db.insert(TABLE[match], null, row);
        } else {
            throw new UnsupportedOperationException("Invalid URI " + uri);
        }
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int match = match(uri);
        SQLiteDatabase db = helper.getWritableDatabase();
        long[] ids = ids(db, match, uri, selection, selectionArgs);
        for (long id : ids) {
            if (match == MEDIA || match == MEDIA_ID) {
                store(db, id, new ContentValues(values));
            } else {
                db.update(TABLE[match], values, idColumn(match) + "=?", new String[]{String.valueOf(id)});
            }
        }
        return ids.length;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int match = match(uri);
        SQLiteDatabase db = helper.getWritableDatabase();
        long[] ids = ids(db, match, uri, selection, selectionArgs);
        for (long id : ids) {
            String[] arg = {String.valueOf(id)};
            if (match == MEDIA || match == MEDIA_ID) {
                db.delete("audio_genres_map", "audio_id=?", arg);
                db.delete("audio_playlists_map", "audio_id=?", arg);
            } else if (match == PLAYLISTS || match == PLAYLISTS_ID) {
                db.delete("audio_playlists_map", "playlist_id=?", arg);
            } else if (match == ALBUMART_ID) {
                new File(getContext().getCacheDir(), "albumart/" + id).delete();
            }
            db.delete(TABLE[match], idColumn(match) + "=?", arg);
        }
        return ids.length;
    }

    /**
     * albumart/ALBUM_ID: the stored image of the album, or else the first artwork in the tags of
     * the album's files, kept in the cache folder.
     */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        if (match(uri) != ALBUMART_ID) {
            throw new FileNotFoundException(uri.toString());
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        String[] album = {uri.getPathSegments().get(3)};
        File art = null;
        Cursor cursor = db.rawQuery("SELECT _data FROM album_art WHERE album_id=?", album);
        if (cursor.moveToFirst() && cursor.getString(0) != null) {
            art = new File(cursor.getString(0));
        }
        cursor.close();
        if (art == null || !art.exists()) {
            art = null;
            cursor = db.rawQuery("SELECT _data FROM audio WHERE album_id=? ORDER BY _id", album);
            while (art == null && cursor.moveToNext()) {
                try {
                    Artwork artwork = AudioFileIO.read(new File(cursor.getString(0))).getTag().getFirstArtwork();
                    art = new File(getContext().getCacheDir(), "albumart/" + album[0]);
                    art.getParentFile().mkdirs();
                    FileOutputStream out = new FileOutputStream(art);
                    out.write(artwork.getBinaryData());
                    out.close();
                    ContentValues values = new ContentValues();
                    values.put("album_id", Long.parseLong(album[0]));
                    values.put("_data", art.getAbsolutePath());
                    db.replace("album_art", null, values);
                } catch (Exception e) {
                    art = null;
                }
            }
            cursor.close();
        }
        if (art == null) {
            throw new FileNotFoundException(uri.toString());
        }
        return ParcelFileDescriptor.open(art, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    private static int match(Uri uri) {
        int match = matcher.match(uri);
        if (match < 0) {
            throw new UnsupportedOperationException("Unknown or unsupported URL " + uri);
        }
        return match;
    }

    // The row named by the URI's id (or the genre or playlist whose members it lists), then the caller's selection.
    private static String where(int match, String selection) {
        if (selection == null || selection.length() == 0) {
            return WHERE[match];
        }
        return WHERE[match] == null ? selection : WHERE[match] + " AND (" + selection + ")";
    }

    private static String[] args(int match, Uri uri, String[] selectionArgs) {
        ArrayList<String> args = new ArrayList<String>();
        if (WHERE[match] != null) {
            args.add(uri.getPathSegments().get(3));
        }
        if (selectionArgs != null) {
            args.addAll(Arrays.asList(selectionArgs));
        }
        return args.isEmpty() ? null : args.toArray(new String[args.size()]);
    }

    // The ids (album ids for albumart) of the rows that an update or a delete reaches.
    private long[] ids(SQLiteDatabase db, int match, Uri uri, String selection, String[] selectionArgs) {
        if (TABLE[match] == null) {
            throw new UnsupportedOperationException("Invalid URI " + uri);
        }
        Cursor cursor = db.query(VIEW[match], new String[]{idColumn(match)}, where(match, selection),
                args(match, uri, selectionArgs), null, null, null);
        long[] ids = new long[cursor.getCount()];
        for (int i = 0; cursor.moveToNext(); i++) {
            ids[i] = cursor.getLong(0);
        }
        cursor.close();
        return ids;
    }

    private static String idColumn(int match) {
        return match == ALBUMART_ID ? "album_id" : "_id";
    }

    private static long[] ids(SQLiteDatabase db, String table, String selection, String[] args) {
        Cursor cursor = db.query(table, new String[]{"_id"}, selection, args, null, null, "_id");
        long[] ids = new long[cursor.getCount()];
        for (int i = 0; cursor.moveToNext(); i++) {
            ids[i] = cursor.getLong(0);
        }
        cursor.close();
        return ids;
    }

    /**
     * What the scanner reads from a file: names taken from its path, then its tags where
     * jaudiotagger can read them. A scanned file is music.
     */
    private static void readFile(File file, ContentValues row) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        row.put("title", dot < 0 ? name : name.substring(0, dot));
        row.put("artist", MediaStore.UNKNOWN_STRING);
        row.put("album", file.getParentFile() == null ? MediaStore.UNKNOWN_STRING : file.getParentFile().getName());
        // Every file read here counts as music, including ones in a ringtones or alarms folder,
        // which the platform's scanner marks as ringtones or alarms instead of music.
        row.put("is_music", 1);
        try {
            Tag tag = AudioFileIO.read(file).getTag();
            if (tag != null) {
                String[] columns = {"title", "artist", "album", "genre", "track", "year"};
                FieldKey[] keys = {FieldKey.TITLE, FieldKey.ARTIST, FieldKey.ALBUM, FieldKey.GENRE, FieldKey.TRACK,
                        FieldKey.YEAR};
                for (int i = 0; i < keys.length; i++) {
                    String value = tag.getFirst(keys[i]).trim();
                    if (i >= 4) {
                        value = value.replaceFirst("^(\\d+).*", "$1");
                    }
                    if (value.length() > 0 && (i < 4 || value.matches("\\d+"))) {
                        row.put(columns[i], value);
                    }
                }
            }
        } catch (Exception e) {
            // An unreadable file keeps the names taken from its path, as the platform's scanner does.
        }
    }

    /**
     * Writes an audio row (inserted when id is -1): artist and album names become the ids of their
     * rows, the genre a genre membership.
     */
    private static long store(SQLiteDatabase db, long id, ContentValues row) {
        if (row.containsKey("artist")) {
            row.put("artist_id", nameId(db, "artists", "artist", row.getAsString("artist")));
            row.remove("artist");
        }
        if (row.containsKey("album")) {
            row.put("album_id", nameId(db, "albums", "album", row.getAsString("album")));
            row.remove("album");
        }
        String genre = row.getAsString("genre");
        row.remove("genre");
        if (id < 0) {
            id = db.insert("audio_meta", null, row);
        } else if (row.size() > 0) {
            db.update("audio_meta", row, "_id=?", new String[]{String.valueOf(id)});
        }
        if (genre != null) {
            db.delete("audio_genres_map", "audio_id=?", new String[]{String.valueOf(id)});
            ContentValues member = new ContentValues();
            member.put("audio_id", id);
            member.put("genre_id", nameId(db, "genres", "name", genre));
            db.insert("audio_genres_map", null, member);
        }
        return id;
    }

    // The id of the artist, album or genre of that name: the same name always gives the same id.
    private static long nameId(SQLiteDatabase db, String table, String column, String name) {
        long[] ids = ids(db, table, column + "=?", new String[]{name});
        if (ids.length > 0) {
            return ids[0];
        }
        ContentValues values = new ContentValues();
        values.put(column, name);
        return db.insert(table, null, values);
    }

    private static final class Schema extends SQLiteOpenHelper {
        Schema(Context context) {
            // With no file name the database lives in memory, so each new provider starts empty,
            // while the platform's store keeps its database on disk.
            super(context, null, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // bookmark and is_podcast are only asked for (common.getExactPath), never set.
            db.execSQL("CREATE TABLE audio_meta (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, title TEXT,"
                    + " mime_type TEXT, track INTEGER, year INTEGER, artist_id INTEGER, album_id INTEGER,"
                    + " bookmark INTEGER, is_music INTEGER, is_podcast INTEGER, is_ringtone INTEGER, is_alarm INTEGER)");
            db.execSQL("CREATE TABLE artists (_id INTEGER PRIMARY KEY AUTOINCREMENT, artist TEXT UNIQUE)");
            db.execSQL("CREATE TABLE albums (_id INTEGER PRIMARY KEY AUTOINCREMENT, album TEXT UNIQUE)");
            db.execSQL("CREATE TABLE genres (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT UNIQUE)");
            db.execSQL("CREATE TABLE audio_genres_map (audio_id INTEGER, genre_id INTEGER)");
            db.execSQL("CREATE TABLE audio_playlists (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT)");
            db.execSQL("CREATE TABLE audio_playlists_map (_id INTEGER PRIMARY KEY AUTOINCREMENT, audio_id INTEGER,"
                    + " playlist_id INTEGER, play_order INTEGER)");
            db.execSQL("CREATE TABLE album_art (album_id INTEGER PRIMARY KEY, _data TEXT)");
            db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT)");
            db.execSQL("CREATE VIEW audio AS SELECT audio_meta.*, artist, album FROM audio_meta"
                    + " LEFT JOIN artists ON artists._id = artist_id LEFT JOIN albums ON albums._id = album_id");
            db.execSQL("CREATE VIEW audio_albums AS SELECT album_id AS _id, MIN(album) AS album FROM audio"
                    + " WHERE is_music=1 GROUP BY album_id");
            db.execSQL("CREATE VIEW audio_artists AS SELECT artist_id AS _id, MIN(artist) AS artist,"
                    + " COUNT(*) AS number_of_tracks FROM audio WHERE is_music=1 GROUP BY artist_id");
            db.execSQL("CREATE VIEW audio_genres AS SELECT _id, name FROM genres"
                    + " WHERE _id IN (SELECT genre_id FROM audio_genres_map)");
            db.execSQL("CREATE VIEW audio_playlists_members AS SELECT audio_playlists_map._id AS _id, audio_id,"
                    + " playlist_id, play_order, title, artist"
                    + " FROM audio_playlists_map JOIN audio ON audio._id = audio_id");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
