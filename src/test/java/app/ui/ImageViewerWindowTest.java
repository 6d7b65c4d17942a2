package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ImageViewerWindowTest {

    private static void mouse(Component panel, int id, int x, int y) {
        panel.dispatchEvent(new MouseEvent(panel, id, System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK,
                x, y, 1, false, MouseEvent.BUTTON1));
    }

    @BeforeAll
    static void loadMouseEventBeforeAnyWindowShows() {
        // MouseEvent's class set-up takes the AWT lock, which the toolkit thread holds while it waits for that
        // same set-up when a window gets its first pointer event: a deadlock unless it is done first
        MouseEvent.getMouseModifiersText(0);
    }

    @Test
    void titlesItselfAndReportsClicksDragsAndWheel() throws Exception {
        List<Object> events = new ArrayList<>();
        SwingUtilities.invokeAndWait(() -> {
            ImageViewer viewer = new ImageViewer(new BufferedImage(200, 120, BufferedImage.TYPE_INT_RGB), 0.5);
            try {
                assertEquals("[100 / 200 (50%)] x [60 / 120 (50%)]", viewer.getTitle());
                Component panel = viewer.getContentPane();
                viewer.setOnClick((x, y) -> events.add("click " + x + "," + y));
                viewer.setOnDrag((from, to) -> events.add("drag " + from + " " + to));
                viewer.setOnScroll(turn -> events.add("wheel " + turn));

                mouse(panel, MouseEvent.MOUSE_CLICKED, 50, 30);
                mouse(panel, MouseEvent.MOUSE_PRESSED, 10, 10);
                mouse(panel, MouseEvent.MOUSE_DRAGGED, 20, 15);
                mouse(panel, MouseEvent.MOUSE_DRAGGED, 30, 15);
                panel.dispatchEvent(new MouseWheelEvent(panel, MouseEvent.MOUSE_WHEEL, System.currentTimeMillis(),
                        0, 40, 20, 0, false, MouseWheelEvent.WHEEL_UNIT_SCROLL, 3, 1));
            } finally {
                viewer.dispose();
            }
        });
        assertEquals(List.of("click 100,60",
                "drag " + new Size(10, 10) + " " + new Size(20, 15),
                "drag " + new Size(20, 15) + " " + new Size(30, 15),
                "wheel 1"), events);
    }
}
