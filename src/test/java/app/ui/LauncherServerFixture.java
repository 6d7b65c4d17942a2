package app.ui;

import java.io.IOException;
import java.net.URI;
import java.nio.file.Path;

import com.sun.net.httpserver.HttpServer;
import server.LauncherServer;

/// Starts the launcher web server stand-in where the launcher looks for it. SystemPropertyLoader reads the server
/// property once per JVM, so the first start takes a free port and sets the property; later starts (after the earlier
/// server was stopped) bind that same port.
final class LauncherServerFixture {
    static final String PROPERTY = "ZAfSczfhHn0yYn6fqC1w";

    static HttpServer start(Path bundles) throws IOException {
        final String base = System.getProperty(PROPERTY);
        final HttpServer server = LauncherServer.start(bundles, base == null ? 0 : URI.create(base).getPort());
        System.setProperty(PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
        if (!System.getProperty(PROPERTY).equals(SystemPropertyLoader.systemProperty))
            throw new IllegalStateException("SystemPropertyLoader was loaded before the server property was set");
        return server;
    }

    private LauncherServerFixture() {
    }
}
