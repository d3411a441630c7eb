/*
 * Lists folder-browser entries from a string array, drawing each entry in one of three ways: a
 * "..." entry for going up, file names, and folder names. Fragment_dirs.checkFileExtension decides
 * whether a name is drawn as a file or as a folder. refresh swaps in a new array and redraws, and
 * a null array shows an empty list. Child views are cached in a DirViewHolder stored as the row's
 * tag.
 */
package mp3player.mp3cutter.ringtonemaker.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import mp3player.mp3cutter.ringtonemaker.R;
import mp3player.mp3cutter.ringtonemaker.fragments.Fragment_dirs;

public class Adapter_dir extends ArrayAdapter<String> {
    private final Context context;
    private String[] folders;
    private int folderColor = 0xffea2700;
    private LayoutInflater inflater;
    public Adapter_dir(Context context, String[] folders) {
        super(context, android.R.layout.simple_list_item_1, folders);
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.folders = folders;
    }

    @Override
    public int getCount() {
        // A null array counts as zero rows instead of failing.
        return folders != null ? folders.length : 0;
    }

    /**
     * Replaces the entries and tells the list to redraw; the old array is no longer referenced
     * here.
     */
    public void refresh(String[] folders) {
        this.folders = folders;
        notifyDataSetChanged();
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DirViewHolder holder = null;
        // The first use of a row inflates it and caches its four child views in a holder; recycled
        // rows reuse the holder from the tag.
        if (convertView == null) {
        convertView = this.inflater.inflate(R.layout.adp_dir, parent, false);
        holder = new DirViewHolder(Adapter_dir.this);
        holder.actionButton = (ImageView)convertView.findViewById(R.id.img_adp_playlist_icon_menu);
        holder.title = (TextView)convertView.findViewById(R.id.txt_adp_playlist_name);
        holder.icon = (ImageView)convertView.findViewById(R.id.img_adp_dir_icon);
        holder.background = (ImageView)convertView.findViewById(R.id.img_adp_playlist_icon);
        convertView.setTag(holder);
        } else
            holder = (DirViewHolder) convertView.getTag();
        try{
            holder.icon.setBackgroundColor(folderColor);
            holder.background.setBackgroundColor(folderColor);

            // Every branch sets the visibility of all three image views because rows are recycled:
            // a row that showed "..." with the menu hidden must show the menu again when reused
            // for a folder.
            if(folders[position].equals("...")){
                holder.actionButton.setVisibility(View.GONE);
                holder.icon.setVisibility(View.VISIBLE);
                holder.icon.setImageResource(R.drawable.icon_folder_up);
                holder.background.setVisibility(View.GONE);
            }else if(Fragment_dirs.checkFileExtension(folders[position])){
                holder.background.setVisibility(View.VISIBLE);
                holder.icon.setVisibility(View.GONE);
                holder.actionButton.setVisibility(View.VISIBLE);
            }else{
                holder.background.setVisibility(View.GONE);
                holder.icon.setVisibility(View.VISIBLE);
                holder.icon.setImageResource(R.drawable.icon_music_folder);
                holder.actionButton.setVisibility(View.VISIBLE);
            }

            // Tapping the menu icon long-clicks that icon.
            holder.actionButton.setOnClickListener(new DirClickListener(Adapter_dir.this));

                holder.title.setText(folders[position]);
        }catch(Exception e){}

        // Exceptions while binding are caught without action, and the row is still returned.
        return convertView;
    }

    public void setFolderColor(int color){
        this.folderColor = color;
    }

}
