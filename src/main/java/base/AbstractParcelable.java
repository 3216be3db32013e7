/*
 * Subclasses inherit a describeContents that always returns 0.
 */
package base;

import android.os.Parcelable;

public abstract class AbstractParcelable implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }
}
