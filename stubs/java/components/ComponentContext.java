/* Stand-in for the Firebase components' container that a component is created from. */
package components;

public interface ComponentContext {
}
