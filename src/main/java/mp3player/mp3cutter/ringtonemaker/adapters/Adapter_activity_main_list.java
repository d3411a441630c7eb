/*
 * Binds rows of a track cursor into list rows with title, artist, album art and a menu button, and
 * answers section-index jumps for fast scrolling. The cursor is read by fixed column positions, so
 * its projection order matters. Section lookups go through an Indexer that is handed each new
 * cursor. The section array comes from Indexer's static getSections and is cached after first use.
 */
package mp3player.mp3cutter.ringtonemaker.adapters;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import mp3player.mp3cutter.ringtonemaker.R;
import mp3player.mp3cutter.ringtonemaker.extras.Indexer;
import mp3player.mp3cutter.ringtonemaker.utils.common;

public class Adapter_activity_main_list extends SimpleCursorAdapter implements SectionIndexer {
    private final Indexer indexer;
    private Object[] sections;
    private Context context;
    private int layout;
    private LayoutInflater inflater;

    public Adapter_activity_main_list(Context context, int layout, Cursor c,
                                      String[] from, int[] to, int flags) {
        super(context, layout, c, from, to, flags);
        this.context = context;
        this.layout = layout;
        this.inflater = LayoutInflater.from(context);

        // Configures the image loader singleton with the shared display options from common and
        // thread priority Thread.MIN_PRIORITY + 3, which is 1 + 3 = 4, one below normal priority
        // 5.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .defaultDisplayImageOptions(common.options)
                .threadPriority(Thread.MIN_PRIORITY + 3).build();
        ImageLoader.getInstance().init(config);

        // The indexer starts on the constructor's cursor, so section lookups work before any
        // swapCursor call.
        indexer = new Indexer(1);
        indexer.setCursor(c);
    }

    @Override
    public Cursor swapCursor(Cursor c) {
        // The indexer reads the cursor that is shown, not the one it replaces.
        indexer.setCursor(c);
        return super.swapCursor(c);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        try {
            final TextView track = (TextView)view.findViewById(R.id.txt_adp_playlist_name);
            TextView artist = (TextView)view.findViewById(R.id.txt_adp_artist_desc);
            ImageView albumArt = (ImageView)view.findViewById(R.id.img_adp_playlist_icon);
            ImageView menuButton = (ImageView)view.findViewById(R.id.img_adp_playlist_icon_menu);
            View list_menu_divider = view.findViewById(R.id.list_menu_divider);
            // The divider takes the action bar color at each bind, so a color change shows on rows
            // as they are rebound.
            list_menu_divider.setBackgroundColor(common.getActionBarcolor(context));

            // Columns are read by position: 1 is the title, 2 the artist and 3 the album id; a
            // projection in another order puts the wrong values in these views.
            track.setText(cursor.getString(1));
            artist.setText(cursor.getString(2));

            // The listener long-clicks the menu button itself when it is tapped.
            menuButton.setOnClickListener(new MainListClickListener(Adapter_activity_main_list.this));

            String albumId = cursor.getString(3);
            String mAlbumArtUri = "content://media/external/audio/albumart";
            String imgUri = mAlbumArtUri + "/"+albumId;


            ImageLoader imageLoader = ImageLoader.getInstance();
            imageLoader.displayImage(imgUri, albumArt);
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return inflater.inflate(layout, parent, false);
    }

    @Override
    public int getPositionForSection(int section) {
        // Section 0 always maps to the first row.
        if (section == 0) {
            return 0;
        }
        // A section equal to the number of sections, one past the last, maps to getCount(), the
        // position after the last row; with 27 sections and 300 rows, section 27 gives 300.
        if (section == getSections().length) {
            return getCount();
        }
        return indexer.getPositionForSection(section);
    }

    @Override
    public int getSectionForPosition(int position) {
        return indexer.getSectionForPosition(position);
    }

    @Override
    public Object[] getSections() {
        // The array reference is fetched once and reused on every later call.
        if (sections == null) {
            sections = Indexer.getSections();
        }
        return sections;
    }


}
