/*
 * Starts only the fiscal module replacement, sets its serial number, and runs NativePairThread
 * against it. The listener completes a future with the pin and address on success, or with null
 * and a marker text on failure. The test then waits on the future and compares the result with the
 * module's pairing pin; the servers are stopped after the test.
 */
package com.zallador.a3pos.communication.nativeprotocol

import com.zallador.a3pos.interfaces.OnPairThreadListener
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubservers.Servers

/** The pin pad pairing scan finds the fiscal module whose FRINFO answer starts with the pin pad's serial number. */
@RunWith(RobolectricTestRunner::class)
class NativePairThreadTest {

    @After
    fun stopServers() = Servers.stop()

    @Test
    fun pinPadIsFoundByItsFrInfoSerialNumberAndGetsThePairingPin() {
        val module = Servers.start(setOf(Servers.Kind.FISCAL_MODULE)).fiscalModule!!.apply { serialNumber = "T1234567890" }
        val found = CompletableFuture<Pair<String?, String>>()
        // The first argument is an address prefix, used with the module's port; the assertion
        // expects the thread to report the full address 127.0.0.1.
        NativePairThread("127.0.0.", module.port, "T1234567890", true, object : OnPairThreadListener {
            override fun onFinishSuccess(message: String?, mac: String) { found.complete(message to mac) }
            override fun onFinishFailed() { found.complete(null to "not found") }
        }).start()
        // get waits at most 60 seconds and throws a TimeoutException if neither callback completes
        // the future.
        val (pin, address) = found.get(60, TimeUnit.SECONDS)
        assertEquals(module.pairingPin to "127.0.0.1", pin to address)
    }
}
