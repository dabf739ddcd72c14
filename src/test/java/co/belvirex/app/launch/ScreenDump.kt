/*
 * Runs the app's start once under Robolectric on a fixed phone-sized screen with native graphics,
 * then prints what the user would see and saves it as a PNG. The server address comes from a
 * system property set before the run. The splash is launched and its next screen started, and
 * onboarding is clicked through when it shows up. The looper then runs for a fixed ten seconds so
 * loaded content can arrive, and the visible view tree is printed and drawn into a bitmap.
 */
package co.belvirex.app.launch

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import co.belvirex.app.R
import co.belvirex.app.onboarding.OnboardingActivity
import co.belvirex.app.utils.dataSources.parse.ConfigDataSource
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/** Not a Surefire test (the name does not end in Test): [LaunchApp] runs it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class ScreenDump {

    @Test
    fun start() {
        ConfigDataSource.serverUrl = System.getProperty("serverUrl")
        val (splash, next) = AppStart.launchSplash()
        ShadowToast.getTextOfLatestToast()?.let { println("=== toast: $it") }
        println("=== splash started: ${next?.component?.className}" + (next?.extras?.let { " $it" } ?: ""))
        // startNext returns null when the named class can't be loaded, so shown is null both when
        // the splash started nothing and when its target class is missing; the check further down
        // tells the two apart by next.
        var shown = next?.let { AppStart.startNext(it) }
        if (shown is OnboardingActivity) {
            println("=== onboarding: Get started")
            shown.findViewById<View>(R.id.getStartedButton).performClick()
            shown = AppStart.startNext(shadowOf(shown).nextStartedActivity)
        }
        if (next != null && shown == null) println("=== ${next.component?.className} is not in the build yet")
        // With no next screen, the splash itself is what gets printed and drawn.
        val activity = shown ?: splash
        // The dashboard's blocks load their collections and products from the server.
        AppStart.idleUntil(10_000) { false }
        val root = activity.window.decorView
        println("=== ${activity.javaClass.name} (${root.width}x${root.height})")
        dump(root, 0)
        val png = File(System.getProperty("screenshot", "target/screenshots/start.png"))
        // The bitmap takes the decor view's laid-out size, which comes from the @Config
        // qualifiers; createBitmap throws on a zero width or height, so the window must have been
        // laid out by now.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // mkdirs makes the default target/screenshots folder when it is missing, and does nothing
        // when it exists.
        png.absoluteFile.parentFile.mkdirs()
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("=== screenshot: ${png.absolutePath}")
    }

    /**
     * Prints one line per visible view, indented two spaces per level, with its class, resource
     * entry name and text; a view that isn't VISIBLE is skipped along with its whole subtree.
     */
    private fun dump(view: View, depth: Int) {
        if (view.visibility != View.VISIBLE) return
        val line = StringBuilder("  ".repeat(depth)).append(view.javaClass.simpleName)
        // Ids made at runtime by View.generateViewId stay below the top byte and have no resource
        // entry, so only ids with a nonzero top byte are looked up; runCatching still covers ids
        // that have no entry.
        if (view.id != View.NO_ID && view.id ushr 24 != 0) {
            runCatching { line.append(" #").append(view.resources.getResourceEntryName(view.id)) }
        }
        if (view is TextView && view.text.isNotEmpty()) line.append(" \"").append(view.text).append('"')
        println(line)
        if (view is ViewGroup) for (i in 0 until view.childCount) dump(view.getChildAt(i), depth + 1)
    }
}
