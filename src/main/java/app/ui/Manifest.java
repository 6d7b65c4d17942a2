package app.ui;

import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Getter;

/// The files ('/'-separated relative path -> entry) and folders of a game folder or bundle.
@Getter
@AllArgsConstructor
public final class Manifest {
    private final Map<String, FileEntry> entries;
    private final List<String> directories;
}
