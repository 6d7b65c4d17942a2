package app.ui;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.NonNull;

import org.jetbrains.annotations.Nullable;

@Deprecated
public class Template {
    private final String template;

    private final List<Placeholder> placeholders = new ArrayList<>();

    private static final String marker = decodeText17();

    private final Pattern compiledPattern;

    public static final Pattern placeholderPattern = Pattern.compile(decodeText4());


    public boolean hasPlaceholders() {
        return !placeholders.isEmpty();
    }

    public Template(@NonNull String template, @NonNull Function<String, String> toRegex) {
        this.template = template;

        // Group numbering starts at 1 because group 0 is always the whole match.
        int lastKeyEnd = 0, groupCount = 1;
        StringBuilder patternBuilder = new StringBuilder(template.length() + 32);
        Matcher matcher = placeholderPattern.matcher(template);

        // find(int) resets the matcher and searches from that index, so each search resumes after
        // the previous placeholder.
        while (lastKeyEnd < template.length() && matcher.find(lastKeyEnd)) {


            // Placeholders written with '%' produce a warning
            if (matcher.group(0).charAt(0) == '%')
                printWarning(template);


            // The placeholder pattern has two alternative capturing groups, and only the one that
            // matched is non-null.
            String key = matcher.group(1) == null ? matcher.group(2) : matcher.group(1);

            String keyPattern;
            // These reserved keys map to fixed patterns and are never passed to toRegex.
            if (key.equals(decodeText11())) {
                keyPattern = decodeText12();
            } else if (key.equals(decodeText9())) {
                keyPattern = Pattern.quote(decodeText8());
            } else if (key.equals(decodeText10())) {
                keyPattern = Pattern.quote(decodeText14());
            } else {
                String pattern = toRegex.apply(key);
                // A key that toRegex cannot translate makes the whole template invalid.
                if (pattern == null)
                    throw new IllegalArgumentException(decodeText15() + key + decodeText5() + template + decodeText6());
                keyPattern = pattern;
            }

            placeholders.add(new Placeholder(key, keyPattern, groupCount, matcher.start()));

            // Advance past this placeholder's own group and every capturing group inside its
            // pattern, so later group indices stay correct. For example, a first pattern with two
            // inner groups puts the first placeholder at group 1 and the next one at group 4.
            groupCount += 1 + Pattern.compile(keyPattern).matcher("").groupCount();

            int staticLength = matcher.start() - lastKeyEnd;
            if (staticLength > 0)
                patternBuilder.append(Pattern.quote(template.substring(lastKeyEnd, lastKeyEnd + staticLength)));

            // Each placeholder becomes its own capturing group, and that is the index recorded in
            // Placeholder.group.
            patternBuilder.append('(').append(keyPattern).append(')');

            lastKeyEnd = matcher.end();
        }
        if (lastKeyEnd < template.length())
            patternBuilder.append(Pattern.quote(template.substring(lastKeyEnd)));

        // The regex is built once here, and every match method reuses it.
        compiledPattern = Pattern.compile(patternBuilder.toString());
    }

    public Template(@NonNull String template, @NonNull Set<String> patternKeys) {
        // Every key in the set gets the same pattern, and any other key is rejected by the
        // constructor.
        this(template, (key) -> {
            if (patternKeys.contains(key))
                return decodeText3();
            else
                return null;
        });
    }

    @Getter
    @Deprecated
    private static class Placeholder {
        public final String name;
        public final Pattern pattern;

        /** The index of the regex group capturing this placeholder. */
        public final int group;

        /** The zero based index this placeholder is located in the {@link Template#template}. */
        public final int start;

        @Getter(AccessLevel.NONE)
        public final boolean optional;

        public boolean isOptional() {
            return optional;
        }

        public Placeholder(String name, String pattern, int group, int start) {
            this.name = name;
            this.pattern = Pattern.compile(pattern);
            this.group = group;
            this.start = start;
            // A placeholder counts as optional only when its pattern text equals this exact
            // string, and render then skips its regex check.
            this.optional = pattern.equals(decodeText());
        }
    }

