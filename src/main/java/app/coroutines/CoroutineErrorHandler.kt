/*
 * Logs the full stack trace of an uncaught coroutine exception, converted to text by ApmReporter,
 * at error level to the WIDGET tracker under the CoroutineException tag.
 */
package app.coroutines

import app.logging2.LogLevel
import app.logging2.LogModule
import app.logging2.TrackerRegistry
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.CoroutineContext
import app.monitor.ApmReporter

class CoroutineErrorHandler(
  private val errorCode: Int,
  private val errorMsg : String = ""
) : CoroutineExceptionHandler {
  /**
   * Returning CoroutineExceptionHandler.Key lets coroutines find this handler when it is installed
   * in their context.
   */
  override val key: CoroutineContext.Key<*>
    get() = CoroutineExceptionHandler.Key

  override fun handleException(context: CoroutineContext, exception: Throwable) {



    val stackTrace = ApmReporter.stackTraceToString(exception)

    TrackerRegistry.getTracker(LogModule.WIDGET).run {

      setTag("CoroutineException")
      log(LogLevel.ERROR,  "GlobalCoroutineExceptionHandler: $stackTrace")

    }

  }
}
