/* Stand-in for the Firebase components' placeholder provider: it has no value yet. */
package components;

public final class SentinelProvider implements providers.Provider {
    public final int kind;

    public SentinelProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public Object get() {
        return null;
    }
}
