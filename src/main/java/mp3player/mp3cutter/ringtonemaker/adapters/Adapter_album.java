/*
 * Binds album cursor rows into list rows with the album name, album art loaded by the image
 * loader, and a menu icon that long-clicks the row. Columns are found by MediaStore album column
 * names, so the projection must include ALBUM and _ID. For fast scrolling, section 0 and the
 * one-past-last section are answered here. All other sections go to an Indexer bound only to the
 * constructor's cursor.
 */
package mp3player.mp3cutter.ringtonemaker.adapters;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore.Audio.Albums;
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

public class Adapter_album extends SimpleCursorAdapter implements SectionIndexer {
    private final Indexer indexer;
    private Object[] sections;
    private Context context;
    private int layout;
    private LayoutInflater inflater;

    public Adapter_album(Context context, int layout, Cursor c,
                         String[] from, int[] to, int flags) {
        super(context, layout, c, from, to, flags);
        this.context = context;
        this.layout = layout;
        this.inflater = LayoutInflater.from(context);

        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .defaultDisplayImageOptions(common.options)
                .threadPriority(Thread.MIN_PRIORITY + 3).build();
        // Configures the image loader singleton with the common display options at thread priority
        // 4, which is MIN_PRIORITY 1 plus 3.
        ImageLoader.getInstance().init(config);

        indexer = new Indexer(1);
        indexer.setCursor(c);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        try {
            // A column missing from the projection gives index -1, and reading it throws into the
            // catch below.
            int albumColumn = cursor.getColumnIndex(Albums.ALBUM);
            int idColumn = cursor.getColumnIndex(Albums._ID);
            String albumName = cursor.getString(albumColumn);
            // The album _ID keys the art URI.
            String albumId = cursor.getString(idColumn);
            TextView name = (TextView)view.findViewById(R.id.txt_adp_album_name);
            ImageView icon = (ImageView)view.findViewById(R.id.img_adp_album_icon);
            name.setText(albumName);

            String imgUri = "content://media/external/audio/albumart/"+albumId;
            ImageLoader imageLoader = ImageLoader.getInstance();
            imageLoader.displayImage(imgUri, icon);
            ImageView edit = (ImageView)view.findViewById(R.id.img_adp_playlist_icon_menu);
            // The listener keeps this row view, so a tap on the menu icon long-clicks the whole
            // row.
            edit.setOnClickListener(new AlbumClickListener(Adapter_album.this, view));
        } catch(Exception ex) {
            // Exceptions are only printed, and the row stays partly bound.
            ex.printStackTrace();
        }
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return inflater.inflate(layout, parent, false);
    }

    @Override
    public int getPositionForSection(int section) {
        if (section == 0) {
            return 0;
        }
        // The section one past the last maps to getCount(), the position after the last row.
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
        // Fetched once and cached for later calls.
        if (sections == null) {
            sections = Indexer.getSections();
        }
        return sections;
    }

}
