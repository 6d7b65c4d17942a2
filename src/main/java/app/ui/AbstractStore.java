package app.ui;

import java.util.Arrays;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Consumer;

import lombok.NonNull;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.Nullable;

/**
 * <p>Base class for stores that keep their entries in a {@link Node} and load values from them.</p>
 */
@Deprecated
public abstract class AbstractStore<K, V>
{
    protected final Class<V> valueType;
    protected final Node<K> store;

    /**
     * Passes every entry with a present value to the consumer. Each value is fetched through
     * {@link #loadValue(Object)}. Throws for an entry that has no value.
     */
    public void forEachEntry(@NonNull final BiConsumer<K, V> entryConsumer)
    {
        if (entryConsumer == null) throw new NullPointerException(nullConsumerMessage());
        forEachEntryImpl(entryConsumer, true);
    }

    private static String nullConsumerMessage()
    {
        // Five longs decode to 40 bytes, and the copy keeps only the first 39.
        final byte[] bytes = Arrays.copyOf(decode(new long[] { -77539866601765552L, -72754779983819501L, -314536277996650410L, -5333508913452726202L, -7646117169632553126L }, -7669660382131575757L), 39);
        return new String(bytes, 0, 39);
    }

    /**
     * Unpacks each long, XORed with the key, into eight little-endian bytes.
     */
    private static byte[] decode(final long[] parts, final long key)
    {
        // Each long yields eight bytes, so five longs give 40 bytes. Callers trim the result to
        // their own length.
        final byte[] bytes = new byte[parts.length * 8];
        for (int i = 0; i < parts.length; i++) {
            for (int j = 0; j < 8; j++) {
                // Shift binds tighter than the mask, so byte j takes bits j*8 to j*8+7 of the
                // XORed long. The mask drops the sign bits that the arithmetic shift copies in.
                bytes[i * 8 + j] = (byte) ((parts[i] ^ key) >> j * 8 & 0xffL);
            }
        }
        return bytes;
    }

    /**
     * @return true if this store is backed by the given node
     */
    public boolean isBackedBy(final Node<?> node)
    {
        // This compares references, not equality.
        return store == node;
    }

    /**
     * Returns true if entries in the backing store may go stale.
     * If this method returns true, then every {@link #getOrDefault(Object, Object)} will call
     * the {@link #isPresent(Object)} method.
     */
    protected boolean isStale() { return false; }

    /**
     * Builds the exception for a key whose entry has no value.
     */
    protected RuntimeException createException(final Object offendingKey, final Object offendingEntry)
    {
        String message = store.getSettings().getMessageFormatter().formatMessage(store, valueType, offendingKey, offendingEntry);
        return store.getSettings().getExceptionFactory().create(message);
    }

    /**
     * A non-null default always yields a non-null result, because every fallback returns the
     * default.
     */
    @Nullable @Contract("_, !null -> !null")
    public V getOrDefault(@NonNull final K key, @Nullable final V defaultValue)
    {
        if (key == null) throw new NullPointerException(nullKeyMessage());
        final Object storedValue = store.lookup(key);
        if (storedValue == null) return defaultValue;
        // The null check comes first so that isPresent is never handed a missing entry. With the
        // default isPresent, a stale store loads the value twice.
        if (isStale() && !isPresent(storedValue)) return defaultValue;
        final V value = loadValue(storedValue);
        if (value == null) return defaultValue;
        return value;
    }

    private static String nullKeyMessage()
    {
        final byte[] bytes = Arrays.copyOf(decode(new long[] { -5170096989212877985L, -5039964336761320363L, -5242120510553124006L, -6913461708795196863L, -3071363380924165544L }, -3071363380924170700L), 34);
        return new String(bytes, 0, 34);
    }

    @Nullable public V get(@NonNull final K key)
    {
        if (key == null) throw new NullPointerException(nullKeyMessage());
        // A null result covers both a missing key and an entry with no value.
        return getOrDefault(key, null);
    }

    /**
     * Loads the value for the stored entry. May return null if the entry has no value.
     */
    @Nullable protected abstract V loadValue(@NonNull final Object storedValue);

