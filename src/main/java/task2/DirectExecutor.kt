/*
 * Runs each submitted runnable synchronously on the calling thread.
 */
package task2

import java.util.concurrent.Executor

object DirectExecutor : Executor {
    override fun execute(runnable: Runnable) {
        runnable.run()
    }
}
