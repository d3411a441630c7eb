package mp3player.mp3cutter.ringtonemaker.cutter;

import android.content.ContentUris;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import mp3player.mp3cutter.ringtonemaker.MusicUtilities;
import mp3player.mp3cutter.ringtonemaker.R;
import mp3player.mp3cutter.ringtonemaker.adapters.Adapter_trimmed;
import mp3player.mp3cutter.ringtonemaker.utils.common;

/**
 * Cuts the mp3 of extra "url": the frames between start and end (seconds) become a new mp3 in the
 * Ringtones folder, which is added to the media store as a ringtone and offered as the ringtone.
 * The files of that folder are listed below as the cuts made so far.
 */
public class AudioEditor extends AppCompatActivity implements View.OnClickListener {
    String url;
    /**
     * Null when the file is not an mp3 or can't be read; Save then writes nothing.
     */
    Mp3Frames frames;
    TextView nameView;
    TextView lengthView;
    EditText startEdit;
    EditText endEdit;
    EditText nameEdit;
    ArrayList<String> trimmed;
    Adapter_trimmed adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_editor);
        url = getIntent().getStringExtra("url");
        nameView = (TextView) findViewById(R.id.editor_song_name);
        lengthView = (TextView) findViewById(R.id.editor_song_length);
        startEdit = (EditText) findViewById(R.id.editor_start);
        endEdit = (EditText) findViewById(R.id.editor_end);
        nameEdit = (EditText) findViewById(R.id.editor_name);
        nameView.setText(new File(url).getName());
        try {
            frames = Mp3Frames.read(new File(url));
            lengthView.setText(MusicUtilities.makeTimeString(this, frames.lengthUs / 1000000));
            // The whole song, in whole seconds, until the user sets other times.
            startEdit.setText("0");
            endEdit.setText(String.valueOf(frames.lengthUs / 1000000));
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, getString(R.string.cutter_not_mp3), Toast.LENGTH_LONG).show();
        }
        trimmed = new ArrayList<String>();
        adapter = new Adapter_trimmed(this, trimmed);
        ((ListView) findViewById(R.id.editor_trimmed_list)).setAdapter(adapter);
        listTrimmed();
        findViewById(R.id.editor_save).setOnClickListener(this);
    }

    /**
     * Save: each failed check shows a toast and writes nothing.
     */
    @Override
    public void onClick(View view) {
        if (frames == null) {
            Toast.makeText(this, getString(R.string.cutter_not_mp3), Toast.LENGTH_LONG).show();
            return;
        }
        String name = nameEdit.getText().toString().trim();
        if (name.length() == 0) {
            Toast.makeText(this, getString(R.string.cutter_empty_name), Toast.LENGTH_LONG).show();
            return;
        }
        long fromUs;
        long toUs;
        try {
            fromUs = Math.round(Double.parseDouble(startEdit.getText().toString()) * 1000000);
            toUs = Math.round(Double.parseDouble(endEdit.getText().toString()) * 1000000);
        } catch (NumberFormatException e) {
            Toast.makeText(this, getString(R.string.cutter_end_not_after_start), Toast.LENGTH_LONG).show();
            return;
        }
        if (toUs <= fromUs) {
            Toast.makeText(this, getString(R.string.cutter_end_not_after_start), Toast.LENGTH_LONG).show();
            return;
        }
        if (toUs > frames.lengthUs) {
            Toast.makeText(this, getString(R.string.cutter_end_past_length), Toast.LENGTH_LONG).show();
            return;
        }
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_RINGTONES);
        dir.mkdirs();
        File out = new File(dir, name + ".mp3");
        try {
            frames.write(new File(url), fromUs, toUs, out);
        } catch (IOException e) {
            e.printStackTrace();
            out.delete();
            Toast.makeText(this, getString(R.string.cutter_save_failed), Toast.LENGTH_LONG).show();
            return;
        }
        ContentValues values = new ContentValues();
        values.put("_data", out.getAbsolutePath());
        values.put("title", name);
        values.put("mime_type", "audio/mpeg");
        values.put("is_ringtone", 1);
        values.put("is_music", 0);
        Uri uri = getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        listTrimmed();
        MusicUtilities.setRingtone(this, ContentUris.parseId(uri), name);
    }

    /**
     * Fills the list with the mp3 files of the Ringtones folder, by name.
     */
    void listTrimmed() {
        trimmed.clear();
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_RINGTONES).listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                if (common.isMp3(file.getName())) {
                    trimmed.add(file.getName());
                }
            }
        }
        adapter.notifyDataSetChanged();
    }
}
