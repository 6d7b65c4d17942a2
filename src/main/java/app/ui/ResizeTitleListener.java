/*
 * Rebuilds the viewer's title and resets its pan state whenever the frame is resized. The viewer's
 * constructor also calls the handler once with a null event, so the handler never reads the event.
 * All four offsets go back to zero because the pan limits depend on the panel size. The title has
 * a width part and a height part joined by a separator. Each part is just the panel size when it
 * matches the image; otherwise it is a mark, the panel size, a separator, the image size and a
 * rounded percentage wrapped in fixed text. A shared helper unpacks these fixed text pieces from
 * long constants.
 */
package app.ui;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.image.BufferedImage;
import java.util.Arrays;

import javax.swing.JPanel;

public class ResizeTitleListener
extends ComponentAdapter {
    public final ImageViewer viewer;
    public static int guard;
    public final JPanel panel;

    private static String textAfterPercent() {
        byte[] lBytes = ResizeTitleListener.unpackKeyed(new long[]{6266340521603908614L}, 6266340521599003939L);
        return new String(Arrays.copyOf(lBytes, 3), 0, 3);
    }

    private static String emptyText() {
        return new String();
    }

    private static String textBetweenSizes() {
        byte[] lBytes = ResizeTitleListener.unpackKeyed(new long[]{130965366872083986L}, 130965366874186034L);
        return new String(Arrays.copyOf(lBytes, 3), 0, 3);
    }

    /**
     * Each element is XORed with the key and split into 8 bytes, lowest byte first, giving eight
     * bytes per element. Callers keep only a prefix and build a String from it with the platform
     * default charset.
     */
    private static byte[] unpackKeyed(long[] aElements, long aKey) {
        byte[] byArray = new byte[aElements.length * 8];
        for (int n = 0; n < aElements.length; ++n) {
            for (int n2 = 0; n2 < 8; ++n2) {
                byArray[n * 8 + n2] = (byte) (int) ((aElements[n] ^ aKey) >> n2 * 8 & 0xFFL);
            }
        }
        return byArray;
    }

    private static String textAfterWidth() {
        byte[] lBytes = ResizeTitleListener.unpackKeyed(new long[]{-6249692122883863848L}, -6249692122885967112L);
        return new String(Arrays.copyOf(lBytes, 3), 0, 3);
    }

    public ResizeTitleListener(ImageViewer aViewer, JPanel aPanel) {
        super();
        this.viewer = aViewer;
        this.panel = aPanel;
    }

    private static String scaledMark() {
        byte[] lBytes = ResizeTitleListener.unpackKeyed(new long[]{-4032443824919252887L}, -4032443824919252942L);
        return new String(Arrays.copyOf(lBytes, 1), 0, 1);
    }

    @Override
    public void componentResized(ComponentEvent aEvt) {
        ImageViewer.setImageX(this.viewer, 0);
        ImageViewer.setImageY(this.viewer, 0);
        ImageViewer.setShiftX(this.viewer, 0);
        ImageViewer.setShiftY(this.viewer, 0);
        String lTitle = ResizeTitleListener.emptyText();
        BufferedImage lImage = ImageViewer.imageOf(this.viewer);
        // Width part: the panel size, plus image size and percentage when they differ.
        if (this.panel.getWidth() == lImage.getWidth()) {
            lTitle = new StringBuilder().append(lTitle).append(this.panel.getWidth()).toString();
        } else {
            // The percentage uses floating division before rounding: a panel 600 wide over an
            // image 800 wide gives 75.0, rounded to 75.
            lTitle = new StringBuilder().append(lTitle).append(ResizeTitleListener.scaledMark())
                    .append(this.panel.getWidth()).append(ResizeTitleListener.textBetweenSizes())
                    .append(lImage.getWidth()).append(ResizeTitleListener.textBeforePercent())
                    .append(Math.round(100.0 * this.panel.getWidth() / lImage.getWidth()))
                    .append(ResizeTitleListener.textAfterPercent()).toString();
        }
        // The separator is added whether or not the width matched.
        lTitle = lTitle + ResizeTitleListener.textAfterWidth();
        // Height part, built the same way.
        if (this.panel.getHeight() == lImage.getHeight()) {
            lTitle = new StringBuilder().append(lTitle).append(this.panel.getHeight()).toString();
        } else {
            lTitle = new StringBuilder().append(lTitle).append(ResizeTitleListener.scaledMark())
                    .append(this.panel.getHeight()).append(ResizeTitleListener.textBetweenSizes())
                    .append(lImage.getHeight()).append(ResizeTitleListener.textBeforePercent())
                    .append(Math.round(100.0 * this.panel.getHeight() / lImage.getHeight()))
                    .append(ResizeTitleListener.textAfterPercent()).toString();
        }
        this.viewer.setTitle(lTitle);
    }

    private static String textBeforePercent() {
        byte[] lBytes = ResizeTitleListener.unpackKeyed(new long[]{7482185556156487080L}, 7482185556156497288L);
        return new String(Arrays.copyOf(lBytes, 2), 0, 2);
    }
}
