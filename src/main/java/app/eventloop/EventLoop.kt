/*
 * Keeps a lazily created ring buffer of queued tasks that a caller drains one at a time with
 * processNextTask, plus one Long counter packing confined and unconfined users. Increment and
 * decrement calls are expected in pairs; when the count falls to zero after any confined use,
 * shutdown runs.
 */
package app.eventloop

import app.internal.ArrayQueue

abstract class EventLoop : Dispatcher() {
    open fun shutdown() {}

    // --------------- processing queues ---------------

    var useCount = 0L
    var hasConfinedUse = false
    var taskQueue: ArrayQueue<QueuedTask<*>>? = null

    /**
     * Capacity is a power of two, so masking with size - 1 wraps the index; when tail meets head
     * the buffer is full and doubles. Example: size 4, head 2: slots 2..3 move to 0..1, slots 0..1
     * to 2..3, head 0, tail 4.
     */
    fun enqueue(task: QueuedTask<*>) {
        val queue = taskQueue ?: ArrayQueue()
        taskQueue = queue
        val elements = queue.elements
        val tail = queue.tail
        elements[tail] = task
        queue.tail = (tail + 1) and (elements.size - 1)
        val head = queue.head
        if (queue.tail == head) {
            // Ring buffer is full: double its size and move the elements from head to the front
            val size = elements.size
            val newElements = arrayOfNulls<Any>(size shl 1)
            elements.copyInto(newElements, startIndex = head)
            elements.copyInto(newElements, size - head, endIndex = head)
            queue.elements = newElements
            queue.head = 0
            queue.tail = size
        }
    }

    fun processNextTask(): Boolean {
        val task = taskQueue?.let {
            val head = it.head
            if (head == it.tail) null else {
                val elements = it.elements
                val first = elements[head]
                // Clears the slot so the queue no longer holds a reference to the dequeued task.
                elements[head] = null
                it.head = (head + 1) and (elements.size - 1)
                first as QueuedTask<*>
            }
        }
        task ?: return false
        task.run()
        return true
    }

    /**
     * Shutdown needs both a count at or below zero and at least one confined use ever recorded;
     * hasConfinedUse is never reset here.
     */
    fun decrementUseCount(unconfined: Boolean) {
        useCount -= useCountDelta(unconfined)
        if (useCount > 0) return
        if (hasConfinedUse) {
            shutdown()
        }
    }

    // Unconfined uses are counted in the upper 32 bits.
    fun useCountDelta(fromUnconfinedLoop: Boolean) =
        if (fromUnconfinedLoop) (1L shl 32) else 1L

    fun incrementUseCount(unconfined: Boolean) {
        useCount += useCountDelta(unconfined)
        if (!unconfined) hasConfinedUse = true
    }

    /**
     * True once at least one unconfined unit, 1 shl 32, is counted.
     */
    val isUnconfinedLoopActive: Boolean
        get() = useCount >= useCountDelta(true)
}
