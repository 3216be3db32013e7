package app.eventloop

/**
 * Base of the loops and handler-backed dispatchers that run the app's queued work.
 */
abstract class Dispatcher
