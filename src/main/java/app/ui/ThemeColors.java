package app.ui;

import java.awt.Color;

/** Colors of the launcher's dark theme with light text. */
public final class ThemeColors {
    public static final Color textColor = new Color(0xE8E8E8);
    public static final Color warningColor = new Color(0xFF6B5E);
    public static final Color accentColor = new Color(0x8FD16A);
    public static final Color scrimColor = new Color(0, 0, 0, 140);
    public static final Color selectionColor = new Color(0x3A4350);
    public static final Color successColor = new Color(0x4CAF50);
}
