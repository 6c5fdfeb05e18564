// The start command's launcher (README, "Start"): the host's part only. It starts the stand-ins,
// runs dev.pulsetune.cinema.MainActivity in Robolectric (SDK 35, native graphics), lets the screen
// load, saves a PNG of it (the setting pulse.start.png names the file) and prints the texts on it.
// It drives nothing in the app.
package dev.pulsetune.cinema.stubs

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import dev.pulsetune.cinema.MainActivity
import java.io.File
import java.time.Duration
import kotlin.system.exitProcess
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

fun main() {
    StandIns.start()
    val result = JUnitCore.runClasses(StartSession::class.java)
    result.failures.forEach { System.err.println(it.trace) }
    exitProcess(if (result.wasSuccessful()) 0 else 1)
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w392dp-h850dp")
class StartSession {
    @Test
    fun show() {
        StandIns.start()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val root = activity.window.decorView
        // The rows load on IO threads: the main looper runs until the texts stay the same for three
        // seconds (at most 40 s).
        var texts = emptyList<String>()
        var unchanged = 0
        var waited = 0
        while (unchanged < 30 && waited < 400) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            val now = textsOn(root)
            if (now == texts) unchanged++ else { unchanged = 0; texts = now }
            waited++
        }
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val png = File(System.getProperty("pulse.start.png", "screen.png")).absoluteFile
        png.parentFile?.mkdirs()
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen saved to $png")
        println("Texts on screen:")
        texts.forEach { println("  $it") }
    }

    /**
     * Only Compose semantics are read, so text in plain Android views such as TextView never
     * appears in the printed list.
     */
    private fun textsOn(view: View): List<String> {
        val texts = mutableListOf<String>()
        fun walk(node: SemanticsNode) {
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { texts += it.text }
            node.config.getOrNull(SemanticsProperties.EditableText)?.let { texts += it.text }
            node.children.forEach(::walk)
        }
        fun visit(v: View) {
            if (v is ViewRootForTest) {
                v.measureAndLayoutForTest()
                walk(v.semanticsOwner.unmergedRootSemanticsNode)
            }
            if (v is ViewGroup) for (i in 0 until v.childCount) visit(v.getChildAt(i))
        }
        visit(view)
        return texts
    }
}
