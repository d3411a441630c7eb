/*
 * Binds genre cursor rows to the genre name, an icon filled with a settable color, and a menu icon
 * that long-clicks the row. The name is read through the MediaStore genre NAME column. Fast-scroll
 * sections answer section 0 and the one-past-last section directly and send the rest to an Indexer
 * set to the constructor's cursor.
 */
package mp3player.mp3cutter.ringtonemaker.adapters;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore.Audio.Genres;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import mp3player.mp3cutter.ringtonemaker.R;
import mp3player.mp3cutter.ringtonemaker.extras.Indexer;

public class Adapter_gender extends SimpleCursorAdapter implements SectionIndexer {
    private final Indexer indexer;
    private Object[] sections;
    /**
     * Opaque ARGB default for the icon background, replaced by setFolderColor.
     */
    private int folderColor = 0xffea2700;
    private Context context;
    private int layout;
    private LayoutInflater inflater;

    public Adapter_gender(Context context, int layout, Cursor c,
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
            // A missing NAME column gives index -1, and the read then throws into the catch below,
            // which only prints.
            int genderid = cursor.getColumnIndex(Genres.NAME);
            String gender = cursor.getString(genderid);
            TextView name = (TextView)view.findViewById(R.id.txt_adp_playlist_name);
            ImageView icon = (ImageView)view.findViewById(R.id.img_adp_playlist_icon);
            name.setText(gender);
            icon.setBackgroundColor(folderColor);

            ImageView edit = (ImageView)view.findViewById(R.id.img_adp_playlist_icon_menu);
            // The row view is passed in, so a tap on the menu icon long-clicks the row.
            edit.setOnClickListener(new GenderClickListener(Adapter_gender.this, view));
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
        // The section one past the last returns getCount(), the position after the last row.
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
        // Fetched once and cached.
        if (sections == null) {
            sections = Indexer.getSections();
        }
        return sections;
    }

    /**
     * Applies to rows bound from now on; visible rows keep the old color until rebound.
     */
    public void setFolderColor(int color){
        this.folderColor = color;
    }

}
