package pbsc.bikes

import android.util.Log
import com.calvator.pay.dependencies.AnalyticsProvider
import com.calvator.pay.dependencies.CalvatorPayEvent

/**
 * The app has no analytics service: pay events go to the log.
 */
class AnalyticsProviderImpl : AnalyticsProvider {
    override fun logEvent(event: CalvatorPayEvent) {
        Log.i(TAG, "${event.eventType} ${event.name} ${event.properties}")
    }

    companion object {
        const val TAG = "CalvatorPayEvent"
    }
}
