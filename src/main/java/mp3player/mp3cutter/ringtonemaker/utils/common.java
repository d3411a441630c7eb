/*
 * Static helpers shared across the player. They decode album art from MediaStore at a reduced
 * size, write tags into an audio file with jaudiotagger and then request a media rescan, resolve
 * MediaStore paths, convert dp to pixels and choose layout values from resource booleans.
 * getBitmapFromAlbumId relies on calculateInSampleSize for its second, sampled decode. The only
 * mutable static state is actionBarColor, which is set by setActionbarColor or loaded lazily from
 * the default shared preferences by getActionBarcolor. options is one image-loader configuration
 * shared by every caller.
 */
package mp3player.mp3cutter.ringtonemaker.utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.MediaStore.Audio.AudioColumns;
import android.util.TypedValue;
import android.view.ViewConfiguration;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.io.FileDescriptor;
import java.lang.reflect.Field;
import java.util.Locale;

import mp3player.mp3cutter.ringtonemaker.MusicUtilities;
import mp3player.mp3cutter.ringtonemaker.R;
import mp3player.mp3cutter.ringtonemaker.extras.ArtworkUtils;
import mp3player.mp3cutter.ringtonemaker.extras.MusicMetaData;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;
import org.jaudiotagger.tag.TagOptionSingleton;
import org.jaudiotagger.tag.images.AndroidArtwork;
import org.jaudiotagger.tag.images.Artwork;

public class common {
    public static final String shake = "shake";
    /**
     * Preference key under which getActionBarcolor looks up the stored action-bar colour.
     */
    public static final String COLORPICK = "color";
    public static final String timeout_enabled = "timeout_enabled";
    public static final String time_out = "time_out";
    /**
     * Zero means "not loaded yet": getActionBarcolor reads the preference whenever this is 0, so a
     * stored colour of exactly 0 is read again on every call.
     */
    private static int actionBarColor = 0x0;


    /**
     * Only changes the cached value and does not write the preference, so after a process restart
     * getActionBarcolor returns the stored colour again.
     */
    public static void setActionbarColor(int color) {
        actionBarColor = color;

    }