    /**
     * Performs the pattern match on the provided string.
     * @param s The string to match.
     * @return A map containing the matched placeholders or null if the string does not match the template.
     * @throws NullPointerException Thrown if <code>s</code> is null.
     */
    @Nullable
    public Map<String, String> matchGroups(@NonNull String s) {
        // There are no placeholders to be matched.
        if (placeholders.isEmpty())
            return s.equals(template) ? Collections.emptyMap() : null;

        // Template string is empty. There is only a match if s is empty.
        if (template.isEmpty())
            return s.isEmpty() ? Collections.emptyMap() : null;

        // The template is non-empty here because of the check above.
        char firstChar = template.charAt(0);

        // Quick check
        if (firstChar != '%' && firstChar != '{' && (s.isEmpty() || s.charAt(0) != firstChar))
            return null;

        Matcher matcher = compiledPattern.matcher(s);
        // matches() requires the whole string to fit the template, not just a prefix.
        if (!matcher.matches())
            return null;

        int newCap = placeholders.size();
        // The capacity is sized so a HashMap with the default 0.75 load factor never resizes. For
        // example, 3 placeholders give ceil(4.0) = 4.
        newCap = (int) Math.ceil(newCap / 0.75);
        Map<String, String> grouping = new HashMap<>(newCap);

        for (Placeholder placeholder : placeholders) {
            // If a name appears more than once, the value from its last occurrence wins.
            grouping.put(placeholder.getName(), matcher.group(placeholder.getGroup()));
        }

        return grouping;
    }

    /**
     * Returns the regex pattern of this template.
     * @return A pattern.
     */
    public Pattern getPattern() {
        return compiledPattern;
    }

    /**
     * Matches the given input string against the pattern defined by the Template class.
     * There may be multiple instances of group occurrences.
     * @param s The string to match
     * @return A list of maps. It maps the group names defined in {@link Template#placeholders} to the matched input groups.
     *         If no matches are found, an empty list is returned.
     * @throws NullPointerException If {@code s} is {@code null}
     */
    public List<Map<String, String>> matchAll(@NonNull String s) {
        // An empty input always yields no matches, even when the pattern could match an empty
        // string.
        if (s.isEmpty())
            return Collections.emptyList();

        List<Map<String, String>> maps = new ArrayList<>();

        Matcher matcher = compiledPattern.matcher(s);

        // find() returns successive non-overlapping matches, and each one produces its own map.
        while (matcher.find()) {
            Map<String, String> grouping = new HashMap<>();
            for (Placeholder placeholder : placeholders) {
                grouping.put(placeholder.getName(), matcher.group(placeholder.getGroup()));
            }

            maps.add(grouping);
        }

        return maps;
    }

    /**
     * Returns a full regex match.
     * @param s The string to match.
     * @return A map containing the matched placeholders.
     * @throws IllegalArgumentException If the string does not match the template.
     */
    public Map<String, String> match(@NonNull String s) {
        Map<String, String> map = matchGroups(s);
        if (map == null)
            throw new IllegalArgumentException(decodeText7() + s + decodeText27() + compiledPattern.pattern() + decodeText6());
        return map;
    }

