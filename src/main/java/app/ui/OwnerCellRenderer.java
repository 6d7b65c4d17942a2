/*
 * Renders combo box list cells with colors taken from components the owning StyledComboBoxUI
 * supplies, plus fixed padding.
 */
package app.ui;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

public class OwnerCellRenderer extends DefaultListCellRenderer {
    private final StyledComboBoxUI owner;

    public OwnerCellRenderer(StyledComboBoxUI owner) {
        this.owner = owner;
    }

    @Override
    public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        // The default renderer sets text first; the colors and border below then replace what it
        // chose.
        super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        // Set after the superclass call, so selected and unselected rows get the same owner
        // colors.
        this.setBackground(StyledComboBoxUI.backgroundComponentOf(owner).getBackground());
        this.setForeground(StyledComboBoxUI.foregroundComponentOf(owner).getForeground());
        // Padding is 5 top and bottom, 10 left and 2 right.
        this.setBorder(BorderFactory.createEmptyBorder(5, 10, 5, 2));

        return this;
    }
}
