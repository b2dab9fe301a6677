/*
 * Holds a provider that may still be the UNSET sentinel and lets callers subscribe to it.
 * subscribe runs a handler at once when a provider is already set, or otherwise chains it onto
 * listeners under the object's lock.
 */
package app.core;

import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

public final class DeferredProvider implements Provider {
  /**
   * A TokenRegistrationCallback, whose handle does nothing, so it can start a listener chain.
   */
  public static final TokenRegistrationCallback EMPTY_LISTENER = new TokenRegistrationCallback(0);
  public static final components.SentinelProvider UNSET = new components.SentinelProvider(3);

  public Deferred.DeferredHandler listeners;

  /**
   * Volatile so the unlocked read in subscribe sees a provider written by another thread.
   */
  public volatile Provider provider;

  public DeferredProvider(TokenRegistrationCallback listeners, Provider provider) {
    this.listeners = listeners;
    this.provider = provider;
  }

  /** @param listener Called if the provider is already set (with the resolved provider) */
  @SuppressWarnings("unchecked")
  public final void subscribe(Deferred.DeferredHandler listener) {
    Provider current = this.provider;
    if (current != UNSET) {
      listener.handle(current);
      return;
    }

    Provider resolved;
    synchronized (this) {
      // Read again under the lock, since the provider may have been set after the unlocked read.
      resolved = this.provider;
      if (resolved == UNSET) {
        // Wraps the earlier listeners and the new handler in one DelayedDispatch, which becomes
        // the new head of the chain.
        this.listeners =
            new dispatch.DelayedDispatch(
                11,
                this.listeners,
                listener);
        resolved = null;
      }
    }

    // The handler runs outside the lock, and only when the re-read found a set provider.
    if (resolved != null) {
      listener.handle(resolved);
    }
  }

  @SuppressWarnings("unchecked")
  @Override
  public Object get() {
    // While the provider is still UNSET, this calls get on the sentinel.
    return this.provider.get();
  }
}