    /**
     * Creates a copy of the template with all placeholders replaced with values returned by the provided function.
     * The function should take a {@code String} argument for the key and return a nullable {@code String}
     * for the value. If the function returns a {@code null} value, an exception is thrown. Additionally, this method
     * checks if the returned value satisfies the regex pattern associated with the corresponding key. If the value does not
     * match the respected regex pattern the method also throws an exception.
     * The regex check is skipped for placeholders marked as optional.
     * @param get A function that maps a key to a not-null value.
     * @return A copy of the template with replaced placeholder values.
     * @throws NullPointerException If the get function is null.
     * @throws IllegalArgumentException If the get function returns null or a value that does not satisfy the regex of the corresponding key.
     */
    public String render(@NonNull Function<String, String> get) {
        // Without placeholders the template is returned as is, and get is never called.
        if (placeholders.isEmpty())
            return template;

        StringBuilder builder = new StringBuilder(template.length() + 32);
        int lastEnd = 0;
        for (Placeholder placeholder : placeholders) {
            int leftover = placeholder.getStart() - lastEnd;
            if (leftover > 0)
                builder.append(template, lastEnd, lastEnd + leftover);
            String name = placeholder.getName();

            // Reserved names are rendered as fixed text, without calling get and without a regex
            // check.
            if (name.equals(decodeText11())) {
                builder.append(decodeText12());
            } else if (name.equals(decodeText9())) {
                builder.append(decodeText8());
            } else if (name.equals(decodeText10())) {
                builder.append(decodeText14());
            } else {
                String replaced = get.apply(placeholder.getName());
                if (replaced == null)
                    throw new IllegalArgumentException(decodeText21() + placeholder.getName() + decodeText23());
                // The value must match the placeholder's own pattern in full, so rendered output
                // can be parsed back by matchGroups.
                if (!placeholder.isOptional() && !placeholder.getPattern().matcher(replaced).matches())
                    throw new IllegalArgumentException(decodeText7() + replaced + decodeText24() + placeholder.getPattern().pattern() + decodeText16() + placeholder.getName() + decodeText6());
                builder.append(replaced);
            }
            // Skipping the name plus two characters assumes each placeholder occupies exactly its
            // name and two delimiters in the template.
            lastEnd = placeholder.getStart() + placeholder.getName().length() + 2;
        }
        if (lastEnd < template.length()) {
            builder.append(template, lastEnd, template.length());
        }

        return builder.toString();
    }

    public Template requireKeys(@NonNull String... keys) {
        // Duplicate keys collapse into one entry.
        Set<String> keySet = new HashSet<>(Arrays.asList(keys));

        // Whatever keys remain afterwards are not placeholders in this template.
        placeholders.forEach((placeholder) -> keySet.remove(placeholder.name));

        // Any requested key missing from the template fails the call. Placeholders that were not
        // requested are allowed.
        if (keySet.size() > 0) {
            // There are keys which are not placeholders of the template.
            throw new IllegalArgumentException(decodeText7() + template + decodeText1() + keySet);
        }

        // Returns this instance, so the call can be chained right after construction.
        return this;
    }

    public String getTemplate() {
        return template;
    }

    private static void printWarning(String template) {
        System.err.println(decodeText25() + template + decodeText6());
    }

    private static String decodeText() {
        long[] words = new long[1];
        words[0] = 4535833235282514206L;
        // The result is only the leading bytes of the decoded buffer, converted with the platform
        // default charset.
        return new String(Arrays.copyOf(decodeBytes(words, 4535833235282524976L), 2), 0, 2);
    }

    private static String decodeText1() {
        long[] words = new long[4];
        words[0] = 819925437596928567L;
        words[1] = 2047697240291006837L;
        words[2] = 4862465668699374968L;
        words[3] = 8721643603953691184L;
        return new String(decodeBytes(words, 8721643603953691152L), 0, 25);
    }

    private static String decodeText3() {
        long[] words = new long[1];
        words[0] = -931423783852927637L;
        return new String(Arrays.copyOf(decodeBytes(words, -931423783852916923L), 2), 0, 2);
    }

    private static String decodeText4() {
        long[] words = new long[4];
        words[0] = -3707681630120215668L;
        words[1] = -3894874724618838641L;
        words[2] = -3852122209100342133L;
        words[3] = -2173025922606094855L;
        return new String(Arrays.copyOf(decodeBytes(words, -2173025922606104368L), 26), 0, 26);
    }

    private static String decodeText5() {
        long[] words = new long[1];
        words[0] = -3492846557893854593L;
        return new String(Arrays.copyOf(decodeBytes(words, -3492878305925572008L), 6), 0, 6);
    }

    private static String decodeText6() {
        long[] words = new long[1];
        words[0] = -946627862054204431L;
        return new String(Arrays.copyOf(decodeBytes(words, -946627862054204458L), 1), 0, 1);
    }

    private static String decodeText7() {
        long[] words = new long[1];
        words[0] = 1491796410852267967L;
        return new String(decodeBytes(words, 3716467503199626220L));
    }

    private static String decodeText8() {
        long[] words = new long[1];
        words[0] = 2844005716249426907L;
        return new String(Arrays.copyOf(decodeBytes(words, 2844005716249426848L), 1), 0, 1);
    }

