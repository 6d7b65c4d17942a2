package app.ui;

/// Progress of a game-folder sync: the file check, then the downloads.
public interface Ticker {
    /// The check of the local files starts.
    void checkStarted();

    /// The check of the local files is done.
    void checkDone();

    /// Bytes to download in all.
    void setTotal(long total);

    /// Bytes downloaded so far.
    void setDone(long done);

    /// The downloads are done.
    void downloadsDone();
}
