package app.ui;

import org.yaml.snakeyaml.error.Mark;
import org.yaml.snakeyaml.nodes.NodeId;

/*
 * BaseRequest: a node of a YAML document: its tag, where it starts and ends, and whether it is built in two steps.
 */
public abstract class BaseRequest {
    private final ClassPattern tag;
    private final Mark startMark;
    protected Mark endMark;
    private boolean twoStep;

    public BaseRequest(ClassPattern tag, Mark startMark, Mark endMark) {
        this.tag = tag;
        this.startMark = startMark;
        this.endMark = endMark;
    }

    public ClassPattern getTag() {
        return tag;
    }

    public Mark getStartMark() {
        return startMark;
    }

    public Mark getEndMark() {
        return endMark;
    }

    /** True when the node is built in two steps (it may refer to itself). */
    public boolean isTwoStep() {
        return twoStep;
    }

    public void setTwoStep(boolean twoStep) {
        this.twoStep = twoStep;
    }

    public abstract NodeId resolve();

    @Override
    public String toString() {
        return "<" + getClass().getName() + " (tag=" + tag + ", id=" + resolve() + ")>";
    }
}
