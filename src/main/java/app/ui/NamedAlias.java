/*
 * Represents a SnakeYAML alias token that carries a name along with its start and end marks, and
 * getTokenId always reports Token.ID.Alias. The constructor refuses a null name, building the
 * exception message at run time through decodeMessage, which unpacks packed longs with
 * decodeBytes.
 */
package app.ui;

import java.util.Arrays;

import org.yaml.snakeyaml.error.Mark;
import org.yaml.snakeyaml.tokens.Token;

public final class NamedAlias extends Token {

    private final String name;

    public String getName() {
        return name;
    }

    private static String decodeMessage() {
        long[] encoded = {
                -2662688046998458888L,
                -3670019995461786439L,
                -6312609447104282115L
        };
        byte[] array = decodeBytes(encoded, -6312609447104282215L);
        // Three longs give 24 bytes, and only the first 17 form the message, read with the
        // platform default charset.
        return new String(Arrays.copyOf(array, 17), 0, 17);
    }

    // Unpacks each long into eight bytes, lowest byte first, after XOR with the key.
    private static byte[] decodeBytes(long[] array, long key) {
        byte[] bytes = new byte[array.length * 8];
        for (int i = 0; i < array.length; i++) {
            for (int b = 0; b < 8; b++) {
                bytes[i * 8 + b] = (byte) ((array[i] ^ key) >> (b * 8) & 0xFF);
            }
        }
        return bytes;
    }

    @Override
    public Token.ID getTokenId() {
        return Token.ID.Alias;
    }

    public NamedAlias(String name, Mark startMark, Mark endMark) {
        super(startMark, endMark);

        if (name == null)
            throw new NullPointerException(decodeMessage());

        this.name = name;
    }
}
