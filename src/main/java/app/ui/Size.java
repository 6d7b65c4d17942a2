/*
 * Defines a width and height value whose toString wraps the two numbers in text decoded at call
 * time. Lombok's @Data supplies getters, setters, equals and hashCode over both fields. The two
 * constructors build either a zero size or one from a given width and height. toString
 * concatenates a 10-character title, the width, a 4-character tag, the height and a one-character
 * closing string, each made by XOR-ing stored longs with a key in unpackLongs. Three decoders wait
 * for the shared flag to be zero, while decodeSeparator goes on for any value but -1.
 */
package app.ui;

import java.util.Arrays;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Deprecated
@Data
@NoArgsConstructor
@AllArgsConstructor
public class Size {


    private int width;
    private int height;

    @Override
    public String toString() {
        // Reads through getWidth and getHeight, so a subclass that overrides those getters changes
        // the printed numbers.
        return decodeTitle() + getWidth() + decodeTag() + getHeight() + decodeSeparator();
    }

    // Guard value checked by the string decoders; decoding only proceeds while it is zero.
    public static int flag;

    // XORs each long with the key and splits it into its little-endian bytes.
    private static byte[] unpackLongs(long[] longs, long key) {
        byte[] bytes = new byte[longs.length * Long.BYTES];
        for (int i = 0; i < longs.length; i++) {
            for (int j = 0; j < Long.BYTES; j++) {
                // For i=0, j=7 the value is shifted right by 56, so index 7 holds the top byte of
                // the first XOR result. The & 0xFF drops the sign bits that the arithmetic shift
                // brings in.
                bytes[i * Long.BYTES + j] = (byte) (((longs[i] ^ key) >> (j * Byte.SIZE)) & 0xFF);
                try {
                    // Returns null when flag equals -1; the same check runs again after each long
                    // is finished.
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

    private static String decodeTag() {
        long[] longs = new long[1];
        while (true) {
            longs[0] = (7874559614949880089L);
            try {
                if (flag == 0) {
                    break;
                }
            } catch (InternalError ie) {
                ie.printStackTrace();
                return null;
            }
        }
        byte[] bytes = unpackLongs(longs, 7874559614868214069L);
        while (true) {
            // One long unpacks to eight bytes; keeping the first four gives the tag.
            bytes = Arrays.copyOf(bytes, 4);
            try {
                if (flag == 0) {
                    break;
                }
            } catch (InternalError ie) {
                ie.printStackTrace();
                return null;
            }
        }
        return new String(bytes, 0, 4);
    }

    private static String decodeTitle() {
        long[] longs = new long[2];
        while (true) {
            longs[0] = (-5687903851366083732L);
            longs[1] = (-7394091501660422076L);
            try {
                if (flag == 0) {
                    break;
                }
            } catch (InternalError ie) {
                ie.printStackTrace();
                return null;
            }
        }
        // Sixteen bytes from two longs are cut to ten before the String is built with the platform
        // default charset.
        byte[] bytes = Arrays.copyOf(unpackLongs(longs, -7394091501660406491L), 10);
        return new String(bytes, 0, 10);
    }


    private static String decodeSeparator() {
        long[] longs = new long[1];
        while (true) {
            longs[0] = (-3509870807712356309L);
            try {
                // Unlike the other decoders, this loop exits for any flag except -1, so a nonzero
                // flag still lets it finish.
                if (flag + 1 != 0) {
                    break;
                }
            } catch (VirtualMachineError vme) {
                vme.printStackTrace();
                return null;
            }
        }
        byte[] bytes = unpackLongs(longs, -3509870807712356350L);
        while (true) {
            // Keeps one of the eight bytes for the single closing character.
            bytes = Arrays.copyOf(bytes, 1);
            try {
                if (flag + 1 != 0) {
                    break;
                }
            } catch (VirtualMachineError vme) {
                vme.printStackTrace();
                return null;
            }
        }
        return new String(bytes, 0, 1);
    }
}
