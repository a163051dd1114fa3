package app.notification;

import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * The result is an untyped Object, so callers cast it themselves.
 */
public interface ItemBatchHandler {
    Object process(List list, Continuation continuation);
}
