package mp3player.mp3cutter.ringtonemaker.extras;

import java.io.File;

/**
 * The tag values to write into one song file. With Album_Art set only the artwork is written.
 */
public class MusicMetaData {
    public String New_Artist_Name;
    public String New_Album_Name;
    public String New_Title;
    public File Album_Art;
    public String SongPath;
    public long AlbumID;
    public int track;
    public int year;

    public MusicMetaData(String artist, String album, String title, File albumArt, String path, long albumId, int track, int year) {
        this.New_Artist_Name = artist;
        this.New_Album_Name = album;
        this.New_Title = title;
        this.Album_Art = albumArt;
        this.SongPath = path;
        this.AlbumID = albumId;
        this.track = track;
        this.year = year;
    }
}
