/*
 * Extends Future with a method that takes a Runnable and the Executor for it.
 */
package app.async;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public interface CallbackFuture<V> extends Future<V>{
    void addCallback(Runnable runnable, Executor executor);
}
