package app.mainthread

import android.os.Handler
import app.eventloop.Dispatcher

/**
 * A [Dispatcher] on [handler]'s looper.
 */
class HandlerDispatcher(val handler: Handler, val name: String?, val invokeImmediately: Boolean) : Dispatcher()
