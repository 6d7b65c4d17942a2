/*
 * Turns mouse input on the viewer's panel into pan moves or callbacks. A press records the press
 * point and the drag anchor. Each drag either reports the segment since the previous event to the
 * drag callback or, when none is set, pans the image. Panning sets the live offset to the
 * committed shift plus the pointer's travel from the anchor, clamped to the image edges. Release
 * commits the live offset as the new shift, the wheel forwards its rotation, and a click is scaled
 * from panel to image coordinates.
 */
package app.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.util.function.BiConsumer;

public class PanMouseListener
extends MouseAdapter {
    private int lastX;
    private int lastY;
    public final ImagePanel imagePanel;
    public static int guard;
    private int pressY;
    private int pressX;

    @Override
    public void mousePressed(MouseEvent aEvt) {
        this.pressX = aEvt.getX();
        this.pressY = aEvt.getY();
        this.lastX = aEvt.getX();
        this.lastY = aEvt.getY();
    }

    @Override
    public void mouseDragged(MouseEvent aEvent) {
        if (ImageViewer.onDragOf(this.imagePanel.viewer) != null) {
            Size lStart = new Size(this.pressX, this.pressY);
            Size lEnd = new Size(aEvent.getX(), aEvent.getY());
            ImageViewer.onDragOf(this.imagePanel.viewer).accept(lStart, lEnd);
            // Moving the start point means each callback gets only the movement since the last
            // drag event, not since the press.
            this.pressX = aEvent.getX();
            this.pressY = aEvent.getY();
            return;
        }
        ImageViewer.setImageX(this.imagePanel.viewer, ImageViewer.shiftXOf(this.imagePanel.viewer) + aEvent.getX() - this.lastX);
        ImageViewer.setImageY(this.imagePanel.viewer, ImageViewer.shiftYOf(this.imagePanel.viewer) + aEvent.getY() - this.lastY);
        // Keep the image inside the panel horizontally.
        if (ImageViewer.imageXOf(this.imagePanel.viewer) > 0) {
            ImageViewer.setImageX(this.imagePanel.viewer, 0);
            this.lastX = aEvent.getX();
            ImageViewer.setShiftX(this.imagePanel.viewer, ImageViewer.imageXOf(this.imagePanel.viewer));
        } else {
            // This is the leftmost allowed offset: an image 800 wide in a 500 wide panel gives
            // -300. Re-anchoring on a clamp makes a reversal move the image at once. With shift
            // -250 and anchor 100, a drag to 40 gives -310, which is clamped to -300 with the
            // anchor set to 40. A further drag to 50 then gives -290.
            int minX = -(ImageViewer.imageOf(this.imagePanel.viewer).getWidth() - this.imagePanel.getWidth());
            if (ImageViewer.imageXOf(this.imagePanel.viewer) < minX) {
                ImageViewer.setImageX(this.imagePanel.viewer, minX);
                this.lastX = aEvent.getX();
                ImageViewer.setShiftX(this.imagePanel.viewer, ImageViewer.imageXOf(this.imagePanel.viewer));
            }
        }
        // And vertically.
        if (ImageViewer.imageYOf(this.imagePanel.viewer) > 0) {
            ImageViewer.setImageY(this.imagePanel.viewer, 0);
            this.lastY = aEvent.getY();
            ImageViewer.setShiftY(this.imagePanel.viewer, ImageViewer.imageYOf(this.imagePanel.viewer));
        } else {
            int minY = -(ImageViewer.imageOf(this.imagePanel.viewer).getHeight() - this.imagePanel.getHeight());
            if (ImageViewer.imageYOf(this.imagePanel.viewer) < minY) {
                ImageViewer.setImageY(this.imagePanel.viewer, minY);
                this.lastY = aEvent.getY();
                ImageViewer.setShiftY(this.imagePanel.viewer, ImageViewer.imageYOf(this.imagePanel.viewer));
            }
        }
        this.imagePanel.repaint();
    }

    @Override
    public void mouseWheelMoved(MouseWheelEvent aEvt) {
        if (ImageViewer.onScrollOf(this.imagePanel.viewer) != null) {
            ImageViewer.onScrollOf(this.imagePanel.viewer).accept(aEvt.getWheelRotation());
        }
    }

    @Override
    public void mouseReleased(MouseEvent aEvt) {
        // Commits the drag result, so the next drag starts from where this one left the image.
        ImageViewer.setShiftX(this.imagePanel.viewer, ImageViewer.imageXOf(this.imagePanel.viewer));
        ImageViewer.setShiftY(this.imagePanel.viewer, ImageViewer.imageYOf(this.imagePanel.viewer));
    }

    @Override
    public void mouseClicked(MouseEvent aEvt) {
        BiConsumer lOnClick = ImageViewer.onClickOf(this.imagePanel.viewer);
        if (lOnClick != null) {
            // Map the click from panel coordinates to image coordinates.
            double imageX = aEvt.getX();
            // The mapping is proportional: x 250 in a 500 wide panel over a 1000 wide image gives
            // 500, truncated to an int.
            imageX /= this.imagePanel.getWidth();
            imageX *= ImageViewer.imageOf(this.imagePanel.viewer).getWidth();
            lOnClick.accept((int) imageX,
                    (int) ((double) aEvt.getY() / this.imagePanel.getHeight()
                    * ImageViewer.imageOf(this.imagePanel.viewer).getHeight()));
        }
    }

    public PanMouseListener(ImagePanel aImagePanel) {
        super();
        this.imagePanel = aImagePanel;
    }
}
