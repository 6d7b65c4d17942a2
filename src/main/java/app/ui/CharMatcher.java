/*
 * Builds fixed character sets from long words and answers whether a code point belongs to one. The
 * static initializer runs each decode method, which XORs its words with a key through unpackBytes,
 * trims the bytes to a set length and makes a String. The private constructor then splits that
 * String into a 128-entry table for code points below 128 and a string holding the rest. The
 * negated and extra-string checks all go through matches, which reads that table and string.
 */
package app.ui;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Instances are created only by the static initializer, since the constructor is private.
 */
public final class CharMatcher {
    private static final String EIGHTY_SIX_BYTE_CHARS;
    private static final String THREE_BYTE_CHARS;
    private static final String THIRTEEN_BYTE_CHARS;
    private static final String TWELVE_BYTE_CHARS;
    private static final String ELEVEN_BYTE_CHARS;
    private static final String TEN_BYTE_CHARS;
    private static final String NINE_BYTE_CHARS;
    private static final String SIXTY_FOUR_BYTE_CHARS;

    public static final CharMatcher NINE_BYTE_MATCHER;
    public static final CharMatcher ELEVEN_BYTE_MATCHER;
    public static final CharMatcher TWELVE_BYTE_MATCHER;
    public static final CharMatcher THIRTEEN_BYTE_MATCHER;
    public static final CharMatcher THREE_BYTE_MATCHER;
    public static final CharMatcher EIGHTY_SIX_BYTE_MATCHER;
    public static final CharMatcher SIXTY_FOUR_BYTE_MATCHER;

    public static int counter;

    // Flags for code points below 128.
    public boolean[] asciiTable;
    // Set when extraChars holds code points of 128 and above.
    public boolean useExtraChars;
    /**
     * This stays null unless the constructor finds a code point of 128 or above; matches reads it
     * only when useExtraChars is set, so the null is not dereferenced there.
     */
    private String extraChars;

    private static String decodeEightySixBytes() {
        long[] packed = new long[11];
        packed[0] = -5191031358104058901L;
        packed[1] = -5765231548995253277L;
        packed[2] = -6348438938602220549L;
        packed[3] = -1538378202209559565L;
        packed[4] = -7218737626880141636L;
        packed[5] = -7792937819526174769L;
        packed[6] = -8376145209135239225L;
        packed[7] = -9169332931905226785L;
        packed[8] = -2110809278992934233L;
        packed[9] = -726056797252352607L;
        packed[10] = -2336660930365945427L;
        // Eleven words unpack to 88 bytes, and copyOf keeps the first 86. No charset is passed, so
        // the String uses the platform default charset.
        byte[] bytes = Arrays.copyOf(CharMatcher.unpackBytes(packed, -2336622605413899894L), 86);
        return new String(bytes, 0, 86);
    }

    private static String decodeThreeBytes() {
        long[] packed = new long[1];
        packed[0] = -3166655957603416453L;
        byte[] bytes = CharMatcher.unpackBytes(packed, -3166655957603867013L);
        // One word yields eight bytes, of which only the first three are kept.
        bytes = Arrays.copyOf(bytes, 3);
        return new String(bytes, 0, 3);
    }

    private static String decodeSixtyFourBytes() {
        long[] packed = new long[8];
        packed[0] = -6857869687848995042L;
        packed[1] = -5126226869525446890L;
        packed[2] = -5709469444044527858L;
        packed[3] = -179960859793789178L;
        packed[4] = -8288919102583725495L;
        packed[5] = -8863119292511333574L;
        packed[6] = -7140518857814615246L;
        packed[7] = -7522753114590198998L;
        byte[] bytes = CharMatcher.unpackBytes(packed, -3984395122212858497L);
        // All 64 bytes from the eight words are kept without trimming and decoded with the
        // platform default charset.
        return new String(bytes);
    }

    private static String decodeElevenBytes() {
        long[] packed = new long[2];
        packed[0] = -8409448924750316120L;
        packed[1] = 2579225888806989898L;
        byte[] bytes = CharMatcher.unpackBytes(packed, 2579225888801255592L);
        bytes = Arrays.copyOf(bytes, 11);
        // Two words give 16 bytes, and only the first 11 are kept. They are read as UTF-8, so a
        // multibyte sequence yields fewer than 11 chars.
        return new String(bytes, 0, 11, StandardCharsets.UTF_8);
    }

    private static String decodeThirteenBytes() {
        long[] packed = new long[2];
        packed[0] = 241045222937748871L;
        packed[1] = -2171403549670314738L;
        byte[] bytes = CharMatcher.unpackBytes(packed, -2171404277681863282L);
        bytes = Arrays.copyOf(bytes, 13);
        return new String(bytes, 0, 13, StandardCharsets.UTF_8);
    }

    private static String decodeTwelveBytes() {
        long[] packed = new long[2];
        packed[0] = -5531734995818496598L;
        packed[1] = 3736247811363692322L;
        byte[] bytes = CharMatcher.unpackBytes(packed, 3736247809878867338L);
        bytes = Arrays.copyOf(bytes, 12);
        return new String(bytes, 0, 12, StandardCharsets.UTF_8);
    }

