package mp3player.mp3cutter.ringtonemaker.cutter;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;

/**
 * The MPEG audio layer III frames of an mp3 file: where each frame lies in the file and at which
 * time it starts. A leading ID3v2 tag is skipped; bytes that are no frame header are passed over
 * until the next one.
 */
final class Mp3Frames {
    // Layer III bitrates in kbit/s by bitrate index; index 0 (free format) and 15 are not allowed.
    private static final int[] BITRATES_V1 = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 0};
    private static final int[] BITRATES_V2 = {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160, 0};
    // Sample rates by sample-rate index for MPEG-1, MPEG-2 and MPEG-2.5; index 3 is reserved.
    private static final int[] RATES_V1 = {44100, 48000, 32000};
    private static final int[] RATES_V2 = {22050, 24000, 16000};
    private static final int[] RATES_V25 = {11025, 12000, 8000};

    /**
     * One entry per frame: offset in the file, length in bytes, start time in microseconds.
     */
    final ArrayList<long[]> frames = new ArrayList<long[]>();
    /**
     * The length of the song in microseconds.
     */
    long lengthUs;

    /**
     * Reads the frame headers of the file. Throws IOException when the file can't be read or holds
     * no layer III frame.
     */
    static Mp3Frames read(File file) throws IOException {
        Mp3Frames result = new Mp3Frames();
        long size = file.length();
        InputStream in = new BufferedInputStream(new FileInputStream(file), 65536);
        try {
            byte[] head = new byte[10];
            in.mark(10);
            int n = in.read(head);
            long pos = 0;
            long tag = n == 10 ? id3v2Size(head) : 0;
            if (tag > 0) {
                skipFully(in, tag - 10);
                pos = tag;
            } else {
                in.reset();
            }
            long samples = 0;
            int window = 0;
            int count = 0;
            int b;
            // The last four bytes read are tested as a header; after a frame the window starts over.
            while ((b = in.read()) != -1) {
                window = (window << 8) | b;
                pos++;
                if (++count < 4) {
                    continue;
                }
                int length = frameLength(window);
                long start = pos - 4;
                if (length < 0 || start + length > size) {
                    continue;
                }
                int rate = sampleRate(window);
                result.frames.add(new long[]{start, length, samples * 1000000L / rate});
                samples += samplesPerFrame(window);
                result.lengthUs = samples * 1000000L / rate;
                skipFully(in, length - 4);
                pos = start + length;
                window = 0;
                count = 0;
            }
        } finally {
            in.close();
        }
        if (result.frames.isEmpty()) {
            throw new IOException("no mp3 frames in " + file);
        }
        return result;
    }

    /**
     * The size of the ID3v2 tag that starts with these ten header bytes, footer included; 0 when
     * they start no tag. The size field is four syncsafe bytes of seven bits each.
     */
    static long id3v2Size(byte[] head) {
        if (head[0] != 'I' || head[1] != 'D' || head[2] != '3') {
            return 0;
        }
        long size = ((head[6] & 0x7f) << 21) | ((head[7] & 0x7f) << 14) | ((head[8] & 0x7f) << 7) | (head[9] & 0x7f);
        // Flag bit 4: a ten-byte footer follows the tag.
        return 10 + size + ((head[5] & 0x10) != 0 ? 10 : 0);
    }

    /**
     * The length in bytes of the layer III frame that this four-byte header starts, or -1 when it
     * is no valid layer III header. MPEG-1: 144 * bitrate / sample rate + padding; MPEG-2 and
     * MPEG-2.5: 72 * bitrate / sample rate + padding.
     */
    static int frameLength(int header) {
        int rate = sampleRate(header);
        if (rate < 0 || ((header >> 17) & 3) != 1) {
            return -1;
        }
        int index = (header >> 12) & 15;
        boolean mpeg1 = ((header >> 19) & 3) == 3;
        int bitrate = (mpeg1 ? BITRATES_V1 : BITRATES_V2)[index] * 1000;
        if (bitrate == 0) {
            return -1;
        }
        int padding = (header >> 9) & 1;
        return (mpeg1 ? 144 : 72) * bitrate / rate + padding;
    }

    /**
     * The sample rate of the header, or -1 when the sync bits, the version or the rate index are
     * not valid.
     */
    static int sampleRate(int header) {
        if ((header & 0xffe00000) != 0xffe00000) {
            return -1;
        }
        int index = (header >> 10) & 3;
        int version = (header >> 19) & 3;
        if (index == 3 || version == 1) {
            return -1;
        }
        return (version == 3 ? RATES_V1 : version == 2 ? RATES_V2 : RATES_V25)[index];
    }

    /**
     * Samples in one layer III frame: 1152 for MPEG-1, 576 for MPEG-2 and MPEG-2.5.
     */
    static int samplesPerFrame(int header) {
        return ((header >> 19) & 3) == 3 ? 1152 : 576;
    }

    /**
     * Writes the frames of source whose start time lies in [fromUs, toUs) into out, one after the
     * other and nothing else.
     */
    void write(File source, long fromUs, long toUs, File out) throws IOException {
        RandomAccessFile in = new RandomAccessFile(source, "r");
        OutputStream os = new BufferedOutputStream(new FileOutputStream(out));
        try {
            byte[] buffer = new byte[2048];
            for (long[] frame : frames) {
                if (frame[2] >= fromUs && frame[2] < toUs) {
                    in.seek(frame[0]);
                    in.readFully(buffer, 0, (int) frame[1]);
                    os.write(buffer, 0, (int) frame[1]);
                }
            }
        } finally {
            os.close();
            in.close();
        }
    }

    private static void skipFully(InputStream in, long n) throws IOException {
        while (n > 0) {
            long skipped = in.skip(n);
            if (skipped <= 0) {
                if (in.read() == -1) {
                    return;
                }
                skipped = 1;
            }
            n -= skipped;
        }
    }
}
