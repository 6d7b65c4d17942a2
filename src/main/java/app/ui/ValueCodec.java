/*
 * Writes a small value tree of nulls, booleans, strings, 64-bit integers, doubles, lists and
 * string-keyed maps to a DataOutput, and reads it back from a DataInput. Each value is one tag
 * byte followed by its data. Lists and maps write a size through LineReader and then each element
 * recursively, so readValue mirrors writeValue step by step. readMap and readList call readValue
 * and reject a result of the wrong kind. Exception texts come from private helpers that turn
 * packed long words into bytes through decode.
 */
package app.ui;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import lombok.NonNull;

import org.jetbrains.annotations.Nullable;

/**
 * Reads and writes values as a one-byte type tag followed by the value's data.
 */
@Deprecated
public class ValueCodec {
    public static int counter;

    @Nullable
    public static Object readValue(@NonNull DataInput input) throws IOException {
        // A null input fails here with NullPointerException before any byte is consumed.
        if (input == null) {
            throw new NullPointerException(nullInputMessage());
        }
        // The tag is read as a signed byte and matched against character literals, and the data
        // that follows depends on it.
        byte tag = input.readByte();
        return switch (tag) {
            case 'N' -> null;
            case 'T' -> true;
            case 'F' -> false;
            case 'S' -> input.readUTF();
            // Integral numbers of every width come back as Long, because writeValue widens
            // Integer, Short and Byte to a long under this same tag.
            case 'J' -> input.readLong();
            case 'D' -> input.readDouble();
            case 'L' -> {
                // The element count comes first, then each element is read recursively, so nesting
                // depth follows the input.
                int itemCount = LineReader.readSize(input);
                List<Object> values = new ArrayList<>();
                for (int i = 0; i < itemCount; i++) {
                    values.add(readValue(input));
                }
                yield values;
            }
            case 'M' -> {
                int entryCount = LineReader.readSize(input);
                // LinkedHashMap keeps entries in stream order; a key that repeats replaces the
                // earlier value but keeps its first position.
                Map<String, Object> values = new LinkedHashMap<>();
                for (int i = 0; i < entryCount; i++) {
                    // Java evaluates arguments left to right, so the key is read before its value,
                    // matching the order writeValue uses.
                    values.put(input.readUTF(), readValue(input));
                }
                yield values;
            }
            // The byte is appended as a decimal number, so an unknown tag shows as a value such as
            // -1 or 88, not as a character.
            default -> throw new IOException(unknownTypeMessage() + tag);
        };
    }

    /**
     * Reads a value that must be a map.
     *
     * @param input DataInput
     * @return Map of read values
     * @throws IOException if an I/O error occurs
     */
    public static Map<String, Object> readMap(@NonNull DataInput input) throws IOException {
        if (input == null) {
            throw new NullPointerException(nullInputMessage());
        }
        Object value = readValue(input);
        // A null read from tag N also fails this check, and it is reported as
        // IllegalArgumentException, not IOException.
        if (!(value instanceof Map<?, ?> map)) {
            throw new IllegalArgumentException(notMapMessage() + value);
        }
        // The cast is unchecked, but keys are Strings because readValue builds maps only from
        // readUTF keys.
        @SuppressWarnings("unchecked")
        Map<String, Object> typed = (Map<String, Object>) map;
        return typed;
    }

    /**
     * Reads a value that must be a list.
     *
     * @param input DataInput
     * @return List of read values
     * @throws IOException if an I/O error occurs
     */
    public static List<Object> readList(@NonNull DataInput input) throws IOException {
        if (input == null) {
            throw new NullPointerException(nullInputMessage());
        }
        Object value = readValue(input);
        // Only a list built from tag L passes; any other value, null included, raises
        // IllegalArgumentException.
        if (!(value instanceof List<?> list)) {
            throw new IllegalArgumentException(notListMessage() + value);
        }
        @SuppressWarnings("unchecked")
        List<Object> typed = (List<Object>) list;
        return typed;
    }

