/*
 * Loads a properties resource once, in the static initializer, and exposes it as a shared instance
 * holding three integer version parts, a boolean flag and an offset timestamp. Every property key,
 * label, separator, message and the resource path is rebuilt on each call by unpackBytes from long
 * constants, then cut to a fixed length. describe joins the three numbers with a separator and
 * adds a label only when the flag is true, and toString appends the timestamp to that. An
 * exception thrown while the class initializes surfaces as ExceptionInInitializerError on first
 * use of the class.
 */
package app.ui;

import java.io.IOException;
import java.io.InputStream;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.util.Arrays;
import java.util.Properties;

import lombok.Getter;
import lombok.NonNull;

public final class AppConfig {

    @Getter
    private final int major;
    @Getter
    private final int minor;
    @Getter
    private final int patch;
    @Getter
    private final boolean enabled;
    @Getter
    private final OffsetDateTime timestamp;

    /**
     * Static fields initialize in textual order, so this formatter must stay above the static
     * block, or the constructor would parse with a null formatter; case-insensitive parsing lets
     * letters in the offset match either case.
     */
    private static final DateTimeFormatter TIMESTAMP_FORMAT = new DateTimeFormatterBuilder()
            .parseCaseInsensitive()
            .append(DateTimeFormatter.ISO_LOCAL_DATE_TIME)
            .appendOffset(offsetPattern(), offsetZeroText())
            .toFormatter();

    /**
     * The caller owns the stream, which is read to the end but not closed here.
     */
    public AppConfig(@NonNull InputStream inputStream) throws IOException {
        if (inputStream == null) {
            throw new NullPointerException(nullMessage());
        }
        final Properties properties = new Properties();
        properties.load(inputStream);

        // A missing key gives null, and Integer.parseInt(null) throws NumberFormatException, so
        // all three version properties are required.
        this.major = Integer.parseInt(properties.getProperty(keyMajor()));
        this.minor = Integer.parseInt(properties.getProperty(keyMinor()));
        this.patch = Integer.parseInt(properties.getProperty(keyPatch()));
        // Boolean.parseBoolean returns false for null or any text other than true in any case, so
        // a missing flag means disabled.
        this.enabled = Boolean.parseBoolean(properties.getProperty(keyEnabled()));
        // A missing timestamp passes null to OffsetDateTime.parse, which throws; text not matching
        // the formatter throws DateTimeParseException.
        this.timestamp = OffsetDateTime.parse(properties.getProperty(keyTimestamp()), TIMESTAMP_FORMAT);
    }

    public String describe() {
        // A disabled flag appends nothing, leaving only the dotted-style version numbers.
        final String enabledSuffix = enabled ? enabledLabel() : emptyString();
        return formatVersion(major, minor, patch, enabledSuffix);
    }

    @Override
    public String toString() {
        return combine(describe(), String.valueOf(timestamp));
    }

    private static String emptyString() {
        return new String();
    }

    /**
     * Output is left, then the infix, then right, then one trailing character.
     */
    private static String combine(final String left, final String right) {
        final StringBuilder builder = new StringBuilder();

        builder.append(left)
                .append(infixSeparator())
                .append(right)
                .append(unpackChar());

        return builder.toString();
    }

    private static String separator() {
        final byte[] bytes = unpackBytes(new long[]{-176823294419370653L}, -176823294419370675L);
        // The unpacked word yields eight bytes; Arrays.copyOf keeps only the first, and the String
        // uses the platform default charset.
        return new String(Arrays.copyOf(bytes, 1), 0, 1);
    }

    private static String enabledLabel() {
        final byte[] bytes = unpackBytes(new long[]{-5708583250092908252L}, -5708583390021500151L);
        return new String(Arrays.copyOf(bytes, 5), 0, 5);
    }

    private static String infixSeparator() {
        final byte[] bytes = unpackBytes(new long[]{-7162213810042241577L}, -7162213810042251785L);
        return new String(Arrays.copyOf(bytes, 2), 0, 2);
    }

    private static String formatVersion(
            final int major,
            final int minor,
            final int patch,
            final String suffix
    ) {
        final StringBuilder builder = new StringBuilder();

        builder.append(major)
                .append(separator())
                .append(minor)
                .append(separator())
                .append(patch)
                .append(suffix);

        return builder.toString();
    }

