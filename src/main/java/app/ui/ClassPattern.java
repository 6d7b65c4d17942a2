/*
 * Wraps a text pattern, stored URI-encoded, that either names a Java class after a fixed prefix
 * or, when the text lacks that prefix, is treated as a wildcard. Predefined instances are built
 * from decoded constants at class load, and the static block then gathers most of them into
 * KNOWN_TYPES and maps three of them to the JDK classes they accept. Equality and hashing rest
 * only on the encoded text, so lookups in KNOWN_TYPES and WRAPPER_TYPES succeed for any instance
 * with the same text, not just the predefined objects. getClassName reverses the constructors'
 * encoding for non-wildcard patterns.
 */
package app.ui;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.yaml.snakeyaml.error.YAMLException;
import org.yaml.snakeyaml.util.UriEncoder;

public final class ClassPattern {
    /**
     * Holds the URI-encoded text and is the only input to equals, hashCode and toString.
     */
    private final String pattern;
    // true when the pattern text does not start with the class prefix
    private boolean wildcard;
    /**
     * These initializers run in textual order before the static block, while PREFIX is still
     * unset; each one works anyway because the constructors call decodePrefix directly rather than
     * reading PREFIX.
     */
    public static final ClassPattern BOOLEAN = new ClassPattern(decodeBooleanPattern());
    public static final ClassPattern DATE_TIME = new ClassPattern(decodeDateTimePattern());
    public static final ClassPattern SHORT = new ClassPattern(decodeShortPattern());
    public static final ClassPattern BYTE = new ClassPattern(decodeBytePattern());
    public static final ClassPattern DOUBLE = new ClassPattern(decodeDoublePattern());
    public static final ClassPattern STRING = new ClassPattern(decodeStringPattern());
    public static final ClassPattern CHARACTER = new ClassPattern(decodeCharacterPattern());
    public static final ClassPattern INTEGRAL = new ClassPattern(decodeIntegralPattern());
    /**
     * Assigned only inside the static block, after KNOWN_TYPES has been filled, so it stays out of
     * that set.
     */
    public static final ClassPattern UNKNOWN;
    public static final ClassPattern VOID = new ClassPattern(decodeVoidPattern());
    public static final ClassPattern FLOATING = new ClassPattern(decodeFloatingPattern());
    public static final ClassPattern NUMBER = new ClassPattern(decodeNumberPattern());
    public static final ClassPattern LONG = new ClassPattern(decodeLongPattern());
    public static final ClassPattern ARRAY = new ClassPattern(decodeArrayPattern());
    public static final ClassPattern OBJECT = new ClassPattern(decodeObjectPattern());

    /**
     * The predefined patterns; {@link #UNKNOWN} is not among them.
     */
    public static final Set<ClassPattern> KNOWN_TYPES;

    /**
     * Maps a pattern to the JDK classes that isWrapperType accepts for it; only FLOATING, INTEGRAL
     * and DATE_TIME receive entries.
     */
    private static final Map<ClassPattern, Set<Class<?>>> WRAPPER_TYPES;
    public static final String PREFIX;

