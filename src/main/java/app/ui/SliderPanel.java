/*
 * Builds a horizontal JSlider that is painted from images instead of the default look. An
 * anonymous BasicSliderUI draws the track image, then a cropped copy of the thumb image, then a
 * highlight scaled into the thumb rectangle, and it suppresses focus painting. The image names are
 * rebuilt at run time from packed longs via decodeBytes and passed to ImageLoader. Labels, ticks
 * and opacity are turned off so that only the images show.
 */
package app.ui;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.util.Arrays;

import javax.swing.JSlider;
import javax.swing.plaf.basic.BasicSliderUI;

public final class SliderPanel extends JSlider {

    public SliderPanel(int start, int end, int def) {
        super(start, end, def);
        this.setUI(new BasicSliderUI(SliderPanel.this) {
            @Override
            public void paintThumb(Graphics g) {
                Image icon = ImageLoader.getImage(decodeThumbName());
                // The crop width follows the thumb: with thumbRect.x = 50 it is 60, at the image's
                // full height, and the result is drawn at (0, 6).
                g.drawImage(ImageDecoder.crop(icon, 0, 0, thumbRect.x + 10, icon.getHeight(null)), 0, 6, null);
                icon = ImageLoader.getImage(decodeHighlightName());
                g.drawImage(icon, thumbRect.x, thumbRect.y, thumbRect.width, thumbRect.height, null);
            }

            @Override
            public void paintTrack(Graphics g) {
                if (slider.getOrientation() == JSlider.HORIZONTAL) {
                    g.drawImage(ImageLoader.getImage(decodeTrackName()), 0, 6, null);
                    g.setColor(SliderPanel.this.getBackground());
                } else {
                    // Vertical sliders are not handled, so painting one throws.
                    throw new UnsupportedOperationException();
                }
            }

            @Override
            public void paintFocus(Graphics g) { }

            @Override
            protected Dimension getThumbSize() {
                // The fixed 20 by 34 thumb size sets the dimensions of thumbRect, which paintThumb
                // scales the highlight into.
                return new Dimension(20, 34);
            }
        });
        this.setOpaque(false);
        this.setPaintLabels(false);
        this.setPaintTicks(false);
    }

    // Unpacks each long into eight bytes, lowest byte first, after XOR with the key.
    private static byte[] decodeBytes(long[] array, long key) {
        byte[] bytes = new byte[array.length * 8];
        for (int i = 0; i < array.length; i++) {
            for (int b = 0; b < 8; b++) {
                bytes[i * 8 + b] = (byte) ((array[i] ^ key) >> (b * 8) & 0xFF);
            }
        }
        return bytes;
    }

    private static String decodeThumbName() {
        long[] encoded = {
                7356463239872170752L,
                1088843394661863699L
        };
        byte[] array = decodeBytes(encoded, 1115546064694131060L);
        // Two longs give 16 bytes, and the name uses 15 of them.
        return new String(Arrays.copyOf(array, 15), 0, 15);
    }

    private static String decodeHighlightName() {
        long[] encoded = {
                3979612488314027812L,
                6434027702606305079L
        };
        byte[] array = decodeBytes(encoded, 6434027702606305104L);
        return new String(Arrays.copyOf(array, 9), 0, 9);
    }

    private static String decodeTrackName() {
        long[] encoded = {
                5478816130364688426L,
                3273151811482964268L
        };
        byte[] array = decodeBytes(encoded, 3273260776683485790L);
        return new String(Arrays.copyOf(array, 14), 0, 14);
    }
}
