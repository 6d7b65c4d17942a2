package app.ui;

/*
 * Predicate2: decides whether a global tag may be turned into its class.
 */
public interface Predicate2 {
    boolean test(ClassPattern candidate);
}
