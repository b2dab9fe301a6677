package app.core;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

/**
 * Registry whose listener map is guarded by the synchronized addListener. Each type maps to a
 * concurrent listener-to-executor map.
 */
public final class ListenerRegistry implements eventbus.EventPublisher, eventbus.Observer {
  /** Map from event type to a set of executor-listener-pairs */
  public final HashMap listenersByType = new HashMap<>();
  public ArrayDeque pendingEvents = new ArrayDeque<>();
  public final defaults.EmptyValue scheduler;

  public ListenerRegistry(defaults.EmptyValue scheduler) {
    this.scheduler = scheduler;
  }

  /**
   * Adds a listener to listen for event of a particular type.
   *
   * @param executor Executor to run listener on.
   * @param listener Listens for the event.
   */
  public final synchronized void addListener(Executor executor, eventbus.EventListener listener) {
    // A null executor fails here with a NullPointerException, before anything is stored.
    executor.getClass();

    // Every listener is stored under this one type key, whatever event it handles.
    Class eventType = dialogs.AlertDialogs.class;

    // The inner map is created on first use; the method lock makes this check-then-put atomic.
    if (!this.listenersByType.containsKey(eventType)) {
      this.listenersByType.put(eventType, new ConcurrentHashMap());
    }

    ((ConcurrentHashMap) this.listenersByType.get(eventType)).put(listener, executor);
  }
}
