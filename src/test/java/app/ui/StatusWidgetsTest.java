package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.text.AttributeSet;
import javax.swing.text.Document;
import javax.swing.text.StyleConstants;

import org.junit.jupiter.api.Test;

/** The progress bar, settings checkbox, bundle combo box and status line of the main window. */
class StatusWidgetsTest {

    private static BufferedImage paint(Component component) {
        BufferedImage shot = new BufferedImage(component.getWidth(), component.getHeight(),
                BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = shot.createGraphics();
        component.paint(g);
        g.dispose();
        return shot;
    }

    private static int centre(Object icon) {
        BufferedImage image = (BufferedImage) ((ImageIcon) icon).getImage();
        return image.getRGB(7, 7);
    }

    private static String text(Document document) throws Exception {
        return document.getText(0, document.getLength()).trim();
    }

    @Test
    void progressBarFillsItsShare() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            RoundedProgressBar bar = new RoundedProgressBar();
            bar.setSize(200, 20);
            bar.setMaximum(1000);
            bar.setValue(250);
            BufferedImage shot = paint(bar);
            assertEquals(ThemeColors.successColor.getRGB(), shot.getRGB(25, 10));
            assertEquals(ThemeColors.successColor.getRGB(), shot.getRGB(45, 10));
            assertEquals(0, shot.getRGB(55, 10) >>> 24);
        });
    }

    @Test
    void checkBoxHasDrawnIconsAndToggles() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            IconCheckBox box = new IconCheckBox("Оптимизация");
            assertEquals(ColorPalette.shadowColor.getRGB(), centre(box.getIcon()));
            assertEquals(ColorPalette.highlightColor.getRGB(), centre(box.getSelectedIcon()));
            box.doClick();
            assertTrue(box.isSelected());
            box.doClick();
            assertFalse(box.isSelected());
        });
    }

    @Test
    void comboBoxRendersRowsDarkWithLightText() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            StyledComboBox<String> combo = new StyledComboBox<>();
            combo.addItem("vanilla");
            combo.addItem("modded");
            assertSame(OwnerCellRenderer.class, combo.getRenderer().getClass());
            JLabel row = (JLabel) combo.getRenderer().getListCellRendererComponent(new JList<>(), "modded", 1,
                    true, false);
            assertEquals("modded", row.getText());
            assertEquals(ColorPalette.panelColor, row.getBackground());
            assertEquals(ColorPalette.caretColor, row.getForeground());
        });
    }

    @Test
    void statusLineKeepsItsShadowInStep() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            JPanel window = new JPanel(null);
            CenteredTextPane status = new CenteredTextPane();
            status.setContentType("text/html");
            status.setText("<b>Проверка файлов</b>");
            status.attachTo(window);
            assertEquals(2, window.getComponentCount());
            CenteredTextPane shadow = (CenteredTextPane) window.getComponent(1);
            try {
                assertEquals("text/html", shadow.getContentType());
                assertEquals("Проверка файлов", text(shadow.getDocument()));
                status.setText("<b>Загрузка</b>");
                assertEquals("Загрузка", text(status.getDocument()));
                assertEquals("Загрузка", text(shadow.getDocument()));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    void mainWindowCentresTheShadowAndKeepsTheWidgetsOwnColours() throws Exception {
        System.setProperty("ZAfSczfhHn0yYn6fqC1w", "http://127.0.0.1:9");
        SwingUtilities.invokeAndWait(() -> {
            FontProvider window = new FontProvider(new EventContext());
            try {
                List<CenteredTextPane> panes = LauncherProbe.all(window, CenteredTextPane.class);
                AttributeSet shadow = panes.get(1).getStyledDocument().getParagraphElement(0).getAttributes();
                assertEquals(StyleConstants.ALIGN_CENTER, StyleConstants.getAlignment(shadow));
                assertNotEquals(window.getContentPane().getBackground(), StyleConstants.getForeground(shadow));
                assertEquals(ThemeColors.warningColor,
                        LauncherProbe.all(window, ValidatingTextField.class).get(0).getForeground());
            } finally {
                Arrays.stream(Window.getWindows()).forEach(Window::dispose);
            }
        });
    }
}
