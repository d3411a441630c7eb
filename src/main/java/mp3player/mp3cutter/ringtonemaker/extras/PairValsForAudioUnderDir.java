package mp3player.mp3cutter.ringtonemaker.extras;

/**
 * The song ids of a folder and the place of one file among them (-1 when that file is not in the
 * media store).
 */
public class PairValsForAudioUnderDir {
    private final long[] ids;
    private final int pos;

    public PairValsForAudioUnderDir(long[] ids, int pos) {
        this.ids = ids;
        this.pos = pos;
    }

    public long[] getids() {
        return this.ids;
    }

    public int getPos() {
        return this.pos;
    }
}
