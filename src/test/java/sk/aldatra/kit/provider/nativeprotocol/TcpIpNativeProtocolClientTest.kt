/*
 * Starts the fiscal module server from Servers before each test and sends native protocol commands
 * to it through TcpIpNativeProtocolClient. sendCommands takes the command bytes, the TCP/IP config
 * and the response class to parse into, and returns a Resource. One test reads FrInfo and the
 * eKasa state; the other stops the server first and expects a Failure.
 */
package sk.aldatra.kit.provider.nativeprotocol

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import sk.aldatra.kit.provider.nativeprotocol.client.data.model.NativeProtocolResponse
import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.TcpIpNativeProtocolClient
import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolCommand
import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolConfig
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource
import stubservers.Servers

/**
 * The TCP/IP native protocol client against the fiscal-module stand-in on 127.0.0.1:6090: framed
 * commands go out, responses are parsed into their types, and a dead port gives a failure.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TcpIpNativeProtocolClientTest {

    private val client = TcpIpNativeProtocolClient(Dispatchers.IO)
    /**
     * Sets maxWaitingTimeSeconds to 30 for every command sent with this config.
     */
    private val config = NativeProtocolConfig.TcpIp(maxWaitingTimeSeconds = 30)

    @Before
    fun setUp() {
        Servers.start(setOf(Servers.Kind.FISCAL_MODULE))
    }

    @After
    fun tearDown() {
        Servers.stop()
    }

    @Test
    fun frInfoAndEkasaStateAreReadFromTheModule() = runBlocking {
        val info = client.sendCommands(arrayOf(NativeProtocolCommand.FrInfo.command), config, NativeProtocolResponse.FrInfo::class)
        assertTrue("$info", info is Resource.Success)
        // The parsed serial number must equal the one the module server reports, which shows the
        // response was parsed into the right field.
        assertEquals(Servers.fiscalModule!!.serialNumber, (info as Resource.Success).data.serialNumber)

        val state = client.sendCommands(arrayOf(NativeProtocolCommand.FtEkasaState.command), config, NativeProtocolResponse.FtEkasaState::class)
        assertTrue("$state", state is Resource.Success)
    }

    @Test
    fun closedPortIsAFailure() = runBlocking {
        // Stopping here closes the port before any command is sent. tearDown calls stop again, so
        // a second stop must not throw.
        Servers.stop()
        val result = client.sendCommands(arrayOf(NativeProtocolCommand.FrStat.command), config, NativeProtocolResponse.FrStat::class)
        assertTrue("$result", result is Resource.Failure && result.type is FailureType.NativeProtocol)
    }
}
