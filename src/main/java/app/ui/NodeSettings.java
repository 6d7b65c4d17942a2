package app.ui;

import lombok.Getter;

/** How a {@link Node}'s typed lookups report a missing or wrongly typed entry. */
@Getter
public final class NodeSettings {
    public static final NodeSettings DEFAULT = new NodeSettings();

    private final MessageFormatter messageFormatter = NodeSettings::describe;
    private final ExceptionFactory exceptionFactory = IllegalArgumentException::new;

    @FunctionalInterface
    public interface MessageFormatter {
        String formatMessage(Node<?> node, Class<?> type, Object key, Object raw);
    }

    private static String describe(Node<?> node, Class<?> type, Object key, Object raw) {
        final String where = node.childPath(key);
        if (raw == null)
            return "Missing " + type.getSimpleName() + " at '" + where + "'";
        return "Expected " + type.getSimpleName() + " at '" + where + "', got " + raw.getClass().getSimpleName();
    }
}
