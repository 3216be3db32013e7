/*
 * createFromParcel reads the object's size, marks where the object ends, then loops over field
 * headers until that point, keeping each known field in a local and finally building one
 * SessionInfo from them. Every jump to the next field is measured from the header's own size, so
 * reading never depends on how much a read call consumed.
 */
package app.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads what {@link SessionInfo#writeToParcel} writes: the object's header, then each field by
 * its id until the object ends. A field of an unknown id is skipped by its size; an absent one
 * stays null, 0 or false.
 */
public final class SessionInfoCreator implements Parcelable.Creator<SessionInfo> {

    private static int readSize(Parcel in, int header) {
        // Example: header 0x00080001 gives size 8 from the top half, while 0xFFFF0004 means the
        // size is the next int.
        return (header & 0xFFFF0000) == 0xFFFF0000 ? in.readInt() : header >>> 16;
    }

    @Override
    public SessionInfo createFromParcel(Parcel in) {
        int objectSize = readSize(in, in.readInt());
        int end = in.dataPosition() + objectSize;
        long startTime = 0;
        long endTime = 0;
        boolean enabled = false;
        String name = null;
        String email = null;
        String label = null;
        Bundle extras = null;
        String token = null;
        while (in.dataPosition() < end) {
            int header = in.readInt();
            int size = readSize(in, header);
            int start = in.dataPosition();
            // A header holding just the id has size 0, so that field keeps its default.
            if (size > 0) {
                switch (header & 0xFFFF) {
                    case 1: startTime = in.readLong(); break;
                    case 2: endTime = in.readLong(); break;
                    case 3: enabled = in.readInt() != 0; break;
                    case 4: name = in.readString(); break;
                    case 5: email = in.readString(); break;
                    case 6: label = in.readString(); break;
                    case 7: extras = in.readBundle(SessionInfo.class.getClassLoader()); break;
                    case 8: token = in.readString(); break;
                    default: break;
                }
            }
            // Jumping by size lands on the next header even when the read used less or the id was
            // unknown.
            in.setDataPosition(start + size);
        }
        in.setDataPosition(end);
        return new SessionInfo(startTime, endTime, enabled, name, email, label, extras, token);
    }

    @Override
    public SessionInfo[] newArray(int size) {
        return new SessionInfo[size];
    }
}
