package app.ui;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JButton;
import javax.swing.ListCellRenderer;
import javax.swing.plaf.basic.BasicArrowButton;
import javax.swing.plaf.basic.BasicComboBoxUI;
import javax.swing.plaf.basic.ComboPopup;

/** Look of StyledComboBox: the value on the box's own (see-through) background, dark arrow button, dark popup list. */
public class StyledComboBoxUI extends BasicComboBoxUI {

    /** The component whose background the rows take: the popup list. */
    public static Component backgroundComponentOf(StyledComboBoxUI ui) {
        return ui.listBox;
    }

    /** The component whose foreground the rows take: the combo box. */
    public static Component foregroundComponentOf(StyledComboBoxUI ui) {
        return ui.comboBox;
    }

    @Override
    protected ListCellRenderer<Object> createRenderer() {
        return new OwnerCellRenderer(this);
    }

    @Override
    protected ComboPopup createPopup() {
        ComboPopup popup = super.createPopup();
        popup.getList().setBackground(ColorPalette.panelColor);
        return popup;
    }

    @Override
    protected JButton createArrowButton() {
        return new BasicArrowButton(BasicArrowButton.SOUTH, ColorPalette.shadowColor, ColorPalette.borderColor,
                ColorPalette.caretColor, ColorPalette.borderColor);
    }

    @Override
    public void paintCurrentValueBackground(Graphics g, Rectangle bounds, boolean hasFocus) {
        g.setColor(comboBox.getBackground());
        g.fillRect(bounds.x, bounds.y, bounds.width, bounds.height);
    }
}
