/*
 * Tests SPManager against the "com.zallador.a3pos" shared preferences, which are also read
 * directly. The first test writes through one instance and reads through a second, so the values
 * must come from storage rather than from the instance. It then checks the raw keys. The second
 * test checks defaults and the document and closure counters. The third checks that
 * clearDataTimestamps removes a timestamp key and keeps other values.
 */
package com.zallador.a3pos.utils

import android.content.Context
import org.robolectric.RuntimeEnvironment
import com.zallador.a3pos.models.QuantityRestriction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SPManagerTest {

    private val context = RuntimeEnvironment.getApplication()
    /**
     * Read directly so the assertions can check the exact key names SPManager writes under.
     */
    private val prefs = context.getSharedPreferences("com.zallador.a3pos", Context.MODE_PRIVATE)

    @Test
    fun valuesReadBackUnderTheNamesTheyAreWritten() {
        val spManager = SPManager(context)
        spManager.pidKey = "PID-1"
        spManager.isNativeNetworkCommunication = true
        spManager.terminalIPAddressCZE = "10.0.0.5"
        spManager.quantityRestriction = QuantityRestriction.DecreaseOnly

        // A fresh instance, so these reads can only succeed if the values were persisted.
        val other = SPManager(context)
        assertEquals("PID-1", other.pidKey)
        assertTrue(other.isNativeNetworkCommunication)
        assertEquals("10.0.0.5", other.terminalIPAddressCZE)
        assertEquals(QuantityRestriction.DecreaseOnly, other.quantityRestriction)
        // the keys of older versions that MigrationUtils reads
        assertTrue(prefs.getBoolean("NATIVE_NETWORK_COMMUNICATION", false))
        assertEquals("10.0.0.5", prefs.getString("KEY_CZE_IP_ADDRESS", null))
        assertEquals(QuantityRestriction.DecreaseOnly.toString(), prefs.getString("KEY_QUANTITY_RESTRICTION", null))
    }

    @Test
    fun defaultsAndNumbering() {
        val spManager = SPManager(context)
        assertTrue(spManager.isFirstRun)
        assertEquals("DEVICE_ID_NOT_INITIATED", spManager.deviceId)
        assertEquals(6090, spManager.terminalPortCZE)
        // The starting number is not fixed here; whatever it is, the increment returns one more (5
        // gives 6).
        val first = spManager.documentNumber
        assertEquals(first + 1, spManager.incrementDocumentNumber())
        spManager.resetDocumentNumber()
        assertEquals(1, spManager.documentNumber)
        // With true the sequence yields 1, and a following call with false counts on from it to 2.
        assertEquals(1, spManager.getNextClosureNumber(true))
        assertEquals(2, spManager.getNextClosureNumber(false))
    }

    @Test
    fun clearDataTimestampsKeepsOtherValues() {
        val spManager = SPManager(context)
        spManager.putStringValue("TIMESTAMP_ARTICLES_GETITEMS", "2024-01-01")
        spManager.pidKey = "PID-2"
        spManager.clearDataTimestamps()
        // The key is gone, so the given default null comes back.
        assertEquals(null, spManager.getStringValue("TIMESTAMP_ARTICLES_GETITEMS", null))
        assertEquals("PID-2", spManager.pidKey)
        // The key is removed from the file, not just set to an empty value.
        assertFalse(prefs.contains("TIMESTAMP_ARTICLES_GETITEMS"))
    }
}
