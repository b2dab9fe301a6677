/* Stand-in for the Firebase components' value supplier that the bundled FlagSupplier implements. */
package supplier;

public interface ValueSupplier {
    Object get();
}
