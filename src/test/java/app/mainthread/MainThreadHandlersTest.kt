/*
 * Checks that a created handler uses the given looper and marks the messages it sends asynchronous
 * exactly when asked.
 */
package app.mainthread

import android.os.Looper
import android.os.Message
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainThreadHandlersTest {
    @Test
    fun handlersRunOnLooperAndAreAsyncOnlyWhenAsked() {
        val looper = Looper.getMainLooper()
        for (async in listOf(true, false)) {
            val handler = MainThreadHandlers.createHandler(looper, async)
            assertEquals(looper, handler.looper)
            val message = Message.obtain(handler)
            // The async flag is set as the handler enqueues the message, so it is checked after
            // sending.
            handler.sendMessage(message)
            assertEquals(async, message.isAsynchronous)
        }
    }
}
