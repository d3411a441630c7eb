/*
 * Shows playlists as rows with their name, an icon filled with a settable color, and a menu icon
 * that long-clicks the row. Child views are cached in a PlaylistViewHolder stored as the row's
 * tag.
 */
package mp3player.mp3cutter.ringtonemaker.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import mp3player.mp3cutter.ringtonemaker.R;
import mp3player.mp3cutter.ringtonemaker.extras.playlistobj;

public class adapter_playlist extends ArrayAdapter<playlistobj> {

    private Activity activity;
    private ArrayList<playlistobj> playlists;
    /**
     * Opaque ARGB default for the icon background, replaced by setFolderColor.
     */
    private int folderColor = 0xffea2700;

    public adapter_playlist(Activity activity, ArrayList<playlistobj> playlists) {
        super(activity, R.layout.adp_playlist, playlists);
        this.activity = activity;
        this.playlists = playlists;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        // New rows are inflated without a parent and get a holder, while recycled rows keep
        // theirs.
        if (row == null) {
            LayoutInflater inflater = activity.getLayoutInflater();
            row = inflater.inflate(R.layout.adp_playlist, null);
            PlaylistViewHolder viewHolder = new PlaylistViewHolder();
            viewHolder.title = (TextView)row.findViewById(R.id.txt_adp_playlist_name);
            viewHolder.icon = (ImageView)row.findViewById(R.id.img_adp_playlist_icon_menu);
            viewHolder.background = (ImageView)row.findViewById(R.id.img_adp_playlist_icon);
            row.setTag(viewHolder);
        }
        // An out-of-range position returns the row without binding it, so it keeps whatever it
        // last showed.
        if (position < 0 || position >= playlists.size()) {
            return row;
        }
        PlaylistViewHolder holder = (PlaylistViewHolder) row.getTag();
        holder.background.setBackgroundColor(folderColor);
        holder.title.setText(playlists.get(position).getName());
        // The listener holds the row, so a tap on the menu icon long-clicks the whole row.
        holder.icon.setOnClickListener(new PlaylistClickListener(this, row));

        return row;
    }

    /**
     * Affects only rows bound after the call.
     */
    public void setFolderColor(int color){
        this.folderColor = color;
    }

}
