package app.ui;

import lombok.Getter;
import lombok.NonNull;
import lombok.Setter;

/** A named on/off option of the launcher, shown as a check box in the main window. */
@Getter
public final class Setting {
    private final String name;
    @Setter
    @NonNull
    private Toggle toggle;

    public Setting(@NonNull String name, @NonNull Toggle toggle) {
        this.name = name;
        this.toggle = toggle;
    }
}
