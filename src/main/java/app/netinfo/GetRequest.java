package app.netinfo;

public final class TypedEvent extends BaseEvent {
    public TypedEvent(String name, EventCallback listener) {
        // Every event of this class gets base type 1.
        super(1, name, listener);
    }
}
