/*
 * Binds artist cursor rows to the artist name, a track-count line, a solid-colored icon, and a
 * menu icon that long-clicks the row. Columns are looked up by MediaStore artist column names.
 * Fast-scroll sections answer section 0 and the one-past-last section directly and pass the rest
 * to an Indexer set to the constructor's cursor. The icon color can be changed with setFolderColor
 * and is applied at bind time.
 */
package mp3player.mp3cutter.ringtonemaker.adapters;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore.Audio.Artists;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import mp3player.mp3cutter.ringtonemaker.R;
import mp3player.mp3cutter.ringtonemaker.extras.Indexer;

public class Adapter_artist extends SimpleCursorAdapter implements SectionIndexer {
    private final Indexer indexer;
    private Object[] sections;
    /**
     * Opaque ARGB color for the icon until setFolderColor replaces it.
     */
    private int folderColor = 0xffea2700;
    private Context context;
    private int layout;
    private LayoutInflater inflater;

    public Adapter_artist(Context context, int layout, Cursor c,
                          String[] from, int[] to, int flags) {
        super(context, layout, c, from, to, flags);
        this.context = context;
        this.layout = layout;
        this.inflater = LayoutInflater.from(context);
        indexer = new Indexer(1);
        indexer.setCursor(c);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        try {
            int artistid = cursor.getColumnIndex(Artists.ARTIST);
            int numberid = cursor.getColumnIndex(Artists.NUMBER_OF_TRACKS);
            String artist = cursor.getString(artistid);
            // The track count is read as a string, so for 12 tracks the description shows "12", a
            // space, then the track label string.
            String number = cursor.getString(numberid);
            TextView name = (TextView)view.findViewById(R.id.txt_adp_playlist_name);
            ImageView icon = (ImageView)view.findViewById(R.id.img_adp_playlist_icon);
            TextView desc = (TextView)view.findViewById(R.id.txt_adp_artist_desc);
            name.setText(artist);
            icon.setBackgroundColor(folderColor);
            desc.setText(number + " " + context.getResources().getString(R.string.trackr));
            ImageView edit = (ImageView)view.findViewById(R.id.img_adp_playlist_icon_menu);
            // The listener keeps this row view, so a tap on the menu icon long-clicks the whole
            // row.
            edit.setOnClickListener(new ArtistClickListener(Adapter_artist.this, view));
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
        if (section == 0) {
            return 0;
        }
        // The section one past the last maps to getCount(), just after the last row.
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
        if (sections == null) {
            sections = Indexer.getSections();
        }
        return sections;
    }

    /**
     * Rows already drawn keep the old color until they are bound again.
     */
    public void setFolderColor(int color){
        this.folderColor = color;
    }

}
