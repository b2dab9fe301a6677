/* Stand-in for the Firebase components' deferred-provider listener. */
package providers;

public interface DeferredListener {
    void onDeferredSet(Provider provider);
}
