package start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import java.io.File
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
 *   type #<id> <text>     type text into the field with that id (or: type "<hint>" <text>)
 *   back                  press back
 *   wait <ms>             let <ms> of clock and real time pass
 *   answer <code> [k=v]   answer the intent the app started for a result (code: ok, cancel or a number)
 *   # ...                 a comment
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

    @Test
    fun run() {
        // The replacement servers, on this machine only (stubs/servers); ./start passes their JVM options.
        stubservers.Servers.start()
        try {
            runApp()
        } finally {
            stubservers.Servers.stop()
        }
    }

    private fun runApp() {
        val app = RuntimeEnvironment.getApplication()
        println("== application ${app.javaClass.name}")
        // The device's shared storage: Robolectric's host has no external storage directory until one is added.
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("storage")
        // The Landi device service the app binds to (stubs/sdk stand-in of the terminal's SDK service).
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            com.usdk.apiservice.StandInDeviceService.intent(),
            com.usdk.apiservice.StandInDeviceService.COMPONENT,
            com.usdk.apiservice.StandInDeviceService(),
        )
        val launch = System.getProperty("start.activity")?.let { Intent().setClassName(app, it) }
            ?: app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: error("No launcher activity in the manifest and no -Dstart.activity")
        launch(launch)
        settle()
        show("start")
        val script = System.getProperty("start.script")?.let { File(it).readLines() }.orEmpty()
        for (raw in script) {
            val line = raw.trim()
            if (line.isEmpty() || line.startsWith("#")) continue
            try {
                act(line)
            } catch (e: Throwable) {
                println("!! $line: $e")
            }
            settle()
            show(line)
        }
        while (controllers.isNotEmpty()) controllers.removeLast().pause().stop().destroy()
    }

    private fun launch(intent: Intent): Activity {
        val component = requireNotNull(intent.component)
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(component.className) as Class<out Activity>
        println("== activity ${type.name}")
        controllers.lastOrNull()?.pause()
        return Robolectric.buildActivity(type, intent).setup().also { controllers.addLast(it) }.get()
    }

    private fun act(line: String) {
        val verb = line.substringBefore(' ')
        val rest = line.substringAfter(' ', "").trim()
        when (verb) {
            "tap" -> tap(rest)
            "type" -> type(rest)
            "back" -> back()
            "wait" -> pass(rest.toLong())
            "answer" -> answer(rest)
            else -> println("!! unknown action: $line")
        }
    }

    private fun tap(target: String) {
        val view = findView(target)
        if (view != null) {
            check(view.performClick() || view.callOnClick()) { "$target did not take the tap" }
            return
        }
        val node = findNode(target) ?: error("nothing shows $target")
        val onClick = node.config.getOrNull(SemanticsActions.OnClick)?.action
            ?: generateSequence(node.parent) { it.parent }.firstNotNullOfOrNull { it.config.getOrNull(SemanticsActions.OnClick)?.action }
            ?: error("$target can't be tapped")
        onClick()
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

    /** Runs the main looper and lets background work finish, then follows started activities. */
    private fun settle() {
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idle()
            followStartedActivities()
            Thread.sleep(25)
        }
        shadowOf(Looper.getMainLooper()).idle()
        while (controllers.isNotEmpty() && controllers.last().get().isFinishing) {
            val finished = controllers.removeLast()
            println("== finished ${finished.get().javaClass.name}")
            finished.pause().stop().destroy()
            controllers.lastOrNull()?.resume()
            callers.remove(finished.get())?.let { (caller, started) ->
                val result = shadowOf(finished.get())
                shadowOf(caller).receiveResult(started.intent, result.resultCode, result.resultIntent)
            }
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

    private fun followStartedActivities() {
        val app = RuntimeEnvironment.getApplication()
        val handled = mutableListOf<Intent>()
        current?.let { caller ->
            val forResult = shadowOf(caller).nextStartedActivityForResult ?: return@let
            handled += forResult.intent
            if (forResult.intent.component?.packageName == app.packageName) {
                callers[launch(forResult.intent)] = caller to forResult
            } else {
                println("== the app asks another app for a result: ${forResult.intent} ${forResult.intent.extras}")
                waiting = caller to forResult
            }
        }
        while (true) {
            val intent = shadowOf(app).nextStartedActivity ?: break
            if (handled.any { it === intent || it.filterEquals(intent) }) continue
            if (intent.component?.packageName == app.packageName) launch(intent)
            else println("== the app asks another app: $intent ${intent.extras}")
        }
    }

    private fun roots(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        val rootsField = global.getDeclaredField("mRoots").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        val roots = rootsField.get(instance) as List<Any>
        return roots.mapNotNull { it.javaClass.getMethod("getView").invoke(it) as View? }.filter { it.isShown }
    }

    private fun findView(target: String): View? {
        val res = RuntimeEnvironment.getApplication().resources
        val id = if (target.startsWith("#")) {
            res.getIdentifier(target.drop(1), "id", RuntimeEnvironment.getApplication().packageName)
        } else 0
        return roots().reversed().firstNotNullOfOrNull { root ->
            views(root).firstOrNull { v ->
                v.isShown && if (id != 0) v.id == id else {
                    (v is TextView && (v.text?.toString() == target || v.hint?.toString() == target)) ||
                        v.contentDescription?.toString() == target
                }
            }
        }?.let { clickable(it) }
    }

    private fun clickable(view: View): View {
        var v: View? = view
        while (v != null && !v.isClickable && view !is EditText) v = v.parent as? View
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
                    if (text.isNotBlank()) println("  ${if (v is EditText) "field " else ""}$text")
                }
                if (v is ViewRootForTest) walk(v.semanticsOwner.unmergedRootSemanticsNode).forEach { node ->
                    node.config.getOrNull(SemanticsProperties.Text)?.forEach { println("  ${it.text}") }
                    node.config.getOrNull(SemanticsProperties.EditableText)?.let { println("  field ${it.text}") }
                }
            }
        }
        savePng(roots(), "%02d".format(step))
    }

    /** The windows drawn one over another, each further one centred, as the screen shows them. */
    private fun savePng(windows: List<View>, name: String) {
        val base = windows.firstOrNull { it.width > 0 && it.height > 0 } ?: return
        val bitmap = Bitmap.createBitmap(base.width, base.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        for (window in windows.filter { it.width > 0 && it.height > 0 }) {
            canvas.save()
            canvas.translate((base.width - window.width) / 2f, (base.height - window.height) / 2f)
            window.draw(canvas)
            canvas.restore()
        }
        File(out, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
