package start

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.os.Looper
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import java.io.File
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode

/**
 * The start: runs the app from its manifest under Robolectric. Not a test (surefire does not pick
 * it up by name); run it with ./start (see README.md).
 *
 * It creates the Application, launches the launcher activity (or -Dstart.activity), follows every
 * activity the app starts, and reads a script of user actions from -Dstart.script, one a line:
 *   tap <text>            tap the view (or Compose node) whose text or content description is <text>
 *   tap #<id>             tap the view with that resource id name
 *   keys <chars>          tap the keys showing each character in turn (the app's on-screen keyboards)
 *   type #<id> <text>     type text into the field with that id (or: type "<hint>" <text>)
 *   back                  press back
 *   wait <ms>             let <ms> of clock and real time pass
 *   answer <code> [k=v]   answer the intent the app started for a result (code: ok, cancel or a number)
 *   allow | deny          answer the system's permission dialog the app opened
 *   scan <text>           the camera scanner on screen reads a code holding <text>
 *   menu <title>          choose the item of the screen's toolbar menu (shown or under its overflow) with that title
 *   scroll [up]           swipe the lists of the front window (an open drawer's) one screen down (or up)
 *   install <package>     another app gets installed on the device (e.g. the successor app of the migration)
 *   module certificate <days>  the fiscal module replacement's eKasa certificate now ends in <days> days
 *   module type <TYPE> | module blocking on|off  the device type (PORTABLE, STANDARD) it reports; its eKasa blocked or not
 *   module payment on|off | module card accept|decline  the fiscal module's payment application (its pin pad) activated
 *                         or not; the cards at its pin pad accepted or declined
 *   network               the device's network comes back (connectivity change broadcast)
 *   portal <name>=<value> the portal's operator sets a device setting; the app takes it at its next settings download
 *   portal <list>+=<json> the portal's operator adds an entry to a list of the portal replacement's data (e.g. parkedDocuments)
 *   portal down | up      the portal can't be reached (its replacement answers 503) / is back
 *   portal <a.b.list>+=<json>  the same for a list inside a section (e.g. updates.Updates.Runtime: an app operation for the devices)
 *   start <class> [k=v ...]  another app starts the activity with those extras (what it returns is printed)
 *   host <port>           another device, the mobile waiters' host (stubs/servers MobileWaiterHost), listens on that port
 *   restart               the app ends its process to start again (a settings save): its exit is caught, the alarm it
 *                         set opens its launcher and the activities of the ended process go
 *   clock +<n>m|h|d | clock HH:MM  time passes for the device (left on): its clock jumps on (to the next HH:MM); due
 *                         alarms and timers run, and the app's WorkManager works whose delay or period has passed run
 *   # ...                 a comment
 * In an action, $sms stands for the code of the last SMS the portal replacement sent (the activation PIN).
 *   module serial <SN>    the fiscal module replacement answers with that serial number (a Tx one: it runs on a Tx pin pad)
 *   wifi <gateway>        the device is on a Wi-Fi network whose gateway is <gateway> (the app's pin pad pairing scans its subnet)
 * In an action, $pin stands for the PIN the fiscal module's pin pad shows at its pairing.
 * After each step it prints the visible texts of every window and saves a PNG in -Dstart.out.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
class StartApp {

    private val controllers = ArrayDeque<ActivityController<out Activity>>()
    private var step = 0
    private val out = File(System.getProperty("start.out", "target/screens")).apply { mkdirs() }

    private val current: Activity? get() = controllers.lastOrNull()?.get()

    /** Who started an activity for a result, to hand the result back when it finishes. */
    private val callers = mutableMapOf<Activity, Pair<Activity, org.robolectric.shadows.ShadowActivity.IntentForResult>>()

    /** An intent to another app that waits for the script's answer. */
    private var waiting: Pair<Activity, org.robolectric.shadows.ShadowActivity.IntentForResult>? = null

    @Volatile private var crash: Throwable? = null
    /** The other device of a mobile-waiter setup, the waiters' host (`host <port>`; stubs/servers). */
    private var waiterHost: stubservers.MobileWaiterHost? = null
    /** What the app's mobile-waiter host (its local server) logged it received. */
    private val hostLog = java.util.concurrent.CopyOnWriteArrayList<String>()
    private var toasts = 0

    @Test
    fun run() {
        // The replacement servers, on this machine only (stubs/servers); ./start passes their JVM options.
        stubservers.Servers.start()
        try {
            runApp()
            // What the ESC/POS printer replacement kept (kitchen/bar slips), as its paper shows it.
            stubservers.Servers.printer?.jobs?.forEachIndexed { i, job -> println("== ESC/POS printout ${i + 1}:\n$job") }
            // What the fiscal module replacement registered and printed, and the documents the portal replacement kept.
            stubservers.Servers.fiscalModule?.run { documents.forEachIndexed { i, d -> println("== fiscal module document ${i + 1} (type ${d.type}):\n${d.printout}") }; reports.forEachIndexed { i, r -> println("== fiscal module printout ${i + 1}:\n$r") }; println("== fiscal module drawer openings: $drawerOpenings") }
            // The card operations of the fiscal module's payment application (pin pad).
            stubservers.Servers.fiscalModule?.cardOperations?.forEach { println("== fiscal module card operation: ${it.kind} ${it.amount.toPlainString()} ${if (it.accepted) "accepted" else "declined"} auth ${it.auth} seq ${it.seq} uid ${it.uid}") }
            // What the device's fiscal server replacement (A3FiServer, HTTP 8088) was sent and printed.
            stubservers.Servers.fiscalServer?.journal?.let { j -> println("== fiscal server requests: ${j.size}"); j.forEach { println("== fiscal server ${it.requestType} -> ${it.responseType} ${it.receiptId.orEmpty()}\n${it.printout.orEmpty()}") } }
            stubservers.Servers.portal?.documents?.forEachIndexed { i, d -> println("== portal document ${i + 1} (received ${d.receivedAt.toLocalTime()}): ${(d.xml?.replace(Regex(">\\s+<"), "><") ?: d.json.toString()).take(400)}") }
            // The work the app gave WorkManager (its workers, e.g. the portal status worker): state, next run, period.
            androidx.work.WorkManager.getInstance(RuntimeEnvironment.getApplication()).getWorkInfos(androidx.work.WorkQuery.fromStates(*androidx.work.WorkInfo.State.values())).get()
                .forEach { println("== work ${it.tags.sorted()}: ${it.state}${if (it.state.isFinished) "" else ", next run " + java.time.Instant.ofEpochMilli(it.nextScheduleTimeMillis)}${it.periodicityInfo?.let { p -> ", every ${p.repeatIntervalMillis / 60_000} min" }.orEmpty()}") }
            // The status reports the portal replacement got (the app's portal status worker).
            stubservers.Servers.portal?.devices?.values?.forEach { d -> d.statusReports.forEach { println("== portal status report of ${d.serialNumber}: ${it.toString().take(600)}") } }
            // The files uploaded to the portal replacement (the log export's upload).
            stubservers.Servers.portal?.uploadedFiles?.forEach { println("== portal uploaded file ${it.name} (${it.fileType}, ${it.file.length()} bytes)") }
            // The app operations' results the app reported to the portal replacement.
            stubservers.Servers.portal?.updateResults?.forEach { println("== portal app operation result: $it") }
            // What the app's own mobile-waiter host (its local server, `LocalServer`) received from the waiters (the app itself on 127.0.0.1).
            hostLog.forEach { println("== mobile-waiter host (local server): ${it.take(300)}") }
            waiterHost?.run {
                println("== mobile-waiter host (the other device), operations received: ${received.map { it.json().asJsonObject.get("parkingOperation") }}")
                bills.values.forEach { b -> println("== mobile-waiter host (the other device), bill ${b.get("uniqueId")} ${b.get("name")}: ${b.get("status")}, total ${b.get("totalSum")}, items ${b.getAsJsonArray("products")?.map { it.asJsonObject.get("name") }}") }
                stop()
            }
            // What the Oberon replacement kept: open bills, closed bills (with their payment/hotel account) and printed orders.
            stubservers.Servers.oberon?.run { bills.values.forEach { println("== Oberon open bill: $it") }; closedBills.forEach { println("== Oberon closed bill: $it") }; printedOrders.forEach { println("== Oberon order printout:\n$it") } }
        } finally {
            stubservers.Servers.stop()
        }
    }

    companion object {
        /** The servers' certificate and trust store, written before the Application's first HTTPS call reads the trust store. */
        @JvmStatic @BeforeClass fun prepareServers() = stubservers.Tls.prepare(stubservers.Servers.Options().dir)
    }

    private fun runApp() {
        val app = RuntimeEnvironment.getApplication()
        println("== application ${app.javaClass.name}")
        // -Dstart.log: the app's own log lines too.
        if (System.getProperty("start.log") != null) sk.aldatra.kit.tool.logging.Logging.addLogger(object : sk.aldatra.kit.tool.logging.Logger {
            override val logQuantity = sk.aldatra.kit.tool.logging.LogQuantity.All
            override fun invoke(tag: String, event: sk.aldatra.kit.tool.logging.Event) =
                println("~ $tag: ${(event as? sk.aldatra.kit.tool.logging.Event.Info)?.message ?: (event as sk.aldatra.kit.tool.logging.Event.Error).let { "${it.message} ${it.error}" }}")
        })
        sk.aldatra.kit.tool.logging.Logging.addLogger(object : sk.aldatra.kit.tool.logging.Logger {
            override val logQuantity = sk.aldatra.kit.tool.logging.LogQuantity.All
            override fun invoke(tag: String, event: sk.aldatra.kit.tool.logging.Event) { if (tag == "LocalServer" && event is sk.aldatra.kit.tool.logging.Event.Info) hostLog += event.message }
        })
        // A crash ends the run with its trace, as the device would end the app (Crashlytics' handler exits the JVM).
        Thread.setDefaultUncaughtExceptionHandler { thread, e -> println("!! the app crashed in ${thread.name}: ${e.stackTraceToString()}"); crash = e }
        // The device's shared storage: Robolectric's host has no external storage directory until one is added.
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("storage")
        // The device's back camera (the app's QR and barcode scanner screens) and its sound (the scanner's beep).
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider { org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(100, 0) }
        org.robolectric.shadows.ShadowCamera.addCameraInfo(0, android.hardware.Camera.CameraInfo().apply { facing = android.hardware.Camera.CameraInfo.CAMERA_FACING_BACK })
        // The Landi device service the app binds to (stubs/sdk stand-in of the terminal's SDK service).
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            com.usdk.apiservice.StandInDeviceService.intent(),
            com.usdk.apiservice.StandInDeviceService.COMPONENT,
            com.usdk.apiservice.StandInDeviceService(),
        )
        // -Dstart.extras="k=v ...": the extras another app puts in its intent to -Dstart.activity.
        val launch = System.getProperty("start.activity")?.let { Intent().setClassName(app, it).putExtras(System.getProperty("start.extras").orEmpty()) }
            ?: app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: error("No launcher activity in the manifest and no -Dstart.activity")
        try {
            // The device's clock shows the present: in paused looper mode the framework's System.currentTimeMillis()
            // (DateUtils.isToday, e.g. the daily-closure check) reads the looper's uptime, which starts near 1970.
            android.os.SystemClock.setCurrentTimeMillis(System.currentTimeMillis())
            // The device fires the app's alarms when their time comes (Robolectric only keeps them unless told).
            org.robolectric.shadows.ShadowAlarmManager.setAutoSchedule(true)
            launch(launch)
            settle()
            show("start")
            for (raw in System.getProperty("start.script")?.let { File(it).readLines() }.orEmpty()) {
                if (crash != null) break
                val line = raw.trim().let { if ("\$sms" in it) it.replace("\$sms", lastSms()) else it }
                    .let { if ("\$pin" in it) it.replace("\$pin", stubservers.Servers.fiscalModule?.pairingPin.orEmpty()) else it }
                if (line.isEmpty() || line.startsWith("#")) continue
                try {
                    act(line)
                } catch (e: Throwable) {
                    println("!! $line: $e")
                }
                settle()
                show(line)
            }
        } catch (e: Throwable) {
            println("!! the app crashed on the main thread: ${e.stackTraceToString()}")
        }
        while (controllers.isNotEmpty()) controllers.removeLast().pause().stop().destroy()
    }

    /** The code in the last SMS the portal replacement sent (activation PIN), as the user reads it on the phone. */
    private fun lastSms() = File(stubservers.Servers.options.dir, "activation-pins.txt").readLines().last().substringAfterLast(' ')

    private fun launch(intent: Intent): Activity {
        val component = requireNotNull(intent.component)
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(component.className) as Class<out Activity>
        println("== activity ${type.name}")
        if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) controllers.forEach { it.get().finish() }
        controllers.lastOrNull()?.pause()
        return Robolectric.buildActivity(type, intent).setup().also { controllers.addLast(it) }.get()
    }

    private fun act(line: String) {
        val verb = line.substringBefore(' ')
        val rest = line.substringAfter(' ', "").trim()
        when (verb) {
            "tap" -> tap(rest)
            "keys" -> rest.forEach { tap(it.toString()) }
            "type" -> type(rest)
            "back" -> back()
            "wait" -> pass(rest.toLong())
            "answer" -> answer(rest)
            "allow", "deny" -> permit(verb == "allow")
            "scan" -> scan(rest)
            // the fiscal module's state changes: `module certificate <days>` - its eKasa certificate ends in that many days
            // `module type PORTABLE|STANDARD` - the device type it reports; `module blocking on|off` - eKasa blocked (until unblocked)
            "module" if rest.startsWith("type ") -> stubservers.Servers.fiscalModule!!.deviceType = rest.substringAfter("type ").trim()
            "module" if rest.startsWith("blocking ") -> stubservers.Servers.fiscalModule!!.blocking = rest.endsWith(" on")
            // `module payment on|off` - its payment application activated or not (FRINFO's last field, location 6380)
            "module" if rest.startsWith("payment ") -> stubservers.Servers.fiscalModule!!.locations["6380"] = if (rest.endsWith(" on")) "1" else "0"
            // `module serial <SN>` - the serial number it answers with (a Tx pin pad's: it reports a card payment's steps)
            "module" if rest.startsWith("serial ") -> stubservers.Servers.fiscalModule!!.serialNumber = rest.substringAfter("serial ").trim()
            // `module card accept|decline` - the customer's card at its pin pad is accepted or declined from now on
            "module" if rest.startsWith("card ") -> rest.endsWith(" accept").let { accept -> stubservers.Servers.fiscalModule!!.cardDecision = { accept } }
            "module" -> stubservers.Servers.fiscalModule!!.certificateEnd = java.time.LocalDate.now().plusDays(rest.substringAfter("certificate").trim().toLong()).toString()
            // `wifi <gateway>` - the device is on a Wi-Fi network (connected) whose DHCP gateway is <gateway>
            "wifi" -> RuntimeEnvironment.getApplication().let { app ->
                shadowOf(app.getSystemService(android.net.ConnectivityManager::class.java)).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                    android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED))
                app.getSystemService(android.net.ConnectivityManager::class.java).let { cm -> shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, org.robolectric.shadows.ShadowNetworkCapabilities.newInstance().also {
                    shadowOf(it).addTransportType(android.net.NetworkCapabilities.TRANSPORT_WIFI); shadowOf(it).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET) }) }
                shadowOf(app.getSystemService(android.net.wifi.WifiManager::class.java)).setDhcpInfo(android.net.DhcpInfo().apply {
                    gateway = java.net.InetAddress.getByName(rest).address.foldIndexed(0) { i, a, b -> a or ((b.toInt() and 0xff) shl (8 * i)) } })
            }
            // `network` - the device's network comes back (the system's connectivity change broadcast)
            "network" -> RuntimeEnvironment.getApplication().sendBroadcast(Intent("android.net.conn.CONNECTIVITY_CHANGE"))
            "install" -> shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(android.content.pm.PackageInfo().apply { packageName = rest; applicationInfo = android.content.pm.ApplicationInfo().apply { packageName = rest } })
            "menu" -> menu(rest)
            // `start <class> [k=v ...]` - another app starts one of the app's activities with these extras
            "start" -> launch(Intent().setClassName(RuntimeEnvironment.getApplication(), rest.substringBefore(' ')).putExtras(rest.substringAfter(' ', "")))
            // the portal's operator sets a device setting (name=value) for the devices the portal replacement knows, or adds an entry
            // to one of its data lists (list+={json}, e.g. a distribution document); the app takes them at its next download
            // `portal down|up` - the portal cannot be reached (the replacement answers 503) / is back; says how many documents it kept
            "portal" if rest == "down" || rest == "up" -> stubservers.Servers.portal!!.run { down = rest == "down"; println("== portal $rest, documents kept: ${documents.size}") }
            "portal" -> if ("+=" in rest) rest.substringBefore("+=").split('.').let { p -> p.drop(1).fold(if (p.size == 1) stubservers.Servers.data!!.list(p[0]) else stubservers.Servers.data!!.section(p[0])!!) { e, k -> e.asJsonObject.get(k) }.asJsonArray }.add(com.google.gson.JsonParser.parseString(rest.substringAfter("+=")))
                else stubservers.Servers.portal!!.devices.values.forEach { it.settings[rest.substringBefore('=')] = com.google.gson.JsonObject().apply { addProperty("p", rest.substringBefore('=')); addProperty("t", if (rest.endsWith("=true") || rest.endsWith("=false")) 5 else 1); addProperty("v", rest.substringAfter('=')); addProperty("vch", 1) } }
            "clock" -> clock(rest)
            "restart" -> restart()
            // `host <port>` - another device, the waiters' host (an A3POS with its local server), listens on 127.0.0.1:<port>
            "host" -> waiterHost = stubservers.MobileWaiterHost().apply { start(rest.toInt()) }
            "scroll" -> (if (rest == "up") -1 else 1).let { d -> views(front().first()).filter { it.canScrollVertically(d) }.forEach { if (it is android.widget.AbsListView) it.scrollListBy(d * it.height) else it.scrollBy(0, d * it.height) } }
            else -> println("!! unknown action: $line")
        }
    }

    private fun tap(target: String) {
        val view = findView(target)
        if (view != null) {
            // an item of a list or grid takes the tap as the list's item click
            val list = view.parent as? AdapterView<*>
            val taken = if (list != null) list.getPositionForView(view).let { list.performItemClick(view, it, list.getItemIdAtPosition(it)) } else view.performClick() ||
                // a touch on a text inside a clickable row goes to the row
                generateSequence(view.parent as? View) { it.parent as? View }.firstOrNull { it.isClickable }?.performClick() == true
            check(taken || view is CompoundButton) { "$target did not take the tap" }
            return
        }
        val node = findNode(target) ?: error("nothing shows $target")
        val onClick = node.config.getOrNull(SemanticsActions.OnClick)?.action
            ?: generateSequence(node.parent) { it.parent }.firstNotNullOfOrNull { it.config.getOrNull(SemanticsActions.OnClick)?.action }
            ?: error("$target can't be tapped")
        onClick()
    }

    /** The extras "k=v k=v ..." that another app puts in its intent. */
    private fun Intent.putExtras(args: String) = apply { args.split(' ').filter { '=' in it }.forEach { putExtra(it.substringBefore('='), it.substringAfter('=')) } }

    /** Chooses an item of the screen's toolbar menu by its title, as a tap on it (or on the ⋮ overflow, then on it) does. */
    private fun menu(title: String) {
        val bar = front().asSequence().flatMap { views(it) }.filterIsInstance<androidx.appcompat.widget.Toolbar>().firstOrNull { it.isShown } ?: error("no toolbar")
        val item = (0 until bar.menu.size()).map(bar.menu::getItem).firstOrNull { it.isVisible && it.title?.toString() == title } ?: error("no menu item $title")
        check(bar.menu.performIdentifierAction(item.itemId, 0)) { "$title did not take the tap" }
    }

    private fun type(args: String) {
        val (target, text) = if (args.startsWith("\"")) {
            args.drop(1).substringBefore('"') to args.drop(1).substringAfter('"').trim()
        } else {
            args.substringBefore(' ') to args.substringAfter(' ', "")
        }
        val view = findView(target)
        if (view is EditText) {
            view.requestFocus()
            view.setText(text)
            view.setSelection(view.text.length)
            return
        }
        val node = findNode(target) ?: error("no field $target")
        val setText = node.config.getOrNull(SemanticsActions.SetText)?.action ?: error("$target takes no text")
        setText(AnnotatedString(text))
    }

    private fun back() {
        val activity = current ?: return
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
    }

    private fun answer(args: String) {
        val parts = args.split(' ').filter { it.isNotBlank() }
        val code = when (parts.firstOrNull()) {
            "ok" -> Activity.RESULT_OK
            "cancel", null -> Activity.RESULT_CANCELED
            else -> parts.first().toInt()
        }
        val data = Intent()
        parts.drop(1).forEach { data.putExtra(it.substringBefore('='), it.substringAfter('=')) }
        val (caller, started) = waiting ?: error("no intent waits for an answer")
        waiting = null
        println("== answering ${started.intent} with $code ${data.extras}")
        shadowOf(caller).receiveResult(started.intent, code, data)
    }

    /** The camera preview shows a code: the scanner view's decoder reports it as a decoded result. */
    private fun scan(text: String) {
        val view = roots().flatMap { views(it) }.filterIsInstance<com.journeyapps.barcodescanner.BarcodeView>().lastOrNull() ?: error("no camera scanner on screen")
        val handler = com.journeyapps.barcodescanner.BarcodeView::class.java.getDeclaredField("resultHandler").apply { isAccessible = true }.get(view) as android.os.Handler
        val decoded = RuntimeEnvironment.getApplication().resources.getIdentifier("zxing_decode_succeeded", "id", RuntimeEnvironment.getApplication().packageName)
        handler.obtainMessage(decoded, com.journeyapps.barcodescanner.BarcodeResult(com.google.zxing.Result(text, null, null, com.google.zxing.BarcodeFormat.QR_CODE), null)).sendToTarget()
    }

    /** The user's answer in the system permission dialog: grants (or not) what the app asked for. */
    private fun permit(granted: Boolean) {
        val (caller, started) = waiting?.takeIf { it.second.intent.action == "android.content.pm.action.REQUEST_PERMISSIONS" }
            ?: error("no permission request waits")
        waiting = null
        val names = started.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES").orEmpty()
        if (granted) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*names)
        val result = if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        caller.onRequestPermissionsResult(started.requestCode, names, IntArray(names.size) { result })
    }

    /**
     * The device's clock jumps on: the looper's due messages (timers, alarms) run at the next settle. WorkManager reads the
     * host's own clock (not Robolectric's), so its enqueued works are moved back by the jump, as androidx.work.testing's
     * TestDriver does, and scheduled again: those whose delay or period has now passed run.
     */
    private fun clock(to: String) {
        val now = android.os.SystemClock.uptimeMillis()   // the framework's System.currentTimeMillis() in paused looper mode
        val target = if (to.startsWith("+")) now + java.time.Duration.parse((if (to.endsWith("d")) "P" else "PT") + to.drop(1).uppercase()).toMillis()
            else java.time.Instant.ofEpochMilli(now).atZone(java.time.ZoneId.systemDefault()).let { t -> t.with(java.time.LocalTime.parse(to)).let { if (it.isAfter(t)) it else it.plusDays(1) } }.toInstant().toEpochMilli()
        android.os.SystemClock.setCurrentTimeMillis(target)
        // kotlinx.coroutines times delay() off the main thread (e.g. the app's inactivity logout on Dispatchers.IO) with the host's
        // System.nanoTime(): it reads the device's clock through this source from now on, and its parked threads wake to see the jump
        Class.forName("kotlinx.coroutines.AbstractTimeSourceKt").getDeclaredField("timeSource").apply { isAccessible = true }.set(null, CoroutineClock)
        CoroutineClock.jump(target - now)
        println("== clock ${java.time.Instant.ofEpochMilli(target).atZone(java.time.ZoneId.systemDefault()).toLocalDateTime()}")
        val work = androidx.work.impl.WorkManagerImpl.getInstance(RuntimeEnvironment.getApplication())
        // (Room refuses the main thread)
        kotlin.concurrent.thread {
            work.workDatabase.workSpecDao().run { getAllEligibleWorkSpecsForScheduling(1000).forEach { setLastEnqueueTime(it.id, it.lastEnqueueTime - (target - now)) } }
            work.rescheduleEligibleWork()
        }.join()
    }

    /**
     * The app ends its process (System.exit, posted on the main thread) to be started again by the alarm it set: the exit is
     * caught (a security manager refuses it on the main thread), the activities of the ended process go and the device
     * fires that alarm (the app's launcher starts). What the process kept in memory stays (no new Application).
     */
    private fun restart() {
        val main = Thread.currentThread()
        var exited = false
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: java.security.Permission) {}
            override fun checkPermission(perm: java.security.Permission, context: Any?) {}
            override fun checkExit(status: Int) { if (Thread.currentThread() === main) { exited = true; throw SecurityException("exit($status)") } }
        })
        try {
            val end = System.currentTimeMillis() + 10_000
            while (!exited && System.currentTimeMillis() < end) {
                try { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50)) } catch (e: SecurityException) { if (!exited) throw e }
                Thread.sleep(10)
            }
        } finally {
            System.setSecurityManager(null)
        }
        check(exited) { "the app did not end its process" }
        val app = RuntimeEnvironment.getApplication()
        val alarms = app.getSystemService(android.app.AlarmManager::class.java)
        val alarm = shadowOf(alarms).scheduledAlarms.filter { it.operation?.let { op -> shadowOf(op).isActivity } == true }.maxByOrNull { it.triggerAtTime }?.operation
            ?: error("the app ended its process without an alarm to start again")
        println("== the app's process ended; its alarm starts ${shadowOf(alarm).savedIntent.component?.className}")
        alarms.cancel(alarm)
        // the ended process's activities go first (its cashier's login with them), then the alarm opens the app again
        while (controllers.isNotEmpty()) controllers.removeLast().also { it.get().finish() }.pause().stop().destroy()
        while (shadowOf(app).nextStartedActivity != null) Unit   // what they started on their way out is gone with the process
        launch(shadowOf(alarm).savedIntent)
    }

    /** The device's clock for kotlinx.coroutines' delays off the main thread: the host's System.nanoTime() plus the `clock` jumps. */
    @Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "CANNOT_OVERRIDE_INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")
    private object CoroutineClock : kotlinx.coroutines.AbstractTimeSource() {
        @Volatile private var offset = 0L
        private val parked = java.util.concurrent.ConcurrentHashMap.newKeySet<Thread>()
        fun jump(millis: Long) { offset += millis * 1_000_000; parked.forEach { java.util.concurrent.locks.LockSupport.unpark(it) } }
        override fun currentTimeMillis() = System.currentTimeMillis() + offset / 1_000_000
        override fun nanoTime() = System.nanoTime() + offset
        override fun wrapTask(block: Runnable) = block
        override fun trackTask() {}
        override fun unTrackTask() {}
        override fun registerTimeLoopThread() {}
        override fun unregisterTimeLoopThread() {}
        override fun parkNanos(blocker: Any, nanos: Long) { parked += Thread.currentThread(); java.util.concurrent.locks.LockSupport.parkNanos(blocker, nanos); parked -= Thread.currentThread() }
        override fun unpark(thread: Thread) = java.util.concurrent.locks.LockSupport.unpark(thread)
    }

    /** Runs the main looper and lets background work finish, then follows started activities. */
    private fun settle() {
        repeat(20) {
            // The clock moves with real time, so animations (an opening drawer) come to their end.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(25))
            followStartedActivities()
            Thread.sleep(25)
        }
        shadowOf(Looper.getMainLooper()).idle()
        followStartedActivities()
        while (true) {
            val finished = controllers.lastOrNull { it.get().isFinishing } ?: break
            val wasOnTop = finished === controllers.last()
            controllers.remove(finished)
            println("== finished ${finished.get().javaClass.name}")
            if (wasOnTop) finished.pause()
            finished.stop().destroy()
            if (wasOnTop) controllers.lastOrNull()?.resume()
            callers.remove(finished.get())?.let { (caller, started) ->
                val result = shadowOf(finished.get())
                shadowOf(caller).receiveResult(started.intent, result.resultCode, result.resultIntent)
            } ?: shadowOf(finished.get()).resultIntent?.let { println("== ${finished.get().javaClass.simpleName} returns to the app that started it: ${shadowOf(finished.get()).resultCode} ${it.extras}") }
            shadowOf(Looper.getMainLooper()).idle()
            followStartedActivities()
        }
    }

    private fun pass(millis: Long) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            Thread.sleep(50)
        }
    }

    /** Follows each start the app made (the instrumentation logs every one, with request code -1 when no result is wanted). */
    private fun followStartedActivities() {
        val app = RuntimeEnvironment.getApplication()
        val caller = current ?: return
        while (true) {
            val started = shadowOf(caller).nextStartedActivityForResult ?: break
            shadowOf(app).nextStartedActivity
            val intent = started.intent
            val own = intent.component?.packageName == app.packageName
            when {
                own && started.requestCode >= 0 -> callers[launch(intent)] = caller to started
                own -> launch(intent)
                started.requestCode >= 0 -> {
                    println("== the app asks another app for a result: $intent ${intent.extras}")
                    waiting = caller to started
                }
                else -> println("== the app asks another app: $intent ${intent.extras}")
            }
        }
    }

    /** The windows as the screen stacks them: each activity's over the ones below, its dialogs over it. */
    private fun roots(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        val rootsField = global.getDeclaredField("mRoots").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        val roots = rootsField.get(instance) as List<Any>
        val tokens = controllers.map { it.get().window.attributes.token }
        val layer = { v: View -> tokens.indexOf(v.params.token).let { i -> if (i < 0) tokens.size else i } }
        // Activities under the top opaque one are hidden.
        val bottom = controllers.indexOfLast { c ->
            c.get().run { !window.isFloating && !obtainStyledAttributes(intArrayOf(android.R.attr.windowIsTranslucent)).getBoolean(0, false) }
        }
        return roots.mapNotNull { it.javaClass.getMethod("getView").invoke(it) as View? }
            .filter { it.isShown && layer(it) >= bottom }.sortedWith(compareBy(layer, { it.params.type }))
    }

    private val View.params get() = layoutParams as WindowManager.LayoutParams

    private fun findView(target: String): View? {
        val res = RuntimeEnvironment.getApplication().resources
        val id = if (target.startsWith("#")) {
            res.getIdentifier(target.drop(1), "id", RuntimeEnvironment.getApplication().packageName)
        } else 0
        return front().firstNotNullOfOrNull { root ->
            views(root).firstOrNull { v ->
                v.isShown && if (id != 0) v.id == id else {
                    (v is TextView && ((v !is EditText && v.text?.toString() == target) || v.hint?.toString() == target)) ||
                        v.contentDescription?.toString() == target
                }
            }
        }?.let { clickable(it) }
    }

    /** The windows front first; an open navigation drawer covers the screen under it: only its own views take taps. */
    private fun front(): List<View> = roots().reversed().map { root ->
        views(root).filterIsInstance<androidx.drawerlayout.widget.DrawerLayout>().flatMap { d ->
            (0 until d.childCount).map(d::getChildAt).filter { (it.layoutParams as androidx.drawerlayout.widget.DrawerLayout.LayoutParams).gravity != Gravity.NO_GRAVITY && d.isDrawerOpen(it) }
        }.firstOrNull() ?: root
    }

    private fun clickable(view: View): View {
        var v: View? = view
        while (v != null && !v.isClickable && view !is EditText && v.parent !is AdapterView<*>) v = v.parent as? View
        return v ?: view
    }

    private fun views(view: View): Sequence<View> = sequence {
        yield(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) yieldAll(views(view.getChildAt(i)))
    }

    private fun nodes(): Sequence<SemanticsNode> = roots().asSequence().flatMap { views(it) }
        .filterIsInstance<ViewRootForTest>()
        .flatMap { walk(it.semanticsOwner.unmergedRootSemanticsNode) }

    private fun walk(node: SemanticsNode): Sequence<SemanticsNode> = sequence {
        yield(node)
        node.children.forEach { yieldAll(walk(it)) }
    }

    private fun findNode(target: String): SemanticsNode? = nodes().firstOrNull { node ->
        node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == target } == true ||
            node.config.getOrNull(SemanticsProperties.EditableText)?.text == target ||
            node.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(target) == true ||
            node.config.getOrNull(SemanticsProperties.TestTag) == target
    }

    private fun show(label: String) {
        step++
        val activity = current
        println("---- step $step: $label | ${activity?.javaClass?.simpleName ?: "no activity"}")
        for (root in roots()) {
            for (v in views(root)) {
                if (!v.isShown) continue
                if (v is TextView) {
                    val text = v.text?.toString().orEmpty().ifEmpty { v.hint?.let { "[$it]" }.orEmpty() }
                    if (text.isNotBlank()) println("  ${if (v is EditText) "field " else ""}${if (v is CompoundButton) (if (v.isChecked) "(x) " else "( ) ") else ""}$text")
                    // a field's error (an entry the app refused)
                    if (v is EditText && v.error != null) println("  field error: ${v.error}")
                }
                if (v is ViewRootForTest) walk(v.semanticsOwner.unmergedRootSemanticsNode).forEach { node ->
                    node.config.getOrNull(SemanticsProperties.Text)?.forEach { println("  ${it.text}") }
                    node.config.getOrNull(SemanticsProperties.EditableText)?.let { println("  field ${it.text}") }
                }
            }
        }
        // A toast shown since the last step (toasts are no windows here).
        org.robolectric.shadows.ShadowToast.shownToastCount().let { if (it > toasts) { toasts = it; println("  toast: ${org.robolectric.shadows.ShadowToast.getTextOfLatestToast()}") } }
        savePng(roots(), "%02d".format(step))
    }

    /** The windows drawn one over another where the window manager puts them, dimming behind dialogs. */
    private fun savePng(windows: List<View>, name: String) {
        val screen = RuntimeEnvironment.getApplication().resources.displayMetrics
        val bitmap = Bitmap.createBitmap(screen.widthPixels, screen.heightPixels, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        for (window in windows.filter { it.width > 0 && it.height > 0 }) {
            val lp = window.params
            if (lp.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0) canvas.drawColor(Color.argb((lp.dimAmount * 255).toInt(), 0, 0, 0))
            val at = Rect()
            Gravity.apply(lp.gravity, window.width, window.height, Rect(0, 0, bitmap.width, bitmap.height), lp.x, lp.y, at)
            canvas.save()
            canvas.translate(at.left.toFloat(), at.top.toFloat())
            window.draw(canvas)
            canvas.restore()
        }
        File(out, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
