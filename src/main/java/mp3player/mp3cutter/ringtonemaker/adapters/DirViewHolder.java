/*
 * Caches the four child views of a folder-list row, so Adapter_dir looks them up once per inflated
 * row and reuses them when recycling.
 */
package mp3player.mp3cutter.ringtonemaker.adapters;

import android.widget.ImageView;
import android.widget.TextView;

final class DirViewHolder
{
        public TextView title;
        public ImageView icon;
        public ImageView background;
        public ImageView actionButton;
        final Adapter_dir adapter;

        DirViewHolder(Adapter_dir adapter)
        {
            this.adapter = adapter;
        }
  }
