package start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getAllSemanticsNodes
import org.robolectric.android.controller.ActivityController
import org.robolectric.RuntimeEnvironment
import java.io.File
import backend.BackendStandIn
import java.time.Duration
import org.junit.ClassRule
import org.junit.rules.ExternalResource
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * The README's start command: runs the app as Android would on a phone-sized screen. The activity is the one the
 * manifest resolves for the launcher intent, or for the deep link given as -Dstart.link; the app runs until idle,
 * then the window is written to target/start/screen.png and the text on screen is printed. The backend stand-in
 * runs on loopback for the whole run, and the app's base-URL setting points at it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class Start {

    companion object {
        @ClassRule
        @JvmField
        val backend = BackendRule()
    }

    @Test
    fun run() {
        val context = RuntimeEnvironment.getApplication()
        val link = System.getProperty("start.link").orEmpty()
        val intent = if (link.isEmpty()) {
            launcherIntent()
        } else {
            Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(context.packageName)
        }
        val target = context.packageManager.resolveActivity(intent, 0)?.activityInfo
            ?: error("no activity in the manifest answers $intent")
        intent.setClassName(target.packageName, target.name)
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(target.name) as Class<Activity>
        val controller = Robolectric.buildActivity(activityClass, intent).setup()
        runUntilIdle(Duration.ofSeconds(System.getProperty("start.seconds", "8").toLong()))

        val root = controller.get().window.decorView
        val out = File(System.getProperty("start.png", "target/start/screen.png")).absoluteFile
        out.parentFile.mkdirs()
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }

        println("== ${target.name} ${if (link.isEmpty()) "(launcher)" else link}")
        println("== screenshot: $out")
        println("== text on screen:")
        textOf(root).forEach { println(it) }
    }
}

/** Lets the main looper and the app's background work run, in steps of app time and real time. */
internal fun runUntilIdle(total: Duration) {
    val looper = shadowOf(Looper.getMainLooper())
    var left = total.toMillis()
    while (left > 0) {
        looper.idleFor(Duration.ofMillis(100))
        Thread.sleep(50)
        left -= 100
    }
    looper.idle()
}

internal fun textOf(view: View): List<String> = when {
    view.visibility != View.VISIBLE -> emptyList()
    view is ViewRootForTest -> textOf(view.semanticsOwner.unmergedRootSemanticsNode)
    view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
    view is ViewGroup -> (0 until view.childCount).flatMap { textOf(view.getChildAt(it)) }
    else -> emptyList()
}

internal fun textOf(node: SemanticsNode): List<String> {
    val own = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
        node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()
    return own.filter { it.isNotBlank() } + node.children.flatMap { textOf(it) }
}

/** The launcher's intent for this app, as a tap on its icon sends it. */
internal fun launcherIntent(): Intent =
    Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(RuntimeEnvironment.getApplication().packageName)

/** A phone online: the active network gets the internet capability, which Robolectric's network lacks. */
internal fun goOnline() {
    val connectivity = checkNotNull(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java))
    val internet = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) }
    shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, internet)
}

/** Starts MainActivity with [intent] as Android would and runs it until the text on screen [shows] what is awaited (or time is up); gives that text. */
internal fun textAfterStart(intent: Intent, shows: (List<String>) -> Boolean): List<String> {
    val controller = Robolectric.buildActivity(com.selterex.app.ui.activities.MainActivity::class.java, intent).setup()
    var text = emptyList<String>()
    runUntil {
        text = textOf(controller.get().window.decorView)
        shows(text)
    }
    return text
}

/**
 * Runs the app a second at a time until [done]. A cold start (class loading, first queries) takes longer than a warm
 * one: up to 30 s of app time, and on a slow machine up to 90 s of real time, as the app's loads run on real threads.
 */
internal fun runUntil(done: () -> Boolean) {
    val realDeadline = System.nanoTime() + Duration.ofSeconds(90).toNanos()
    var step = 0
    while (step++ < 30 || System.nanoTime() < realDeadline) {
        runUntilIdle(Duration.ofSeconds(1))
        if (done()) return
    }
}

/**
 * The backend stand-in on loopback for a test class, started before the application is created so that its first
 * request already goes there; the app's base-URL setting points at it.
 */
class BackendRule : ExternalResource() {
    private var backend: BackendStandIn? = null

    /** The running stand-in, to read what the app posted to it. */
    val standIn: BackendStandIn get() = checkNotNull(backend)

    override fun before() {
        backend = BackendStandIn.start().also { System.setProperty("scores.api.url", it.url.trimEnd('/') + "/") }
    }

    override fun after() {
        backend?.stop()
    }
}

/** Taps the element whose text or description is [label]. */
internal fun ActivityController<out Activity>.tap(label: String) {
    val root = composeRoot(get().window.decorView) ?: error("no Compose content")
    val node = root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false).first { n ->
        n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == label } ||
            label in n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()
    }
    val clickable = generateSequence(node) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnClick) != null }
    clickable.config[SemanticsActions.OnClick].action!!.invoke()
}

/** The Compose view under [view], if any. */
internal fun composeRoot(view: View): ViewRootForTest? = when (view) {
    is ViewRootForTest -> view
    is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { composeRoot(view.getChildAt(it)) }
    else -> null
}
