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

    private final Queue<Event>events;
    private final CommentType[]commentTypes;

    private List<CommentLine>comments;

    public boolean isEmpty(){
        return comments.isEmpty();
    }

    public TokenFilter(Parser parser, CommentType... commentTypes){
        this.events = new TokenSourceQueue(parser);
        this.commentTypes = commentTypes;
        this.comments = new ArrayList<CommentLine>();
    }

    /// Returns the collected comment nodes and starts a new, empty collection.
    public List<CommentLine> takeComments(){
        // The old list is returned before the field is replaced, so the caller owns it and later
        // comments go into a fresh list.
        try { return comments; } finally { comments = new ArrayList<CommentLine>(); }
    }

    public Event nextToken(Event token){
        token = skipComments(token);
        // Matching comments have already been drained from the queue, so this poll yields the next
        // non-matching event, or null at the end.
        return token != null ? token : events.poll();
    }

    public TokenFilter(Queue<Event> events, CommentType... commentTypes){
        this.events = events;
        this.commentTypes = commentTypes;
        this.comments = new ArrayList<CommentLine>();
    }

    /// Collects the given token and the following queued tokens as long as they are matching comments.
    /// @return the given token if it is not a matching comment, otherwise null
    public Event skipComments(Event target){
        if(target!=null){
            if(!matchesFilter(target)){
                return target;
            }
            comments.add(new CommentLine((CommentEvent) target));
        }
        // A null peek at the end of input fails the filter, which ends the loop.
        while(matchesFilter(events.peek())){
            comments.add(new CommentLine((CommentEvent) events.poll()));
        }
        return null;
    }

    /**
     * Only peek and poll work here, and they read straight from the parser; size, iteration and
     * offer throw.
     */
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

        @Override public boolean offer(Event event) {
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
            CommentEvent comment = ((CommentEvent)target);
            // With no configured types, no comment ever matches.
            for(CommentType type:commentTypes){
                if(comment.getCommentType()==type){
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    public TokenFilter collectRemaining(){
        // A null target only drains matching comments waiting at the head of the queue.
        skipComments(null);
        return this;
    }
}
