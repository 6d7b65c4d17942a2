package app.ui;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.DigestOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

public final class FileHasher {
    private FileHasher() {
    }

    /// Every file under the directory with its size and SHA-1, and every sub-folder.
    public static Manifest scanDirectory(File directory) throws IOException {
        final Path base = directory.toPath();
        final Map<String, FileEntry> entries = new HashMap<>();
        final List<String> directories = new ArrayList<>();
        try (Stream<Path> paths = Files.walk(base)) {
            for (final Path path : (Iterable<Path>) paths::iterator) {
                if (path.equals(base))
                    continue;
                final String name = base.relativize(path).toString().replace(File.separatorChar, '/');
                if (Files.isDirectory(path))
                    directories.add(name);
                else
                    entries.put(name, new FileEntry(Files.size(path), sha1(path)));
            }
        }
        return new Manifest(entries, directories);
    }

    private static String sha1(Path file) throws IOException {
        final MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("SHA-1");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        try (InputStream in = Files.newInputStream(file);
             OutputStream out = new DigestOutputStream(OutputStream.nullOutputStream(), digest)) {
            in.transferTo(out);
        }
        return HexFormat.of().formatHex(digest.digest());
    }
}
