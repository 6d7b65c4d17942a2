/*
 * Combo box with palette colors, a custom UI and ten visible rows.
 */
package app.ui;

import java.awt.Graphics;

import javax.swing.JComboBox;
import javax.swing.JPopupMenu;

public final class StyledComboBox<E> extends JComboBox<E> {

  public StyledComboBox() {
    setBackground(ColorPalette.transparent);
    setForeground(ColorPalette.caretColor);
    setOpaque(false);
    setUI(new StyledComboBoxUI());

    setComponentPopupMenu(
        new JPopupMenu() {
          @Override
          protected void paintComponent(Graphics graphics) {
            graphics.setColor(ColorPalette.transparent);
            graphics.fillRect(0, 0, getWidth(), getHeight());
          }
        }
    );

    setMaximumRowCount(10);
  }

}
