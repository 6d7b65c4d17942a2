/*
 * Holds a name, a mutable list of strings and a string-to-string map, and renders the name and map
 * as text. toString joins a 13-character label, the name, a one-character string and the map's own
 * text. Both strings are rebuilt on every call by XOR-ing stored longs with a key through
 * unpackLongs. Each decoder waits until the shared static flag reads zero.
 */
package app.ui;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Registry {


    private final String name;
    private final List<String> items = new ArrayList<>();

    private final Map<String, String> entries = new HashMap<>();

    public Registry(final String name) {
        this.name = name;
    }


    public String getName() {
        return name;
    }

    /**
     * Returns the live map, not a copy, so changes made by callers show up in toString.
     */
    public Map<String, String> getEntries() {
        return entries;
    }

    /**
     * Returns the live list; toString never includes it.
     */
    public List<String> getItems() {
        return items;
    }

    @Override
    public String toString() {
        // The map part uses HashMap's own toString, so the order of its entries follows hashing,
        // not insertion.
        return decodeLabel()
                + (name)
                + decodeOne()
                + (entries);
    }

    // Guard value checked by the string decoders; decoding only proceeds while it is zero.
    public static int flag;

    // XORs each long with the key and splits it into its little-endian bytes.
    private static byte[] unpackLongs(long[] longs, long key) {
        byte[] bytes = new byte[longs.length * Long.BYTES];
        for (int i = 0; i < longs.length; i++) {
            for (int j = 0; j < Long.BYTES; j++) {
                // Byte j of long i lands at index i*8+j and takes bits j*8 to j*8+7 of the XOR
                // result. For i=1, j=3 that is index 11 and bits 24 to 31, so each long's bytes
                // come out least significant first.
                bytes[i * Long.BYTES + j] = (byte) (((longs[i] ^ key) >> (j * Byte.SIZE)) & 0xFF);
                try {
                    // A flag of -1 makes the method return null instead of the array.
                    if (flag + 1 == 0) {
                        return null;
                    }
                } catch (VirtualMachineError vme) {
                    vme.printStackTrace();
                    return null;
                }
            }
            try {
                if (flag + 1 == 0) {
                    return null;
                }
            } catch (VirtualMachineError vme) {
                vme.printStackTrace();
                return null;
            }
        }
        return bytes;
    }

    private static String decodeLabel() {
        long[] longs = new long[2];
        while (true) {
            longs[0] = (-7467108235779869566L);
            longs[1] = (-2581719416848879712L);
            try {
                if (flag == 0) {
                    break;
                }
            } catch (InternalError ie) {
                ie.printStackTrace();
                return null;
            }
        }
        // Two longs give 16 bytes; only the first 13 are kept, and the String constructor reads
        // them with the platform default charset.
        byte[] bytes = Arrays.copyOf(unpackLongs(longs, -2581719280053707839L), 13);
        return new String(bytes, 0, 13);
    }


    private static String decodeOne() {
        long[] longs = new long[1];
        while (true) {
            longs[0] = (-8717488325894719644L);
            try {
                if (flag == 0) {
                    break;
                }
            } catch (InternalError ie) {
                ie.printStackTrace();
                return null;
            }
        }
        byte[] bytes = unpackLongs(longs, -8717488325894719676L);
        while (true) {
            // Keeps only the first of the eight unpacked bytes, giving a one-character string.
            bytes = Arrays.copyOf(bytes, 1);
            try {
                if (flag == 0) {
                    break;
                }
            } catch (InternalError ie) {
                ie.printStackTrace();
                return null;
            }
        }
        return new String(bytes, 0, 1);
    }
}
