/* Stand-in for the Firebase components' error. */
package errors;

public class ComponentException extends RuntimeException {
    public ComponentException(String message) {
        super(message);
    }
}
