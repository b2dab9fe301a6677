/*
 * A two-argument function object whose FunctionReferenceImpl data names createSegment. Each call
 * builds a new SemaphoreSegment(id, prev, 0).
 */
package semaphore

import kotlin.jvm.internal.FunctionReferenceImpl

object SegmentFactory : FunctionReferenceImpl(2, SemaphoreFunctions::class.java, "createSegment",
        "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;", 1),
    (Long, SemaphoreSegment?) -> Any? {

    override operator fun invoke(id: Long, prev: SemaphoreSegment?): SemaphoreSegment =
        SemaphoreSegment(id, prev, 0)
}
