/*
 * Tests the loop's queue and use counting through a subclass that only counts shutdown calls; each
 * test gets a fresh loop and an empty record of task numbers.
 */
package app.eventloop

import app.internal.ArrayQueue
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class EventLoopTest {
    private val loop = object : EventLoop() {
        var shutdowns = 0
        override fun shutdown() {
            shutdowns++
        }
    }
    private val ran = mutableListOf<Int>()

    private fun task(n: Int) = object : QueuedTask<Unit>() {
        override fun run() {
            ran += n
        }
    }

    @Test
    fun runsTasksFirstInFirstOut() {
        assertFalse(loop.processNextTask())
        (1..3).forEach { loop.enqueue(task(it)) }
        repeat(3) { assertTrue(loop.processNextTask()) }
        assertEquals(listOf(1, 2, 3), ran)
        assertFalse(loop.processNextTask())
    }

    @Test
    fun growsWhenFullAfterWrapping() {
        // Three add-and-run rounds move head and tail to 3, so the next batch wraps past the
        // array's end before the queue grows.
        repeat(3) { loop.enqueue(task(-1)); loop.processNextTask() }
        ran.clear()
        // The starting capacity, 16, plus 5 gives 21 tasks, more than the array can hold without
        // growing.
        val count = ArrayQueue<Any>().elements.size + 5
        (1..count).forEach { loop.enqueue(task(it)) }
        while (loop.processNextTask()) Unit
        assertEquals((1..count).toList(), ran)
    }

    @Test
    fun shutsDownWhenCountFallsToZeroAfterConfinedUse() {
        // Confined uses are counted; only the drop back to zero calls shutdown, and only once.
        loop.incrementUseCount(unconfined = false)
        loop.incrementUseCount(unconfined = false)
        loop.decrementUseCount(unconfined = false)
        assertEquals(0, loop.shutdowns)
        loop.decrementUseCount(unconfined = false)
        assertEquals(1, loop.shutdowns)
    }

    @Test
    fun unconfinedUseAloneNeverShutsDown() {
        loop.incrementUseCount(unconfined = true)
        assertTrue(loop.isUnconfinedLoopActive)
        loop.decrementUseCount(unconfined = true)
        assertFalse(loop.isUnconfinedLoopActive)
        assertEquals(0, loop.shutdowns)
    }
}
