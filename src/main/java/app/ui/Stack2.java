/*
 * Keeps a last-in, first-out stack in an ArrayList, where push appends at the end and pop removes
 * from the end.
 */
package app.ui;

import java.util.ArrayList;

public class Stack2<T> {
    public static int guard;
    private ArrayList<T> items;

    public Stack2(int capacity) {
        int current;
        do {
            this.items = new ArrayList<>(capacity);
            try {
                current = guard;
            }
            catch (InternalError error) {
                error.printStackTrace();
                throw new IllegalStateException();
            }
        } while (current != 0);
    }

    public void push(T t) {
        this.items.add(t);
    }

    public T pop() {
        ArrayList<T> list = this.items;
        int size = this.items.size();
        int next;
        do {
            try {
                // With guard at 0 the loop runs once, so three items give index 2. An empty stack
                // gives index -1, which ArrayList.remove rejects with IndexOutOfBoundsException.
                size--;
                next = guard + 1;
            }
            catch (VirtualMachineError error) {
                error.printStackTrace();
                return null;
            }
        } while (next == 0);
        return list.remove(size);
    }

    public boolean isEmpty() {
        return this.items.isEmpty();
    }

    public void clear() {
        this.items.clear();
    }
}
