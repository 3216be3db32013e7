/*
 * Turns FCM data messages into system notifications that open SplashActivity with every data field
 * copied into the intent extras, and saves each new registration token to shared preferences.
 * Messages with an empty data map produce no notification.
 */
package co.kr.prisavex.hymnbible.fcm

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import co.kr.prisavex.hymnbible.R
import co.kr.prisavex.hymnbible.SplashActivity
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class MyFirebaseMessagingService : FirebaseMessagingService() {
    val logTag = "YMC"

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        if (!remoteMessage.data.isEmpty()) {
            // A missing key gives the string "null", since toString is called on a nullable value.
            val title = remoteMessage.data["title"]
                .toString()
            val message = remoteMessage.data["message"]
                .toString()
            val action = remoteMessage.data["action"]
                .toString()
            // toInt keeps only the low 32 bits, so the id may be negative; messages under 7 ms
            // apart share an id and the later notification replaces the earlier one.
            val notificationId = (System.currentTimeMillis() / 7).toInt()
            val intent =
                Intent(this, SplashActivity::class.java)
            intent.putExtra("action", action)
            // The loop runs after the first putExtra, so a real action value overwrites the
            // stringified one, while a missing action stays "null".
            for (key in remoteMessage.data.keys) {
                intent.putExtra(
                    key,
                    remoteMessage.data.getValue(key)
                )
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            val flags = PendingIntent.FLAG_MUTABLE
            // Using the notification id as request code keeps each notification's PendingIntent
            // distinct so their extras do not overwrite each other; ONE_SHOT lets it fire once.
            val pendingIntent = PendingIntent.getActivity(
                this,
                notificationId /* Request code */,
                intent,
                flags or PendingIntent.FLAG_ONE_SHOT
            )
            val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            val channelId = "my_channel"
            val notificationBuilder = NotificationCompat.Builder(
                this,
                channelId
            )
            notificationBuilder.setSmallIcon(R.mipmap.push_icon)
            notificationBuilder.setContentTitle(title)
            notificationBuilder.setContentText(message)
            notificationBuilder.setAutoCancel(true)
            notificationBuilder.setSound(soundUri)
            notificationBuilder.setContentIntent(pendingIntent)
            val notificationManager =
                getSystemService(NOTIFICATION_SERVICE) as NotificationManager

            // Since android Oreo notification channel is needed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Creating a channel whose id already exists does not change its importance, so
                // repeating this for every message leaves the channel as first set up.
                val channel = NotificationChannel(
                    channelId,
                    "Notice",
                    NotificationManager.IMPORTANCE_DEFAULT
                )
                notificationManager.createNotificationChannel(channel)
            }
            notificationManager.notify(
                notificationId /* ID of notification */,
                notificationBuilder.build()
            )
        }
    }


    override fun onNewToken(token: String) {
        // The token is stored under the key token in the private preferences file of the same
        // name.
        val pref = getSharedPreferences("token", MODE_PRIVATE)
        val editor = pref.edit()
        editor.putString("token", token)
            .apply()
        editor.commit()
    }
}
