package mp3player.mp3cutter.ringtonemaker;

import android.content.Context;
import android.database.AbstractCursor;
import android.database.Cursor;
import android.os.RemoteException;
import android.provider.MediaStore;

import java.util.HashMap;

/**
 * The play queue as a cursor: one row per queue entry, in queue order, with the media store
 * columns asked for (the first one must be _id). Row n is queue position n, so a tap on a row can
 * jump to that place in the queue; a queued song missing from the store keeps its row, with only
 * its _id.
 */
final class NowPlayingCursor extends AbstractCursor {
    private final String[] columns;
    private final String[][] rows;

    NowPlayingCursor(Context context, String[] cols) {
        columns = cols;
        long[] queue = new long[0];
        try {
            queue = MusicUtilities.sService.getQueue();
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        // One store row per queued id, read in whatever order the store answers.
        HashMap<Long, String[]> songs = new HashMap<Long, String[]>();
        if (queue.length > 0) {
            StringBuilder where = new StringBuilder(MediaStore.Audio.Media._ID).append(" IN (");
            String[] args = new String[queue.length];
            for (int i = 0; i < queue.length; i++) {
                where.append(i == 0 ? "?" : ",?");
                args[i] = String.valueOf(queue[i]);
            }
            where.append(")");
            Cursor c = MusicUtilities.query(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, cols,
                    where.toString(), args, null);
            if (c != null) {
                while (c.moveToNext()) {
                    String[] values = new String[cols.length];
                    for (int col = 0; col < cols.length; col++) {
                        values[col] = c.getString(col);
                    }
                    songs.put(c.getLong(0), values);
                }
                c.close();
            }
        }

        rows = new String[queue.length][];
        for (int i = 0; i < queue.length; i++) {
            rows[i] = songs.get(queue[i]);
            if (rows[i] == null) {
                rows[i] = new String[cols.length];
                rows[i][0] = String.valueOf(queue[i]);
            }
        }
    }

    @Override
    public int getCount() {
        return rows.length;
    }

    @Override
    public String[] getColumnNames() {
        return columns;
    }

    @Override
    public String getString(int column) {
        return rows[getPosition()][column];
    }

    @Override
    public short getShort(int column) {
        return (short) getLong(column);
    }

    @Override
    public int getInt(int column) {
        return (int) getLong(column);
    }

    @Override
    public long getLong(int column) {
        String value = getString(column);
        return value == null ? 0 : Long.parseLong(value);
    }

    @Override
    public float getFloat(int column) {
        return (float) getDouble(column);
    }

    @Override
    public double getDouble(int column) {
        String value = getString(column);
        return value == null ? 0 : Double.parseDouble(value);
    }

    @Override
    public boolean isNull(int column) {
        return getString(column) == null;
    }
}
