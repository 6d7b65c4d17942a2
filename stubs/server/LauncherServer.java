// Stand-in for the launcher web server (https://prostolauncher.com/launcher/...): serves the game bundles from a
// local folder so that the launcher can list them and sync its game folder. Only the JDK is needed:
//
//     java stubs/server/LauncherServer.java <bundlesDir> <port>
//
// then start the launcher with -DZAfSczfhHn0yYn6fqC1w=http://127.0.0.1:<port>. Paths served (on 127.0.0.1):
//   GET /launcher/bundles.json          JSON array of the bundle names (the sub-folders of bundlesDir)
//   GET /launcher/bundle-<name>.json    the index of <bundlesDir>/<name>/: {"files":{"<path>":{"size":n,"hash":"<sha1>"}},
//                                       "directories":[..],"doNotDelete":[..],"doNotUpdate":[..],"doNotDownload":[..]};
//                                       the three rule lists are copied as they stand from the JSON object in the
//                                       optional <bundlesDir>/<name>.rules.json (else all three are empty)
//   GET /launcher/bundle-<name>/<path>  a file of the bundle; 404 for anything else
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public final class LauncherServer {
    private static final String PREFIX = "/launcher/bundle-";

    public static void main(String[] args) throws IOException {
        if (args.length != 2) {
            System.err.println("usage: java stubs/server/LauncherServer.java <bundlesDir> <port>");
            System.exit(2);
        }
        HttpServer server = start(Path.of(args[0]), Integer.parseInt(args[1]));
        System.out.println("Launcher server stand-in on http://127.0.0.1:" + server.getAddress().getPort()
                + " serving " + Path.of(args[0]).toAbsolutePath());
    }

    /** Starts the server on 127.0.0.1:port (0 = a free port); read the port from getAddress(), end it with stop(0). */
    public static HttpServer start(Path bundlesDir, int port) throws IOException {
        Path root = bundlesDir.toAbsolutePath().normalize();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/launcher/", exchange -> {
            try (exchange) {
                handle(root, exchange);
            }
        });
        server.start();
        return server;
    }

    private static void handle(Path root, HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.equals("/launcher/bundles.json")) {
            try (Stream<Path> children = Files.list(root)) {
                send(exchange, 200, children.filter(Files::isDirectory).map(p -> p.getFileName().toString())
                        .sorted().map(LauncherServer::quote).collect(Collectors.joining(",", "[", "]")));
            }
            return;
        }
        if (path.startsWith(PREFIX)) {
            String rest = path.substring(PREFIX.length());
            int slash = rest.indexOf('/');
            if (slash < 0 && rest.endsWith(".json")) {
                String name = rest.substring(0, rest.length() - ".json".length());
                Path bundle = bundle(root, name);
                if (bundle != null) {
                    send(exchange, 200, index(root, name, bundle));
                    return;
                }
            } else if (slash >= 0) {
                Path bundle = bundle(root, rest.substring(0, slash));
                Path file = bundle == null ? null : bundle.resolve(rest.substring(slash + 1)).normalize();
                if (file != null && file.startsWith(bundle) && Files.isRegularFile(file)) {
                    exchange.sendResponseHeaders(200, Files.size(file));
                    Files.copy(file, exchange.getResponseBody());
                    return;
                }
            }
        }
        send(exchange, 404, "{\"error\":\"not found\"}");
    }

    private static String index(Path root, String name, Path bundle) throws IOException {
        StringBuilder files = new StringBuilder();
        StringBuilder directories = new StringBuilder();
        List<Path> paths;
        try (Stream<Path> walk = Files.walk(bundle)) {
            paths = walk.filter(p -> !p.equals(bundle)).sorted().collect(Collectors.toList());
        }
        for (Path p : paths) {
            String relative = quote(bundle.relativize(p).toString().replace('\\', '/'));
            if (Files.isDirectory(p)) {
                directories.append(directories.length() == 0 ? "" : ",").append(relative);
            } else {
                files.append(files.length() == 0 ? "" : ",").append(relative).append(":{\"size\":")
                        .append(Files.size(p)).append(",\"hash\":").append(quote(sha1(p))).append('}');
            }
        }
        Path rulesFile = root.resolve(name + ".rules.json");
        String rules = "\"doNotDelete\":[],\"doNotUpdate\":[],\"doNotDownload\":[]";
        if (Files.isRegularFile(rulesFile)) {
            String text = Files.readString(rulesFile).trim();
            rules = text.substring(text.indexOf('{') + 1, text.lastIndexOf('}')).trim();
        }
        return "{\"files\":{" + files + "},\"directories\":[" + directories + "]," + rules + "}";
    }

    /** The folder of a bundle, or null when there is no such bundle. */
    private static Path bundle(Path root, String name) {
        Path bundle = root.resolve(name).normalize();
        return !name.isEmpty() && root.equals(bundle.getParent()) && Files.isDirectory(bundle) ? bundle : null;
    }

    private static String sha1(Path file) throws IOException {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("SHA-1");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        try (InputStream in = new DigestInputStream(Files.newInputStream(file), digest)) {
            in.transferTo(OutputStream.nullOutputStream());
        }
        return HexFormat.of().formatHex(digest.digest());
    }

    private static String quote(String text) {
        StringBuilder builder = new StringBuilder("\"");
        for (char c : text.toCharArray()) {
            if (c == '"' || c == '\\')
                builder.append('\\').append(c);
            else if (c < 0x20)
                builder.append(String.format("\\u%04x", (int) c));
            else
                builder.append(c);
        }
        return builder.append('"').toString();
    }

    private static void send(HttpExchange exchange, int code, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, body.length);
        exchange.getResponseBody().write(body);
    }

    private LauncherServer() {
    }
}
