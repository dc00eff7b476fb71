package parcel;

import android.os.Parcelable;

/**
 * Base of the app's Parcelables: none of them holds file descriptors.
 */
public abstract class ParcelableBase implements Parcelable {
    /**
     * Final, so no subclass can report file descriptors; 0 means none.
     */
    @Override
    public final int describeContents() {
        return 0;
    }
}
