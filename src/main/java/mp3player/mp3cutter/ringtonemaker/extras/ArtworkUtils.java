package mp3player.mp3cutter.ringtonemaker.extras;

import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

/**
 * The media store's album art cache (content://media/external/audio/albumart/<album id>).
 */
public class ArtworkUtils {
    private static final Uri albumArtUri = Uri.parse("content://media/external/audio/albumart");

    /**
     * True when the media store can open an image for the album.
     */
    public static boolean isArtAvail(Context context, long albumId) {
        try {
            ParcelFileDescriptor fd = context.getContentResolver().openFileDescriptor(ContentUris.withAppendedId(albumArtUri, albumId), "r");
            if (fd != null) {
                fd.close();
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Drops the cached image, so the media store reads the art from the file again.
     */
    public static void deleteArtwork(Context context, long albumId) {
        context.getContentResolver().delete(ContentUris.withAppendedId(albumArtUri, albumId), null, null);
    }
}
