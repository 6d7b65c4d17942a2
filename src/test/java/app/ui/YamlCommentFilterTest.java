package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.comments.CommentLine;
import org.yaml.snakeyaml.comments.CommentType;
import org.yaml.snakeyaml.events.CommentEvent;
import org.yaml.snakeyaml.events.Event;
import org.yaml.snakeyaml.parser.ParserImpl;
import org.yaml.snakeyaml.reader.StreamReader;

class YamlCommentFilterTest {

    @Test
    void collectsBlockCommentsAndPassesTheRestThrough() {
        LoaderOptions options = new LoaderOptions();
        options.setProcessComments(true);
        ParserImpl parser = new ParserImpl(new StreamReader("# head\na: 1 # inline\n"), options);
        TokenFilter filter = new TokenFilter(parser, CommentType.BLOCK);

        List<Event> passed = new ArrayList<>();
        for (Event e = filter.nextToken(null); e != null; e = filter.nextToken(null)) {
            passed.add(e);
        }

        List<CommentLine> collected = filter.takeComments();
        assertEquals(1, collected.size());
        assertEquals(" head", collected.get(0).getValue());
        assertEquals(CommentType.BLOCK, collected.get(0).getCommentType());
        assertTrue(filter.isEmpty());
        List<String> comments = new ArrayList<>();
        for (Event e : passed) {
            if (e.is(Event.ID.Comment)) {
                comments.add(((CommentEvent) e).getCommentType() + ":" + ((CommentEvent) e).getValue());
            }
        }
        assertEquals(List.of("IN_LINE: inline"), comments);
        assertTrue(passed.get(passed.size() - 1).is(Event.ID.StreamEnd));
    }
}
