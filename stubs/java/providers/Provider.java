/* Stand-in for the Firebase components' Provider: a source of one value. */
package providers;

public interface Provider {
    Object get();
}
