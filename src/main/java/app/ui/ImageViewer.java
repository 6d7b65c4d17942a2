/*
 * Shows one buffered image in a Swing frame, and holds the pan state and the optional click, drag
 * and scroll callbacks that the listener classes read and write. The constructor builds the panel
 * with the given scale, packs and centres the frame, and attaches a resize listener that resets
 * the pan offsets and sets the title. It runs that listener once before showing the frame. Static
 * accessors give the listeners access to the private fields, and each setter returns the value it
 * wrote.
 */
package app.ui;

import java.awt.event.ComponentListener;
import java.awt.image.BufferedImage;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import javax.swing.JFrame;

@Deprecated
public class ImageViewer
extends JFrame {
    public static final int ZERO = 0;
    public static int guard;
    /**
     * imageX and imageY are the live pan offset during a drag. They are computed from shiftX and
     * shiftY, which hold the offset committed at the last mouse release or edge clamp.
     */
    private int imageX;
    private int imageY;
    private int shiftX;
    private int shiftY;
    private BufferedImage image;
    private BiConsumer<Integer, Integer> onClick;
    private BiConsumer<Size, Size> onDrag;
    private Consumer<Integer> onScroll;

    /**
     * Pan offsets are kept as they are and the title is not rebuilt; only a resize does that.
     */
    public void setImage(BufferedImage image) {
        this.image = image;
        this.repaint();
    }

    public void setOnClick(BiConsumer<Integer, Integer> onClick) {
        this.onClick = onClick;
    }

    public ImageViewer(BufferedImage aImage) {
        this(aImage, 1.0);
    }

    public void setOnDrag(BiConsumer<Size, Size> aOnDrag) {
        this.onDrag = aOnDrag;
    }

    public ImageViewer(BufferedImage aImage, double aScale) {
        // Closing this frame ends the whole JVM, not just this window.
        this.setDefaultCloseOperation(EXIT_ON_CLOSE);
        this.image = aImage;
        ImagePanel lPanel = new ImagePanel(this, aScale);
        this.setContentPane(lPanel);
        // Packing comes first so that the centring and the title computed below use the panel's
        // final size.
        this.pack();
        this.setLocationRelativeTo(null);
        ComponentListener lResizeListener = new ResizeTitleListener(this, lPanel);
        this.addComponentListener(lResizeListener);
        // Sets the initial title before the frame is shown.
        lResizeListener.componentResized(null);
        this.setVisible(true);
    }

    public void setOnScroll(Consumer<Integer> onScroll) {
        this.onScroll = onScroll;
    }

    // Accessors used by the listener classes.

    public static BufferedImage imageOf(ImageViewer imageViewer) {
        return imageViewer.image;
    }

    public static int setShiftX(ImageViewer imageViewer, int n) {
        imageViewer.shiftX = n;
        return n;
    }

    public static int setShiftY(ImageViewer imageViewer, int n) {
        imageViewer.shiftY = n;
        return n;
    }

    public static Consumer onScrollOf(ImageViewer imageViewer) {
        return imageViewer.onScroll;
    }

    public static BiConsumer onDragOf(ImageViewer imageViewer) {
        return imageViewer.onDrag;
    }

    public static int shiftYOf(ImageViewer imageViewer) {
        return imageViewer.shiftY;
    }

    public static int setImageX(ImageViewer imageViewer, int n) {
        imageViewer.imageX = n;
        return n;
    }

    public static int imageXOf(ImageViewer imageViewer) {
        return imageViewer.imageX;
    }

    public static int shiftXOf(ImageViewer imageViewer) {
        return imageViewer.shiftX;
    }

    public static int setImageY(ImageViewer imageViewer, int n) {
        imageViewer.imageY = n;
        return n;
    }

    public static int imageYOf(ImageViewer imageViewer) {
        return imageViewer.imageY;
    }

    public static BiConsumer onClickOf(ImageViewer imageViewer) {
        return imageViewer.onClick;
    }
}
