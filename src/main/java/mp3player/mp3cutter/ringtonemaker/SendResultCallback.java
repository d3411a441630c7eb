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
 * jump to that place in the queue. Queued songs that are gone from the store are dropped from the
 * queue, which keeps rows and queue positions in step.
 */
final class SendResultCallback extends AbstractCursor {
    private final String[] columns;
    private Object[][] rows;

    SendResultCallback(Context context, String[] cols) {
        columns = cols;
        long[] queue = null;
        try {
            queue = MusicUtilities.sService.getQueue();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        if (queue == null) {
            queue = new long[0];
        }

        // One store row per queued id, read in whatever order the store answers.
        HashMap<Long, Object[]> songs = new HashMap<Long, Object[]>();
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
                    Object[] values = new Object[cols.length];
                    for (int col = 0; col < cols.length; col++) {
                        switch (c.getType(col)) {
                            case Cursor.FIELD_TYPE_INTEGER:
                                values[col] = c.getLong(col);
                                break;
                            case Cursor.FIELD_TYPE_FLOAT:
                                values[col] = c.getDouble(col);
                                break;
                            case Cursor.FIELD_TYPE_NULL:
                                values[col] = null;
                                break;
                            default:
                                values[col] = c.getString(col);
                                break;
                        }
                    }
                    songs.put(c.getLong(0), values);
                }
                c.close();
            }
        }

        // Rows follow the queue; ids without a store row are collected and taken out of the queue.
        rows = new Object[queue.length][];
        long[] missing = new long[queue.length];
        int count = 0;
        int missingCount = 0;
        for (long id : queue) {
            Object[] values = songs.get(id);
            if (values == null) {
                missing[missingCount++] = id;
            } else {
                rows[count++] = values;
            }
        }
        if (missingCount > 0) {
            long[] gone = new long[missingCount];
            System.arraycopy(missing, 0, gone, 0, missingCount);
            try {
                MusicUtilities.sService.removeTracks(gone);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            Object[][] kept = new Object[count][];
            System.arraycopy(rows, 0, kept, 0, count);
            rows = kept;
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

    private Object value(int column) {
        return rows[getPosition()][column];
    }

    @Override
    public int getType(int column) {
        Object value = value(column);
        if (value == null) {
            return Cursor.FIELD_TYPE_NULL;
        }
        if (value instanceof Long) {
            return Cursor.FIELD_TYPE_INTEGER;
        }
        if (value instanceof Double) {
            return Cursor.FIELD_TYPE_FLOAT;
        }
        return Cursor.FIELD_TYPE_STRING;
    }

    @Override
    public String getString(int column) {
        Object value = value(column);
        return value == null ? null : value.toString();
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
        Object value = value(column);
        if (value == null) {
            return 0;
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        return Long.parseLong(value.toString());
    }

    @Override
    public float getFloat(int column) {
        return (float) getDouble(column);
    }

    @Override
    public double getDouble(int column) {
        Object value = value(column);
        if (value == null) {
            return 0;
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        return Double.parseDouble(value.toString());
    }

    @Override
    public boolean isNull(int column) {
        return value(column) == null;
    }
}
