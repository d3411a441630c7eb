/*
 * Shows each string of a fixed array as one list row, writing it into the row layout's name text
 * view.
 */
package mp3player.mp3cutter.ringtonemaker.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import mp3player.mp3cutter.ringtonemaker.R;

public class Adapter_Player_menu extends ArrayAdapter<String> {

    Context context;
    int layout;
    String[] items = null;

    /**
     * The context must be an Activity because getView casts it to inflate rows; any other Context
     * type throws a ClassCastException on the first new row.
     */
    public Adapter_Player_menu(Context context, int layoutResourceId,
                               String[] data) {
        super(context, layoutResourceId, data);
        this.layout = layoutResourceId;
        this.context = context;
        this.items = data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        // A recycled row is reused as is, and only a fresh one is inflated, taking the parent's
        // layout params without being added to it.
        if (row == null) {
            row = ((Activity)context).getLayoutInflater().inflate(layout, parent, false);
        }
        String label = items[position];
        TextView text = (TextView)row.findViewById(R.id.txt_adp_playlist_name);
        text.setText(label);

        return row;
    } 
}
