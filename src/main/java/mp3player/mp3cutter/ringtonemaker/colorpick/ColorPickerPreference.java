package mp3player.mp3cutter.ringtonemaker.colorpick;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * The settings' theme colour (key "color"): a tap opens the palette grid of ColorChooserDialog;
 * the picked colour goes to the change listener and is stored as an int.
 */
public class ColorPickerPreference extends Preference implements AdapterView.OnItemClickListener {
    private Dialog dialog;

    public ColorPickerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onClick() {
        GridView grid = ColorChooserDialog.inflateGrid(getContext());
        grid.setOnItemClickListener(this);
        dialog = new AlertDialog.Builder(getContext()).setTitle(getTitle()).setView(grid).create();
        dialog.show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dialog.dismiss();
        int color = ColorChooserDialog.colors[position];
        if (callChangeListener(color)) {
            persistInt(color);
        }
    }
}
