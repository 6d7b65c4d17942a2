package app.ui;

import lombok.Getter;
import lombok.NonNull;
import lombok.RequiredArgsConstructor;

/** The running game: the process that Play started. */
@Getter
@RequiredArgsConstructor
public final class Position {
    @NonNull
    private final Process process;
}
