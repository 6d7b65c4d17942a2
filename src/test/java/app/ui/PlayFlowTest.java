package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import com.sun.net.httpserver.HttpServer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import server.LauncherServer;

class PlayFlowTest {
    private static final String CLASS_PATH = System.getProperty("java.class.path");

    private static ChildJvm launcher(Path home, String server, String... nicknames) throws Exception {
        final String[] arguments = new String[6 + nicknames.length];
        System.arraycopy(new String[]{"-Duser.home=" + home, "-DZAfSczfhHn0yYn6fqC1w=" + server, "-cp", CLASS_PATH,
                "app.ui.LauncherProbe", "play"}, 0, arguments, 0, 6);
        System.arraycopy(nicknames, 0, arguments, 6, nicknames.length);
        final ChildJvm child = new ChildJvm(arguments);
        assertEquals(0, child.exitCode(), child.output());
        return child;
    }

    @Test
    void playSyncsBundleAndStartsGameWithNicknameMemoryAndClassPath(@TempDir Path home) throws Exception {
        final HttpServer server = LauncherServer.start(Path.of("target", "bundles"), 0);
        try {
            final String output = launcher(home, "http://127.0.0.1:" + server.getAddress().getPort(),
                    "a!", "Steve").output();
            final Path gameDir = home.resolve(".prostolauncher");
            assertTrue(output.contains("Play enabled for a!: false"), output);
            assertTrue(output.contains("Play enabled for Steve: true"), output);
            assertTrue(output.contains("version.json will be downloaded"), output);
            final Path game = gameDir.resolve("libraries/com/prostolauncher/game/1.0/game-1.0.jar");
            assertTrue(Files.isRegularFile(game));
            assertTrue(output.contains("Game started with: --username Steve --gameDir " + gameDir), output);
            assertTrue(output.contains("Game JVM arguments: [-Xmx2048M]"), output);
            assertTrue(output.contains("Class path: " + game + "\n"), output);
            assertTrue(output.contains("Status: Игра завершена с кодом 0"), output);
        } finally {
            server.stop(0);
        }
    }

    @Test
    void missingBundleListOrIndexPutsErrorOnStatusLine(@TempDir Path home) throws Exception {
        String output = launcher(home, "http://127.0.0.1:9", "Steve").output();
        assertTrue(output.contains("Status: Ошибка: список сборок не загружен"), output);
        final HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/launcher/bundles.json", exchange -> {
            final byte[] body = "[\"missing\"]".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            output = launcher(home, "http://127.0.0.1:" + server.getAddress().getPort(), "Steve").output();
            assertTrue(output.contains("Status: Ошибка: java.io.FileNotFoundException"), output);
        } finally {
            server.stop(0);
        }
        assertFalse(new File(home.toFile(), ".prostolauncher").exists());
    }
}
