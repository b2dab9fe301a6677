package app.core;

import com.google.firebase.inject.Provider;
import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Resolves all element providers once, on the first get, and then serves the collected values.
 */
public final class SetProvider implements Provider {
  public volatile Set elements;

  public volatile Set resolveAndFreeze;

  /** Returns an unmodifiable set of elements in this provider. */
  @Override
  public Object get() {

    if (this.resolveAndFreeze == null) {
      synchronized (this) {
        if (this.resolveAndFreeze == null) {
          // The set is filled before it is published, so another thread never sees it part-way.
          Set resolved = Collections.newSetFromMap(new ConcurrentHashMap());
          synchronized (this) {
            for (Iterator i = this.elements.iterator(); i.hasNext(); ) {
              Object o = ((Provider) i.next()).get();
              resolved.add(o);
            }
            // The element providers are released after resolving, so later calls never reach this
            // loop.
            this.elements = null;
          }
          this.resolveAndFreeze = resolved;
        }
      }
    }
    // Each call wraps the same backing set in a new read-only view.
    return Collections.unmodifiableSet(this.resolveAndFreeze);
  }
}
