/* Stand-in for a Firebase event bus listener. */
package eventbus;

public interface EventListener {
    void handle(Object event);
}
