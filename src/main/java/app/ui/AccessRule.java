package app.ui;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NonNull;

@EqualsAndHashCode
public final class AccessRule {

    private static String lookupKey() {
        return unpack(6407918166822526368L, 6, 6407797568017727169L);
    }

    private static String innerLabel() {
        return unpack(464853334314283557L, 2, 464853334314254666L);
    }

    private static String flagKey() {
        return unpack(3657505263895000179L, 8, 4730859737484382485L);
    }

    private static String nullTargetMessage() {
        return unpack(5094686626975104308L, 35,
                7404093017711693406L,
                2923841231945129049L,
                7412812887953363803L,
                2923826919923042390L,
                5094686626972750145L);
    }

    private static String nullRulesMessage() {
        return unpack(4393623154712466959L, 36,
                5733197260863120253L,
                2061854302647892783L,
                5806615005679794529L,
                2056493405971952687L,
                4393623156397253473L);
    }

    @Getter
    private final boolean hasFeatures;

    @Getter
    private final AccessType type;

    @Getter
    private final EnvironmentMatcher target;

    /**
     * Create an access rule from an environment that contains information about the rule.
     *
     * @param env Environment describing the rule.
     */
    public AccessRule(@NonNull Environment env) {
        // Throws with a decoded message before any lookup, so a null environment never reaches the
        // key lookups below.
        if (env == null) {
            throw new NullPointerException(nullTargetMessage());
        }

        String raw = env.string().require(lookupKey());
        // Uppercasing with Locale.ROOT keeps names like "allow" matching the enum constants under
        // any default locale; a value naming no constant makes valueOf throw
        // IllegalArgumentException.
        type = AccessType.valueOf(raw.toUpperCase(Locale.ROOT));

        if (env.has(innerLabel())) {
            target = new EnvironmentMatcher(
                    env.section().require(innerLabel()));
        } else {
            // A null target marks a rule that applies in every environment.
            target = null;
        }

        // Only the key's presence counts; its value is never read.
        hasFeatures = env.has(flagKey());
    }

    /**
     * Evaluate a list of access rules. Rules with the flag set are skipped; among the
     * others, the last one that applies decides.
     *
     * @param rules List of access rule elements to evaluate.
     * @return {@code true} if the list is empty or the deciding rule allows access,
     *         {@code false} otherwise.
     */
    public static boolean isAllowed(@NonNull List<AccessRule> rules) {
        if (rules == null) {
            throw new NullPointerException(nullRulesMessage());
        }

        if (rules.isEmpty()) {
            // An empty list allows; a non-empty list in which no rule applies denies, since status
            // starts false.
            return true;
        }

        boolean status = false;

        // evaluate each rule in the list
        for (AccessRule r : rules) {
            // Flagged rules never affect the result, even when they come last.
            if (r.isHasFeatures()) {
                continue;
            }

            if (r.getTarget() != null) {
                // A non-matching target leaves the earlier decision unchanged, so the last
                // applicable rule wins.
                if (r.getTarget().matchesEnvironment()) {
                    // Target matches the rule
                    status = r.getType() == AccessType.ALLOW;
                }
            } else {
                // Rule without a target always applies
                status = r.getType() == AccessType.ALLOW;
            }
        }

        return status;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append(openLabel())
                .append(getType())
                .append(middleLabel())
                .append(getTarget())
                .append(closingLabel())
                .append(hasFeatures)
                .append(separator());
        return sb.toString();
    }

    private static String separator() {
        return unpack(7502026289597986790L, 1, 7502026289597986767L);
    }

    private static String closingLabel() {
        return unpack(-8630199732882992912L, 14,
                -1630838105462361892L,
                -8630196087046216316L);
    }

    private static String middleLabel() {
        return unpack(3414582545770954393L, 12,
                5482967578836082357L,
                3414582545178647537L);
    }

    private static String openLabel() {
        return unpack(2691282933056011589L, 12,
                5853055235919153175L,
                2691282933673726508L);
    }

    /**
     * Decodes packed text: each value is XORed with the key and split into
     * little-endian bytes, of which the first {@code keep} are used.
     */
    private static String unpack(long key, int keep, long... source) {
        int size = source.length * 8;

        byte[] bytes = new byte[size];
        for (int i = 0; i < source.length; i++) {
            long v = source[i] ^ key;
            for (int off = 0; off < 8; off++) {
                // Lowest byte first: byte off of v holds bits off*8 to off*8+7.
                bytes[(i * 8) + off] = (byte)((v >> (off * 8)) & 0xFF);
            }
        }
        // With two longs and keep 12, the first 12 of 16 bytes form the text; the platform default
        // charset decodes them.
        return new String(Arrays.copyOf(bytes, keep), 0, keep);
    }
}
