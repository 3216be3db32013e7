/*
 * Carries one session's start and end times, name, email, enabled flag, label, extras bundle and
 * token as final fields, and writes them into an Android Parcel so they can be passed between
 * components. CREATOR supplies the reading side.
 */
package app.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import base.AbstractParcelable;
import util.ParcelWriter;

public final class SessionInfo extends AbstractParcelable {
    public static final Parcelable.Creator<SessionInfo> CREATOR = new SessionInfoCreator();
    public final long startTime;
    public final long endTime;
    public final String name;
    public final String email;
    public final boolean enabled;
    public final String label;
    public final Bundle extras;
    public final String token;

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The returned start position is handed to finishObjectHeader at the end, so the header
        // can cover everything written in between.
        int outerStart = ParcelWriter.beginObjectHeader(dest, 20293);
        // The two longs and the boolean are written raw, each after its own header int. The
        // strings and the bundle go through ParcelWriter helpers keyed by the numbers 4 to 8.
        dest.writeInt(524289);
        dest.writeLong(startTime);
        dest.writeInt(524290);
        dest.writeLong(endTime);
        dest.writeInt(262147);
        // The boolean is stored as the int 1 for true or 0 for false.
        dest.writeInt(enabled ? 1 : 0);
        ParcelWriter.writeString(dest, 4, name, false);
        ParcelWriter.writeString(dest, 5, email, false);
        ParcelWriter.writeString(dest, 6, label, false);
        ParcelWriter.writeBundle(dest, 7, extras, false);
        ParcelWriter.writeString(dest, 8, token, false);
        ParcelWriter.finishObjectHeader(dest, outerStart);
    }

    public SessionInfo(long startTime, long endTime, boolean enabled, String name, String email, String label, Bundle extras, String token) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.enabled = enabled;
        this.name = name;
        this.email = email;
        this.label = label;
        this.extras = extras;
        this.token = token;
    }
}
