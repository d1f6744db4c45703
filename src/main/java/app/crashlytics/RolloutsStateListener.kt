/*
 * Converts each rollout in a changed RolloutsState into a RolloutAssignment. It hands the whole
 * list to UserMetadata and then writes a log line through CrashlyticsLogger.
 */
package app.crashlytics

import app.event.RolloutAssignment
import app.event.UserMetadata
import rollouts.RolloutsState
import rollouts.RolloutsStateListenerApi

class RolloutsStateListener(
  val userMetadata: UserMetadata) : RolloutsStateListenerApi {
  override fun onRolloutsStateChanged(rolloutsState: RolloutsState) {
    // Fields are copied one to one, and the input order is kept.
    val rolloutAssignments = rolloutsState.rolloutAssignments.map { item ->
      RolloutAssignment.create(
          item.rolloutId,
          item.parameterKey,
          item.parameterValue,
          item.variantId,
          item.templateVersion
      )
    }
    userMetadata.updateRolloutAssignments(rolloutAssignments)


    val crashlytics = CrashlyticsLogger.getLogger()

    crashlytics.log("Updated Crashlytics Rollout State")


  }
}
