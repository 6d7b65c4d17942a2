/*
 * Holds a settable label and leaves count, kind and indexed descriptions to subclasses; toString
 * reuses describe with index -1.
 */
package app.ui;

@Deprecated
public abstract class AbstractLabel implements SelfTyped<AbstractLabel> {

    protected String label;

    public void setLabel(String label) {
        // Accepts null unchecked.
        this.label = label;
    }

    public String getLabel() { return label; }

    public abstract int getCount();

    public abstract int getKind();

    public abstract String describe(int index);

    @Override
    public String toString() {
        return describe(-1);
    }
}
