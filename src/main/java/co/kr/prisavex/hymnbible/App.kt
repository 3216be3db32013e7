/*
 * The application object stores itself and, through lifecycle callbacks, the activity currently
 * resumed, so the companion's static helpers can reach the app context and the front activity from
 * anywhere.
 */
package co.kr.prisavex.hymnbible

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle

class App : Application() {

    companion object {
        /**
         * Set in onCreate; getAppContext throws if called before then.
         */
        private lateinit var instance: App
        private var currentActivity: Activity? = null

        fun getAppContext(): Context = instance.applicationContext

        // The activity now in front, as the lifecycle callbacks below track it.
        fun getCurrentActivity(): Activity = currentActivity!!
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) {
                currentActivity = activity
            }

            override fun onActivityPaused(activity: Activity) {
                // Clears only when the paused activity is still current, so a late pause of an
                // older activity cannot wipe a newer resumed one; getCurrentActivity fails until
                // the next resume.
                if (currentActivity === activity) currentActivity = null
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }
}
