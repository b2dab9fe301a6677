/* Stand-in for the Firebase event bus' subscriber side. */
package eventbus;

public interface Observer {
}
