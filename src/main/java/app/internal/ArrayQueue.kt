/*
 * Holds only a ring buffer's array, 16 slots at first, and its head and tail indices.
 */
package app.internal

/**
 * Ring buffer state; its owner does the work. The size stays a power of two, so `size - 1` masks
 * an index.
 */
class ArrayQueue<T> {
    var elements = arrayOfNulls<Any>(16)
    var head = 0
    var tail = 0
}