    private static String decodeNineBytes() {
        long[] packed = new long[2];
        packed[0] = 5806255411465183145L;
        packed[1] = -3426854451773203190L;
        byte[] bytes = CharMatcher.unpackBytes(packed, -3426854451773203037L);
        bytes = Arrays.copyOf(bytes, 9);
        return new String(bytes, 0, 9, StandardCharsets.UTF_8);
    }

    private static String decodeTenBytes() {
        long[] packed = new long[2];
        packed[0] = -8793241589509007987L;
        packed[1] = 7444628023285741056L;
        byte[] bytes = CharMatcher.unpackBytes(packed, 7444628023285768064L);
        bytes = Arrays.copyOf(bytes, 10);
        return new String(bytes, 0, 10, StandardCharsets.UTF_8);
    }

    // XORs each word with the key and splits it into little-endian bytes.
    private static byte[] unpackBytes(long[] packed, long key) {
        // Each word gives eight bytes, so the length is a multiple of eight; every caller except
        // decodeSixtyFourBytes trims the result.
        byte[] bytes = new byte[8 * packed.length];
        for (int i = 0; i < packed.length; ++i) {
            for (int j = 0; j < 8; ++j) {
                // Byte j of word i lands at index i*8+j. For example, if key^packed[i] is 0x0A0B,
                // j=0 masks to 0x0B, j=1 shifts by 8 to give 0x0A, and j=2 through 7 give 0.
                bytes[j + i * 8] = (byte)(255L & (key ^ packed[i]) >> j * 8);
            }
        }
        return bytes;
    }

    public boolean matchesNotCharIn(int n, String string) {
        return !this.matchesCharIn(n, string);
    }

    public boolean matchesCharIn(int n, String string) {
        // The result is true when n is in this matcher's set or occurs in string; string is
        // consulted only when the set misses.
        if (this.matches(n)) {
            return true;
        }
        // indexOf(int) searches by code point, so a value above 0xFFFF matches a surrogate pair in
        // string.
        return string.indexOf(n) != -1;
    }

    public boolean matchesNot(int n) {
        return !this.matches(n);
    }

    public boolean matches(int n) {
        // Code points of 128 and above skip the table. A negative n reaches asciiTable and throws
        // ArrayIndexOutOfBoundsException.
        if (n >= 128) {
            if (!this.useExtraChars) {
                return false;
            }
            return this.extraChars.indexOf(n) != -1;
        }
        // For example, n = 65 returns asciiTable[65], which is true only if the constructor saw
        // code point 65.
        return this.asciiTable[n];
    }

    private CharMatcher(String string) {
        this.asciiTable = new boolean[128];
        this.useExtraChars = false;
        Arrays.fill(this.asciiTable, false);
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < string.length(); ++i) {
            // A code point below 128 sets its table slot; any other is appended in order to the
            // extra string, which keeps duplicates.
            int codePoint = string.codePointAt(i);
            if (codePoint < 128) {
                this.asciiTable[codePoint] = true;
            } else {
                stringBuilder.appendCodePoint(codePoint);
            }
        }
        // Nothing is appended for an empty or all-ASCII input, so both fields keep their defaults
        // and matches answers from the table alone.
        if (stringBuilder.length() > 0) {
            this.useExtraChars = true;
            this.extraChars = stringBuilder.toString();
        }
    }

    static {
        // The string constants are decoded first. Each matcher below then decodes its bytes again
        // instead of reading them, so every decode method except decodeTenBytes runs twice during
        // class initialization.
        EIGHTY_SIX_BYTE_CHARS = CharMatcher.decodeEightySixBytes();
        THREE_BYTE_CHARS = CharMatcher.decodeThreeBytes();
        THIRTEEN_BYTE_CHARS = CharMatcher.decodeThirteenBytes();
        TWELVE_BYTE_CHARS = CharMatcher.decodeTwelveBytes();
        ELEVEN_BYTE_CHARS = CharMatcher.decodeElevenBytes();
        TEN_BYTE_CHARS = CharMatcher.decodeTenBytes();
        NINE_BYTE_CHARS = CharMatcher.decodeNineBytes();
        SIXTY_FOUR_BYTE_CHARS = CharMatcher.decodeSixtyFourBytes();
        NINE_BYTE_MATCHER = new CharMatcher(CharMatcher.decodeNineBytes());
        ELEVEN_BYTE_MATCHER = new CharMatcher(CharMatcher.decodeElevenBytes());
        TWELVE_BYTE_MATCHER = new CharMatcher(CharMatcher.decodeTwelveBytes());
        THIRTEEN_BYTE_MATCHER = new CharMatcher(CharMatcher.decodeThirteenBytes());
        THREE_BYTE_MATCHER = new CharMatcher(CharMatcher.decodeThreeBytes());
        EIGHTY_SIX_BYTE_MATCHER = new CharMatcher(CharMatcher.decodeEightySixBytes());
        SIXTY_FOUR_BYTE_MATCHER = new CharMatcher(CharMatcher.decodeSixtyFourBytes());
    }
}
