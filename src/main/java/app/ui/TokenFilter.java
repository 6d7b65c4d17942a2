package app.ui;

import java.util.AbstractQueue;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Queue;

/// Wraps a token queue and pulls out comment tokens whose type is one of the configured types.
/// Those comments are collected as comment nodes, every other token is passed through.
public class TokenFilter {

    private final Queue<Token>pages;
    private final TokenType[]queue;

    private List<CommentNode>filters;

    public boolean isEmpty(){
        return filters.isEmpty();
    }

    public TokenFilter(TokenSource pages, TokenType... filters){
        this.pages = new TokenSourceQueue(pages);
        this.queue = filters;
        this.filters = new ArrayList<CommentNode>();
    }

    /// Returns the collected comment nodes and starts a new, empty collection.
    public List<CommentNode> getPages(){
        try { return filters; } finally { filters = new ArrayList<CommentNode>(); }
    }

    public Token nextToken(Token token){
        token = skipComments(token);
        return token != null ? token : pages.poll();
    }

    public TokenFilter(Queue<Token> pages, TokenType... filters){
        this.pages = pages;
        this.queue = filters;
        this.filters = new ArrayList<CommentNode>();
    }

    /// Collects the given token and the following queued tokens as long as they are matching comments.
    /// @return the given token if it is not a matching comment, otherwise null
    public Token skipComments(Token target){
        if(target!=null){
            if(!matchesFilter(target)){
                return target;
            }
            filters.add(new CommentNode((CommentToken) target));
        }
        while(matchesFilter(pages.peek())){
            filters.add(new CommentNode((CommentToken) pages.poll()));
        }
        return null;
    }

    private class TokenSourceQueue extends AbstractQueue<Token>{
        private final TokenSource source;

        public TokenSourceQueue(TokenSource source){
            this.source = source;
        }

        @Override public Iterator<Token> iterator() {
            throw new UnsupportedOperationException();
        }

        @Override public int size() {
            throw new UnsupportedOperationException();
        }

        @Override public boolean offer(Token pages) {
            throw new UnsupportedOperationException();
        }

        @Override public Token poll() {
            return source.first();
        }

        @Override public Token peek() {
            return source.second();
        }
    }

    private boolean matchesFilter(Token target){
        if(target!=null&&target.isKind(Token.TokenKind.Comment)){
            CommentToken test = ((CommentToken)target);
            for(TokenType q:queue){
                if(test.getType()==q){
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
