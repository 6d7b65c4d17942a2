package app.ui;

/// Progress of a game-folder sync: the file check, then the downloads.
public interface Ticker {
    /// The check of the local files starts.
    void reset();

    /// The check of the local files is done.
    void pause();

    /// Bytes to download in all.
    void setDelay(long total);

    /// Bytes downloaded so far.
    void setTimeout(long done);

    /// The downloads are done.
    void resume();
}
