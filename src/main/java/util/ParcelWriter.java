/*
 * Writes fields in the format SessionInfoCreator reads. A variable-length field is framed by
 * beginObjectHeader and finishObjectHeader around its data, with the start from the first passed
 * to the second; pairs can nest because each patches only its own placeholder. Ids are expected to
 * fit the low 16 bits.
 */
package util;

import android.os.Bundle;
import android.os.Parcel;

/**
 * Writes fields as an int header, {@code (size << 16) | id}, then the data. A variable-length
 * field or object has the header {@code 0xFFFF0000 | id} followed by an int size that is patched
 * once its data is written.
 */
public final class ParcelWriter {
    private ParcelWriter() {
    }

    /** Writes the header of a variable-length field and returns the position its data starts at. */
    public static int beginObjectHeader(Parcel parcel, int id) {
        parcel.writeInt(0xFFFF0000 | id);
        // Placeholder for the size; finishObjectHeader overwrites it.
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    /** Patches the size that {@link #beginObjectHeader} left before {@code start}. */
    public static void finishObjectHeader(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        // start was taken right after the placeholder int, so start - 4 is its position; data from
        // 8 to 20 writes 12 there.
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    public static void writeString(Parcel parcel, int id, String value, boolean writeNull) {
        if (value == null) {
            writeNullHeader(parcel, id, writeNull);
            return;
        }
        int start = beginObjectHeader(parcel, id);
        parcel.writeString(value);
        finishObjectHeader(parcel, start);
    }

    public static void writeBundle(Parcel parcel, int id, Bundle value, boolean writeNull) {
        if (value == null) {
            writeNullHeader(parcel, id, writeNull);
            return;
        }
        int start = beginObjectHeader(parcel, id);
        parcel.writeBundle(value);
        finishObjectHeader(parcel, start);
    }

    private static void writeNullHeader(Parcel parcel, int id, boolean writeNull) {
        if (writeNull) {
            // Only the id, so the size bits are 0 and a reader keeps the field's default; with
            // writeNull false nothing is written at all.
            parcel.writeInt(id);
        }
    }
}
