/*
 * Android service that keeps the WebSocket server running in the foreground. Each start command
 * reads an IP address and a port from intent extras, shows an ongoing notification with
 * "address:port", then starts the injected WebsocketServer on that port using the setup lambda
 * from WebsocketHostDataSource. onDestroy stops the server, so the server lives as long as the
 * service does. Hilt injects the fields when super.onCreate() runs, which happens before
 * onStartCommand.
 */
package sk.aldatra.kit.provider.websocket.host.data

import android.app.Service
import android.content.Intent
import android.os.IBinder
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import sk.aldatra.kit.provider.common.notification.domain.NotificationRepository
import sk.aldatra.kit.provider.common.notification.domain.model.NotificationConfig
import sk.aldatra.kit.provider.common.notification.domain.model.NotificationString
import sk.aldatra.kit.provider.host.ProviderServerWebsocketHostMR
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging
import sk.aldatra.kit.tool.networking.websocket.WebsocketServer

@AndroidEntryPoint(Service::class)
class WebsocketForegroundService : Hilt_WebsocketForegroundService() {

    private val log by lazy { Logging("WebsocketForegroundService") }

    @Inject
    lateinit var notificationRepository: NotificationRepository

    @Inject
    lateinit var websocketHostDataSource: WebsocketHostDataSource

    @Inject
    lateinit var websocketServer: WebsocketServer

    override fun onCreate() {
        super.onCreate()
        log { Event.Info.All("onCreate()") }
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        log { Event.Info.All("onStartCommand()") }
        // The IP address is used only in the notification text and is never passed to the server.
        // A null intent or a missing extra gives "-".
        val ipAddress: String = intent?.getStringExtra(
            WEBSOCKET_FOREGROUND_SERVICE_INTENT_IP_ADDRESS_KEY
        ) ?: IP_ADDRESS_DEFAULT
        // getIntExtra already returns PORT_DEFAULT when the extra is absent. The elvis operator
        // covers a null intent, so either case ends at 8080.
        val port: Int = intent?.getIntExtra(
            WEBSOCKET_FOREGROUND_SERVICE_INTENT_PORT_KEY,
            PORT_DEFAULT
        ) ?: PORT_DEFAULT
        startForeground(
            WEB_SOCKET_FOREGROUND_SERVICE_NOTIFICATION_ID,
            notificationRepository.createNotification(
                buildWebsocketForegroundServiceNotificationConfig("$ipAddress:$port")
            )
        )
        // The setup lambda is applied to the server's Ktor Application, so the host data source
        // defines what the server does.
        websocketServer.startServer(port, websocketHostDataSource.websocketHostConfiguration)
        // START_STICKY lets the system recreate the service after it is killed. The redelivered
        // intent is then null, so the defaults above apply.
        return START_STICKY
    }

    override fun onDestroy() {
        super.onDestroy()
        log { Event.Info.All("onDestroy()") }
        websocketServer.stopServer()
    }
}

private const val WEB_SOCKET_FOREGROUND_SERVICE_NOTIFICATION_ID = 3

/**
 * Title and ticker share one string resource. The channel uses HIGH importance, and onGoing keeps
 * the notification from being swiped away.
 */
private fun buildWebsocketForegroundServiceNotificationConfig(contentText: String) =
    NotificationConfig(
        channel = NotificationConfig.Channel(
            id = NotificationString.Resource(ProviderServerWebsocketHostMR.strings.notification_channel_id.resourceId),
            name = NotificationString.Resource(ProviderServerWebsocketHostMR.strings.notification_channel_name.resourceId),
            importance = NotificationConfig.Channel.Importance.HIGH
        ),
        contentTitle = NotificationString.Resource(ProviderServerWebsocketHostMR.strings.notification_title_websocket.resourceId),
        contentText = NotificationString.Text(contentText),
        tickerText = NotificationString.Resource(ProviderServerWebsocketHostMR.strings.notification_title_websocket.resourceId),
        smallIconDrawableResId = android.R.drawable.ic_dialog_info,
        onGoing = true
    )

private const val IP_ADDRESS_DEFAULT = "-"

private const val PORT_DEFAULT = 8080

/**
 * Public keys that callers use to put the IP address and port extras into the intent that starts
 * the service.
 */
const val WEBSOCKET_FOREGROUND_SERVICE_INTENT_IP_ADDRESS_KEY = "ip_address"

const val WEBSOCKET_FOREGROUND_SERVICE_INTENT_PORT_KEY = "port"
