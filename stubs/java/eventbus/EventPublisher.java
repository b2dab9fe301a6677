/* Stand-in for the Firebase event bus' publisher side. */
package eventbus;

public interface EventPublisher {
}
