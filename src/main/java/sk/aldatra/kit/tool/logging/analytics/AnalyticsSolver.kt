package sk.aldatra.kit.tool.logging.analytics

import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Sends [AnalyticsEvent]s to Firebase Analytics of the default Firebase app: the event's tag is
 * the event name and its params the event parameters.
 */
class AnalyticsSolver {

    private val firebaseAnalytics: FirebaseAnalytics by lazy {
        FirebaseAnalytics.getInstance(FirebaseApp.getInstance().applicationContext)
    }

    fun send(event: AnalyticsEvent) {
        val params = event.params?.map { (key, value) -> key to value }?.toTypedArray().orEmpty()
        firebaseAnalytics.logEvent(event.tag, bundleOf(*params))
    }
}
