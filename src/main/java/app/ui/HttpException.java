/*
 * Checked IOException that carries an HTTP status, a second numeric code and a JSON payload, with
 * a message combining all four values. The constructor builds that message through buildMessage,
 * whose separators, like the null-argument texts, come from helpers that turn stored long
 * constants back into bytes through unpackBytes.
 */
package app.ui;

import java.io.IOException;
import java.util.Arrays;

import lombok.Getter;
import lombok.NonNull;

import org.json.JSONObject;

public final class HttpException extends IOException {

    @Getter
    private final int httpCode;
    @Getter
    private final int code;
    @Getter
    private final JSONObject data;

    public HttpException(int httpCode, int code, @NonNull String message, @NonNull JSONObject data) {
        // The message is built before the null checks run; String.valueOf and StringBuilder.append
        // render null as "null", so a null argument still reaches the checks below, which throw
        // NullPointerException.
        super(buildMessage(httpCode, code, message, String.valueOf(data)));
        if (message == null) {
            throw new NullPointerException(messageNullText());
        }
        if (data == null) {
            throw new NullPointerException(dataNullText());
        }
        this.data = data;
        this.httpCode = httpCode;
        this.code = code;
    }

    /**
     * Joins status, code, message and data in that order, with separator() between the two
     * numbers, messageFragment() before the message and delimiter() before the data.
     */
    private static String buildMessage(int httpCode, int code, String message, String data) {
        return new StringBuilder()
                .append(httpCode)
                .append(separator())
                .append(code)
                .append(messageFragment())
                .append(message)
                .append(delimiter())
                .append(data)
                .toString();
    }

    private static String messageFragment() {
        final var encoded = new long[]{
                5861032200041926351L
        };
        final byte[] dirty = unpackBytes(encoded, 5861032200041934581L);
        // One long unpacks to eight bytes; only the first two form the fragment.
        final byte[] bytes = Arrays.copyOf(dirty, 2);
        return new String(bytes, 0, bytes.length);
    }

    private static String delimiter() {

        final var encoded = new long[]{
                7301066945246120783L
        };
        final byte[] dirty = unpackBytes(encoded, 7301066945246120815L);
        final byte[] bytes = Arrays.copyOf(dirty, 1);
        return new String(bytes, 0, bytes.length);
    }

    private static String separator() {
        final var encoded = new long[]{
                -2855039866265621244L
        };
        final byte[] dirty = unpackBytes(encoded, -2855039866265621205L);
        final byte[] bytes = Arrays.copyOf(dirty, 1);
        return new String(bytes, 0, bytes.length);
    }

    /** Text of the exception thrown when the message argument is null. */
    private static String messageNullText() {
        final var encoded = new long[]{
                -7979624840202372721L,
                -3148939195506380917L,
                -4302653486613922682L,
                -2880124081594060658L,
                -5681389399287792495L
        };
        final byte[] dirty = unpackBytes(encoded, -5681350178369839902L);
        // Five longs unpack to 40 bytes, cut to the 38 that make up the text.
        final byte[] bytes = Arrays.copyOf(dirty, 38);
        return new String(bytes, 0, bytes.length);
    }

    /** Text of the exception thrown when the data argument is null. */
    private static String dataNullText() {
        final var encoded = new long[]{
                9144625873661375399L,
                3511454816820310958L,
                9148844515240950956L,
                3511442671609489313L,
                6817136916991229622L
        };
        final byte[] dirty = unpackBytes(encoded, 6817136916985205443L);
        final byte[] bytes = Arrays.copyOf(dirty, 35);
        return new String(bytes, 0, bytes.length);
    }

    /**
     * XORs each long with key and emits its eight bytes lowest first, so the result is eight times
     * values.length bytes long.
     */
    private static byte[] unpackBytes(long[] values, long key) {
        final byte[] bytes = new byte[values.length * 8];
        for (int i = 0; i < values.length; i++) {
            for (int j = 0; j < 8; j++) {
                // The mask keeps a single byte, so sign bits from the arithmetic shift never leak
                // in; for example j = 1 takes bits 8 to 15.
                final long part = (values[i] ^ key) >> (j * 8) & 0xFFL;
                bytes[i * 8 + j] = (byte) part;
            }
        }
        return bytes;
    }
}
