package app.ui;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

/** Content of an ImageViewer: its image scaled to the panel, moved by the pan offset. */
public class ImagePanel extends JPanel {
    public final ImageViewer viewer;

    public ImagePanel(ImageViewer viewer, double scale) {
        this.viewer = viewer;
        BufferedImage image = ImageViewer.imageOf(viewer);
        setPreferredSize(new Dimension((int) (image.getWidth() * scale), (int) (image.getHeight() * scale)));
        PanMouseListener listener = new PanMouseListener(this);
        addMouseListener(listener);
        addMouseMotionListener(listener);
        addMouseWheelListener(listener);
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        g.drawImage(ImageViewer.imageOf(viewer), ImageViewer.imageXOf(viewer), ImageViewer.imageYOf(viewer),
                getWidth(), getHeight(), null);
    }
}
