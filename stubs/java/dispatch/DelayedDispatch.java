/* Stand-in for the Firebase components' listener pair: a value set reaches both listeners. */
package dispatch;

import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

public final class DelayedDispatch implements Deferred.DeferredHandler {
    public final int kind;
    public final Deferred.DeferredHandler first;
    public final Deferred.DeferredHandler second;

    public DelayedDispatch(int kind, Deferred.DeferredHandler first, Deferred.DeferredHandler second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void handle(Provider provider) {
        first.handle(provider);
        second.handle(provider);
    }
}
