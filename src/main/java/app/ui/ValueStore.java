package app.ui;

public interface ValueStore {
    void put(BaseRequest row, Object payload);

    Object get(BaseRequest row);
}
