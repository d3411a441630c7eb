/*
 * Caches a playlist row's title, menu icon and colored background views for reuse.
 */
package mp3player.mp3cutter.ringtonemaker.adapters;

import android.widget.ImageView;
import android.widget.TextView;

final class PlaylistViewHolder {
    public TextView title;
    public ImageView icon;
    public ImageView background;
}
