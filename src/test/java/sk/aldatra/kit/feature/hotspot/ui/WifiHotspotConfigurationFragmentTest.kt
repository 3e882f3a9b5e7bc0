/*
 * Saves a WifiHotspotConfiguration into the "sk.aldatra.kit.feature.hotspot" preferences, then
 * hosts WifiHotspotConfigurationFragment in a launched activity. It checks that the two EditTexts
 * show the saved SSID and password. It then checks that editing the SSID field updates the
 * fragment's view model. The preferences must be written before the fragment is created, so that
 * it finds them.
 */
package sk.aldatra.kit.feature.hotspot.ui

import android.app.Application
import android.content.Context
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import sk.aldatra.kit.feature.hotspot.R
import sk.aldatra.kit.feature.hotspot.model.WifiHotspotConfiguration
import sk.aldatra.search.SearchContactsActivity

/** The hotspot screen shows the stored configuration and takes edits back (the app's settings show it below Android 10). */
@RunWith(RobolectricTestRunner::class)
class WifiHotspotConfigurationFragmentTest {

    @Test
    fun storedConfigurationIsShownAndAnEditReachesTheViewModel() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        // The preferences file name must match the one the fragment's configuration is read from.
        WifiHotspotConfiguration("Shop AP", "secret123").saveTo(context.getSharedPreferences("sk.aldatra.kit.feature.hotspot", Context.MODE_PRIVATE))
        // any Hilt activity of the app can host the fragment
        val activity = Robolectric.buildActivity(SearchContactsActivity::class.java).setup().get()
        val fragment = WifiHotspotConfigurationFragment.newInstance()
        // commitNow adds the fragment to the activity's root content view synchronously.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // Runs work posted to the main looper, such as observers filling the fields, before the
        // views are read.
        ShadowLooper.idleMainLooper()

        val ssid = fragment.requireView().findViewById<EditText>(R.id.hotspotSsidEditText)
        assertEquals("Shop AP", ssid.text.toString())
        assertEquals("secret123", fragment.requireView().findViewById<EditText>(R.id.hotspotPasswordEditText).text.toString())
        ssid.setText("Bar AP")
        // ViewModelProvider on the fragment returns the instance already in the fragment's store,
        // so this reads the same view model the screen writes to.
        assertEquals("Bar AP", ViewModelProvider(fragment)[WifiHotspotConfigurationFragmentViewModel::class.java].ssid.value)
    }
}