    static {
        PREFIX = decodePrefix();

        KNOWN_TYPES = new HashSet<>(15);

        KNOWN_TYPES.add(BOOLEAN);
        KNOWN_TYPES.add(CHARACTER);
        KNOWN_TYPES.add(SHORT);
        KNOWN_TYPES.add(BYTE);
        KNOWN_TYPES.add(VOID);
        KNOWN_TYPES.add(DOUBLE);
        KNOWN_TYPES.add(INTEGRAL);
        KNOWN_TYPES.add(FLOATING);
        KNOWN_TYPES.add(DATE_TIME);
        KNOWN_TYPES.add(STRING);
        KNOWN_TYPES.add(NUMBER);
        KNOWN_TYPES.add(ARRAY);
        KNOWN_TYPES.add(LONG);
        KNOWN_TYPES.add(OBJECT);

        UNKNOWN = new ClassPattern(decodeUnknownPattern());

        WRAPPER_TYPES = new HashMap<>();

        Set<Class<?>> floatingPointTypes = new HashSet<>();

        floatingPointTypes.add(Double.class);
        floatingPointTypes.add(Float.class);
        floatingPointTypes.add(BigDecimal.class);

        WRAPPER_TYPES.put(FLOATING, floatingPointTypes);

        Set<Class<?>> integralTypes = new HashSet<>();

        integralTypes.add(Integer.class);
        integralTypes.add(Long.class);
        integralTypes.add(BigInteger.class);

        WRAPPER_TYPES.put(INTEGRAL, integralTypes);

        Set<Class<?>> timeTypes = new HashSet<>();

        timeTypes.add(Date.class);

        // Each class is looked up by a decoded name. If the first lookup throws, the second is
        // skipped as well, and the set keeps only what was added before the failure.
        try {
            timeTypes.add(Class.forName(decodeFirstTimeClassName()));
            timeTypes.add(Class.forName(decodeSecondTimeClassName()));
        }
        catch (ClassNotFoundException exception) {
            // classes missing from the classpath are left out
        }

        WRAPPER_TYPES.put(DATE_TIME, timeTypes);
    }

    /**
     * Builds the prefix plus the URI-encoded class name, so the flag stays false and the result is
     * never a wildcard; a null type is rejected before any encoding.
     */
    public ClassPattern(Class<? extends Object> type) {
        wildcard = false;
        if (type == null) {
            throw new NullPointerException(decodeNullClassMessage());
        }
        pattern = new StringBuilder().append(decodePrefix()).append(UriEncoder.encode(type.getName())).toString();
    }

    /**
     * Rejects null, empty text, and text with leading or trailing whitespace as judged by trim.
     * For example, " x" trims to length 1 against the original length 2, so it throws.
     */
    public ClassPattern(String text) {
        wildcard = false;
        if (text == null) {
            throw new NullPointerException(decodeNullPatternMessage());
        }
        if (text.isEmpty()) {
            throw new IllegalArgumentException(decodeEmptyPatternMessage());
        }
        if (text.trim().length() != text.length()) {
            throw new IllegalArgumentException(decodePaddedPatternMessage());
        }
        pattern = UriEncoder.encode(text);
        // Checked on the raw text, not the encoded form, so the flag depends only on whether the
        // caller's text began with the prefix.
        wildcard = !text.startsWith(decodePrefix());
    }

    @Override
    public boolean equals(Object object) {
        // Compares encoded text only, so an instance built from a Class equals one built from the
        // matching prefixed string whenever their encodings agree.
        return object instanceof ClassPattern && pattern.equals(((ClassPattern) object).getPattern());
    }

    @Override
    public int hashCode() {
        return pattern.hashCode();
    }

    @Override
    public String toString() {
        return pattern;
    }

    public String getPattern() {
        return pattern;
    }

    public boolean isWildcard() {
        return wildcard;
    }

    /**
     * Custom means the text carries the prefix but is not equal to any entry in KNOWN_TYPES;
     * wildcards are never custom.
     */
    public boolean isCustom() {
        return !wildcard && !KNOWN_TYPES.contains(this);
    }

    /**
     * Tests the encoded text, so the argument must already be in encoded form to match characters
     * that the encoding changes.
     */
    public boolean startsWith(String prefix) {
        return pattern.startsWith(prefix);
    }

    /**
     * Builds the prefix plus the raw class name, without URI encoding, and compares it with the
     * stored text; a null type throws from getName.
     */
    public boolean matches(Class<? extends Object> type) {
        return pattern.equals(new StringBuilder().append(decodePrefix()).append(type.getName()).toString());
    }

    /**
     * Looks up by equality, so any instance equal to FLOATING, INTEGRAL or DATE_TIME gets the same
     * classes, and every other pattern returns false. Membership is by exact class, so a subclass
     * of a listed class is not accepted.
     */
    public boolean isWrapperType(Class<?> type) {
        Set<Class<?>> types = WRAPPER_TYPES.get(this);
        if (types == null) {
            return false;
        }
        return types.contains(type);
    }

