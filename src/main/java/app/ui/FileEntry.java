package app.ui;

/// A file of a game folder or bundle index: its size and SHA-1 (hex).
public record FileEntry(long size, String hash) {
}
