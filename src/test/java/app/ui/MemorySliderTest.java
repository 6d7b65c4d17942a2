package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Graphics2D;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class MemorySliderTest {

    private static int rgb(String image, int x, int y) {
        return ImageLoader.getImage(image).getRGB(x, y);
    }

    private static void mouse(SliderPanel slider, int id, int x, int y) {
        slider.dispatchEvent(new MouseEvent(slider, id, System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK,
                x, y, 1, false, MouseEvent.BUTTON1));
    }

    @Test
    void paintsItsImagesAndADragChangesTheValue() throws Exception {
        SliderPanel slider = new SliderPanel(512, 8192, 2048);
        SwingUtilities.invokeAndWait(() -> slider.setSize(400, slider.getPreferredSize().height));
        SwingUtilities.invokeAndWait(() -> {
            BufferedImage shot = new BufferedImage(400, slider.getHeight(), BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = shot.createGraphics();
            slider.paint(g);
            g.dispose();
            int row = 17;
            int thumbX = 0;
            while (shot.getRGB(thumbX, row) != rgb("thumb.png", 0, 0)) {
                thumbX++;
            }
            assertEquals(rgb("track_light.png", 0, 0), shot.getRGB(thumbX / 2, row));
            assertEquals(rgb("track_dark.png", 0, 0), shot.getRGB(390, row));
            assertTrue(thumbX > 50 && thumbX < 120, "thumb at 20 % of the track: " + thumbX);

            mouse(slider, MouseEvent.MOUSE_PRESSED, thumbX + 10, row);
            mouse(slider, MouseEvent.MOUSE_DRAGGED, thumbX + 110, row);
            mouse(slider, MouseEvent.MOUSE_RELEASED, thumbX + 110, row);
            assertTrue(slider.getValue() > 3500, "value after the drag: " + slider.getValue());
        });
    }
}
