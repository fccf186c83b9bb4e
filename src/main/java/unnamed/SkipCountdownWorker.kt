package unnamed

import android.content.Context
import android.widget.TextView
import com.dalronex.usmartgo.R
import kotlinx.coroutines.delay

// Counts down five seconds on the skip label, then proceeds.
suspend fun skipCountdown(view: TextView, context: Context, ps: SessionHost) {
    // Shows 5 down to 1, one per second. Cancellation during a delay skips proceed.
    for (i in 5 downTo 1) {
        view.text = context.getString(R.string.skip, i)
        delay(1000L)
    }
    ps.onAdDismiss()
}
