package mp3player.mp3cutter.ringtonemaker;

interface myaidlservice {
    void open(in long[] list, int position);
    void enqueue(in long[] list, int action);
    long[] getQueue();
    int getQueueSize();
    int getQueuePosition();
    void setQueuePosition(int index);
    long getSongIdByPos(int position);
    int removeTracks(in long[] ids);
    boolean isPlaying();
    void play();
    void pause();
    void prev();
    void next();
    long position();
    long duration();
    long seek(long pos);
    String getTrackName();
    String getAlbumName();
    String getArtistName();
    long getAlbumId();
    long getAudioId();
    String getPath();
    int getTrack();
    int getYear();
    int getRepeatMode();
    void setRepeatMode(int mode);
    int getShuffleMode();
    void setShuffleMode(int mode);
    int getAudioSessionId();
    void refreshSongDetail();
}
