/*
 * Works like SegmentFactory but is typed as Function2. Every call returns a new SemaphoreSegment
 * from id and prev, with 0 as the third argument.
 */
package semaphore

import kotlin.jvm.internal.FunctionReferenceImpl

object SegmentFactoryAlt : FunctionReferenceImpl(2, SemaphoreFunctions::class.java, "createSegment",
        "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;", 1),
    Function2<Long, SemaphoreSegment?, Any?> {
    override operator fun invoke(id: Long, prev: SemaphoreSegment?): SemaphoreSegment =
        SemaphoreSegment(id, prev, 0)
}
