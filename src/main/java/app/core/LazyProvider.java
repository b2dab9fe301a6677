/*
 * Calls the delegate once, on the first get, and caches its result for all later calls.
 */
package app.core;

import com.google.firebase.inject.Provider;

public final class LazyProvider implements Provider {

  public static final Object UNINITIALIZED = new Object();
  public volatile Provider delegate;
  /**
   * A private sentinel, so a null from the delegate is cached like any other value.
   */
  public volatile Object instance = UNINITIALIZED;

  public LazyProvider(Provider delegate) {
    this.delegate = delegate;
  }

  @SuppressWarnings("unchecked")
  @Override
  public Object get() {
    Object result = instance;
    if (result == UNINITIALIZED) {
      synchronized (this) {
        result = instance;
        if (result == UNINITIALIZED) {
          instance = result = delegate.get();
          // If delegate.get throws, this line is skipped and the next get tries again.
          this.delegate = null;
        }
      }
    }
    return result;
  }
}
