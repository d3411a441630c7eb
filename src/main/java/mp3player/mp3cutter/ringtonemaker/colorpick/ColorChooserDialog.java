/*
 * Shows the palette as a grid of round swatches inside a dialog fragment; a tap closes it and
 * reports the chosen colour to the hosting activity. show stores the request code in the fragment
 * arguments, onCreateDialog builds the grid through inflateGrid, and onItemClick reads the code
 * back and casts the activity to Callback. Grid positions map straight to indexes of colors, so
 * position, index and colour always agree.
 */
package mp3player.mp3cutter.ringtonemaker.colorpick;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import mp3player.mp3cutter.ringtonemaker.R;
import mp3player.mp3cutter.ringtonemaker.utils.common;

/**
 * A grid of theme colours; a tap closes it and hands the colour to the activity, which must
 * implement Callback.
 */
public class ColorChooserDialog extends DialogFragment implements AdapterView.OnItemClickListener {

    /**
     * The palette (the material 500 shades, then black), also offered by ColorPickerPreference.
     */
    static final int[] colors = {0xfff44336, 0xffe91e63, 0xff9c27b0, 0xff673ab7, 0xff3f51b5, 0xff2196f3,
            0xff03a9f4, 0xff00bcd4, 0xff009688, 0xff4caf50, 0xff8bc34a, 0xffcddc39, 0xffffeb3b, 0xffffc107,
            0xffff9800, 0xffff5722, 0xff795548, 0xff9e9e9e, 0xff607d8b, 0xff000000};

    public interface Callback {
        /**
         * index is the tapped grid position, 0 to 19 for the twenty palette entries, and color
         * equals colors[index].
         */
        void onColorSelection(int requestCode, int color, int index);
    }

    /**
     * requestCode comes back unchanged in onColorSelection.
     */
    public void show(AppCompatActivity activity, int requestCode) {
        Bundle args = new Bundle();
        args.putInt("requestCode", requestCode);
        // Arguments must be set before the fragment is shown; they are kept when the fragment is
        // recreated, so the request code survives that too.
        setArguments(args);
        show(activity.getSupportFragmentManager(), "color_chooser");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        GridView grid = inflateGrid(getActivity());
        grid.setOnItemClickListener(this);
        return new AlertDialog.Builder(getActivity()).setTitle(R.string.color_chooser_title).setView(grid).create();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dismiss();
        ((Callback) getActivity()).onColorSelection(getArguments().getInt("requestCode"), colors[position], position);
    }

    /**
     * The palette grid, as the dialog and the preference show it.
     */
    static GridView inflateGrid(Context context) {
        // Inflated without a parent because the AlertDialog attaches the grid as its view.
        GridView grid = (GridView) LayoutInflater.from(context).inflate(R.layout.dialog_color_chooser, null);
        grid.setAdapter(new ColorGridAdapter(context));
        return grid;
    }

    /**
     * One round swatch per palette colour.
     */
    static final class ColorGridAdapter extends BaseAdapter {
        final Context context;

        ColorGridAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return colors.length;
        }

        @Override
        public Object getItem(int position) {
            return colors[position];
        }

        @Override
        public long getItemId(int position) {
            // The id is just the position, since the colours have no ids of their own.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View swatch = convertView;
            // Only new views get the fixed 48 dp square size; recycled views keep theirs.
            if (swatch == null) {
                int size = common.convertdptopx(48, context);
                swatch = new View(context);
                swatch.setLayoutParams(new AbsListView.LayoutParams(size, size));
            }
            // A fresh circle on each call, because a recycled view still carries the circle of the
            // colour it showed before.
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(colors[position]);
            swatch.setBackgroundDrawable(circle);
            return swatch;
        }
    }
}