    /** Writes a value as a type tag followed by its data. */
    public static void writeValue(@NonNull DataOutput output, Object value) throws IOException {
        // A null output fails before anything is written.
        if (output == null) {
            throw new NullPointerException(nullOutputMessage());
        }
        // Null is written as the tag alone, with no data after it.
        if (value == null) {
            output.write('N');
            return;
        }
        // Compares by identity with the Boolean constants, so autoboxed values and those from
        // Boolean.valueOf match.
        if (value == Boolean.FALSE) {
            output.write('F');
            return;
        }
        if (value == Boolean.TRUE) {
            output.write('T');
            return;
        }
        if (value instanceof Number number) {
            // Integral types share tag J as a long, so an Integer 5 is read back as Long 5. Every
            // other Number, for example Float 1.5f, is widened through doubleValue and written
            // under D.
            if (value instanceof Long || value instanceof Integer || value instanceof Short || value instanceof Byte) {
                output.write('J');
                output.writeLong(number.longValue());
            } else {
                output.write('D');
                output.writeDouble(number.doubleValue());
            }
            return;
        }
        if (value instanceof String text) {
            output.write('S');
            // writeUTF uses modified UTF-8 with a two-byte length, so a string whose encoding
            // exceeds 65535 bytes fails with UTFDataFormatException.
            output.writeUTF(text);
            return;
        }

        // Values of other types go through ValueNormalizer first, and only a List or Map result is
        // written; anything else falls through to the exception below.
        Object normalized = ValueNormalizer.normalize(value);
        if (normalized instanceof List<?> list) {
            output.write('L');
            LineReader.writeSize(output, list.size());
            for (Object item : list) {
                writeValue(output, item);
            }
            return;
        }
        if (normalized instanceof Map<?, ?> map) {
            // Keys are written with writeUTF, so each key must be a String, and the unchecked cast
            // does not check them.
            @SuppressWarnings("unchecked")
            Map<String, Object> typed = (Map<String, Object>) map;
            output.write('M');
            LineReader.writeSize(output, typed.size());
            for (Map.Entry<String, Object> entry : typed.entrySet()) {
                output.writeUTF(entry.getKey());
                writeValue(output, entry.getValue());
            }
            return;
        }

        // The message carries both the normalized value and its class name.
        String typeName = normalized.getClass().getName();
        throw new IllegalArgumentException(unsupportedTypePrefix() + normalized + typeSeparator() + typeName + unsupportedTypeSuffix());
    }

    private static String unknownTypeMessage() {
        long[] words = {
                -3373401724582097805L, -9137143605547629730L, -6979930379205000609L,
                -4682477905323290533L, -1059704439428980198L
        };
        // Five words decode to 40 bytes. copyOf keeps the first 33, and the String is built from
        // those using the platform default charset.
        byte[] bytes = Arrays.copyOf(decode(words, -1059704439428980166L), 33);
        return new String(bytes, 0, 33);
    }

    private static String nullInputMessage() {
        long[] words = {
                946237513791656896L, 154239845210150619L, 1814587941585310596L,
                16317106773171677L, 7803777670890864069L
        };
        byte[] bytes = Arrays.copyOf(decode(words, 7803777670890864041L), 33);
        return new String(bytes, 0, 33);
    }

    private static String notMapMessage() {
        long[] words = {
                175293159115049834L, 5148115970708652373L, 454724415163255638L, 7422672240528105032L
        };
        byte[] bytes = Arrays.copyOf(decode(words, 7422672240530203704L), 27);
        return new String(bytes, 0, 27);
    }

    private static String nullOutputMessage() {
        long[] words = {
                8751418329913496115L, 8880284379462047037L, 8535262063340833330L,
                7006786835754128169L, 1464580220888681264L
        };
        byte[] bytes = Arrays.copyOf(decode(words, 1464580220888704860L), 34);
        return new String(bytes, 0, 34);
    }

    private static String typeSeparator() {
        long[] words = {-8313070780110472491L};
        // One word gives eight bytes, which are cut to two.
        byte[] bytes = decode(words, -8313070780110482699L);
        bytes = Arrays.copyOf(bytes, 2);
        return new String(bytes, 0, 2);
    }

    private static String unsupportedTypePrefix() {
        long[] words = {-4203401888602585221L, -5197817848538852783L};
        byte[] bytes = Arrays.copyOf(decode(words, -5197817849073277384L), 12);
        return new String(bytes, 0, 12);
    }

    private static String unsupportedTypeSuffix() {
        long[] words = {-2993589873191118110L, -697335886598846294L, -5179800876679901973L};
        byte[] bytes = Arrays.copyOf(decode(words, -5179768498328585525L), 22);
        return new String(bytes, 0, 22);
    }

    private static String notListMessage() {
        long[] words = {
                8946915016564473640L, 4122728584860136727L, 8073149349337890580L, 1821062759030973449L
        };
        byte[] bytes = Arrays.copyOf(decode(words, 1821062759564021882L), 28);
        return new String(bytes, 0, 28);
    }

    /** Unpacks each word, XORed with the key, into eight little-endian bytes. */
    private static byte[] decode(long[] words, long key) {
        // Each word fills eight bytes, so the output length is words.length * 8 and callers trim
        // it with Arrays.copyOf.
        byte[] bytes = new byte[words.length * 8];
        for (int i = 0; i < words.length; i++) {
            for (int shift = 0; shift < 8; shift++) {
                // Byte number shift of word i comes from bits shift*8 to shift*8+7 of the word XOR
                // the key, lowest first. For example, if the XOR is 0x0102, bytes 0 and 1 become
                // 0x02 and 0x01 and the other six are zero.
                bytes[i * 8 + shift] = (byte) (int) ((words[i] ^ key) >> shift * 8 & 0xffL);
            }
        }
        return bytes;
    }
}
