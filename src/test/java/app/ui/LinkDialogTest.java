package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.mockStatic;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.mockito.MockedStatic;

class LinkDialogTest {
    private static final String URL = "https://vk.cc/bYSdOn";
    private static final String TEXT = "Ошибка.\n\nПодробная инструкция: " + URL;

    private static void mouse(JTextArea area, int id, Point at) {
        area.dispatchEvent(new MouseEvent(area, id, System.currentTimeMillis(), 0, at.x, at.y, 1, false,
                MouseEvent.BUTTON1));
    }

    private static Point centreOf(JTextArea area, int index) throws Exception {
        Rectangle r = area.modelToView2D(index).getBounds();
        return new Point(r.x + 3, r.y + r.height / 2);
    }

    @BeforeAll
    static void loadMouseEventBeforeAnyWindowShows() {
        // MouseEvent's class set-up takes the AWT lock, which the toolkit thread holds while it waits for that
        // same set-up when a window gets its first pointer event: a deadlock unless it is done first
        MouseEvent.getMouseModifiersText(0);
    }

    @Test
    void showsTheTextAndAClickOnTheUrlOpensIt() throws Exception {
        JFrame window = new JFrame();
        SwingUtilities.invokeAndWait(() -> {
            // Notifier.show is replaced on this thread, so no browser opens
            try (MockedStatic<Notifier> notifier = mockStatic(Notifier.class)) {
                MatchHighlightDialog dialog = new MatchHighlightDialog(window, "Ошибка 1114", TEXT);
                assertTrue(dialog.isVisible());
                assertEquals("Ошибка 1114", dialog.getTitle());
                JTextArea area = (JTextArea) dialog.getContentPane().getComponent(0);
                assertEquals(TEXT, area.getText());

                Point link = centreOf(area, TEXT.indexOf(URL) + 5);
                mouse(area, MouseEvent.MOUSE_MOVED, link);
                assertEquals(Cursor.HAND_CURSOR, area.getCursor().getType());
                mouse(area, MouseEvent.MOUSE_CLICKED, centreOf(area, 3));
                notifier.verifyNoInteractions();
                mouse(area, MouseEvent.MOUSE_CLICKED, link);
                notifier.verify(() -> Notifier.show(URL));
                dialog.dispose();
            } catch (Exception e) {
                throw new AssertionError(e);
            } finally {
                window.dispose();
            }
        });
    }
}
