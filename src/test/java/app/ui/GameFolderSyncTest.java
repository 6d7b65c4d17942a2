package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.sun.net.httpserver.HttpServer;
import org.json.JSONObject;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GameFolderSyncTest {
    @TempDir
    static Path bundles;
    static HttpServer server;

    @TempDir
    Path game;
    final List<String> events = new ArrayList<>();
    final Ticker ticker = new Ticker() {
        public void checkStarted() { events.add("check"); }
        public void checkDone() { events.add("checked"); }
        public void setTotal(long total) { events.add("total " + total); }
        public void setDone(long done) { events.add("done " + done); }
        public void downloadsDone() { events.add("downloaded"); }
    };

    @BeforeAll
    static void startServer() throws IOException {
        write(bundles.resolve("main/mods/a mod.jar"), "server jar");
        write(bundles.resolve("main/options.txt"), "server options");
        Files.createDirectories(bundles.resolve("main/config"));
        write(bundles.resolve("main.rules.json"),
                "{\"doNotDelete\":[\"saves/*\"],\"doNotUpdate\":[\"options.txt\"],\"doNotDownload\":[]}");
        server = LauncherServerFixture.start(bundles);
    }

    @AfterAll
    static void stopServer() {
        server.stop(0);
    }

    @Test
    void syncsGameFolderWithServerBundle() throws Throwable {
        write(game.resolve("junk.txt"), "junk");
        write(game.resolve("saves/world.dat"), "world");
        write(game.resolve("mods/a mod.jar"), "old jar");
        write(game.resolve("options.txt"), "my options");
        final FileSyncRules rules = readRules("main");

        assertTrue(DirectorySync.syncDirectory(rules, game.toFile(), ticker));
        assertFalse(Files.exists(game.resolve("junk.txt")));
        assertEquals("server jar", Files.readString(game.resolve("mods/a mod.jar")));
        assertTrue(Files.isDirectory(game.resolve("config")));
        assertEquals("world", Files.readString(game.resolve("saves/world.dat")));
        assertEquals("my options", Files.readString(game.resolve("options.txt")));
        assertEquals(List.of("check", "checked", "total 10", "done 10", "downloaded"), events);

        events.clear();
        assertFalse(DirectorySync.syncDirectory(rules, game.toFile(), ticker));
        assertEquals(List.of("check", "checked"), events);
    }

    @Test
    void refusesIndexEntriesOutsideGameFolder() {
        for (final Manifest index : List.of(new Manifest(Map.of("../x", new FileEntry(1, "00")), List.of()),
                new Manifest(Map.of(), List.of("../x")))) {
            final IOException e = assertThrows(IOException.class,
                    () -> DirectorySync.syncDirectory(rules(index), game.toFile(), ticker));
            assertEquals("Entry resolves outside of directory: ../x", e.getMessage());
            assertFalse(Files.exists(game.resolveSibling("x")));
        }
    }

    @Test
    void failsWhenServerLacksIndexedFile() throws IOException {
        final Manifest index = new Manifest(Map.of("gone.txt", new FileEntry(4, "00")), List.of());
        final IOException e = assertThrows(IOException.class,
                () -> DirectorySync.syncDirectory(rules(index), game.toFile(), ticker));
        assertEquals("Failed to download gone.txt: HTTP 404", e.getMessage());
        try (var files = Files.list(game)) {
            assertEquals(0, files.count());
        }
    }

    private static FileSyncRules rules(Manifest index) {
        return new FileSyncRules("main", index, new Blob(List.of()), new Blob(List.of()), new Blob(List.of()));
    }

    /// Reads the bundle index from the server into the sync rules, as the launcher's Play does.
    private static FileSyncRules readRules(String name) throws IOException {
        final JSONObject json;
        try (InputStream in = URI.create(SystemPropertyLoader.systemProperty + "/launcher/bundle-" + name + ".json")
                .toURL().openStream()) {
            json = new JSONObject(new String(in.readAllBytes()));
        }
        final Map<String, FileEntry> files = new HashMap<>();
        final JSONObject entries = json.getJSONObject("files");
        for (final String path : entries.keySet())
            files.put(path, new FileEntry(entries.getJSONObject(path).getLong("size"),
                    entries.getJSONObject(path).getString("hash")));
        return new FileSyncRules(name, new Manifest(files, strings(json, "directories")),
                new Blob(strings(json, "doNotDelete")), new Blob(strings(json, "doNotUpdate")),
                new Blob(strings(json, "doNotDownload")));
    }

    private static List<String> strings(JSONObject json, String key) {
        return json.getJSONArray(key).toList().stream().map(String::valueOf).toList();
    }

    private static void write(Path file, String text) throws IOException {
        Files.createDirectories(file.getParent());
        Files.writeString(file, text);
    }
}
