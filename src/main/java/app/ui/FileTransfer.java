package app.ui;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.List;
import java.util.function.ToLongFunction;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;

/// Downloads files by their relative path from a base URL into a directory.
@AllArgsConstructor
public final class FileTransfer {
    private final File directory;
    private final String baseUrl;
    private final List<String> names;
    private final ToLongFunction<String> sizeOf;

    public void transfer(Bounded progress) throws IOException {
        progress.setMaximum(names.stream().mapToLong(sizeOf).sum());
        long done = 0;
        final byte[] buffer = new byte[8192];
        for (final String name : names) {
            final HttpURLConnection connection = (HttpURLConnection) URI.create(baseUrl + encodePath(name))
                    .toURL().openConnection();
            try {
                final int code = connection.getResponseCode();
                if (code != HttpURLConnection.HTTP_OK)
                    throw new IOException("Failed to download " + name + ": HTTP " + code);
                final Path target = new File(directory, name).toPath();
                Files.createDirectories(target.getParent());
                final Path temp = Files.createTempFile(target.getParent(), ".download", ".tmp");
                try {
                    try (InputStream in = connection.getInputStream(); OutputStream out = Files.newOutputStream(temp)) {
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                            done += n;
                            progress.setValue(done);
                        }
                    }
                    Files.move(temp, target, StandardCopyOption.REPLACE_EXISTING);
                } finally {
                    Files.deleteIfExists(temp);
                }
            } finally {
                connection.disconnect();
            }
        }
    }

    private static String encodePath(String name) {
        return Arrays.stream(name.split("/", -1))
                .map(segment -> URLEncoder.encode(segment, StandardCharsets.UTF_8).replace("+", "%20"))
                .collect(Collectors.joining("/"));
    }
}
