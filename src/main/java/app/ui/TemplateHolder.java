/*
 * Pairs a YAML version with a string map and renders both as text through a format pattern that is
 * rebuilt on each call. toString gets the pattern from decodeText, which relies on xorToBytes,
 * then fills it with the version and the map.
 */
package app.ui;

import java.util.Map;

import org.yaml.snakeyaml.DumperOptions.Version;

public class TemplateHolder {
    public static int counter;
    private final Map<String, String> values;
    private final Version version;

    // Each long is XORed with the key and split into eight bytes, lowest byte first.
    private static byte[] xorToBytes(long[] data, long key) {
        // Three longs give 24 bytes.
        byte[] result = new byte[data.length * 8];
        for (int i = 0; i < data.length; i++) {
            for (int j = 0; j < 8; j++) {
                // The shift by j*8 and the mask with 255 keep only byte j, so j=0 takes the lowest
                // byte.
                result[(i * 8) + j] = (byte) (((data[i] ^ key) >> (j * 8)) & 255);
            }
        }
        return result;
    }

    // Rebuilds the format pattern used by toString from its encoded form.
    private static String decodeText() {
        long[] encoded = {4226825208726880956L, 840673661988110475L, 5815828721756816086L};
        byte[] bytes = xorToBytes(encoded, 7982309593615656938L);
        // Decodes with the platform default charset.
        return new String(bytes);
    }

    @Override // java.lang.Object
    public String toString() {
        String template = decodeText();
        // The pattern receives the version as its first argument and the map as its second, so
        // swapping them changes the output.
        Object[] args = new Object[2];
        args[0] = this.version;
        args[1] = this.values;
        return String.format(template, args);
    }

    public Map<String, String> getValues() {
        return this.values;
    }

    /**
     * Both references are stored as given, with no null check.
     */
    public TemplateHolder(Version version, Map<String, String> values) {
        this.version = version;
        this.values = values;
    }

    public Version getVersion() {
        return this.version;
    }
}
