package app.ui;

import java.util.Arrays;
import java.util.Locale;
import java.util.regex.Pattern;

import lombok.Generated;
import lombok.NonNull;

public final class EnvironmentMatcher {
    private final OperatingSystem os;
    private final String architecture;
    private final Pattern versionPattern;

    public EnvironmentMatcher(final @NonNull Environment environment) {
        if (environment == null) {
            throw new NullPointerException(decodeThirtyFive());
        }
        this.os = environment.has(decodeFourA()) ? OperatingSystem.valueOf(environment.string().get(decodeFourA()).toUpperCase(Locale.ROOT)) : null;
        this.versionPattern = environment.has(decodeSevenB()) ?
                Pattern.compile(environment.string().get(decodeSevenB())) :
                null;

        this.architecture = environment.has(decodeFourB()) ?
                environment.string().get(decodeFourB()) :
                null;
    }

    public boolean matchesEnvironment() {
        return (this.os == null || this.os == OperatingSystem.current) &&
                (this.versionPattern == null || this.versionPattern
                        .matcher(System.getProperty(decodeTen())).matches()) &&
                (this.architecture == null || this.architecture.equals(System.getProperty(decodeSevenA())));
    }

    @Override
    @Generated
    public String toString() {
        return joinDescription(String.valueOf(this.os), String.valueOf(this.versionPattern), this.architecture);
    }

    private static String decodeSeventeen() {
        long[] longs = new long[]{
                -5976039521021624470L,
                -6049528705253372120L,
                -4433331189121982597L};
        return new String(Arrays.copyOf(xorLongsToBytes(longs, -4433331189121982650L), 17), 0, 17);
    }

    private static String joinDescription(String osText, String versionPatternText, String architectureText) {
        StringBuilder builder = new StringBuilder();
        builder.append(decodeFifteenB()).append(osText).append(decodeSeventeen()).append(versionPatternText).append(decodeFifteenA()).append(architectureText).append(decodeOne());
        return builder.toString();
    }

    private static String decodeFourB() {
        long[] longs = new long[]{
                -7332493802549775154L
        };
        return new String(Arrays.copyOf(xorLongsToBytes(longs, -7332493803222792529L), 4), 0, 4);
    }

    private static String decodeFourA() {
        long[] longs = new long[]{
                2611478684685611170L
        };
        return new String(Arrays.copyOf(xorLongsToBytes(longs, 2611478686349513164L), 4), 0, 4);
    }

    private static String decodeSevenB() {
        long[] longs = new long[]{
                8229962701002086822L
        };
        return new String(Arrays.copyOf(xorLongsToBytes(longs, 8239577486405663952L), 7), 0, 7);
    }

    private static String decodeTen() {
        long[] longs = new long[]{
                -2379630302579234878L,
                -5221175285995767102L
        };
        return new String(Arrays.copyOf(xorLongsToBytes(longs, -5221175285995793235L), 10), 0, 10);
    }

    private static String decodeFifteenB() {
        long[] longs = new long[]{
                -3384152704755585514L,
                -5450458279698311893L
        };
        return new String(Arrays.copyOf(xorLongsToBytes(longs, -5448950379518558887L), 15), 0, 15);
    }

    private static String decodeSevenA() {
        long[] longs = new long[]{
                6541938928956021911L
        };
        return new String(Arrays.copyOf(xorLongsToBytes(longs, 6530713939063828472L), 7), 0, 7);
    }

    private static String decodeFifteenA() {
        long[] longs = new long[]{
                8872643697235008238L,
                1114073009873246631L
        };
        return new String(Arrays.copyOf(xorLongsToBytes(longs, 1101303889747786434L), 15), 0, 15);
    }

    // Unmasks each long with the key and spreads it into eight little-endian bytes.
    private static byte[] xorLongsToBytes(long[] longs, long key) {
        byte[] bytes = new byte[longs.length * Long.SIZE / Byte.SIZE];
        for (int count = 0; count < longs.length; count++) {
            for (int i = 0; i < Long.BYTES; i++)
                bytes[i + (count * Long.BYTES)] = (byte) ((longs[count] ^ key) >> (i * 8) & (0xff));
        }
        return bytes;
    }

    private static String decodeOne() {
        long[] longs = new long[]{
                144076638028851562L
        };
        return new String(Arrays.copyOf(xorLongsToBytes(longs, 144076638028851523L), 1), 0, 1);
    }

    private static String decodeThirtyFive() {
        long[] longs = new long[]{
                -4966144625050710860L,
                -772445936180912461L,
                -4968683616438513231L,
                -772455781437535556L,
                -7248582194449345621L,
        };
        return new String(Arrays.copyOf(xorLongsToBytes(longs, -7248582194446434338L), 35), 0, 35);
    }
}
