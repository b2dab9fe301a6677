/*
 * Runs with a cause that it never reads. Kind 0 only resumes the semaphore with null; every other
 * kind first sets SemaphoreImpl.updater's value to null.
 */
package semaphore

class CancelHandler(val semaphore: SemaphoreImpl, val segment: SemaphoreWaiter, val kind: Int) : (Throwable?) -> Unit {

    override operator fun invoke(cause: Throwable?) {
        when (kind) {
            0 -> {
                semaphore.resume(null)
            }
            else -> {
                // other kinds clear the updater's value before resuming
                SemaphoreImpl.updater.set(semaphore, null)
                semaphore.resume(null)
            }
        }
    }
}