    /**
     * Returns the largest power-of-two sample size that keeps both halved sides above the request,
     * and options must already hold outWidth/outHeight from a bounds-only decode. Example:
     * 2000x1500 asked for 300x300 halves to 1000x750; 1000>300 and 750>300 give 2, 500 and 375
     * give 4, then 250 fails, so 4 is returned and the image decodes at 500x375. An image that
     * already fits returns 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            while ((halfHeight / inSampleSize) > reqHeight && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    /**
     * Writes either the artwork (when Album_Art is set) or the text fields, never both in one
     * call. A null or empty path is ignored. Any failure after the read is printed, and the media
     * rescan is then skipped. Returns true only when the tags were written.
     */
    public static boolean updateMusicMetadata(Context context, MusicMetaData mdata) {

        if (mdata != null && mdata.SongPath != null && !"".equals(mdata.SongPath)) {

            File songPath = new File(mdata.SongPath);
            AudioFile f = null;
            Tag tag = null;

            try {

                // A read failure is only printed, so f and tag stay null and the first use of tag
                // below throws into the outer catch, which returns false.
                f = AudioFileIO.read(songPath);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            try {
                if (f != null) {
                    // Creates a default tag when the file has none, so getTag returns an object to
                    // write into.
                    f.getTagOrCreateAndSetDefault();

                    tag = f.getTag();

                    // This is a process-wide jaudiotagger option and stays set for every later tag
                    // operation.
                    TagOptionSingleton.getInstance().setAndroid(true);

                }

                if (mdata.Album_Art != null) {

                    Artwork artwork = new AndroidArtwork();
                    artwork.setFromFile(mdata.Album_Art);

                    try {
                        // Existing images are removed first so the file ends up with just the new
                        // picture; a failure here is printed and the new artwork is still set.
                        if (tag.getArtworkList() != null) {
                            tag.deleteArtworkField();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    tag.setField(artwork);
                }

                else {

                        tag.setField(FieldKey.TITLE, mdata.New_Title);
                        tag.setField(FieldKey.ARTIST, mdata.New_Artist_Name);
                        tag.setField(FieldKey.ALBUM, mdata.New_Album_Name);
                    // The year is written only with four digits (1000 to 9999), so 0 or 99 leaves
                    // the file's year untouched. The track is written only when positive.
                    if (mdata.year > 999 && mdata.year < 10000)
                        tag.setField(FieldKey.YEAR, String.valueOf(mdata.year));
                    if (mdata.track > 0)
                        tag.setField(FieldKey.TRACK, String.valueOf(mdata.track));

                }


                // Nothing set above reaches the file until this commit.
                f.commit();

                // Cached artwork is dropped only after the new image is committed, and only for a
                // known album id.
                if (mdata.Album_Art != null && mdata.AlbumID > -1) {
                    ArtworkUtils.deleteArtwork(context, mdata.AlbumID);

                }
                // The rescan lets MediaStore, and screens that read from it, pick up the new tags.
                MusicUtilities.scanMedia(context, mdata.SongPath);
                return true;

            } catch (Exception e) {
                e.printStackTrace();
                // Prints the localised error text to stdout; the caller only sees false.
                System.out.println(context.getResources().getString(R.string.metaerrors));

            }


        }

        return false;
    }

    /**
     * The int cast truncates, so 1 dp at density 2.75 gives 2.75 and returns 2.
     */
    public static int convertdptopx(int dptopx, Context con) {
        int dp = dptopx;
        Resources r = con.getResources();
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
        return px;
    }

    /**
     * Same conversion as convertdptopx but keeps the fraction, so 1 dp at density 2.75 stays 2.75.
     */
    public static float dptopx(Context con, int dp) {
        Resources r = con.getResources();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
        return px;
    }

    /**
     * Returns the DATA path for a MediaStore content URI or a file path. It returns "" when name
     * is null, when nothing matches, or when the provider rejects the query.
     */
    public static String getExactPath(
            final Context context, final String name) {
        // DATA sits at index 4 here, which getString(4) below depends on; reordering this array
        // changes what is returned.
        final String[] projection = new String[]{
                "audio._id AS _id", AudioColumns.ARTIST, AudioColumns.ALBUM,
                AudioColumns.TITLE, AudioColumns.DATA, AudioColumns.MIME_TYPE,
                AudioColumns.ALBUM_ID, AudioColumns.ARTIST_ID,
                AudioColumns.IS_PODCAST, AudioColumns.BOOKMARK
        };
        String path = null;
        Cursor aSongCa = null;
        Uri ContentUri = null;
        String SelectString = null;
        String[] SelectArgs = null;

        if (name == null) {
            return "";
        }

        final ContentResolver resolver = context.getContentResolver();
        if (name.startsWith("content://media/")) {
            ContentUri = Uri.parse(name);


        } else {
            ContentUri = MediaStore.Audio.Media.getContentUriForPath(name);
            SelectString = MediaStore.Audio.Media.DATA + "=?";
            SelectArgs = new String[]{name};

        }
        try {
            // A provider that rejects the query leaves aSongCa null, which is handled below as no
            // match.
            aSongCa = resolver.query(ContentUri, projection, SelectString, SelectArgs, null);
        } catch (UnsupportedOperationException ex) {
        }
        if (aSongCa != null) {
            try {
                if (aSongCa.getCount() == 0) {
                    aSongCa.close();
                    return "";
                }
                // Only the first matching row is used.
                aSongCa.moveToNext();
                path = aSongCa.getString(4);
            } catch (UnsupportedOperationException ex) {
                path = "";
            }
        } else {
            return "";
        }

        if (aSongCa != null) {
            aSongCa.close();
        }
        return path;
    }

    /**
     * Loads the MediaStore album art for albumId, sampled down to roughly width x height. It falls
     * back to default_album_art when there is no art, the decode fails or any exception occurs.
     */
    public static Bitmap getBitmapFromAlbumId(Context context, int width, int height, long albumId) {
        Bitmap artWork = null;

        Uri uri = ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), albumId);


        ContentResolver res = context.getContentResolver();


        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        // The first pass reads only the image size and returns no bitmap; it fills
        // outWidth/outHeight for calculateInSampleSize.
        options.inJustDecodeBounds = true;
        try {
            ParcelFileDescriptor fd = res.openFileDescriptor(uri, "r");
            if (fd != null) {
                FileDescriptor fileDescriptor = fd.getFileDescriptor();
                artWork = BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
                options.inSampleSize = calculateInSampleSize(options, width, height);
                options.inJustDecodeBounds = false;
                // The second pass decodes the pixels at the chosen sample size, reading through
                // the same descriptor as the first pass.
                artWork = BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
                fd.close();
            }

        } catch (Exception e) {
        }


        if (artWork == null) {
            artWork = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_album_art);
        }
        return artWork;
    }


