package app.ui;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

/** Loads the launcher's images from the class path folder /images/, once each. */
public final class ImageLoader {
    private static final Map<String, BufferedImage> cache = new HashMap<>();

    public static BufferedImage getImage(String name) {
        return cache.computeIfAbsent(name, ImageLoader::load);
    }

    private static BufferedImage load(String name) {
        URL url = ImageLoader.class.getResource("/images/" + name);
        if (url == null) {
            throw new IllegalArgumentException("Image not found: /images/" + name);
        }
        try {
            return ImageIO.read(url);
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot read image /images/" + name, e);
        }
    }
}
