package app.ui;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;

/** Cuts a part out of an image. */
public final class ImageDecoder {
    /** The w x h part of the image starting at (x, y); where it reaches past the image it stays transparent. */
    public static BufferedImage crop(Image image, int x, int y, int w, int h) {
        BufferedImage part = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics graphics = part.getGraphics();
        graphics.drawImage(image, -x, -y, null);
        graphics.dispose();
        return part;
    }
}
