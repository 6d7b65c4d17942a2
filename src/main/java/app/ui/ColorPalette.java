package app.ui;

import java.awt.Color;

/** Colors of the launcher's panels and controls (dark theme, light text). */
public final class ColorPalette {
    public static final Color transparent = new Color(0, 0, 0, 0);
    public static final Color panelColor = new Color(0x1E2228);
    public static final Color borderColor = new Color(0x5A6470);
    public static final Color highlightColor = new Color(0x3D9BE0);
    public static final Color hoverText = new Color(0xDCDCDC);
    public static final Color shadowColor = new Color(0x2A2F36);
    public static final Color caretColor = new Color(0xF0F0F0);
}
