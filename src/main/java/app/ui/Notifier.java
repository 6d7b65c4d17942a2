package app.ui;

import java.awt.Desktop;
import java.net.URI;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/** Opens links in the user's browser. */
public final class Notifier {
    private static final Logger log = LogManager.getLogger(Notifier.class);

    /** Opens the URL in the desktop browser (java.awt.Desktop, else xdg-open or open); failures are only logged. */
    public static void show(String url) {
        try {
            URI uri = new URI(url);
            log.info("Opening {}", url);
            if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
                Desktop.getDesktop().browse(uri);
            } else {
                boolean mac = OperatingSystem.current == OperatingSystem.OSX;
                new ProcessBuilder(mac ? "open" : "xdg-open", uri.toString()).start();
            }
        } catch (Exception e) {
            log.warn("Could not open {}", url, e);
        }
    }
}
