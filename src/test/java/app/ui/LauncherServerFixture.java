package app.ui;

import java.io.IOException;
import java.nio.file.Path;

import com.sun.net.httpserver.HttpServer;
import server.LauncherServer;

/// Starts the launcher web server stand-in on a free port and points the launcher's server property at it, which
/// SystemPropertyLoader reads once per JVM.
final class LauncherServerFixture {
    static final String PROPERTY = "ZAfSczfhHn0yYn6fqC1w";

    static HttpServer start(Path bundles) throws IOException {
        final HttpServer server = LauncherServer.start(bundles, 0);
        System.setProperty(PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
        if (!System.getProperty(PROPERTY).equals(SystemPropertyLoader.systemProperty))
            throw new IllegalStateException("SystemPropertyLoader was loaded before the server property was set");
        return server;
    }

    private LauncherServerFixture() {
    }
}