    /**
     * An entry is present if {@link #loadValue(Object)} will load a non-null value.
     * This method is only consulted when {@link #isStale()} returns true.
     */
    protected boolean isPresent(final Object storedValue) { return loadValue(storedValue) != null; }

    /**
     * Strict methods throw on retrieval failure
     */
    @NonNull public V getOrThrow(@NonNull final K key, @NonNull final BiFunction<K, Object, RuntimeException> fetchException)
    {
        if (key == null) throw new NullPointerException(nullKeyMessage());
        if (fetchException == null) throw new NullPointerException(nullFunctionMessage());
        final Object storedValue = store.lookup(key);
        // The exception factory gets null as the entry for an absent key and the stored entry
        // otherwise.
        if (storedValue == null) throw fetchException.apply(key, null);
        if (isStale() && !isPresent(storedValue)) throw fetchException.apply(key, storedValue);
        final V value = loadValue(storedValue);
        if (value == null) throw fetchException.apply(key, storedValue);
        return value;
    }

    private static String nullStoreMessage()
    {
        final byte[] bytes = Arrays.copyOf(decode(new long[] { 5782169463251117203L, 2192524286365246618L, 5774003025306233752L, 2192547357972869269L, 8092138801644284290L }, 8092138801646126583L), 35);
        return new String(bytes, 0, 35);
    }

    @NonNull public V require(@NonNull final K key)
    {
        if (key == null) throw new NullPointerException(nullKeyMessage());
        // The message and the exception type come from the backing node's settings.
        return getOrThrow(key, this::createException);
    }

    /**
     * Like {@link #forEachEntry(BiConsumer)}, but entries without a value are skipped
     * instead of causing an exception.
     *
     * @see        #forEachEntry(BiConsumer)
     */
    public void forEachEntryLoose(@NonNull final BiConsumer<K, V> entryConsumer)
    {
        if (entryConsumer == null) throw new NullPointerException(nullConsumerMessage());
        forEachEntryImpl(entryConsumer, false);
    }

    /**
     * Passes the value for the key to the consumer if one is present.
     *
     * @return true if the consumer was applied
     */
    public boolean consumeIfPresent(@NonNull final K key, @NonNull final Consumer<V> onPresentConsumer)
    {
        // When both arguments are null, the key message is used.
        if (key == null || onPresentConsumer == null) throw new NullPointerException(key == null ? nullKeyMessage() : nullConsumerMessage());
        final V value = get(key);
        if (value == null) return false;
        onPresentConsumer.accept(value);
        return true;
    }

    private static String nullFunctionMessage()
    {
        final byte[] bytes = Arrays.copyOf(decode(new long[] { -2971500828185974390L, -7799616699615989874L, -2481135216543778174L, -7792013804406229632L, -2481153924498444659L, -5498516020183418982L }, -5498516020182098961L), 43);
        return new String(bytes, 0, 43);
    }

    public AbstractStore(Class<?> valueType, @NonNull final Node<K> store)
    {
        if (store == null) throw new NullPointerException(nullStoreMessage());
        // The cast is unchecked, so valueType is not checked against V, and it may be null.
        this.valueType = (Class<V>) valueType;
        this.store = store;
    }

    private void forEachEntryImpl(final BiConsumer<K, V> consumer, final boolean failOnNoEntry)
    {
        store.forEach((key, storedValue) -> {
            // An entry is skipped or rejected when it is missing, or when the store may be stale
            // and the entry is not present. The strict mode throws from inside the store's
            // iteration, so entries handled before the throw have already reached the consumer.
            if (!(storedValue != null && (!isStale() || isPresent(storedValue)))) { if (failOnNoEntry) throw createException(key, storedValue); return; }
            final V value = loadValue(storedValue);
            if (value != null) consumer.accept(key, value);
            else if (failOnNoEntry) throw createException(key, storedValue);
        });
    }

    /**
     * Checks whether the key has a stored entry and that entry is present,
     * see {@link #isPresent(Object)}.
     */
    public boolean containsKey(@NonNull final K key)
    {
        if (key == null) throw new NullPointerException(nullKeyMessage());
        final Object storedValue = store.lookup(key);
        // This calls isPresent whether or not isStale returns true, unlike the getters.
        return storedValue != null && isPresent(storedValue);
    }
}
