/* Stand-in for the Firebase components' listener pair: a value set reaches both listeners. */
package dispatch;

public final class DelayedDispatch implements providers.DeferredListener {
    public final int kind;
    public final providers.DeferredListener first;
    public final providers.DeferredListener second;

    public DelayedDispatch(int kind, providers.DeferredListener first, providers.DeferredListener second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void onDeferredSet(providers.Provider provider) {
        first.onDeferredSet(provider);
        second.onDeferredSet(provider);
    }
}
