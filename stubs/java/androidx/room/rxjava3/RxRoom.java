/*
 * Stand-in for androidx.room:room-rxjava3, which no registry here serves: only what the committed Room code calls.
 */
package androidx.room.rxjava3;

import java.util.concurrent.Callable;

import io.reactivex.rxjava3.core.Single;

public final class RxRoom {
    private RxRoom() {
    }

    /** A Single that runs the query each time it is subscribed; an exception of the query becomes its error. */
    public static <T> Single<T> createSingle(Callable<? extends T> callable) {
        return Single.fromCallable(callable);
    }
}
