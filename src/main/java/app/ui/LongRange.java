/*
 * Exposes two long bounds, low and high, each through its own getter.
 */
package app.ui;

public interface LongRange {
    long getLow();
    long getHigh();
}
