package app.ui;

import java.util.Arrays;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Lombok generates getters, setters, a no-argument and an all-argument constructor, and equals and
 * hashCode over all three fields.
 */
@Deprecated
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
@EqualsAndHashCode
public class Triple<First, Second, Third> {
    private First first;
    private Second second;
    private Third third;

    /**
     * Keeps 4 of the 8 unmasked bytes; the other label helpers follow this pattern with their own
     * words, key and length.
     */
    private static String labelBeforeSecond() {
        return new String(Arrays.copyOf(xorBytes(new long[]{3511724434876730612L},
                3511724435860171992L), 4), 0, 4);
    }

    private static String labelBeforeThird() {
        return new String(Arrays.copyOf(xorBytes(new long[]{218260315983458811L},
                218260316199391703L), 4), 0, 4);
    }

    /**
     * Two words unmask to 16 bytes, of which the first 9 form the label; no charset is passed, so
     * the platform default decodes it.
     */
    private static String labelBeforeFirst() {
        return new String(Arrays.copyOf(xorBytes(new long[]{-3525344527399773309L, -5892097301181011478L},
                -5892097301181011497L), 9), 0, 9);
    }

    private static String labelAfterThird() {
        return new String(Arrays.copyOf(xorBytes(new long[]{-2731646393493544313L},
                -2731646393493544274L), 1), 0, 1);
    }

    // Unmasks each word with the key and splits it into bytes, lowest byte first.
    private static byte[] xorBytes(long[] words, long key) {
        // Each word yields eight bytes, so the output length is a multiple of 8 and callers trim
        // it with Arrays.copyOf.
        byte[] bytes = new byte[words.length * 8];
        for (int i = 0; i < words.length; i++) {
            for (int j = 0; j < 8; j++) {
                // The shift copies the sign bit into high bits on negative values, but masking
                // with 0xff keeps only byte j.
                bytes[i * 8 + j] = (byte) (((words[i] ^ key) >> (j * 8)) & 0xffL);
            }
        }
        return bytes;
    }

    @Override
    public String toString() {
        // Labels alternate with the three values in order; append writes "null" for null values,
        // so an empty triple still prints.
        StringBuilder sb = new StringBuilder();
        sb.append(labelBeforeFirst());
        sb.append(this.getFirst());
        sb.append(labelBeforeSecond());
        sb.append(this.getSecond());
        sb.append(labelBeforeThird());
        sb.append(this.getThird());
        sb.append(labelAfterThird());
        return sb.toString();
    }
}
