/*
 * Round-trips session info through a Parcel, and hand-writes a parcel with ParcelWriter to show
 * that an unknown field id is passed over.
 */
package app.model

import android.os.Bundle
import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import util.ParcelWriter

@RunWith(RobolectricTestRunner::class)
class SessionInfoTest {
    private fun readBack(parcel: Parcel): SessionInfo {
        // Writing leaves the position at the end, so reading must start again from 0.
        parcel.setDataPosition(0)
        return SessionInfo.CREATOR.createFromParcel(parcel)
    }

    private fun roundTrip(info: SessionInfo) = readBack(Parcel.obtain().also { info.writeToParcel(it, 0) })

    @Test
    fun everyFieldReadsBack() {
        val extras = Bundle().apply { putString("k", "v") }
        val read = roundTrip(SessionInfo(1L, 2L, true, "n", "e@x", "l", extras, "tok"))

        assertEquals(listOf(1L, 2L, true, "n", "e@x", "l", "tok"),
            listOf(read.startTime, read.endTime, read.enabled, read.name, read.email, read.label, read.token))
        assertEquals("v", read.extras.getString("k"))
    }

    @Test
    fun nullFieldsReadBackNull() {
        // Null fields come back null, while email, the only string set, survives.
        val read = roundTrip(SessionInfo(0L, 0L, false, null, "e", null, null, null))

        assertNull(read.name)
        assertNull(read.label)
        assertNull(read.extras)
        assertNull(read.token)
        assertEquals("e", read.email)
    }

    @Test
    fun unknownFieldIsSkipped() {
        val parcel = Parcel.obtain()
        val start = ParcelWriter.beginObjectHeader(parcel, 20293)
        // A fixed-size header, size 8 in the top half and id 1, followed by the long that becomes
        // startTime.
        parcel.writeInt(524289)
        parcel.writeLong(5L)
        // Id 99 matches no case, so the reader jumps over its string by size and still finds field
        // 4.
        ParcelWriter.writeString(parcel, 99, "unknown", false)
        ParcelWriter.writeString(parcel, 4, "n", false)
        ParcelWriter.finishObjectHeader(parcel, start)

        val read = readBack(parcel)
        assertEquals(5L, read.startTime)
        assertEquals("n", read.name)
        // enabled was never written, so it keeps false.
        assertFalse(read.enabled)
    }
}
