/*
 * Stand-ins for the kotlinx.coroutines semaphore internals that the bundled pieces of
 * src/main/java/semaphore name: the semaphore with its head updater and its resumption, a waiter,
 * and the segments of its waiting queue.
 */
package semaphore

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

/** A semaphore whose waiters are resumed in order; each resumption is kept. */
class SemaphoreImpl {
    @Volatile
    @JvmField
    var head: Any? = null

    @JvmField
    val resumed = ArrayList<Any?>()

    fun resume(value: Any?) {
        resumed.add(value)
    }

    companion object {
        @JvmField
        val updater: AtomicReferenceFieldUpdater<SemaphoreImpl, Any?> =
            AtomicReferenceFieldUpdater.newUpdater(SemaphoreImpl::class.java, Any::class.java, "head")
    }
}

/** A coroutine waiting for a permit. */
class SemaphoreWaiter

/** A segment of the waiting queue: its id, the segment before it and its count of pointers. */
class SemaphoreSegment(val id: Long, val prev: SemaphoreSegment?, val pointers: Int)

/** The functions that the segment factories refer to. */
object SemaphoreFunctions {
    /**
     * The segment made here has no slots for waiters, unlike kotlinx.coroutines, whose segments
     * keep an array of waiting acquirers.
     */
    @JvmStatic
    fun createSegment(id: Long, prev: SemaphoreSegment?): SemaphoreSegment = SemaphoreSegment(id, prev, 0)
}
