/*
 * Builds Handlers for a Looper, choosing the async variant by platform level: the createAsync
 * factory from API 28, otherwise a hidden three-argument constructor, both reached by reflection.
 * The initializer wraps an async main-looper handler in a HandlerDispatcher and ignores any
 * failure.
 */
package app.mainthread

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

/**
 * Creates [Handler]s for a [Looper], asynchronous ones where the platform allows it.
 */
object MainThreadHandlers {
    @Volatile
    private var choreographer: Choreographer? = null

    init {
        try {
            HandlerDispatcher(createHandler(Looper.getMainLooper(), async = true), null, false)
        } catch (e: Throwable) {
        }
    }

    fun createHandler(looper: Looper, async: Boolean): Handler =
        when {
            !async -> Handler(looper)
            Build.VERSION.SDK_INT >= 28 ->
                Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
                    .invoke(null, looper) as Handler

            else -> try {
                // Only NoSuchMethodException falls back to a plain handler; other reflection
                // errors propagate to the caller.
                Handler::class.java.getDeclaredConstructor(
                    Looper::class.java,
                    Handler.Callback::class.java,
                    Boolean::class.javaPrimitiveType
                ).newInstance(looper, null, true)
            } catch (e: NoSuchMethodException) {
                // Constructor absent: fall back to a non-async handler.
                Handler(looper)
            }
        }
}
