/*
 * Parses an artifact spec string read from an Environment into group, artifact and version, along
 * with optional access-rule entries, scope options and metadata, and builds file-system paths from
 * those parts. The constructor does all the reading and validation. The path methods and isAllowed
 * only use the final fields it sets. Every lookup key, the delimiter, the name separator and the
 * file suffix are rebuilt by the decode helpers on each call.
 */
package app.ui;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lombok.Data;
import lombok.NonNull;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Data
public final class ArtifactSpec {


    private static final Logger log = LogManager.getLogger(ArtifactSpec.class);


    private final String spec;

    private final String groupId;

    private final String artifactId;

    private final String version;

    private final List<AccessRule> entries;

    private final ScopeOptions options;

    private final MetaData meta;


    /**
     * Throws IllegalArgumentException carrying the raw spec unless the split yields exactly three
     * fields. String.split treats the delimiter as a regular expression and drops trailing empty
     * fields, so a spec ending in the delimiter is rejected. Entries, options and meta are read
     * only when their key is present: options and meta stay null otherwise, while entries stays an
     * empty list.
     */
    public ArtifactSpec(@NonNull Environment context) {
        this.entries = new ArrayList<>();
        this.spec = context.string().get(decodeSpecKey());
        String[] parts = spec.split(decodeDelimiter());
        if (parts.length != 3) {
            throw new IllegalArgumentException(spec);
        }
        this.groupId = parts[0];
        this.artifactId = parts[1];
        this.version = parts[2];
        if (context.has(decodeEntriesKey())) {
            context.list(Environment.class)
                    .get(decodeEntriesKey()).stream()
                    .map(AccessRule::new)
                    .forEach(entries::add);
        }
        this.options = context.has(decodeOptionsKey())
                ? new ScopeOptions(context.section().get(decodeOptionsKey()))
                : null;
        this.meta = context.has(decodeMetaKey())
                ? new MetaData(context.section().get(decodeMetaKey()))
                : null;
    }


    public String resolveFile(@NonNull String path) {
        // Appends artifactId, version and path, joined by the name separator, plus the file
        // suffix, to the directory from toFilePath.
        return concatPath(toFilePath(), artifactId, version, path);
    }


    public String toPath() {
        return joinWithSeperator(toFilePath(), artifactId, version);
    }


    /**
     * Delegates to AccessRule over every parsed entry; when the entries key is absent the list
     * passed is empty.
     */
    public boolean isAllowed() {
        return AccessRule.isAllowed(entries);
    }

    /**
     * With '/' as separator, groupId "a.b", artifactId "c" and version "1" give "a/b/c/1/". Every
     * dot in the group becomes a separator, and the result always ends with one.
     */
    private String toFilePath() {
        char separator = File.separatorChar;
        return joinWithSeperator(
                groupId.replace('.', separator),
                separator, artifactId,
                separator, version,
                separator
        );
    }

    private static String concatPath(String base, String name, String ver, String path) {
        return base + name + decodeNameSeparator() + ver + decodeNameSeparator() + path + decodeFileSuffix();
    }

    private static String joinWithSeperator(String base, String name, String ver) {
        return base + name + decodeNameSeparator() + ver + decodeFileSuffix();
    }

    private static String joinWithSeperator(String first, char afterFirst, String second, char afterSecond,
            String third, char afterThird) {
        return first + afterFirst + second + afterSecond + third + afterThird;
    }

    private static String decodeSpecKey() {
        // Each decode helper XORs one long with its key, keeps the first n bytes and builds a
        // String from them with the platform default charset.
        byte[] bytes = Arrays.copyOf(decode(new long[] {-6876613655138237744L}, -6876613653482708034L), 4);
        return new String(bytes, 0, 4);
    }

    private static String decodeDelimiter() {
        byte[] bytes = Arrays.copyOf(decode(new long[] {3447436291286126770L}, 3447436291286126728L), 1);
        return new String(bytes, 0, 1);
    }

    private static String decodeEntriesKey() {
        byte[] bytes = Arrays.copyOf(decode(new long[] {-4947845340097978771L}, -4947845671302517985L), 5);
        return new String(bytes, 0, 5);
    }

    private static String decodeOptionsKey() {
        byte[] bytes = Arrays.copyOf(decode(new long[] {-111425429580500070L}, -144044506057225217L), 7);
        return new String(bytes, 0, 7);
    }

    private static String decodeMetaKey() {
        byte[] bytes = Arrays.copyOf(decode(new long[] {890692575947559539L}, 877926343581037341L), 7);
        return new String(bytes, 0, 7);
    }

    private static String decodeNameSeparator() {
        byte[] bytes = Arrays.copyOf(decode(new long[] {8809714331109804089L}, 8809714331109804052L), 1);
        return new String(bytes, 0, 1);
    }

    private static String decodeFileSuffix() {
        byte[] bytes = Arrays.copyOf(decode(new long[] {2630898572389114139L}, 2630898570474326837L), 4);
        return new String(bytes, 0, 4);
    }

    // Each long is XORed with the key and split into its eight bytes, lowest byte first.
    private static byte[] decode(long[] data, long key) {
        byte[] bytes = new byte[data.length * 8];
        for (int i = 0; i < data.length; i++) {
            for (int j = 0; j < 8; j++) {
                // The shift binds tighter than the mask, so the value is shifted right by j bytes
                // and then cut to its low eight bits, which also discards sign bits from the
                // arithmetic shift.
                bytes[i * 8 + j] = (byte) ((data[i] ^ key) >> j * 8 & 0xffL);
            }
        }
        return bytes;
    }

}
