package app.ui;

import java.util.AbstractQueue;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Queue;

import org.yaml.snakeyaml.comments.CommentLine;
import org.yaml.snakeyaml.comments.CommentType;
import org.yaml.snakeyaml.events.CommentEvent;
import org.yaml.snakeyaml.events.Event;
import org.yaml.snakeyaml.parser.Parser;

/// Wraps a token queue and pulls out comment tokens whose type is one of the configured types.
/// Those comments are collected as comment nodes, every other token is passed through.
public class TokenFilter {

    private final Queue<Event>pages;
    private final CommentType[]queue;

    private List<CommentLine>filters;

    public boolean isEmpty(){
        return filters.isEmpty();
    }

    public TokenFilter(Parser pages, CommentType... filters){
        this.pages = new TokenSourceQueue(pages);
        this.queue = filters;
        this.filters = new ArrayList<CommentLine>();
    }

    /// Returns the collected comment nodes and starts a new, empty collection.
    public List<CommentLine> getPages(){
        try { return filters; } finally { filters = new ArrayList<CommentLine>(); }
    }

    public Event nextToken(Event token){
        token = skipComments(token);
        return token != null ? token : pages.poll();
    }

    public TokenFilter(Queue<Event> pages, CommentType... filters){
        this.pages = pages;
        this.queue = filters;
        this.filters = new ArrayList<CommentLine>();
    }

    /// Collects the given token and the following queued tokens as long as they are matching comments.
    /// @return the given token if it is not a matching comment, otherwise null
    public Event skipComments(Event target){
        if(target!=null){
            if(!matchesFilter(target)){
                return target;
            }
            filters.add(new CommentLine((CommentEvent) target));
        }
        while(matchesFilter(pages.peek())){
            filters.add(new CommentLine((CommentEvent) pages.poll()));
        }
        return null;
    }

    private class TokenSourceQueue extends AbstractQueue<Event>{
        private final Parser source;

        public TokenSourceQueue(Parser source){
            this.source = source;
        }

        @Override public Iterator<Event> iterator() {
            throw new UnsupportedOperationException();
        }

        @Override public int size() {
            throw new UnsupportedOperationException();
        }

        @Override public boolean offer(Event pages) {
            throw new UnsupportedOperationException();
        }

        @Override public Event poll() {
            return source.getEvent();
        }

        @Override public Event peek() {
            return source.peekEvent();
        }
    }

    private boolean matchesFilter(Event target){
        if(target!=null&&target.is(Event.ID.Comment)){
            CommentEvent test = ((CommentEvent)target);
            for(CommentType q:queue){
                if(test.getCommentType()==q){
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    public TokenFilter collectRemaining(){
        skipComments(null);
        return this;
    }
}
