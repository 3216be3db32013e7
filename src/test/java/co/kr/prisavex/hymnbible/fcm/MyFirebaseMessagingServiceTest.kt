/*
 * Checks the messaging service: a data message becomes one notification that opens the splash
 * activity with the hymn and title, a message without data posts nothing, and a new token is saved
 * to shared preferences.
 */
package co.kr.prisavex.hymnbible.fcm

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import co.kr.prisavex.hymnbible.SplashActivity
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MyFirebaseMessagingServiceTest {
    /**
     * Robolectric creates the service and calls onCreate, as the system would before delivering
     * messages.
     */
    private val service = Robolectric.setupService(MyFirebaseMessagingService::class.java)
    private val notifications = shadowOf(service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    @Test
    fun dataMessagePostsNotificationThatOpensSplash() {
        service.onMessageReceived(
            RemoteMessage.Builder("to").addData("title", "T").addData("message", "M").addData("hymn", "7").build()
        )

        val notification = notifications.allNotifications.single()
        assertEquals("my_channel", notification.channelId)
        assertEquals("T", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("M", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        // The shadow keeps the intent the pending intent was made from, so its extras can be read.
        val intent = shadowOf(notification.contentIntent).savedIntent
        assertEquals(SplashActivity::class.java.name, intent.component!!.className)
        assertEquals("7", intent.getStringExtra("hymn"))
        assertEquals("T", intent.getStringExtra("title"))
    }

    @Test
    fun messageWithoutDataPostsNothing() {
        service.onMessageReceived(RemoteMessage.Builder("to").build())

        assertEquals(0, notifications.allNotifications.size)
    }

    @Test
    fun newTokenIsStored() {
        service.onNewToken("t1")

        // Stored in the preferences file named token, under the key token.
        assertEquals("t1", service.getSharedPreferences("token", Context.MODE_PRIVATE).getString("token", null))
    }
}