    private static String decodeText9() {
        long[] words = new long[1];
        words[0] = -5792358953673546982L;
        return new String(decodeBytes(words, -2596321491846020747L));
    }

    private static String decodeText10() {
        long[] words = new long[1];
        words[0] = -6022187841480599795L;
        return new String(decodeBytes(words, -2879612759275915922L));
    }

    private static String decodeText11() {
        long[] words = new long[1];
        words[0] = -8236562848624237701L;
        return new String(Arrays.copyOf(decodeBytes(words, -8230970575160293877L), 7), 0, 7);
    }

    private static String decodeText12() {
        long[] words = new long[1];
        words[0] = -4681296564470127301L;
        return new String(Arrays.copyOf(decodeBytes(words, -4681296564470127330L), 1), 0, 1);
    }

    private static String decodeText14() {
        long[] words = new long[1];
        words[0] = 1421971639499667927L;
        return new String(Arrays.copyOf(decodeBytes(words, 1421971639499667882L), 1), 0, 1);
    }

    private static String decodeText15() {
        long[] words = new long[3];
        words[0] = 513732286464151624L;
        words[1] = 1594591850388085368L;
        words[2] = 6080479483806175605L;
        return new String(decodeBytes(words, 8305272932431379997L));
    }

    private static String decodeText16() {
        long[] words = new long[3];
        words[0] = 2187120666913098180L;
        words[1] = 960149511047613568L;
        words[2] = 9166591644813381315L;
        return new String(Arrays.copyOf(decodeBytes(words, 9166591644813388259L), 18), 0, 18);
    }

    private static String decodeText17() {
        long[] words = new long[1];
        words[0] = 9090730592663528437L;
        return new String(decodeBytes(words, 6158000012099534766L));
    }

    private static String decodeText21() {
        long[] words = new long[2];
        words[0] = 3773854753858066034L;
        words[1] = 6354584181585092422L;
        return new String(Arrays.copyOf(decodeBytes(words, 6354584030725306914L), 13), 0, 13);
    }

    private static String decodeText23() {
        long[] words = new long[2];
        words[0] = 690662125118392955L;
        words[1] = 1841679335995983408L;
        return new String(decodeBytes(words, 9005961171397225052L));
    }

    private static String decodeText24() {
        long[] words = new long[4];
        words[0] = -9096046056821844922L;
        words[1] = -8680867184847699954L;
        words[2] = -9109009234102598591L;
        words[3] = -1160757549798091967L;
        return new String(Arrays.copyOf(decodeBytes(words, -1160757549798083487L), 26), 0, 26);
    }

    private static String decodeText25() {
        long[] words = new long[7];
        words[0] = -3056843018223380656L;
        words[1] = -3489471461697486041L;
        words[2] = -8731083913986255326L;
        words[3] = -8317597237404248460L;
        words[4] = -8168219932723608986L;
        words[5] = -8177508331909381517L;
        words[6] = -1156150693300742540L;
        return new String(Arrays.copyOf(decodeBytes(words, -1156150693302897145L), 51), 0, 51);
    }

    private static String decodeText27() {
        long[] words = new long[3];
        words[0] = 5380279232936446913L;
        words[1] = 5542119630754209673L;
        words[2] = 2633167696919956678L;
        return new String(Arrays.copyOf(decodeBytes(words, 2633167696919964646L), 18), 0, 18);
    }

    /**
     * Each word is XORed with the mask, and its 8 bytes are emitted lowest byte first, so the
     * output is always input.length * 8 bytes. Callers trim it to the length they need.
     */
    private static byte[] decodeBytes(long[] input, long mask) {
        byte[] buffer = new byte[input.length * 8];
        for (int i = 0; i < input.length; ++i) {
            for (int j = 0; j < 8; ++j) {
                long elem = input[i] ^ mask;
                // Byte j holds bits 8j to 8j+7 of the XORed word.
                buffer[i * 8 + j] = (byte) ((elem >> (j * 8)) & 0xFF); // Extract the j-th byte
            }
        }
        return buffer;
    }
}