    /**
     * Looks up the platform's status_bar_height dimension and returns 0 when the resource id is
     * not found.
     */
    public static int getStatusBarHeight(Context con) {
        int result = 0;
        int resourceId = con.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = con.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Case-insensitive suffix check on the URL; url must be non-null.
     */
    public static Boolean isMp3(String url) {
        if (url.toLowerCase(Locale.getDefault()).endsWith(".mp3"))
            return true;
        else {
            return false;
        }
    }

    /**
     * Uses reflection to set ViewConfiguration's private sHasPermanentMenuKey to false, so the
     * device is treated as having no hardware menu key. If the field is absent or inaccessible,
     * the exception is printed and nothing changes.
     */
    public static void getOverflowMenu(Context con) {
        try {
            ViewConfiguration config = ViewConfiguration.get(con);
            Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            if (menuKeyField != null) {
                menuKeyField.setAccessible(true);
                menuKeyField.setBoolean(config, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isTablet(Context context) {
        return context.getResources().getBoolean(R.bool.isTablet);
    }

    public static boolean islandscape(Context con) {
        return con.getResources().getBoolean(R.bool.islandscape);
    }

    /**
     * In landscape it returns 7 on tablets and 5 otherwise. In portrait it returns 2 when
     * islargescreen is set and 3 otherwise; isTablet is not consulted in portrait.
     */
    public static int getColumnCount(Context context) {

        if (islandscape(context)) {
            if (isTablet(context))
                return 7;
            else return 5;
        } else {
            if (context.getResources().getBoolean(R.bool.islargescreen))
                return 2;
            else
                return 3;


        }

    }

    /**
     * Returns the DATA column of the first row, or null when there is no cursor, no row or any
     * exception. The finally block closes the cursor even after a return.
     */
    public static String getRealPathFromURI(Context con, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = con.getContentResolver().query(contentUri, proj, null, null, null);
            if (cursor != null) {
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                if (cursor.moveToFirst()) {
                    return cursor.getString(column_index);
                } else {
                    return null;
                }
            } else {
                return null;
            }
        } catch (Exception e) {
            System.out.println("getRealPathFromURI error");
            e.printStackTrace();
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();

            }
        }
    }

    public static int getActionBarcolor(Context con) {
        // Loaded once from preferences, defaulting to md_indigo_500 when no colour was picked, and
        // cached afterwards.
        if (actionBarColor == 0)

            actionBarColor = PreferenceManager.getDefaultSharedPreferences(con).getInt(COLORPICK, con.getResources().getColor(R.color.md_indigo_500));
        return actionBarColor;

    }

    /**
     * Shared image-loader settings: no memory or disk caching, a 100 ms delay, power-of-two
     * sampling and RGB_565. The Handler is created during class initialisation and is bound to the
     * Looper of that thread.
     */
    public static DisplayImageOptions options = new DisplayImageOptions.Builder().
            resetViewBeforeLoading(true)
            .delayBeforeLoading(100)
            .cacheInMemory(false)
            .cacheOnDisk(false)
            .considerExifParams(false)
            .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .handler(new Handler())
            .build();


}