    /**
     * Returns the class name held by this pattern; wildcard patterns have none and throw.
     */
    public String getClassName() {
        if (wildcard) {
            // The message is the decoded text followed by the encoded pattern.
            throw new YAMLException(new StringBuilder().append(decodeWildcardMessage()).append(pattern).toString());
        }
        // Drops as many leading characters as the prefix has, then URI-decodes what remains,
        // reversing the encoding applied in the constructors.
        String name = pattern.substring(decodePrefix().length());
        return UriEncoder.decode(name);
    }

    // XORs each word with the key and unpacks its bytes, lowest byte first
    private static byte[] decodeWords(long[] words, long key) {
        // Produces eight bytes per word. Byte word*8+shift holds bits shift*8 through shift*8+7 of
        // the word XORed with the key. For example, a XORed value of 0x0102 yields bytes 0x02 and
        // 0x01, followed by six zeros.
        byte[] bytes = new byte[words.length * 8];
        for (int word = 0; word < words.length; word++) {
            for (int shift = 0; shift < 8; shift++) {
                bytes[word * 8 + shift] = (byte) (int) ((words[word] ^ key) >> shift * 8 & 0xffL);
            }
        }
        return bytes;
    }

    private static String decodePrefix() {
        long[] words = {204890998321861562L, 6812459775305145824L, 7978841689785698556L};
        // copyOf trims the 24 decoded bytes down to 18. The String constructor reads them with the
        // platform default charset, as every decoder here does.
        byte[] bytes = Arrays.copyOf(decodeWords(words, 7978841689785709262L), 18);
        return new String(bytes, 0, 18);
    }

    private static String decodeBooleanPattern() {
        long[] words = {8937333678768967231L, 2331346136981160037L, 1182974132216042873L};
        byte[] bytes = Arrays.copyOf(decodeWords(words, 1182943505325993803L), 22);
        return new String(bytes, 0, 22);
    }

    private static String decodeCharacterPattern() {
        long[] words = {-7621777702483444484L, -3862027055374912858L, -418263548092651590L};
        byte[] bytes = Arrays.copyOf(decodeWords(words, -407750629359067768L), 23);
        return new String(bytes, 0, 23);
    }

    private static String decodeShortPattern() {
        long[] words = {8696719271362815881L, 2660966903963118035L, 1503521768035040463L};
        byte[] bytes = Arrays.copyOf(decodeWords(words, 1503522092756797181L), 21);
        return new String(bytes, 0, 21);
    }

    private static String decodeBytePattern() {
        long[] words = {3441251181868765732L, 8330697113327066238L, 4890861538320648546L};
        byte[] bytes = Arrays.copyOf(decodeWords(words, 4876455902850921296L), 23);
        return new String(bytes, 0, 23);
    }

    private static String decodeVoidPattern() {
        long[] words = {-7910474705456738719L, -3574439184819240901L, -120110431451638489L};
        byte[] bytes = Arrays.copyOf(decodeWords(words, -120127883725328619L), 22);
        return new String(bytes, 0, 22);
    }

    private static String decodeDoublePattern() {
        long[] words = {-4122921963974850718L, -7307896319286539976L, -3181951164831048668L};
        // Keeps all 24 decoded bytes with no trimming, unlike the neighbouring decoders.
        byte[] bytes = decodeWords(words, -6150490851014810090L);
        return new String(bytes);
    }

    private static String decodeIntegralPattern() {
        long[] words = {1128228848092435246L, 6049765304260681076L, 7189195423119804520L};
        byte[] bytes = Arrays.copyOf(decodeWords(words, 7189195612661920346L), 21);
        return new String(bytes, 0, 21);
    }

    private static String decodeFloatingPattern() {
        long[] words = {7950653556085328827L, 3606035427837642209L, 166463168735400189L};
        byte[] bytes = Arrays.copyOf(decodeWords(words, 160726823772023503L), 23);
        return new String(bytes, 0, 23);
    }

