/*
 * Parcels a feature's name and version. writeToParcel writes them as a string followed by a long,
 * and CREATOR reads them back in that same order.
 */
package common;

import android.os.Parcel;

import parcel.ParcelableBase;

/**
 * A feature that a service supports, by name and version.
 */
public final class ServiceFeature extends ParcelableBase {

    public static final Creator<ServiceFeature> CREATOR = new Creator<ServiceFeature>() {
        @Override
        public ServiceFeature createFromParcel(Parcel parcel) {
            // The reads must follow writeToParcel's order, string then long, or the fields would
            // be read from the wrong bytes.
            return new ServiceFeature(parcel.readString(), parcel.readLong());
        }

        @Override
        public ServiceFeature[] newArray(int size) {
            return new ServiceFeature[size];
        }
    };

    public final String name;
    public final long version;

    public ServiceFeature(String name, long version) {
        this.name = name;
        this.version = version;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(name);
        parcel.writeLong(version);
    }
}
