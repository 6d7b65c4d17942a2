package app.ui;

/*
 * SelfTyped: marks a class with its own type.
 */
public interface SelfTyped<T> {
}