    private static String decodeDateTimePattern() {
        long[] words = {3283596909397454039L, 8200209022115226253L, 3859490226978682769L, 4754900177396146370L};
        byte[] bytes = Arrays.copyOf(decodeWords(words, 4754900177399303587L), 27);
        return new String(bytes, 0, 27);
    }

    private static String decodeStringPattern() {
        long[] words = {9215204819046792237L, 2575962917947404919L, 1409616664261371755L};
        byte[] bytes = Arrays.copyOf(decodeWords(words, 1409515135846260057L), 22);
        return new String(bytes, 0, 22);
    }

    private static String decodeNumberPattern() {
        long[] words = {4074913939615801163L, 7264398515915411729L, 6115903370011018253L};
        byte[] bytes = Arrays.copyOf(decodeWords(words, 6115995884501155391L), 22);
        return new String(bytes, 0, 22);
    }

    private static String decodeArrayPattern() {
        long[] words = {-789173115496134159L, -6246184344012617813L, -7394582723785600329L};
        byte[] bytes = Arrays.copyOf(decodeWords(words, -7394582647341062011L), 21);
        return new String(bytes, 0, 21);
    }

    private static String decodeLongPattern() {
        long[] words = {7764215112450805892L, 4007460223551577822L, 553214371842345922L};
        byte[] bytes = Arrays.copyOf(decodeWords(words, 553214856585474544L), 21);
        return new String(bytes, 0, 21);
    }

    private static String decodeObjectPattern() {
        long[] words = {4998907118375346808L, 1802280825727364130L, 2968662156576651582L};
        byte[] bytes = Arrays.copyOf(decodeWords(words, 2968662638160528140L), 21);
        return new String(bytes, 0, 21);
    }

    private static String decodeUnknownPattern() {
        long[] words = {1722561728257414842L, 5456840571989678304L, 1580702823085182460L, 8902109835325093818L};
        byte[] bytes = Arrays.copyOf(decodeWords(words, 8902109835325093838L), 25);
        return new String(bytes, 0, 25);
    }

    private static String decodeNullClassMessage() {
        long[] words = {827964361335315202L, 1258339549487454003L, 1615531286331523890L, 7220889943208034606L};
        byte[] bytes = Arrays.copyOf(decodeWords(words, 7213540924061808449L), 31);
        return new String(bytes, 0, 31);
    }

    private static String decodeNullPatternMessage() {
        long[] words = {3741036746431180517L, 3600295869346524561L, 5159331160273497048L};
        byte[] bytes = Arrays.copyOf(decodeWords(words, 5159331271340576689L), 21);
        return new String(bytes, 0, 21);
    }

    private static String decodeEmptyPatternMessage() {
        long[] words = {-2472979481849042862L, -8523025950055143642L, -6206684490285587357L};
        byte[] bytes = Arrays.copyOf(decodeWords(words, -6206730844989978362L), 22);
        return new String(bytes, 0, 22);
    }

    private static String decodePaddedPatternMessage() {
        long[] words = {6103177963507483329L, 5669695792891497909L, 4730118027349394145L,
                50597638895176433L, 5165562822748082657L, 1059128815492272309L};
        // The six words give 48 bytes, and all of them are kept.
        byte[] bytes = decodeWords(words, 2360358344922522517L);
        return new String(bytes);
    }

    private static String decodeWildcardMessage() {
        long[] words = {8891135932496383182L, 6559422804758463475L};
        byte[] bytes = Arrays.copyOf(decodeWords(words, 6559422942099202695L), 13);
        return new String(bytes, 0, 13);
    }

    private static String decodeFirstTimeClassName() {
        long[] words = {-490885660667295699L, -7691737647361757847L};
        byte[] bytes = Arrays.copyOf(decodeWords(words, -7691737797477947065L), 13);
        return new String(bytes, 0, 13);
    }

    private static String decodeSecondTimeClassName() {
        long[] words = {-7168017931776295034L, -7961495663558473022L, -1083284462438846847L};
        byte[] bytes = Arrays.copyOf(decodeWords(words, -1083284462438867220L), 18);
        return new String(bytes, 0, 18);
    }
}
