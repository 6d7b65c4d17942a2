/*
 * Maps each BaseRequest to an arbitrary payload object, with put and get.
 */
package app.ui;

public interface ValueStore {
    void put(BaseRequest node, Object payload);

    Object get(BaseRequest node);
}
