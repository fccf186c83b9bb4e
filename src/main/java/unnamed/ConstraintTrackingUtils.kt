package unnamed

import androidx.work.Logger
import androidx.work.impl.constraints.ConstraintsState
import androidx.work.impl.constraints.WorkConstraintsTracker
import androidx.work.impl.model.WorkSpec
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first

public object ConstraintTrackingUtils {
    @JvmField
    public val TAG: String = Logger.tagWithPrefix("ConstraintTrkngWrkr")

    // waits for the first ConstraintsNotMet state of the spec's constraint flow
    @JvmStatic
    public suspend fun runAndGetResult(constraintsSource: WorkConstraintsTracker, item: WorkSpec): Int {
        // Every other state is dropped, so the first one is the reason the constraints stopped holding.
        val event = constraintsSource.track(item).filterIsInstance<ConstraintsState.ConstraintsNotMet>().first()
        return event.reason
    }
}
