package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;
import org.yaml.snakeyaml.error.Mark;
import org.yaml.snakeyaml.error.YAMLException;
import org.yaml.snakeyaml.nodes.NodeId;

class YamlConstructBaseTest {

    static final class OneStep extends AbstractErrorReporter {
        @Override
        public Object get(BaseRequest node) {
            return node.getTag().getClassName();
        }
    }

    @Test
    void secondStepFailsForOneStepNodesAndIsNotImplementedOtherwise() {
        Mark mark = new Mark("test", 0, 0, 0, new int[0], 0);
        BaseRequest node = new AnchoredNodeWrapper(new BaseRequest(ClassPattern.OBJECT, mark, mark) {
            @Override
            public NodeId resolve() {
                return NodeId.mapping;
            }
        });
        OneStep construct = new OneStep();

        YAMLException recursive = assertThrows(YAMLException.class, () -> construct.put(node, "x"));
        assertEquals("Unexpected recursive structure for Node: <app.ui.AnchoredNodeWrapper "
                + "(tag=tag:yaml.org,2002:map, id=anchor)>", recursive.getMessage());

        node.setTwoStep(true);
        IllegalStateException notImplemented = assertThrows(IllegalStateException.class, () -> construct.put(node, "x"));
        assertEquals("Not Implemented in app.ui.YamlConstructBaseTest$OneStep", notImplemented.getMessage());
    }
}
