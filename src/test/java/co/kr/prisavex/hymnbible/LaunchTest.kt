/*
 * Launches the app the way a launcher would and checks that this opens the splash activity, inside
 * the App application, with the shared download listener on its WebView; other tests reuse the two
 * helpers.
 */
package co.kr.prisavex.hymnbible

import android.app.Activity
import android.view.ViewGroup
import android.webkit.WebView
import app.download.FileDownloadListener
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Starts the activity that the manifest's launcher intent names, as a launcher would. */
fun launchFromLauncher(): Activity {
    val context = RuntimeEnvironment.getApplication()
    val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
    @Suppress("UNCHECKED_CAST")
    val type = Class.forName(intent.component!!.className) as Class<Activity>
    // setup runs the activity through creation to resume, so its content view already exists.
    return Robolectric.buildActivity(type, intent).setup().get()
}

/**
 * Relies on the WebView being the content view's only child, as setContentView in SplashActivity
 * makes it.
 */
fun webViewOf(activity: Activity): WebView =
    activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as WebView

@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    @Test
    fun launcherIntentOpensSplashActivityInApp() {
        val activity = launchFromLauncher()
        assertTrue(activity is SplashActivity)
        assertTrue(activity.application is App)
        assertSame(FileDownloadListener.instance, shadowOf(webViewOf(activity)).downloadListener)
    }
}
