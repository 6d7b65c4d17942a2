package app.ui;

import org.yaml.snakeyaml.error.Mark;
import org.yaml.snakeyaml.nodes.NodeId;

/*
 * BaseRequest: a node of a YAML document: its tag, where it starts and ends, and whether it is built in two steps.
 */
public abstract class BaseRequest {
    private final ClassPattern handler;
    private final Mark primary;
    protected Mark secondary;
    private boolean enabled;

    public BaseRequest(ClassPattern tag, Mark start, Mark end) {
        this.handler = tag;
        this.primary = start;
        this.secondary = end;
    }

    public ClassPattern getHandler() {
        return handler;
    }

    public Mark getPrimary() {
        return primary;
    }

    public Mark getSecondary() {
        return secondary;
    }

    /** True when the node is built in two steps (it may refer to itself). */
    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public abstract NodeId resolve();

    @Override
    public String toString() {
        return "<" + getClass().getName() + " (tag=" + handler + ", id=" + resolve() + ")>";
    }
}
