/*
 * Times named steps inside a trace: each trace key maps, through TraceManager.hashKey, to a map
 * from step name to ElapsedTime. resetSteps must run first, because the other calls do nothing
 * without a map, and takeSteps hands the map over and forgets it.
 */
package app.trace

import android.util.SparseArray
import com.google.firebase.perf.util.Clock
import java.util.HashMap

object StepTracker {

    private val stepsByTrace = SparseArray<HashMap<String, ElapsedTime>>()
    private val clock = Clock()

    fun resetSteps(key: String) {
        val k = TraceManager.hashKey(key)

        if (getSteps(k) != null) {
            deleteSteps(k)
        }

        putSteps(k, HashMap<String, ElapsedTime>())
    }

    fun startStep(key: String, stepKey: String) {
        val steps = getSteps(TraceManager.hashKey(key))
        // Starting a step again discards its earlier timing and begins a fresh one.
        if (steps != null && steps.containsKey(stepKey)) {
            steps.remove(stepKey)
        }
        if (steps != null) {
            val elapsedTime = ElapsedTime()
            elapsedTime.startTimer = clock.time
            steps[stepKey] = elapsedTime
        }
    }

    fun stopStep(key: String, stepKey: String) {
        val steps = getSteps(TraceManager.hashKey(key))
        if (steps != null && steps.containsKey(stepKey)) {
            val elapsedTime = steps[stepKey]
            // Only the first stop counts; later stops leave the recorded end time alone.
            if (elapsedTime != null && elapsedTime.stopTimer == null) {
                elapsedTime.stopTimer = clock.time
            }
        }
    }

    fun takeSteps(key: String): HashMap<String, ElapsedTime>? {
        val k = TraceManager.hashKey(key)
        val steps = getSteps(k)
        // The result is null when resetSteps never ran for this key, and either way the entry is
        // gone afterwards.
        deleteSteps(k)
        return steps
    }

    private fun getSteps(key: Int): HashMap<String, ElapsedTime>? {
        return stepsByTrace.get(key)
    }

    fun putSteps(key: Int, value: HashMap<String, ElapsedTime>) {
        stepsByTrace.put(key, value)
    }

    fun deleteSteps(key: Int) {
        stepsByTrace.delete(key)
    }
}
