package app.ui;

import java.awt.Font;
import java.awt.Window;
import java.util.function.Consumer;

import javax.swing.JDialog;
import javax.swing.JPanel;

/** Base of the launcher's dialogs: a dark panel filled by the subclass, shown centred on its parent. */
public class BaseDialog extends JDialog {
    protected Font font = new Font(Font.DIALOG, Font.PLAIN, 12);

    public BaseDialog(Window parent) {
        super(parent);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    }

    protected void populatePanel(Consumer<JPanel> filler) {
        JPanel panel = new JPanel();
        panel.setBackground(ColorPalette.panelColor);
        filler.accept(panel);
        setContentPane(panel);
    }

    protected void showWindow() {
        pack();
        setLocationRelativeTo(getOwner());
        setVisible(true);
    }
}
