/*
 * Starts the portal server from Servers before each test and stops it after. Each test sends an
 * init activation request for serial TEST0001 through an ActivationsDataSource whose HTTP client
 * is built by fiskalProHttpClient from the same ProjectConfig. The request flow is reduced to its
 * first non-Loading value, which must be a Success with status AWAITING_ACTIVATION. The portal
 * must then hold a PIN for that serial.
 */
package sk.aldatra.kit.provider.activations

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import sk.aldatra.kit.provider.common.ProjectConfig
import sk.aldatra.kit.provider.secret.data.SecretRepositoryImpl
import sk.aldatra.kit.provider.server.activations.data.ActivationsDataSource
import sk.aldatra.kit.provider.server.activations.data.model.InitActivationRequest
import sk.aldatra.kit.provider.server.activations.data.model.InitActivationStatusDto
import sk.aldatra.kit.provider.server.common.data.client.fiskalProHttpClient
import sk.aldatra.kit.tool.common.model.Resource
import stubservers.Servers

/**
 * Init activation against the portal stand-in (needs the JVM options of stubs/servers/README.md):
 * the request reaches the portal, which then holds a PIN for the device, and the answer maps to
 * AWAITING_ACTIVATION.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class InitActivationTest {

    private val config = ProjectConfig(
        debugMode = false,
        deviceType = "FiskalPRO",
        applicationId = "com.zallador.a3pos",
        application = "A3POS",
        initialApiKey = "initial-key",
    )

    @Before
    fun setUp() {
        Servers.start(setOf(Servers.Kind.PORTAL))
    }

    @After
    fun tearDown() {
        Servers.stop()
    }

    @Test
    fun initActivationAwaitsThePin() = runBlocking {
        val dataSource = ActivationsDataSource(fiskalProHttpClient(config), Dispatchers.IO, SecretRepositoryImpl(config))
        // Loading values may come first in the flow; filterNot skips them, so first() returns the
        // first Success or Failure.
        val result = dataSource.initActivation(
            InitActivationRequest(
                deviceType = config.deviceType,
                serialNumber = "TEST0001",
                modelNumber = "robolectric",
                companyId = "12345678",
                companyCountryCode = "SK",
                businessCountryCode = "SK",
                phoneNumber = "+421900000000",
            )
        ).filterNot { it is Resource.Loading }.first()
        // A Failure here makes the cast throw ClassCastException, which also fails the test.
        assertEquals(InitActivationStatusDto.AWAITING_ACTIVATION, (result as Resource.Success).data.status)
        // The lookup uses the same serial that was sent as serialNumber in the request.
        assertNotNull(Servers.portal!!.pinFor("TEST0001"))
    }
}
