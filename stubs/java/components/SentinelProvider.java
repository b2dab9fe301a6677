/* Stand-in for the Firebase components' placeholder provider: it has no value yet. */
package components;

import com.google.firebase.inject.Provider;

public final class SentinelProvider implements Provider {
    public final int kind;

    public SentinelProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public Object get() {
        return null;
    }
}
