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
    private int x;
    private int y;
    private int shiftX;
    private int shiftY;
    private BufferedImage image;
    private BiConsumer<Integer, Integer> onClick;
    private BiConsumer<Size, Size> onDrag;
    private Consumer<Integer> onScroll;

    public void setImage(BufferedImage bufferedImage) {
        this.image = bufferedImage;
        this.repaint();
    }

    public void setOnClick(BiConsumer<Integer, Integer> biConsumer) {
        this.onClick = biConsumer;
    }

    public ImageViewer(BufferedImage aImage) {
        this(aImage, 1.0);
    }

    public void setOnDrag(BiConsumer<Size, Size> aOnDrag) {
        this.onDrag = aOnDrag;
    }

    public ImageViewer(BufferedImage aImage, double aScale) {
        this.setDefaultCloseOperation(3);
        this.image = aImage;
        ImagePanel lPanel = new ImagePanel(this, aScale);
        this.setContentPane(lPanel);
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

    public static BufferedImage access$000(ImageViewer imageViewer) {
        return imageViewer.image;
    }

    public static int access$102(ImageViewer imageViewer, int n) {
        imageViewer.shiftX = n;
        return n;
    }

    public static int access$202(ImageViewer imageViewer, int n) {
        imageViewer.shiftY = n;
        return n;
    }

    public static Consumer access$300(ImageViewer imageViewer) {
        return imageViewer.onScroll;
    }

    public static BiConsumer access$400(ImageViewer imageViewer) {
        return imageViewer.onDrag;
    }

    public static int access$500(ImageViewer imageViewer) {
        return imageViewer.shiftY;
    }

    public static int access$602(ImageViewer imageViewer, int n) {
        imageViewer.x = n;
        return n;
    }

    public static int access$600(ImageViewer imageViewer) {
        return imageViewer.x;
    }

    public static int access$700(ImageViewer imageViewer) {
        return imageViewer.shiftX;
    }

    public static int access$802(ImageViewer imageViewer, int n) {
        imageViewer.y = n;
        return n;
    }

    public static int access$800(ImageViewer imageViewer) {
        return imageViewer.y;
    }

    public static BiConsumer access$900(ImageViewer imageViewer) {
        return imageViewer.onClick;
    }
}
