package app.ui;

import java.util.List;

import lombok.AllArgsConstructor;

/// A list of glob patterns (`*`, `?`) over '/'-separated relative paths.
@AllArgsConstructor
public final class Blob {
    private final List<String> globs;

    public boolean matches(String path) {
        return globs.stream().anyMatch(glob -> WildcardMatcher.matchesGlob(glob, path));
    }
}
