package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.yaml.snakeyaml.DumperOptions.FlowStyle;
import org.yaml.snakeyaml.error.Mark;
import org.yaml.snakeyaml.events.Event;
import org.yaml.snakeyaml.events.MappingStartEvent;

class YamlEventTextTest {

    static final class MappingStart extends CollectionEvent {
        MappingStart(String anchor, String tag, boolean implicit, Mark start, Mark end, FlowStyle style) {
            super(anchor, tag, implicit, start, end, style);
        }

        @Override
        public Event.ID getEventId() {
            return Event.ID.MappingStart;
        }
    }

    private final Mark mark = new Mark("test", 0, 0, 0, new int[0], 0);

    @Test
    void collectionEventDescribesItselfLikeSnakeyaml() {
        MappingStart event = new MappingStart("a1", "tag:x", true, mark, mark, FlowStyle.FLOW);
        MappingStartEvent real = new MappingStartEvent("a1", "tag:x", true, mark, mark, FlowStyle.FLOW);
        assertEquals("<app.ui.YamlEventTextTest$MappingStart(anchor=a1, tag=tag:x, implicit=true)>", event.toString());
        assertEquals(real.toString().replace(real.getClass().getName(), event.getClass().getName()), event.toString());
        assertTrue(event.isFlow());
        assertEquals("Flow style must be provided.", assertThrows(NullPointerException.class,
                () -> new MappingStart("a1", "tag:x", true, mark, mark, null)).getMessage());
    }
}
