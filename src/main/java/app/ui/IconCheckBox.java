/*
 * Builds a check box whose icons are painted in code from palette colors. The constructor stores
 * three colors and calls createIcons, which paints one 14-pixel image in two stages. The empty box
 * is copied for the unselected, pressed and disabled states, then a tick is drawn onto the same
 * image for the selected states.
 */
package app.ui;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;

import lombok.NonNull;

public final class IconCheckBox extends JCheckBox {

  private final Color iconBackgroundColor;
  private final Color iconBorderColor;
  private final Color iconTickColor;

  /**
   * The image is reused, so the empty-box copy must be taken before the tick is painted, or every
   * state would show the tick.
   */
  private void createIcons() {
    final int iconSize = 14;
    final BufferedImage image = new BufferedImage(iconSize, iconSize, BufferedImage.TYPE_INT_ARGB);
    final Graphics2D graphics = (Graphics2D) image.getGraphics();

    graphics.setColor(iconBackgroundColor);
    graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
    graphics.setColor(iconBorderColor);
    graphics.drawRect(0, 0, image.getWidth() - 1, image.getHeight() - 1);

    {
      final ImageIcon icon = new ImageIcon(copyImage(image));

      setIcon(icon);
      setPressedIcon(icon);
      setDisabledIcon(icon);
    }

    {
      final int w = 4;
      graphics.setColor(iconTickColor);

      // With size 14 and w of 4, this fills a 6-by-6 square starting at pixel 4.
      graphics.fillRect(w, w, image.getWidth() - w * 2, image.getHeight() - w * 2);
      graphics.setColor(brighten(iconTickColor));

      // An outline from pixel 3 with width 8 covers pixels 3 to 11, a one-pixel ring around the
      // fill.
      graphics.drawRect(
          w - 1,
          w - 1,
          image.getWidth() - w * 2 + 1,
          image.getHeight() - w * 2 + 1
      );

      final ImageIcon icon = new ImageIcon(image);

      setSelectedIcon(icon);
      setDisabledSelectedIcon(icon);
    }

    graphics.dispose();
  }

  public IconCheckBox(String text) {
    super(text);

    iconBackgroundColor = ColorPalette.shadowColor;
    iconBorderColor = ColorPalette.borderColor;
    iconTickColor = ColorPalette.highlightColor;

    setForeground(ColorPalette.hoverText);
    setBackground(ColorPalette.transparent);
    setOpaque(false);
    setIconTextGap(10);
    createIcons();
  }

  @SuppressWarnings("SameParameterValue")
  private static Color brighten(@NonNull Color color) {
    final double factor = 1.2;
    final int r = Math.min(255, (int) (color.getRed() * factor));
    final int g = Math.min(255, (int) (color.getGreen() * factor));
    final int b = Math.min(255, (int) (color.getBlue() * factor));

    return new Color(r, g, b);
  }

  @SuppressWarnings("SameParameterValue")
  private static BufferedImage copyImage(
      @NonNull BufferedImage image
  ) {
    final BufferedImage copy = new BufferedImage(
        image.getWidth(),
        image.getHeight(),
        BufferedImage.TYPE_INT_ARGB
    );

    final Graphics graphics = copy.getGraphics();
    graphics.drawImage(image, 0, 0, null);
    graphics.dispose();

    return copy;
  }

}