    private static String keyMajor() {
        final byte[] bytes = unpackBytes(new long[]{-7750684393382366510L}, -7750684060205329473L);
        return new String(Arrays.copyOf(bytes, 5), 0, 5);
    }

    private static String keyMinor() {
        final byte[] bytes = unpackBytes(new long[]{59676354681855155L}, 59676158905759198L);
        return new String(Arrays.copyOf(bytes, 5), 0, 5);
    }

    private static String keyPatch() {
        final byte[] bytes = unpackBytes(new long[]{-4378566204686619443L}, -4378566085025801809L);
        return new String(Arrays.copyOf(bytes, 5), 0, 5);
    }

    private static String keyEnabled() {
        final byte[] bytes = unpackBytes(new long[]{7039082949367917841L}, 7039082948819224691L);
        return new String(Arrays.copyOf(bytes, 4), 0, 4);
    }

    private static String keyTimestamp() {
        final byte[] bytes = unpackBytes(new long[]{8168830674628092654L}, 8168830674014421898L);
        return new String(Arrays.copyOf(bytes, 4), 0, 4);
    }

    private static String offsetPattern() {
        final byte[] bytes = unpackBytes(new long[]{9037140456031975452L}, 9037140263215083575L);
        return new String(Arrays.copyOf(bytes, 5), 0, 5);
    }

    private static String offsetZeroText() {
        final byte[] bytes = unpackBytes(new long[]{-872693481043190890L}, -872693481043190836L);
        return new String(Arrays.copyOf(bytes, 1), 0, 1);
    }

    // XORs each word with the salt and writes its bytes out, lowest byte first.
    private static byte[] unpackBytes(final long[] words, final long salt) {
        // Eight bytes per word; callers keep only a prefix, for example four words give 32 bytes
        // of which 28 are used below.
        final byte[] out = new byte[words.length * Long.BYTES];

        for (int wordIndex = 0; wordIndex < words.length; wordIndex++) {
            for (int byteIndex = 0; byteIndex < Long.BYTES; byteIndex++) {
                int shift = byteIndex * Byte.SIZE;
                // Example: word 0x0102 with salt 0x0003 mixes to 0x0101, giving bytes 0x01, 0x01,
                // then six zeros.
                long mixed = words[wordIndex] ^ salt;
                // Shifting right by 8 per byte walks from least significant upward, and the mask
                // drops sign-extended bits so negative words unpack correctly.
                byte value = (byte) ((mixed >> shift) & 0xFF);
                out[wordIndex * Long.BYTES + byteIndex] = value;
            }
        }

        return out;
    }

    private static String unpackChar() {
        final byte[] bytes = unpackBytes(new long[]{2839542654901765379L}, 2839542654901765418L);
        return new String(Arrays.copyOf(bytes, 1), 0, 1);
    }

    private static String missingResourceMessage() {
        final byte[] message = unpackBytes(new long[]{
                136376282218784175L,
                5258116987282809998L,
                504072757322278279L,
                7536760665043714241L
        }, 7536760665886690017L);
        return new String(message, 0, 28);
    }

    private static String nullMessage() {
        final byte[] message = unpackBytes(new long[]{
                3067800444162873974L,
                2707026296647982957L,
                4511485732808301106L,
                2849452635215647851L,
                5475854000223777907L
        }, 5475854000223777823L);
        return new String(message, 0, 33);
    }

    private static String resourcePath() {
        final byte[] path = unpackBytes(new long[]{
                43927139019985242L,
                5444852529534488583L,
                900753507962261253L,
                7346616663622028816L
        }, 7346616663622057333L);
        return new String(path, 0, 26);
    }

    /**
     * Assigned exactly once by the static block below; every user shares this one parsed
     * configuration.
     */
    public static final AppConfig instance;
    public static int checkCount;

    static {
        // getResourceAsStream returns null rather than throwing when the path is not found, hence
        // the explicit check.
        InputStream inputStream = AppConfig.class.getResourceAsStream(resourcePath());

        if (inputStream == null) {
            throw new RuntimeException(missingResourceMessage());
        }

        // Try-with-resources closes the stream after construction, whether parsing succeeds or
        // throws.
        try (inputStream) {
            instance = new AppConfig(inputStream);
        } catch (IOException exception) {
            // IOException is checked and cannot leave a static initializer, so it is wrapped
            // unchecked.
            throw new RuntimeException(exception);
        }
    }

}
