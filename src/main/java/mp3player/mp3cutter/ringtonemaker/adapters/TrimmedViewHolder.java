/*
 * Caches a trimmed-list row's title view for reuse on recycle.
 */
package mp3player.mp3cutter.ringtonemaker.adapters;

import android.widget.TextView;

final class TrimmedViewHolder {
    public TextView title;
}
