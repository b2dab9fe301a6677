/* Stand-in for the Firebase components' empty value. */
package defaults;

public final class EmptyValue {
    public static final EmptyValue INSTANCE = new EmptyValue();

    private EmptyValue() {}
}
