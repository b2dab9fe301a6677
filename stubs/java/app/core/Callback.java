/* Stand-in for the Firebase components' factory: it creates a component from its container. */
package app.core;

public interface Callback {
    Object createComponent(components.ComponentContext context);
}
