/*
 * Unit checks for several small classes that each have their own rule. Flag and token suppliers
 * return a fixed value by kind, and providers compute once or call back late. The listener
 * registry keeps one executor per listener, and a solver variable keeps an ordered, duplicate-free
 * client list. The semaphore segment factories and cancel handler are checked last. Each test
 * builds its own objects, and the only shared state is Robolectric's log capture.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.util.Log;

import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

import app.analytics.FlagSupplier;
import app.core.DeferredProvider;
import app.core.LazyProvider;
import app.core.ListenerRegistry;
import app.core.SetProvider;
import app.core.TokenRegistrationCallback;
import app.solver.SolverClient;
import app.solver.SolverSystem;
import app.solver.SolverType;
import app.solver.SolverVariable;
import semaphore.CancelHandler;
import semaphore.SegmentFactory;
import semaphore.SegmentFactoryAlt;
import semaphore.SemaphoreImpl;
import semaphore.SemaphoreSegment;
import semaphore.SemaphoreWaiter;

@RunWith(RobolectricTestRunner.class)
public class BundledPiecesTest {

    @Test
    public void theFlagSupplierGivesTheValueOfItsKindAndLogsSkippedEvents() {
        // assertEquals compares boxed values, so the boxed type must match too. Kind 2 must return
        // a Long, 3600000L, and kind 1 an Integer, 1000. A Long 1000 would fail.
        assertEquals(3600000L, new FlagSupplier(2).get());
        assertEquals(1000, new FlagSupplier(1).get());
        assertEquals(Boolean.TRUE, new FlagSupplier(3).get());
        assertEquals("", new FlagSupplier(21).get());
        assertEquals(10000L, new FlagSupplier(28).get());

        // Makes Log.isLoggable report DEBUG as enabled for this tag, so that the skip message
        // below can be recorded and read back.
        ShadowLog.setLoggable("FirebaseCrashlytics", Log.DEBUG);
        new FlagSupplier(0).onEvent(new Bundle());
        assertEquals("Skipping logging Crashlytics event to Firebase, no Firebase Analytics",
                ShadowLog.getLogsForTag("FirebaseCrashlytics").get(0).msg);
    }

    @Test
    public void providersComputeOnceAndCallBackWhenSet() {
        // Counts how often the factory runs, to prove that two get calls compute only once.
        AtomicInteger calls = new AtomicInteger();
        LazyProvider lazy = new LazyProvider(() -> "value" + calls.incrementAndGet());
        assertEquals("value1", lazy.get());
        assertEquals("value1", lazy.get());
        assertEquals(1, calls.get());
        // After the first get, the delegate is dropped and only the value is kept.
        assertNull(lazy.delegate);

        // An unset provider does not call a new subscriber and returns null from get. Handing a
        // provider to its listeners' handler later runs the queued subscriber with that provider,
        // which adds "late".
        DeferredProvider unset = new DeferredProvider(DeferredProvider.EMPTY_LISTENER, DeferredProvider.UNSET);
        List<Object> told = new ArrayList<>();
        unset.subscribe(provider -> told.add(provider.get()));
        assertTrue(told.isEmpty());
        assertNull(unset.get());
        ((Deferred.DeferredHandler) unset.listeners).handle(() -> "late");
        assertEquals(List.of("late"), told);

        DeferredProvider set = new DeferredProvider(DeferredProvider.EMPTY_LISTENER, () -> "now");
        // A provider that is already set calls a new subscriber at once, so "now" lands after
        // "late" in the same list.
        set.subscribe(provider -> told.add(provider.get()));
        assertEquals(List.of("late", "now"), told);

        SetProvider elements = new SetProvider();
        // get collects one value from each element provider into a set, then drops the providers.
        elements.elements = Set.of((Provider) () -> "a", () -> "b");
        assertEquals(Set.of("a", "b"), elements.get());
        assertNull(elements.elements);
    }

    @Test
    public void theRegistryKeepsOneExecutorPerListener() {
        ListenerRegistry registry = new ListenerRegistry(defaults.EmptyValue.INSTANCE);
        eventbus.EventListener listener = event -> { };
        Executor first = Runnable::run;
        Executor second = Runnable::run;
        // Registering one listener twice keys the second executor by the same listener, so it
        // replaces the first instead of adding an entry.
        registry.addListener(first, listener);
        registry.addListener(second, listener);

        // Only one event type has been registered, so the first value in listenersByType is the
        // map that holds this listener.
        ConcurrentHashMap executors = (ConcurrentHashMap) registry.listenersByType.values().iterator().next();
        assertEquals(1, executors.size());
        assertSame(second, executors.get(listener));
    }

    @Test
    public void theTokenCallbackCreatesItsComponentsAndLogsSettingsFailures() {
        // create ignores its null argument for these kinds. Kind 1 gives the shared background
        // executor, kind 2 the lite executor, and kind 0 the EmptyValue instance, each checked by
        // identity.
        assertSame(ExecutorsRegistrar.BACKGROUND_EXECUTOR.get(), new TokenRegistrationCallback(1).create(null));
        assertSame(ExecutorsRegistrar.LITE_EXECUTOR.get(), new TokenRegistrationCallback(2).create(null));
        assertSame(defaults.EmptyValue.INSTANCE, new TokenRegistrationCallback(0).create(null));

        new TokenRegistrationCallback(0).onFailure(new IllegalStateException("offline"));
        assertEquals("Error fetching settings.", ShadowLog.getLogsForTag("FirebaseCrashlytics").get(0).msg);
    }

    @Test
    public void aSolverVariableKeepsItsClientsInOrderOnce() {
        // Adding 17 clients makes the array grow to a length of 32. Adding client 0 a second time
        // leaves the count at 17, so duplicates are ignored.
        SolverVariable variable = new SolverVariable(null);
        List<String> updates = new ArrayList<>();
        List<SolverClient> clients = new ArrayList<>();
        for (int i = 0; i < 17; i++) {
            int number = i;
            clients.add(new SolverClient() {
                public void updateFromFinalVariable(SolverSystem system, SolverVariable v, boolean remove) {
                    updates.add("final" + number);
                }

                public void updateFromRow(SolverSystem system, SolverClient row, boolean remove) {
                    updates.add("row" + number);
                }
            });
            variable.addClient(clients.get(i));
        }
        variable.addClient(clients.get(0));
        assertEquals(17, variable.clientCount);
        assertEquals(32, variable.clients.length);

        // Removing client 1 shifts the later clients left, keeping their order, so client 2 moves
        // to index 1.
        variable.removeClient(clients.get(1));
        assertEquals(16, variable.clientCount);
        assertSame(clients.get(2), variable.clients[1]);

        // The final value is passed to each of the 16 remaining clients through
        // updateFromFinalVariable, starting with client 0. The client list is emptied afterwards.
        variable.setFinalValue(new SolverSystem(), 4f);
        assertEquals("final0", updates.get(0));
        assertEquals(16, updates.size());
        assertEquals(0, variable.clientCount);
        variable.reset();
        assertEquals(SolverType.UNKNOWN, variable.type);
    }

    @Test
    public void theSegmentFactoriesLinkANewSegmentToThePreviousOne() {
        // The first segment has id 0 and no previous segment. The second factory links id 1 back
        // to it, and its pointer count starts at 0.
        SemaphoreSegment first = (SemaphoreSegment) SegmentFactory.INSTANCE.invoke(0L, null);
        SemaphoreSegment second = (SemaphoreSegment) SegmentFactoryAlt.INSTANCE.invoke(1L, first);

        assertEquals(1L, second.getId());
        assertSame(first, second.getPrev());
        assertEquals(0, second.getPointers());

        SemaphoreImpl semaphore = new SemaphoreImpl();
        // The cancel handler is built with index 1 and the head set to a non-null marker. Invoking
        // it clears the head and hands the waiter to the resumed list.
        semaphore.head = "waiting";
        new CancelHandler(semaphore, new SemaphoreWaiter(), 1).invoke(null);
        assertNull(semaphore.head);
        assertEquals(1, semaphore.resumed.size());
    }
}
