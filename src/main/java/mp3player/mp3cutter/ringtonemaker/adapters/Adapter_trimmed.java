/*
 * Shows a list of strings, one per row, in the adp_trimmed layout, caching each row's title view
 * in a TrimmedViewHolder.
 */
package mp3player.mp3cutter.ringtonemaker.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import mp3player.mp3cutter.ringtonemaker.R;

public class Adapter_trimmed extends ArrayAdapter<String> {

    private final Activity activity;
    private final ArrayList items;

    public Adapter_trimmed(Activity activity, ArrayList<String> items) {
        super(activity, R.layout.adp_trimmed, items);
        this.activity = activity;
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        // A new row is inflated without a parent and gets a holder as its tag, while recycled rows
        // keep theirs.
        if (row == null) {
            LayoutInflater inflater = activity.getLayoutInflater();
            row = inflater.inflate(R.layout.adp_trimmed, null);
            TrimmedViewHolder viewHolder = new TrimmedViewHolder();
            viewHolder.title = (TextView)row.findViewById(R.id.txt_adp_playlist_name);
            row.setTag(viewHolder);
        }

        TrimmedViewHolder holder = (TrimmedViewHolder) row.getTag();
        // Each item is shown through toString, so the displayed text is whatever the list
        // element's string form is.
        String title = items.get(position).toString();
        holder.title.setText(title);
        return row;
    }


}
