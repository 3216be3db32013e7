/*
 * Exercises a record message through its operation codes and static setters, starting each test
 * from a fresh instance made by code 4 rather than from the shared default instance.
 */
package app.model

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class RecordMessageTest {
    private val message = RecordMessage.getDefaultInstance().dynamicMethod(4, null, null) as RecordMessage

    @Test
    fun newMessageHasDefaults() {
        assertEquals("", message.title)
        assertFalse(message.hasTitle())
        assertEquals(0, message.page)
        assertEquals(0, message.itemCount)
        // An unset header reads as the shared default header, compared by identity.
        assertSame(RecordHeader.getDefaultInstance(), message.header)
    }

    @Test
    fun setTitleIsReportedByHasTitle() {
        RecordMessage.setTitle(message, "Psalms")
        assertEquals("Psalms", message.title)
        assertTrue(message.hasTitle())
    }

    @Test
    fun dynamicMethodAnswersEachOperation() {
        val default = RecordMessage.getDefaultInstance()
        assertTrue(RecordMessage.newBuilder() is RecordMessageBuilder)
        assertSame(default, default.dynamicMethod(6, null, null))
        assertNotSame(default, message)
        // Code 1 gives a byte, 1 here, not a Boolean.
        assertEquals(1.toByte(), default.dynamicMethod(1, null, null))
        assertTrue(default.dynamicMethod(3, null, null) is RawMessageInfo)
        // 7 is outside the answered codes, so the result is null.
        assertNull(default.dynamicMethod(7, null, null))
    }

    @Test
    fun setItemAtCopiesSharedListThenReplaces() {
        // The message has no items yet, so index 0 is out of range; the default instance and the
        // shared empty list must stay empty afterwards.
        assertThrows(IndexOutOfBoundsException::class.java) { RecordMessage.setItemAt(message, 0, RecordItem()) }
        assertEquals(0, RecordMessage.getDefaultInstance().itemCount)
        assertTrue(EmptyLists.EMPTY.isEmpty())

        // This add goes through ItemList to its wrapped list, giving index 0 for the replacement
        // below.
        message.items.add(RecordItem())
        val replacement = RecordItem()
        RecordMessage.setItemAt(message, 0, replacement)
        assertSame(replacement, message.getItem(0))
        assertEquals(1, message.itemCount)
        assertThrows(NullPointerException::class.java) { RecordMessage.setItemAt(message, 0, null) }
    }
}
