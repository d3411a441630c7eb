/*
 * Checks three self-contained rules used by the library pages: the fast-scroll sections of Indexer
 * and the rows they map to, the audio extension check of Fragment_dirs, and colorUtils.lighten.
 * Each test builds its input in memory. A single five-name cursor exercises the Indexer in both
 * directions: from section to row and from row to section.
 */
package mp3player.mp3cutter.ringtonemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.MatrixCursor;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mp3player.mp3cutter.ringtonemaker.extras.Indexer;
import mp3player.mp3cutter.ringtonemaker.fragments.Fragment_dirs;
import mp3player.mp3cutter.ringtonemaker.utils.colorUtils;

/**
 * The rules under the library pages: fast-scroll sections, audio file names, lighter colours.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryRulesTest {

    @Test
    public void indexerSectionsAreHashThenLettersAndFindTheFirstRowOfALetter() {
        Object[] sections = Indexer.getSections();
        assertEquals(27, sections.length);
        assertEquals(Arrays.asList("#", "A", "B"), Arrays.asList(sections).subList(0, 3));
        assertEquals("Z", sections[26]);

        // The names are already in sort order with a digit-led name first, so "#" maps to row 0
        // and each letter maps to its first name in either case.
        MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "name"});
        for (String name : new String[]{"2Pac", "abba", "Beta", "bob", "Zed"}) {
            cursor.addRow(new Object[]{cursor.getCount(), name});
        }
        // The argument 1 is the index of the name column in this cursor.
        Indexer indexer = new Indexer(1);
        indexer.setCursor(cursor);
        // The cursor is parked at row 3 so the final assertion can show that the lookups leave its
        // position where they found it.
        cursor.moveToPosition(3);

        // Letters ignore case; a letter without names gives the next name's row, past all the count.
        assertEquals(0, indexer.getPositionForSection(0));
        assertEquals(1, indexer.getPositionForSection(1));
        assertEquals(2, indexer.getPositionForSection(2));
        // Section 3 is C, which has no name, so it maps to row 4 (Zed), the next name after the B
        // rows; section 27 lies past Z and gives 5, the row count.
        assertEquals(4, indexer.getPositionForSection(3));
        assertEquals(5, indexer.getPositionForSection(27));
        assertEquals(0, indexer.getSectionForPosition(0));
        assertEquals(2, indexer.getSectionForPosition(3));
        assertEquals(26, indexer.getSectionForPosition(4));
        assertEquals(3, cursor.getPosition());
    }

    @Test
    public void audioFileNamesAreKnownByTheirExtensionInAnyCase() {
        for (String name : new String[]{"a.mp3", "B.MP3", "c.flac", "d.ogg", "e.m4a", "f.wav"}) {
            assertTrue(name, Fragment_dirs.checkFileExtension(name));
        }
        for (String name : new String[]{"Music", "cover.jpg", "mp3", "x.mp3.txt"}) {
            assertFalse(name, Fragment_dirs.checkFileExtension(name));
        }
    }

    @Test
    public void lightenMovesEachChannelTowardsWhiteAndKeepsAlpha() {
        // Worked example: black at 0.5 gives 0x7f per channel (255 × 0.5 = 127.5, truncated). Red
        // at 0.1 gives green and blue 0x19 (25.5 truncated to 25), while alpha 0x80 is kept.
        assertEquals(0xff7f7f7f, colorUtils.lighten(0xff000000, 0.5));
        assertEquals(0x80ff1919, colorUtils.lighten(0x80ff0000, 0.1));
        assertEquals(0xff3f51b5, colorUtils.lighten(0xff3f51b5, 0));
        assertEquals(0x40ffffff, colorUtils.lighten(0x40123456, 1));
    }
}
