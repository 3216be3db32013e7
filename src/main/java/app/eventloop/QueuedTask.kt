package app.eventloop

/**
 * A unit of work that [EventLoop] holds in its queue and runs with [run].
 */
abstract class QueuedTask<T> : Runnable
