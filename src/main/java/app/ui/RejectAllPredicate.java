/*
 * A Predicate2 whose test returns false for every candidate, including null, without inspecting
 * it.
 */
package app.ui;

public final class RejectAllPredicate implements Predicate2 {

    @Override
    public boolean test(ClassPattern candidate) {
        return false;
    }
}
