package mp3player.mp3cutter.ringtonemaker.extras;

import android.database.Cursor;

import java.util.Locale;

/**
 * Fast-scroll sections for a cursor sorted by the names in one column: "#" for names that do not
 * start with a letter, then A to Z.
 */
public class Indexer {
    private static final String[] sections = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    private final int column;
    private Cursor cursor;

    public Indexer(int column) {
        this.column = column;
    }

    public static Object[] getSections() {
        return sections;
    }

    public void setCursor(Cursor cursor) {
        this.cursor = cursor;
    }

    /**
     * The section of a name: 1 to 26 for a first letter A to Z (any case), otherwise 0.
     */
    static int sectionOf(String name) {
        if (name == null || name.length() == 0) {
            return 0;
        }
        char first = name.toUpperCase(Locale.ENGLISH).charAt(0);
        if (first < 'A' || first > 'Z') {
            return 0;
        }
        return first - 'A' + 1;
    }

    /**
     * The first row whose name is in this section or a later one; the row count when there is
     * none. The cursor is left on the row it was on.
     */
    public int getPositionForSection(int section) {
        int saved = cursor.getPosition();
        int count = cursor.getCount();
        int position = 0;
        while (position < count) {
            cursor.moveToPosition(position);
            if (sectionOf(cursor.getString(column)) >= section) {
                break;
            }
            position++;
        }
        cursor.moveToPosition(saved);
        return position;
    }

    public int getSectionForPosition(int position) {
        int saved = cursor.getPosition();
        int section = 0;
        if (cursor.moveToPosition(position)) {
            section = sectionOf(cursor.getString(column));
        }
        cursor.moveToPosition(saved);
        return section;
    }
}
